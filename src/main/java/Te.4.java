import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

class Te extends Thread {
	M parent;
	String sts;

	static Hashtable Buryh = new Hashtable();
	static Hashtable Gmh = new Hashtable();

	static Hashtable dh = new Hashtable();
	static Hashtable dah = new Hashtable();
	static Hashtable shah = new Hashtable();
	static Hashtable boh = new Hashtable();
	static Hashtable boah = new Hashtable();

	static Hashtable Kh = new Hashtable();

	static Hashtable Sh = new Hashtable();
	static Hashtable Sah = new Hashtable();

	static Hashtable Primh = new Hashtable();
	static Hashtable Meth = new Hashtable();
	static Hashtable Methtrigh = new Hashtable(); //list, by method
	static Hashtable Trigh = new Hashtable(); //list, by trigger
	static Hashtable Methargh = new Hashtable();
	static Hashtable Methlvh = new Hashtable();
	static Hashtable Methbodyh = new Hashtable();


	static Hashtable Tuh = new Hashtable();
	static Hashtable LFh = new Hashtable();
	static Hashtable LSpPh = new Hashtable();
	static Hashtable LScPh = new Hashtable();

	static Hashtable LLh = new Hashtable();
	static Hashtable Slh = new Hashtable();
	static Hashtable Buh = new Hashtable();
	static Hashtable LPh = new Hashtable();
	static Hashtable LCh = new Hashtable();
	static Hashtable CCh = new Hashtable();
	static Hashtable TAh = new Hashtable();

	static Hashtable CuCuh = new Hashtable();
	static Hashtable QuCuh = new Hashtable();
	static Hashtable BSCuh = new Hashtable();

	static Hashtable Ph = new Hashtable();
	static Hashtable dPh = new Hashtable();
	static Hashtable dPah = new Hashtable();

	static Hashtable PCLh = new Hashtable();
	static Hashtable PCLah = new Hashtable();

	static Hashtable PCRh = new Hashtable();
	static Hashtable PCRah = new Hashtable();

	static Hashtable Imgh = new Hashtable();

	static Hashtable Rech = new Hashtable();
	static Hashtable Shh = new Hashtable();
	static Hashtable ACh = new Hashtable();

	static Hashtable Cih = new Hashtable();
	static Hashtable FFTh = new Hashtable();
	static Hashtable Wavh = new Hashtable();
	static Hashtable Waveh = new Hashtable();
	static Hashtable Wavegraphh = new Hashtable();


	static Hashtable Menuh = new Hashtable();

	static Hashtable LSorth = new Hashtable();
	static Hashtable Auxh = new Hashtable();

	static Hashtable Sch = new Hashtable();
	static Hashtable PPh = new Hashtable();
	static Hashtable XYZh = new Hashtable();
	static Hashtable XYZah = new Hashtable();


	/**
	 * Lists a group as a tree, with nested groups first and this group's own leaves after them. n
	 * must be a key of Gmh, because a missing group gives null to StringTokenizer. A group that
	 * contains itself recurses without end.
	 */
	String lGroup(String n, String indent) {
		String ind = indent;
		String group = (String)Gmh.get(n);
		String result = "";
		StringTokenizer tokens = new StringTokenizer(group, ",", false);
		String item = ""; String leaves = "";
		while(tokens.hasMoreTokens()) {
			item = tokens.nextToken();
			if(Gmh.containsKey(item)) {
				result += lGroup(item, ind+":"+item);
			} else {
				leaves += ind+"-"+item+"\n";
			}
		}
		result += leaves;
		return result;
	}

	/**
	 * Flattens a group into one comma list of leaves. For example, with a = "x,b" and b = "y,z" in
	 * Gmh, lGroup("a") gives "x,y,z".
	 */
	String lGroup(String n) {
		String group = (String)Gmh.get(n);
		String result = "";
		StringTokenizer tokens = new StringTokenizer(group, ",", false);
		String item = ""; String leaves = "";
		while(tokens.hasMoreTokens()) {
			item = tokens.nextToken();
			if(!result.equals("")) result += ",";
			if(Gmh.containsKey(item)) {
				result += lGroup(item);
			} else {
				result += item;
			}
		}
		return result;
	}

	/**
	 * Lists the entries of one table by type code. m selects the layout: 0 or 3 gives one entry
	 * per line, and 1 gives one line with a space before each entry. An unknown type returns null
	 * after reporting an error.
	 */
	String llib(String type, int m) {
		Enumeration keys = null;
		if(type.equals("K")) {
			keys = Kh.keys();
		} else if(type.equals("LF")) {
			keys = LFh.keys();
		} else if(type.equals("LL")) {
			keys = LLh.keys();
		} else if(type.equals("Bu")) {
			keys = Buh.keys();
		} else if(type.equals("LP")) {
			keys = LPh.keys();
		} else if(type.equals("LC")) {
			keys = LCh.keys();
		} else if(type.equals("CC")) {
			keys = CCh.keys();
		} else if(type.equals("LSpP")) {
			keys = LSpPh.keys();
		} else if(type.equals("LScP")) {
			keys = LScPh.keys();
		} else if(type.equals("TA")) {
			keys = TAh.keys();
		} else if(type.equals("Rec")) {
			keys = Rech.keys();
		} else if(type.equals("Sh")) {
			keys = Shh.keys();
		} else if(type.equals("dP")) {
			keys = dPh.keys();
		} else if(type.equals("CuCu")) {
			keys = CuCuh.keys();
		} else if(type.equals("QuCu")) {
			keys = QuCuh.keys();
		} else if(type.equals("BSCu")) {
			keys = BSCuh.keys();
		} else if(type.equals("dPa")) {
			keys = dPah.keys();
		} else if(type.equals("PCL")) {
			keys = PCLh.keys();
		} else if(type.equals("PCLa")) {
			keys = PCLah.keys();
		} else if(type.equals("PCR")) {
			keys = PCRh.keys();
		} else if(type.equals("PCRa")) {
			keys = PCRah.keys();
		} else if(type.equals("XYZ")) {
			keys = XYZh.keys();
		} else if(type.equals("Img")) {
			keys = Imgh.keys();
		} else if(type.equals("P")) {
			keys = Ph.keys();
		} else if(type.equals("Tu")) {
			keys = Tuh.keys();
		} else if(type.equals("bo")) {
			keys = boh.keys();
		} else if(type.equals("boa")) {
			keys = boah.keys();
		} else if(type.equals("d")) {
			keys = dh.keys();
		} else if(type.equals("da")) {
			keys = dah.keys();
		} else if(type.equals("sha")) {
			keys = shah.keys();
		} else if(type.equals("S")) {
			keys = Sh.keys();
		} else if(type.equals("Sa")) {
			keys = Sah.keys();
		} else if(type.equals("Bury")) {
			String out = "";
			if(m == 1||m == 7) out = "bury ";
			keys = Buryh.keys();
			while(keys.hasMoreElements()) {
				String n = (String)keys.nextElement();
				if(m == 0||m == 3) out += n+"\n";
				else if(m == 1) out += " "+n;
				else if(m == 7) {
					if(out.equals("bury ")) out += n; else out += ","+n;
				}
			}
			out += "\n";

			keys = Buryh.keys();
			while(keys.hasMoreElements()) {
				String n = (String)keys.nextElement();
				Object[] values;
				// Names that are keys of Slh are read through dtv. The rest are printed through
				// sppr.
				if(Slh.containsKey(n)) {
					values = dtv(n, m);
					if(m == 0||m == 3) out += Svo(values)+"\n";
					else if(m == 1) out += " "+Svo(values);
					else if(m == 7) out += Svo(values)+"\n";
				} else {
					values = teS("sppr "+n);
					if(m == 0||m == 3) out += Svo(values)+"\n";
					else if(m == 1) out += " "+Svo(values);
					else if(m == 7) out += Svo(values);
				}
			}

			return out;
		} else if(type.equals("AC")) {
			String out = "";
			keys = ACh.keys();
			while(keys.hasMoreElements()) {
				String n = (String)keys.nextElement();
				// Buried names are left out of every other listing.
				if(Buryh.containsKey(n)) continue;
				if(m == 0||m == 3) out += n+"\n";
				else if(m == 1) out += " "+n;
			}
			return out;
		} else if(type.equals("Prim")) {
			String out = "";
			keys = Primh.keys();
			while(keys.hasMoreElements()) {
				String n = (String)keys.nextElement();
				if(m == 0||m == 3) out += n+"\n";
				else if(m == 1) out += " "+n;
			}
			return out;
		} else if(type.equals("Ci")) {
			keys = Cih.keys();
		} else if(type.equals("FFT")) {
			keys = FFTh.keys();
		} else if(type.equals("Wav")) {
			keys = Wavh.keys();
		} else if(type.equals("Wave")) {
			keys = Waveh.keys();
		} else if(type.equals("Wavegraph")) {
			keys = Wavegraphh.keys();
		} else if(type.equals("Menu")) {
			keys = Menuh.keys();
		} else if(type.equals("LSort")) {
			keys = LSorth.keys();
		} else if(type.equals("Aux")) {
			keys = Auxh.keys();
		} else if(type.equals("Sc")) {
			keys = Sch.keys();
		} else if(type.equals("PP")) {
			keys = PPh.keys();
		} else if(type.equals("XYZa")) {
			keys = XYZah.keys();
		} else {
			tta("error in listing");
			return null;
		}

		String out = "";
		while(keys.hasMoreElements()) {
			String n = (String)keys.nextElement();
			if(Buryh.containsKey(n)) continue;
			// This key is always skipped.
			if(n.equals("chatcc0")) continue;
			if(type.equals("d")) {
				Object[] values = teS("sppr "+n);
				out += "= "+n+" "+Svo(values)+"\n";
			} else if(type.equals("S")) {
				Object[] values = teS("sppr "+n);
				if(m == 0||m == 3) out += "aS "+n+" \""+Svo(values)+"\"\n";
				else if(m == 1) out += " "+Svo(values);
			} else {
				Object[] values = teS("sppr "+n);
				if(m == 0||m == 3) out += Svo(values)+"\n";
				else if(m == 1) out += " "+Svo(values);
			}
		}
		return out;
	}

	/**
	 * Pairs keys with elements by walking both enumerations side by side. This relies on both
	 * walking the table in the same order, so Trigh must not change during the loop.
	 */
	String ltrigs() {
		String out = "";
		Enumeration keys = Trigh.keys();
		Enumeration elements = Trigh.elements();
		while(keys.hasMoreElements()) {
			out += "Trigger:"+(String)keys.nextElement()+" "+"Methods:"+(String)elements.nextElement()+"\n";
		}
		return out;
	}

	/**
	 * Rounds to the nearest millisecond. An interrupt simply ends the sleep early.
	 */
	void schleep(double d) {
		try {
			sleep((long)Math.rint(d));
		} catch(InterruptedException e) { }
	}

	void tta(String s) {
		parent.tta(s);
	}
	void ttace(String s) {
		parent.ttace(s);
	}
	void tta1(String s) {
		parent.tta1(s);
	}
	void ta1cte() {
		parent.ta1cte();
	}
	void tacte() {
		parent.tacte();
	}
	int ta1rcp() {
		return parent.ta1rcp();
	}
	void ta1scp() {
		parent.ta1scp();
	}
	boolean argc() {
		return arg(",");
	}
	boolean argcp() {
		return arg(")");
	}
	boolean argop() {
		return arg("(");
	}
	boolean argcc() {
		return arg("}");
	}
	boolean argoc() {
		return arg("{");
	}
	boolean argcsb() {
		return arg("]");
	}
	boolean argosb() {
		return arg("[");
	}
	// reads a token, always pushes it back, and tells whether it matched
	boolean argr(String s) {
		String token = nnsToke();
		if(token.equals("")) return false;
		sts = token+sts;
		if(token.equals(s)) return true;
		return false;
	}
	// consumes the token if it matches, otherwise pushes it back
	boolean arg(String s) {
		String token = nnsToke();
		if(token.equals(s)) return true;
		if(token.equals("")) return false;
		sts = token+sts;
		return false;
	}
	/**
	 * b selects nnsToke over nToke. An empty token is not pushed back.
	 */
	boolean arg(boolean b, String r) {
		String token;
		if(b) token = nnsToke();
		else token = nToke();
		if(token.equals(r)) return true;
		if(token.equals("")) return false;
		sts = token+sts;
		return false;
	}
	/**
	 * Redefining a name drops the old method first. A primitive's name only draws a warning and is
	 * still defined. The kind starts as "simple", and mkem may raise it to trig, arg or lv.
	 */
	public void mk() {
		String mkname = argvn();
		if(Primh.containsKey(mkname)) tta(mkname+" is an primitive");
		if(Meth.containsKey(mkname)) {
			removeMeth(mkname);
		}
		Meth.put(mkname, "simple");
		String text = nnsToke();
		if(text.equals("(")) {
			mkem(mkname);
		} else if(text.equals("{")) {
			tta("ready for Class");
			String script = gSbaf("{", "}");
			tta("result:"+script);
		}
	}
	/**
	 * Each optional parenthesised group raises the kind: triggers, then arguments, then local
	 * variables. The body is read last in every case.
	 */
	public void mkem(String a) {
		String mkname = a;
		if(argop()) {
			String trig;
			Meth.put(mkname, "trig");
			if(!argcp()) {
				while(!argcp()) {
					trig = argcvn();
					addMethtrig(mkname, trig);
				}
				// addMethtrig leaves the list open as "(t1,t2", so it is closed here. An empty
				// group stores "()".
				Methtrigh.put(mkname, (String)Methtrigh.get(mkname)+")");
			} else {
				Methtrigh.put(mkname, "()");
			}
			if(argop()) {
				Meth.put(mkname, "arg");
				String lvtype = ""; String lvname = ""; boolean b = argcp();
				if(!b) {
					for(; !b ; b = argcp()) {
						if(argop()) {
							lvtype = argvn();
							lvname = argvncp();
						} else {
							lvtype = "d";
							lvname = argvn();
						}
						addMetharg(mkname,lvtype,lvname);
						argc();
					}
					Methargh.put(mkname, (String)Methargh.get(mkname)+")");
				} else {
					Methargh.put(mkname, "()");
				}
				if(argop()) {
					Meth.put(mkname, "lv");
					b = argcp();
					if(!b) {
						for(; !b ; b = argcp()) {
							if(argop()) {
								lvtype = argvn();
								lvname = argvncp();
							} else {
								lvtype = "d";
								lvname = argvn();
							}
							addMethlv(mkname,lvtype,lvname);
							argc();
						}
						Methlvh.put(mkname, (String)Methlvh.get(mkname)+")");
					} else {
						Methlvh.put(mkname, "()");
					}
				}
			}
		}
		Methbodyh.put(mkname, gSbaf("(", ")"));
	}
	/**
	 * Keeps two indexes. Trigh maps a trigger to a comma list of methods, and Methtrigh maps a
	 * method to its open trigger list. Repeated entries are appended again.
	 */
	void addMethtrig(String s, String n) {
		if(Trigh.containsKey(n)) {
			Trigh.put(n, (String)Trigh.get(n)+","+s);
		} else {
			Trigh.put(n, s);
		}
		if(Methtrigh.containsKey(s)) {
			Methtrigh.put(s, (String)Methtrigh.get(s)+","+n);
		} else {
			Methtrigh.put(s, "("+n);
		}
	}
	void addMetharg(String s, String type, String n) {
		if(Methargh.containsKey(s)) {
			Methargh.put(s, (String)Methargh.get(s)+",("+type+" "+n+")");
		} else {
			Methargh.put(s, "(("+type+" "+n+")");
		}
	}
	void addMethlv(String s, String type, String n) {
		if(Methlvh.containsKey(s)) {
			Methlvh.put(s, (String)Methlvh.get(s)+",("+type+" "+n+")");
		} else {
			Methlvh.put(s, "(("+type+" "+n+")");
		}
	}
	/**
	 * A count of zero or less runs nothing. Counts above 7 switch off Tu.st while the loop runs,
	 * and it is restored only when Tu.tucount is 1. The body comes from [...], or from {...} when
	 * that is empty.
	 */
	public void repeat() {
		int rpi = argi(true);
		boolean b = Tu.st;
		if(rpi > 7 && b) Tu.st = false;
		String rps = gSb("[", "]");
		if(rps.equals("")) rps = gSb("{", "}");
		for(int t = 1; t <= rpi ; t++) { if(rps != null) teS(rps); }
		if(b && Tu.tucount == 1) Tu.st = true;
	}
	public Boolean argB() {
		Boolean b = new Boolean(argbo());
		return b;
	}
	/**
	 * A value whose type is not "bo" reads as false.
	 */
	boolean argbo(Object[] o) {
		if(ght(o).equals("bo")) {
			return bovo(o);
		}
		return false;
	}
	boolean argbo() {
		return argbo(dtv(argS(1), 1));
	}
	/**
	 * Also writes the result back under vn through bohp.
	 */
	boolean argbo(String vn) {
		boolean a = argbo(dtv(vn, 1));
		bohp(vn, a);
		return a;
	}

	boolean[] argboa() {
		return argboa(0);
	}
}
