/*
 * Holds one color in several linked forms at once: an AWT Color, hue in degrees with saturation
 * and value from 0 to 1, the 0 to 255 red, green, blue and alpha parts, one packed ARGB int and
 * lowercase hex strings. Most setters change one form and then call rgb2all, hsv2all or c2all,
 * which rebuild the other forms from it, so the fields only agree after such a call. The static
 * mix methods shift a packed color by the hue, saturation and value difference between two other K
 * objects. Logging goes through the static parent.
 */
import java.awt.Color;

/**
 *
 * Hue, Saturation, Value color.
 *
 * Don't make changes using r, g, or b
 * fields.  Use sh, ss, sv,
 * sa, or si.
 *
 *
 */
public class K {

    /**
     * Shared by all instances; tta and tta1 forward to it, so it must be assigned before ed, tta
     * or tta1 runs.
     */
    static M parent;
    
    static Te te=M.te0;
    

    Color c;
   
    
    float h;
    float s;
    float v;
    
    /**
     * Scratch array for RGBtoHSB, whose hue comes back as a 0 to 1 fraction before being scaled to
     * degrees.
     */
    float[] hsva=new float[3];
    

    /**
     * ARGB packed with alpha in bits 24 to 31 down to blue in bits 0 to 7; with alpha 255 the int
     * is negative.
     */
    int i;
    
    int r;
    int g;
    int b;
    int a;
    
    /**
     * kh holds the six hex digits of red, green and blue without alpha, such as ff8000.
     */
    String kh;
    String rh;
    String gh;
    String bh;
    String ah;

    /**
     * True when the values last given to a constructor were read as hue, saturation and value.
     */
    boolean hsv=true;

    
    public K() {       
        this.c=new Color(0, 233, 0, 255);  
        c2all();
    }

    
    public K(K nk) {       
        this.r=nk.r;
        this.g=nk.g;
        this.b=nk.b;
        this.a=nk.a;
        
        this.h=nk.h;
        this.s=nk.s;
        this.v=nk.v;
        
        c= new Color(r, g, b, a);
        i = (int)((a<<24)|(r<<16)|(g<<8)|b);
      
    } 

    public K(Color color) {       
        this.c=color; 
        c2all();
    }

   
    /**
     * Unpacks an ARGB int, so 0x80ff0000 gives half-transparent pure red.
     */
    public K(int i) {       
        si(i);
    }

    
    public K(int r, int g, int b, int a) {       
        // Whole numbers are always red, green, blue and alpha.
        hsv=false; this.r=r; this.g=g; this.b=b; this.a=a;
        checkrgb();
        rgb2all();
    }

    
    public K(int r, int g, int b) {       
        this(r, g, b, 255);
    }

    
    public K(double r, double g, double b, double a) {
       comm(r, g, b, a);
    }

    
    public K(double r, double g, double b) { 
        comm(r, g, b, 255);
    }

    
    /**
     * Alpha is truncated first so both branches see it. Example: (200, 100, 50) becomes rgb, while
     * (120, 0.5, 0.8) and (300, 2, 0.5) take the hsv branch, where checkhsv caps s at 0.999999 in
     * the latter.
     */
    void comm(double h, double s, double v, double a) {
        // values read as rgb when the first fits a byte and another exceeds 1
        
        this.a=(int)a;
        
        if ((h<=255)&&((s>1)||(v>1))) {
            hsv=false;
            this.r=(int)h;  
            this.g=(int)s;
            this.b=(int)v;
            checkrgb();
            rgb2all();
        }
        else {
            hsv=true;
            this.h=(float)h;  
            this.s=(float)s;
            this.v=(float)v;
            checkhsv();
            hsv2all();
        }
       
    }
    
    
    /**
     * Requires r, g, b and a in 0 to 255, since the Color constructor throws
     * IllegalArgumentException otherwise. For 255, 128, 0 the hue becomes about 30 and kh becomes
     * ff8000.
     */
    void rgb2all() {
       
        this.c=new Color(r, g, b, a);
        
        hsva=new float[3];
        hsva=Color.RGBtoHSB(r, g, b, hsva);
        
        h=hsva[0]*360;
        s=hsva[1];
        v=hsva[2];
        
        i = (int)((a<<24)|(r<<16)|(g<<8)|b);
                
        this.rh=K.tohex(r);
        this.gh=K.tohex(g);
        this.bh=K.tohex(b);
        this.ah=K.tohex(a);
        this.kh=rh+gh+bh;
    } 

    
    /**
     * Builds the color from hue, saturation and value without reading them back, so h, s and v
     * keep exactly what was set. getHSBColor yields an opaque color, so the Color is rebuilt with
     * the stored alpha.
     */
    void hsv2all() {
        while (h>360)h-=360;
        while (h<0)h+=360;
        this.c = Color.getHSBColor(h/360,s,v);
        this.r=this.c.getRed();
        this.g=this.c.getGreen();
        this.b=this.c.getBlue();

        //need to step on alpha i guess
        this.c=new Color(r, g, b, a);

        i = (int)((a<<24)|(r<<16)|(g<<8)|b);
        this.rh=K.tohex(r);
        this.gh=K.tohex(g);
        this.bh=K.tohex(b);
        this.ah=K.tohex(a);
        this.kh=rh+gh+bh;
    } 

    
    /**
     * A null c is only reported on standard output and leaves every field as it was; otherwise all
     * forms, alpha included, come from the Color.
     */
    void c2all() {
        if (c==null) {
            
            System.out.println("Null Color for c2all");
            return;
        }
        
        
        this.r=this.c.getRed();
        this.g=this.c.getGreen();
        this.b=this.c.getBlue();
        this.a=this.c.getAlpha();

        hsva=new float[3];
        hsva=Color.RGBtoHSB(r, g, b, hsva);

        h=hsva[0]*360;
        s=hsva[1];
        v=hsva[2];
        
        i = (int)((a<<24)|(r<<16)|(g<<8)|b);
        
        this.rh=K.tohex(r);
        this.gh=K.tohex(g);
        this.bh=K.tohex(b);
        this.ah=K.tohex(a);
        this.kh=rh+gh+bh;
    }
    
    
    /**
     * Keeps the low eight bits of each part, so 300 becomes 44 and -1 becomes 255, and refreshes
     * the packed int; the Color and hex strings wait for rgb2all.
     */
    void checkrgb() { 
        r=r&255; 
        g=g&255; 
        b=b&255; 
        a=a&255; 
        i = (int)((a<<24)|(r<<16)|(g<<8)|b);
    }
  
    
    /**
     * Clamps s and v to 0 up to 0.999999, so s = 1.4 becomes 0.999999 and v = -0.2 becomes 0;
     * alpha is masked as in checkrgb.
     */
    void checkhsv() { 
        while (h>360)h-=360;
        while (h<0)h+=360;
        
        if (s<0) {
            s=0;
        }
        if (s>=1) {
            s=(float)0.999999;
        }
        
        if (v<0) {
            v=0;
        }
        if (v>=1) {
            v=(float)0.999999;
        }
        
        a=a&255; 
    }
  
    
    /**
     * Adding a full 1 pushes saturation past the cap, so from any s of 0 or more is() ends at
     * 0.999999.
     */
    K is() {
        return is(1);
    }

    
    K is(double hi) {
        // checkhsv holds s and v under 1 before the conversion, since hsv2all only wraps the hue.
        s+=hi;
        checkhsv();
        hsv2all();
        return this;
    }

    
    /**
     * Same as is() for value: from any v of 0 or more it ends at 0.999999.
     */
    K iv() {
        return iv(1);
    }

    
    K iv(double hi) {
        v+=hi;
        checkhsv();
        hsv2all();
        return this;
    }

    
    K ih() {
        return ih(1);
    }

    
    /**
     * Skips checkhsv, so only the hue wrap in hsv2all applies; h = 359.5 with hi 1 ends at 0.5.
     */
    K ih(double hi) {
        h+=hi;
        hsv2all();
        return this;
    }

    
    /**
     * Overwrites this color with nk's numeric fields, as the copy constructor does.
     */
    void sk(K nk) {
        this.r=nk.r;
        this.g=nk.g;
        this.b=nk.b;
        this.a=nk.a;
        
        this.h=nk.h;
        this.s=nk.s;
        this.v=nk.v;
        
        c= new Color(r, g, b, a);
        i = (int)((a<<24)|(r<<16)|(g<<8)|b);
    } 

    
    /**
     * sh, ss and sv call hsv2all without checkhsv, so ss and sv store saturation or value outside
     * 0 to 1 as given.
     */
    void sh(double w) { 
        h=(float)w;
        hsv2all();
    }

    
    void ss(double w) { 
        s=(float)w;
        hsv2all();
    }

    
    void sv(double w) { 
        v=(float)w;
        hsv2all();
    }

    
    /**
     * Goes through rgb2all, which also recomputes h, s and v from r, g and b, so they may shift by
     * rounding; a must be 0 to 255.
     */
    void sa(double w) { 
        a=(int)w;
        rgb2all();
    }

    
    /**
     * The unsigned shift makes an alpha byte of 0xff come out as 255, not -1.
     */
    void si(int i) {
        int ia=i&0xff000000; 
        this.a=ia>>>24;
        
        int ir=i&0x00ff0000; 
        this.r=ir>>>16; 
        
        int ig=i&0x0000ff00; 
        this.g=ig>>>8; 
        
        int ib=i&0x000000ff; 
        this.b=ib; 
        
        rgb2all();
    }

    
    /**
     * sr, sg and sb do not mask their input, so it must already be 0 to 255 for rgb2all to
     * succeed.
     */
    void sr(double w) { 
        this.r=(int)w; 
        rgb2all();
    }

    
    void sg(double w) { 
        this.g=(int)w; 
        rgb2all();
    }

    
    void sb(double w) { 
        this.b=(int)w; 
        rgb2all();
    }

    
    Color darker(K w) { 
        return w.c.darker(); 
    }

    
    Color darker(Color w) { 
        return w.darker(); 
    }

    
    /**
     * Calls finalize directly and ignores anything it throws.
     */
    public void dofin() {
        try {
            finalize();
        } catch (Throwable ex) {
        }
    }

    
    /**
     * Compares h, s, v and alpha exactly as floats; r, g and b are not compared on their own.
     */
    public boolean eq(K kay) {
        if (
            (this.h==kay.h)
            &&(this.s==kay.s)
            &&(this.v==kay.v)
            &&(this.a==kay.a)

            ) {
            return true;

        }
        return false;
    }

    
    /**
     * Logs each form on its own line through tta1, as the prefix, a suffix such as .h, and Te.Svo
     * of the value.
     */
    void ed(String hix) {
        K.tta1(hix+".k "+Te.Svo(this));
        K.tta1(hix+".h "+Te.Svo(this.h));
        K.tta1(hix+".s "+Te.Svo(this.s));
        K.tta1(hix+".v "+Te.Svo(this.v));
        K.tta1(hix+".r "+Te.Svo(this.r));
        K.tta1(hix+".g "+Te.Svo(this.g));
        K.tta1(hix+".b "+Te.Svo(this.b));
        K.tta1(hix+".a "+Te.Svo(this.a));
        K.tta1(hix+".i "+Te.Svo(this.i));
        K.tta1(hix+".c "+Te.Svo(this.c));
    }

    
    static void tta1(String message) {
        parent.tta1(message);
    }

    
    static void tta(String message) {
        parent.tta(message);
    }

    /**
     * Splits 0 to 255 into two hex digits by truncating: 200 gives 12 and 8, so c8. From 256 up
     * the high digit is 16 or more, which tohexa turns into an empty string.
     */
    static String tohex(double x) {

        double d1=(x/16);
        double d2=x-(((int)(x/16))*16);

        return tohexa((int)d1)+tohexa((int)d2);
    }


    
    /**
     * Digits 0 to 9 come from Te.Svo and 10 to 15 from lowercase letters; above 15 the result
     * stays empty.
     */
    static String tohexa(int x) {
        String rs="";
        if (x<10) {
            rs=Te.Svo(x);
        }
        else if (x==10) {
            rs="a";
        }
        else if (x==11) {
            rs="b";
        }
        else if (x==12) {
            rs="c";
        }
        else if (x==13) {
            rs="d";
        }
        else if (x==14) {
            rs="e";
        }
        else if (x==15) {
            rs="f";
        }
        return rs;
    }


    
    /**
     * K(0, 0, 0, 0) takes the hsv branch, so all four limits are 0 and only identical values pass.
     */
    static boolean eq(K ka1, K ka2) { return eq(ka1, ka2, 0, 0, 0, 0);}

    
    /**
     * Tolerances become a K through comm, so (10, 0.1, 0.1, 5) gives limits of 10 degrees, 0.1,
     * 0.1 and alpha 5; with dh up to 255 and ds or dv above 1 they are read as rgb instead.
     */
    static boolean eq(K ka1, K ka2, double dh, double ds, double dv, double da) {
        return eq(ka1, ka2, new K(dh, ds, dv, da));
    }

    
    static boolean eq(
            K ka1, K ka2,
            K kill
            ) {

        // Example: hues 350 and 10 differ by 340, which becomes 20 after the wrap.
        double dha=Math.abs(ka1.h-ka2.h);
        
        // hue wraps around the circle
        if (dha>180)dha=360-dha;
        if (dha>kill.h)return false;
        if (Math.abs(ka1.s-ka2.s)>kill.s)return false;
        if (Math.abs(ka1.v-ka2.v)>kill.v)return false;
        if (Math.abs(ka1.a-ka2.a)>kill.a)return false;
        
        return true;

    }

    
    /**
     * Returns kolo's packed color as it stands.
     */
    static int ezmixi(K kolo, K kocrop, int interior) {
        return kolo.i;
    }

    
    // shifts kci by the hsv difference between ka and kb
    static int mixi5(K ka, K kb, int kci) {
        // Unpacks kci into a K to read its hue, saturation, value and alpha.
        K kc = new K(kci);
        // Example: ka.h 30, kb.h 10 and kc.h 350 give 370, wrapped to 10. Because ms and mv end at
        // most 1, the new K always takes the hsv branch of comm, and checkhsv caps them at
        // 0.999999.
        double mh=ka.h-kb.h+kc.h;
        while (mh<0)mh+=360;
        while (mh>360)mh-=360;
        double ms=ka.s-kb.s+kc.s;
        if (ms<0)ms=0;
        else if (ms>1)ms=1;
        double mv=ka.v-kb.v+kc.v;
        if (mv<0)mv=0;
        else if (mv>1)mv=1;
        K kr = new K(mh, ms, mv, kc.a);
        return kr.i;
    }
    
    
    /**
     * Gives the same result as mixi5; the two clamps are separate ifs instead of else-if.
     */
    static int oldmixi6(K ka, K kb, int kci) {
        K kc = new K(kci);
        double mh=ka.h-kb.h+kc.h;
        while (mh<0)mh+=360;
        while (mh>360)mh-=360;
        double ms=ka.s-kb.s+kc.s;
        if (ms<0)ms=0;
        if (ms>1)ms=1;
        double mv=ka.v-kb.v+kc.v;
        if (mv<0)mv=0;
        if (mv>1)mv=1;
        K kr = new K(mh, ms, mv, kc.a);
        return kr.i;
    }


    /**
     * Does the same as mixi5 but reads kci's hue, saturation and value with RGBtoHSB directly
     * instead of building a K for it.
     */
    static int mixi6(K ka, K kb, int kci) {

        K kr;

        // Signed shift: an alpha byte of 0xff gives -1 here, which checkhsv masks back to 255
        // inside the new K.
        int a=(kci&0xff000000)>>24;
        int r=(kci&0x00ff0000)>>16;
        int g=(kci&0x0000ff00)>>8;
        int b=(kci&0x000000ff);
        float[] hsva=new float[3];

        hsva=java.awt.Color.RGBtoHSB(r, g, b, hsva);
        hsva[0]*=360;

        double mh=ka.h-kb.h+hsva[0];
        while (mh<0)mh+=360;
        while (mh>360)mh-=360;
        double ms=ka.s-kb.s+hsva[1];
        if (ms<0)ms=0;
        if (ms>1)ms=1;
        double mv=ka.v-kb.v+hsva[2];
        if (mv<0)mv=0;
        if (mv>1)mv=1;
        kr = new K(mh, ms, mv, a);

        return kr.i;
       
    }


    /**
     * Same shift as mixi6, but builds the packed int straight from getHSBColor, skipping the K
     * object and its 0.999999 cap.
     */
    static int devmixi6(K ka, K kb, int kci) {

        int a=(kci&0xff000000)>>24;
        int r=(kci&0x00ff0000)>>16;
        int g=(kci&0x0000ff00)>>8;
        int b=(kci&0x000000ff);
        float[] fa=new float[3];

        fa=java.awt.Color.RGBtoHSB(r, g, b, fa);
        fa[0]*=360;

        float mh=ka.h-kb.h+fa[0];
        while (mh<0)mh+=360;
        while (mh>360)mh-=360;
        float ms=ka.s-kb.s+fa[1];
        if (ms<0)ms=0;
        if (ms>1)ms=1;
        float mv=ka.v-kb.v+fa[2];
        if (mv<0)mv=0;
        if (mv>1)mv=1;
        Color ct=Color.getHSBColor(mh/360,ms,mv);

        int p=0x00000000;

        p|=ct.getRed()<<16;
        p|=ct.getGreen()<<8;
        p|=ct.getBlue();

        // Shifting the signed alpha left by 24 drops its extra sign bits, so -1 gives 0xff000000
        // again.
        p|=a<<24;

        return p;
    }

}
