import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Runs as its own thread. Values live in tables keyed by name. The static tables are shared by
 * every Te, while Sloch, dloch and dPloch belong to one instance. Results travel as three-slot
 * arrays {type tag, value, name}, and the name slot is empty unless a key is given.
 */
class Te extends Thread {
    boolean rtsflag = false;

    double[] da;
    short[] sha;

    String sts;

    static String fidipath = "";
    String currentMeth = "";
    String ocM = "";

    Hashtable Sloch = new Hashtable();
    Hashtable dloch = new Hashtable();
    Hashtable dPloch = new Hashtable();
    static Hashtable dh = new Hashtable();
    static Hashtable dah = new Hashtable();
    static Hashtable shah = new Hashtable();
    static Hashtable boh = new Hashtable();
    static Hashtable Sh = new Hashtable();
    static Hashtable Sah = new Hashtable();
    static Hashtable Slh = new Hashtable();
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
    static Hashtable Cih = new Hashtable();
    static Hashtable FFTh = new Hashtable();
    static Hashtable Wavh = new Hashtable();
    static Hashtable Waveh = new Hashtable();
    static Hashtable Wavegraphh = new Hashtable();
    static Hashtable Menuh = new Hashtable();
    static Hashtable LSorth = new Hashtable();
    static Hashtable Sch = new Hashtable();
    static Hashtable PPh = new Hashtable();
    static Hashtable XYZah = new Hashtable();

    Object[] bohp(String key, boolean b) {
	Object[] o = new Object[2];
	o[0] = "bo";
	o[1] = new Boolean(b);
	boh.put(key, new Boolean(b));
	return o;
    }


    double dlochg() {
	return dlochg(argvn());
    }
    double dlochg(String key) {
	// For a missing key, get returns null and doubleValue then throws NullPointerException. Check
	// first with dlocordhcK or containsKey.
	return ((Double) dloch.get(key)).doubleValue();
    }
    
    Object[] dlochp(String key, double d) {
	dloch.put(key, new Double(d));
	return ndOa(d);
    }
    

    
    /**
     * Checks the same three stores as dlocordhg, so a true result means dlocordhg finds a value
     * instead of failing in dhg.
     */
    boolean dlocordhcK(String key) {
	if (dh.containsKey(key) || Slh.containsKey(key) || dloch.containsKey(key)) {
	    return true;
	} else {
	    return false;
	}
    }
    /**
     * Lookup order is local, then Sl, then global, so a local name shadows an Sl or global one of
     * the same name. A key found nowhere ends in dhg, whose unboxing throws NullPointerException.
     */
    double dlocordhg(String key) {
	if (dloch.containsKey(key)) {
	    return dlochg(key);
	}
	if (Slh.containsKey(key)) {
	    Sl sld = (Sl) Slh.get(key);
	    return sld.v;
	}
	return dhg(key);
    }
    
    dP dPlocordPhg(String key) {
	if (dPloch.containsKey(key)) {
	    return dPlochg(key);
	}
	return dPhg(key);
    }

    
    
    CuCu CuCuhg(String key) {
	return (CuCu) CuCuh.get(key);
    }
    QuCu QuCuhg(String key) {
	return (QuCu) QuCuh.get(key);
    }
    BSCu BSCuhg(String key) {
	return (BSCu) BSCuh.get(key);
    } 
    dP dPhg(String key) {
	return (dP) dPh.get(key);
    }

    dP[] dPahg(String key) {
	return (dP[]) dPah.get(key);
    }
    dP dPlochg(String key) {
	return (dP) dPloch.get(key);
    }
    
    PCL PCLhg(String key) {
	return (PCL) PCLh.get(key);
    }
    PCL[] PCLahg(String key) {
	return (PCL[]) PCLah.get(key);
    }
    PCR PCRhg(String key) {
	return (PCR) PCRh.get(key);
    }
    PCR[] PCRahg(String key) {
	return (PCR[]) PCRah.get(key);
    }
    
    /**
     * Reads the value named by argvn(). It throws the same NullPointerException when that name is
     * missing.
     */
    double dhg() {
	return ((Double) dh.get(argvn())).doubleValue();	
    }
    double dhg(String key) {
	return ((Double) dh.get(key)).doubleValue();	
    }
    double[] dahg() {
	return ((double[]) dah.get(argvn()));	
    }
    double[] dahg(String key) {
	return ((double[]) dah.get(key));	
    }
    short[] shahg() {
	return ((short[]) shah.get(argvn()));	
    }
    short[] shahg(String key) {
	return ((short[]) shah.get(key));	
    }
    
    Ci Cihg(String key) {
	return ((Ci) Cih.get(key));
    }
    FFT FFThg(String key) {
	return ((FFT) FFTh.get(key));
    }
    Wav Wavhg(String key) {
	return ((Wav) Wavh.get(key));
    }
    Wave Wavehg(String key) {
	return ((Wave) Waveh.get(key));
    }
    Wavegraph Wavegraphhg(String key) {
	return ((Wavegraph) Wavegraphh.get(key));
    }
    Menu Menuhg(String key) {
	return ((Menu) Menuh.get(key));
    }
    LSort LSorthg(String key) {
	return ((LSort) LSorth.get(key));
    }
    Sc Schg(String key) {
	return ((Sc) Sch.get(key));
    }
    PP PPhg(String key) {
	return ((PP) PPh.get(key));
    }
    XYZ[] XYZahg(String key) {
	return ((XYZ[]) XYZah.get(key));
    }

    /**
     * Writes go to the same store the read order would find. A name in none of them becomes a new
     * global in dh, never a local. The containsKey and put are separate Hashtable calls, each
     * synchronized on its own, so another thread can change a shared table between them.
     */
    Object[] dlocordhp(String key, double dv) {
	if (dloch.containsKey(key)) {
	    dloch.put(key, new Double(dv));
	} else if (Slh.containsKey(key)) {
	    Sl sld = (Sl) Slh.get(key);
	    sld.setval(dv);
	} else {
	    dh.put(key, new Double(dv));
	}
	return ndOa(dv);
    }
    Object[] dahp(String key, double[] dv) {
	dah.put(key, dv);
	return ndaOa(dv);
    }
    Object[] shahp(String key, short[] dv) {
	shah.put(key, dv);
	return nshaOa(dv);
    }
    Object[] dhp(String key, double dv) {
	dh.put(key, new Double(dv));
	return ndOa(dv);
    }
    Object[] Imghp(String key, Img im) {
	Imgh.put(key, im);
	return nImgOa(im);
    }
    /**
     * Like dlocordhp, but for dP and without the Sl layer. An existing local is replaced,
     * otherwise dPh is written.
     */
    void dPlocordPhp(String key, dP dpval) {
	if (dPloch.containsKey(key)) {
	    dPloch.put(key, dpval);
	} else {
	    dPh.put(key, dpval);
	}
    }
    /**
     * A name not held locally is written to the shared Sh table.
     */
    Object[] SlocorShp(String key, String sv) {
	if (Sloch.containsKey(key)) {
	    Sloch.put(key, sv);
	} else {
	    Sh.put(key, sv);
	}
	return nSOa(sv);
    }
    Object[] Shp(String key, String sv) {
	Sh.put(key, sv);
	return nSOa(sv);
    }
    Object[] Sahp(String key, String[] sv) {
	Sah.put(key, sv);
	return nSaOa(sv);
    }
    Object[] dPahp(String key, dP[] dpv) {
	dPah.put(key, dpv);
	return ndPaOa(dpv);
    }
    /**
     * Static puts write to tables shared by all Te instances. Hashtable rejects a null key or
     * value with NullPointerException.
     */
    static Object[] PCLhp(String key, PCL pcl) {
	PCLh.put(key, pcl);
	return nPCLOa(pcl);
    }
    static Object[] PCLahp(String key, PCL[] pcl) {
	PCLah.put(key, pcl);
	return nPCLaOa(pcl);
    }
    static Object[] PCRhp(String key, PCR pcr) {
	PCRh.put(key, pcr);
	return nPCROa(pcr);
    }
    static Object[] PCRahp(String key, PCR[] pcr) {
	PCRah.put(key, pcr);
	return nPCRaOa(pcr);
    }
    static Object[] Cihp(String key, Ci c) {
	Cih.put(key, c);
	return nCiOa(c);
    }
    static Object[] QuCuhp(String key, QuCu qc) {
	QuCuh.put(key, qc);
	return nQuCuOa(qc);
    }
    static Object[] BSCuhp(String key, BSCu bc) {
	BSCuh.put(key, bc);
	return nBSCuOa(bc);
    }
    static Object[] FFThp(String key, FFT c) {
	FFTh.put(key, c);
	return nFFTOa(c);
    }
    static Object[] Wavhp(String key, Wav c) {
	Wavh.put(key, c);
	return nWavOa(c);
    }
    static Object[] Wavehp(String key, Wave c) {
	Waveh.put(key, c);
	return nWaveOa(c);
    }
    static Object[] Wavegraphhp(String key, Wavegraph c) {
	Wavegraphh.put(key, c);
	return nWavegraphOa(c);
    }
    static Object[] Menuhp(String key, Menu c) {
	Menuh.put(key, c);
	return nMenuOa(c);
    }
    static Object[] LSorthp(String key, LSort c) {
	LSorth.put(key, c);
	return nLSortOa(c);
    }
    static Object[] Schp(String key, Sc c) {
	Sch.put(key, c);
	return nScOa(c);
    }
    static Object[] PPhp(String key, PP c) {
	PPh.put(key, c);
	return nPPOa(c);
    }
    static Object[] XYZahp(String key, XYZ[] c) {
	XYZah.put(key, c);
	return nXYZaOa(c);
    }
    
    Object[] nLPOa(LP a) {
	Object[] o = new Object[3];
	o[0] = "LP";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nBuOa(LP a) {
	Object[] o = new Object[3];
	o[0] = "Bu";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nLCOa(LC a) {
	Object[] o = new Object[3];
	o[0] = "LC";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nCCOa(CC a) {
	Object[] o = new Object[3];
	o[0] = "CC";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nLLOa(LL a) {
	Object[] o = new Object[3];
	o[0] = "LL";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nSlOa(Sl a) {
	Object[] o = new Object[3];
	o[0] = "Sl";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nTuOa(Tu a) {
	Object[] o = new Object[3];
	o[0] = "Tu";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nTAOa(TA a) {
	Object[] o = new Object[3];
	o[0] = "TA";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nLFOa(LF a) {
	Object[] o = new Object[3];
	o[0] = "LF";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nLSpPOa(LSpP a) {
	Object[] o = new Object[3];
	o[0] = "LSpP";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nLScPOa(LScP a) {
	Object[] o = new Object[3];
	o[0] = "LScP";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nImgOa(Img a) {
	Object[] o = new Object[3];
	o[0] = "Img";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nKOa(K k) {
	Object[] o = new Object[3];
	o[0] = "K";
	o[1] = k;
	o[2] = "";
	return o;
    }
    Object[] nSOa(String s) {
	Object[] o = new Object[3];
	o[0] = "S";
	o[1] = s;
	o[2] = "";
	return o;
    }
    /**
     * The value slot holds Svo of the whole array, not the array itself.
     */
    Object[] nSOa(Object[] oa) {
	Object[] o = new Object[3];
	o[0] = "S";  
	o[1] = Svo(oa); 
	o[2] = "";
	return o;
    }
    Object[] nSaOa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "Sa";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    /**
     * The key goes into the name slot. The plain overloads leave that slot empty.
     */
    Object[] nSaOa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "Sa";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    Object[] nSaOa(String[] a) {
	Object[] oa = new Object[3];
	oa[0] = "Sa";
	oa[1] = a;
	oa[2] = "";
	return oa;
    }
    Object[] nSaOa(String key, String[] a) {
	Object[] oa = new Object[3];
	oa[0] = "Sa";
	oa[1] = a;
	oa[2] = key;
	return oa;
    }
    Object[] nboOa(boolean a) {
	Object[] o = new Object[3];
	o[0] = "bo";
	o[1] = new Boolean(a);
	o[2] = "";
	return o;
    }
    Object[] nboaOa(boolean[] a) {
	Object[] o = new Object[3];
	o[0] = "boa";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] ndaOa(double[] a) {
	Object[] o = new Object[3];
	o[0] = "da";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] nshaOa(short[] dv) {
	Object[] o = new Object[3];
	o[0] = "sha";
	o[1] = dv;
	o[2] = "";
	return o;
    }
    
    /**
     * Marks a return: sets rtsflag, saves currentMeth in ocM and replaces it with the marker
     * "wackawacka". ndOa and ndPOa clear rtsflag again.
     */
    Object[] ndOasrf(double a) {	
	Object[] o = new Object[3];
	rtsflag = true;
	ocM = currentMeth;
	currentMeth = "wackawacka";
	o[0] = "d";
	o[1] = new Double(a);
	o[2] = "";
	return o;
    }

    /**
     * Besides building the triple, this clears rtsflag. Every store method that returns through
     * here, such as dlochp, dhp and dlocordhp, clears it too.
     */
    Object[] ndOa(double a) {
	Object[] o = new Object[3];
	rtsflag = false;
	o[0] = "d";
	o[1] = new Double(a);
	o[2] = "";
	return o;
    }

    /**
     * Unlike the double overload, this one leaves rtsflag untouched.
     */
    Object[] ndOa(float a) {
	Object[] o = new Object[3];
	o[0] = "d";
	o[1] = new Double(a);
	o[2] = "";
	return o;
    }
    Object[] nDOa(Double a) {
	Object[] o = new Object[3];
	o[0] = "D";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] ndPOa(dP a) {
	Object[] o = new Object[3];
	rtsflag = false;
	o[0] = "dP";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] ndPOa(double x, double y) {
	dP a = new dP(x, y);
	return ndPOa(a);
    }
    
    Object[] ndPOasrf(dP a) {
	Object[] o = new Object[3];
	rtsflag = true;
	ocM = currentMeth;
	currentMeth = "wackawacka";
	o[0] = "dP";
	o[1] = a;
	o[2] = "";
	return o;
    }
    Object[] ndPOasrf(double x, double y) {
	dP a = new dP(x, y);
	return ndPOasrf(a);
    }
    

    Object[] ndPOa(String key, dP[] a) {
	Object[] ol = new Object[3];
	ol[0] = "dPa";
	ol[1] = a;
	ol[2] = key;
	return ol;
    }
    static Object[] nCuCuOa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "CuCu";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    static Object[] nCuCuOa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "CuCu";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    static Object[] nCuCuOa(CuCu a) {
	Object[] oa = new Object[3];
	oa[0] = "CuCu";
	oa[1] = a;
	oa[2] = "";
	return oa;
    }
    static Object[] nQuCuOa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "QuCu";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    static Object[] nQuCuOa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "QuCu";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    static Object[] nQuCuOa(QuCu a) {
	Object[] oa = new Object[3];
	oa[0] = "QuCu";
	oa[1] = a;
	oa[2] = "";
	return oa;
    }
    static Object[] nBSCuOa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "BSCu";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    static Object[] nBSCuOa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "BSCu";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    static Object[] nBSCuOa(BSCu a) {
	Object[] oa = new Object[3];
	oa[0] = "BSCu";
	oa[1] = a;
	oa[2] = "";
	return oa;
    }
    Object[] ndPaOa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "dPa";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    Object[] ndPaOa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "dPa";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    Object[] ndPaOa(dP[] a) {
	Object[] oa = new Object[3];
	oa[0] = "dPa";
	oa[1] = a;
	oa[2] = "";
	return oa;
    }
    static Object[] nPCLOa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "PCL";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    static Object[] nPCLOa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "PCL";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    static Object[] nPCLOa(PCL a) {
	Object[] oa = new Object[3];
	oa[0] = "PCL";
	oa[1] = a;
	oa[2] = "";
	return oa;
    }
    static Object[] nPCLaOa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "PCLa";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    static Object[] nPCLaOa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "PCLa";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    static Object[] nPCLaOa(PCL[] a) {
	Object[] oa = new Object[3];
	oa[0] = "PCLa";
	oa[1] = a;
	oa[2] = "";
	return oa;
    }
    static Object[] nPCROa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "PCR";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    static Object[] nPCROa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "PCR";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    static Object[] nPCROa(PCR a) {
	Object[] oa = new Object[3];
	oa[0] = "PCR";
	oa[1] = a;
	oa[2] = "";
	return oa;
    }
    static Object[] nPCRaOa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "PCRa";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    static Object[] nPCRaOa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "PCRa";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    static Object[] nPCRaOa(PCR[] a) {
	Object[] oa = new Object[3];
	oa[0] = "PCRa";
	oa[1] = a;
	oa[2] = "";
	return oa;
    }
    Object[] nPOa(Point a) {
	Object[] o = new Object[3];
	o[0] = "P";
	o[1] = a;
	o[2] = "";
	return o;
    }

    Object[] nXYZOa(XYZ a) {
	Object[] o = new Object[3];
	o[0] = "XYZ";
	o[1] = a;
	o[2] = "";
	return o;
    }

    Object[] nRecOa(Rec a) {
	Object[] o = new Object[3];
	o[0] = "Rec";
	o[1] = a;
	o[2] = "";
	return o;
    }

    Object[] nShOa(Sh a) {
	Object[] o = new Object[3];
	o[0] = "Sh";
	o[1] = a;
	o[2] = "";
	return o;
    }

    Object[] nRectangleOa(Rectangle a) {
	Object[] o = new Object[3];
	o[0] = "Rectangle";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nCiOa(Ci a) {
	Object[] o = new Object[3];
	o[0] = "Ci";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nFFTOa(FFT a) {
	Object[] o = new Object[3];
	o[0] = "FFT";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nWavOa(Wav a) {
	Object[] o = new Object[3];
	o[0] = "Wav";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nWaveOa(Wave a) {
	Object[] o = new Object[3];
	o[0] = "Wave";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nWavegraphOa(Wavegraph a) {
	Object[] o = new Object[3];
	o[0] = "Wavegraph";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nMenuOa(Menu a) {
	Object[] o = new Object[3];
	o[0] = "Menu";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nLSortOa(LSort a) {
	Object[] o = new Object[3];
	o[0] = "LSort";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nScOa(Sc a) {
	Object[] o = new Object[3];
	o[0] = "Sc";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nPPOa(PP a) {
	Object[] o = new Object[3];
	o[0] = "PP";
	o[1] = a;
	o[2] = "";
	return o;
    }
    static Object[] nXYZaOa(String key, XYZ[] a) {
	Object[] o = new Object[3];
	o[0] = "XYZa";
	o[1] = a;
	o[2] = key;
	return o;
    }
    static Object[] nXYZaOa(Object o) {
	Object[] oa = new Object[3];
	oa[0] = "XYZa";
	oa[1] = o;
	oa[2] = "";
	return oa;
    }
    static Object[] nXYZaOa(String key, Object o) {
	Object[] oa = new Object[3];
	oa[0] = "XYZa";
	oa[1] = o;
	oa[2] = key;
	return oa;
    }
    static Object[] nXYZaOa(XYZ[] a) {
	Object[] o = new Object[3];
	o[0] = "XYZa";
	o[1] = a;
	o[2] = "";
	return o;
    }

    Object[] dtv() { 
	return dtv(argS(1), 1);
    }

    Object[] dtv(int i) {
	return dtv(argS(i), i);
    }

    Object[] dtv(String s) {
	return dtv(s, 1);
    }

    // Turns a token into a tagged triple {type, value, name}; m selects the mode
    Object[] dtv(String s, int m) { 
	// Mode 1 yields typed values, modes 2 and 3 yield strings, and 5 is the assignment mode used
	// by dotted names. A null token gives null.
	if (s == null) {
	    return null;
	}
	Object[] oa = new Object[3];
	oa[0] = "";
	oa[1] = "";
	oa[2] = s;
	// An empty token becomes a string with an empty value and is not looked up.
	if (s.equals("")) {
	    oa[0] = "S";
	    return oa;
	}
	if (s.equals("-")) {
	    // When arg(false, " ") holds, a space is put back in front of sts and "-" falls through to
	    // the name lookup in dtvp0, since it has no dot.
	    if (arg(false, " ")) {
		sts = " " + sts;
	    } else {
		return nSOa("-");
	    }
	} else {
	    try {
		// Double.parseDouble also accepts forms such as "NaN", "Infinity", "1e3" and a trailing d
		// or f, so those tokens count as numbers, never as names. A dotted number like "1.5" is
		// caught here, before the dot split below.
		double dd = Double.parseDouble(s);
		if (m == 1) {
		    return ndOa(dd);
		} else if (m == 2) {
		    return nSOa(Svo(dd));
		} else if (m == 3) {
		    return nSOa(Svo(dd));
		} else {
		    // Modes other than 1 to 3 get the untyped triple: empty tag and value, with the token
		    // as name.
		    return oa;
		}
	    } catch (NumberFormatException e) {
	    }
	}
	if (s.equals("true") || s.equals("false")) {
	    boolean bb = true;
	    if (s.equals("true")) {
		bb = true;
	    } else if (s.equals("false")) {
		bb = false;
	    }
	    if (m == 1) {
		return nboOa(bb);
	    } else if (m == 2) {
		return nSOa(Svo(bb));
	    } else if (m == 3) {
		// Mode 3 keeps the literal text after an "abo " prefix, followed by the converted value.
		return nSOa("abo " + s + " " + Svo(bb));
	    } else {
		return oa;
	    }
	}
	if (s.indexOf(".") == -1) { 
	    return dtvp0(s, m);
	}
	return dtvwp1(s, m);
    }
    Object[] dtvwp1(String s, int m) {
	Object[] o = null;
	// Splits at the first dot only. "a.b.c" gives head "a" and rest "b.c", which dtvwp2 walks.
	String sa = s.substring(0, s.indexOf("."));
	String sb = s.substring(s.indexOf(".") + 1);

	// A head naming an Sl is checked before the FiDi name, so an Sl keyed "FiDi" hides the path
	// handling below.
	if (Slh.containsKey(sa)) {
	    Sl sl = (Sl) Slh.get(sa);
	    o = nSlOa(sl);
	} else if (sa.equals("FiDi")) {
	    tta("Hit FiDi m:" + m + " sb:" + sb);
	    // Mode 5 assigns. The new path is read from the remaining arguments via argS(true) and
	    // kept in the static fidipath, so every Te sees it. In both modes, any member other than
	    // path yields null.
	    if (m == 5) {
		if (sb.equals("path")) {
		    fidipath = argS(true);
		    tta("set fidipath:" + fidipath);
		    o = nSOa(fidipath);
		}
	    } else { // get
		tta("get fidipath:" + fidipath);
		if (sb.equals("path")) {
		    o = nSOa(fidipath);
		}
	    }
	    
	    // FiDi returns here and never reaches dtvwp2, so nothing may follow path in the name.
	    return o;
	} else {
	    // Any other head is resolved as a plain token in read mode. Its name slot is then
	    // overwritten with the head.
	    o = dtv(sa, 1);
	    String s0 = (String) o[0];
	    o[2] = sa;
	}
	if (s.equals("S") && (Svo(o).equals(sa))) {
	    return nSOa(s);
	}
	return dtvwp2(o, sb, m);
    }
    Object[] dtvwp2(Object[] o, String s, int m) {
	// Every segment before the last is read in mode 1, so only the final segment gets mode m. For
	// "a.b.c", dtvwp1 resolves a, this loop reads b from it, and c is then handled with m. With m
	// 5 that means only c is assigned.
	while ((s.indexOf(".") > -1)) {
	    String sa = s.substring(0, s.indexOf("."));
	    String sb = s.substring(s.indexOf(".") + 1);
	    o = dtvwp2(o, sa, 1);
	    s = sb;
	}
	// Modes 1 to 3 read the member through dtvwp3. Mode 5 hands it to dtvwp5 and the caller gets
	// null, as does any other mode.
	if ((m == 1) || (m == 2) || (m == 3)) {
	    return dtvwp3(o, s, m);
	} else if (m == 5) {
	    dtvwp5(o, s);
	    return null;
	} else {
	    return null;
	}
    }

}
