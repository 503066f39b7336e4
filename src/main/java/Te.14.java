import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

class Te extends Thread {
	static boolean runBuTrigbusy=false, runSlTrigbusy=false, runLCTrigbusy=false, runMenuTrigbusy=false;
	M parent;
	Fio fio;
	String sts;
	static String fidipath="";
	double d;
	
	static int nod=9;
	static String mkf="mk";
	
	static Hashtable Buryh=new Hashtable();
	static Hashtable Sah = new Hashtable();
	
	static Hashtable Meth=new Hashtable();
	static Hashtable Methtrigh=new Hashtable();
	static Hashtable Trigh=new Hashtable();
	static Hashtable Methargh=new Hashtable();
	static Hashtable Methlvh=new Hashtable();
	static Hashtable Methbodyh=new Hashtable();
	
	static Hashtable Slh=new Hashtable();
	static Hashtable Buh=new Hashtable();
	
	static Hashtable Ph=new Hashtable();
	static Hashtable dPh=new Hashtable();
	
	static String Svo(LP x) {return Svf("("+x.host+","+Svo(x.rec)+")");}
	static String Svo(LC x) {
		if (x.pos.equals(""))
			return Svf("("+x.host+","+Svo(x.rec)+")");
		else return Svf("("+x.host+","+x.pos+","+Svo(x.rec)+")");
	}

	static String Svo(CC x) {return Svf("("+Svo(x.interpret)+","+Svo(x.quite)+","+Svo(x.deb)+")");}
	static String Svo(LF x) {return Svf("("+Svo(x.rec)+","+Svo(x.visi)+","+Svo(x.eggit)+")");}
	static String Svo(Tu x) {return Svf(
		"("+x.name+","+Svo(x.pk)+","+Svo(x.pw)+
		","+Svo(x.gp())+","+Svo(x.gh())+","+Svo(x.pd)+")");}
	static String Svo(Ci x) {return Svf(
		"("+Svo(x.cp)+","+Svo(x.rx)+","+Svo(x.ry)+
		","+Svo(x.pk)+","+Svo(x.pw)+","+Svo(x.fk)+")");}
	static String Svo(Wav x) {return Svf("(\""+x.fn+"\")");}
	static String Svo(Wave x) {return Svf("(\""+x.fn+"\")");}
	static String Svo(Wavegraph x) {return Svf("(\""+x.fn+"\")");}
	
	static String Svo(Sc x) {
		return Sc.Svo(x);
	}

	static String Svo(PP x) {
		return PP.Svo(x);
	}

	static String Svo(XYZ[] x) {
		String s="{";
		for (int i=0; i<x.length; i++) {
			if (i>0) s+=",";
			if (x[i]==null) s+="null"; else s+=Svo(x[i]);
		}
		s+="}";
		return Svf(s);
	}

	static double rndto(double d) {
		return rndto(d,nod);
	}
	
	static boolean nearlyequals(double a,double b) {
		// The tolerance is absolute, not relative, so for large magnitudes this amounts to exact
		// equality.
		if (Math.abs(a-b)<1e-12) return true;
		else return false;
	}
	
	/**
	 * Rounds d to n significant digits, working from the decimal exponent yyy. For example,
	 * 1234.5678 with n=3 gives yyy=3, scales by 0.1 to 123.46, rints to 123 and returns 1230. Zero
	 * returns early because log(0) is negative infinity.
	 */
	static double rndto(double d,int n) {
		if (d==0.0D) return 0.0D;
		boolean isn=false;
		if (d<0.0D) {isn=true; d=-d;} 
		int yyy=(int) (Math.log(d)/Math.log(10.0D));
		// The int cast truncates toward zero, so values below 1 need one more step down. For
		// 0.0456, the cast gives -1 and this makes it -2, so with n=3 it scales by 10^4 to 456.
		if (d<1.0D) yyy--;
		double x=Math.rint(d*Math.pow(10.0D,(n-1)-yyy));
		double y=x/Math.pow(10.0D,(n-1)-yyy);
		if (isn) return -y; else return y;
	}

	void save() {save("");}
	
	void save(String fn) {
		// The sections are concatenated in a fixed order, and loading re-runs the text in that
		// same order.
		String s=lMeth(true)+lSl(8)+lBu()+lBSCu()+ldP()+lK()+ld()+lXYZ()+lXYZa()+ldPa()+lRec()+lS();
		
		// If ttsave is set, it is written out followed by each item named in it.
		if (Sah.containsKey("ttsave")) {
			String[] sa=Sahg("ttsave");
			Object[] r=teS("sppr ttsave");
			s+=Svo(r)+"\n";
			for (int t=0; t<sa.length; t++) {
				r=teS("sppr "+sa[t]);
				s+=Svo(r)+"\n";
			}
		}
		fio.save(fn,s);
	}

	void load(String fn,boolean loud) {
		teS(fio.load(fn,true,loud));
	}
	
	void loadandrun(String fn,boolean loud) {
		load(fn,loud);
		doinitdemo();
	}

	void loadSa(String n,String s) {
// n is the variable name, s is the file name
		String[] sa=fio.loadSa(s);
		Sahp(n,sa);
		tta("loadSa length:"+sa.length);
	}

	void loadda(String n,String s) {
// n is the variable name, s is the file name
		String[] sa=fio.loadSa(s);
		Sa2da(sa,n);
	}
	
	void doinitdemo() {
		if (Meth.containsKey("init")) teS("init");
	}
	
	/**
	 * Example: h1=350, h2=10, w=0.5 gives g=340, which is outside (-180,180), so g becomes 20 and
	 * the result is 0. The result is not wrapped into 0..360; h1=10, h2=350, w=0.5 gives 360.
	 */
	double avTuh(double h1,double h2,double w) {
// blends headings h1 and h2 (degrees) by weight w, going the shorter way around the circle
		double g,ret;
		g=h1-h2;
		if (g<180.0D && g>-180.0D) 	ret=h2+w*g;
		else {
			if (h1>h2) {
				g=360.0D-g;
				ret=h2-w*g;
			} else {
				g=g+360.0D;
				ret=h2+w*g;
			}
		}
		return ret;
	}
	
	String DiDi() {
		Frame fF = new Frame("For File Dialog");
		FileDialog fd = new FileDialog(fF,"ajLogo");
		if (!fidipath.equals("")) {
			fd.setDirectory(fidipath);
		}
		fd.setResizable(true);
        fd.setSize(800,800);
        fd.doLayout();
        fd.show();
		String fn=fd.getDirectory();
		return fn;
	}
	
	String FiDi() {
		if (argop()) fidipath=argS();
		if (fidipath.equals("")) {
			fidipath="/webroot/ajlogo/html/ajlogo/version3beta/";
			tta("setting fidipath to default:"+fidipath);
		}
		return FiDi(fidipath);
	}
	
	String FiDi(String fidi) {
		fidipath=fidi;
		Frame fF = new Frame("For File Dialog");
		FileDialog fd = new FileDialog(fF,"ajLogo");
		fd.setDirectory(fidipath);
		fd.setResizable(true);
        fd.setSize(800,800);
        fd.doLayout();
        fd.show();
		// The chosen directory is remembered so the next dialog opens there.
		fidipath=fd.getDirectory();
tta("FiDi fidipath:"+fidipath);
		Shp("fidipath",fidipath);
tta("post Shp fidipath:"+fidipath);
		String fn=fd.getFile();
		return fidipath+fn;
	}
	
	void removeMeth(String mn) {
		Meth.remove(mn);
		Methbodyh.remove(mn);
		Methlvh.remove(mn);
		Methargh.remove(mn);
		String triggerNames=(String)Methtrigh.get(mn);
		if (triggerNames==null || triggerNames.equals("")) return;
		// Methtrigh values carry one delimiter character at each end, which is stripped before
		// splitting on commas.
		triggerNames=triggerNames.substring(1,triggerNames.length()-1);
		String[] sa=splitSiSabychar(triggerNames,',');
		for (int t=0; t<sa.length; t++) {
			// Trigh maps a trigger name to a comma-separated list of method names. mn is dropped
			// from each list, and a list left empty removes its trigger entirely.
			String s=(String)Trigh.get(sa[t]);
			String[] sb=splitSiSabychar(s,',');
			String r="";
			for (int q=0; q<sb.length; q++) {
				if (!mn.equals(sb[q])) {
					if (r.equals("")) r+=sb[q];
					else r+=","+sb[q];
				}
			}
			if (r.equals("")) Trigh.remove(sa[t]);
			else Trigh.put(sa[t],r);
		}
		Methtrigh.remove(mn);		
	}

	public void Slt(String name,double value) {
		((Sl)Slh.get(name)).setval(value);
		// The slider's triggers fire right after its value changes.
		runTrig(name);
	}

	
	public void runSlTrig(String s,double value) {
		// The busy flags are static, so they are shared by every Te. A call that arrives while one
		// is running is dropped, not queued.
		if (runSlTrigbusy) return;
		runSlTrigbusy=true;
		parent.newTeSTC("runtrig "+s);
		runSlTrigbusy=false;
	}

	public void runSlTrigteS(String s,double value) {
		if (runSlTrigbusy) return;
		runSlTrigbusy=true;
		parent.newTeS("runtrig "+s);
		runSlTrigbusy=false;
	}

	public void runSlTrig(String s, K k) {
		if (runSlTrigbusy) return;
		runSlTrigbusy=true;
		parent.newTeSTC("runtrig "+s);
		runSlTrigbusy=false;
	}
	
	public void runSlTrigteS(String s, K k) {
		if (runSlTrigbusy) return;
		runSlTrigbusy=true;
		parent.newTeS("runtrig "+s);
		runSlTrigbusy=false;
	}
	
	public void runSlTrig(String s, XYZ o) {
		if (runSlTrigbusy) return;
		runSlTrigbusy=true;
		parent.newTeSTC("runtrig "+s);
		runSlTrigbusy=false;
	}
	
	public void runSlTrigteS(String s, XYZ o) {
		if (runSlTrigbusy) return;
		runSlTrigbusy=true;
		parent.newTeS("runtrig "+s);
		runSlTrigbusy=false;
	}
	
	public void runSlTrig(String s, dP dss) {
		if (runSlTrigbusy) return;
		runSlTrigbusy=true;
		parent.newTeSTC("runtrig "+s);
		runSlTrigbusy=false;
	}
	
	public void runSlTrigteS(String s, dP dss) {
		if (runSlTrigbusy) return;
		runSlTrigbusy=true;
		parent.newTeS("runtrig "+s);
		runSlTrigbusy=false;
	}
	

	public void runMenuTrig(String command) {
		if (runMenuTrigbusy) return;
		runMenuTrigbusy=true;
		parent.newTeSTC("runtrig "+command);
		runMenuTrigbusy=false;
	}

	public void runMenuTrigteS(String command) {
		if (runMenuTrigbusy) return;
		runMenuTrigbusy=true;
		parent.newTeS("runtrig "+command);
		runMenuTrigbusy=false;
	}
	
	public void runBuTrig(String name) {
		if (runBuTrigbusy) return;
		runBuTrigbusy=true;
		parent.newTeSTC("runtrig "+name);
		runBuTrigbusy=false;
	}
	
	public void runBuTrigteS(String name) {
		if (runBuTrigbusy) return;
		runBuTrigbusy=true;
		parent.newTeS("runtrig "+name);
		runBuTrigbusy=false;
	}
	

	public void runLCTrig(String name, dP dss) {
		if (runLCTrigbusy) return;
		// dss is stored only when the call is not dropped, so a busy LC trigger leaves the earlier
		// position in dPh.
		dPh.put(name,dss);
		runLCTrigbusy=true;
		if (!name.equals("lc0mm") && !name.equals("lc0md") && !name.equals("lc0men") && !name.equals("lc0mex")) {
			name.equals("lc0md");
		}
		parent.newTeSTC("runtrig "+name);
		runLCTrigbusy=false;
	}
	
	public void runLCTrigteS(String name, dP dss) {
		if (runLCTrigbusy) return;
		dPh.put(name,dss);
		runLCTrigbusy=true;
		if (!name.equals("lc0mm") && !name.equals("lc0md") && !name.equals("lc0men") && !name.equals("lc0mex")) {
			name.equals("lc0md");
		}
		parent.newTeS("runtrig "+name);
		runLCTrigbusy=false;
	}
	
	public void runTrig(String name,dP dss) {
		// dss is stored under the trigger name before the methods run, so they can read it.
		dPh.put(name,dss);
		runTrig(name);
	}
	
	public void runTrigteS(String name,dP dss) {
		dPh.put(name,dss);
		runTrigteS(name);
	}
	
	public void runTrig(String name,Point pss) {
		Ph.put(name,pss);
		runTrig(name);
	}
	
	public void runTrigteS(String name,Point pss) {
		Ph.put(name,pss);
		runTrigteS(name);
	}
	
	public void runSlTrig(String s) {
		runTrig(s);
	}

	public void runSlTrigteS(String s) {
		runTrigteS(s);
	}
	
	public void runTrig(String s) {
		// "ndp" never goes through Trigh; it clears using the second label of the "ndp" button.
		if (s.equals("ndp")) {
			clearmost(((Bu)Buh.get("ndp")).labels[1]);
			return;
		}
		if (!Trigh.containsKey(s)) return;
		String mets=(String)Trigh.get(s);
		StringTokenizer stokb=new StringTokenizer(mets,",",false);
		// Methods run one after another in the order they are listed.
		while (stokb.hasMoreTokens()) {
			String met=stokb.nextToken();
			String body=(String)Methbodyh.get(met);
			teS(body);
		}
	}
	
	public void runTrigteS(String s) {
		if (s.equals("ndp")) {
			clearmost(((Bu)Buh.get("ndp")).labels[1]);
			return;
		}
		if (!Trigh.containsKey(s)) return;
		String mets=(String)Trigh.get(s);
		StringTokenizer stokb=new StringTokenizer(mets,",",false);
		while (stokb.hasMoreTokens()) {
			String met=stokb.nextToken();
			String body=(String)Methbodyh.get(met);
			teS(body);
		}
	}
	
	public double minmaxave(String s) {
		if (!argop()) {tta("malformed minmaxave()"); return 0.0D; }
		// The first value sets min, max and the running sum. count starts at 1 to include it.
		int count=1;
		double max=argd();
		double min=max;
		double ave=max;
		while (argc()) {
			d=argd();
			ave+=d;
			count++;
			if (d>max) {
				max=d;
			} else if (d<min) {
				min=d;
			}
		}
		if (!argop()) { tta("malformed minmaxave()"); return 0.0D; }
		ave/=count;
		tta("malformed minMaxAve()");
		if (s.equals("min")) return min; 
		else if (s.equals("max")) return max;
		else if (s.equals("ave")) return ave;
		else { tta("malformed minmaxave()"); return 0.0D; }
	}

	String find(String s, String r) {
		Enumeration enk=Meth.keys();
		String ret="";
		while (enk.hasMoreElements()) {
			String k=(String)enk.nextElement();
			String ss=Svo(teS("sppr "+k));
			// With an empty r this only lists the methods whose text contains s. Otherwise every
			// occurrence is replaced and the method is redefined by removing it and evaluating the
			// new text.
			if (!r.equals("")) {
				while (ss.indexOf(s)!=-1) {
					ss=ss.substring(0,ss.indexOf(s))+r+ss.substring(ss.indexOf(s)+s.length());
				}
				removeMeth(k);
				teS(ss);
				ret+=ss+"\n";
			} else {
				if (ss.indexOf(s)!=-1) ret+=ss+"\n";
			}
		}
		return ret;
	}
	
	String lMeth(boolean t) {
		Enumeration enk=Meth.keys();
		String text="";
		String k="";
		List sloMeth=new ArrayList();
		while (enk.hasMoreElements()) {
			k=(String)enk.nextElement();
			// Names in Buryh are left out of the listing.
			if (Buryh.containsKey(k)) continue;
			sloMeth.add(k);
		}
		// Sorting keeps the saved text in a stable order, whatever the hash order.
		Collections.sort(sloMeth);
		for (Iterator i=sloMeth.iterator(); i.hasNext();) {
			String s=(String)i.next();
			text=text+Methl(s,t)+"\n";
		}
		return text;
	}
	
	String Methl(String name,boolean t) {
		String type=(String)Meth.get(name);
String s=mkf+" "+name+"(";
if(t) s=s+"\n";
// trig adds the trigger list, arg also adds the arguments, and lv adds the local variables as
// well. Any other type writes only the body.
if (type.equals("trig") || type.equals("arg") || type.equals("lv")) {
s=s+(String)Methtrigh.get(name);
if(t) s=s+"\n";
}
if (type.equals("arg") || type.equals("lv")) {
s=s+(String)Methargh.get(name);
if(t) s=s+"\n";
}
if (type.equals("lv")) {
s=s+(String)Methlvh.get(name);
if(t) s=s+"\n";
}
s=s+(String)Methbodyh.get(name);
if(!t) {
	// flatten to a single line
	int j;
	while ((j=s.indexOf("\n"))>-1) s=s.substring(0,j)+" "+s.substring(j+1);
}
s=s+")";

		return s;
	}

	void ttanToke() {
		String s=nToke();
		tta("s:"+s);
		// Puts the token back in front of the unread input.
		sts=s+sts;
	}
	
	void mkFta() {
		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Font[] fonts = gEnv.getAllFonts();
		String[] fontnames = new String[fonts.length];
		for(int y=0;y<fonts.length;y++) fontnames[y] = fonts[y].getFontName();
		Sah.put("Fta",fontnames);
	}

	boolean tryparsed(String s)	{
		try {
			// This accepts whatever Double.parseDouble accepts, including "NaN", "Infinity", "1e3"
			// and surrounding whitespace.
			Double.parseDouble(s);
		} catch(NumberFormatException e) {
			return false;
		}
		return true;
	}

	public void clearall(String comment) {
		rmlib("CC");
		clearmost(comment);
	}
	
}
