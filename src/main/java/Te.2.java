import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

class Te extends Thread {
	boolean rtsflag = false;
	double[] da;
	M parent;
	Fio fio;
	String name;
	String sts;
	static String fidipath = "";
	Rec rec;
	String currentMeth = "";
	String[] sarray;

	double d;
	dP dp;
	Img img;
	LF lf;
	LSpP lspp;
	Bu lbu;
	LP lp;
	LC lc;
	CC cc;
	Stack dlvstk = new Stack();
	Stack dPlvstk = new Stack();
	Stack Slvstk = new Stack();
	TA ta;
	TA ta1;
	Tu tu;
	Wav wu;
	Wave wue;
	Wavegraph wuegraph;
	FFT fft;
	LSort lsort;
	CuCu cucu;
	QuCu qucu;
	BSCu bscu;

	static boolean schleepflag = false;
	static int zzz = 0;
	static int nod = 9;
	static long tyma, tymb;
	static String mkf = "mk";

	Hashtable Sloch = new Hashtable();
	Hashtable dloch = new Hashtable();
	Hashtable dPloch = new Hashtable();
	static Hashtable Kh = new Hashtable();
	static Hashtable Sh = new Hashtable();
	static Hashtable Sah = new Hashtable();
	static Hashtable Primh = new Hashtable();
	static Hashtable Meth = new Hashtable();
	static Hashtable Methargh = new Hashtable();
	static Hashtable Methlvh = new Hashtable();
	static Hashtable Methbodyh = new Hashtable();
	static Hashtable Tuh = new Hashtable();
	static Hashtable LSpPh = new Hashtable();
	static Hashtable Slh = new Hashtable();
	static Hashtable Buh = new Hashtable();
	static Hashtable LPh = new Hashtable();
	static Hashtable LCh = new Hashtable();
	static Hashtable CCh = new Hashtable();
	static Hashtable TAh = new Hashtable();
	static Hashtable CuCuh = new Hashtable();
	static Hashtable QuCuh = new Hashtable();
	static Hashtable BSCuh = new Hashtable();
	static Hashtable dPh = new Hashtable();
	static Hashtable dPah = new Hashtable();
	static Hashtable PCLh = new Hashtable();
	static Hashtable PCLah = new Hashtable();
	static Hashtable PCRh = new Hashtable();
	static Hashtable PCRah = new Hashtable();
	static Hashtable Imgh = new Hashtable();
	static Hashtable Rech = new Hashtable();
	static Hashtable Shh = new Hashtable();
	static Hashtable Cih = new Hashtable();
	static Hashtable Wavh = new Hashtable();
	static Hashtable Waveh = new Hashtable();
	static Hashtable Wavegraphh = new Hashtable();
	static Hashtable Menuh = new Hashtable();
	static Hashtable LSorth = new Hashtable();
	static Hashtable Sch = new Hashtable();
	static Hashtable PPh = new Hashtable();
	static Hashtable XYZh = new Hashtable();
	static Hashtable XYZah = new Hashtable();

	Object[] teToke(String s) {
		Object[] o = new Object[3];
		if (schleepflag) {
			schleep(zzz);
		}
		if (s.equals("=")) {
			o = dlocordhp(argvn(), argd());
		} else if (s.equals("argStest")) {
			boolean b = argbo();
			if (b) {
				tta("Enter for argS(true)");
				tta(new StringBuilder("Result:").append(argS(true)).toString());
			} else {
				tta("Enter for argS(false)");
				tta(new StringBuilder("Result:").append(argS(false)).toString());
			}
		} else if (Meth.containsKey(s) && (((String) Meth.get(s)).equals("simple") || ((String) Meth.get(s)).equals("trig"))) {
			currentMeth = s;
			if (s.equals("render")) {
				lc.clearscreen();
			}
			teS((String) Methbodyh.get(s));
			currentMeth = "";
		} else if (Meth.containsKey(s)) {
			// bind the arguments and local variables of the method, run its body, then restore the outer locals
			currentMeth = s;
			int dc = 0, dPc = 0, Strc = 0;
			Hashtable dlochb = new Hashtable();
			Hashtable dPlochb = new Hashtable();
			Hashtable Slochb = new Hashtable();
			String lvname = "";
			String lvtype = "";
			String arg = (String) Methargh.get(s);
			swapsts(arg);
			boolean b = argop();
			if (b) {
				argsops();
			}
			if (b && argcp()) {
				argscps();
			} else {
				for (int t = 1; !argcp() && t < 100; t++) {
					if (argc()) {
						argscs();
					}
					lvtype = argopvn();
					if (argcp()) {
						lvname = lvtype;
						lvtype = "d";
					} else if (argc()) {
						lvname = lvtype;
						lvtype = "d";
						sts = new StringBuilder(",").append(sts).toString();
					} else {
						lvname = argvncp();
					}
					if (lvtype.equals("d")) {
						dc++;
						double dd = argsopdcps();
						dlochb.put(lvname, new Double(dd));
					} else if (lvtype.equals("S")) {
						Strc++;
						String ss = argsopScps();
						Slochb.put(lvname, ss);
					} else if (lvtype.equals("dP")) {
						dPc++;
						dP ldp = argsopdPcps();
						dPlochb.put(lvname, ldp);
					}
				}
				argscps();
			}
			if (((String) Meth.get(s)).equals("lv")) {
				sts = new StringBuilder(String.valueOf((String) Methlvh.get(s))).append(sts).toString();
				argop();
				if (!argcp()) {
					if (!argop()) {
						lvtype = argvn();
						lvname = argvncp();
						if (lvtype.equals("d")) {
							dc++;
							dlochb.put(lvname, new Double(0.0));
						} else if (lvtype.equals("S")) {
							Strc++;
							Slochb.put(lvname, "");
						} else if (lvtype.equals("dP")) {
							dPc++;
							dPlochb.put(lvname, "");
						}
					} else {
						for (int t = 0; !argcp() && t < 100; t++) {
							argc();
							lvtype = argopvn();
							lvname = argvncp();
							if (lvtype.equals("d")) {
								dc++;
								dlochb.put(lvname, new Double(0.0));
							} else if (lvtype.equals("S")) {
								Strc++;
								Slochb.put(lvname, "");
							} else if (lvtype.equals("dP")) {
								dPc++;
								dPlochb.put(lvname, "");
							}
						}
					}
				}
			}
			swapsts();
			if (dc > 0) {
				if (dloch != null) {
					dlvstk.push(dloch);
				}
				dloch = (Hashtable) dlochb.clone();
			}
			if (Strc > 0) {
				if (Sloch != null) {
					Slvstk.push(Sloch);
				}
				Sloch = (Hashtable) Slochb.clone();
			}
			if (dPc > 0) {
				if (dPloch != null) {
					dPlvstk.push(dPloch);
				}
				dPloch = (Hashtable) dPlochb.clone();
			}
			teS((String) Methbodyh.get(s));
			if (dc > 0 && !dlvstk.empty()) {
				dloch = (Hashtable) dlvstk.pop();
			}
			if (Strc > 0 && !Slvstk.empty()) {
				Sloch = (Hashtable) Slvstk.pop();
			}
			if (dPc > 0 && !dPlvstk.empty()) {
				dPloch = (Hashtable) dPlvstk.pop();
			}
			currentMeth = "";
		} else if (s.equals("==")) {
			o = nboOa(argd() == argd());
		} else if (s.equals("+=")) {
			String vn = argvn();
			o = dlocordhp(vn, dlocordhg(vn) + argd());
		} else if (s.equals("-=")) {
			String vn = argvn();
			o = dlocordhp(vn, dlocordhg(vn) - argd());
		} else if (s.equals("*=")) {
			String vn = argvn();
			o = dlocordhp(vn, dlocordhg(vn) * argd());
		} else if (s.equals("/=")) {
			String vn = argvn();
			o = dlocordhp(vn, dlocordhg(vn) / argd());
		} else if (s.equals("++")) {
			String vn = argvn();
			o = dlocordhp(vn, dlocordhg(vn) + 1.0);
		} else if (s.equals("--")) {
			String vn = argvn();
			o = dlocordhp(vn, dlocordhg(vn) - 1.0);
		} else if (s.equals("+")) {
			o = ndOa(rndto(argd() + argd()));
		} else if (s.equals("-")) {
			s = nToke();
			if (s.equals(" ")) {
				o = ndOa(rndto(argd() - argd()));
			} else {
				String vn = argvn();
				o = dlocordhp(vn, -argd(vn));
			}
		} else if (s.equals("*")) {
			o = ndOa(rndto(argd() * argd()));
		} else if (s.equals("/")) {
			o = ndOa(rndto(argd() / argd()));
		} else if (s.equals("!")) {
			o = nboOa(!argbo());
		} else if (s.equals("!=")) {
			o = nboOa(argd() != argd());
		} else if (s.equals("<<")) {
			o = ndOa(argi() << argi());
		} else if (s.equals(">>")) {
			o = ndOa(argi() >> argi());
		} else if (s.equals(">>>")) {
			o = ndOa(argi() >>> argi());
		} else if (s.equals(">")) {
			o = nboOa(argd() > argd());
		} else if (s.equals(">=")) {
			o = nboOa(argd() >= argd());
		} else if (s.equals("<")) {
			o = nboOa(argd() < argd());
		} else if (s.equals("<=")) {
			o = nboOa(argd() <= argd());
		} else if (s.equals("isodd")) {
			int i = argi();
			if (i == (int) (i / 2 * 2.0)) {
				o = nboOa(false);
			} else {
				o = nboOa(true);
			}
		} else if (s.equals("iseven")) {
			int i = argi();
			if (i == (int) (i / 2 * 2.0)) {
				o = nboOa(true);
			} else {
				o = nboOa(false);
			}
		} else if (s.equals("&")) {
			o = ndOa(argi() & argi());
		} else if (s.equals("&&")) {
			o = nboOa(argbo() & argbo());
		} else if (s.equals("|")) {
			o = ndOa(argi() | argi());
		} else if (s.equals("||")) {
			o = nboOa(argbo() | argbo());
		} else if (s.equals("abo")) {
			o = bohp(argvn(), argbo());
		} else if (s.equals("aboa")) {
			o = nboaOa(argboa(1));
		} else if (s.equals("dmd")) {
			if (Tu.allturtles) {
				double dmd = tu.dmd;
				double dhmd = tu.dhmd;
				Enumeration enk = Tuh.keys();
				while (enk.hasMoreElements()) {
					((Tu) Tuh.get((String) enk.nextElement())).dmd(dhmd, dmd);
				}
			} else {
				tu.dmd();
			}
		} else if (s.equalsIgnoreCase("fd") || s.equalsIgnoreCase("forward")) {
			if (Tu.allturtles) {
				double f = argd();
				Enumeration enk = Tuh.keys();
				while (enk.hasMoreElements()) {
					((Tu) Tuh.get((String) enk.nextElement())).fd(f);
				}
			} else {
				tu.fd(argd());
			}
		} else if (s.equalsIgnoreCase("bk") || s.equalsIgnoreCase("back")) {
			tu.fd(-argd());
		} else if (s.equals("fdbk")) {
			tu.fdbk(argd());
		} else if (s.equals("bkfd")) {
			tu.bkfd(argd());
		} else if (s.equals("tic")) {
			tu.tic(argd());
		} else if (s.equals("toc")) {
			tu.toc(argd());
		} else if (s.equals("fdpubk")) {
			tu.fdpubk(argd());
		} else if (s.equals("atuon")) {
			Tu.allturtles = true;
		} else if (s.equals("atuoff")) {
			Tu.allturtles = false;
		} else if (s.equalsIgnoreCase("rt")) {
			if (Tu.allturtles) {
				double r = argd();
				Enumeration enk = Tuh.keys();
				while (enk.hasMoreElements()) {
					((Tu) Tuh.get((String) enk.nextElement())).rt(r);
				}
			} else {
				tu.rt(argd());
			}
		} else if (s.equalsIgnoreCase("rti")) {
			tu.rt(180.0 - argd());
		} else if (s.equalsIgnoreCase("lt")) {
			tu.rt(-argd());
		} else if (s.equalsIgnoreCase("lti")) {
			tu.rt(argd() - 180.0);
		} else if (s.equalsIgnoreCase("rp") || s.equalsIgnoreCase("repeat")) {
			repeat();
		} else if (s.equalsIgnoreCase("pu") || s.equalsIgnoreCase("penup")) {
			if (Tu.allturtles) {
				Enumeration enk = Tuh.keys();
				while (enk.hasMoreElements()) {
					((Tu) Tuh.get((String) enk.nextElement())).pd(false);
				}
			} else {
				tu.pd(false);
			}
		} else if (s.equalsIgnoreCase("pd") || s.equalsIgnoreCase("pendown")) {
			if (Tu.allturtles) {
				Enumeration enk = Tuh.keys();
				while (enk.hasMoreElements()) {
					((Tu) Tuh.get((String) enk.nextElement())).pd(true);
				}
			} else {
				tu.pd(true);
			}
		} else if (s.equalsIgnoreCase("home")) {
			if (argop()) {
				sts = new StringBuilder(" ,").append(sts).toString();
				while (argc()) {
					argTu().home();
				}
				argcp();
			} else {
				Enumeration enk = Tuh.keys();
				while (enk.hasMoreElements()) {
					((Tu) Tuh.get((String) enk.nextElement())).home();
				}
			}
		} else if (s.equalsIgnoreCase("cs") || s.equalsIgnoreCase("cg") || s.equalsIgnoreCase("cl") || s.equalsIgnoreCase("clearscreen")) {
			if (tu.dd) {
				if (argop()) {
					tu.cs(argKcp());
				} else {
					tu.cs();
				}
			} else {
				if (argop()) {
					lc.clearscreen(argKcp());
				} else {
					lc.clearscreen();
				}
				tu.d3dgrid(320, 20, 0, 320, 20, 0, 20.0, 20.0, 0.0);
				tu.cs3d();
			}
		} else if (s.equals("3d")) {
			tu.dd = false;
			lc.clearscreen();
			if (argop()) {
				tu.d3dgrid(argi(), argci(), argci(), argci(), argci(), argci(), argcd(), argcd(), argcd());
				argcp();
			} else {
				tu.d3dgrid(320, 20, 0, 320, 20, 0, 20.0, 20.0, 0.0);
			}
			tu.cs3d();
		} else if (s.equals("nhcs")) {
			if (argop()) {
				tu.nhcs(argKcp());
			} else {
				tu.nhcs();
			}
		} else if (s.equals("prsts")) {
			tta(new StringBuilder("sts:").append(sts).toString());
		} else if (s.equals("return")) {
			String r;
			if (argop()) {
				r = gSbaf("(", ")");
				tta(new StringBuilder("return string inside():").append(r).toString());
				o = nSOa(r);
			} else {
				o = null;
			}
			sts = "";
			rtsflag = true;
		} else if (s.equals("scvp")) {
			lc.scvp(argdP());
		} else if (s.equals("gvp")) {
			o = ndPOa(lc.gvp());
		} else if (s.equals("gcvp")) {
			o = ndPOa(lc.gcvp());
		} else if (s.equals("resettransform")) {
			lc.resettransform();
		} else if (s.equals("sfm")) {
			tta(new StringBuilder("Heap size is ").append(Runtime.getRuntime().totalMemory()).toString());
			tta(new StringBuilder("Available memory: ").append(Runtime.getRuntime().freeMemory()).toString());
		} else if (s.equals("aLC")) {
			LC a = argLC(1);
			if (parent.lc == null) {
				lc = a;
				parent.lc = lc;
			}
		} else if (s.equals("asLC")) {
			lc = argLC(1);
			parent.lc = lc;
		} else if (s.equals("sLC")) {
			lc = argLC();
			parent.lc = lc;
			tu.lc = lc;
		} else if (s.equals("setabg")) {
			tu.setABG(argopd(), argcd(), argcdcp());
		} else if (s.equals("jfprep")) {
			parent.jf.prep();
		} else if (s.equals("jf")) {
			parent.jf.FractalMaker();
		} else if (s.equals("yaw")) {
			tu.yaw(argd());
		} else if (s.equals("syaw")) {
			tu.syaw(argd());
		} else if (s.equals("roll")) {
			tu.roll(argd());
		} else if (s.equals("sroll")) {
			tu.sroll(argd());
		} else if (s.equals("pitch")) {
			tu.pitch(argd());
		} else if (s.equals("spitch")) {
			tu.spitch(argd());
		} else if (s.equals("qcs")) {
			if (argop()) {
				tu.qcs(argKcp());
			} else {
				tu.qcs();
			}
			if (Tu.oo) {
				tu.home();
			}
		} else if (s.equals("q3dcs")) {
			if (argop()) {
				tu.q3dcs(argKcp());
			} else {
				tu.q3dcs();
			}
			if (Tu.oo) {
				tu.home();
			}
		} else if (s.equals("dons")) {
			lc.doffs = false;
			lc.dons = true;
		} else if (s.equals("doffs")) {
			lc.doffs = true;
			lc.dons = false;
		} else if (s.equals("dobs")) {
			lc.doffs = true;
			lc.dons = true;
		} else if (s.equals("ds")) {
			lc.ds();
		} else if (s.equals("dS")) {
			String r = argS(2);
			if (argc()) {
				tu.dS(r, argbo());
			} else {
				tu.dS(r, true);
			}
		} else if (s.equals("dcS")) {
			String r = argS(2);
			if (argc()) {
				tu.dcS(r, argbo());
			} else {
				tu.dcS(r, true);
			}
		} else if (s.equals("dcvS")) {
			String r = argS(2);
			boolean b = true;
			double dd = 1.0;
			if (argc()) {
				b = argbo();
				if (argc()) {
					dd = argd();
				}
			}
			tu.dcvS(r, b, dd);
		} else if (s.equals("dlS")) {
			String r = argS(2);
			if (argc()) {
				tu.dlS(r, argbo());
			} else {
				tu.dlS(r, true);
			}
		} else if (s.equals("drS")) {
			String r = argS(2);
			if (argc()) {
				tu.drS(r, argbo());
			} else {
				tu.drS(r, true);
			}
		} else if (s.equals("ticS")) {
			argop();
			tu.ticS(argd(), argcS(2));
			argcp();
		} else if (s.equals("swdlS")) {
			tu.swdlS(argS(2), argcd());
		} else if (s.equals("swdS")) {
			tu.swdS(argS(2), argcd());
		} else if (s.equals("swftsize")) {
			tu.swftsize(argS(2), argcd());
		} else if (s.equals("dpS")) {
			String r = argS(2);
			if (argc()) {
				tu.dpS(r, argbo());
			} else {
				tu.dpS(r, true);
			}
		} else if (s.equals("dSs")) {
			String r = argS(2);
			if (argc()) {
				tu.dSs(r, argd(), argcd(), argcd(), argcK(), 0);
			} else {
				tu.dSs(r, 0);
			}
		} else if (s.equals("dcSs")) {
			String r = argS(2);
			if (argc()) {
				tu.dSs(r, argd(), argcd(), argcd(), argcK(), 1);
			} else {
				tu.dSs(r, 1);
			}
		} else if (s.equals("dpSs")) {
			String r = argS(2);
			if (argc()) {
				tu.dSs(r, argd(), argcd(), argcd(), argcK(), 2);
			} else {
				tu.dSs(r, 2);
			}
		} else if (s.equals("dSws")) {
			String r = argS(2);
			if (argc()) {
				tu.dSws(r, argd(), argcd(), argcd(), argcK(), 0, argbo());
			} else {
				tu.dSws(r, 0, true);
			}
		} else if (s.equals("dcSws")) {
			String r = argS(2);
			if (argc()) {
				tu.dSws(r, argd(), argcd(), argcd(), argcK(), 1, argbo());
			} else {
				tu.dSws(r, 1, true);
			}
		} else if (s.equals("dpSws")) {
			String r = argS(2);
			if (argc()) {
				tu.dSws(r, argd(), argcd(), argcd(), argcK(), 2, argbo());
			} else {
				tu.dSws(r, 2, true);
			}
		} else if (s.equals("mv")) {
			tu.mv(argd());
		} else if (s.equals("rfd")) {
			tu.rfd(argd());
		} else if (s.equals("tfd")) {
			tu.tfd(argd());
		} else if (s.equals("afd")) {
			tu.afd(argd());
		} else if (s.equals("srthome")) {
			tu.srthome(argdP());
		} else if (s.equals("rthome")) {
			tu.rthome();
		} else if (s.equalsIgnoreCase("st") || s.equalsIgnoreCase("showturtle")) {
			tu.st();
		} else if (s.equalsIgnoreCase("ht") || s.equalsIgnoreCase("hideturtle")) {
			tu.ht();
		} else if (s.equals("dt")) {
			tu.drawtu();
		} else if (s.equalsIgnoreCase("sh") || s.equalsIgnoreCase("setheading")) {
			tu.sh(argd());
		} else if (s.equalsIgnoreCase("spk") || s.equalsIgnoreCase("spc") || s.equalsIgnoreCase("setpencolor")) {
			tu.spk(argK());
		} else if (s.equalsIgnoreCase("sfk") || s.equalsIgnoreCase("sfc") || s.equalsIgnoreCase("setfloodcolor")) {
			tu.sfk(argK());
		} else if (s.equals("gpk") || s.equals("gpc")) {
			o = nKOa(tu.pk);
		} else if (s.equals("gfk") || s.equals("gfc")) {
			o = nKOa(tu.fk);
		} else if (s.equals("gpw")) {
			o = ndOa(tu.pw);
		} else if (s.equalsIgnoreCase("spw")) {
			if (Tu.allturtles) {
				double f = argd();
				Enumeration enk = Tuh.keys();
				while (enk.hasMoreElements()) {
					((Tu) Tuh.get((String) enk.nextElement())).spw(f);
				}
			} else {
				tu.spw(argd());
			}
		} else if (s.equalsIgnoreCase("setpensize")) {
			argosb();
			tu.spw(argd());
			argcd();
			argcsb();
		} else if (s.equals("iph")) {
			if (argop()) {
				tu.iph(argdcp());
			} else {
				tu.iph();
			}
		} else if (s.equals("ips")) {
			if (argop()) {
				tu.ips(argdcp());
			} else {
				tu.ips();
			}
		} else if (s.equals("ipv")) {
			if (argop()) {
				tu.ipv(argdcp());
			} else {
				tu.ipv();
			}
		} else if (s.equals("ipw")) {
			if (argop()) {
				tu.ipw(argdcp());
			} else {
				tu.ipw();
			}
		} else if (s.equals("shtwTu")) {
			dP mdp = argTu().gp();
			tu.shtw(mdp);
		} else if (s.equals("avshtwTu")) {
			d = avTuh(tu.gh(), tu.ghtw(argTu().gp()), argd());
			tu.sh(d);
		} else if (s.equals("mto")) {
			tu.mto(argdP());
		} else if (s.equals("xoron")) {
			lc.xoron();
		} else if (s.equals("xoroff")) {
			lc.xoroff();
		} else if (s.equals("aaon")) {
			lc.aaon();
		} else if (s.equals("aaoff")) {
			lc.aaoff();
		} else if (s.equals("sp")) {
			if (tu.dd) {
				tu.sp(argdP());
			} else {
				tu.sp(argXYZ());
			}
		} else if (s.equals("spmr")) {
			tu.spmr(argdP());
		} else if (s.equals("sphr")) {
			tu.sphr(argdP());
		} else if (s.equals("gp")) {
			if (tu.dd) {
				o = ndPOa(new dP(tu.x, tu.y));
			} else {
				o = nXYZOa(new XYZ(tu.t3p));
			}
		} else if (s.equals("gxp")) {
			o = ndOa(tu.x);
		} else if (s.equals("gyp")) {
			o = ndOa(tu.y);
		} else if (s.equals("gh")) {
			o = ndOa(tu.gh());
		} else if (s.equals("gyaw")) {
			o = ndOa(tu.gyaw());
		} else if (s.equals("gpitch")) {
			o = ndOa(tu.gpitch());
		} else if (s.equals("groll")) {
			o = ndOa(tu.groll());
		} else if (s.equals("ghtw")) {
			o = ndOa(tu.ghtw(argdP()));
		} else if (s.equals("grttw")) {
			o = ndOa(tu.ghtw(argdP()) - tu.gh());
		} else if (s.equals("shtw")) {
			if (tu.dd) {
				o = ndOa(tu.shtw(argdP()));
			} else {
				o = ndOa(tu.shtw(argXYZ()));
			}
		} else if (s.equals("gdto")) {
			if (tu.dd) {
				o = ndOa(tu.gdto(argdP()));
			} else {
				o = ndOa(tu.gdto(argXYZ()));
			}
		} else if (s.equals("dto")) {
			if (tu.dd) {
				tu.dto(argdP());
			} else {
				tu.dto(argXYZ());
			}
		} else if (s.equals("angsub")) {
			double d = argd() - argcd();
			while (d < 0.0) {
				d += 360.0;
			}
			o = ndOa(d);
		} else if (s.equals("drawtw")) {
			tu.drawtw(argdP(), argd());
		} else if (s.equals("rMod")) {
			tu.rMod(false, false);
		} else if (s.equals("rcMod")) {
			tu.rMod(true, false);
		} else if (s.equals("rocMod") || s.equals("rcoMod")) {
			tu.rMod(true, true);
		} else if (s.equals("roMod")) {
			tu.rMod(false, true);
		} else if (s.equals("nMod")) {
			tu.nMod(argS(10, "da"));
		} else if (s.equals("lMod")) {
			teS(fio.lMod(argS(10, "da")));
			while (argc()) {
				teS(fio.lMod(argS(10, "da")));
			}
		} else if (s.equals("sMod")) {
			String n = argS(10, "da");
			tta(new StringBuilder("n:").append(n).toString());
			fio.sMod(n, Svo(dtv(n, 3)));
			while (argc()) {
				n = argS(10, "da");
				fio.sMod(n, Svo(dtv(n, 3)));
			}
		} else if (s.equals("stSMod")) {
			String n = argS(10, "da");
			tta(new StringBuilder("n:").append(n).toString());
			fio.sMod(new StringBuilder(String.valueOf(n)).append(".wv").toString(), tu.swv);
			fio.sMod(new StringBuilder(String.valueOf(n)).append(".f").toString(), tu.sd);
			fio.sMod(new StringBuilder(String.valueOf(n)).append(".raw").toString(), tu.raw);
		} else if (s.equals("dPolyMod")) {
			boolean b = argop();
			String n = argS(10, "da");
			sts = new StringBuilder(String.valueOf(n)).append("dp ").append(sts).toString();
			double[] mda = argda();
			dP mdp = new dP(tu.gp());
			double ang = tu.gh();
			double scale = 1.0;
			K kk = tu.pk;
			if (argc()) {
				scale = argd();
				if (argc()) {
					kk = argK();
					if (argc()) {
						mdp = argdP();
						if (argc()) {
							ang = argd();
						}
					}
				}
			}
			lc.rdaPoly(mda, scale, kk, mdp, ang, lc.offsg, false);
			if (b) {
				argcp();
			}
		} else if (s.equals("fPolyMod")) {
			boolean b = argop();
			String n = argS(10, "da");
			sts = new StringBuilder(String.valueOf(n)).append("dp ").append(sts).toString();
			double[] mda = argda();
			dP mdp = new dP(tu.gp());
			double ang = tu.gh();
			double scale = 1.0;
			K kk = tu.fk;
			if (argc()) {
				scale = argd();
				if (argc()) {
					kk = argK();
					if (argc()) {
						mdp = argdP();
						if (argc()) {
							ang = argd();
						}
					}
				}
			}
			lc.rdaPoly(mda, scale, kk, mdp, ang, lc.offsg, true);
			if (b) {
				argcp();
			}
		} else if (s.equals("fdPolyMod")) {
			boolean b = argop();
			String n = argS(10, "da");
			sts = new StringBuilder(String.valueOf(n)).append("dp ").append(sts).toString();
			double[] lda = argda();
			dP mdp = new dP(tu.gp());
			double ang = tu.gh();
			double scale = 1.0;
			K kk = tu.fk;
			if (argc()) {
				scale = argd();
				if (argc()) {
					kk = argK();
					if (argc()) {
						mdp = argdP();
						if (argc()) {
							ang = argd();
						}
					}
				}
			}
			lc.rdaPoly(lda, scale, kk, mdp, ang, lc.offsg, true);
			lc.rdaPoly(lda, scale, kk, mdp, ang, lc.offsg, false);
			if (b) {
				argcp();
			}
		} else if (s.equals("dMod")) {
			boolean b = argop();
			double[] lda = argda();
			if (argc()) {
				tu.dMod(lda, argd());
			} else {
				tu.dMod(lda, 1.0);
			}
			if (b) {
				argcp();
			}
		} else if (s.equals("for")) {
			if (!argop()) {
				tta("for expecting (");
			}
			String sa = nnsToke();
			if (!sa.equals("=")) {
				tta(new StringBuilder("for expecting = got:").append(sa).toString());
			}
			dhp(argvn(), argd());
			sa = nnsToke();
			if (!sa.equals(";")) {
				tta(new StringBuilder("for expecting ; got:").append(sa).toString());
			}
			String forboo = gSu(";");
			String forinc = gSu(")");
			String forbody = gSb("{", "}");
			Object[] mp = teS(forboo);
			while (ght(mp).equals("bo") && bovo(mp)) {
				teS(forbody);
				teS(forinc);
				mp = teS(forboo);
			}
		} else if (s.equals("while")) {
			String forboo = gSb("(", ")");
			String sb = gSb("{", "}");
			Object[] mp = teS(forboo);
			while (ght(mp).equals("bo") && bovo(mp)) {
				teS(sb);
				mp = teS(forboo);
			}
		} else if (s.equals("if")) {
			boolean bif = false;
			boolean done = argopbcp();
			String r = gSb("{", "}");
			if (done) {
				teS(r);
			}
			String t = nnsToke();
			while (t.equals("elsif")) {
				if (!done) {
					bif = argopbcp();
				} else {
					gSb("(", ")");
				}
				r = gSb("{", "}");
				if (!done && bif) {
					done = true;
					teS(r);
				}
				t = nnsToke();
			}
			if (t.equals("else")) {
				r = gSb("{", "}");
				if (!done) {
					teS(r);
				}
			} else {
				sts = new StringBuilder(t).append(sts).toString();
			}
		} else if (s.equals("int")) {
			o = ndOa(argi());
		} else if (s.equals("ceil")) {
			o = ndOa(Math.ceil(argd()));
		} else if (s.equals("floor")) {
			o = ndOa(Math.floor(argd()));
		} else if (s.equals("rndto")) {
			boolean b = false;
			if (argop()) {
				b = true;
			}
			double dd = argd();
			if (argc()) {
				dd = rndto(dd, argi());
			} else {
				dd = rndto(dd);
			}
			if (b) {
				argcp();
			}
			o = ndOa(dd);
		} else if (s.equals("rint")) {
			o = ndOa(Math.rint(argd()));
		} else if (s.equals("round")) {
			boolean b = argop();
			double x = argd();
			double y = argcd();
			if (b) {
				argcp();
			}
			o = ndOa(y * Math.rint(x / y));
		} else if (s.equals("snap")) {
			boolean b = argop();
			dP a = argdP();
			if (b) {
				if (argcp()) {
					b = false;
				}
			}
			double snap = tu.snap;
			if (argc()) {
				snap = argd();
			}
			if (b) {
				argcp();
			}
			o = ndPOa(dP.snap(a, snap));
		} else if (s.equals("min")) {
			d = minmaxave("min");
		} else if (s.equals("max")) {
			d = minmaxave("max");
		} else if (s.equals("ave")) {
			d = minmaxave("ave");
		} else if (s.equals("time")) {
			tyma = System.currentTimeMillis();
			o = ndOa(tyma);
		} else if (s.equals("deltime")) {
			tymb = System.currentTimeMillis() - tyma;
			o = ndOa(tymb);
		} else if (s.equals("deldeltim")) {
			tymb = System.currentTimeMillis() - tyma;
			tyma = tymb;
			o = ndOa(tymb);
		} else if (s.equals("delsleep")) {
			tymb = (long) argd() - (System.currentTimeMillis() - tyma);
			if (tymb > 0) {
				schleep(tymb);
			}
			o = ndOa(tymb);
		} else if (s.equals("deldelsleep")) {
			tymb = (long) argd() - (System.currentTimeMillis() - tyma);
			tyma = tymb;
			if (tymb > 0) {
				schleep(tymb);
			}
			o = ndOa(tymb);
		} else if (s.equals("sleep")) {
			schleep(argopdcp());
		} else if (s.equals("pack")) {
			LP bulp = (LP) LPh.get("lp1");
			bulp.packallkids();
		} else if (s.equals("rSlu")) {
			String n = argS(10, "Sl");
			if (Slh.containsKey(n)) {
				tta("rSlu found");
			} else {
				tta(new StringBuilder(String.valueOf(n)).append(" is not a Slider").toString());
			}
		} else if (s.equals("aSl")) {
			argSl(2);
		} else if (s.equals("sLP")) {
			lp = argLP();
			parent.lp = lp;
		} else if (s.equals("aTu")) {
			Tu a = argTu(2);
			if (parent.tu == null) {
				tu = a;
				parent.tu = tu;
			}
		} else if (s.equals("sTu")) {
			tu = argTu();
			parent.tu = tu;
		} else if (s.equals("asTu")) {
			tu = argTu(2);
			parent.tu = tu;
		} else if (s.equals("gTu")) {
			String st = new StringBuilder(String.valueOf(tu.name)).append(Svo(tu)).toString();
			tta(st);
			o = nSOa(st);
		} else if (s.equals("sppr")) {
			o = nSOa(argS(3));
		} else if (s.equals("pr") || s.equals("prta0")) { // pr   show to textarea 0
			o = nSOa(argS(3));
			tta(Svo(o));
		} else if (s.equals("prta1")) { // prta1  show to textarea1
			o = nSOa(argS(3));
			tta1(Svo(o));
		} else if (s.equals("zzz")) {
			zzz = argi();
			if (zzz == 0) {
				schleepflag = false;
			} else {
				schleepflag = true;
			}
		} else if (s.equals("Welcome")) {
			Welcome();
		} else if (s.equalsIgnoreCase("exit") || s.equalsIgnoreCase("bye")) {
			System.exit(0);
		} else if (s.equalsIgnoreCase("mk") || s.equalsIgnoreCase("to")) {
			mkf = s;
			mk();
		} else if (s.equals("ct") || s.equals("cta")) {
			if (ta != null) {
				ta.replaceRange("", 0, ta.getText().length());
				ta.setCaretPosition(0);
			}
			sts = "";
		} else if (s.equals("cta1")) {
			if (parent.ta1 != null) {
				parent.ta1.replaceRange("", 0, parent.ta1.getText().length());
				parent.ta1.setCaretPosition(0);
			}
		} else if (s.equals("mkS")) {
			String n = argS(true);
			tta(new StringBuilder("mkS n:").append(n).toString());
		} else if (s.equals("ada")) {
			argda(10);
		} else if (s.equals("asha")) {
			argsha(10);
		} else if (s.equals("abo")) {
			argbo();
		} else if (s.equals("aS")) {
			o = SlocorShp(argvn(), argS(2));
		} else if (s.equals("aS")) {
			o = SlocorShp(argvn(), argS(true));
		} else if (s.equals("aSa")) {
			argSa(1);
		} else if (s.equals("aeSa")) { //add element to existing stringarray
			String n = argS(2);
			String[] saa = null, sab = null, sac = null;
			if (Sah.containsKey(n)) {
				saa = (String[]) Sah.get(n);
			}
			sab = argSa();
			sac = new String[saa.length + sab.length];

			int i = 0, t = 0;
			for (i = 0; i < saa.length; i++) {
				sac[t++] = saa[i];
			}
			for (i = 0; i < sab.length; i++) {
				sac[t++] = sab[i];
			}
			Sah.put(n, sac);
		} else if (s.equals("charat")) {
			char[] mc = argS(2).toCharArray();
			o = nSOa(String.valueOf(mc[argi()]));
		} else if (s.equals("lenofS")) {
			o = ndOa(argS(2).length());
		} else if (s.equals("Sai")) {
			o = nSOa(argSa()[argi()]);
		} else if (s.equals("SeqSai")) {
			o = nboOa(argS(2).equals(argSa()[argi()]));
		} else if (s.equals("Saieq")) {
			o = nboOa(argSa()[argi()].equals(argS(2)));
		} else if (s.equals("lenofSa")) {
			o = ndOa(argSa().length);
		} else if (s.equals("dPac")) {
			o = nboOa(dP.dPac(argdPa(), argcdP()));
		} else if (s.equals("XYZac")) {
		} else if (s.equals("gSbet")) {
			String mc = argS();
			String a = argS();
			String b = argS();
			String dd = "";

			int x = mc.indexOf(a);
			if (x > -1) {
				mc = mc.substring(x + a.length());
				int y = mc.indexOf(b);
				if (y > -1) {
					dd = mc.substring(0, y);
				}
			}
			o = nSOa(dd);
		} else if (s.equals("fw")) {
			String mc = argS();
			int x = mc.indexOf(" ");
			if (x > -1) {
				mc = mc.substring(0, x);
			}
			o = nSOa(mc);
		} else if (s.equals("lw")) {
			String mc = argS();
			int x = mc.lastIndexOf(" ");
			if (x > -1) {
				if (x == mc.length()) {
					mc = "";
				} else {
					mc = mc.substring(x + 1);
				}
			}
			o = nSOa(mc);
		} else if (s.equals("gSbef")) {
			String mc = argS();
			String a = argS();
			String dd = "";
			int x = mc.indexOf(a);
			if (x > -1) {
				dd = mc.substring(0, x);
			}
			o = nSOa(dd);
		} else if (s.equals("gSbey")) {
			String a = argS();
			String mc = argS();
			String dd = "";
			int x = mc.indexOf(a);
			if (x > -1) {
				dd = mc.substring(x + a.length());
			}
			o = nSOa(dd);
		} else if (s.equals("contS")) {
			boolean b = false;
			if (argS(2).indexOf(argS(2)) != -1) {
				b = true;
			}
			o = nboOa(b);
		} else if (s.equals("foreach")) { //Run script on each element in the given arrays
			String vn = argvn();
			String sa = argcvn();
			String sc = gSb("{", "}");
			if (dPah.containsKey(sa)) {
				dP[] dpa = dPahg(sa);
				for (int t = 0; t < dpa.length; t++) {
					dPh.put(vn, dpa[t]);
					teS(sc);
					dpa[t] = (dP) dPh.get(vn);
				}
			} else if (XYZah.containsKey(sa)) {
				XYZ[] xyza = XYZahg(sa);
				for (int t = 0; t < xyza.length; t++) {
					XYZh.put(vn, xyza[t]);
					teS(sc);
					xyza[t] = (XYZ) XYZh.get(vn);
				}
			} else if (PCLah.containsKey(sa)) {
				PCL[] pcla = PCLahg(sa);
				for (int t = 0; t < pcla.length; t++) {
					PCLh.put(vn, pcla[t]);
					teS(sc);
					pcla[t] = (PCL) PCLh.get(vn);
				}
			} else if (PCRah.containsKey(sa)) {
				PCR[] a = PCRahg(sa);
				for (int t = 0; t < a.length; t++) {
					PCRh.put(vn, a[t]);
					teS(sc);
					a[t] = (PCR) PCRh.get(vn);
				}
			} else if (Sah.containsKey(sa)) {
				String[] a = Sahg(sa);
				for (int t = 0; t < a.length; t++) {
					Sh.put(vn, a[t]);
					teS(sc);
					a[t] = (String) Sh.get(vn);
				}
			} else {
				tta(new StringBuilder("Key not found:").append(sa).toString());
			}
		} else if (s.equals("foreachSiSa")) { //Run script on each string in a stringArray
			String vn = argvn();
			String[] fesa = argSa();
			String sc = gSb("{", "}");
			for (int t = 0; t < fesa.length; t++) {
				Sh.put(vn, fesa[t]);
				teS(sc);
				fesa[t] = (String) Sh.get(vn);
			}
		} else if (s.equals("foreachchariS")) { //Run script on each char in a string
			String vn = argvn();
			char[] a = argS(2).toCharArray();
			String sc = gSb("{", "}");
			String build = "";
			for (int t = 0; t < a.length; t++) {
				Sh.put(vn, String.valueOf(a[t]));
				teS(sc);
				build = new StringBuilder(String.valueOf(build)).append((String) Sh.get(vn)).toString();
			}
		} else if (s.equals("repccrxfy")) {
			String sa = argvn();
			String sb = "";
			if (Sh.containsKey(sa)) {
				sb = Shg(sa);
			} else {
				sb = sa;
				sa = "";
			}
			sb = sb.replace(argS(2).charAt(0), argS(2).charAt(0));
			if (!sa.equals("")) {
				Sh.put(sa, sb);
			}
			o = nSOa(sb);
		} else if (s.equals("repsubSwS")) {
			String sa = argvn();
			String rep, with, st = "";
			String sb = "";
			int i;
			if (Sh.containsKey(sa)) {
				sb = Shg(sa);
			} else {
				sb = sa;
				sa = "";
			}
			rep = argS(2);
			with = argS(2);
			i = sb.indexOf(rep);
			while (i > -1) {
				st = new StringBuilder(String.valueOf(st)).append(sb.substring(0, i)).append(with).toString();
				sb = sb.substring(i + rep.length());
				i = sb.indexOf(rep);
			}
			st = new StringBuilder(String.valueOf(st)).append(sb).toString();
			if (!sa.equals("")) {
				Sh.put(sa, st);
			}
			o = nSOa(st);
		} else if (s.equals("contS")) {
			boolean b = false;
			if (argS(2).indexOf(argS(2)) != -1) {
				b = true;
			}
			o = nboOa(b);
		} else if (s.equals("io")) {
			o = ndOa(argS(2).indexOf(argS(2)));
		} else if (s.equals("iofi")) {
			o = ndOa(argS(2).indexOf(argS(2), argi()));
		} else if (s.equals("eqic")) {
			o = nboOa(argS(2).equalsIgnoreCase(argS(2)));
		} else if (s.equals("nenull")) {
			o = nboOa(!argS(2).equals("null"));
		} else if (s.equals("eqnull")) {
			o = nboOa(argS(2).equals("null"));
		} else if (s.equals("ne")) {
			o = nboOa(!argS(1).equals(argS(1)));
		} else if (s.equals("eq")) {
			o = nboOa(argS(2).equals(argS(2)));
		} else if (s.equals("sw")) {
			o = nboOa(argS(2).startsWith(argS(2)));
		} else if (s.equals("ew")) {
			o = nboOa(argS(2).endsWith(argS(2)));
		} else if (s.equals("chompSa")) {
			sarray = argSa();
			for (int i = 0; i < sarray.length; i++) {
				sarray[i] = sarray[i].trim();
			}
			o = nSOa(sarray);
		} else if (s.equals("chompS") || s.equals("trimS")) {
			String st = argS(2);
			st = st.trim();
			o = nSOa(st);
		} else if (s.equals("concatS")) {
			String vn = argvn();
			o = dtv(vn, 1);
			String r = ght(o);
			r = r.concat(argS(2));
			Sh.put(vn, r);
		} else if (s.equals("split")) {
			// without parentheses split into single characters, otherwise split at the given character
			if (!argop()) {
				char[] a = argS(2).toCharArray();
				String vn = argcvn();
				String[] lsa = new String[a.length];
				for (int t = 0; t < a.length; t++) {
					lsa[t] = String.valueOf(a[t]);
				}
				o = Sahp(vn, lsa);

			} else {
				String r = argS(2);
				String vn = argvn();
				char t = argS(2).toCharArray()[0];
				o = Sahp(vn, splitSiSabychar(r, t));
			}
		} else if (s.equals("unshift")) {
			String a = argvn();
			if (Sah.containsKey(a)) {
				o = unshiftS(a, argS(2));
			} else if (dPah.containsKey(a)) {
				o = unshiftdP(a, dPahg(a), argdP());
			} else if (XYZah.containsKey(a)) {
				o = unshiftXYZ(a, XYZahg(a), argXYZ());
			} else if (PCLah.containsKey(a)) {
				o = unshiftPCL(a, PCLahg(a), argPCL());
			} else if (PCRah.containsKey(a)) {
				o = unshiftPCR(a, PCRahg(a), argPCR());
			}
		} else if (s.equals("pop")) {
			String a = argvn();
			if (Sah.containsKey(a)) {
				o = popS(a);
			} else if (dPah.containsKey(a)) {
				o = popdP(a, dPahg(a));
			} else if (XYZah.containsKey(a)) {
				o = popXYZ(a, XYZahg(a));
			} else if (PCLah.containsKey(a)) {
				o = popPCL(a, PCLahg(a));
			} else if (PCRah.containsKey(a)) {
				o = popPCR(a, PCRahg(a));
			}
		} else if (s.equals("push")) {
			String a = argvn();
			if (dPah.containsKey(a)) {
				o = pushdP(a, dPahg(a), argcdP());
			} else if (XYZah.containsKey(a)) {
				o = pushXYZ(a, XYZahg(a), argcXYZ());
			} else if (PCLah.containsKey(a)) {
				o = pushPCL(a, PCLahg(a), argcPCL());
			} else if (PCRah.containsKey(a)) {
				o = pushPCR(a, PCRahg(a), argcPCR());
			} else {
				o = pushS(a, argcS(2));
			}
		} else if (s.equals("pushtts")) {
			o = pushS("ttsave", argvn());
		} else if (s.equals("shift")) {
			String a = argvn();
			if (Sah.containsKey(a)) {
				o = shiftS(a);
			} else if (dPah.containsKey(a)) {
				o = shiftdP(a, dPahg(a));
			} else if (XYZah.containsKey(a)) {
				o = shiftXYZ(a, XYZahg(a));
			} else if (PCLah.containsKey(a)) {
				o = shiftPCL(a, PCLahg(a));
			} else if (PCRah.containsKey(a)) {
				o = shiftPCR(a, PCRahg(a));
			}
		} else if (s.equals("regex")) {
			String sc = gSb("(", ")");
			tta(new StringBuilder("Result:").append(sc).toString());
		} else if (s.equals("comp")) {
			o = ndOa(argS(2).compareTo(argS(2)));
		} else if (s.equals("padbS")) { // pad with leading spaces up to the given length
			boolean b = argop();
			String a = argS(2);
			int i = argci();
			int j = a.length();
			if (i > j) {
				for (int ii = j; ii < i; ii++) {
					a = new StringBuilder(" ").append(a).toString();
				}
			}
			if (b) {
				argcp();
			}
			o = nSOa(a);
		} else if (s.equals("padaS")) { // pad with trailing spaces up to the given length
			boolean b = argop();
			String a = argS(2);
			int i = argci();
			int j = a.length();
			if (i > j) {
				for (int ii = j; ii < i; ii++) {
					a = new StringBuilder(String.valueOf(a)).append(" ").toString();
				}
			}
			if (b) {
				argcp();
			}
			o = nSOa(a);
		} else if (s.equals("Sdv")) {
			double dd = 0.0;
			String r = argS(true);
			try {
				dd = Double.parseDouble(r);
			} catch (NumberFormatException e) {
			}
			o = nSOa(Svo(dd));
		} else if (s.equals("subS")) {
			argop();
			String r = argS(true);
			int i = argci();
			if (i < 0) {
				i += r.length();
			}
			if (argc()) {
				int j = argcicp();
				try {
					r = r.substring(i, j);
				} catch (StringIndexOutOfBoundsException e) {
					r = "";
				}
			} else {
				try {
					r = r.substring(i);
				} catch (StringIndexOutOfBoundsException e) {
					r = "";
				}
			}
			o = nSOa(r);
		} else if (s.equals("runtrig")) {
			runTrig(argS(1));
		} else if (s.equals("runsltrig")) {
			String n = argS(1);
			runTrig(n);
			Sl a = (Sl) Slh.get(n);
			a.busy = false;
			if (a.pending) {
				runTrig(n);
				a.pending = false;
			}
		} else if (s.equals("Slt")) {
			Slt(argS(0), argd());
		} else if (s.equals("teS")) {
			o = nSOa(argS(2));
			teS(Svo(o));
		} else if (s.equals("newTeS")) {
			int i = 100;
			String lts;
			if (argop()) {
				i = argi();
				lts = argcScp(2);
			} else {
				lts = argcScp(2);
			}
			parent.newTeS(lts);
			schleep(i);
		} else if (s.equals("loadImg")) {
			argImg(10);
		} else if (s.equals("loadpngImg")) {
			String n = argS(1);
			Img i = Img.loadpng(argS(1));
			tta(new StringBuilder("Te.loadpngImg put n:").append(n).toString());
			Imgh.put(n, i);
		} else if (s.equals("aBu")) {
			argBu(2);
		} else if (s.equals("addLPBu")) {
			String du = "aBu (tolp2,momentary,{\"tolp2\"},0,true,(0,63),lp1) aBu (tolp1,momentary,{\"tolp1\"},0,true,(0,63),lp2)";
			teS(du);
			du = "mk dutolp2((tolp2) lp1.tl(500,0) lp2.tl(0,0) sLP lp2) mk dutolp1( (tolp1) lp2.tl(500,0) lp1.tl(0,0) sLP lp1)";
			teS(du);
		} else if (s.equals("dImgBu")) {
			this.img = argImg();
			if (this.img == null) {
				tta("img is null");
			} else {
				lbu.drawImg(img);
			}
		} else if (s.equals("drawImg")) {
			boolean b = argop();
			String handle = argS(true);
			this.img = argImg(handle);
			dP ldp = this.img.rec.bl;
			double scale = 100.0, ang = 0.0;
			dP dpb = new dP(0, 0);
			if (argc()) {
				ldp = argdP();
			}
			if (argc()) {
				scale = argd();
				if (argc()) {
					ang = argd();
					if (argc()) {
						dpb = argdP();
					}
				}
			}
			if (b) {
				argcp();
			}
			if (this.img == null) {
				tta("img is null");
			} else {
				if (dpb.eq(new dP(0, 0))) {
					lc.drawImg(this.img, ldp, scale, ang);
				} else {
					tta("Te removed lc.drawImg(img,ldp,scale,ang,dpb)");
				}
			}
			if (this.img != null) {
				this.img = null;
			}
		} else if (s.equals("adP")) {
			o = ndPOa(argdP(1));
		} else if (s.equals("aPCL")) {
			o = nPCLOa(argPCL(1));
		} else if (s.equals("aPCLa")) {
			o = nPCLaOa(argPCLa(1));
		} else if (s.equals("aPCR")) {
			o = nPCROa(argPCR(1));
		} else if (s.equals("aPCRa")) {
			o = nPCRaOa(argPCRa(1));
		} else if (s.equals("adPa")) {
			o = ndPaOa(argdPa(10));
		} else if (s.equals("aXYZa")) {
			o = nXYZaOa(argXYZa(10));
		} else if (s.equals("aCuCu")) {
			cucu = argCuCu(1);
			parent.cucu = cucu;
			parent.te.cucu = cucu;
			lc.edcucu = true;
			o = nCuCuOa(cucu);
		} else if (s.equals("sCuCu")) {
			cucu = argCuCu();
			parent.cucu = cucu;
			parent.te.cucu = cucu;
			lc.edcucu = true;
			cucu.render();
			o = nCuCuOa(cucu);
		} else if (s.equals("aQuCu")) {
			qucu = argQuCu();
			parent.qucu = qucu;
			parent.te.qucu = qucu;
			lc.edqucu = true;
			o = nQuCuOa(qucu);
		} else if (s.equals("sQuCu")) {
			qucu = argQuCu();
			parent.qucu = qucu;
			parent.te.qucu = qucu;
			lc.edqucu = true;
			qucu.render();
			o = nQuCuOa(qucu);
		} else if (s.equals("aBSCu")) {
			bscu = argBSCu();
			parent.bscu = bscu;
			parent.te.bscu = bscu;
			lc.edbscu = true;
			o = nBSCuOa(bscu);
		} else if (s.equals("sBSCu")) {
			bscu = argBSCu();
			parent.bscu = bscu;
			parent.te.bscu = bscu;
			lc.edbscu = true;
			bscu.render();
			o = nBSCuOa(bscu);
		} else if (s.equals("aXYZ")) {
			o = nXYZOa(argXYZ(1));
		} else if (s.equals("aP")) {
			argP();
		} else if (s.equals("dCi")) {
			lc.rEll(argCi(), lc.offsg, 1);
		} else if (s.equals("fCi")) {
			lc.rEll(argCi(), lc.offsg, 2);
		} else if (s.equals("fdCi")) {
			lc.rEll(argCi(), lc.offsg, 3);
		} else if (s.equals("gpdCi")) {
			lc.rEll(argCi(), tu.gp(), lc.offsg, 1);
		} else if (s.equals("gpfCi")) {
			lc.rEll(argCi(), tu.gp(), lc.offsg, 2);
		} else if (s.equals("gpfdCi")) {
			lc.rEll(argCi(), tu.gp(), lc.offsg, 3);
		} else if (s.equals("aRec")) {
			argRec(10);
		} else if (s.equals("aSh")) {
			o = nShOa(argSh(1));
		} else if (s.equals("dSh")) {
			argSh().dSh();
		} else if (s.equals("fSh")) {
			argSh().fSh();
		} else if (s.equals("fpkSh")) {
			argSh().fpkSh();
		} else if (s.equals("dfSh")) {
			argSh().dfSh();
		} else if (s.equals("dcSh")) {
			argSh().dcSh();
		} else if (s.equals("fcSh")) {
			argSh().fcSh();
		} else if (s.equals("fpkcSh")) {
			argSh().fpkcSh();
		} else if (s.equals("dfcSh")) {
			argSh().dfcSh();
		} else if (s.equals("fRecfk")) {
			Rec r = argRec();
			tta(new StringBuilder("Rec:").append(Svo(r)).toString());
			lc.rRec(r, lc.offsg, true, r.fk);
		} else if (s.equals("fRecpk")) {
			Rec r = argRec();
			lc.rRec(r, lc.offsg, true, r.pk);
		} else if (s.equals("fRec")) {
			lc.rRec(argopRec(), lc.offsg, true, argcKcp());
		} else if (s.equals("csRec")) {
			lc.csRec(argopRec(), lc.offsg, true, argcKcp());
		} else if (s.equals("gfRec")) {
			lc.rRec(argopRec(), lc.offsg, argcdP(), argcK(), argcdP(), argcKcp());
		} else if (s.equals("dRecfk")) {
			Rec r = argRec();
			lc.rRec(r, lc.offsg, false, r.fk);
		} else if (s.equals("dRecpk")) {
			Rec r = argRec();
			lc.rRec(r, lc.offsg, false, r.pk);
		} else if (s.equals("dRec")) {
			boolean b = argop();
			Rec a = argRec();
			K lk = a.pk;
			if (argc()) {
				lk = argK();
			}
			if (b) {
				argcp();
			}
			lc.rRec(a, lc.offsg, false, lk);
		} else if (s.equals("mRec")) {
			boolean b = argop();
			Rec a = argRec();
			K lk = a.pk;
			lc.rRec(a, lc.offsg, false, lk);
			argc();
			a.setbl(argdP());
			lc.rRec(a, lc.offsg, false, lk);
			if (b) {
				argcp();
			}
		} else if (s.equals("cRec")) {
			rec = argRec();
			rec.setcp(rec.bl);
		} else if (s.equals("ReccontdP")) {
			rec = argopRec();
			dp = argcdPcp();
			o = nboOa(rec.contains(dp.p2d));
		} else if (s.equals("rbRec")) {
			tta("Te  rbRec");
			boolean b = argop();
			String n = argS(1);
			Rec rec;
			if (argc()) {
				dP ldp = argdP();
				if (argc()) {
					rec = lc.rbRec(ldp, argd());
				} else {
					rec = lc.rbRec(ldp);
				}
			} else {
				tta("Te rbRec no comma args");
				rec = lc.rbRec();
			}
			if (rec != null) {
				tta(new StringBuilder("Te rbRec result:").append(n).append("  ").append(Svo(rec)).toString());
				Rech.put(n, rec);
				teS(new StringBuilder("dRec ").append(n).toString());
			} else {
				tta("Te rbRec result is null");
			}
			if (b) {
				argcp();
			}
		} else if (s.equals("rbstop")) {
			lc.rbStop();
			tta("rb stopped");
		} else if (s.equals("saveImggif")) {
			Img.gifEncode(argImg(), argcS(1));
		} else if (s.equals("saveImgpng")) {
			Img.pngEncode(argImg(), new StringBuilder("/webroot/ajlogo/html/ajlogo/version3beta/images/").append(argcS(1)).toString());
		} else if (s.equals("saveImgjpg")) {
			Img.jpgEncode((Image) argImg(), argcS(1));
		} else if (s.equals("pgdP")) {
			o = nKOa(new K(lc.pgdP(argdP())));
		} else if (s.equals("psdP")) {
			dP ldp = argdP();
			K lk = new K();
			if (argc()) {
				lk = argK();
			} else {
				lk = tu.pk;
			}
			lc.pssp(ldp.x, ldp.y, lk);
			o = nKOa(lk);
		} else if (s.equals("psgp")) {
			K lk = new K();
			if (argop()) {
				lk = argK();
				argcp();
			} else {
				lk = tu.pk;
			}
			lc.pssp((int) tu.x, (int) tu.y, lk);
			o = nKOa(lk);
		} else if (s.equals("pggp")) {
			o = nKOa(new K(lc.pgsp((int) tu.x, (int) tu.y)));
		} else if (s.equals("pgRec")) {
			boolean b = argop();
			String n = argS(10, "Img");
			Img a = Img.mkImg(lc.pixelGrab(lc.offsim, argcRec()));
			Imgh.put(n, a);
			if (b) {
				argcp();
			}
			o = nImgOa(a);
		} else if (s.equals("Recgif")) {
			boolean b = argop();
			Img a = Img.mkImg(lc.pixelGrab(lc.offsim, argRec()));
			Img.gifEncode(a, argcS(1));
			if (b) {
				argcp();
			}
			o = nImgOa(a);
		} else if (s.equals("ImgRecjpg")) {
			boolean b = argop();
			Image a = lc.pixelGrab(argImg(), argcRec());
			argc();
			String fn = argS();
			double qf = 1.0;
			if (argc()) {
				qf = argd();
			}
			Img.jpgEncode(a, fn, qf);
			a.flush();
			a = null;
			if (b) {
				argcp();
			}
		} else if (s.equals("Recjpg")) {
			boolean b = argop();
			Rec lrec = argRec();
			argc();
			String fn = argS();
			double qf = 1.0;
			if (argc()) {
				qf = argd();
			}
			Image a = lc.pixelGrab(lc.offsim, lrec);
			Img.jpgEncode(a, fn, qf);
			if (b) {
				argcp();
			}
		} else if (s.equals("Recpng")) {
			boolean b = argop();
			Img a = Img.mkImg(lc.pixelGrab(lc.offsim, argRec()));
			argc();
			String fn = argS(1);
			if (Sh.containsKey(fn)) {
				tta("bong");
				fn = (String) Sh.get(fn);
			}
			tta(new StringBuilder("Te.RecRecpng fn:").append(fn).toString());
			if ((fn.indexOf("/") == -1) && (fn.indexOf("\\") == -1)) {
				tta("pngEncode adding /webroot/ajlogo/html/ajlogo/version3beta/images/");
				fn = new StringBuilder("/webroot/ajlogo/html/ajlogo/version3beta/images/").append(fn).toString();
			}
			Img.pngEncode(a, fn);
			if (b) {
				argcp();
			}
			o = nImgOa(a);
		} else if (s.equals("pff")) {
			lc.pff();
		} else if (s.equals("mff")) {
			boolean b = argop();
			dP ldp = argdP();
			K ka = argcK();
			K kb = new K(0, 0, 0);
			int m = 1;
			if (argc()) {
				m = argi();
				if (m == 2) {
					kb = new K(255, 255, 255);
				}
				if (argc()) {
					kb = argK();
					if (argc()) {
						lc.mff(ldp, ka, kb, m, argK());
					} else {
						lc.mff(ldp, ka, kb, m);
					}
				} else {
					lc.mff(ldp, ka, kb, m);
				}
			} else {
				lc.mff(ldp, ka, kb, m);
			}
			if (b) {
				argcp();
			}
		} else if (s.equals("rbgif")) {
			Image a = lc.pixelGrab(lc.offsim, lc.rbRec());
			String n = argS(1);
			Img.gifEncode(a, n);
		} else if (s.equals("rbImg")) {
			Img a = Img.mkImg(lc.pixelGrab(lc.offsim, lc.rbRec()));
			String n = argS(1);
			Imgh.put(n, a);
			o = nImgOa(a);
		} else if (s.equals("pImg")) {
			int[] ia = Img.gspix(argImg(), 10, 10, 30, 30);
			Img b = Img.mkImggy(30, 30, ia);
			Imgh.put("woz", b);
			o = nImgOa(b);
		} else if (s.equals("rbpng")) {
			Img.pngEncode(lc.pixelGrab(lc.offsim, lc.rbRec()), new StringBuilder("/webroot/ajlogo/html/ajlogo/version3beta/images/").append(argS(1)).toString());
		} else if (s.equals("rbjpg")) {
			String fn = argS(1);
			double qf = 1.0;
			if (argc()) {
				qf = argd();
			}
			Rec lrec = lc.rbRec();
			Image ig = lc.pixelGrab(lc.offsim, lrec);
			Img.jpgEncode(ig, fn, qf);
		} else if (s.equals("aLF")) {
			argLF(1);
		} else if (s.equals("asLF")) {
			lf = argLF(1);
			parent.lf = lf;
		} else if (s.equals("sLF")) {
			lf = argLF();
			parent.lf = lf;
		} else if (s.equals("aLSpP")) {
			argLSpP(1);
		} else if (s.equals("asLSpP")) {
			lspp = argLSpP(1);
			parent.lspp = lspp;
		} else if (s.equals("sLSpP")) {
			lspp = argLSpP();
			parent.lspp = lspp;
		} else if (s.equals("aCC")) {
			boolean b = argop();
			String n = argS(2);
			int port = argci();
			argc();
			LSpP mlspp = argLSpP();
			argc();
			String pos = argS(2);
			if (b) {
				argcp();
			}
			CC lcc = new CC(n, parent.chatcodebase, port, mlspp, pos);
			lcc.start();
		} else if (s.equals("exec")) {
			tta("beegiiinn");
			o = nSaOa(exec(argS(2)));
		} else if (s.equals("xec")) {
			tta("beegiiinn");
			o = nSaOa(exec(argS(2)));
		} else if (s.equals("lprm")) {
			exec("lprm all");
		} else if (s.equals("plotS")) {
			plotS(argS(2));
		} else if (s.equals("plott")) {
			boolean b = argop();
			if (b) {
				plotS(new StringBuilder("S").append(argi()).toString());
			}
			plotS(new StringBuilder("P").append(argcS(2)).toString());
			if (b) {
				argcp();
			}
		} else if (s.equals("plotSa")) {
			plotSa(argSa());
		} else if (s.equals("plotfile")) {
			plotfile(argS());
		} else if (s.equals("pl")) {
			o = ndOa(tu.pl);
		} else if (s.equals("ploff")) {
			tu.pl(0.0);
		} else if (s.equals("plon")) {
			tu.pl(1.0);
		} else if (s.equals("plpd")) {
			tu.pl(2.0);
		} else if (s.equals("plpu")) {
			tu.pl(3.0);
		} else if (s.equals("pltofile")) {
			tu.pl(4.0);
		} else if (s.equals("mkplfile")) {
			tu.pl(5.0);
		} else if (s.equals("ppw")) {
			fio.ppw(argi());
		} else if (s.equals("ppr")) {
			o = ndOa(fio.ppr());
		} else if (s.equalsIgnoreCase("help")) {
			TA.genhelp();
		} else if (s.equalsIgnoreCase("edit") || s.equalsIgnoreCase("ed")) {
			boolean ftt = true;
			for (boolean b = true; b; b = argc()) {
				String n = argS(1);
				if (parent.ta1 != null) {
					if (ftt) {
						parent.ta1.replaceRange("", 0, parent.ta1.getText().length());
						ftt = false;
						LSpP a = ((LSpP) LSpPh.get(ta.host));
						a.min();
						parent.ta1.replaceRange("", 0, parent.ta1.getText().length());
						parent.ta1.requestFocus();
					}
					if (Meth.containsKey(n)) {
						String lrs = Methl(n, true);
						tta1(lrs);
					} else if (Slh.containsKey(n)) {
						((Sl) Slh.get(n)).ed();
					} else if (TAh.containsKey(n)) {
						((TA) TAh.get(n)).ed();
					} else if (CCh.containsKey(n)) {
						((CC) CCh.get(n)).ed();
					} else if (Buh.containsKey(n)) {
						((Bu) Buh.get(n)).ed();
					} else if (CCh.containsKey(n)) {
						((CC) CCh.get(n)).ed();
					} else if (CuCuh.containsKey(n)) {
						((CuCu) CuCuh.get(n)).ed();
					} else if (QuCuh.containsKey(n)) {
						((QuCu) QuCuh.get(n)).ed();
					} else if (BSCuh.containsKey(n)) {
						((BSCu) BSCuh.get(n)).ed();
					} else if (Tuh.containsKey(n)) {
						((Tu) Tuh.get(n)).ed();
					} else if (Rech.containsKey(n)) {
						((Rec) Rech.get(n)).ed(n);
					} else if (Shh.containsKey(n)) {
						((Sh) Shh.get(n)).ed(n);
					} else if (Kh.containsKey(n)) {
						((K) Kh.get(n)).ed(n);
					} else if (LPh.containsKey(n)) {
						((LP) LPh.get(n)).ed();
					} else if (Cih.containsKey(n)) {
						Ci.ed((Ci) Cih.get(n), n);
					} else if (LCh.containsKey(n)) {
						((LC) LCh.get(n)).ed();
					} else if (LSpPh.containsKey(n)) {
						((LSpP) LSpPh.get(n)).ed();
					} else if (Wavh.containsKey(n)) {
						((Wav) Wavh.get(n)).ed();
					} else if (Wavegraphh.containsKey(n)) {
						((Wavegraph) Wavegraphh.get(n)).ed();
					} else if (Menuh.containsKey(n)) {
						((Menu) Menuh.get(n)).ed();
					} else if (LSorth.containsKey(n)) {
						((LSort) LSorth.get(n)).ed();
					} else if (Sch.containsKey(n)) {
						((Sc) Sch.get(n)).ed();
					} else if (PPh.containsKey(n)) {
						((PP) PPh.get(n)).ed(n);
					} else {
						tta1(new StringBuilder("mk ").append(n).append("(").toString());
						ta1cte();
						ta1rcp();
						tta1("");
						tta1(")");
						ta1scp();
					}
				}
			}
		} else if (s.equals("ZZ")) {
			if (ta != null && ta1 != null) {
				LSpP a = ((LSpP) LSpPh.get(ta.host));
				a.ret();
				parent.ta.requestFocus();
			} else {
				tta("ZZ problem");
			}
		} else if (s.equals("aTA")) {
			argTA(1);
		} else if (s.equals("asTA") || s.equals("sTA")) {
			TA a;
			if (s.equals("sTA")) {
				a = argTA();
			} else {
				a = argTA(1);
			}
			if (a.name.equals("ta")) {
				ta = a;
				parent.ta = a;
			} else if (a.name.equals("ta1")) {
				ta1 = a;
				ta1.tecon = false;
				parent.ta1 = a;
			}
		} else if (s.equals("aK")) {
			o = nKOa(argK(10));
		} else if (s.equals("welcome")) {
			Welcome();
		} else if (s.equals("sfilescodebase")) {
			try {
				parent.filescodebase = new URL(argS(true));
				fio.filescodebase = parent.filescodebase;
			} catch (MalformedURLException e) {
			}
		} else if (s.equals("schatcodebase")) {
			try {
				parent.chatcodebase = new URL(argS(true));
			} catch (MalformedURLException e) {
			}
		} else if (s.equals("gfilescodebase")) {
			tta(new StringBuilder("filescodebase:").append(parent.filescodebase).toString());
		} else if (s.equals("gchatcodebase")) {
			tta(new StringBuilder("chatcodebase:").append(parent.chatcodebase).toString());
		} else if (s.equals("load")) {
			String load = argS(true);
			String dudis = "";
			if (argc()) {
				dudis = argS(true);
			}
			loadandrun(load, false);
			if (!dudis.equals("")) {
				tta("waiting...");
				schleep(1000.0);
				tta(new StringBuilder("running :").append(dudis).toString());
				teS(dudis);
			}
		} else if (s.equals("loadSa")) { // load a string array from a file under the given name
			String san = argS(true);
			argc();
			String fn = argS(true);
			String[] sa = fio.loadSa(fn);
			Sah.put(san, sa);
		} else if (s.equals("loadda")) { //load stringarray, convert to doubles and assign to name arg
			String dan = argS(true);
			argc();
			String fn = argS(true);
			tta(new StringBuilder("Te  loadda  dan:").append(dan).append(" fn:").append(fn).toString());
			String[] sa = fio.loadSa(fn);
			Sa2da(sa, dan);
		} else if (s.equals("Sa2da")) { //Sa2da string array to double array using arg names
			String sa = argS(true);
			String dan = argcS(true);
			Sa2da(sa, dan);
		} else if (s.equals("save")) {
			save(argS(2));
		} else if (s.equals("resavename")) {
			tta(fio.resavename);
		} else if (s.equals("savepc")) {
			fio.save(argS(2), new StringBuilder(String.valueOf(Svo(teS("sppr pads")))).append("\n").append(Svo(teS("sppr lynz"))).append("\n").toString());
		} else if (s.equals("gurli")) {
			String r = argvn();
			String t = "bob";
			fio.gurli(argS());
			Sh.put(r, t);
			o = nSOa(t);
		} else if (s.equals("gurl")) {
			String r = argvn();
			String t = fio.getURL(argS());
			Sh.put(r, t);
			o = nSOa(t);
		} else if (s.equals("ropen")) {
			fio.ropen(argS(), argS(2));
		} else if (s.equals("readfile")) {
			Vector vec = new Vector();
			String n = argvn();
			tta(new StringBuilder("Te s is readfile  argvn:").append(n).toString());
			fio.ropen("tempreadfile", argcS(2));
			String r = fio.readLine("tempreadfile");
			while (r != null) {
				vec.addElement(r);
				r = fio.readLine("tempreadfile");
			}
			String[] ss = VectoSa(vec);
			Sah.put(n, ss);
			o = nSaOa(ss);

		} else if (s.equals("writefile")) {
			String[] sa = argSa();
			String fn = argS(2);
			fio.wopen("temp", fn);
			for (int t = 0; t < sa.length; t++) {
				fio.writeBytes("temp", sa[t]);
			}
			fio.close("temp");
		} else if (s.equals("xstw")) {
			String fn = "xstw.txt";
			fio.wopen("temp", fn);
			fio.writeBytes("temp", "exit stw\n");
			fio.close("temp");
			System.exit(0);
		} else if (s.equals("readline")) {
			o = nSOa(fio.readLine(argS()));
		} else if (s.equals("readbyte")) {
			o = ndOa(fio.readByte(argS()));
		} else if (s.equals("readbe2byte")) {
			String fh = argS();
			o = ndOa((fio.readByte(fh) << 8) + fio.readByte(fh));
		} else if (s.equals("readbe2c2byte")) {
			String fh = argS();
			double a = ((fio.readByte(fh) << 8) + fio.readByte(fh));
			tta(new StringBuilder("org a:").append(a).toString());
			if (a > 32768.0) {
				a -= 65536.0;
			}
			tta(new StringBuilder("new a:").append(a).toString());
			o = ndOa(a);
		} else if (s.equals("readle2byte")) {
			String fh = argS();
			o = ndOa(fio.readByte(fh) + (fio.readByte(fh) << 8));
		} else if (s.equals("readle2c2byte")) {
			String fh = argS();
			double a = (fio.readByte(fh) + (fio.readByte(fh) << 8));
			if (a > 32768.0) {
				a -= 65536.0;
			}
			o = ndOa(a);
		} else if (s.equals("readbe4byte")) {
			String fh = argS();
			o = ndOa((fio.readByte(fh) << 24) + (fio.readByte(fh) << 16) + (fio.readByte(fh) << 8) + fio.readByte(fh));
		} else if (s.equals("readle4byte")) {
			String fh = argS();
			o = ndOa(fio.readByte(fh) + (fio.readByte(fh) << 8) + (fio.readByte(fh) << 16) + (fio.readByte(fh) << 24));
		} else if (s.equals("readbytefile")) {
			byte[] byarray = fio.readbytefile(argS(2));
			tta(new StringBuilder("byarray length:").append(Svo(byarray.length)).toString());
		} else if (s.equals("writebytefile")) {
			byte[] bytea = new byte[1];
			fio.writebytefile(argS(2), bytea);
		} else if (s.equals("readchar")) {
			o = nSOa(Svo(fio.readByte(argS())));
		} else if (s.equals("writebyte")) {
			fio.writeByte(argS(), argd());

		} else if (s.equals("writebe2byte")) {
			String fh = argS();
			long i = (long) argd();
			long j = (i & 0xff00L);
			j = j >>> 8;
			fio.writeByte(fh, j);
			fio.writeByte(fh, (i & 0xffL));

		} else if (s.equals("writebe2c2byte")) {
			String fh = argS();
			long i = (long) argd();
			if (i < 0) {
				i += 65536;
			}
			long j = (i & 0xff00L);
			j = j >>> 8;
			fio.writeByte(fh, j);
			fio.writeByte(fh, (i & 0xffL));
		} else if (s.equals("writebe4byte")) {
			String fh = argS();
			long i = (long) argd();
			long j = (i & ~0xffffffL);
			j = j >>> 24;
			fio.writeByte(fh, j);
			j = (i & 0xff0000L);
			j = j >>> 16;
			fio.writeByte(fh, j);
			j = (i & 0xff00L);
			j = j >>> 8;
			fio.writeByte(fh, j);
			fio.writeByte(fh, (i & 0xffL));
		} else if (s.equals("writele2byte")) {
			String fh = argS();
			long i = (long) argd();
			long j = (i & 0xff00L);
			j = j >>> 8;
			fio.writeByte(fh, (i & 0xffL));
			fio.writeByte(fh, j);

		} else if (s.equals("writele2c2byte")) {
			String fh = argS();
			long i = (long) argd();
			if (i < 0) {
				i += 65536;
			}
			long j = (i & 0xff00L);
			j = j >>> 8;
			fio.writeByte(fh, (i & 0xffL));
			fio.writeByte(fh, j);
		} else if (s.equals("writele4byte")) {
			String fh = argS();
			long i = (long) argd();
			fio.writeByte(fh, (i & 0xffL));
			long j = (i & 0xff00L);
			j = j >>> 8;
			fio.writeByte(fh, j);
			j = (i & 0xff0000L);
			j = j >>> 16;
			fio.writeByte(fh, j);
			j = (i & ~0xffffffL);
			j = j >>> 24;
			fio.writeByte(fh, j);
		} else if (s.equals("writechar")) {
			String fh = argS();
			double dd = 0.0;
			try {
				dd = Double.valueOf(argS()).doubleValue();
			} catch (NumberFormatException e) {
			}
			fio.writeByte(fh, dd);
		} else if (s.equals("rmfile")) {
			fio.delete(argS(2));
		} else if (s.equals("pwd")) {
			tta(fio.pwd());
		} else if (s.equals("wopen")) {
			fio.wopen(argS(), argS(2));
		} else if (s.equals("write")) {
			fio.writeBytes(argS(), argS(2));
		} else if (s.equals("writeline")) {
			fio.writeBytes(argS(), new StringBuilder(String.valueOf(argS(2).trim())).append("\n").toString());
		} else if (s.equals("writelines")) {
			String fh = argS();
			String[] sa = argSa();
			for (int i = 0; i < sa.length; i++) {
				fio.writeBytes(fh, new StringBuilder(String.valueOf(sa[i].trim())).append("\n").toString());
			}
		} else if (s.equals("close")) {
			fio.close(argS());
		} else if (s.equals("rclose")) {
			fio.rclose(argS());
		} else if (s.equals("LCgif")) {
			lc.saveLCgif(argS(1));
		} else if (s.equals("LCpng")) {
			lc.saveLCpng(argS(1));
		} else if (s.equals("LCjpg")) {
			boolean b = argop();
			String fn = argS();
			double qf = 1.0;
			if (argc()) {
				qf = argd();
			}
			lc.saveLCjpg(fn, qf);
			if (b) {
				argcp();
			}
		} else if (s.equals("resave")) {
			save();
		} else if (s.equals("sn")) {
			save();
		} else if (s.equals("bury")) {
			boolean b = argoc();
			sts = new StringBuilder(", ").append(sts).toString();
			while (argc()) {
				bury(nnsToke());
			}
			if (b) {
				argcc();
			}
		} else if (s.equals("unbury")) {
			sts = new StringBuilder(", ").append(sts).toString();
			while (argc()) {
				unbury(nnsToke());
			}
		} else if (s.equals("lbury") || s.equals("buried") || s.equals("listburied")) {
			tta(lBury(7));
		} else if (s.equals("ungroup")) {
			boolean b = argop();
			argc();
			sts = new StringBuilder(", ").append(sts).toString();
			while (argc()) {
				ungroup(nnsToke(), 0);
			}
			if (b) {
				argcp();
			}
		} else if (s.equals("rungroup")) {
			boolean b = argop();
			argc();
			sts = new StringBuilder(", ").append(sts).toString();
			while (argc()) {
				ungroup(nnsToke(), 1);
			}
			if (b) {
				argcp();
			}
		} else if (s.equals("unregroup")) {
			boolean b = argop();
			argc();
			sts = new StringBuilder(", ").append(sts).toString();
			while (argc()) {
				ungroup(nnsToke(), 2);
			}
			if (b) {
				argcp();
			}
		} else if (s.equals("group")) {
			String gname = nnsToke();
			if (!argoc()) {
				tta("expecting '{'");
			}
			while (!argcc()) {
				group(gname, nnsToke());
				argc();
			}
		} else if (s.equals("lgroup") || s.equals("groups") || s.equals("listgroups")) {
			tta(lGroup());
		} else if (s.equals("lMeth") || s.equals("list")) {
			String r = lMeth(false);
			o = nSOa(r);
			tta(r);
		} else if (s.equals("clearmost")) {
			if (argop()) {
				clearmost(argScp(2));
			} else {
				clearmost("");
			}
		} else if (s.equals("clearall")) {
			if (argop()) {
				clearall(argScp(2));
			} else {
				clearall("");
			}
		} else if (s.equals("drm")) {
			rmlib("d");
		} else if (s.equals("darm")) {
			rmlib("da");
		} else if (s.equals("sharm")) {
			rmlib("sha");
		} else if (s.equals("borm")) {
			rmlib("bo");
		} else if (s.equals("Srm")) {
			rmlib("S");
		} else if (s.equals("Sarm")) {
			rmlib("Sa");
		} else if (s.equals("Krm")) {
			rmlib("K");
		} else if (s.equals("LFrm")) {
			rmlib("LF");
		} else if (s.equals("TArm")) {
			rmlib("TA");
		} else if (s.equals("dPrm")) {
			rmlib("dP");
		} else if (s.equals("LSpPrm")) {
			rmlib("LSpP");
		} else if (s.equals("LScPrm")) {
			rmlib("LScP");
		} else if (s.equals("LLrm")) {
			rmlib("LL");
		} else if (s.equals("Slrm")) {
			rmlib("Sl");
		} else if (s.equals("Burm")) {
			rmlib("Bu");
		} else if (s.equals("LPrm")) {
			rmlib("LP");
		} else if (s.equals("LCrm")) {
			rmlib("LC");
		} else if (s.equals("CCrm")) {
			rmlib("CC");
		} else if (s.equals("XYZrm")) {
			rmlib("XYZ");
		} else if (s.equals("Imgrm")) {
			rmlib("Img");
		} else if (s.equals("Prm")) {
			rmlib("P");
		} else if (s.equals("Recrm")) {
			rmlib("Rec");
		} else if (s.equals("Turm")) {
			rmlib("Tu");
		} else if (s.equals("Methrm")) {
			rmlib("Meth");
		} else if (s.equals("Methargrm")) {
			rmlib("Metharg");
		} else if (s.equals("Methbodyrm")) {
			rmlib("Methbody");
		} else if (s.equals("Trigsrm")) {
			rmlib("Trigs");
		} else if (s.equals("Cirm")) {
			rmlib("Ci");
		} else if (s.equals("Clrm")) {
			rmlib("Cl");
		} else if (s.equals("CuCurm")) {
			rmlib("CuCu");
		} else if (s.equals("QuCurm")) {
			rmlib("QuCu");
		} else if (s.equals("BSCurm")) {
			rmlib("BSCu");
		} else if (s.equals("FFTrm")) {
			rmlib("FFT");
		} else if (s.equals("Wavrm")) {
			rmlib("Wav");
		} else if (s.equals("Waverm")) {
			rmlib("Wave");
		} else if (s.equals("Wavegraphrm")) {
			rmlib("Wavegraph");
		} else if (s.equals("Menurm")) {
			rmlib("Menu");
		} else if (s.equals("LSortrm")) {
			rmlib("LSort");
		} else if (s.equals("Auxrm")) {
			rmlib("Aux");
		} else if (s.equals("Scrm")) {
			rmlib("Sc");
		} else if (s.equals("PPrm")) {
			rmlib("PP");
		} else if (s.equals("XYZarm")) {
			rmlib("XYZa");
		} else if (s.equals("lFt")) {
			String[] Fta = (String[]) Sah.get("Fta");
			for (int i = 1; i < Fta.length; i++) {
				tta(Fta[i]);
			}
		} else if (s.equals("lall")) {
			tta(lMeth(false));
			tta(ld(0));
			tta(lda(0));
			tta(lsha(0));
			tta(lbo(0));
			tta(lboa(0));
			tta(lK(0));
			tta(lS(0));
			tta(lSa(0));
			tta(ltrigs());
			tta(lCuCu());
			tta(lQuCu());
			tta(lBSCu());
			tta(lTu());
			tta(lLF());
			tta(lLSpP());
			tta(lLScP());
			tta(lLL());
			tta(lSl());
			tta(lBu());
			tta(lLP());
			tta(lLC());
			tta(lCC());
			tta(lTA());
			tta(lP());
			tta(ldP());
			tta(ldPa());
			tta(lPCL());
			tta(lPCLa());
			tta(lPCR());
			tta(lPCRa());
			tta(lXYZ());
			tta(lImg());
			tta(lRec());
			tta(lSh());
			tta(lAC());
			tta(lCi());
			tta(lFFT());
			tta(lWav());
			tta(lWave());
			tta(lWavegraph());
			tta(lMenu());
			tta(lLSort());
			tta(lAux());
			tta(lSc());
			tta(lPP());
			tta(lXYZa());
		} else if (s.equals("ld")) {
			tta(ld(0));
		} else if (s.equals("lda")) {
			tta(lda(0));
		} else if (s.equals("lsha")) {
			tta(lsha(0));
		} else if (s.equals("lbo")) {
			tta(lbo(0));
		} else if (s.equals("lboa")) {
			tta(lboa(0));
		} else if (s.equals("lK")) {
			tta(lK(0));
		} else if (s.equals("lS")) {
			tta(lS(0));
		} else if (s.equals("lSa")) {
			tta(lSa(0));
		} else if (s.equals("ltrigs")) {
			tta(ltrigs());
		} else if (s.equals("lTu")) {
			tta(lTu());
		} else if (s.equals("lCuCu")) {
			tta(lCuCu());
		} else if (s.equals("lQuCu")) {
			tta(lQuCu());
		} else if (s.equals("lBSCu")) {
			tta(lBSCu());
		} else if (s.equals("lLF")) {
			tta(lLF());
		} else if (s.equals("lLSpP")) {
			tta(lLSpP());
		} else if (s.equals("lLScP")) {
			tta(lLScP());
		} else if (s.equals("lLL")) {
			tta(lLL());
		} else if (s.equals("lSl")) {
			tta(lSl());
		} else if (s.equals("lBu")) {
			tta(lBu());
		} else if (s.equals("lLP")) {
			tta(lLP());
		} else if (s.equals("lLC")) {
			tta(lLC());
		} else if (s.equals("lCC")) {
			tta(lCC());
		} else if (s.equals("lTA")) {
			tta(lTA());
		} else if (s.equals("lP")) {
			tta(lP());
		} else if (s.equals("ldP")) {
			tta(ldP());
		} else if (s.equals("ldPa")) {
			tta(ldPa());
		} else if (s.equals("lPCL")) {
			tta(lPCL());
		} else if (s.equals("lPCLa")) {
			tta(lPCLa());
		} else if (s.equals("lPCR")) {
			tta(lPCR());
		} else if (s.equals("lPCRa")) {
			tta(lPCRa());
		} else if (s.equals("lXYZ")) {
			tta(lXYZ());
		} else if (s.equals("lImg")) {
			tta(lImg());
		} else if (s.equals("lRec")) {
			tta(lRec());
		} else if (s.equals("lSh")) {
			tta(lSh());
		} else if (s.equals("FiDi")) {
			o = nSOa(FiDi());
		} else if (s.equals("DiDi")) {
			o = nSOa(DiDi());
		} else if (s.equals("fidipath")) {
			fidipath = argS();
		} else if (s.equals("rm")) {
			sts = new StringBuilder(",").append(sts).toString();
			while (argc()) {
				dtv(4);
			}
		} else if (s.equals("lAC")) {
			tta(lAC());
		} else if (s.equals("lCi")) {
			tta(lCi());
		} else if (s.equals("lFFT")) {
			tta("lFFT()");
		} else if (s.equals("lWav")) {
			tta("lWav() is depricated");
		} else if (s.equals("lWave")) {
			tta(lWave());
		} else if (s.equals("lWavegraph")) {
			tta(lWavegraph());
		} else if (s.equals("lMenu")) {
			tta("lMenu()");
		} else if (s.equals("lLSort")) {
			tta("needed lLSort()");
		} else if (s.equals("lAux")) {
			tta(lAux());
		} else if (s.equals("lSc")) {
			tta(lSc());
		} else if (s.equals("lPP")) {
			tta("lPP()");
		} else if (s.equals("lXYZa")) {
			tta(lXYZa());
		} else if (s.equals("lprim")) {
			tta(lprim());
		} else if (s.equals("Primtest") || s.equals("ptest")) {
			String t = argvn();
			if (Primh.containsKey(t)) {
				tta(new StringBuilder(String.valueOf(t)).append(" is a primitive").toString());
			} else {
				tta(new StringBuilder(String.valueOf(t)).append(" isn't a primitive").toString());
			}
		} else if (s.equals("Methodtest") || s.equals("mtest")) {
			String t = argvn();
			if (Meth.containsKey(t)) {
				tta(new StringBuilder(String.valueOf(t)).append(" is a method").toString());
			} else {
				tta(new StringBuilder(String.valueOf(t)).append(" isn't a method").toString());
			}
		} else if (s.equals("rand")) {
			o = ndOa(Math.random());
		} else if (s.equals("irand")) {
			o = ndOa((int) (argi() * Math.random()));
		} else if (s.equals("snod")) {
			o = dhp("nod", nod = argi());
		} else if (s.equals("mod")) {
			o = ndOa(argd() % argd());
		} else if (s.equals("div")) {
			o = ndOa((int) (argd() / argd()));
		} else if (s.equals("divpo")) {
			double x = argd();
			double y = argd();
			int z = 0;
			if (x % y != 0.0) {
				z = 1;
			}
			o = ndOa(z + (int) (x / y));
		} else if (s.equals("abs")) {
			o = ndOa(Math.abs(argd()));
		} else if (s.equals("radtodeg")) {
			o = ndOa(argd() * 57.29577951308232);
		} else if (s.equals("degtorad")) {
			o = ndOa(argd() * 0.017453292519943295);
		} else if (s.equals("atan")) {
			o = ndOa(57.29577951308232 * Math.atan(argd()));
		} else if (s.equals("atan2")) {
			o = ndOa(57.29577951308232 * Math.atan2(argd(), argd()));
		} else if (s.equals("acos")) {
			o = ndOa(57.29577951308232 * Math.acos(argd()));
		} else if (s.equals("asin")) {
			o = ndOa(57.29577951308232 * Math.asin(argd()));
		} else if (s.equals("cos")) { //degrees
			o = ndOa(Math.cos(argd() * 0.017453292519943295));
		} else if (s.equals("sin")) { //degrees
			o = ndOa(Math.sin(argd() * 0.017453292519943295));
		} else if (s.equals("tan")) { //degrees
			o = ndOa(Math.tan(argd() * 0.017453292519943295));
		} else if (s.equals("sqrt")) {
			o = ndOa(Math.sqrt(argd()));
		} else if (s.equals("logbt")) {
			o = ndOa(Math.log(argd()) / Math.log(10.0));
		} else if (s.equals("pow")) {
			o = ndOa(Math.pow(argopd(), argcdcp()));
		} else if (s.equals("sss")) {
			o = ndOa(Math.pow(Math.pow(argopd(), 2.0) + Math.pow(argcdcp(), 2.0), 0.5));
		} else if (s.equals("exp")) {
			o = ndOa(Math.exp(argd()));
		} else if (s.equals("log")) {
			o = ndOa(Math.log(argd()));
		} else if (s.equals("find")) {
			tta(find(argS(), ""));
		} else if (s.equals("replace")) {
			tta(find(argS(), argS()));
		} else if (s.equals("bongoff")) {
			CC.bong = false;
		} else if (s.equals("bongon")) {
			CC.bong = true;
		} else if (s.equals("logoff")) {
			if (cc != null) {
				cc.disconnect(s);
			}
		} else if (s.equals("chat")) {
			if (cc != null && cc.chatlbu.label.equals("Join Chat") && cc.cable) {
				cc.request = true;
				cc.setlabel("Trying to join Chat", false, 1000L);
				cc.chatlbu.i++;
				cc.chatlbu.render();
			}
		} else if (s.equals("savechat")) {
			fio.savechat(argS(2), cc.ta3.getText());
		} else if (s.equals("port")) {
			cc.setport(argi());
		} else if (s.indexOf("@") == 0) {
			String t = sts;
			sts = "";
			if (parent.cc.ta2 != null) {
				if (t.indexOf("!") == 0) {
					teS(t.substring(1));
				}
				parent.cc.tta2(t);
				parent.cc.sendo(t);
			} else {
				tta("Join chat first, if possible");
			}
		} else if (s.equals("dgrid")) {
			tu.dgrid();
		} else if (s.equals("gridoff")) {
			tu.gridoff();
		} else if (s.equals("d3dgrid")) {
			tu.d3dgrid(320, 20, 0, 320, 20, 0, 20.0, 20.0, 0.0);
		} else if (s.equals("aCi")) {
			o = nCiOa(argCi(1));
		} else if (s.equals("aFFT")) {
			fft = argFFT(1);
			parent.fft = fft;
			parent.te.fft = fft;
			o = nFFTOa(fft);
		} else if (s.equals("aLSort")) {
			lsort = argLSort(1);
			parent.lsort = lsort;
			parent.te.lsort = lsort;
			o = nLSortOa(lsort);
		} else if (s.equals("sWav")) {
			wu = argWav();
			parent.wu = wu;
			parent.te.wu = wu;
			lc.edwu = true;
			wu.lc = lc;
			wu.tu = tu;
			o = nWavOa(wu);
		} else if (s.equals("aWav")) {
			tta("aWav is depricated");
		} else if (s.equals("aWave")) {
			wue = argWave();
			parent.wue = wue;
			parent.te.wue = wue;
			lc.edwue = true;
			wue.lc = lc;
			wue.tu = tu;
			o = nWaveOa(wue);
		} else if (s.equals("aWavegraph")) {
			wuegraph = argWavegraph();
			parent.wuegraph = wuegraph;
			parent.te.wuegraph = wuegraph;
			lc.edwuegraph = true;
			wuegraph.lc = lc;
			wuegraph.tu = tu;
			o = nWavegraphOa(wuegraph);
		} else if (s.equals("loadWav")) {
			Wav a = null;
			String name = argS();
			String fnp = "";
			String fn = argcS();
			if (fn.equals("FiDi")) {
				fn = FiDi();
			}
			if (fn.indexOf(".datxt") > -1) {
				if (fn.indexOf("audio") == -1) {
					fnp = "/webroot/ajlogo/html/ajlogo/version3beta/audio/";
					fn = new StringBuilder(String.valueOf(fnp)).append(fn).toString();
				}
				String[] sa = fio.loadSa(fn);
				double[] da = Sa2da(sa);
				a = new Wav(parent, name, da);
				if (a != null) {
					Wavh.put(name, a);
				}
			} else if (fn.indexOf(".wav") > -1) {
				tta("Wav file is .wav");
				fnp = "/webroot/ajlogo/html/ajlogo/version3beta/audio/";
				fn = new StringBuilder(String.valueOf(fnp)).append(fn).toString();
				a = new Wav(parent, name, fn);
				if (a != null) {
					Wavh.put(name, a);
				}
			} else {
				tta(new StringBuilder("loadWav file bad extension:").append(fn).toString());
			}
		} else if (s.equals("loadWave")) {
			Wave a = null;
			String name = argS();
			String fnp = "";
			String fn = argcS();
			if (fn.equals("FiDi")) {
				fn = FiDi();
			}
			if (fn.indexOf(".datxt") > -1) {
				if (fn.indexOf("audio") == -1) {
					fnp = "/webroot/ajlogo/html/ajlogo/version3beta/audio/";
					fn = new StringBuilder(String.valueOf(fnp)).append(fn).toString();
				}
				String[] sa = fio.loadSa(fn);
				Sa2da(sa);
				if (a != null) {
					Wavh.put(name, a);
				}
			} else if (fn.indexOf(".wav") > -1) {
				tta("Wav file is .wav");
				fnp = "/webroot/ajlogo/html/ajlogo/version3beta/audio/";
				fn = new StringBuilder(String.valueOf(fnp)).append(fn).toString();
				if (a != null) {
					Waveh.put(name, a);
				}
			} else {
				tta(new StringBuilder("loadWave file bad extension:").append(fn).toString());
			}
		} else if (s.equals("saveWav")) {
			argWav().save(argS(true));
		} else if (s.equals("saveWave")) {
			argWave().save(argS(true));
		} else if (s.equals("saveWavegraph")) {
			argWavegraph().save(argS(true));
		} else if (s.equals("graphWav")) {
			boolean b = argop();
			Wav w = argWav();
			if (argc()) {
				w.graph(argi(), argci());
			} else {
				w.graph();
			}
			if (b) {
				argcp();
			}
		} else if (s.equals("rbWav")) {
			Rec a = lc.rbRec();
			tta(new StringBuilder("a:").append(a).append("  a.xi:").append(a.xi).append("  a.w:").append(a.w).toString());
		} else if (s.equals("graphWave")) {
			tta("reconstitute");
		} else if (s.equals("rbWave")) {
			Rec a = lc.rbRec();
			tta(new StringBuilder("a:").append(a).append("  a.xi:").append(a.xi).append("  a.w:").append(a.w).toString());
		} else if (s.equals("aMenu")) {
			for (boolean b = true; b; b = argc()) {
				argMenu(2);
			}
		} else if (s.equals("aMenu")) {
			o = nMenuOa(argMenu(1));
		} else if (s.equals("aLSort")) {
			o = nLSortOa(argLSort(1));
		} else if (s.equals("aAux")) {
		} else if (s.equals("lknobs")) {
			tta("list of knobs:");
			for (int i = 0; i < 24; i++) {
				tta(new StringBuilder("i:").append(i).append(" ").append(Sl.knobs[i]).toString());
			}
		} else if (s.equals("aSc")) {
			o = nScOa(argSc(1));
		} else if (s.equals("aPP")) {
			o = nPPOa(argPP(1));
		} else if (s.equals("aXYZa")) {
			o = nXYZaOa(argXYZa(1));
		} else if (s.equals("sSa")) {
			String sa[] = argSa();
			int count = sa.length;
			int i, j;
			String temp = "";
			for (i = 0; i < count; i++) {
				for (j = i + 1; j < count; j++) {
					if (sa[i].compareTo(sa[j]) > 0) {
						temp = sa[i];
						sa[i] = sa[j];
						sa[j] = temp;
					}
				}
			}
		} else {
			// not a command: look it up as a variable and report words that only echo back
			o = dtv(s, 5);
			if (o != null && o[0] != null && o[1] != null) {
				String ht = ght(o);
				if (ht.equals("S") && s.equals(Svo(o))) {
					if (currentMeth.equals("")) {
						tta(new StringBuilder("Don't know about:").append(s).append(" in the top level").toString());
					} else {
						tta(new StringBuilder("Don't know about:").append(s).append(" in the Method:").append(currentMeth).toString());
					}
				}
			}
		}
		return o;
	}
}
