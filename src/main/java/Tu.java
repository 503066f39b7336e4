/*
 * Keeps one turtle's drawing state (position, heading, pen, colours, font, plotter settings) and
 * turns movement calls into lines on lc, plotter command strings sent through te, and an optional
 * recording. With dd true, fd moves x and y along the heading h. With dd false, fd3 moves t3p
 * along the frame vectors t3h, t3l and t3u, which yaw, pitch and roll rotate, and projects it to x
 * and y with the coefficients from setABG. While rMod is true, most setters and moves append an
 * opcode and its operands to modvec; nMod packs that into an array in Te.dah, and dMod replays
 * such an array by sending each opcode back to the same setter. The flags st, dt, sto and oo are
 * static, so showing or hiding affects every instance.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

public class Tu {

    Rec[] reca = new Rec[0];

    // mod
    String raw;

    // mod3d
    String sd;

    // mod
    String sc;

    /**
     * Same vertex lines as sc but with x and y divided by 50; nMod puts a header carrying tc in
     * front.
     */
    String swv;

    // mod3d
    int tc;

    boolean announce = true;

    static boolean allturtles = false;

    /**
     * Plotter mode, read by fd, pd, plot and dS. At 0 nothing is sent. Any positive value sends an
     * M command after pen-up jumps and an M or D command after moves. D is chosen for mode 1 or 4
     * only while the pen is down, and for mode 2 always. Mode 4 appends commands to plsa through
     * te.pushS instead of te.plotS, and setting mode 5 through pl asks te to write plsa to a file.
     */
    double pl = 0.; // Normal
    /**
     * Mode before the last pl call; pl compares it with the new mode so that a starting pen-up
     * move is sent only when plotting switches on from 0.
     */
    double plo = 0.;

    double plsc = 1.27; // Plotter Scale Factor
    /**
     * Plotter coordinates are (int)(plsc * x + plxoff) and (int)(plsc * y + plyoff); with the
     * defaults, x = 100 and y = -50 become 1877,1236 after truncation.
     */
    double plxoff = 1750;
    double plyoff = 1300;
    /**
     * Passed to te.schleep before each plot command and before each segment that fd splits off.
     */
    double plsleep = 75; // User Plotter Delay Time
    /**
     * When plotting, fd splits a move longer than this into equal segments no longer than it.
     */
    double plseg = 20; //Plotter Segment Length
    double plpw = 3; // Plot Pen Width

    /**
     * Distance and relative turn in degrees stored by calcmd and replayed by dmd().
     */
    double dmd = 0.;
    double dhmd = 0.;

    /**
     * lcsc passes lc only the ratio of the new scale to this one, so this field must match the
     * scale lc already has.
     */
    dP lcsc = new dP(1, 1); // canvas scaling

    /**
     * When true, the text calls advance forward by the font height; otherwise dS and dcS step
     * backwards by it.
     */
    boolean ftfd = false;

    /**
     * Grid spacing used by dgrid; lines at multiples of wg are drawn in gwk, the others in gnk.
     */
    int ng = 20;
    int wg = 100;

    double snap = 10; //snap grid size

    K gnk = new K(189, 189, 133);

    K gwk = new K(208, 168, 132);

    K gak = new K(164, 132, 103);

    /**
     * While recording, fd adds each new position to Modx and Mody and counts it in Modc. rMod
     * stores the start in Modsx and Modsy, and nMod turns the sums into the mean used for
     * recentring.
     */
    double Modc,Modx,Mody,Modz,Modsx,Modsy;
    /**
     * While true, setters and moves call aModel, so modvec must already exist; only rMod(boolean,
     * boolean) sets this true, and it creates the vectors first.
     */
    boolean rMod = false;
    /**
     * Set by dgrid and cleared by gridoff; the clear-screen methods redraw the grid while it is
     * set.
     */
    boolean grid = false;

    /**
     * Opcode stream that nMod converts to an array; each entry is an opcode followed by the
     * operands dMod reads for it.
     */
    Vector<Double> modvec;
    /**
     * Flat x, y pairs, one pair per recorded fd step, which nMod turns into offsets from the mean.
     */
    Vector<Double> moddpvec;

    /**
     * Pauses passed to te.schleep before and after the turtle shape is drawn.
     */
    int predrawtu = 100;
    int postdrawtu = 100;

    /**
     * ft and ftm are rebuilt together by setft from ftname, ftstyle and ftsize, so any change to
     * those three needs a setft call before text is measured or drawn.
     */
    Font ft;
    FontMetrics ftm;
    int ftsize;
    int ftstyle;
    String ftname;
    K ftk = new K(Color.blue);
    K ftshadk = new K(Color.black);
    /**
     * Shadow settings used by dSs: ftshadsize sets the stroke count and spread, ftshadang the
     * direction and ftshadoff the distance of the shadow from the text.
     */
    double ftshadsize = 0;
    double ftshadang = 0;
    double ftshadoff = 0;

    /**
     * Visibility saved by ht and restored by dMod and nMod when they finish.
     */
    static boolean sto = true;

    /**
     * Shown flag; it is static, so every turtle shares it, and fd, rt and sh erase and redraw the
     * shape only while it is set.
     */
    static boolean st = true;

    /**
     * True only while drawtu runs, so the fd and rt calls that draw the shape do not erase and
     * redraw it themselves, and fd sends their lines to drawosLine.
     */
    static boolean dt = false;

    /**
     * Pen state before the last pd call, restored by pdo().
     */
    boolean pdo = true;

    boolean pd = true;

    boolean d2 = true;

    /**
     * Set true when the first turtle is built, and false once any turtle not named "tu0" is built.
     */
    static boolean oo = true;

    /**
     * Extra pause after each 2D fd step when positive.
     */
    double fdzzz = 0;

    double pwo = 3;

    double pw = 3;

    int D = 2; // 2D

    M parent;
    Te te;
    LC lc;

    /**
     * Incremented by each constructor call and never decremented here.
     */
    static int tucount = 0;

    String name; // sprite name
    String host;

    // Turtle attributes

    static final double PI = Math.PI;

    static final double PIPI = 2 * Math.PI;

    static final double DR = PI / 180; // Degree to Radian Factor

    static final double RD = 180 / PI; // Radian to Degree Factor

    /**
     * Measured clockwise from the +y axis: fd adds sin(h) to x and cos(h) to y, so 0 moves along
     * +y and 90 degrees along +x. rt and sh reduce it with %, which keeps the sign, so it stays
     * within (-2π, 2π).
     */
    double h; // radians

    /**
     * Heading before the last rt or shtw call.
     */
    double ho;

    double x, y, z;

    /**
     * Stored by shome only; home() still returns to the origin.
     */
    double hx, hy;

    /**
     * Centre used by rthome, rfd, tfd and afd.
     */
    double rthx, rthy;

    /**
     * Position before the last move; lines are drawn from (xo, yo) to (x, y).
     */
    double xo, yo, zo;

    // 3d Turtle Conversion

    double yaw, pitch, roll;

    XYZ xyzcenter;

    /**
     * Projection coefficients from setABG. fd3 and sp(XYZ) map a 3D point to x = z*gamma1 +
     * x*alpha1 - y*beta1 and y = z*gamma2 + y*beta2 + x*alpha2.
     */
    double gamma1;

    double gamma2;

    double alpha1;

    double alpha2;

    double beta1;

    double beta2;

    /**
     * True for 2D movement, false for the 3D frame. cs3d clears it, the clear-screen methods set
     * it, and dMod sets it from an array's header.
     */
    boolean dd = true;

    int x1, x2, y1, y2;

    /**
     * Stays true until setABG first runs, so init applies the 20, 20, 0 projection only if none
     * was set before.
     */
    boolean setabg = true;

    /**
     * 3D position. t3h, t3l and t3u are the heading, left and up vectors, which home, init and
     * shtw(XYZ) reset to (0,1,0), (-1,0,0) and (0,0,1).
     */
    XYZ t3p;

    XYZ t3h;

    XYZ t3l;

    XYZ t3u;

    double t3xs;

    double t3ys;

    double f;

    double fo;

    double recyaw, recroll, recpitch;

    K grid3dk = new K(226., 207., 149., 255.); // 3d grid color

    K pk = new K(0., 0., 0., 255.); // Default Pen Color

    K fk = new K(Color.blue);

    K ek = new K(Color.white);

    /**
     * Bounds of the positions reached by fd and fd3. They start inverted so that real positions
     * widen them; qcs and q3dcs fill this box, and nothing here resets them.
     */
    double qcslx = 200000;

    double qcsly = 200000;

    double qcsux = -200000;

    double qcsuy = -200000;

    String hosttype = "";

    /**
     * Takes te from the parent and binds to lc, making lc.tu point back to this instance.
     */
    Tu(M p, String name, LC lc, K pk) {
        D = 2; //its 2d
        tucount++;
        if (tucount == 1) {
            oo = true;
        }
        parent = p;
        te = parent.te;
        this.name = name;
        this.lc = lc;
        lc.tu = this;

        host = lc.name;
        hosttype = "LC";

        // These setters run with rMod false, so nothing is recorded; sh(0) also draws the turtle
        // shape when the shared st flag is set.
        spk(pk);
        sfk(fk);
        spw(pw);
        sh(0);
        pd(true);
        sp(new dP(0,0));

        // Registers the instance under its name in the static Te.Tuh table.
        Te.Tuh.put(name,this);

        ftsize = 15;
        ftname = "Default";
        ftstyle = ivoftstyle("plain");
        setft();
        // Must come after setft, which creates ftm.
        ftshadsize = 0.75 * ftm.getHeight();
        ftshadoff = 0;
        ftshadang = 0;
        if (!(name.equals("tu0"))) oo = false;

    }

    /**
     * Logs the name through the parent, then calls finalize() directly and discards anything it
     * throws.
     */
    public void dofin() {
        tta("finalizing:"+name);
        try {
            finalize();
        }
        catch (Throwable t) {
        }
    }


    /**
     * The nhcs variants clear lc but keep the position and heading, and the cs variants also call
     * home. All four switch back to 2D mode and redraw the grid when grid is set.
     */
    void nhcs(K k) {
        lc.clearscreen(k);
        dd = true;
        if (grid)dgrid();
    }

    void cs(K k) {
        lc.clearscreen(k);
        home();
        dd = true;
        if (grid)dgrid();
    }

    void cs() {
        lc.clearscreen();
        home();
        dd = true;
        if (grid)dgrid();
    }

    void nhcs() {
        lc.clearscreen();
        dd = true;
        if (grid)dgrid();
    }

    void shome(dP dp) {
        hx = dp.x;
        hy = dp.y;
    }

    void srthome(dP dp) {
        rthx = (double)dp.x;
        rthy = (double)dp.y;
    }

    /**
     * Jumps to the rthome point without drawing or plotting; xo and yo keep the previous position.
     */
    void rthome() {
        xo = x;
        yo = y;
        x = rthx;
        y = rthy;
    }

    /**
     * Faces the rthome point, turns around and moves, so a positive distance goes straight away
     * from that point and a negative one toward it. The heading is restored, but the position is
     * not.
     */
    void rfd(double fdist) {
        double hh = h;
        shtw(rthx,rthy);
        rt(180.);
        fd(fdist);
        h = hh;
    }

    void tfd(double fdist) { // moves in small steps around the rthome point
        double hh = h;
        double a;
        double i = 0;
        double hinc = 0.1;
        if (fdist < 0) hinc *= -1;
        // Each 0.1 step first faces the rthome point and turns 90 degrees left, so the path bends
        // around that point at roughly the starting distance. A negative fdist steps backwards and
        // goes round the other way. Example: fdist = 0.35 takes three steps and stops because 0.4
        // > 0.35; the remaining 0.05 or so is moved along the last tangent.
        while (Math.abs(i + hinc) <= Math.abs(fdist)) {
            shtw(rthx,rthy);
            rt(-90);
            fd(hinc);
            i += hinc;
        }
        // The loop stops before passing fdist, so the remainder a covers the last part of the
        // distance.
        a = fdist - i;
        if (a != 0) {
            fd(a);
        }
        h = hh;
    }

    /**
     * The arc length is 2π times the distance to the rthome point times earthfrac / 36. Example:
     * at distance 100 with earthfrac 3.6 the arc is about 62.83, walked as 628 tangent steps of
     * 0.1 plus a remainder. A zero or negative earthfrac gives an arc the loop never enters, and
     * no remainder is moved, so the turtle stays put.
     */
    void afd(double earthfrac) {
        double hh = h;
        double i,a;
        i = gdto(new dP(rthx,rthy));
        double arc = (2 * Math.PI * i * earthfrac) / 36.;
        double hinc = 0.1;
        i = 0;
        while (i + hinc <= arc) {
             shtw(rthx,rthy);
             rt(-90);
             fd(hinc);
             i += hinc;
        }
        a = arc - i;
        if (a > 0) {
            fd(a);
        }
        h = hh;
    }

    /**
     * Resets the position, heading and pen, and draws the shape in 2D when shown. In 2D it returns
     * before the 3D frame is touched. In 3D it resets the frame and applies the default projection
     * only if setABG was never called. The position is assigned directly, not through sp.
     */
    public void init() {

        pd(true);

        pdo = true;

        h = 0.0;

        ho = 0.0;

        x = 0.0;

        y = 0.0;

        z = 0.0;

        xo = 0.0;

        yo = 0.0;

        zo = 0.0;

        spk(pk);

        spw(pw);

        if (dd && st) {

            drawtu();

        }

        if (dd) {

            return;

        }

        t3p = new XYZ(0., 0., 0.);

        t3h = new XYZ(0., 1., 0.);

        t3l = new XYZ(-1., 0., 0.);

        t3u = new XYZ(0., 0., 1.);

        t3xs = 1.0;

        t3ys = 1.0;

        if (setabg)
            setABG(20., 20., 0.);

    }

    /**
     * Unlike init, the 2D branch ends with sp(0, 0), which records opcode 12 and sends a pen-up
     * plotter move when plotting. The shape is drawn before that call, at the position already
     * reset.
     */
    public void home() {

        h = 0.0;

        ho = 0.0;

        x = 0.0;

        y = 0.0;

        z = 0.0;

        xo = 0.0;

        yo = 0.0;

        zo = 0.0;

        if (dd && st) {

            drawtu();

        }

        if (dd) {

            sp(x,y);

        } else {

            t3p = new XYZ(0., 0., 0.);

            t3h = new XYZ(0., 1., 0.);

            t3l = new XYZ(-1., 0., 0.);

            t3u = new XYZ(0., 0., 1.);

            t3xs = 1.0;

            t3ys = 1.0;
        }

    }

    // State Modification

    void st() {
        st = true;
        drawtu();
    }

    /**
     * Saves the shared flag in sto, repaints the 36-by-36 area around the turtle through
     * lc.m2Repaint, and then clears the flag.
     */
    void ht() {
        sto = st;
        lc.m2Repaint(x - 18, y - 18, 36, 36);
        st = false;
    }

    /**
     * Draws the shape by walking it with the turtle's own fd, rt and pd calls under dt, then
     * restores the pen and plot mode. pl(0) keeps the walk from being plotted, and pl is restored
     * by plain assignment so that pl's side effects (pen-up move, file actions, recording) do not
     * run again. The turns sum to 160 + 110 + 110 - 20 = 360 degrees, so the heading comes back
     * unchanged.
     */
    synchronized void drawtu() { 
        te.schleep(predrawtu);
        boolean b = pd;
        double d = pl;
        pl(0);
        dt = true;
        st = false;
        pd(false);
        fd(15);
        rt(160);
        pd(true);
        fd(25);
        rt(110);
        fd(50 * Math.sin(20 * DR));
        rt(110);
        fd(25);
        lt(20);
        pd(false);
        bk(15);
        pd(true);
        st = true;
        dt = false;
        pd(b);
        pl = d;
        te.schleep(postdrawtu);
    }

// Plotter Support

    void plsc(double f) {
        // Each plotter setter stores its value and, while recording, appends an opcode that dMod
        // maps back to the same setter: 22 plsc, 23 plxoff, 24 plyoff, 25 plseg, 26 plsleep, 27
        // plpw, 28 snap.
        plsc = f;
        if (rMod) aModel(22,plsc);
    }

    void plxoff(double f) {
        plxoff = f;
        if (rMod) aModel(23,plxoff);
    }

    void plyoff(double f) {
        plyoff = f;
        if (rMod) aModel(24,plyoff);
    }

    void plseg(double f) {
        plseg = f;
        if (rMod) aModel(25,plseg);
    }

    void plsleep(double f) {
        plsleep = f;
        if (rMod) aModel(26,plsleep);
    }

    void plpw(double f) {
        plpw = f;
        if (rMod) aModel(27,plpw);
    }

    void snap(double f) {
        snap = f;
        if (rMod) aModel(28,snap);
    }

    /**
     * Changes one axis of the scale and keeps the other.
     */
    void lcscx(double f) {
        lcsc(new dP(f,lcsc.y));
    }

    void lcscy(double f) {
        lcsc(new dP(lcsc.x,f));
    }

    /**
     * lc.tformsc gets the ratio of the new scale to the current one. Example: going from 1 to 2
     * sends 2, and then going to 3 sends 1.5, so lc ends at 3 overall. Opcode 29 records both
     * components, which dMod reads back as a new scale.
     */
    void lcsc(dP sc) {
        lc.tformsc(sc.x / lcsc.x,sc.y / lcsc.y);
        lcsc = sc;
        if (rMod) aModel(29,lcsc);
    }

    /**
     * Uses another mode for one command and puts pl back directly, which skips pl's side effects.
     */
    void plot(double setPlotMode) {
        double p = pl;
        pl = setPlotMode;
        plot();
        pl = p;
    }

    /**
     * Always sends an M command at the current position, whatever the pen state.
     */
    void plotpu() {
        te.schleep(plsleep);
        int px = (int)((plsc * x) + plxoff);
        int py = (int)((plsc * y) + plyoff);
        String s = "M" + px + "," + py;
        if (pl == 4) te.pushS("plsa",s + "\n");
        else te.plotS(s);
    }

    void plot() {
        te.schleep(plsleep);
        String s = "M";
        int px = (int)((plsc * x) + plxoff);
        int py = (int)((plsc * y) + plyoff);
        // && binds tighter than ||, so D is chosen for mode 1 or 4 with the pen down, or for mode
        // 2.
        if (pl == 1 && pd || pl == 2 || pl == 4 && pd ) {
            s = "D";
        }

        s = s + px + "," + py;
        if (pl == 4) te.pushS("plsa",s + "\n");
        else te.plotS(s);
    }

    /**
     * Fills r with back-and-forth strokes of width plpw. The area is inset by half the pen width
     * on each side so the strokes stay inside, and the strokes run along the longer side. Example:
     * w 20, h 50 and plpw 3 give 17 by 47; rpco = ceil(17 / 3) = 6 with spacing 17 / 6 ≈ 2.83, and
     * the loop from 0 to 6 draws 7 strokes of 47 covering offsets 0 to 17. The pen is left up.
     */
    void plot(Rec r) {
        pd(false);
        double xx = (double)(r.x + (plpw / 2));
        double yy = (double)(r.y + (plpw / 2));
        double w = (double)(r.w - plpw);
        double lh = (double)(r.h - plpw);
        mto(new dP(xx,yy));
        int rpco;
        double cppw; // corrected pass plot width
        int i;
        if (lh > w) { // w < h
            rpco = (int)Math.ceil(w / plpw);
            cppw = w / rpco;
            sh(0.0);
            for (i = 0;i <= rpco;i++) {
                pd(true);
                fd(lh);
                pd(false);
                bk(lh);
                rt(90.0);
                fd(cppw);
                lt(90.0);
            }
        } else { // h < w
            rpco = (int)Math.ceil(lh / plpw);
            cppw = lh / rpco;
            sh(90.0);
            for (i = 0;i <= rpco;i++) {
                pd(true);
                fd(w);
                pd(false);
                bk(w);
                lt(90.0);
                fd(cppw);
                rt(90.0);
            }
        }
    }

    void pl(double value) {
        plo = pl;
        pl = value;
        if (pl == 4) te.teS("aSa plsa {\"\"}"); // set plsa "" for plotS client only
        else if (pl == 5) te.teS("writefile plsa plotterfile.txt"); // write plsa to file
        // Switching on from 0 sends a pen-up move, so the plotter starts at the turtle's position.
        if (plo == 0 && pl > 0) plotpu();
        if (rMod) aModel(21,pl);
    }

    /**
     * pd saves the previous state on each call, so repeated pdo() calls alternate between the last
     * two states.
     */
    void pdo() {
        pd(pdo);
    }

    /**
     * Records opcode 7 for down and 6 for up. With plotting on, it also sends a command at the
     * current position so the plotter pen follows.
     */
    void pd(boolean f) {
        pdo = pd;
        pd = f;
        if (rMod) {
            if (pd) {
                aModel(7);
            } else aModel(6);
        }
        if (pl > 0) plot();
    }

    public void lt(double hh) {
        rt((-1.) * hh);
    }

    /**
     * In 3D a turn is a yaw. In 2D it erases the shape and pauses when shown, records opcode 2,
     * then adds the degrees as radians and reduces the result. Example: from 350 degrees, rt(20)
     * gives 370 degrees, reduced to 10; lt(20) from 0 gives -20, which % leaves negative.
     */
    public synchronized void rt(double hh) {
        if (!dd) {
            yaw(hh);
            return;
        }

        if (st && (!dt)) {
            lc.m2Repaint(x - 18, y - 18, 36, 36);
            te.schleep(100.);
        }
        if (rMod) aModel(2,hh);
        ho = h;
        h = ho + hh * DR;
        h = h % PIPI;

        if (st && (!dt)) {

            drawtu();

        }

    }

    /**
     * Records opcode 8 even in 3D, where the angle is ignored and the frame is reset to its
     * default orientation. In 2D the heading is set absolutely and reduced as in rt.
     */
    synchronized void sh(double hdeg) {
        if (rMod)aModel(8,hdeg);

        if (!dd) {

            t3h = new XYZ(0., 1., 0.);

            t3l = new XYZ(-1., 0., 0.);

            t3u = new XYZ(0., 0., 1.);

            return;

        }

        if (st && (!dt)) {

            lc.m2Repaint(x - 18, y - 18, 36, 36);

        }

        h = hdeg * DR;

        h = h % PIPI;

        if (st && (!dt)) {

            drawtu();

        }

    }

    /**
     * Degrees, possibly negative, since h keeps its sign.
     */
    double gh() {
        return h * RD;
    }

    XYZ p3d() {
        return new XYZ(x, y, z);
    }

    /**
     * Sets x, y and z directly; t3p and the drawing are not touched.
     */
    void p3d(XYZ p) {
        x = p.x;
        y = p.y;
        z = p.z;
    }

    synchronized void syaw(double a) {
        yaw = a * DR;
    }

    synchronized void spitch(double a) {
        pitch = a * DR;
    }

    synchronized void sroll(double a) {
        roll = a * DR;
    }

    synchronized double gyaw() {
        return yaw * RD;
    }

    synchronized double gpitch() {
        return pitch * RD;
    }

    synchronized double groll() {
        return roll * RD;
    }

    /**
     * Turns by the difference between the bearing to dp and the current heading, then moves the
     * distance, drawing if the pen is down. Example: at the origin with heading 0, target (100,
     * 100) gives rt(45) and fd(141.42). When lc.xor is set, lc.redrawLine runs first.
     */
    void dto(dP dp) {
        if ( lc.xor)lc.redrawLine();
        rt(ghtw(dp) - gh());
        fd(gdt(dp));
    }

    /**
     * Aims the 3D frame at p, then moves the 3D distance from t3p.
     */
    void dto(XYZ p) { // dto R:p
        shtw(p);
        fd3(gdt(p));
    }

    void dto(double xx,double yy) {
        dto(new dP(xx,yy));
    }

    /**
     * The new heading is computed before the left vector is rotated about the inverted old
     * heading, so both rotations use the unrotated frame; pitch and roll follow the same order.
     * The recorded angle is the one passed in, before it is negated.
     */
    public synchronized void yaw(double a) {
        if (rMod)aModel(16,a);
        a =(-1)* a;
        XYZ hnew =  XYZ.xyzrot(t3h,t3l,a * DR);
        t3l =  XYZ.xyzrot(t3l,XYZ.vinv(t3h),a * DR);
        t3h =  hnew;
    }

    public synchronized void pitch(double a) {
        if (rMod)aModel(17,a);
        XYZ hnew =  XYZ.xyzrot(t3h,t3u,a * DR);
        t3u =  XYZ.xyzrot(t3u,XYZ.vinv(t3h),a * DR);
        t3h =  hnew;
    }

    public synchronized void roll(double a) {
        if (rMod)aModel(18,a);
        XYZ hnew =  XYZ.xyzrot(t3l,t3u,a * DR);
        t3u =  XYZ.xyzrot(t3u,XYZ.vinv(t3l),a * DR);
        t3l =  hnew;
    }

    /**
     * Writes p into t3p in place rather than replacing it, then projects and draws if the pen is
     * down.
     */
    void smag(XYZ p) {
        t3p.x = p.x;
        t3p.y = p.y;
        t3p.z = p.z;
        fd3();
    }

    /**
     * Advances t3p along t3h by mag, projects and draws, then records opcode 1 with mag.
     */
    void fd3(double mag) {
        xo = x;
        yo = y;
        t3p =  XYZ.vadd(t3p,XYZ.vs(t3h,mag));
        fd3();
        if (rMod) aModel(1,mag);
    }

    /**
     * Example with setABG(20, 20, 0): alpha1 ≈ 0.940, alpha2 ≈ 0.342, beta1 = sin 70° ≈ 0.940,
     * beta2 ≈ 0.342, gamma1 = 0, gamma2 = 1; t3p (0, 10, 0) projects to x ≈ -9.40, y ≈ 3.42. The
     * projected point also widens the bounding box.
     */
    void fd3() {
        x = t3p.z * gamma1 + t3p.x * alpha1 - t3p.y * beta1;
        y = t3p.z * gamma2 + t3p.y * beta2 + t3p.x * alpha2;
        if (x > qcsux) qcsux = x;
        else if (x < qcslx) qcslx = x;
        if (y > qcsuy) qcsuy = y;
        else if (y < qcsly) qcsly = y;
        if (!pd) return;
        lc.drawLine(xo,yo,x,y,pk,pw);
    }

    /**
     * PIPI / 4 is 90 degrees, so beta1 and beta2 are the sine and cosine of (90 - beta). Clearing
     * setabg keeps later init calls from overriding these values.
     */
    void setABG(double alphaValue,double betaValue,double gammaValue) {
        setabg = false;
        alpha1 = Math.cos(DR * alphaValue);
        alpha2 = Math.sin(DR * alphaValue);
        beta1 = Math.sin(PIPI / 4.0 - betaValue * DR);
        beta2 = Math.cos(PIPI / 4.0 - betaValue * DR);
        gamma1 = Math.sin(DR * gammaValue);
        gamma2 = Math.cos(DR * gammaValue);
    }

    void gridoff() {
        grid = false;
    }

    /**
     * Covers lc's width and height, with the origin at the centre.
     */
    void dgrid() {
        dgrid(-(lc.width / 2),-(lc.height / 2),lc.width,lc.height);
    }

    void dgrid(double lx,double ly,double w,double h) {
        dgrid((int)lx,(int)ly,(int)w,(int)h);
    }

    /**
     * The lower bounds are rounded to a multiple of ng by integer division, which truncates toward
     * zero. Example: lx = -250 with ng = 20 gives -250 % 20 = -10, so glx = 20 * -12 = -240; ux =
     * 150 gives gux = 140. The line at 0 uses the axis colour, lines at multiples of wg use gwk,
     * and the rest use gnk. The pen width and colour are saved and restored, and these spk and spw
     * calls are recorded when rMod is set.
     */
    void dgrid(int lx,int ly,int w,int h) {
        grid = true;
        int uy,ux,glx,gux,gly,guy;
        int xx = 0;
        int yy = 0;
        double lpw = pw;
        K pko = pk;
        spw(1);
        K lgak = new K(164,132,103); // axis color
        ux = lx + w;
        uy = ly + h;
        glx = lx;
        if ((lx % ng) != 0) glx = ng * (lx / ng);
        gux = ng * (ux / ng);
        gly = ly;
        if ((ly % ng) != 0) gly = ng * (ly / ng);
        guy = ng * uy / ng;
        for (xx = glx;xx <= gux;xx += ng) {
            if (xx == 0) {
                spk(lgak);
            }
            else if ((xx % wg) == 0 ) spk(gwk);
            else spk(gnk);
            lc.drawLine(xx,ly,xx,uy);
        }
        for (yy = gly;yy <= guy;yy += ng) {
            if (yy == 0) {
                spk(lgak);
            }
            else if ((yy % wg) == 0) spk(gwk);
            else spk(gnk);
            lc.drawLine(lx,yy,ux,yy);
        }
        spw(lpw);
        spk(pko);
    }

    /**
     * Draws rows and then columns in the z = 0 plane with a new projection; sx / 2 and sy / 2 are
     * integer divisions. It ends with home(), which resets the position and 3D frame, while the
     * projection from ax, ay and az stays in force.
     */
    void d3dgrid(int sx,int dx,int px,int sy,int dy,int py,double ax,double ay,double az) {
        // size,delta,position
        double xx,yy;
        double lpw = pw;
        spw(1);
        K pko = new K(pk);
        spk(grid3dk);
        setABG(ax,ay,az);
        xx = 0;
        yy = 0;
        // Rows constant y
        for (yy = py - (sy / 2);yy <= py + (sy / 2);yy += dy) {
            sp(new XYZ(xx + px - (sx / 2),yy,0.));
            dto(new XYZ(xx + px + sx / 2,yy,0.));
        }
        xx = 0;
        yy = 0;
        // Columns constant x
        for (xx = px - (sx / 2);xx <= px + (sx / 2);xx += dx) {
            sp(new XYZ(xx,yy + py - (sy / 2),0.));
            dto(new XYZ(xx,yy + py + sy / 2,0.));
        }
        home();
        spk(pko);
        spw(lpw);
    }

    void sp(double xx,double yy,double zz) {
        sp(new XYZ(xx,yy,zz));
    }

    /**
     * Copies p, records opcode 13 and projects without drawing; xo and yo keep the previous
     * projected position.
     */
    void sp(XYZ p) {
        t3p = new XYZ(p);
        if (rMod)aModel(13,t3p.x,t3p.y,t3p.z);
        xo = x;
        yo = y;
        x =  t3p.z * gamma1 + t3p.x * alpha1 - t3p.y * beta1;
        y =  t3p.z * gamma2 + t3p.y * beta2 + t3p.x * alpha2;
    }

    /**
     * Jumps without drawing; with plotting on, the plotter gets a pen-up move to the new position.
     */
    synchronized void sp(double u,double v) {
        if (rMod)aModel(12,u,v);
        xo = x;
        yo = y;
        x =  u;
        y =  v;
        if (pl > 0) plotpu();
    }

    synchronized void sp(dP p) {
        sp(p.x,p.y);
    }

    /**
     * Moves with the pen up by turning and going forward. Unlike sp, the heading ends pointing at
     * the target, and the move is recorded as sh, fd and pen calls.
     */
    synchronized void spnew(double xx,double yy) {
        boolean b = pd;
        pd(false);
        sh(RD * Math.atan2(xx - x,yy - y));
        fd(gdt(new dP(xx,yy)));
        pd(b);
    }

    synchronized void spnew(dP p) {
        sp(p.x,p.y);
    }

    dP gp() {
        return new dP(x,y);
    }

    /**
     * Turns to face p, then jumps there without drawing.
     */
    synchronized void mto(dP p) {
        shtw(p);
        sp(p);
    }

    /**
     * Measured from t3p; gdt(dP) measures from x and y.
     */
    public double gdt(XYZ p) {
        return Math.sqrt(Math.pow((p.x - t3p.x),2) + Math.pow((p.y - t3p.y),2) + Math.pow((p.z - t3p.z),2));
    }

    public double gdt(dP p) {
        return Math.sqrt(Math.pow((p.x - x),2) + Math.pow((p.y - y),2));
    }

    synchronized double shtw(double pox,double poy) {
        return shtw(new dP(pox,poy));
    }

    /**
     * Returns the new heading in degrees after sh has reduced it, so a target straight below gives
     * 180 and one to the left gives -90.
     */
    synchronized double shtw(dP p) {
        ho = h;
        sh(ghtw(p));
        return RD * h;
    }

    /**
     * Resets the 3D frame and then yaws and pitches it towards p, and returns the heading (the
     * yaw, in degrees) it turned to.
     */
    public double shtw(XYZ p) {
        // If p equals t3p the distance is zero, so the asin argument is 0/0 and the pitch is NaN.
        ho = h;
        double abyaw = RD * Math.atan2(p.x - t3p.x,p.y - t3p.y);
        double abpitch = RD * Math.asin((p.z - t3p.z) / gdt(p));
        t3h = new XYZ(0.,1.,0.);
        t3l = new XYZ(-1.,0.,0.);
        t3u = new XYZ(0.,0.,1.);
        yaw(abyaw);
        pitch(abpitch);
        return abyaw;
    }

    // Distance methods

    void calcmd(dP md) {
        // Stores the distance and relative turn so that dmd() can repeat the same relative move
        // later. Example: at the origin with heading 0, md (0, -50) gives dmd 50 and dhmd 180.
        dmd = gdto(md);
        dhmd = ghtw(md) - (RD * h);
    }

    void dmd() {
        rt(dhmd);
        fd(dmd);
    }

    void dmd(double head,double dist) {
        rt(head);
        fd(dist);
    }

    /**
     * Gives the same result as gdt(dP); the XYZ version measures from t3p.
     */
    synchronized double gdto(dP p) {
        return Math.sqrt(Math.pow((p.x - x),2) + Math.pow((p.y - y),2));
    }

    synchronized double gdto(XYZ p) {
        return Math.sqrt(Math.pow((t3p.x - p.x),2) + Math.pow((t3p.y - p.y),2) + Math.pow((t3p.z - p.z),2));
    }

    synchronized double ghtw(double pox,double poy) {
        return ghtw(new dP(pox,poy));
    }

    /**
     * atan2 of the x offset over the y offset gives a bearing clockwise from +y in (-180, 180].
     * Example: (-10, 0) seen from the origin gives -90.
     */
    synchronized double ghtw(dP p) {
        double d = RD * Math.atan2(p.x - x,p.y - y);
        return d;
    }

    /**
     * Works like dto without the lc.xor step and sets an absolute heading.
     */
    synchronized void drawto(dP p) {
        shtw(p);
        fd(gdt(p));
    }

    /**
     * Faces p but moves dist, whatever the distance to p is.
     */
    synchronized void drawtw(dP p,double dist) {
        shtw(p);
        fd(dist);
    }

    /**
     * Does nothing with the pen up; otherwise it returns to the start along the same line.
     */
    public synchronized void fdbk(double distance) {
        if (!pd)return;
        fd(distance);
        bk(distance);
    }

    public synchronized void bkfd(double distance) {
        if (!pd) return;
        bk(distance);
        fd(distance);
    }

    /**
     * Draws a tick of length 2 * hh across the heading, centred on the turtle, and ends at the
     * start with the heading unchanged.
     */
    public synchronized void tic(double hh) {
        rt(90);
        fd(hh);
        bk(2 * hh);
        fd(hh);
        lt(90);
    }

    /**
     * The label is drawn only when the heading captured first is exactly 0, 90, 180 or 270
     * degrees. A heading of -90 reached by lt does not match 270, and other headings get only the
     * tick.
     */
    public synchronized void ticS(double hh,String S) {
        tta("ticS:"+hh+" s:"+S);
        double hd = RD * h;
        rt(90);
        fd(hh);
        if (hd == 0) {
            dlS(S,false);
        }
        else if (hd == 90) {
            sh(0);
            dlS(S,false);
            sh(90);
        }
        else if (hd == 180) {
            sh(0);
            dlS(S,false);
            sh(180);
        }
        else if (hd == 270) {
            sh(0);
            dlS(S,false);
            sh(270);
        }
        bk(2 * hh);
        fd(hh);
        lt(90);
    }

    /**
     * Moves hh sideways to the right and restores the heading, drawing if the pen is down.
     */
    public synchronized void toc(double hh) {
        rt(90);
        fd(hh);
        lt(90);
    }

    /**
     * Draws out, returns with the pen up, and leaves the pen down as it was on entry.
     */
    public synchronized void fdpubk(double distance) {
        if (!pd)return;
        fd(distance);
        pd(false);
        bk(distance);
        pd(true);
    }

    public synchronized void bk(double distance) {
        fd(-distance);
    }

    /**
     * Moves without drawing and then restores the pen, which with plotting on also sends a plotter
     * command.
     */
    public synchronized void mv(double distance) {
        boolean b = pd;
        pd(false);
        fd(distance);
        pd(b);
    }

    public synchronized void fd(double distance) {
        double ff = distance;
        // In 3D the move goes through fd3, so none of the 2D drawing, plotting or recording below
        // runs.
        if (!dd) {
            fd3(ff);
            return;
        }

        if (st & (!dt)) {

            lc.m2Repaint(x - 18, y - 18, 36, 36); // erase Turtle

        }

        xo = x;

        yo = y;

        // Example: ff = 50 with plseg = 20 gives r = 2, and 50 % 20 = 10 > 0 makes r = 3, so there
        // are three recursive fd calls of 16.67 each, too short to split again. Returning after
        // the loop leaves the drawing, plotting and recording to those calls, so a recording holds
        // three opcode-1 entries instead of one.
        double plseguse = plseg;
        if (pl > 0 && Math.abs(ff) > plseguse) { // segments required
            if ((pl == 1 && pd || pl == 2 ) || (pl == 4 && pd) )  {
                int r = (int)(Math.abs(ff) / plseguse);
                if (Math.abs(ff) % plseguse > 0) r++;
                double j = ff / r;
                for (int t = 0;t < r;t++) {
                    te.schleep(plsleep);
                    fd(j);
                }
                return;
            }
        }

        x += Math.sin(h) * ff;

        y += Math.cos(h) * ff;

        // Because of else if, each axis updates at most one bound per step.
        if (x > qcsux) qcsux = x;
        else if (x < qcslx) qcslx = x;
        if (y > qcsuy) qcsuy = y;
        else if (y < qcsly) qcsly = y;

        // While the shape is being drawn, lines go only to lc.drawosLine, without colour or width.
        // A shown turtle's lines go to both drawosLine and drawLine, and a hidden turtle's lines
        // only to drawLine.
        if (dt && pd) {

            lc.drawosLine(xo, yo,x,y);

        } else if (st && pd) {

            lc.drawosLine(xo,yo,x,y,pk,pw); //turtle offscreen drawing
            lc.drawLine(xo,yo,x,y,pk,pw);

        } else if (pd) {

            lc.drawLine(xo,yo,x,y,pk,pw);

        }
        // Sends D or M for the new position, following plot's rules.
        if (pl > 0) plot();

        if (fdzzz > 0) te.schleep(fdzzz);

        if (st && (!dt)) {

            drawtu();

        }
        // Recording adds a vertex line to sc and swv, opcode 1 with the distance, the new position
        // to moddpvec, and the position to the sums that nMod averages.
        if (rMod) { // 3d
            tc++;
            sc = sc + Svo(x) + " " + Svo(y) + " 0\n";
            swv = swv + Svo(x / 50) + " " + Svo(y / 50) + " 0\n";

            aModel((double)1,ff);
            aModdpel(x,y);

            Modx += x;
            Mody += y;
            Modc++;
        }

    }

    /**
     * Fills the box in lc.fk with a margin of 2 * pw on each side. Example: x bounds of -50 and
     * 150 with pw 3 fill from -56 across 212. The variants taking k fill the exact box in k, and
     * only qcs() redraws the grid.
     */
    public void q3dcs() {
        lc.fillRec(qcslx - 2. * pw,qcsly - 2. * pw,4. * pw + qcsux - qcslx,4. * pw + qcsuy - qcsly,lc.fk);
        if (st) drawtu();
    }

    public void q3dcs(K k) {
        lc.fillRec(qcslx,qcsly,qcsux - qcslx,qcsuy - qcsly,k);
        if (st) drawtu();
    }

    public void qcs() { // clearscreen to quickdrawn boundary
        lc.fillRec(qcslx - 2. * pw,qcsly - 2. * pw,4. * pw + qcsux - qcslx,4. * pw + qcsuy - qcsly,lc.fk);
        if (grid) dgrid(qcslx - 2. * pw,qcsly - 2. * pw,4. * pw + qcsux - qcslx,4. * pw + qcsuy - qcsly);
        if (st) drawtu();
    }

    public void qcs(K k) { // clearscreen to quickdrawn boundary
        lc.fillRec(qcslx,qcsly,qcsux - qcslx,qcsuy - qcsly,k);
        if (st) drawtu();
    }

    /**
     * Switches to 3D and hides the shape for every turtle, since st and dt are shared; home then
     * resets the frame.
     */
    public void cs3d() {
        dd = false;
        st = false;
        dt = false;
        home();
    }

    /**
     * Records opcode 5 before the width changes, then updates the field and lc.
     */
    public void spw(double f) {
        if (rMod) aModel(5,f);
        pw = f;
        lc.spw(f);
    }

    public void ipw(double value) {
        spw(pw + value);
    }

    public void ipw() {
        pw += 1;
        spw(pw);
    }

    /**
     * Records opcode 4 with the colour's h, s, v and a fields.
     */
    public void sfk(K k) {
        if (rMod) aModel(4,k);
        fk = k;
    }

    public void sek(K k) {
        ek = k;
    }

    // setPenColor
    public void spk(K k) {
        // Records opcode 3 with the colour's h, s, v and a fields and passes the colour to lc.
        if (rMod) aModel(3,k);
        pk = k;
        lc.spk(pk);
    }

    /**
     * iph, ips and ipv pass pk through K's ih, is or iv with the given step, or 1 when none is
     * given, and apply the result through spk, so the change is recorded too.
     */
    public void iph(double value) {
        spk(pk.ih(value));
    }

    public void iph() {
        double value = 1;
        spk(pk.ih(value));
    }

    public void ips(double value) {
        spk(pk.is(value));
    }

    public void ips() {
        double value = 1;
        spk(pk.is(value));
    }

    public void ipv(double value) {
        spk(pk.iv(value));
    }

    public void ipv() {
        double value = 1;
        spk(pk.iv(value));
    }

    // convenience methods

    public String Svo(double a) {
        return Te.Svo(a);
    }

    public void tta(String log) {
        parent.tta(log);
    }

    public void tta1(String log) {
        parent.tta1(log);
    }

    /**
     * The shadow comes first so that the text drawn after it lies on top.
     */
    void dSws(String s,double d,double a,double o,K k,int plotMode,boolean f) {
        dSs(s,d,a,o,k,plotMode);
        dS(s,plotMode,f);
    }

    void dSws(String s,int plotMode,boolean f) {
        dSs(s,plotMode);
        dS(s,plotMode,f);
    }

    void swdS(String s,double w) {
        swftsize(s,w);
        dS(s);
    }

    void swdlS(String s,double w) {
        swftsize(s,w);
        dlS(s);
    }

    /**
     * Grows the font from size 1 while the string is narrower than w, then steps back one, leaving
     * the largest size that stays narrower, provided width grows with size. If size 1 is already
     * at least w wide, the result is size 0.
     */
    void swftsize(String s,double w) {
        ftsize = 1;
        setft();
        while (ftm.stringWidth(s) < w) {
            ftsize++;
            setft();
        }
        ftsize--;
        setft();
    }

    void dSs(String s,double d,double a,double o,K k,int plotMode) {
        ftshadsize = d;
        ftshadang = a;
        ftshadoff = o;
        ftshadk = k;
        dSs(s,plotMode);
    }

    /**
     * Hides the turtle and lifts the pen, moves ftshadoff along ftshadang, steps half of
     * ftshadsize to the left, then stamps the text floor(4 * ftshadsize) times. Each stamp uses
     * the original heading; between stamps the turtle moves π/4 and turns 90 / ftshadsize degrees,
     * so the turns total 360 degrees. Example: ftshadsize 2 gives 8 stamps with 45-degree turns.
     * It then undoes the offsets and restores the heading, but does not show the turtle again.
     */
    void dSs(String s,int plotMode) {
        ht();
        pd(false);
        double realhead = gh();
        rt(ftshadang);
        fd(ftshadoff);
        lt(90);
        fd(ftshadsize / 2.0);
        rt(90);
        double temphead;
        for (int i = 1;i <= 2 * 2 * ftshadsize;i++) {
            temphead = gh();
            sh(realhead);
            dS(s,ftshadk,plotMode,false);
            sh(temphead);
            fd(PI / 4);
            rt(90. / ftshadsize);
        }
        rt(90);
        fd(ftshadsize / 2.0);
        lt(90);
        bk(ftshadoff);
        sh(realhead);
    }

    /**
     * Unknown text gives -1, which setftstyle stores in ftstyle and ed reports as an unknown
     * style.
     */
    static int ivoftstyle(String s) {
        if (s.equals("bold")) return Font.BOLD;
        else if (s.equals("plain")) return Font.PLAIN;
        else if (s.equals("italic")) return Font.ITALIC;
        else return -1; // Error condition unrecognised text
    }

    static String Svoftstyle(Font ft) {
        return Svoftstyle(ft.getStyle());
    }

    /**
     * Only the three single styles map to names; a combined bold and italic value falls through to
     * the unknown text.
     */
    static String Svoftstyle(int i) {
        if (i == Font.BOLD) return "bold";
        else if (i == Font.PLAIN) return "plain";
        else if (i == Font.ITALIC) return "italic";
        else return "unknown font style";
    }

    void setftname(String f) {
        ftname = f;
        setft();
    }

    void setftstyle(String s) {
        ftstyle = ivoftstyle(s);
        setft();
    }

    void setftsize(double s) {
        ftsize = (int)s;
        setft();
    }

    void setft() {
        ft = new Font(ftname,ftstyle,ftsize);
        ftm = lc.getFontMetrics(ft);
    }

    void dS(String s,int plotMode,boolean advance) {
        dS(s,ftk,plotMode,advance);
    }

    /**
     * Mode 0 draws at the turtle, 1 centres the text on it, and 2 draws at the turtle and advances
     * the position by the text width; any other mode draws nothing.
     */
    void dS(String s,K k,int plotMode,boolean advance) {
        if (plotMode == 0) dS(s,k,advance);
        else if (plotMode == 1) dcS(s,k,advance);
        else if (plotMode == 2) dpS(s,k,advance);
    }

    void dS(String s) {
        dS(s,ftk,true);
    }

    void dS(String s,boolean advance) {
        dS(s,ftk,advance);
    }

    /**
     * Draws at the turtle, rotated by the heading in degrees. When plotting, it also sends a size
     * n = 2 + ftsize / 15 in integer arithmetic (15 gives 3, 40 gives 4), then the text, then a
     * pen-up move back to the turtle. The advance moves one font height backwards unless ftfd is
     * set, and it draws if the pen is down.
     */
    void dS(String s,K k,boolean advance) {
        spk(k);
        lc.dS(s,(double)x,(double)y,ft,gh());
        if (pl == 1 || pl == 2 || (pl == 4 && pd)) {
            int n = 2 + (ftsize / 15); // plotter character size
            te.plotS("S"+n);
            te.plotS("P"+s);
            plotpu();
        }
        if (advance) {
            if (ftfd) fd(ftm.getHeight());
            else bk(ftm.getHeight());
        }
    }

    void dlS(String s,boolean advance) {
        dlS(s,ftk,advance);
    }

    void dlS(String s) {
        dlS(s,ftk,true);
    }

    /**
     * Starts the text w * cos(h) to the left in x only; y is unchanged. Example: width 60 at
     * heading 0 starts 60 left of the turtle. The advance always goes forward through mv, so it
     * never draws a line.
     */
    void dlS(String s,K k,boolean advance) {
        spk(k);
        double w = ftm.stringWidth(s);
        double dsx = x - (w * Math.cos(h));
        double dsy = y;
        lc.dS(s,dsx,dsy,ft,gh());
        if (advance) {
            mv(ftm.getHeight());
        }
    }

    void drS(String s,boolean advance) {
        drS(s,ftk,advance);
    }

    void drS(String s) {
        drS(s,ftk,true);
    }

    void drS(String s,K k,boolean advance) {
        spk(k);
        double w = ftm.stringWidth(s);
        // Mirror of dlS: the start is shifted right by the width.
        double dsx = x + (w * Math.cos(h));
        double dsy = y;
        lc.dS(s, dsx, dsy, ft, gh());
        if (advance) {
            mv(ftm.getHeight());
        }
    }

    void dcS(String s,boolean advance) {
        dcS(s,ftk,advance);
    }

    /**
     * Shifts the start by half the width along (-cos h, sin h). Example: width 80 at heading 0
     * starts 40 left. The ftfd branch uses mv, while the other branch uses bk, which draws if the
     * pen is down.
     */
    void dcS(String s,K k,boolean advance) {
        spk(k);
        double w = ftm.stringWidth(s);
        double dsx = x - (w / 2.0) * Math.cos(h);
        double dsy = y + (w / 2.0) * Math.sin(h);
        lc.dS(s,dsx,dsy,ft,gh());
        if (advance) {
            if (ftfd) mv(ftm.getHeight());
            else bk(ftm.getHeight());
        }
    }

    /**
     * Each character is centred on the turtle by its own width, then the turtle advances advscale
     * font heights, so the glyphs sit at equal spacing whatever their widths. No colour is set, so
     * lc keeps its current one.
     */
    void dcvS(String s,boolean advance,double advscale) { // Letters equal spacing
        char[] c = s.toCharArray();
        String ss;
        double w,dsx,dsy;
        for (int i = 0;i < c.length;i++) {
            ss = String.valueOf(c[i]);
            w = ftm.stringWidth(ss);
            dsx = x - (w / 2.0) * Math.cos(h);
            dsy = y + (w / 2.0) * Math.sin(h);
            lc.dS(ss,dsx,dsy,ft,gh());
            if (advance) {
                if (ftfd) mv(advscale * ftm.getHeight());
                else bk(advscale * ftm.getHeight());
            }
        }
    }

    void dpS(String s,boolean advance) {
        dpS(s,ftk,advance);
    }

    /**
     * The advance changes x and y directly, bypassing fd, so nothing is drawn, plotted or
     * recorded, and xo and yo stay as they were.
     */
    void dpS(String s,K k,boolean advance) {
        lc.dS(s,(double)x,(double)y,ft,gh());
        double w = ftm.stringWidth(s);
        if (advance) {
            x += w * Math.cos(h);
            y += w * Math.sin(h);
        }

    }

    double gSw(String s) {
        return ftm.stringWidth(s);
    }

    double gFth() {
        return ftm.getHeight();
    }

    /**
     * Draws without a rotation argument and without advancing.
     */
    void dS(String s,K k) {
        spk(k);
        lc.dS(s,(double)x,(double)y,ft);
    }

    /**
     * Prints one "name.field value" line per setting through the parent's tta1. In 2D the heading
     * is printed from h in radians, and yaw, pitch and roll are also in radians, while sh and syaw
     * take degrees.
     */
    void ed() {

        tta1(name+".host "+host);
        tta1(name+".x "+Te.Svo(x));
        tta1(name+".y "+Te.Svo(y));
        if (!dd) tta1(name+".z "+Te.Svo(z));
        if (dd) {
            tta1(name+".p "+Te.Svo(new dP(x,y)));
            tta1(name+".h "+Te.Svo(h));
        }
        else {
            tta1(name+".p "+Te.Svo(new XYZ(x,y,z)));
            tta1(name+".yaw "+Te.Svo(yaw));
            tta1(name+".pitch "+Te.Svo(pitch));
            tta1(name+".roll "+Te.Svo(roll));
        }
        tta1(name+".pw "+Te.Svo(pw));
        tta1(name+".pd "+Te.Svo(pd));
        tta1(name+".st "+Te.Svo(st));
        tta1(name+".pk "+Te.Svo(pk));
        tta1(name+".lcsc "+Te.Svo(lcsc));
        tta1(name+".pl "+Te.Svo(pl));
        tta1(name+".plsc "+Te.Svo(plsc));
        tta1(name+".plxoff "+Te.Svo(plxoff));
        tta1(name+".plyoff "+Te.Svo(plyoff));
        tta1(name+".plseg "+Te.Svo(plseg));
        tta1(name+".plsleep "+Te.Svo(plsleep));
        tta1(name+".plpw "+Te.Svo(plpw));
        tta1(name+".snap "+Te.Svo(snap));
        tta1(name+".ftname "+ftname);
        tta1(name+".ftstyle "+Svoftstyle(ftstyle));
        tta1(name+".ftsize "+Te.Svo(ftsize));
        tta1(name+".ftk "+Te.Svo(ftk));
        tta1(name+".ftfd "+Te.Svo(ftfd));
        tta1(name+".ftshadk "+Te.Svo(ftshadk));
        tta1(name+".ftshadsize "+Te.Svo(ftshadsize));
        tta1(name+".ftshadang "+Te.Svo(ftshadang));
        tta1(name+".ftshadoff "+Te.Svo(ftshadoff));
        tta1(name+".announce "+Te.Svo(announce));

    }

    void dMod(double[] da) {
        dMod(da,1.);
    }

    /**
     * Expects a header of 15 with a dimension flag, 19 with a centring flag, and 20 with a third
     * flag, where 0 means 2D, centred and the first choice of the third flag. A wrong marker is
     * only logged, and reading goes on. The opcodes after the header go to the matching setters;
     * scl multiplies only distances and positions, not angles, widths or colours. Example: {15, 0,
     * 19, 0, 20, 0, 1, 50, 2, 90, 1, 50} with scl 2 draws fd 100, rt 90, fd 100, then jumps back
     * to the start position and heading.
     */
    void dMod(double[] da,double scl) {
        ht();
        int zz = da.length;
        int i = 0;
        double h0 = 0;
        double x0 = 0;
        double y0 = 0;
        double z0 = 0;
        boolean abs = true;
        boolean centered = true; // initial mod centering if 0
        // The dimension flag changes dd for the turtle, and the change stays after the replay; the
        // start position and heading are saved only for 2D.
        if (da[i] == 15) {
            i++;
            if (da[i] == 0) {
                dd = true;
                x0 = x;
                y0 = y;
                h0 = gh();
            }
            else dd = false;
        }
        else tta("Problem with Mod");
        i++;
        if (da[i] == 19) {
            i++;
            if (da[i] == 0) centered = true;
            else centered = false;
        }
        else tta("Problem with Mod");
        i++;
        if (da[i] == 20) {
            i++;
            if (da[i] == 0) abs = true;
            else abs = false;
        }
        else tta("Problem with Mod");
        i++;
        // Runs to the end of the array; the operand reads inside can still step past zz and throw
        // if the array is truncated.
        for (;i < zz;i++) {
            if (da[i] == 1) { // fd
                i++;
                fd(scl * da[i]);
            }
            else if (da[i] == 2) { // rt
                i++;
                rt(da[i]);
            }
            else if (da[i] == 3) {
                // Java evaluates arguments left to right, so the four ++i reads take consecutive
                // elements in the h, s, v, a order that aModel(double, K) writes.
                spk(new K(da[++i],da[++i],da[++i],da[++i]));
            }
            else if (da[i] == 4) {
                sfk(new K(da[++i],da[++i],da[++i],da[++i]));
            }
            else if (da[i] == 5) {
                i++;
                spw(da[i]);
            }
            else if (da[i] == 6) pd(false);
            else if (da[i] == 7) pd(true);
            else if (da[i] == 8) {
                i++;
                sh(da[i]);
            }
            else if (da[i] == 10) {
                i++;
                double d = scl * da[i];
                i++;
                spmr(d,scl * da[i]);
            }
            else if (da[i] == 11) {
                i++;
                double d = scl * da[i];
                i++;
                sphr(d,scl * da[i]);
            }
            else if (da[i] == 12) {
                i++;
                double d = scl * da[i];
                i++;
                sp(d,scl * da[i]);
            }
            else if (da[i] == 13) {
                i++;
                double d = scl * da[i];
                i++;
                double e = scl * da[i];
                i++;
                sp(d,e,scl * da[i]);
            }
            else if (da[i] == 16) {
                i++;
                yaw(da[i]);
            }
            else if (da[i] == 17) {
                i++;
                pitch(da[i]);
            }
            else if (da[i] == 18) {
                i++;
                roll(da[i]);
            }
            else if (da[i] == 21) {
                i++;
                pl(da[i]);
            }
            else if (da[i] == 22) {
                i++;
                plsc(da[i]);
            }
            else if (da[i] == 23) {
                i++;
                plxoff(da[i]);
            }
            else if (da[i] == 24) {
                i++;
                plyoff(da[i]);
            }
            else if (da[i] == 25) {
                i++;
                plseg(da[i]);
            }
            else if (da[i] == 26) {
                i++;
                plsleep(da[i]);
            }
            else if (da[i] == 27) {
                i++;
                plpw(da[i]);
            }
            else if (da[i] == 28) {
                i++;
                snap(da[i]);
            }
            else if (da[i] == 29) lcsc(new dP(da[++i],da[++i]));
            else tta("dMod unkonwn command:"+Te.Svo(i));
        }
        // Restores the visibility saved by ht; the shape is not redrawn here.
        st = sto;
        if (dd && centered) {
            sp(x0,y0);
            sh(h0);
        }
    }

    void sphr(dP p) {
        sphr(p.x,p.y);
    }

    /**
     * Offsets are relative to the heading: b goes along it and a to its right. Example: at heading
     * 90, sphr(0, 10) adds 10 to x, and sphr(10, 0) subtracts 10 from y. It does not draw, and it
     * records opcode 11.
     */
    void sphr(double a,double b) {
        if (rMod)aModel(11,a,b);
        double zz = Math.sqrt(Math.pow(a,2) + Math.pow(b,2));
        double hh = Math.atan2(a,b);
        x += zz * Math.sin(h + hh);
        y += zz * Math.cos(h + hh);
        if (pl > 0) plotpu();
    }

    /**
     * Adds absolute offsets without drawing, and records opcode 10.
     */
    void spmr(double a,double b) {
        if (rMod)aModel(10,a,b);
        x += a;
        y += b;
        if (pl > 0) plotpu();
    }

    void spmr(dP p) {
        spmr(p.x,p.y);
    }

    /**
     * Writes the header that dMod and nMod expect: 15 with 0 for 2D or 1 for 3D, 19 with 0 when b
     * asks for centring, and 20 with 0 when a is set. ht comes first so that fd, rt and sh skip
     * drawtu, whose own moves would otherwise be recorded. With a set, fd(0.0) records a zero
     * step, so the start point enters the vertex list and the mean.
     */
    void rMod(boolean b,boolean a) { // start recording a model
        ht();
        modvec = new Vector<Double>();
        moddpvec = new Vector<Double>();
        rMod = true;
        sc = "";
        swv = "";
        tc = 0;

        Modsx = x;
        Modsy = y;
        Modx = 0;
        Mody = 0;
        Modz = z;
        Modc = 0;

        if (dd) aModel(15,0.); // 15 2d 3d
        else aModel(15,1.);
        if (b) aModel(19,0.);
        else aModel(19,1.);
        if (a) {
            aModel(20,0.);
            fd(0.0);
        }
        else aModel(20,1.);

    }

    /**
     * Needs an earlier rMod call, which creates modvec and writes the header whose element 2 is
     * checked here.
     */
    void nMod(String modname) {
        rMod = false;
        boolean center = true;
        st = sto;
        double[] dpda;
        int mvz = modvec.size(); // model vector size
        int zz = moddpvec.size();
        dpda = new double[zz];
        int i = 0;
        double[] da = new double[mvz];
        for (i = 0;i < mvz;i++) {
            da[i] = ((Double)modvec.elementAt(i)).doubleValue(); // load
        }
        i = 2; // centering flag
        if (da[i] != 19) {
            tta("Problem with Mod ele 2 should be 19:"+modname+":"+Te.Svo(da));
            return;
        }
        else {
            i++;
            if (da[i] == 0) center = true;
            else center = false;
        }
        // Averages the positions summed in fd. If nothing was drawn Modc is 0 and the average is
        // NaN.
        Modx = Modx / Modc;
        Mody = Mody / Modc;
        // recenter
        if (dd && center) {
            //inject the move from the mean back to the start into model items
            double[] db = new double[mvz + 3];
            for (i = 0;i < 6;i++) db[i] = da[i]; // copy model parameters ele 0 - 5
            db[i] = 11;
            i++;
            db[i] = Modsx - Modx;
            i++;
            db[i] = Modsy - Mody;
            for (i = 6;i < mvz;i++) db[i + 3] = da[i]; // copy rest of model
            Te.dah.put(modname,db);
            Te.dah.put(modname + "dp",dpda);
        }
        else {
            Te.dah.put(modname,da);
        }
        // Even indices hold x values and odd ones y values, so each pair becomes an offset from
        // the mean.
        for (i = 0;i < zz;i++) {
            if (i == (2 * (i / 2))) dpda[i] = (-Modx) + ((Double)moddpvec.elementAt(i)).doubleValue();
            else dpda[i] = (-Mody) + ((Double)moddpvec.elementAt(i)).doubleValue();
        }
        Te.dah.put(modname + "dp",dpda);

        // mod3d
        raw = sc; // raw modeller code 2d & 3d
        swv = "World Vertices " + tc + "\n" + swv;
        sd = "Faces 2\n" + "Face verts " + tc + " flags 16 mat 0\n" + "0\n" + (tc - 1) + "\n";
        sd = sd + "Face verts " + tc + " flags 16 mat 0\n" + (tc - 1) + "\n" + 0 + "\n";

    }

    void aModdpel(double d,double e) { // dp
        moddpvec.addElement(new Double(d));
        moddpvec.addElement(new Double(e));
    }

    /**
     * Each overload appends an opcode and a fixed number of operands; dMod must read the same
     * count for that opcode, or every later entry is misread.
     */
    void aModel(double d) {
        modvec.addElement(new Double(d));
    }

    void aModel(double d,double e,double f,double g) {
        modvec.addElement(new Double(d));
        modvec.addElement(new Double(e));
        modvec.addElement(new Double(f));
        modvec.addElement(new Double(g));
    }

    void aModel(double d,double e,double f) {
        modvec.addElement(new Double(d));
        modvec.addElement(new Double(e));
        modvec.addElement(new Double(f));
    }

    void aModel(double d,double e) {
        modvec.addElement(new Double(d));
        modvec.addElement(new Double(e));
    }

    void aModel(double d,K k) {
        modvec.addElement(new Double(d));
        modvec.addElement(new Double(k.h));
        modvec.addElement(new Double(k.s));
        modvec.addElement(new Double(k.v));
        modvec.addElement(new Double(k.a));
    }

    void aModel(double d,dP p) {
        modvec.addElement(new Double(d));
        modvec.addElement(new Double(p.x));
        modvec.addElement(new Double(p.y));
    }

    void aModel(double d,boolean b) {
        modvec.addElement(new Double(d));
        if (b) modvec.addElement(new Double(1.));
        else modvec.addElement(new Double(0.));
    }

}
