import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

class Te extends Thread {
	M parent;
	String sts;
	LC lc;
	/**
	 * Static, so names defined on one Te thread are seen by every instance.
	 */
	static Hashtable dh = new Hashtable();
	static Hashtable dah = new Hashtable();
	static Hashtable shah = new Hashtable();
	static Hashtable boah = new Hashtable();
	static Hashtable Kh = new Hashtable();
	static Hashtable Sh = new Hashtable();
	static Hashtable Sah = new Hashtable();
	static Hashtable Primh = new Hashtable();
	static Hashtable Slh = new Hashtable();
	static Hashtable Buh = new Hashtable();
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
	static Hashtable Menuh = new Hashtable();
	static Hashtable LSorth = new Hashtable();
	static Hashtable Auxh = new Hashtable();
	static Hashtable Sch = new Hashtable();
	static Hashtable PPh = new Hashtable();
	static Hashtable XYZh = new Hashtable();
	static Hashtable XYZah = new Hashtable();

	Menu argdefMenu(int i) {
		boolean b = argop();
		String n = argS(i, "Menu");
		Menu a = argcMenu();
		if (a != null) Menuh.put(n, a);
		// argcp is called only when argop matched, keeping parentheses paired.
		if (b) argcp();
		return a;
	}    

	LSort argLSort() {
		LSort a = null;
		boolean b = argop();
		String n = argS(true);
		if (!n.equals("")) {
			// An existing LSort is reused; a new one made here is not put in LSorth.
			if (LSorth.containsKey(n)) {
				a = (LSort) LSorth.get(n);
			} else {
				// Default of 32 unless a comma and a count follow.
				int	ne = 32;
				if (argc()) ne = this.argi();
				a = new LSort(parent, n, ne, lc);
			}
		}
		if (b) argcp();
		return a;
	}

	LSort argLSort(int i) {
		boolean b = argop();
		String n = argS(i, "LSort");
		int ne = 32;
		if (argc()) ne = this.argi();
		LSort a = new LSort(parent, n, ne, lc);
		if (a != null) {
			LSorth.put(n, a);
		}
		if (b) argcp();
		return a;
	}

	Sc argSc() {
		boolean b1 = argop();
		boolean b2 = false;
		Sc a = new Sc(parent, "noname", lc);
		// An empty "()" returns the default "noname" Sc with nothing added.
		if (b1 && argcp()) return a;
		String s = this.argS(1);
		Object[] o = this.dtv(s, 1);
		String ht = this.ght(o);
		if (ht.equals("Sc")) a = this.Scvo(o);
		else if (ht.equals("PP")) a.add(this.PPvo(o));
		else this.argt("Sc", o);
		if (b1) argcp();
		return a;
	}

	Sc argSc(int i) {
		Sc a = null;
		boolean b = argop();
		String n = argS(i, "Sc");
		a = argcSc();
		if (a != null) {
			Sch.put(n, a);
		}
		if (b) argcp();
		return a;
	}

	PP argPP() {
		return argPP(0);
	}

	PP argPP(int i) {
		PP lpp = null;
		String n = "";
		boolean b1 = false, b2 = false;
		if (i == 1) {
			b1 = argop();
			n = this.argvn();
		}
		b2 = argop();
		Object[] o = this.dtv();
		String ht = this.ght(o);
		if (ht.equals("PP")) lpp = this.PPvo(o);
		else if (ht.equals("PPa")) ; // a PP array is accepted without a single value
		else this.argt("PP", o);
		if (b1) argcp();
		if (b2) argcp();
		// Only the named form (i == 1) has a name, so only it is stored.
		if (lpp != null && !n.equals("")) {
			if (i <10) PPh.put(n, lpp);			
		}
		return lpp;
	}

	String argS(boolean i) {
		String s = "";
		String t = "";
		String n = "+";
		// pieces joined with "+" are concatenated
		while (n.equals("+")) {
			t = this.nnsToke();
			if (t.equals("\"")) {
				t = nToke();
				while (t != null && !t.equals("\"")) {
					if (t.equals("\\")) {
						String j = nToke();
						// Only a backslash before a quote yields a bare quote; any other escaped
						// token is put back in front of sts, so the backslash itself is kept and
						// that token is read again on the next pass.
						if (j.contentEquals("\""))
							t = "\"";
						else
							this.sts = j + this.sts;
					}
					s += t;
					t = this.nToke();
				}
			} else if (this.dh.containsKey(t)) {
				// A dh name as the first piece stays a name; in later pieces it is replaced by its
				// value.
				if (s.equals("")) s += t;
				else s += this.Svo(this.dhg(t));
			} else if (this.Sh.containsKey(t)) {
				if (i) s += this.Shg(t);
				else s += t;
			} else if (this.Primh.containsKey(t)) {
				if (i) s += this.Svo(this.teToke(s));
				else s += t;
			} else {
				s += t;
			}
			n = this.nnsToke();
		}
		// The token that ended the "+" chain is put back in front of sts so the caller reads it
		// next.
		if (n != null) this.sts = n + this.sts;
		return s;
	}

	String argS(int i, String type) {
		String s = "";
		String t = "";
		String n = "";
		boolean ftt = true;
		
		// ftt forces at least one piece; the loop then goes on only while the next token is "+",
		// so "a" + "b" gives "ab".
		while (ftt || (n != null && n.equals("+"))) {
			ftt = false;
			t = this.nnsToke();
			if (t.equals("\"")) t = this.gSu("\"");
			// Every branch, whatever the type, appends the token text itself; names are never
			// replaced by their values here.
			if (type.equals("K") && this.Kh.containsKey(t)) {
				s += t;
			} else if (type.equals("Sl") && this.Slh.containsKey(t)) {
				s += t;
			} else if (type.equals("Sl") && this.Sah.containsKey(t)) {
				s += t;
			} else if (type.equals("Sl") && this.Kh.containsKey(t)) {
				s += t;
			} else if (type.equals("Sl") && this.dPh.containsKey(t)) {
				s += t;
			} else if (type.equals("Sl") && this.XYZh.containsKey(t)) {
				s += t;
			} else if (type.equals("Rec") && this.Rech.containsKey(t)) {
				s += t;
			} else if (type.equals("Sh") && this.Shh.containsKey(t)) {
				s += t;
			} else if (type.equals("Sa") && this.Sah.containsKey(t)) {
				s += t;
			} else if (type.equals("Img") && this.Imgh.containsKey(t)) {
				s += t;
			} else if (type.equals("Bu") && this.Buh.containsKey(t)) {
				s += t;
			} else if (type.equals("Menu") && this.Menuh.containsKey(t)) {
				s += t;
			} else if (type.equals("da") && this.dah.containsKey(t)) {
				s += t;
			} else if (type.equals("sha") && this.shah.containsKey(t)) {
				s += t;
			} else if (type.equals("boa") && this.boah.containsKey(t)) {
				s += t;
			} else if (type.equals("dP") && this.dPh.containsKey(t)) {
				s += t;
			} else if (type.equals("XYZ") && this.XYZh.containsKey(t)) {
				s += t;
			} else if (type.equals("CuCu") && this.CuCuh.containsKey(t)) {
				s += t;
			} else if (type.equals("Aux") && this.Auxh.containsKey(t)) {
				s += t;
			} else if (type.equals("QuCu") && this.QuCuh.containsKey(t)) {
				s += t;
			} else if (type.equals("BSCu") && this.BSCuh.containsKey(t)) {
				s += t;
			} else if (type.equals("dPa") && this.dPah.containsKey(t)) {
				s += t;
			} else if (type.equals("PCL") && this.PCLh.containsKey(t)) {
				s += t;
			} else if (type.equals("PCLa") && this.PCLah.containsKey(t)) {
				s += t;
			} else if (type.equals("PCR") && this.PCRh.containsKey(t)) {
				s += t;
			} else if (type.equals("PCRa") && this.PCRah.containsKey(t)) {
				s += t;
			} else if (type.equals("Sc") && this.Sch.containsKey(t)) {
				s += t;
			} else if (type.equals("PP") && this.PPh.containsKey(t)) {
				s += t;
			} else if (type.equals("XYZa") && this.XYZah.containsKey(t)) {
				s += t;
			} else {
				s += t;
			}
			n = this.nnsToke();
		}
		if (n != null) this.sts = n + this.sts;
		return s;
	}

	void argt(String r, String s) {
		this.tta("arg" + r + " trouble s:" + s);
	}

	void argt(String s, Object[] o) {
		String ht = this.ght(o);
		this.tta("arg" + s + " trouble ht:" + ht);
		if (ht.equals("S")) this.tta("Svo(o):" + this.Svo(o));
	}
		
	double[] argda() {
		double[] a = null;
		boolean b = argoc();
		Object[] o = this.dtv();
		String ht = this.ght(o);
		if (ht.equals("da")) {
			// An existing array consumes the closing brace only if an opening one was read.
			if (b) argcc();
			a = davo(o);
		} else if (ht.equals("d")) {
			// literal list of doubles in curly braces
			if (!b) this.tta("Missing opening da curly brace");
			Vector v = new Vector();
			v.addElement(new Double(dvo(o)));
			while (argc()) v.addElement(new Double(this.argd()));
			if (!argcc()) this.tta("Missing closing da curly brace");
			a = new double[v.size()];
			for (int i = 0; i < v.size(); i++) a[i] = ((Double) v.elementAt(i)).doubleValue();
		} else {
			this.argt("da", o);
		}
		return a;
    }

    double[] argda(int i) {
		boolean b = this.argop();
		String n = argS(i, "da");
		// Consumes the separator between the name and the value; its result is not checked.
		argc();
		double[] lda = this.argda();
		if (lda != null) this.dah.put(n, lda);
		if (b) argcp();
		return lda;
    }

    short[] argsha() {
		short[] a = null;
		boolean b = this.argoc();
		Object[] o = this.dtv();
		String ht = this.ght(o);
		if (ht.equals("sha")) {
			if (b) this.argcc();
			a = shavo(o);
		} else if (ht.equals("d")) {
			// literal list of shorts in curly braces
			if (! b) this.tta("Missing opening sha curly brace");
			Vector v = new Vector();
			v.addElement(new Short(this.shvo(o)));
			while (true) {
				if (! this.argc()) break;
				v.addElement(new Short(this.argsh()));
			}
			if (!this.argcc()) this.tta("Missing closing sha curly brace");
			a = new short[v.size()];
			for (int i = 0; i < v.size(); i++) a[i] = ((Short) v.elementAt(i)).shortValue();
		} else {
			this.argt("sha", o);
		}
		return a;
    }

    short[] argsha(int i) {
		boolean b = argop();
		String n = argS(i, "sha");
		argc();
		short[] a = argsha();
		if (a != null) shah.put(n, a);
		if (b) argcp();
		return a;
    }

    String argSb(String se) {
    	return this.argSb("", se);
    }

    String argSb(String sb, String se) {
    	String lrs = "";
    	String s = sb;
    	s = this.nToke();
    	boolean p = false;
    	// reads tokens up to se; a backslash escapes the next token
    	while (s != null && (p || !s.equals(se))) {
    		if (!p && s.equals("\\")) {
    			p = true;
    		} else if (p) {
    			p = false;
    		}
    		lrs += s;
    		s = this.nToke();
    	}
    	// The terminator is appended only when a prefix sb was given and the input did not run
    	// out.
    	if (!sb.equals("") && s != null) lrs += s;
    	return lrs;
    }

    public String argvn() {
    	return argS(0, false);
    }

	public String argS() {
		return argS(2, false);
	}
    
	public String argS(int m) {
    	return argS(m, false);
    }

	/**
	 * m 0 keeps every token as text, m 1 keeps only the first as text and evaluates the rest;
	 * other modes evaluate every token through dtv.
	 */
	public String argS(int i, boolean b) {
		int m = i;
    	String[] m1sa = new String[100];
    	boolean rpflag = b;
    	String s = nnsToke();
		if (s.equals("FiDi")) {
			return FiDi();
		}
		String sr = "";
    	int ele = 0;
    	// Any listed delimiter, or an empty token, ends the word; it is put back in front of sts
    	// after the loop.
    	while (!s.equals("") && !s.equals(" ") && 
    		   !s.equals("\n") && !s.equals("[") && 
    		   !s.equals("]") && !s.equals("(") &&
    		   !s.equals(",") && !s.equals(")") &&
    		   !s.equals(";") && !s.equals("{") &&
    		   !s.equals("}")) {
			m1sa[ele] = s;
    		if (s.equals("\"")) {
				sr+= this.argSb("\"");
    		} else if (s.equals("[")) {
    			if (rpflag) {
    				this.sts = s + this.sts;
    				return sr;
    			} else {
					sr+= s;
					sr+= this.Svo(this.argd());
					s = this.nnsToke();
					while (s.equals(",")) {
						sr+= s;
						sr+= this.Svo(this.argd());
						s = this.nnsToke();
					}
					if (s.equals("]")) {
						sr+= s;
					} else {
						this.tta("unexpected end to argS with [ and no ] found:" + s);
					}
    			}
    		} else if (s.equals("+")) {
    			// A leading "+" sums the next two numbers and rounds the result with rndto; a "+"
    			// after the first element adds nothing.
    			if (ele == 0) sr = this.Svo(this.rndto(this.argd() + this.argd()));
    		} else if (m == 0) {
    			sr+= s;
    		} else if (m == 1 && ele == 0) {
    			sr+= s;
    		} else {
    			Object[] o = this.dtv(s, m);
    			String ht = this.ght(o);
    			if (ht.equals("S")) {
    				sr+= this.Svo(o);
    			} else if (ht.equals("d")) {
    				// When the text so far is exactly "-", the sign is folded into the number
    				// instead of being kept as separate text.
    				if (sr.equals("-")) {
    					sr = this.Svo(-this.dvo(o));
    				} else {
    					sr+= this.Svo(this.dvo(o));
    				}
				} else if (ht.equals("bo")) {
					sr+= this.Svo(this.bovo(o));
				} else if (ht.equals("K")) {
					sr+= this.Svo(this.Kvo(o));
				} else if (ht.equals("XYZ")) {
					sr+= this.Svo(this.XYZvo(o));
    			} else if (ht.equals("dP")) {
    				// A dP value is written only in mode 3; in any other mode it is dropped
    				// without a message.
    				if (m == 3) {
						sr+= this.Svo(this.dPvo(o));
    				}
    			} else {
					this.tta("argS dtv o[0]:" + this.ght(o) + " m:" + m);
					sr+= s;
    			}			
    		}

    		s = this.nToke();
    		ele++;
		}
		this.sts = s + this.sts;
		return sr;
    }

    /**
     * o[1] holds the value; the casts throw ClassCastException when it is of another type, so
     * check ght first.
     */
    static double dvo(Object[] o) {return ((Double) o[1]).doubleValue();}
    static double[] davo(Object[] o) {return (double[]) o[1];}
    /**
     * Narrows the stored Double with shortValue, which truncates and then wraps to 16 bits: 3.7
     * gives 3 and 40000 gives -25536.
     */
    static short shvo(Object[] o) {return ((Double) o[1]).shortValue();}
    static short[] shavo(Object[] o) {return (short[]) o[1];}

    static LScP LScPvo(Object[] o) {return (LScP) o[1];}
    static LSpP LSpPvo(Object[] o) {return (LSpP) o[1];}
    static LF LFvo(Object[] o) {return (LF) o[1];}
    static TA TAvo(Object[] o) {return (TA) o[1];}
    static Sh Shvo(Object[] o) {return (Sh) o[1];}
    static Tu Tuvo(Object[] o) {return (Tu) o[1];}
    static JPanel JPanelvo(Object[] o) {return (JPanel) o[1];}
    static LL LLvo(Object[] o) {return (LL) o[1];}
    static Sl Slvo(Object[] o) {return (Sl) o[1];}
    static Bu Buvo(Object[] o) {return (Bu) o[1];}
    static LP LPvo(Object[] o) {return (LP) o[1];}
    static LC LCvo(Object[] o) {return (LC) o[1];}
    static CC CCvo(Object[] o) {return (CC) o[1];}
    static CuCu CuCuvo(Object[] o) {return (CuCu) o[1];}
    static QuCu QuCuvo(Object[] o) {return (QuCu) o[1];}
    static BSCu BSCuvo(Object[] o) {return (BSCu) o[1];}
    static Point Pvo(Object[] o) {return (Point) o[1];}
    static dP dPvo(Object[] o) {return (dP) o[1];}
    static dP[] dPavo(Object[] o) {return (dP[]) o[1];}
    static PCL PCLvo(Object[] o) {return (PCL) o[1];}
    static PCL[] PCLavo(Object[] o) {return (PCL[]) o[1];}
    static PCR PCRvo(Object[] o) {return (PCR) o[1];}
    static PCR[] PCRavo(Object[] o) {return (PCR[]) o[1];}
    static XYZ XYZvo(Object[] o) {return (XYZ) o[1];}
    static K Kvo(Object[] o) {return (K) o[1];}
    static Rec Recvo(Object[] o) {return (Rec) o[1];}
}
