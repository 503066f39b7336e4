import java.util.Hashtable;

/**
 * Each argX reads one X from the argument stream. The int overloads with 1 mostly define a named
 * value and store it in the matching static table, or look one up by name.
 */
class Te extends Thread   {  

  M parent;
  XYZ xyz;
  K k;
  LP lp;
  LC lc;

  /**
   * These tables are static, so every Te instance and thread shares one namespace per kind. A
   * later definition under the same name replaces the earlier one.
   */
  static Hashtable dh = new Hashtable();
  static Hashtable Kh = new Hashtable();
  static Hashtable Sah = new Hashtable();
  static Hashtable Slh = new Hashtable();
  static Hashtable Buh = new Hashtable();
  static Hashtable LPh = new Hashtable();
  static Hashtable LCh = new Hashtable();
  static Hashtable dPh = new Hashtable();
  static Hashtable Cih = new Hashtable();
  static Hashtable FFTh = new Hashtable();
  static Hashtable Wavh = new Hashtable();
  static Hashtable Waveh = new Hashtable();
  static Hashtable Menuh = new Hashtable();
  static Hashtable XYZh = new Hashtable();

  LSpP argLSpP(int m) {
    LSpP a = null;
    String n = "";
    // The unnamed form returns the value as is and consumes no closing parenthesis. Only the named
    // form below ends with argcp().
    if (m!=1) {
      Object[] o = dtv();
      String ht = ght(o);
      if (ht.equals("LSpP"))
        return LSpPvo(o);
      return a;
    }
    n = argSop(1);

    String ori = "vert";
    double div = 50.;
    double rsw = 0.5;

    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("LSpP")) {
      String pos = argcS(2);
      if (argc())  
        ori = argS(2);
      if (argc())  
        div = argd();
      if (argc())  
        rsw = argd();
      a = new LSpP(parent, n, LSpPvo(o), pos, ori, div, rsw);
    } 
    else if (ht.equals("LF")) {
      if (argc())  
        ori= argS(2);
      if (argc())  
        div = argd();
      if (argc())  
        rsw = argd();
      // An LF head takes no position argument, unlike the LSpP head.
      a = new LSpP(parent, n, LFvo(o), ori, div, rsw);
    }
    else 
    argt("LSpP", o);

    argcp();
    return a;
  }


  LP argLP() {
    return argLP(0);
  }

  LP argLP(int m) {
    LP mlp = null;
    boolean bb=(false);
    boolean b = argop();
    String n = "";
    // Only the named form registers in LPh, and only a non-null result. An LP or Menu head leaves
    // mlp null here, so nothing is stored.
    if (m==1) {
      n = argS(1);
      bb = argop();
    }
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("LP")) {
      if (m != 1)
        mlp = LPvo(o);
    } else if (ht.equals("Menu")) {
      if (m != 1)
        mlp = LPvo(o);
    } else if (ht.equals("LSpP"))
      mlp = new LP(n, LSpPvo(o), argcS(2), argcRec());
    else 
    argt("LP", o);
    // Each argop() that succeeded must be matched by one argcp() after all arguments are read. The
    // named form may open two.
    if (b)
      argcp();
    if (bb)
      argcp();
    if (m==1)
      if (mlp != null)
        LPh.put(n, mlp);
    return mlp;
  }

  Bu argBu() {
    return argBu(1);
  }

  Bu argBu(int m) {
    Bu llbu = null; 
    // The named form only looks up Buh. An unknown name reports through argt and returns null.
    if (m==1) {
      String s = argS(1);
      if (Buh.containsKey(s))
        return (Bu)Buh.get(s);
      else 
      argt("Bu", s);
      return llbu;
    } 
    boolean b = argop();
    String n = (String) argS(m, "Bu");
    String type = "rotary";
    String[] labels;
    // "ndp" gets two labels, the second empty.
    if (n.equals("ndp"))
      labels = new String[]{"Next Demo", ""};
    else 
    labels = new String[]{n};
    int i = 0;
    boolean lb = true;
    dP mdp = new dP(-1000, -1000);
    LP bulp = lp;
    if (argc())  {
      type = argS(true);
      if (argc())  {
        labels = argSa();
        if (argc())  {
          i = argi();
          if (argc())  {
            lb = argcbo();
            if (argc())  {
              mdp = argdP();
              if (argc())  
                bulp = argLP();
            }
          }
        }
      }
    } 
    llbu = new Bu(n, bulp, type, labels, i, lb, mdp);
    if (b)
      argcp();
    return llbu;
  }

  Menu argMenu() {
    return argMenu(1);
  }

  Menu argMenu(int m) {
    Menu lmenu = null; 
    if (m==1) {
      String s = argS(1);
      if (Menuh.containsKey(s))
        return (Menu)Menuh.get(s);
      else 
      argt("Menu", s);
      return lmenu;
    } 
    boolean b = argop();
    String n = (String) argS(m, "Menu");
    String type = "rotary";
    String[] labels;
    if (n.equals("ndp"))  
      labels = new String[]{"Next Demo", ""};
    else 
    labels = new String[]{n};
    int i = 0;
    boolean lb = true;
    dP mdp = new dP(-1000, -1000);
    // Defaults to the layout registered as "lp1". It is null if that name was never defined.
    LP menulp = (LP)LPh.get("lp1");
    if (argc())  {
      type = argS(true);
      if (argc())  {
        labels = argSa();
        if (argc())  {
          i = argi();
          if (argc())  {
            lb = argcbo();
            if (argc())  {
              mdp = argdP();
              if (argc())  
                menulp = argLP();
            }
          }
        }
      }
    } 
    lmenu = new Menu(n, menulp, type, labels, i, lb, mdp);
    if (b)
      argcp();
    return lmenu;
  }

  Sl argSl() { 
    return argSl(1);
  }

  Sl argSl(int m) { 
    Sl msl = null; 
    if (m==1) {
      String n = (String) argS(true);
      if (Slh.containsKey(n))
        return (Sl)Slh.get(n);
      else 
      argt("Sl", n);
      return msl;
    } 
    boolean b = argop();
    dP tl = new dP(-1000, -1000);  
    String[] svals = null;
    double v = 42.;
    String type = "i"; 
    double mll = 0.;
    double mul = 360.;
    String n;
    n = (String) argS(true);
    // A value preset in dh for this name overrides the default and is removed, so it applies to
    // one slider only and forces the type to "r". If it falls outside 0..360 the range becomes
    // value ±200: 500 gives 300..700.
    if (dh.containsKey(n)) {
      v = dhg(n);
      dh.remove(n);
      type= "r";
      if ((mll>v)||(v>mul)) {
        mll=v-200.;
        mul=v+200.;
      }
    }
    boolean save = true;
    boolean hsv = true;
    dP ldp  = new dP(42, 42);
    boolean boxy = true;
    K  lk = new K(60.0, 1.0, 1.0, 66.0);
    dP dpll = new dP(-200, -200);
    dP dpul = new dP(400, 400);
    XYZ lxyz = new XYZ(42., 42., 42.);
    XYZ lxyzll = new XYZ(0., 0., 0.);
    XYZ lxyzul = new XYZ(100., 100., 100.);
    // The tables are checked in this order and the first hit sets the type, so a name in both Sah
    // and Kh becomes "Sa". An explicit type argument below overrides it.
    if (Sah.containsKey(n)) {
      type = "Sa";
      svals = (String[]) Sah.get(n);
    } else if (Kh.containsKey(n)) {
      type = "K";
      lk = (K)Kh.get(n);
    } else if (dPh.containsKey(n)) {
      type = "dP";
      ldp = (dP)dPh.get(n);
      tta("aSl type dP:"+Svo(ldp));
    } else if (XYZh.containsKey(n)) {
      type = "XYZ";
      lxyz = (XYZ)XYZh.get(n);
      tta("aSl type XYZ:"+Svo(lxyz));
    } else if (n.equals("ftname")) {
      type = "Sa";
      v = 9.;
      svals = Sahg("Fta");
      save = false;
    } 
    // Optional arguments are positional. Each argc() gates the next one, so a later one cannot be
    // given without all before it.
    if (argc()) {
      type = argS(false);
      if (type.equals("d"))  
        type= "r";
      if (argc()) 
        if (type.equals("K"))  {
        k = argK();
        hsv = k.hsv;
        if (argc()) {
          tl = argdP();
          if (argc()) {
            // This assigns the instance field lp, not a local. Later argBu and argSl calls in this
            // Te then default to this layout.
            lp = argLP();
            if (argc()) {
              hsv = argbo();
              if (argc()) 
                save = argbo();
            }
          }
        }
      } else if (type.equals("dP"))  {
        ldp = argdP();
        // Without explicit bounds, the range is a 250-wide box centred on the point: (100,50)
        // gives (-25,-75) to (225,175).
        dpll = new dP(ldp.x-125., ldp.y-125.);
        dpul = new dP(ldp.x+125., ldp.y+125.);
        boxy = true;
        if (argc()) {
          dpll = argdP();
          if (argc()) {
            dpul = argdP();
            if (argc()) {
              tl = argdP();
              if (argc()) {
                lp = argLP();
                if (argc()) {
                  boxy = argbo();
                  if (argc()) 
                    save = argbo();
                }
              }
            }
          }
        }
      } else if (type.equals("XYZ"))  {
        lxyz = argXYZ();
        lxyzll = new XYZ(0., 0., 0.);
        lxyzul = new XYZ(100., 100., 100.);
        if (argc()) {
          lxyzll = argXYZ();
          if (argc()) {
            lxyzul = argXYZ();
            if (argc()) {
              tl = argdP();
              if (argc()) {
                lp = argLP();
                if (argc()) 
                  save = argbo();
              }
            }
          }
        }
      } else if (type.equals("Sa"))  {
        v = argd();
        if (argc()) {
          svals = argSa();
          if (argc()) {
            tl = argdP();
            if (argc()) {
              lp = argLP();
              if (argc()) 
                save = argbo();
            }
          }
        }
      } else {  // numeric types: r or i
        v = argd();
        if (argc()) {  
          if (type.equals("i"))  
            mll=argi() ;
          else if  (type.equals("r")) 
            mll=argd();
          if (argc()) {  
            if (type.equals("i"))  
              mul = argi() ;
            else if  (type.equals("r")) 
              mul=argd();
            if (argc()) {
              tl = argdP();
              if (argc()) {
                lp = argLP();
                if (argc()) 
                  save = argbo();
              }
            }
          }
        }
      }
    }
    if (b)
      argcp();
    // The "i" form truncates toward zero: v 3.7 with bounds 0.9..9.9 gives 3, 0 and 9.
    if (type.equals("i"))
      msl = new Sl(n, lp, type, (int)v, (int)mll, (int)mul, tl, save);
    else if (type.equals("r"))
      msl = new Sl(n, lp, type, v, mll, mul, tl, save);
    else if (type.equals("Sa"))
      msl = new Sl(n, lp, type, (int)v, svals, tl, save);
    else if (type.equals("K"))
      msl = new Sl(n, lp, type, lk, tl, hsv, save);
    else if (type.equals("dP"))
      msl = new Sl(n, lp, type, ldp, dpll, dpul, tl, boxy, save);
    else if (type.equals("XYZ"))
      msl = new Sl(n, lp, type, lxyz, lxyzll, lxyzul, tl, save);
    return msl;
  }

  TA argTA() {
    return argTA(0);
  }

  TA argTA(int m) {
    TA mta = null;
    if (m!=1) {
      Object[] o = dtv();
      String ht = ght(o);
      if (ht.equals("TA")) 
        return TAvo(o);
      else {
        argt("TA", o);
        return mta;
      }
    }
    String n = argSop(1);
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("LSpP")) {
      Rec lscprec = new Rec(0., 0., 500., 300.);
      K fk = new K(30., 0., 0., 255.);
      K bk = new K(225., 200., 150., 255.);
      K ck = new K(40., 0., 0., 255.);
      String pos = argcS(2);
      boolean tecon = argcbo();
      // A rectangle, once given, must be followed by all three colours, since they are read
      // unconditionally.
      if (argc()) { 
        lscprec = new Rec(argRec());
        fk = new K(argcK());
        bk = new K(argcK());
        ck = new K(argcK());
      }
      mta = new TA(parent, n, LSpPvo(o), pos, tecon, lscprec, fk, bk, ck);
    } else 
    argt("TA", o);
    argcp();
    return mta;
  }

  LC argLC() {
    return argLC(0);
  }

  LC argLC(int m) {
    LC mlc = null;
    boolean bb=(false);
    boolean b = argop();
    String n = "";
    if (m == 1) {
      n = argS(1);
      bb = argop();
    }
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("LSpP")) {
      String pos = argcS(2);
      Rec ra = argcRec();
      Rec rb = argcRec();
      mlc = new LC(parent, n, LSpPvo(o), pos, ra, rb);
    } else if (ht.equals("LC")) 
      mlc = LCvo(o);
    else 
    argt("LC", o);
    if (b)
      argcp();
    if (bb)
      argcp();
    if (m==1) 
      if (mlc != null)
        LCh.put(n, mlc);
    return mlc;
  }

  LC orgargLC(int m) {
    LC mlc = null;
    boolean bb=(false);
    boolean b = argop();
    String n = "";
    if (m==1) {
      n = argS(1);
      bb = argop();
    }
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("LSpP")) 
      mlc = new LC(parent, n, LSpPvo(o), argcS(2), argcRec(), argcRec());
    else if (ht.equals("LC")) 
      mlc = LCvo(o);
    else 
    argt("LC", o);
    if (b)
      argcp();
    if (bb)
      argcp();
    if (m==1) 
      if (mlc != null)
        LCh.put(n, mlc);
    return mlc;
  }

  Tu argTu() { 
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("Tu")) 
      return Tuvo(o);
    else {
      argt("Tu", o);
      return null;
    }
  }
  Tu argTu(int i) { 
    Tu a = null; 
    boolean b = argop();
    String n;
    n = (String) argS(i, "Tu");
    K kk = new K(0, 0, 0);
    if (argc()) 
      kk = argK();
    // A further argument is read as an LC. Otherwise the instance field lc is used.
    if (argc()) 
      a = new Tu(parent, n, argLC(), kk); 
    else 
    a = new Tu(parent, n, lc, kk);
    if (b)
      argcp();
    return a;
  }


  K argK() { 
    K kk = null; 
    boolean b = argop();
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("K")) 
      kk = new K(Kvo(o));
    else if (ht.equals("XYZ")) 
      kk = new K(xyz.x, xyz.y, xyz.z);
    else if (ht.equals("d")) 
      {
        double a = 255.;
        // One number gives K((int)value), truncating it. Three or four give hue, saturation, value
        // and alpha, with alpha 255 when omitted.
        double ihr = (dvo(o));
        if (argc()) {
          double sg = argd();
          double vb = argcd();
          if (argc())  
            a = argd();
          kk = new K(ihr, sg, vb, a);
        } else 
        kk = new K((int)ihr);
      } else if (ht.equals("S") && Svo(o).equals("")) 
      kk = new K();
    else 
    argt("K", o);
    if (b)
      argcp();
    return kk;
  }
  K argK(int i) { 
    boolean b = argop();
    String n = (String) argS(i, "K");
    K kk;
    kk = argcK();
    // Only a non-null colour is registered.
    if (kk != null)
      Kh.put(n, kk);
    if (b)
      argcp();
    return kk;
  }


  Ci argCi() { 
    Ci a = new Ci();
    boolean b = argop();
    // An empty pair of parentheses yields the default Ci with no further reading.
    if (b && argcp())
      return a;
    boolean bb = argop();
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("Ci")) 
      a = Civo(o);
    else if (ht.equals("dP")) { 
      a.cp = dPvo(o);
      if (bb) 
        argcp();
      if (argc()) {  
        a.r = argd();
        // In the dP form one radius sets r, rx and ry. The "d" form below instead reads r and rx
        // as two separate values.
        a.rx = a.r ;
        a.ry =  a.r;
        if (argc()) {  
          a.ry = argd();
          if (argc()) {  
            a.pk = argK();
            if (argc()) { 
              a.pw = argd(); 
              if (argc()) 
                a.fk = argK();
            }
          }
        }
      }
      // com() runs only after every field is set, so it sees the final radii and colours.
      a.com();
    } else if (ht.equals("d")) {  
      a.cp = new dP(dvo(o), argcd());         
      if (bb)  
        argcp();
      if (argc()) {
        a.r = argd();
        a.rx = argd();
        if (argc()) {  
          a.ry = argd();
          if (argc()) {  
            a.pk = argK();
            if (argc()) { 
              a.pw = argd(); 
              if (argc())  
                a.fk = argK();
            }
          }
        }
      }
      a.com();
    } else if (ht.equals("S") && Svo(o).equals("")) 
      a = new Ci();
    else 
    argt("Ci", o);
    if (b)
      argcp();
    return a;
  }

  Ci argCi(int i) { 
    boolean b = argop();
    Ci a = new Ci();
    String n;
    n = (String) argS( true );
    if (b) {
      a = argcCi();
      argcp();
    }
    // This stores an entry even without parentheses, when it is the default Ci. It replaces any
    // entry of the same name.
    Cih.put(n, a);
    return a;
  }



  FFT argFFT() {
    FFT a = null;
    String fn = (String) argS( true );
    // An empty file name returns null. Otherwise one FFT is cached per file name.
    if (!fn.equals(""))  
      if (FFTh.containsKey(fn))
        a = (FFT)FFTh.get(fn);
      else {
        a = new FFT(parent, fn);
        if (a != null)
          FFTh.put(fn, a);
      }
    return a;
  }

  FFT argFFT(int i) {
    boolean b = argop();
    String n = (String) argS(i, "FFT");
    FFT a = new FFT(parent, n);
    if (a != null)
      FFTh.put(n, a);
    if (b)
      argcp();
    return a;
  }



  Wav argWav() {
    Wav a = null;
    String n = (String) argS( true );
    if (Wavh.containsKey(n))  
      a = (Wav)Wavh.get(n);
    else {
      a = new Wav(parent, n);
      if (a != null)
        Wavh.put(n, a);
    }
    return a;
  }

  Wav argWav(int i) {
    boolean op = false;
    Wav a;
    String n = (String) argS(i, "Wav");
    if (argop()) {
      op = true;
      String fn = (String) argS( true );
      // The literal "FiDi" is replaced by the result of FiDi() before the Wav is built.
      if (fn.equals("FiDi"))
        fn = FiDi();
      if (argc()) {
        a = new Wav(parent, n, fn, argl());
      } else
      a = new Wav(parent, n, fn);
    } else { 
      if (argc()) {
        String fn = (String) argS(false);
        if (fn.equals("FiDi"))
          fn = FiDi();
        if (argc())
          a = new Wav(parent, n, fn, argl());          
        else 
        a = new Wav(parent, n, fn);
      } else
      a = new Wav(parent, n);
    } 
    // A missing closing parenthesis is only reported; the Wav is still returned and stored.
    if ((op) && !argcp())
      tta("argWav expecting close paren");
    if (a == null)
      tta("Te.argWav is null");
    else {
      tta("Te.argWav("+i+") n:"+n+"  argWav a is go");
      Wavh.put(n, a);
    }
    return a;
  }

  Wave argWave() {
    Wave a = null;
    boolean op = false;
    String n = (String) argS(1, "Wave");
    // For FiDi the table key becomes the Wave's own name, not the typed argument.
    if (n.equals("FiDi")||n.equals("fidi")) {
      a = new Wave(parent, FiDi());
      n = a.name;
    } else 
    a = new Wave(parent, n, 16, 44100.0F, 2, 10.0);
    if (a == null)
      tta("Te.argnuWave is null");
    Waveh.put(n, a);
    tta("Te.argWave  Waveh.put n:"+n);
    return a;
  }

  Wave argWave(int i) { 
    Wave a = null; 
    tta("rebuild argWave(int i)");
    return a;
  }


  Wavegraph argWavegraph() {
    Wavegraph a = null;
    return a;
  }

  Wavegraph argWavegraph(int i) {
    Wavegraph a = null;
    return a;
  }



  Menu argdefMenu() {
    Menu a = null;
    boolean b = argop();
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("Menu")) {
      a = Menuvo(o);
    } else {
      argt("Menu", o);
    }
    if (b) {
      argcp();
    }
    return a;
  }

}  // end class Te
