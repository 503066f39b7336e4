import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Stack;

class Te
    extends Thread
{
    static boolean runBuTrigbusy = false;
    static boolean runSlTrigbusy = false;
    static boolean runLCTrigbusy = false;
    static boolean runMenuTrigbusy = false;
    static Sh sh;
    boolean rtsflag = false;
    String rs, ts, stsa, name, sts;
    boolean stsorg = true;
    String stokadelim = " \n{}[],()!@#$%^&*-+/=|<>?~`';:\"\\";
    static String fidipath = "";
    boolean fino;
    String
        currentMeth = "",
        ocM = "";
    String[] sarray;
    char[] chararray;
    double d;
    short[] sha;
    double[] da;
    Point p;
    dP dp;
    XYZ xyz;
    boolean boo;
    K k;
    Color c;
    Rec rec;
    Img img;
    // gui widgets
    LF lf;
    LScP lscp;
    LSpP lspp;
    LL ll;
    Sl sl;
    Bu lbu;
    LP lp;
    LC lc;
    CC cc;
    M parent;
    Container cont;
    Component comp;
    static String[] aprimitives;
    Fio fio;
    Stack dlvstk = new Stack(), dPlvstk = new Stack(), Slvstk = new Stack(), stka = new Stack(),
        rtsstk = new Stack();
    TA ta, ta1, ta2, ta3;
    Tu tu;
    Wav wu;
    Wave wue;
    Wavegraph wuegraph;
    FFT fft;
    LSort lsort;
    CuCu cucu;
    static Play play;
    QuCu qucu;
    BSCu bscu;
    static boolean schleepflag = false;
    static int zzz = 0;
    static int nod = 9;
    static long tyma, tymb;
    static String mkf = "mk";
    static final double PI = 3.14159265358979323846;
    /**
     * DR is PI/180 and RD is 180/PI, so 90 * DR is about 1.5708 radians and 1.5708 * RD is about
     * 90 degrees.
     */
    static final double DR = 0.017453292519943295;
    static final double RD = 57.29577951308232;
    Hashtable
        Sloch = new Hashtable(),
        dloch = new Hashtable(),
        dPloch = new Hashtable();
    /**
     * These tables are static, so every Te thread reads and writes the same entries; the instance
     * tables above belong to one Te only.
     */
    static Hashtable
        Buryh = new Hashtable(),
        Gmh = new Hashtable(),
        Gph = new Hashtable(),
        dh = new Hashtable(),
        dah = new Hashtable(),
        shah = new Hashtable(),
        boh = new Hashtable(),
        boah = new Hashtable(),
        Kh = new Hashtable(),
        Sh = new Hashtable(),
        Sah = new Hashtable(),
        Primh = new Hashtable(),
        Meth = new Hashtable(),
        Methtrigh = new Hashtable(),
        Trigh = new Hashtable(),
        Methargh = new Hashtable(),
        Methlvh = new Hashtable(),
        Methbodyh = new Hashtable(),
        Tuh = new Hashtable(),
        LFh = new Hashtable(),
        LSpPh = new Hashtable(),
        LScPh = new Hashtable(),
        LLh = new Hashtable(),
        Slh = new Hashtable(),
        Buh = new Hashtable(),
        LPh = new Hashtable(),
        LCh = new Hashtable(),
        CCh = new Hashtable(),
        AJLogoh = new Hashtable(),
        TAh = new Hashtable(),
        CuCuh = new Hashtable(),
        QuCuh = new Hashtable(),
        BSCuh = new Hashtable(),
        Ph = new Hashtable(),
        dPh = new Hashtable(),
        dPah = new Hashtable(),
        PCLh = new Hashtable(),
        PCLah = new Hashtable(),
        PCRh = new Hashtable(),
        PCRah = new Hashtable(),
        Imgh = new Hashtable(),
        Rech = new Hashtable(),
        Shh = new Hashtable(),
        ACh = new Hashtable(),
        Cih = new Hashtable(),
        FFTh = new Hashtable(),
        Wavh = new Hashtable(),
        Waveh = new Hashtable(),
        Wavegraphh = new Hashtable(),
        Menuh = new Hashtable(),
        LSorth = new Hashtable(),
        Auxh = new Hashtable(),
        Sch = new Hashtable(),
        PPh = new Hashtable(),
        XYZh = new Hashtable(),
        XYZah = new Hashtable();

    void Welcome()
    {
        ttace("Welcome to AJLogo build 361 with 531 primitives. F2 for General Help");
    }

    /**
     * When donit is true, nit() runs here in the constructor, before any text is executed.
     */
    public Te(M parent, int nit, String text, boolean finishWhenDone, boolean donit)
    {
        this.parent = parent;
        lc = this.parent.lc;
        play = this.parent.play;
        lp = this.parent.lp;
        tu = this.parent.tu;
        wu = this.parent.wu;
        fio = this.parent.fio;
        ta = this.parent.ta;
        ta1 = this.parent.ta1;
        cc = this.parent.cc;
        name = Svo(nit);
        ts = text;
        fino = finishWhenDone;
        if (donit)
        {
            nit();
        }
    }

    /**
     * Executes the text given to the constructor, then calls fin() only if finishWhenDone was set.
     */
    @Override
    public void run()
    {
        teS(ts);
        if (fino)
        {
            fin();
        }
    }

    /**
     * Any Throwable from finalize() is swallowed, so run() always ends quietly.
     */
    void fin()
    {
        try
        {
            finalize();
        } catch (Throwable t)
        {}
    }

    /**
     * The empty-string test has no body, so the command reaches cc.sendo whatever it holds; teSTC
     * instead skips null or empty commands and a null cc.
     */
    public void teSTCE(String theCommand)
    {
        if (theCommand != null && theCommand.equals(""))
        {}
        cc.sendo(theCommand);
    }

    public void crtlteSTCE(String theString)
    {
        if (theString != null && theString.equals(""))
        {}
        cc.ctrlSendo(theString);

    }

    public void teSTC(String theCommand)
    {
        if (theCommand != null && !theCommand.equals(""))
        {
            if (cc != null)
            {
                cc.sendo(theCommand);
            }
        }
    }

    /**
     * Runs text as a nested stream: the caller's stream is kept on stka and restored afterwards,
     * so a call made mid-stream resumes the caller's remaining text.
     */
    public Object[] teS(String text)
    {
        String rtsMeth = "", etoWork;
        Object[] etoTke = null;
        stka.push(sts);
        sts = text;
        while (true)
        {
            if (sts.equals(""))
            {
                break;
            }
            etoWork = nToke();
            if (etoWork.equals(""))
            {
                // Returning here leaves the saved caller stream on stka.
                return etoTke;
            }
            // Only a token that is not a single space or newline is run, so etoTke keeps the last
            // real result.
            if (!(etoWork.equals(" ") || etoWork.equals("\n")))
            // don't bother with spaces and newlines
            {
                etoTke = teToke(etoWork);
            }
            if (rtsflag)
            // a return has been requested
            {
                // Reaching the "wackawacka" method restores ocM as the current method and clears
                // the return request.
                if (currentMeth.equals("wackawacka"))
                {
                    currentMeth = ocM;
                    rtsflag = false;
                }
                // rtsMeth keeps the first method seen after the return request, so only a return
                // to that method stops the stream.
                if (rtsMeth.equals(""))
                {
                    rtsMeth = currentMeth;
                }
                if (etoTke != null)
                {
                    // A result is pushed only when its first element is non-null, meaning a value
                    // is being returned.
                    if ((String) etoTke[0] != null)
                    //returning something
                    {
                        rtsstk.push(etoTke);
                    }
                }
                if (rtsflag && (!rtsMeth.equals("")) && (rtsMeth.equals(currentMeth)))
                // we have been returned from the original called method
                {
                    sts = "";  //remove the rest of the available stream
                }
            }
        }
        if (stka.empty())
        {
            return etoTke;
        }
        sts = (String) stka.pop();
        if (rtsflag && (!rtsMeth.equals("")) && (rtsMeth.equals(currentMeth)))
        // we have been returned from the original called method
        {
            sts = "";  //remove the rest of the available stream
        }
        return etoTke;
    }

    /**
     * Prepends w, so its tokens run before the rest of the current stream.
     */
    void addtosts(String w)
    {
        sts = w + sts;
    }

    /**
     * Keeps the current stream in stsa; stsorg false marks that sts is not the original.
     */
    void swapsts(String w)
    {
        stsa = sts;
        sts = w;
        stsorg = false;
    }

    /**
     * Exchanges sts and stsa and flips stsorg, so a second call switches back.
     */
    void swapsts()
    {
        stsorg = !stsorg;
        String
            temp = sts;
        sts = stsa;
        stsa = temp;

    }
}
