import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;

class Te extends Thread {


	static int nod = 9; // Default number of decimal places used when formatting doubles.
	double[] da;
	String sts;
	String stokadelim = " \n{}[],()!@#$%^&*-+/=|<>?~`';:\"\\";// stokadelim is string of delimiters.
	Color c;
	static Hashtable Sh = new Hashtable<>();
	static Hashtable LSpPh = new Hashtable<>();

	/**
	 * Skips spaces and newlines. It still ends when the text runs out, because nToke then returns
	 * "".
	 */
	public String nnsToke() {
		String tok = " ";
		while (tok.equals(" ") || tok.equals("\n")) {
			tok = nToke();
		}
		return tok;
	}

	/**
	 * Only the first token is used. sts is shortened by that token's length, so every call
	 * consumes exactly what it returns.
	 */
	public String nToke() {
		// Returns the next single character or meaningful token.
		int n;
		StringTokenizer st;
		String s, event;
		event = sts;
		// Each delimiter comes back as its own one-character token. Any run of other characters is
		// one token, so "3.14" or "abc_1" stays whole.
		st = new StringTokenizer(event, stokadelim, true);
		// De nada
		if (!st.hasMoreTokens()) {
			return "";
		}
		s = st.nextToken();
		n = s.length();

		if (n == 1) {  // Character by character (requires 'true' above)
			if (s.equals(" ")) {
				sts = sts.substring(1);
				return s;
			}
			boolean operators = false;
			if ((s.equals("+")) || s.equals("-") || s.equals("=") || s.equals("*") || s.equals("/") ||
					s.equals(">") || s.equals("<") || s.equals("!") || s.equals("+") || s.equals("&") ||
					s.equals("|")) {
				operators = true;
			}
			// Look for ++ =
			if (operators) {
				if (!st.hasMoreTokens()) {
					return s;
				}
				String q = st.nextToken();
				n = q.length();
				if (n == 1) {
					if ((q.equals("+")) || q.equals("-") || q.equals("=") || q.equals("*") || q.equals("/") ||
							q.equals(">") || q.equals("<") || q.equals("!") || q.equals("+") || q.equals("&") ||
							q.equals("|")) {
						s = s + q;
						// Delimiters are returned, so q is the character right after s in sts, and
						// two characters are dropped.
						sts = sts.substring(2);
						return s;
					} else {
						sts = sts.substring(1);
						return s;
					}
				}
			}
			sts = sts.substring(1);
			return s;
		} else {  // s has token length >1
			sts = sts.substring(n);
			return s;
		}
	}// end nToke()

	/**
	 * The terminator is consumed but not included. If it never appears, everything to the end of
	 * the text is returned.
	 */
	String gSu(String Terminus) {
		String s = "", t = "";
		while (true) {
			s = nToke();
			// An empty token means the text ran out.
			if (s == null || s.equals("")) {
				break;
			}
			if (s.equals(Terminus)) {
				break;
			} else {
				t = t + s;
			}
		}
		return t;
	}

	public String gSb(String sb, String sc) {
		// Nothing is read past sb unless arg(sb) holds. Otherwise the result is "".
		if (arg(sb)) {
			return gSbaf(sb, sc);
		}
		return "";
	}

	public String gSbaf(String sb, String sc) {
		// Gathers tokens up to the sc that balances an sb already read; nested pairs are counted.
		String s = " ";
		String t = "";
		// Depth starts at 1 because the opening sb has already been read. For sb "(", sc ")" and
		// text "a(b)c)d", it returns "a(b)c" and leaves "d".
		int depth = 1;
		while (depth > 0 && !s.equals("")) {
			s = nToke();
			if (s.equals(sc)) {
				depth--;
			} else if (s.equals(sb)) {
				depth++;
			}
			if (depth == 0) {
				// The balancing sc is consumed but not added to the result. Inner pairs are kept.
				return t;
			}
			t = t + s;
		}
		if (s.equals("")) {
			// Running out of text before balancing still returns what was gathered, after a
			// message.
			if (depth > 0) {
				tta("Probably a missing " + sc);
			}
			if (depth < 0) {
				tta("Probably a missing " + sb);
			}
		}
		return t;
	}

	/**
	 * A single exit point for every formatter; it returns its argument unchanged.
	 */
	static String Svf(String s) {
		return s;
	}

	static String Svo(char[] cc) {
		return new String(cc);
	}

	static String Svo(String[] ss) {
		// Null elements are written as "" and an empty array gives "{}". The boolean, double,
		// short and int array forms return "" when empty.
		if (ss == null || ss.length == 0) {
			return "{}";
		}
		String s = "{";
		if (ss[0] == null) {
			s = s + "\"\"";
		} else {
			s = s + "\"" + ss[0] + "\"";
		}
		for (int i = 1; i < ss.length; i++) {
			if (ss[i] == null) {
				s = s + ",\"\"";
			} else {
				s = s + ",\"" + ss[i] + "\"";
			}
		}
		s = s + "}";
		return s;
	}

	static String Svo(Object[] o) {  //We don't know what type it is.
		// Dispatch is by the type tag from ght. Tag "S" returns o[1] as is. An unknown tag yields
		// a message string, not an exception.
		String	oType = ght(o);
		if (oType.equals("d")) {
			return Svo(dvo(o));
		}
		if (oType.equals("da")) {
			return Svo(davo(o));
		}
		if (oType.equals("sha")) {
			return Svo(shavo(o));
		}
		if (oType.equals("bo")) {
			return Svo(bovo(o));
		}
		if (oType.equals("S")) {
			return (String) o[1];
		}
		if (oType.equals("Sa")) {
			return Svo(Savo(o));
		}
		if (oType.equals("CuCu")) {
			return Svo(CuCuvo(o));
		}
		if (oType.equals("QuCu")) {
			return Svo(QuCuvo(o));
		}
		if (oType.equals("BSCu")) {
			return Svo(BSCuvo(o));
		}
		if (oType.equals("dP")) {
			return Svo(dPvo(o));
		}
		if (oType.equals("dPa")) {
			return Svo(dPavo(o));
		}
		if (oType.equals("PCL")) {
			return Svo(PCLvo(o));
		}
		if (oType.equals("PCLa")) {
			return Svo(PCLavo(o));
		}
		if (oType.equals("PCR")) {
			return Svo(PCRvo(o));
		}
		if (oType.equals("PCRa")) {
			return Svo(PCRavo(o));
		}
		if (oType.equals("XYZ")) {
			return Svo(XYZvo(o));
		}
		if (oType.equals("Tu")) {
			return Svo(Tuvo(o));
		}
		if (oType.equals("Img")) {
			return Svo(Imgvo(o));
		}
		if (oType.equals("P")) {
			return Svo(Pvo(o));
		}
		if (oType.equals("Rec")) {
			return Svo(Recvo(o));
		}
		if (oType.equals("Sh")) {
			return Svo(Shvo(o));
		}
		if (oType.equals("K")) {
			return Svo(Kvo(o));
		}
		if (oType.equals("TA")) {
			return Svo(TAvo(o));
		}
		if (oType.equals("Tu")) {
			return Svo(Tuvo(o));
		}
		if (oType.equals("LSpP")) {
			return Svo(LSpPvo(o));
		}
		if (oType.equals("LP")) {
			return Svo(LPvo(o));
		}
		if (oType.equals("Bu")) {
			return Svo(Buvo(o));
		}
		if (oType.equals("LC")) {
			return Svo(LCvo(o));
		}
		if (oType.equals("CC")) {
			return Svo(CCvo(o));
		}
		if (oType.equals("Sl")) {
			return Svo(Slvo(o));
		}
		if (oType.equals("Ci")) {
			return Svo(Civo(o));
		}
		if (oType.equals("Wav")) {
			return Svo(Wavvo(o));
		}
		if (oType.equals("Wave")) {
			return Svo(Wavevo(o));
		}
		if (oType.equals("Wavegrah")) {
			return Svo(Wavegraphvo(o));
		}
		if (oType.equals("Menu")) {
			return Svo(Menuvo(o));
		}
		if (oType.equals("Sc")) {
			return Svo(Scvo(o));
		}
		if (oType.equals("PP")) {
			return Svo(PPvo(o));
		}
		if (oType.equals("XYZa")) {
			return Svo(XYZavo(o));
		}

		return "Svo(Object) for ht:" + oType + " not done yet      ghn(o):" + ghn(o);
	}

	static String Svo(AudioClip audioClip) {
		return Svf("AudioClip");
	}

	static String Svo(boolean value) {
		String s = String.valueOf(value);
		return Svf(s);
	}

	static String Svo(boolean[] flux) {
		String s;
		int n = flux.length;
		if (n == 0) {
			return "";
		}
		s = "{" + Svo(flux[0]);
		for (int i = 1; i < n; i++) {
			s = s + "," + Svo(flux[i]);
		}
		s = s + "}";
		return s;
	}

	/**
	 * Uses the shared static nod, so changing nod changes every default-precision output.
	 */
	static String Svo(double r) {
		return Svo(r, nod);
	}

	static String Svo(double[] list) {
		int n = list.length;
		if (n == 0) {
			return "";
		}
		String s = "{" + Svo(list[0], nod);
		for (int i = 1; i < n; i++) {
			s = s + "," + Svo(list[i], nod);
		}
		s += "}";
		return s;
	}

	static String Svo(short[] list) {
		int n = list.length;
		if (n == 0) {
			return "";
		}
		// Shorts are widened to double, so they get the same trimming as doubles.
		String s = "{" + Svo(list[0], nod);
		for (int i = 1; i < n; i++) {
			s = s + "," + Svo(list[i], nod);
		}
		s += "}";
		return s;
	}

	static String Svo(int[] list) {
		String s = "";
		int n = list.length;
		if (n == 0) {
			return "";
		}
		s = "{" + String.valueOf(list[0]);

		for (int i = 1; i < n; i++) {
			s = s + "," + String.valueOf(list[i]);
		}
		s = s + "}";
		return s;
	}

	static String Svo(double r, int rndx) {
		// Return a string Java code form of r in 'rndx' d.p. Ideally as short as possible.
		String s;
		r = rndto(r, rndx);
		// Zero any number smaller than the last kept decimal place.
		if ((r > 0) && (r < Math.pow(10, -rndx))) {
			r = 0;
		}
		if ((r < 0) && (r > -Math.pow(10, -rndx))) {
			r = 0;
		}
		s = String.valueOf(r);
		// Trailing zeros and then a bare dot are stripped, and a leading zero before the point is
		// dropped. 3.0 gives "3", 0.5 gives ".5", -0.25 gives "-.25".
		if (s.indexOf(".") == -1) {
			return s;
		}
		int y;
		while (s.endsWith("0")) {
			y = s.length();
			s = s.substring(0, y - 1);
		}
		if (s.endsWith(".")) {
			y = s.length();
			s = s.substring(0, y - 1);
		}

		if (s.startsWith("0.")) {
			s = s.substring(1);
		} else if (s.startsWith("-0.")) {
			s = "-" + s.substring(2);
		}

		return s;
	}

	static String Svo(K k) {
		// An hsv colour writes h,s,v and otherwise r,g,b. Alpha is always the fourth value.
		String s = "("; //It could be a hsv
		if (k.hsv) {
			s = s + Svo(k.h) + "," + Svo(k.s) + ","
					+ Svo(k.v) + "," + Svo(k.a);
			s = s + ")";
			return Svf(s);
		} else {
			s = s + Svo(k.r) + "," + Svo(k.g) + ","
					+ Svo(k.b) + "," + Svo(k.a);
			s = s + ")";
			return Svf(s);
		}
	}

	static String Svo(K k, int rndx) {
		String s = "("; //It could be a hsv
		if (k.hsv) {
			s = s + Svo(k.h, rndx) + "," + Svo(k.s, rndx) + "," +
					Svo(k.v, rndx) + "," + Svo(k.a, rndx);
			s = s + ")";
			return Svf(s);
		} else {
			s = s + Svo(k.r, rndx) + "," + Svo(k.g, rndx) + "," +
					Svo(k.b, rndx) + "," + Svo(k.a, rndx);
			s = s + ")";
			return Svf(s);
		}
	}

	static String Svo(Color k) {
		// Channels go through the double formatter, so 255 prints as "255" with no decimals.
		String s = "(" + Svo((double) k.getRed()) + "," + Svo((double) k.getGreen()) + ","
				+ Svo((double) k.getBlue()) + "," + Svo((double) k.getAlpha());
		s = s + ")";
		return Svf(s);
	}

	static String Svo(Point p) {
		return Svf("(" + p.x + "," + p.y + ")");
	}

	static String Svo(Font ft) {
		return Svf("(" + ft.getName() + "," + TA.Svoftstyle(ft) + "," + Svo(ft.getSize2D()) + ")");
	}

	static String Svo(CuCu b) {
		return Svf("(" + b.name + "," + Svo(b.closed) + "," +
				Svo(b.handles) + "," + Svo(b.dpa) + ")");
	}

	static String Svo(QuCu q) {
		return Svf("(" + q.name + "," + Svo(q.closed) + "," +
				Svo(q.handles) + "," + Svo(q.dpa) + ")");
	}

	static String Svo(BSCu b) {
		return Svf("(" + b.name + "," + Svo(b.closed) + "," + Svo(b.handles) + "," +
				Svo(b.dpa) + "," + Svo(b.boa) + "," + Svo(b.pw) + "," +
				Svo(b.pk) + "," + Svo(b.shadw) + "," + Svo(b.shadk) + ")");
	}

	static String Svo(dP p) {
		return Svf("(" + Svo(p.x) + "," + Svo(p.y) + ")");
	}

	static String Svo(dP p, int rndx) {
		return Svf("(" + Svo(p.x, rndx) + "," + Svo(p.y, rndx) + ")");
	}

	static String Svo(dP[] list) {
		String s = "{";
		for (int i = 0; i < list.length; i++) {
			if (i > 0) {
				s = s + ",";
			}
			if (list[i] == null) {
				// Null points are written as the word null. The PCL and PCR array forms do not
				// check for null.
				s = s + "null";
			} else {
				s = s + Svo(list[i]);
			}
		}
		s = s + "}";
		return Svf(s);
	}

	static String Svo(PCL p) {
		return Svf("(" + Svo(p.va) + ")");
	}

	static String Svo(PCL[] list) {
		String s = "{";
		for (int i = 0; i < list.length; i++) {
			if (i > 0) {
				s = s + ",";
			}
			s = s + Svo(list[i]);
		}
		s = s + "}";
		return Svf(s);
	}

	static String Svo(PCR rp) {
		return Svf("(" + Svo(rp.rec) + ")");
	}

	static String Svo(PCR[] list) {
		String s = "{";
		for (int i = 0; i < list.length; i++) {
			if (i > 0) {
				s = s + ",";
			}
			s = s + Svo(list[i]);
		}
		s = s + "}";
		return Svf(s);
	}

	static String Svo(XYZ d) {
		return Svf("(" + Svo(d.x) + "," + Svo(d.y) + "," + Svo(d.z) + ")");
	}

	static String Svo(XYZ d, int rndx) {
		return Svf("(" + Svo(d.x, rndx) + "," + Svo(d.y, rndx) + "," + Svo(d.z, rndx) + ")");
	}

	static String Svo(Img img) {
		return Svf("(img params here)");
	}

	static String Svo(Rec r) {
		return Svf("(" + Svo(r.x) + "," + Svo(r.y) + "," + Svo(r.w) + "," + Svo(r.h)
				+ "," + Svo(r.pk) + "," + Svo(r.fk) + ")");
	}

	static String Svo(Sh sh) {
		return Svf("Coming soon Sh:");
	}

	static String Svo(Rectangle r) {
		return Svf("(" + Svo((double) r.x) + "," + Svo((double) r.y) + "," + Svo((double) r.width)
				+ "," + Svo((double) r.height) + ")");
	}

	static String Svo(TA ta) {

		// Written only when the host is registered in LSpPh. Otherwise an error string is returned
		// in place of the tuple.
		if (LSpPh.containsKey(ta.host)) {
			return Svf("(" + ta.host + "," + ta.pos + "," + Svo(ta.tecon) + Svo(ta.lscprec.rect)
					+ "," + Svo(ta.fk)
					+ "," + Svo(ta.bk)
					+ "," + Svo(ta.ck)
					+ "," + Svo(ta.tecon) + ")");
		} else {
			return "Svo(TA) bad LSpP";
		}
	}

	static String Svo(LSpP lspp) {
		// The field layout depends on hosttype. "other" omits the host, only "LSpP" includes pos,
		// and unknown types give a message.
		if (lspp.hosttype.equals("LF")) {
			return Svf("(" + lspp.host + "," + lspp.ori
					+ "," + Svo(lspp.div) + "," + Svo(lspp.rsw) + ")");
		}

		if (lspp.hosttype.equals("other")) {
			return Svf("(" + lspp.ori + "," + Svo(lspp.div) + "," + Svo(lspp.rsw) + ")");
		}
		if (lspp.hosttype.equals("LSpP")) {
			return Svf("(" + lspp.host + "," + lspp.pos + "," + lspp.ori + "," + Svo(lspp.div)
					+ "," + Svo(lspp.rsw) + ")");
		}
		return Svf("No Svo(" + lspp.name + ") for" + lspp.hosttype);
	}

	static String Svo(Sl sl) {
		// Each slider type has its own layout. Any type not listed is written with the numeric
		// fields v, ll and ul.
		if (sl.type.equals("Sa")) {
			return Svf("(" + sl.name + "," + sl.type + "," + Svo(sl.v) +
					"," + Svo(sl.svals) + "," + Svo(sl.tl) + "," + sl.hostlp.name + "," + Svo(sl.save) + ")");
		}

		if (sl.type.equals("K")) {
			return Svf("(" + sl.name + "," + sl.type + "," + Svo(sl.k) + "," + Svo(sl.tl) + ","
					+ sl.hostlp.name + "," + Svo(sl.k.hsv) + "," + Svo(sl.save) + ")");
		}
		if (sl.type.equals("dP")) {
			return Svf("(" + sl.name + "," + sl.type + "," + Svo(sl.dp)
					+ "," + Svo(sl.dpll) + "," + Svo(sl.dpul) + "," + Svo(sl.tl)
					+ "," + sl.hostlp.name + "," + Svo(sl.boxy) + "," + Svo(sl.save) + ")");
		}
		if (sl.type.equals("XYZ")) {
			return Svf("(" + sl.name + "," + sl.type + "," + Svo(sl.xyz)
					+ "," + Svo(sl.xyzll) + "," + Svo(sl.xyzul) + "," + Svo(sl.tl)
					+ "," + sl.hostlp.name + "," + Svo(sl.save) + ")");
		}

		return Svf("(" + sl.name + "," + sl.type + "," + Svo(sl.v) + "," + Svo(sl.ll) + ","
				+ Svo(sl.ul) + "," + Svo(sl.tl)
				+ "," + sl.hostlp.name + "," + Svo(sl.save) + ")");
	}

	static String Svo(Bu b) {
		return Svf("(" + b.name + "," + b.type + "," + Svo(b.labels)
				+ "," + Svo(b.i) + "," + Svo(b.lb)
				+ "," + Svo(b.tl) + "," + b.hostlp.name + ")");
	}
}
