import java.applet.AudioClip;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

class Te extends Thread {

   String sts;
    String[] sarray;
    Rec rec;
  double d;
  dP dp;

    Stack   rtsstk    = new Stack();

    Hashtable Sloch = new Hashtable();

    /**
     * These tables are static, so every Te thread shares them. Hashtable locks each single call,
     * not a get-then-put sequence like the one in pushS.
     */
    static Hashtable boh = new Hashtable();
    static Hashtable  Sh = new Hashtable();
    static Hashtable  Sah = new Hashtable();
    static Hashtable Meth = new Hashtable();
    static Hashtable dPah = new Hashtable();
    static Hashtable PCLah = new Hashtable();
    static Hashtable PCRah = new Hashtable();
    static Hashtable XYZah = new Hashtable();

    /** class (object) value in object type,value,name tuple */
  static Img Imgvo(Object[] o){return (Img)o[1];}
  static AudioClip ACvo(Object[] o){return (AudioClip)o[1];}
  static boolean bovo(Object[] o){return (Boolean)o[1];}
  /**
   * A null element in the Boolean array throws NullPointerException when unboxed.
   */
  static boolean [ ] boavo(Object[] o){Boolean[]Boa =(Boolean[])o[1];
      boolean[]boa=new boolean[Boa.length];
      for(int i=0;i<Boa.length;i++)boa[i]=Boa[i];
      return boa;}

  static String[] Savo(Object[] o){return (String[])o[1];}
  static Ci Civo(Object[] o){return (Ci)o[1];}
  static FFT FFTvo(Object[] o){return (FFT)o[1];}
  static Wav Wavvo(Object[] o){return (Wav)o[1];}
  static Wave Wavevo(Object[] o){return (Wave)o[1];}
  static Wavegraph Wavegraphvo(Object[] o){return (Wavegraph)o[1];}
  static Menu Menuvo(Object[] o){return (Menu)o[1];}
  static LSort LSortvo(Object[] o){return (LSort)o[1];}
  static Sc Scvo(Object[] o){return (Sc)o[1];}
  static PP PPvo(Object[] o){return (PP)o[1];}

  static XYZ[] XYZavo(Object[] o){if(o[1]=="")return null; return (XYZ[])o[1];}


  static String  ght(Object[] o){return(String)o[0];}
  static String  ghn(Object[] o){return(String)o[2];}



String[] argSa(){
 return  argSa(0);
   }

String[] argSa(int m){
    int i;  String ht;
    boolean bb=false;
    String[] sarr=null;
    String n=""; Object[] o;
    // With m==1 the list's name is read first, and the assembled array is stored in Sah under it.
    if(m==1) n=argS(10,"Sa");

    boolean ftt=true;
    if(argoc()){
      i=0;
        // ftt forces at least one element to be read even if argcc() is already true on entry.
        // "Sa" values are appended whole, "S" values as one element, and any other type is
        // dropped.
        while((!argcc())||ftt){
        argc();
                 o= dtv();
                 ht=ght(o);
                if(ht.equals("Sa")) {sarr = addSatoSa(Savo(o),sarr);  }
                else if(ht.equals("S")) {sarr=addSatoSa(new String[]{Svo(o)},sarr);    }
           ftt=false;
          i++;
          if(i==10000000){
              tta("Expected but did not find close curly");
              sts="{"+sts;
            }
         }

      if(m==1)Sah.put(n,sarr);
   }
    else{  //must be array type not list type
     o= dtv();
       ht=ght(o);
    if(ht.equals("Sa")) return(Savo(o));
    else  { tta("Expected '{' for argSa"); argt("Sa",o);}
      }
  return sarr ;
  }




    /**
     * Pop, push, shift and unshift never change the passed array: they build a copy one longer or
     * shorter and store that under n. Popping or shifting an empty array throws
     * NegativeArraySizeException, and a null one throws NullPointerException; push and unshift
     * treat null as empty. Pop and shift return the removed element, push and unshift the whole
     * new array. Pushing c onto {a,b} gives {a,b,c}; unshifting gives {c,a,b}.
     */
    static Object[] popPCL(String n, PCL[] pcla){
        PCL[] pclb = new PCL[pcla.length-1];
         for(int i=0;i<pcla.length-1;i++) pclb[i]= pcla[i];
         PCLah.put(n,pclb);
       return nPCLOa(pcla[pcla.length-1]);
       }

   static Object[] pushPCL(String n, PCL[] pcla, PCL nu){
      int j=0;if( pcla != null  )j=pcla.length;
      int i;
       PCL[] pclb;
       pclb = new PCL[j+1];
       for(i=0;i<j;i++)pclb[i]=pcla[i];
       pclb[j]= nu;
        PCLah.put(n,pclb);
       return  nPCLaOa(n,pclb);
       }

    static Object[] shiftPCL(String n, PCL[] pcla){
        PCL[] pclb = new PCL[pcla.length-1];
        for(int i=1;i<pcla.length;i++) pclb[i-1]= pcla[i];
         PCLah.put(n,pclb);
       return nPCLOa(pcla[0]);
       }

   static Object[] unshiftPCL(String n, PCL[] pcla, PCL nu){
     int j=0;if( pcla != null  )j=pcla.length;
       int i;
       PCL[] pclb;
       pclb = new PCL[j+1];
       for(i=1;i<=j;i++)pclb[i]=pcla[i-1];
       pclb[0]= nu;
        PCLah.put(n,pclb);
       return nPCLaOa(n,pclb);
       }

    static Object[] popPCR(String n, PCR[] a){
        PCR[] b = new PCR[a.length-1];
         for(int i=0;i<a.length-1;i++) b[i]= a[i];
         PCRah.put(n,b);
       return nPCROa(a[a.length-1]);
       }

   static Object[] pushPCR(String n, PCR[] a, PCR nu){
      int i,j=0;if( a != null  )j=a.length;
       PCR[] b;
       b = new PCR[j+1];
       for(i=0;i<j;i++)b[i]=a[i];
       b[j]= nu;
       PCRah.put(n,b);
       return  nPCRaOa(n,b);
       }

    static Object[] shiftPCR(String n, PCR[] a){
        PCR[] b = new PCR[a.length-1];
        for(int i=1;i<a.length;i++) b[i-1]= a[i];
         PCRah.put(n,b);
       return nPCROa(a[0]);
       }

   static Object[] unshiftPCR(String n, PCR[] a, PCR nu){
     int i,j=0;if( a != null  )j=a.length;
       PCR[] b;
       b = new PCR[j+1];
       for(i=1;i<=j;i++)b[i]=a[i-1];
       b[0]= nu;
        PCRah.put(n,b);
       return nPCRaOa(n,b);
       }


  Object[] popdP(String n, dP[] dpa){
        dP[] dpb = new dP[dpa.length-1];
         for(int i=0;i<dpa.length-1;i++) dpb[i]= dpa[i];
         dPah.put(n,dpb);
       return ndPOa(dpa[dpa.length-1]);
       }

   Object[] pushdP(String n, dP[] dpa, dP nu){
      int j=0;if( dpa != null  )j=dpa.length;
      int i;
       dP[] dpb;
       dpb = new dP[j+1];
       for(i=0;i<j;i++)dpb[i]=dpa[i];
       dpb[j]= nu;
       dPah.put(n,dpb);
       return  ndPaOa(n,dpb);
       }

    Object[] shiftdP(String n, dP[] dpa){
        dP[] dpb = new dP[dpa.length-1];
        for(int i=1;i<dpa.length;i++) dpb[i-1]= dpa[i];
         dPah.put(n,dpb);
       return ndPOa(dpa[0]);
       }

   Object[] unshiftdP(String n, dP[] dpa, dP nu){
     int j=0;if( dpa != null  )j=dpa.length;
       int i;
       dP[] dpb;
       dpb = new dP[j+1];
       for(i=1;i<=j;i++)dpb[i]=dpa[i-1];
       dpb[0]= nu;
       dPah.put(n,dpb);
       return ndPaOa(n,dpb);
       }

    Object[] popXYZ(String n, XYZ[] xyza){
        XYZ[] xyzb = new XYZ[xyza.length-1];
         for(int i=0;i<xyza.length-1;i++) xyzb[i]= xyza[i];
         XYZah.put(n,xyzb);
       return nXYZOa(xyza[xyza.length-1]);
       }

   Object[] pushXYZ(String n, XYZ[] xyza, XYZ nu){
      int j=0;if( xyza != null  )j=xyza.length;
      int i;
       XYZ[] xyzb;
       xyzb = new XYZ[j+1];
       for(i=0;i<j;i++)xyzb[i]=xyza[i];
       xyzb[j]= nu;
        XYZah.put(n,xyzb);
       return  nXYZaOa(n,xyzb);
       }

    Object[] shiftXYZ(String n, XYZ[] xyza){
        XYZ[] xyzb = new XYZ[xyza.length-1];
        for(int i=1;i<xyza.length;i++) xyzb[i-1]= xyza[i];
         XYZah.put(n,xyzb);
       return nXYZOa(xyza[0]);
       }

   Object[] unshiftXYZ(String n, XYZ[] xyza, XYZ nu){
     int j=0;if( xyza != null  )j=xyza.length;
       int i;
       XYZ[] xyzb;
       xyzb = new XYZ[j+1];
       for(i=1;i<=j;i++)xyzb[i]=xyza[i-1];
       xyzb[0]= nu;
        XYZah.put(n,xyzb);
       return nXYZaOa(n,xyzb);
       }

    Object[] popS(String saname) {
        String[] sa=null; String[] sb;

        // If saname is not in Sah, sa stays null and the next line throws NullPointerException.
        if( Sah.containsKey(saname) ){ sa = Sahg(saname); }

        sb = new String[ sa.length-1];
        tta("popS saname:" + saname + "  length:"+sa.length ) ;
        for(int i=0;i<sa.length-1;i++) sb[i]= sa[i];
        Sah.put(saname, sb);
        return nSOa(sa[sa.length-1]);
        }

   Object[] pushS(String n,String nu) {
       String[] sa=null; String[] sb;
       int i;
       int j=0;
       if( Sah.containsKey(n) ){ sa = Sahg(n); }
       if( sa != null  )j=sa.length;
       sb = new String[j+1];
       for(i=0;i<j;i++)sb[i]=sa[i];
       sb[j]= nu;
       Sah.put(n,sb);
       return nSaOa(n,sb);
       }

    Object[] shiftS(String saname) {
        String[] sa=null; String[] sb;
        if( Sah.containsKey(saname) ){ sa = Sahg(saname); }
        sb = new String[ sa.length-1];
        for(int i=1;i<sa.length;i++) sb[i-1]= sa[i];
        Sah.put(saname,sb);
        return nSOa(sa[0]);
        }

   Object[] unshiftS(String saname,String nu)
   {
       String[] sa=null; String[] sb;
       if (Sah.containsKey(saname)) { sa = Sahg(saname); }
       int i;
       int j=0;
       if( sa != null  )j=sa.length;
       sb = new String[j+1];
       for(i=1;i<=j;i++)sb[i]=sa[i-1];
       sb[0]= nu;
       Sah.put(saname,sb);
       return nSaOa(saname,sb);
       }

/**
 * Appends s after sarr, treating null as empty, so {a,b} and {c} give {a,b,c}. The result also
 * replaces the sarray field.
 */
String[]  addSatoSa(String[] s, String[] sarr){
    Vector  vec=new Vector();
    int l;
    if(sarr==null)l= 0;
    else l=sarr.length;
    for(int t = 0; t<l; t++) {  vec.addElement(sarr[t]);}
    if(s==null)l=0;
    else l=s.length;
    for(int t = 0; t< l; t++) {  vec.addElement(s[t]);}
    sarray=new String[vec.size()];
    for(int x=0;x<vec.size();x++){ sarray[x]= (String)vec.elementAt(x);}
    return sarray;
    }


/**
 * Casts truncate toward zero: 2.7 gives 2 and -2.7 gives -2.
 */
public int argi(){ return (int)argd();}
/**
 * Narrowing goes through int: 70000.0 becomes 70000, which then wraps to 4464 as a short.
 */
public short argsh(){ return (short)(int)argd();}
public long argl(){ return (long)argd();}
public float argf(){ return (float)argd();}
public int argi(boolean rpflag){ return (int)argd(rpflag);}

public Double argD(){ return new Double(argd());}
public double argd(){return argd(false); }

double argd(boolean rpflag){
    String s;
     Object [] o=null;

     s=argS(1,rpflag);
     // A token naming an entry in Meth is run with teS and its result is popped from rtsstk. An
     // empty stack logs and yields 0.
     if(Meth.containsKey(s)){
        teS(s);

        if(rtsstk.empty()){
            tta("argd rtsstk is empty for Meth:" + s );
            return 0;
          }
          o = (Object[]) rtsstk.pop();
          return argd(o);
         }

     return argd(dtv(s,1));
  }


     double argd(String vn){ return argd(dtv(vn,1));}


    /**
     * Turns a type,value,name tuple into a number. An "S" value is tried first as a variable name,
     * then "-" negates the next argument read, then it is parsed as a literal. Any other string or
     * an unknown type logs and gives 0.0.
     */
    double argd(Object[] o)
    {
        String s1,s0=(String)o[0];
        if(s0.equals("d")) return ((Double)o[1]).doubleValue();
        if(s0.equals("XYZ"))
        {
            tta("argd object is XYZ");
            XYZ a = XYZvo(o);
            tta(Svo(a));
            tta(nnsToke());
            return((Double)o[1]).doubleValue();
          }
        if(s0.equals("S"))
        {
            s1=(String)o[1];
            if(dlocordhcK(s1))return dlocordhg(s1);
            if(s1.equals("-")) return -argd();
            try {return Double.parseDouble(s1);} catch (NumberFormatException e){}
            tta("argd(Object[] o) not good s0:S s1:"+s1) ;return 0.0;}
         tta("argd(Object[] o) not good, type s0 is niether d or S  s0:"+s0); return  0.0;
     }

    /**
     * A leading c calls argc() first, a trailing cp calls argcp() after, op calls argop() first,
     * and an s...s pair wraps the read between two swapsts() calls. argcReccp, argdPcp and argcdcp
     * also leave their result in the rec, dp and d fields.
     */
    PCL argcPCL(){argc(); return argPCL();}
    PCL argcPCL(int i){argc(); return argPCL(i);}
    PCR argcPCR(){argc(); return argPCR();}
    PCR argcPCR(int i){argc(); return argPCR(i);}

    String[] argcSa(){argc(); return argSa();}
    boolean argopbcp(){argop(); boolean b=argbo(); argcp(); return b;}
    boolean argcbo(){argc(); return argbo();}
    boolean argcbcp(){ argc(); boolean b=argbo(); argcp(); return b;}
    boolean argscs(){swapsts();boolean b=argc(); swapsts(); return b;}
    boolean argscps(){swapsts();boolean b=argcp(); swapsts(); return b;}
    boolean argsops(){swapsts();boolean b=argop(); swapsts(); return b;}
    Rec argcRec(){argc(); return argRec();}
    Rec argopRec(){argop();  return argRec();}
    Rec argcReccp(){argc(); rec=argRec(); argcp(); return rec;}
    dP argdPcp(){dp=argdP(); argcp();  return dp;}
    dP argcdPcp(){argc(); return argdPcp();}
    dP argcdP(){argc(); return argdP();}
    /**
     * argcp() runs only when argop() returned true.
     */
    dP argopdPcp(){boolean b=argop(); dP ldp=argdP();  if (b)argcp(); return ldp;}
    dP argsopdPcps(){swapsts(); dP ldp = argopdPcp();swapsts(); return ldp;}
    XYZ argcXYZ( ){argc(); return argXYZ(); }
    String argopvn(){argop(); return argvn();}
    String argcvn(){argc(); return argvn();}
    String argvncp(){String s=argvn(); argcp(); return s;}
    String argcvncp(){argc(); String s =argvn(); argcp(); return s;}
    Img argcImg( ){argc(); return argImg();}
    Img argcImgcp( ){argc(); Img limg= argImg(); argcp(); return limg;}
    float argcf( ){argc(); return argf();}
    double argcd( ){argc(); return argd();}
    double argopd( ){argop(); return argd();}
    double argcdcp( ){argc(); d= argd(); argcp(); return d; }
    double argdcp( ){double dd=argd(); argcp(); return dd;}
    double argopdcp(){argop(); double dd=argd(); argcp(); return dd;}
    double argsopdcps(){swapsts(); double dd=argopdcp(); swapsts(); return dd;}
    double argscds(){swapsts(); double dd=argcd(); swapsts(); return dd;}
    int argci(){argc(); return argi();}
    int argopi(){argop(); return argi();}
    int argcicp(){argc(); int i=argi(); argcp(); return i;}
    int argicp(){ int i=argi(); argcp(); return i;}
    int argosbicsb(){argosb(); int i=argi(); argcsb();  return i;}
    Img argopImg(){argop(); return argImg();}
    String argcS(){return argcS(2);}
    String argcS(boolean b){ argc(); return argS(b);}
    String argcS(int i){ argc(); return argS(i);}
    String argscSs(){return argscSs(2);}
    String argscSs(int i){swapsts(); argc(); String s=argS(i); swapsts();  return s;}
    String argsopScps(){return argsopScps(2);}
    String argsopScps(int i){swapsts(); argop(); String s=argS(i); argcp(); swapsts(); return s;}
    String argcScp(int i){argc(); String s=argS(i);  argcp(); return s;}
    String argopS(int i){argop();  return argS(i); }
    String argSop(int i){String S=argS(i); argop(); return S;}
    String argScp(int i){String S=argS(i); argcp(); return S;}
    String argcScp(int i, boolean b){ argc(); String s=argS(i,b); argcp(); return s;}
    String argcS(int i, boolean b){ argc(); return argS(i,b);}
    K argcK(){argc(); return argK();}
    K argKcp(){K kk=argK();  argcp(); return kk;}
    K argcKcp(){argc(); K kk=argK(); argcp(); return kk;}
    Ci argcCi(){argc(); return argCi();}
    QuCu argcQuCu(){argc(); return argQuCu();}
    BSCu argcBSCu(){argc(); return argBSCu();}
    FFT argcFFT(){argc(); return argFFT();}
    Wav argcWav(){argc(); return argWav();}
    Wave argcWave(){argc(); return argWave();}
    Wavegraph argcWavegraph(){argc(); return argWavegraph();}
    Menu argcMenu(){argc(); return argMenu();}
    LSort argcLSort(){argc(); return argLSort();}
    Sc argcSc(){argc(); return argSc();}
    PP argcPP(){argc(); return argPP();}
    XYZ[] argcXYZa(){argc(); return argXYZa();}


String Shg() { return (String)Sh.get(argvn()); }
String Shg(String s) { return (String)Sh.get(s); }
String[] Sahg() { return (String[])Sah.get(argvn()); }
String[] Sahg(String s) { return (String[])Sah.get(s); }
String Slochg() { return Slochg(argvn()); }
String Slochg(String s) { return (String)Sloch.get(s); }

/**
 * A name missing from boh throws NullPointerException when unboxed.
 */
boolean bohg(){ return ((Boolean)boh.get(argvn())).booleanValue();}
boolean bohg(String s){ return ((Boolean)boh.get(s)).booleanValue();}

 }
