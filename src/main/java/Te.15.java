import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// Interpreter thread: static lookup tables, helpers that clear, bury and convert stored
// values, mouse dispatch to the drawing objects, and table setup.

class Te extends Thread {

	double[] da;
	M parent;
	Fio fio;
	LC lc;
	CC cc;
	TA ta;

	/** Names that are buried (hidden from menus and lists). */
	static Hashtable Buryh = new Hashtable();
	/** Group names. */
	static Hashtable Gmh = new Hashtable();

	/** Named double values. */
	static Hashtable dh = new Hashtable();
	/** Named double arrays. */
	static Hashtable dah = new Hashtable();
	/** Named boolean values. */
	static Hashtable boh = new Hashtable();
	/** Named colors. */
	static Hashtable Kh = new Hashtable();
	/** Named string arrays. */
	static Hashtable Sah = new Hashtable();

	/** All primitive (built-in command) names mapped to "SP". */
	static Hashtable Primh = new Hashtable();
	/** Method bodies, including the render method. */
	static Hashtable Methbodyh = new Hashtable();
	/** LP objects by name. */
	static Hashtable LPh = new Hashtable();

	/**
	 *  Clear most entries
	 */
	public void clearmost(String s) {
		tta("Te.clearmost");
		rmlib("d");
		rmlib("bo");
		rmlib("S");
		rmlib("Sa");
		rmlib("K");
		Gmrm();
		Gprm();
		Buryrm();
		rmlib("CuCu");
		rmlib("QuCu");
		rmlib("BSCu");
		rmlib("dP");
		rmlib("LL");
		rmlib("Sl");
		rmlib("Bu");
		if (LPh.containsKey("lp1")) {
			((LP) LPh.get("lp1")).clearmost();
			((LP) LPh.get("lp1")).nexty =
					LP.thirty;
		}
		rmlib("XYZ");
		rmlib("Img");
		rmlib("P");
		rmlib("Rec");
		rmlib("Tu");
		rmlib("Meth");
		rmlib("Metharg");
		rmlib("Methbody");
		rmlib("Trig");
		rmlib("Ci");
		rmlib("FFT");
		rmlib("Wav");
		rmlib("Wave");
		rmlib("Wavegraph");
		rmlib("Menu");
		rmlib("LSort");
		rmlib("Aux");
		rmlib("Sc");
		rmlib("PP");
		rmlib("XYZa");
		lc.init();
		if (ta != null) {
			ta.replaceRange("", 0, ta.getText().length());
			ta.setCaretPosition(0);
		}
		cc.chatlbu.reset();
		parent.rerun(s);
	}

	String[] VectoSa(Vector vec)
	{
		int z = vec.size();
		String[] sa = new String[z];
		for (int i = 0; i < z; i++) {
			sa[i] = (String) vec.elementAt(i);
		}
		return sa;
	}

	/** Add an object (or every member of a group) to the bury hashtable so it is hidden from menus and lists. */
	void bury(String s) {
		if (Gmh.containsKey(s)) {
			String members = lGroup(s);
			StringTokenizer st = new StringTokenizer(members, ",", false);
			while (st.hasMoreTokens()) {
				Buryh.put(st.nextToken(), "h");
			}
			return;
		}
		Buryh.put(s, "h");
	}

	/** Remove an object (and the members of a group) from the bury hashtable, making it visible again */
	void unbury(String s) {
		if (Gmh.containsKey(s)) {
			String members = lGroup(s);
			StringTokenizer st = new StringTokenizer(members, ",", false);
			String r = "";
			while (st.hasMoreTokens()) {
				r = st.nextToken();
				if (Buryh.containsKey(r)) {
					Buryh.remove(r);
				}
			}
		}
		if (Buryh.containsKey(s)) {
			Buryh.remove(s);
		}
	}

	public void plotSa(String[] sa) {
		plotSa(fio, sa);
	}

	/** Write a string array to tempfh and plot it. */
	public static void plotSa(Fio fio, String[] sa) {
		fio.wopen("tempfh", "temppf.txt");
		for (int i = 0; i < sa.length; i++) {
			fio.writeBytes("tempfh", sa[i].trim() + "\n");
		}
		plotfile(fio, "temppf.txt");
	}

	/** Plot a line given as a string. */
	void plotS(String s) {
		fio.plotS(s);
	}

	public void plotfile(String fn) {
		plotfile(fio, fn);
	}

	/** Plotting a file currently does nothing. */
	public static void plotfile(Fio fio, String fn) {
	}

	/** Excecute the string com in a separate process, and catch the output */
	public String[]   exec(String com) {
		String[] s = new String[1000];
		Process myp;
		DataInputStream res;
		int i = 0;

		try {
			tta("start outer  tried");
			myp = Runtime.getRuntime().exec(com);
			tta("got myp");
			res =
					new DataInputStream(new BufferedInputStream(myp.getInputStream()));
			i = 0;
			tta("begin inner");
			try {
				while ( (s[i++] = res.readLine()) != null) {}res.close();
				tta("fully tried");
			}
			catch (Exception e) {}
		}
		catch (Exception e) {
			tta("error:" + e);
		}
		return s;
	}

	/** Add n.r to the render method, creating it if needed. */
	public  void  ar(String n) {
		if (Methbodyh.containsKey("render")) {
			String body = (String) Methbodyh.get("render");
			int i = body.indexOf(n + ".r");
			if (i == -1) {
				body = " " + n + ".r " + body;
				Methbodyh.put("render", body);
			}
		}
		else {
			teS("mk render(" + n + ".r)");
		}
	}

	/** Remove n.r from the render method. */
	public static void rr(String n) {
		if (Methbodyh.containsKey("render")) {
			String body = (String) Methbodyh.get("render");
			int i = body.indexOf(n + ".r");
			if (i > 0) {
				body = body.substring(0, i) +
						body.substring(i + 2 + n.length());
			}
			Methbodyh.put("render", body);
		}
	}

	public void mddphh(LC lc, dP dp) {
		Enumeration enk = lc.hh.keys();
		while (enk.hasMoreElements()) {
			String n = (String) enk.nextElement();
			Object[] o = dtvp0(n, 1);
			String ht = (String) o[0];
			if (ht.equals("CuCu")) {
				CuCuvo(o).mddp(dp);
				continue;
			}
			if (ht.equals("Wav")) {
				Wavvo(o).mddp(dp);
			}
		}
	}

	/** Dispatches a mouse press to the handled elements of lc. */
	public void mpdphh(LC lc, dP dp) {
		Enumeration enk = lc.hh.keys();
		if (!enk.hasMoreElements()) {
			tta("Te.mpdphh no keys man");
		}
		while (enk.hasMoreElements()) {
			String n = (String) enk.nextElement();
			Object[] o = dtvp0(n, 1);
			String ht = (String) o[0];

			if (ht.equals("CuCu")) {
				CuCuvo(o).mpdp(dp);
				continue;
			}
			if (ht.equals("Wav")) {
				tta("Te.mpdphh mousePressed element ht:Wav");
				Wavvo(o).mpdp(dp);
				continue;
			}
			if (ht.equals("Wave")) {
				tta("Te.mpdphh mousePressed element ht:Wave");
				continue;
			}
			if (ht.equals("Wavegraph")) {
				tta("Te.mpdphh mousePressed element ht:Wavegraph");
				Wavegraphvo(o).mpdp(dp);
				continue;
			}
			if (ht.equals("LC")) {
				tta("Te.mpdphh  Do something Robin");
				continue;
			}
		}
	}

	public void mmdphh(LC lc, dP dp) {
		Enumeration enk = lc.hh.keys();
		while (enk.hasMoreElements()) {
			String n = (String) enk.nextElement();
			Object[] o = dtvp0(n, 1);
			String ht = (String) o[0];
			if (ht.equals("CuCu")) {
				CuCuvo(o).mmdp(dp);
				continue;
			}
			if (ht.equals("Wav")) {
				Wavvo(o).mmdp(dp);
				continue;
			}
			if (ht.equals("Wavegraph")) {
				Wavegraphvo(o).mmdp(dp);
			}
		}
	}

	public void mrdphh(LC lc, dP dp) {
		Enumeration enk = lc.hh.keys();
		while (enk.hasMoreElements()) {
			String n = (String) enk.nextElement();
			Object[] o = dtvp0(n, 1);
			String ht = (String) o[0];
			if (ht.equals("CuCu")) {
				CuCuvo(o).mrdp(dp);
				continue;
			}
			if (ht.equals("Wav")) {
				Wavvo(o).mrdp(dp);
				continue;
			}
			if (ht.equals("Wavegraph")) {
				Wavegraphvo(o).mrdp(dp);
			}
		}
	}

	Double S2d(String s) {
		double dd = 0;
		try {
			dd = Double.parseDouble(s);
		}
		catch (NumberFormatException e) {
			tta("Te.S2d s:" + s + " error:" + e.toString());
		}
		return dd;
	}

	/** Turns string array into double array, replacing unparseable elements
	 with previous value,
	 Does not store or name conversion
	 */
	public double[] Sa2da(String[] sa) {
		double[] da = new double[sa.length];
		double oda = 0;
		int totmiss = 0;
		int conmiss = 0;
		int conmissmax = 0;

		for (int i = 0; i < sa.length; i++) {
			try {
				da[i] = Double.parseDouble(sa[i]);
				oda = da[i];
				if (conmiss > 0) {
					if (conmiss > conmissmax) {
						conmissmax = conmiss;
					}
					conmiss = 0;
				}
			}
			catch (NumberFormatException e) {
				da[i] = oda;
				if (conmiss == 0) {
					totmiss++;
				}
				conmiss++;
			}
		}
		if (totmiss > 0) {
			tta("Te.Sa2da totmiss:" + totmiss +
									" conmissmax:" + conmissmax);
		}
		return da;
	}

	/** Turns string array into double array, replacing unparseable elements
	 with previous value,
	 then names and stores the double array as dan */
	public void Sa2da(String[] sa, String dan) {
		double[] da = Sa2da(sa);
		tta("Te.Sa2da dah.put dan:" + dan);
		dah.put(dan, da);
	}

	/** convert String Array to Double Array and store it as dan */
	public void oldSa2da(String[] sa, String dan) {
		double[] da = new double[sa.length];
		for (int i = 0; i < sa.length; i++) {
			da[i] = S2d(sa[i]);
		}
		tta("Te.Sa2da dah.put dan:" + dan);
		dah.put(dan, da);
	}

	/** Converts the stored String Array san to a Double Array and stores it as dan */
	public void Sa2da(String san, String dan) {
		if (Sah.containsKey(san)) {
			String[] sa = (String[]) Sah.get(san);
			Sa2da(sa, dan);
		}
		else {
			tta("Sa2da Sa not found:" + san);
		}
	}


	/* ++++++++++++++++++++++++++++++++++++++++++++
	 Arrays and Hashtables and data
	 */
	/** Fill the tables with the built-in constants and colors, then the primitives. */
	public void nit() {
		boh.put("true", new Boolean(true));
		boh.put("false", new Boolean(false));
		dh.put("PI", new Double(Math.PI));
		dh.put("pi", new Double(Math.PI));
		dh.put("nod", new Double(5));
		/* Colors: H:hue 0-360deg S:saturation 0-1 V:value 0-1 */
		Kh.put("black", new K(0.0, 0.0, 0.0));
		Kh.put("white", new K(255.0, 255.0, 255.0, 255.0));
		Kh.put("gray", new K(0.0, 0.0, 0.31));
		Kh.put("yellow", new K(60.0, 1.0, 1.0));
		Kh.put("magenta", new K(300.0, 1.0, 1.0));
		Kh.put("blue", new K(240.0, 1.0, 1.0));
		Kh.put("cyan", new K(180.0, 1.0, 1.0));
		Kh.put("green", new K(120.0, 1.0, 1.0));
		Kh.put("brown", new K(34.0, 0.9, 0.51));
		Kh.put("gold", new K(46.0, 1.0, 1.0));
		Kh.put("orange", new K(35.0, 1.0, 1.0));
		Kh.put("red", new K(0.0, 1.0, 1.0));
		Kh.put("clear", new K(0, 0, 0, 0));
		Kh.put("bwood", new K(34.7, 0.653, 0.769));
		processPrimitives();
	}

	/** Adds every primitive to the Primitive Hashtable */
	public static void processPrimitives() {
		String[] primitives =
				{
				"argStest", "==", "+=", "-=", "*=", "/=", "++", "--", "+", "-", "*",
				"/", "!", "!=", "<<", ">>", ">>>", ">", ">=", "<", "<=", "isodd",
				"iseven", "&", "&&", "|", "||", "abo", "aboa", "dmd", "fd", "forward",
				"bk", "back", "fdbk", "fdpubk", "bkfd", "tic", "toc", "atuon",
				"atuoff", "rt", "rti", "lt", "lti", "rp", "repeat", "pu", "penup",
				"pd", "pendown", "home", "cs", "cg", "cl", "clearscreen", "3d", "nhcs",
				"prsts", "return", "scvp", "gvp", "gcvp", "resettransform", "sfm",
				"aLC", "asLC", "sLC", "setabg", "jfprep", "jf", "yaw", "syaw", "roll",
				"sroll", "pitch", "spitch", "qcs", "q3dcs", "dons", "doffs", "dobs",
				"ds", "dS", "dcS", "dcvS", "dlS", "drS", "ticS", "swdlS", "swdS",
				"swftsize", "dpS", "dSs", "dcSs", "dpSs", "dSws", "dcSws", "dpSws",
				"mv", "rfd", "tfd", "afd", "srthome", "rthome", "st", "showturtle",
				"ht", "hideturtle", "dt", "sh", "setheading", "spk", "spc",
				"setpencolor", "sfk", "sfc", "setfloodcolor", "gpk", "gpc", "gfk",
				"gfc", "gpw", "spw", "setpensize", "iph", "ips", "ipv", "ipw",
				"shtwTu", "avshtwTu", "mto", "xoron", "xoroff", "aaon", "aaoff",
				"sp", "spmr", "sphr", "gp", "gxp", "gyp", "gh", "gyaw", "gpitch",
				"groll", "ghtw", "grttw", "shtw", "gdto", "dto", "drawtw", "angsub",
				"rMod", "rcMod", "rocMod", "rcoMod", "roMod", "nMod", "lMod", "sMod",
				"stSMod", "dPolyMod", "fPolyMod", "fdPolyMod", "dMod", "for", "while",
				"if", "int", "ceil", "floor", "rndto", "rint", "round", "snap", "min",
				"max", "ave", "time", "deltime", "deldeltim", "delsleep",
				"deldelsleep", "sleep", "pack", "rSlu", "aSl", "sLP", "aTu", "sTu",
				"asTu", "gTu", "sppr", "pr", "prta0", "prta1", "zzz", "Welcome",
				"exit", "bye", "mk", "to", "ct", "cta", "cta1", "mkS", "ada", "asha",
				"abo", "aS", "aS", "aSa", "aeSa", "charat", "lenofS", "Sai", "SeqSai",
				"Saieq", "lenofSa", "dPac", "XYZac", "gSbet", "fw", "lw", "gSbef",
				"gSbey", "contS", "foreach", "foreachSiSa", "foreachchariS",
				"repccrxfy", "repsubSwS", "contS", "io", "iofi", "eqic", "nenull",
				"eqnull", "ne", "eq", "sw", "ew", "chompSa", "chompS", "trimS",
				"concatS", "split", "unshift", "pop", "push", "pushtts", "shift",
				"regex", "comp", "padbS", "padaS", "Sdv", "subS", "runtrig", "runsltrig",
				"Slt", "teS", "newTeS", "newTeSTC", "loadImg", "loadpngImg", "aBu",
				"addLPBu", "dImgBu", "drawImg", "adP", "aPCL", "aPCLa", "aPCR",
				"aPCRa", "adPa", "aXYZa", "aCuCu", "sCuCu", "aQuCu", "sQuCu", "aBSCu",
				"sBSCu", "aXYZ", "aP", "dCi", "fCi", "fdCi", "gpdCi", "gpfCi",
				"gpfdCi", "aRec", "aSh", "dSh", "fSh", "fpkSh", "dfSh", "dcSh",
				"fcSh", "fpkcSh", "dfcSh", "fRecfk", "fRecpk", "fRec", "gfRec",
				"dRecfk", "dRecpk", "dRec", "mRec", "cRec", "ReccontdP", "rbRec",
				"rboff", "saveImggif", "saveImgpng", "saveImgjpg", "pgdP", "psdP",
				"psgp", "pggp", "pggp", "pgRec", "Recgif", "ImgRecjpg", "Recjpg",
				"Recpng", "pff", "mff", "rbgif", "rbImg", "pImg", "rbpng", "rbjpg",
				"aAC", "loadAC", "loadplayAC", "playAC", "loopAC", "stopAC", "playAu",
				"aLF", "asLF", "sLF", "aLSpP", "asLSpP", "sLSpP", "aCC", "exec", "xec",
				"lprm", "plotS", "plott", "plotSa", "plotfile", "pl", "ploff",
				"plon", "plpd", "plpu", "pltofile", "mkplfile", "ppw", "ppr", "help",
				"edit", "ed", "ZZ", "aTA", "asTA", "sTA", "aK", "welcome",
				"sfilescodebase", "schatcodebase", "gfilescodebase", "gchatcodebase",
				"load", "loadSa", "loadda", "Sa2da", "save", "resavename", "savepc",
				"gurli", "gurl", "ropen", "readfile", "writefile", "xstw", "readline",
				"readbyte", "readbe2byte", "readbe2c2byte", "readle2byte",
				"readle2c2byte", "readbe4byte", "readle4byte", "readbytefile",
				"writebytefile", "readchar", "writebyte", "writebe2byte",
				"writebe2c2byte", "writebe4byte", "writele2byte", "writele2c2byte",
				"writele4byte", "writechar", "rmfile", "pwd", "wopen", "write",
				"writeline", "writelines", "close", "rclose", "LCgif", "LCpng",
				"LCjpg", "resave", "sn", "bury", "unbury", "lbury", "buried",
				"listburied", "ungroup", "rungroup", "unregroup", "group", "lgroup",
				"groups", "listgroups", "lMeth", "list", "clearmost", "clearall",
				"drm", "darm", "sharm", "borm", "Srm", "Sarm", "Krm", "LFrm", "TArm",
				"dPrm", "LSpPrm", "LScPrm", "LLrm", "Slrm", "Burm", "LPrm", "LCrm",
				"CCrm", "XYZrm", "Imgrm", "Prm", "Recrm", "Turm", "Methrm",
				"Methargrm", "Methbodyrm", "Trigsrm", "Cirm", "Clrm", "CuCurm",
				"QuCurm", "BSCurm", "FFTrm", "Wavrm", "Waverm", "Wavegraph", "Menurm",
				"LSortrm", "Auxrm", "Scrm", "PPrm", "XYZarm", "lFt", "lall", "ld",
				"lda", "lsha", "lbo", "lboa", "lK", "lS", "lSa", "ltrigs", "lTu",
				"lCuCu", "lQuCu", "lBSCu", "lLF", "lLSpP", "lLScP", "lLL", "lSl",
				"lBu", "lLP", "lLC", "lCC", "lTA", "lP", "ldP", "ldPa", "lPCL",
				"lPCLa", "lPCR", "lPCRa", "lXYZ", "lImg", "lRec", "lSh", "FiDi",
				"DiDi", "fidipath", "rm", "lAC", "lCi", "lFFT", "lWav", "lWave",
				"lWavegraph", "lMenu", "lLSort", "lAux", "lSc", "lPP", "lXYZa",
				"lprim", "rand", "irand", "snod", "mod", "div", "divpo", "abs",
				"radtodeg", "degtorad", "atan", "atan2", "acos", "asin", "cos",
				"sin", "tan", "sqrt", "logbt", "pow", "sss", "exp", "log", "find",
				"replace", "bongoff", "bongon", "logoff", "chat", "savechat", "port",
				"dgrid", "gridoff", "d3dgrid", "aCi", "aFFT", "aLSort", "sWav",
				"aWav", "loadWav", "saveWav", "graphWav", "rbWav", "sWave", "aWave",
				"loadWave", "saveWave", "graphWave", "rbWave", "sWavegraph",
				"aWavegraph", "aWavegraphe", "loadWavegraph", "saveWavegraph",
				"graphWavegraph", "rbWavegraph", "aMenu", "aMenu", "aLSort", "aAux",
				"lknobs", "aSc", "aPP", "aXYZa", "sSa", "shash", }

		;
		for (int j = 0; j < primitives.length; j++) {
			Primh.put(primitives[j], "SP");
		}
	}

}
