import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses typed script arguments from the text in sts. The static tables hold named values, and
 * every Te instance and thread shares them, so a name defined by one script stays visible to the
 * others until it is overwritten.
 */
class Te extends Thread
{
  M parent;
  Fio fio;
  String sts;
  Tu tu;

  static Hashtable boah = new Hashtable();
  static Hashtable Sh = new Hashtable();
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
  static Hashtable XYZh = new Hashtable();
  static Hashtable XYZah = new Hashtable();


  /**
   * Only m == 1 reads a name and registers the result. Other values of m either read a literal
   * "{...}" list or resolve an existing name.
   */
  boolean[] argboa(int m)
  {
    boolean[] boa = null;
    boolean bb = false;
    String n = "";
    if (m == 1) n = argS(10, "boa");
    if (argoc())
    {
      Vector v = new Vector();
      while(!argcc())
      {
        argc();
        v.addElement(new Boolean(argbo()));
      }
      boa = new boolean[v.size()];
      for (int i = 0; i < v.size(); i++) boa[i] = ((Boolean)v.elementAt(i)).booleanValue();
    }
    else
    {
      String t = nnsToke();
      if (boah.containsKey(t))
      {
        Boolean[] Boa = (Boolean[])boah.get(t);
        boa = new boolean[Boa.length];
        for (int i = 0; i < Boa.length; i++) boa[i] = Boa[i].booleanValue();
      }
      else tta("Expected '{' for argboa");
    }
    // Stored as Boolean[] because Hashtable holds objects, not primitives. Line 57 converts it
    // back.
    if (!n.equals("") && boa != null)
    {
      Boolean[] Boa = new Boolean[boa.length];
      for (int i = 0; i < Boa.length; i++) Boa[i] = new Boolean(boa[i]);
      boah.put(n, Boa);
      return boa;
    }
    return boa;
  }

  Point argP()
  {
    Point a = null;
    if (argop())
    {
      a = argP("", dtv());
      argcp();
    }
    else
    {
      Object[] oa = dtv();
      if (argop())
      {
        Object[] ob = dtv();
        a = argP(Svo(oa), ob);
        argcp();
      }
      else a = argP("", oa);
    }
    return a;
  }

  Point argP(String n, Object[] o)
  {
    String ht = ght(o);
    Point a = null;
    // "d" form: a double, then a comma and an int. The cast truncates toward zero, so 3.9 becomes
    // 3.
    if (ht.equals("d")) a = new Point((int)dvo(o), argci());
    else if (ht.equals("P")) a = Pvo(o);
    else if (ht.equals("dP")) a = dPvo(o).p;
    else if (ht.equals("S"))
    {
      // Puts the string's value back in front of the remaining text and parses again, so a named
      // string is read as the point text it holds.
      sts = Svo(o) + sts;
      a = argP();
    }
    else tta("unexpected end to argP ht:" + ht);
    if (a != null && !n.equals("")) Ph.put(n, a);
    return a;
  }

  CuCu argCuCu()
  {
    return argCuCu(0);
  }

  CuCu argCuCu(int i)
  {
    boolean op = argop();
    String n;
    if (i == 0) n = argS(1, "CuCu");
    else n = argS(i, "CuCu");
    CuCu a;
    // Only the plain form reuses a stored CuCu. A nonzero i always builds a new one.
    if (i == 0 && CuCuh.containsKey(n)) a = (CuCu)CuCuh.get(n);
    else
    {
      boolean mc = true;
      boolean h = true;
      // Default control points, used when the optional point list is left out.
      dP[] dpa = new dP[]
      {
        new dP(10,10),
        new dP(15,15),
        new dP(20,20),
        new dP(25,55),
        new dP(30,60),
        new dP(35,65),
        new dP(65,20),
        new dP(70,25),
        new dP(75,30),
        new dP(125,185),
        new dP(130,190),
        new dP(135,195)
      };
      // Trailing arguments are positional. A later one can be given only if every earlier one is
      // present.
      if (argc())
      {
        mc = argbo();
        if (argc())
        {
          h = argbo();
          if (argc()) dpa = argdPa();
        }
      }
      a = new CuCu(parent, n, mc, h, dpa);
    }
    if (op) argcp();
    return a;
  }

  QuCu argQuCu()
  {
    String s = nnsToke();
    if (QuCuh.containsKey(s)) return QuCuhg(s);
    sts = s + sts;
    boolean a = argop();
    String n = argS(1, "QuCu");
    boolean closed = argcbo();
    boolean handles = argcbo();
    argc();
    boolean b = argoc();
    if (!b)
    {
      tta("Missing opening QuCu curly brace");
      return null;
    }
    Vector v = new Vector();
    while (true)
    {
      if (argcc())
      {
        // The closing parenthesis is consumed only if an opening one was read at the start.
        if (a) argcp();
        dP[] dpa = new dP[v.size()];
        for (int i = 0; i < v.size(); i++) dpa[i] = (dP)v.elementAt(i);
        QuCu lqucu = new QuCu(n, closed, handles, dpa);
        // Registering under an existing name replaces the earlier QuCu.
        QuCuh.put(n, lqucu);
        return lqucu;
      }
      else v.addElement(argcdP());
    }
  }

  BSCu argBSCu()
  {
    String s = nnsToke();
    if (BSCuh.containsKey(s)) return BSCuhg(s);
    sts = s + sts;
    boolean a = argop();
    String n = argS(1, "BSCu");
    boolean closed = true;
    boolean handles = true;
    double pw = 3.0;
    K pk = new K(0.0, 0.0, 0.0, 255.0);
    K shadk = new K(Color.black);
    double shadw = 0.0;
    dP[] dpa;
    boolean[] boa;
    if (!argc())
    {
      // Default curve has three points, with only the end points flagged in boa.
      dpa = new dP[]{new dP(0, 0), new dP(50, 100), new dP(100, 0)};
      boa = new boolean[dpa.length];
      boa[0] = true;
      boa[dpa.length - 1] = true;
    }
    else
    {
      closed = argbo();
      handles = argcbo();
      argc();
      dpa = argdPa();
      if (argc())
      {
        boa = argboa();
        if (argc())
        {
          pw = argd();
          if (argc())
          {
            pk = argK();
            if (argc())
            {
              shadw = argd();
              if (argc()) shadk = argK();
            }
          }
        }
      }
      else
      {
        // Requires a non-empty point list. With a single point, boa[0] and boa[dpa.length - 1] are
        // the same entry.
        boa = new boolean[dpa.length];
        boa[0] = true;
        boa[dpa.length - 1] = true;
      }
    }
    if (a) argcp();
    BSCu lbscu = new BSCu(n, closed, handles, dpa, boa, pw, pk, shadw, shadk);
    BSCuh.put(n, lbscu);
    return lbscu;
  }

  dP argdP()
  {
    return argdP(0);
  }

  dP argdP(int i)
  {
    dP ldp = null;
    String n = "";
    boolean b1 = false;
    boolean b2 = false;
    if (i == 1)
    {
      // With i == 1, a name precedes the value and may sit inside its own parentheses. b1 and b2
      // track which parentheses need closing.
      b1 = argop();
      n = argvn();
    }
    b2 = argop();
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("d")) ldp = new dP(dvo(o), argcd());
    else if (ht.equals("P")) ldp = new dP(Pvo(o));
    else if (ht.equals("dP")) ldp = new dP(dPvo(o));
    else if (ht.equals("Sl")) ldp = new dP(Slvo(o).dp);
    else if (ht.equals("dPa"))
    {
      dP[] a = dPavo(o);
      ldp = new dP(a[argosbicsb()]);
      tta("dPa found");
    }
    else argt("dP", o);
    if (b1) argcp();
    if (b2) argcp();
    if (ldp != null && !n.equals(""))
    {
      // i below 10 stores in dPh. Larger values go through dPlocordPhp instead.
      if (i < 10) dPh.put(n, ldp);
      else dPlocordPhp(n, ldp);
    }
    return ldp;
  }

  dP[] argdPa()
  {
    argc();
    boolean b = argoc();
    String s = nnsToke();
    if (dPah.containsKey(s))
    {
      // A named array may be wrapped in braces. If an opening brace was read, its closing brace is
      // consumed here.
      if (b) argcc();
      return dPahg(s);
    }
    else if (!b)
    {
      tta("Missing opening dPa curly brace");
      return null;
    }
    sts = s + sts;
    Vector v = new Vector();
    while (true)
    {
      if (argcc()) break;
      v.addElement(argcdP());
    }
    dP[] dpa = new dP[v.size()];
    for (int i = 0; i < v.size(); i++) dpa[i] = (dP)v.elementAt(i);
    return dpa;
  }

  dP[] argdPa(int i)
  {
    boolean b = argop();
    String n = argS(i, "dPa");
    argc();
    dP[] dpa = argdPa();
    dPah.put(n, dpa);
    if (b) argcp();
    return dpa;
  }

  PCL argPCL()
  {
    return argPCL(0);
  }

  PCL argPCL(int i)
  {
    PCL pcl = null;
    String n = "";
    boolean b1 = false;
    if (i == 1) n = argvn();
    b1 = argop();
    String s = nnsToke();
    if (PCLh.containsKey(s)) pcl = PCLhg(s);
    else
    {
      // Puts the peeked token back so argdPa reads it again. The same push-back pattern is used
      // wherever nnsToke is followed by s + sts.
      sts = s + sts;
      pcl = new PCL(tu, argdPa());
    }
    if (pcl != null) PCLh.put(n, pcl);
    if (b1) argcp();
    return pcl;
  }

  PCL[] argPCLa()
  {
    boolean b = argoc();
    String s = nnsToke();
    if (PCLah.containsKey(s)) return PCLahg(s);
    else if (!b)
    {
      tta("Missing opening PCLa curly brace");
      return null;
    }
    sts = s + sts;
    Vector v = new Vector();
    while (true)
    {
      if (argcc()) break;
      argc();
      v.addElement(argPCL());
    }
    PCL[] pcla = new PCL[v.size()];
    for (int i = 0; i < v.size(); i++) pcla[i] = (PCL)v.elementAt(i);
    return pcla;
  }

  PCL[] argPCLa(int i)
  {
    boolean b = argop();
    String n = argS(i, "PCLa");
    argc();
    PCL[] pcla = argPCLa();
    PCLah.put(n, pcla);
    if (b) argcp();
    return pcla;
  }

  PCR argPCR()
  {
    return argPCR(0);
  }

  PCR argPCR(int i)
  {
    PCR a = null;
    String n = "";
    boolean b1 = false;
    if (i == 1) n = argvn();
    b1 = argop();
    String s = nnsToke();
    // The array table is checked first, so a name present in both tables resolves to an element of
    // the array, selected by a following [index].
    if (PCRah.containsKey(s))
    {
      PCR[] b = PCRahg(s);
      argosb();
      a = b[argi()];
      argcsb();
    }
    else if (PCRh.containsKey(s)) a = PCRhg(s);
    else
    {
      sts = s + sts;
      a = new PCR(tu, argRec());
    }
    if (a != null) PCRh.put(n, a);
    if (b1) argcp();
    return a;
  }

  PCR[] argPCRa()
  {
    boolean b = argoc();
    String s = nnsToke();
    if (PCRah.containsKey(s)) return PCRahg(s);
    else if (!b)
    {
      tta("Missing opening PCRa curly brace");
      return null;
    }
    sts = s + sts;
    Vector v = new Vector();
    while (true)
    {
      if (argcc()) break;
      argc();
      v.addElement(argPCR());
    }
    PCR[] a = new PCR[v.size()];
    for (int i = 0; i < v.size(); i++) a[i] = (PCR)v.elementAt(i);
    return a;
  }

  PCR[] argPCRa(int i)
  {
    boolean b = argop();
    String n = argS(i, "PCRa");
    argc();
    PCR[] a = argPCRa();
    PCRah.put(n, a);
    if (b) argcp();
    return a;
  }

  XYZ argXYZ()
  {
    return argXYZ(0);
  }

  XYZ argXYZ(int i)
  {
    XYZ lxyz = null;
    String n = "";
    boolean b1 = false;
    boolean b2 = false;
    if (i == 1)
    {
      b1 = argop();
      n = argvn();
    }
    b2 = argop();
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("d")) lxyz = new XYZ(dvo(o), argcd(), argcd());
    else if (ht.equals("XYZ")) lxyz = new XYZ(XYZvo(o));
    else if (ht.equals("Sl")) lxyz = new XYZ(Slvo(o).xyz);
    else if (ht.equals("XYZa")) tta("XYZa found");
    else argt("XYZ", o);
    if (b1) argcp();
    if (b2) argcp();
    // Names are registered only for i below 10. Larger i parses the value without storing it.
    if (lxyz != null && !n.equals("") && i < 10) XYZh.put(n, lxyz);
    return lxyz;
  }

  XYZ[] argXYZa()
  {
    boolean b = argoc();
    if (b && argcc()) return null;
    String s = nnsToke();
    if (XYZah.containsKey(s))
    {
      if (b) argcc();
      return XYZahg(s);
    }
    else if (!b)
    {
      tta("Missing opening XYZa curly brace");
      return null;
    }
    sts = s + sts;
    Vector v = new Vector();
    while (true)
    {
      if (argcc()) break;
      v.addElement(argcXYZ());
    }
    XYZ[] xyza = new XYZ[v.size()];
    for (int i = 0; i < v.size(); i++) xyza[i] = (XYZ)v.elementAt(i);
    return xyza;
  }

  XYZ[] argXYZa(int i)
  {
    boolean b = argop();
    String n = argS(i, "XYZa");
    argc();
    XYZ[] xyza = argXYZa();
    // Hashtable rejects null values, so an empty "{}" list is stored as "" instead. Lookups under
    // this name can therefore return a String.
    if (xyza == null) XYZah.put(n, "");
    else XYZah.put(n, xyza);
    if (b) argcp();
    return xyza;
  }

  AudioClip argAC()
  {
    return argAC(0);
  }

  AudioClip argAC(int m)
  {
    AudioClip ac = null;
    String n, fn;
    // Any m other than 1 only looks up an already loaded clip. m == 1 loads a clip from a file
    // name and registers it.
    if (m != 1)
    {
      n = argS(1);
      if (ACh.containsKey(n)) return (AudioClip)ACh.get(n);
      tta("argAC(!1) n:" + n + " returning null");
      return ac;
    }
    boolean b = argop();
    n = argS(2);
    argc();
    fn = argS(2);
    ac = fio.getAC(fn);
    if (ac == null) tta("argAC n:" + n + "  returning null");
    else ACh.put(n, ac);
    if (b) argcp();
    return ac;
  }

  Rec argRec()
  {
    Rec a = null;
    boolean b = argop();
    // "()" yields a default Rec.
    if (b && argcp()) return new Rec();
    boolean bb = argop();
    Object[] o = dtv();
    String ht = ght(o);
    // Accepted forms: a Rec value, two dPs, a dP followed by width and height, or four doubles.
    // Any form may be followed by two colours.
    if (ht.equals("Rec")) a = Recvo(o);
    else if (ht.equals("dP"))
    {
      dP mdp = dPvo(o);
      if (bb) argcp();
      argc();
      bb = argop();
      o = dtv();
      ht = ght(o);
      if (ht.equals("dP"))
      {
        a = new Rec(mdp, dPvo(o));
        if (bb) argcp();
        if (argc()) a = Reclib(a);
      }
      else if (ht.equals("d"))
      {
        a = new Rec(mdp, dvo(o), argcd());
        if (bb) argcp();
        if (argc()) a = Reclib(a);
      }
      else argt("Rec with dP", o);
    }
    else if (ht.equals("d"))
    {
      double x = dvo(o);
      double y = argcd();
      if (bb) argcp();
      argc();
      bb = argop();
      double w = argd();
      double h = argcd();
      a = new Rec(x, y, w, h);
      if (bb) argcp();
      if (argc()) a = Reclib(a);
    }
    else argt("Rec", o);
    if (b) argcp();
    return a;
  }

  Rec Reclib(Rec a)
  {
    // Reads two colours after the comma and copies the position and size from a.
    return new Rec(a.x, a.y, a.w, a.h, argK(), argcK());
  }

  Rec argRec(int i)
  {
    Rec a = null;
    boolean b = argop();
    String n = argS(i, "Rec");
    a = argcRec();
    if (a != null) Rech.put(n, a);
    if (b) argcp();
    return a;
  }

  Sh argSh(int i)
  {
    Sh a = null;
    boolean b = argop();
    String n = argS(i, "");
    // With no value after the name, a new Sh is created.
    if (argc()) a = argSh();
    else a = new Sh(parent, tu, true);
    if (a != null) Shh.put(n, a);
    if (b) argcp();
    return a;
  }

  Sh argSh()
  {
    Sh a = null;
    boolean b = argop();
    if (b && argcp()) return null;
    Object[] o = dtv();
    String ht = ght(o);
    if (ht.equals("Sh")) a = Shvo(o);
    else if (ht.equals("dP")) a = null;
    else argt("Sh", o);
    if (b) argcp();
    return a;
  }

  Img argImg()
  {
    Img a = null;
    String s = nnsToke();
    if (Imgh.containsKey(s)) a = (Img)Imgh.get(s);
    else if (s.equals("FiDi"))
    {
      String jj = FiDi();
      a = fio.loadImg(jj);
    }
    else if (Sh.containsKey(s)) a = fio.loadImg((String)Sh.get(s));
    else
    {
      if (s.equals("\"")) s = gSu("\"");
      a = fio.loadImg(s);
    }
    return a;
  }

  Img argImg(String s)
  {
    Img a = null;
    if (Imgh.containsKey(s)) a = (Img)Imgh.get(s);
    else if (s.equals("FiDi")) a = fio.loadImg(FiDi());
    else if (Sh.containsKey(s))
    {
      tta("Te.argImg(s)  Sh.containsKey s:" + s);
      a = fio.loadImg((String)Sh.get(s));
    }
    else
    {
      tta("Te.argImg(s)  else s:" + s);
      if (s.equals("\"")) s = gSu("\"");
      a = fio.loadImg(s);
    }
    return a;
  }

  Img argImg(int i)
  {
    boolean b = argop();
    String n = argS(true);
    Img a = argcImg();
    // The old image is flushed and removed even when the new one failed to load. In that case the
    // name ends up with no entry.
    if (Imgh.containsKey(n))
    {
      tta("flushing old");
      ((Img)Imgh.get(n)).flush();
      Imgh.remove(n);
    }
    if (a != null) Imgh.put(n, a);
    else tta("Te.argImg(i) Img is null");
    if (b) argcp();
    return a;
  }

  LF argLF()
  {
    return argLF(0);
  }

  LF argLF(int m)
  {
    LF a = null;
    if (m != 1)
    {
      Object[] o = dtv();
      String ht = ght(o);
      if (ht.equals("LF")) return LFvo(o);
      else argt("LF", o);
      return a;
    }
    // Default frame rectangle, used when no Rec follows the name.
    Rec r = new Rec(800.0, 100.0, 400.0, 300.0);
    String n = "";
    n = argSop(1);
    if (argc()) r = argRec();
    // The parsed name is passed both as the name and as the last argument.
    a = new LF(parent, n, r, true, true, n);
    return a;
  }

  LSpP argLSpP()
  {
    return argLSpP(0);
  }

}// end of class Te
