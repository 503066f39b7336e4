import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * All tables are static, so every instance of this thread shares, lists and clears the same data.
 */
class Te extends Thread {

  String name;

/* Each datatype has a global hashtable from the name of an object to its
   data. Buryh holds the names of buried objects. */

  static Hashtable Buryh = new Hashtable();
  static Hashtable Gmh = new Hashtable();
  static Hashtable Gph = new Hashtable();
  static Hashtable dh = new Hashtable();
  static Hashtable dah = new Hashtable();
  static Hashtable shah = new Hashtable();
  static Hashtable boh = new Hashtable();
  static Hashtable Kh = new Hashtable();
  static Hashtable  Sh = new Hashtable();
  static Hashtable  Sah = new Hashtable();
  static Hashtable  Meth = new Hashtable();
  static Hashtable Trigh = new Hashtable();
  static Hashtable Methargh = new Hashtable();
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

  //****************************************************************


    String[] splitSiSabychar(String r, char c) {
      int i=0;
      Vector vec = new Vector();
      // A separator at the start, or one right after another, gives no empty piece because i is 0
      // and nothing is added. Example: splitting ",a,,b" on ',' gives {"a","b"}. An input of only
      // separators gives an empty array.
      while (r.indexOf(c) > -1) {
			 i = r.indexOf(c);
			 if (i > 0) vec.addElement(r.substring(0,i));
			 // indexOf found c, so i is below the length and this branch always runs.
			 if (r.length() > i)
			    r = r.substring(i+1);
			 else
			    r=""; }
			// This adds the text after the last separator, such as "b" in "a,b".
			if (!r.equals("")) vec.addElement(r);
			String[] sa = new String[vec.size()];
			for (int x=0; x < vec.size(); x++) sa[x] =
				 (String) vec.elementAt(x);
			return sa; }


    void drm() {
      dh.clear(); }

    /**
     * rmlib has no branch for "da", so this table is cleared directly and keeps no names.
     */
    void darm() {
      dah.clear(); }

    /**
     * rmlib has no branch for "sha", so this table is cleared directly and keeps no names.
     */
    void sharm() {
      shah.clear(); }

    void brm() {
      rmlib("bo"); }

    void Srm() {
      rmlib("S"); }

    void Sarm() {
      rmlib("Sa"); }

    void Krm() {
      rmlib("K"); }

    void LFrm() {
      rmlib("LF"); }

    void TArm() {
      rmlib("TA"); }

    void dPrm() {
      rmlib("dP"); }

    void LSpPrm() {
      rmlib("LSpP"); }

    void LScPrm() {
      rmlib("LScP"); }

    void LLrm() {
      rmlib("LL"); }

    void Slrm() {
      rmlib("Sl"); }

    void Burm() {
      rmlib("Bu"); }

    void LPrm() {
      rmlib("LP"); }

    void LCrm() {
      rmlib("LC"); }

    void CCrm() {
      rmlib("CC"); }

    void XYZrm() {
      rmlib("XYZ"); }

    void Imgrm() {
      rmlib("Img"); }

    void Prm() {
      rmlib("P"); }

    void Recrm() {
      rmlib("Rec"); }

  void Turm() {
    rmlib("Tu"); }

//----------------------------------------

  void Gprm() {
    // A new table replaces the old one instead of clearing it, so code still holding the old table
    // keeps seeing its entries.
    Gph=new Hashtable(); }

  void Gmrm() {
    Gmh=new Hashtable(); }

  void Buryrm() {
    Buryh=new Hashtable(); }

  /**
   * All four method-related tables are emptied, each through rmlib.
   */
  void Methrm() {
    rmlib("Meth");
    rmlib("Metharg");
    rmlib("Methbody");
    rmlib("Trig"); }

  void Cirm() {
    Cih=new Hashtable(); }

  void QuCurm() {
    QuCuh=new Hashtable(); }

  void BSCurm() {
    BSCuh=new Hashtable(); }

  void FFTrm() {
    FFTh=new Hashtable(); }

  void Wavrm() {
    Wavh=new Hashtable(); }

  void Waverm() {
    Waveh=new Hashtable(); }

  void Wavegraphrm() {
    Wavegraphh=new Hashtable(); }

  void Menurm() {
    Menuh=new Hashtable(); }

  void LSortrm() {
    LSorth=new Hashtable(); }

  void Auxrm() {
    Auxh=new Hashtable(); }

  void Scrm() {
    Sch=new Hashtable(); }

  void PPrm() {
    PPh=new Hashtable(); }

  void XYZarm() {
    XYZah=new Hashtable(); }

//----------------------------------------

// Removes every object of the given type through "rm", except a few
// built-in names.
void rmlib(String type) {
  Enumeration enk = null;
  String n;
  if (type.equals("K")) {
    enk = Kh.keys(); }
  else if (type.equals("LF")) {
    enk = LFh.keys(); }
  else if (type.equals("LL")) {
    enk = LLh.keys(); }
  else if (type.equals("Sl")) {
    enk = Slh.keys(); }
  else if (type.equals("Bu")) {
    enk = Buh.keys(); }
  else if (type.equals("LP")) {
    enk = LPh.keys(); }
  else if (type.equals("LC")) {
    enk = LCh.keys(); }
  else if (type.equals("CC")) {
    enk = CCh.keys(); }
  else if (type.equals("LSpP")) {
    enk = LSpPh.keys(); }
  else if (type.equals("LScP")) {
    enk = LScPh.keys(); }
  else if (type.equals("TA")) {
    enk = TAh.keys(); }
 else if (type.equals("Rec")) {
    enk = Rech.keys(); }
 else if (type.equals("Sh")) {
    enk = Shh.keys(); }
  else if (type.equals("dP")) {
    enk = dPh.keys(); }
  else if (type.equals("CuCu")) {
    enk = CuCuh.keys(); }
  else if (type.equals("QuCu")) {
    enk = QuCuh.keys(); }
  else if (type.equals("BSCu")) {
    enk = BSCuh.keys(); }
  else if (type.equals("dPa")) {
    enk = dPah.keys(); }
  else if (type.equals("PCL")) {
    enk = PCLh.keys(); }
  else if (type.equals("PCLa")) {
    enk = PCLah.keys(); }
  else if (type.equals("PCR")) {
    enk = PCRh.keys(); }
  else if (type.equals("PCRa")) {
    enk = PCRah.keys(); }
  else if (type.equals("XYZ")) {
    enk = XYZh.keys(); }
  else if (type.equals("Img")) {
    enk = Imgh.keys(); }
  else if (type.equals("P")) {
    enk = Ph.keys(); }
  else if (type.equals("Tu")) {
    enk = Tuh.keys(); }
  else if (type.equals("bo")) {
    enk = boh.keys(); }
  else if (type.equals("d")) {
     dh.clear();
     return; }
  else if (type.equals("S")) {
    enk = Sh.keys(); }
  else if (type.equals("Sa")) {
    enk = Sah.keys(); }
  else if (type.equals("Meth")) {
    enk = Meth.keys(); }
   else if (type.equals("Metharg")) {
    enk = Methargh.keys(); }
   else if (type.equals("Methbody")) {
    enk = Methbodyh.keys(); }
  else if (type.equals("Trig")) {
    enk = Trigh.keys(); }
//-------------------------------------
  else if (type.equals("Ci")) {
    enk = Cih.keys(); }
  else if (type.equals("FFT")) {
    enk = FFTh.keys(); }
  else if (type.equals("Wav")) {
    enk = Wavh.keys(); }
  else if (type.equals("Wave")) {
    enk = Waveh.keys(); }
  else if (type.equals("Wavegraph")) {
    enk = Wavegraphh.keys(); }
  else if (type.equals("Menu")) {
    enk = Menuh.keys(); }
  else if (type.equals("LSort")) {
    enk = LSorth.keys(); }
  else if (type.equals("Aux")) {
    enk = Auxh.keys(); }
  else if (type.equals("Sc")) {
    enk = Sch.keys(); }
  else if (type.equals("PP")) {
    enk = PPh.keys(); }
  else if (type.equals("XYZa")) {
    enk = XYZah.keys(); }
  else {
    tta("rm type error :" + type);
    return;
    }

  // Each key is removed by issuing an "rm" command through teS rather than by clearing the table;
  // the five names tested below are kept.
  while(enk.hasMoreElements()) {
    n=(String)enk.nextElement();
    if (!n.equals("Fta") && !n.equals("chatcc0") && !n.equals("nod") &&
      !n.equals("pi") && !n.equals("PI")) teS("rm " + n);
    }
  }

//----------------------------------------

String ld() {
  // The no-argument list methods use mode 0 and pass the type name to llib.
  return ld(0); }

String ld(int m) {
  return llib("d",m); }

//----------------------------------------

String lda() {
   return lda(0); }

String lda(int m) {
   return llib("da",m); }

//----------------------------------------

String lsha() {
   return lsha(0); }

String lsha(int m) {
   return llib("sha",m); }

//----------------------------------------

String lbo() {
  return lbo(0); }

String lbo(int m) {
  return llib("bo",m);
  }

//----------------------------------------

String lboa() {
  return lboa(0); }

String lboa(int m) {
  return llib("boa",m); }

//----------------------------------------

String lS() {
  return lS(0); }

String lS(int m) {
  return llib("S", m); }

//----------------------------------------

String lSa() {
  return lSa(0); }

String lSa(int m) {
   return llib("Sa", m); }

//----------------------------------------

String lK() {
  return lK(0); }

String lK(int m) {
  return llib("K",m); }

//----------------------------------------

String lLF() {
  return lLF(0); }

String lLF(int m) {
  return llib("LF", m); }

//----------------------------------------

String lTA() {
  return lTA(0); }

String lTA(int m) {
  return llib("TA", m); }

//----------------------------------------

String lCuCu() {
  return lCuCu(0); }

String lCuCu(int m) {
  return llib("CuCu",m); }

//----------------------------------------

String lQuCu() {
  return lQuCu(0); }

String lQuCu(int m) {
  return llib("QuCu",m); }

//----------------------------------------

String lBSCu() {
  return lBSCu(0); }

String lBSCu(int m) {
  return llib("BSCu",m); }

//----------------------------------------

String ldP() {
   return ldP(0); }

String ldP(int m) {
   return llib("dP", m); }

//----------------------------------------

String ldPa() {
   return ldPa(0); }

String ldPa(int m) {
   return llib("dPa", m); }

//----------------------------------------

String lPCL() {
   return lPCL(0); }

String lPCL(int m) {
   return llib("PCL", m); }

//----------------------------------------

String lPCLa() {
   return lPCLa(0); }

String lPCLa(int m) {
   return llib("PCLa", m); }

//----------------------------------------

String lPCR() {
   return lPCR(0); }

String lPCR(int m) {
   return llib("PCR", m); }

//----------------------------------------

String lPCRa() {
   return lPCRa(0); }

String lPCRa(int m) {

   return llib("PCRa", m); }

//----------------------------------------

String lLSpP() {
   return lLSpP(0); }

String lLSpP(int m) {
   return llib("LSpP", m); }

//----------------------------------------

String lLScP() {
   return lLScP(0); }

String lLScP(int m) {
   return llib("LScP", m); }

//----------------------------------------

String lLL() {
   return lLL(0); }

String lLL(int m) {
   return llib("LL", m); }

//----------------------------------------

String lBu() {
  return lBu(0); }

String lBu(int m) {
  return llib("Bu", m); }

//----------------------------------------

String lLP() {
   return lLP(0); }

String lLP(int m) {
   return llib("LP", m); }

//----------------------------------------

String lLC() {
   return lLC(0); }

String lLC(int m) {
  return llib("LC", m); }

//----------------------------------------

String lCC() {
   return lCC(0); }

String lCC(int m) {
   return llib("CC", m); }

//----------------------------------------

String lXYZ() {
  return lXYZ(0); }

String lXYZ(int m) {
  return llib("XYZ", m); }

//----------------------------------------

String lImg() {
   return lImg(0); }

String lImg(int m) {
   return llib("Img", m); }

//----------------------------------------

String lP() {
   return lP(0); }

String lP(int m) {
   return llib("P", m); }

//----------------------------------------

String lRec() {
   return lRec(0); }

String lRec(int m) {
   return llib("Rec", m); }

//----------------------------------------

String lSh() {
   return lSh(0); }

String lSh(int m) {
   return llib("Sh", m); }

//----------------------------------------

String lTu() {
   return lTu(0); }

String lTu(int m) {
   return llib("Tu", m); }

//----------------------------------------

String lprim() {
   return lprim(0); }

String lprim(int m) {
   return llib("Prim", m); }

//----------------------------------------

String lAC() {
   return lAC(0); }

String lAC(int m) {
   return llib("AC", m); }

//----------------------------------------

String lBury() {
  return lBury(0); }

String lBury(int m) {
  return llib("Bury", m); }

//----------------------------------------

String lSl() {
  // Unlike the other list methods, sliders default to mode 7.
  return lSl(7); }

// Mode 8 lists only the sliders marked to be saved, in the form of mode 7.
String lSl(int m) {
  tta("start lSl");
  Enumeration enk = Slh.keys();
  String s = "";
  String t = "";
  Object[] o;
  String ln = "";
  int n=m;
  // When mode 8 is given, dtv is asked for the mode 7 form, and the result is then filtered by the
  // save flag.
  if (m==8) n=7;
  while (enk.hasMoreElements()) {
    ln = (String)enk.nextElement();
    // Buried sliders are left out in every mode.
    if (Buryh.containsKey(ln)) continue;
    o = dtv(ln, n);
    // Modes 0 and 3 give one slider per line, and mode 1 gives a single line with a space before
    // each slider. Any mode other than 0, 1, 3, 7 and 8 still calls dtv but adds nothing.
    if (m == 0 || m == 3)  {
        s = s+Svo(o)+"\n"; }
    else if (m == 1) {
        s=s +" " + Svo(o); }
    else if (m == 7) {
         t = Svo(o)+"\n";
	  s = s + t;
          tta("lSl mode 7 name:"+name+" t:"+t); }
   else if (m == 8) {
        if (((Sl)Slh.get(ln)).save) {
         t = Svo(o)+"\n";
	  s = s + t;
          tta("lSl mode 8 name:"+name+" t:"+t); }
        else {
	 tta("lSl not to be saved"); }
	}
    }
  tta("lSl final s:"+s);
  return s; }

//----------------------------------------

String lCi() {
  return lCi(0); }

String lCi(int m) {
  return llib("Ci", m); }

//----------------------------------------

String lFFT() {
  return lFFT(0); }

String lFFT(int m) {
  return llib("FFT", m); }

//----------------------------------------

String lWav() {
  return lWav(0); }

String lWav(int m) {
  return llib("Wav", m); }

//----------------------------------------

String lWave() {
  return lWave(0); }

String lWave(int m) {
  return llib("Wave", m); }

//----------------------------------------

String lWavegraph() {
  return lWavegraph(0); }

String lWavegraph(int m) {
  return llib("Wavegraph", m); }

//----------------------------------------

String lMenu() {
  return lMenu(0); }

String lMenu(int m) {
  return llib("Menu", m); }

//----------------------------------------

String lLSort() {
  return lLSort(0); }

String lLSort(int m) {
  return llib("LSort", m); }

//----------------------------------------

String lAux() {
  return lAux(0); }

String lAux(int m) {
  return llib("Aux", m); }

//----------------------------------------

String lSc() {
  return lSc(0); }

String lSc(int m) {
  return llib("Sc", m); }

//----------------------------------------

String lPP() {
  return lPP(0); }

String lPP(int m) {
  return llib("PP", m); }

//----------------------------------------

String lXYZa() {
  return lXYZa(0); }

String lXYZa(int m) {
  return llib("XYZa", m); }

//----------------------------------------
// Mode 1 ungroups the children of a group recursively, mode 0 frees them and
// mode 2 moves them up into the parent group.

void ungroup(String member, int mode) {
  String par, group, s, childgroup, newgroup;
  boolean b = true;
  StringTokenizer st;
  // A member with no parent skips the list rewrite, and par stays null for the steps below.
  par = (String)Gph.get(member);
  s = "";
  newgroup="";
  if (par != null) {
    group = (String)Gmh.get(par);
    st = new StringTokenizer(group, ",", false);
    while(st.hasMoreTokens()) {
      s = st.nextToken();
      // b turns false when member is found in its parent's list or is itself a group, and the
      // message at the end appears only when neither holds.
      if (s.equals(member)) { b = false; }
      else if (newgroup.equals("")) {
        newgroup=s; }
      else {
        newgroup=newgroup + "," + s; }
      }
    }
  Gph.remove(member);
  if (!newgroup.equals("")) {
    Gmh.put(par, newgroup); }
  if (Gmh.containsKey(member)) {
    b = false;
    childgroup = (String)Gmh.get(member);
    st = new StringTokenizer(childgroup, ",", false);
    while (st.hasMoreTokens()) {
      s = st.nextToken();
      if (mode == 1) {
        // The recursive call also removes the child from Gph and rewrites this group's list in
        // Gmh. The tokenizer works on the list read before the loop, so every child is still
        // visited.
        ungroup(s, 1); }
      if (mode == 0 || mode == 2) {
        Gph.remove(s); }
      // Gph.remove(s) above must run first, because group records no new parent for a member that
      // still has one. With no parent (par null), mode 2 only frees the children, as mode 0 does.
      if (mode == 2 && par != null) {
        // Move the child up into the parent group.
        group(par, s); }
    }
    // The group's own entry leaves Gmh only after its children are handled; its entry in Gph was
    // removed earlier.
    Gmh.remove(member);
  }
  if (b == true) {
    tta(member+" isn't a group and isn't in any group.");
  }
}

void group(String n, String member) {
/* Gmh maps a group name to its members as "r,w,z,...,member". Gph records
for each member the name of the group to which it belongs. The lGroup
method uses these to display the group structure. */
  String s;
  if (Gmh.containsKey(n)) {
    s = (String)Gmh.get(n);
    // The name is appended even if the member already has a group, and adding the same name twice
    // lists it twice.
    Gmh.put(n, s + "," + member);
  }
  else
  {Gmh.put(n, member); }
  // A member keeps its first group in Gph, while group n still gets the name in its list; the
  // messages tell the user to ungroup first.
  if (Gph.containsKey(member)) {
    tta(member+" is already in group:"+n+" and then"+
    (String)Gph.get(member));
    tta("Execute the following first");
    tta("ungroup "+member); }
  else {
    Gph.put(member, n); }
}

String lGroup() {
  Hashtable p = new Hashtable();
  Hashtable t = new Hashtable();
  Enumeration enk = Gmh.keys();
  String sd = "";
  String groupname = "";
  while(enk.hasMoreElements()) {
    groupname = (String)enk.nextElement();
    // This writes one line per group, for example "group g{a,b}\n". Hashtable key order is
    // unspecified, so the order of lines can change between calls.
    sd = sd+"group "+groupname+"{"+
    (String)Gmh.get(groupname)+"}\n";
  }
/* The above lists every group with its members; below each top-level group
  is listed again with its hierarchy. */
  enk = Gmh.keys();
  while(enk.hasMoreElements()) {
   groupname = (String)enk.nextElement();
   // A group found in Gph is a member of another group, so only top-level groups start a hierarchy
   // listing.
   if (Gph.containsKey(groupname)) {
    continue; }
   else {
    sd = sd + lGroup(groupname, groupname); }
   }
  return sd;
}


}
