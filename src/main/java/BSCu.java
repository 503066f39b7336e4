/*
 * Draws and edits a piecewise B-spline through the control points in dpa, rendering into the
 * offscreen graphics of the shared LC and letting the mouse pick, drag, insert, delete and flag
 * points. Each true entry of boa ends one segment and starts the next; renderaa builds a knot
 * sequence for each segment with knotSequencer, samples it with bSpRecur and joins the samples
 * with short lines. Each point has an 8-by-8 handle in reca, which mkreca rebuilds whenever the
 * points change. The static lc must be set by BSCu(LC) before the other constructors or any render
 * call, and parent must be set before ed, tta or tta1.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

class BSCu {

    /**
     * Receives the messages from tta and tta1, and is shared by all curves.
     */
    static M parent;
    Te te;
    /**
     * Canvas shared by all curves; only BSCu(LC) assigns it.
     */
    static LC lc;
    static final double PI = 3.141592653589793d;
    static final double
        DR = PI / 180d,
        RD = 180d / PI; // read only

    /**
     * renderaa overwrites this for each segment: 1 for a two-point segment, 2 otherwise.
     */
    int deg =
        2;

    /**
     * tpts is the number of points in dpa; spts is the number in the segment being drawn, counting
     * both of its break points.
     */
    int    tpts,
        spts;
    /**
     * Indices of the two most recently hovered handles, with cp1 the newest; -1 means none. afdP
     * inserts a point between them and rmdP removes cp1.
     */
    int    cp1 = -1,
        cp2 = - 1;
    /**
     * Step of the curve parameter; each knot interval of length 1 is drawn as about 1/0.05 = 20
     * lines.
     */
    double inc = 0.05d;
    double[] knots;
    /**
     * Index of the handle under the mouse, or -1.
     */
    int mi = -1;
    /**
     * First and last point index of the segment being drawn.
     */
    int bi = 0,
           ei = 0;
    double x = 0d,
           y = 0d;
    int    xi = 0,
           yi = 0;
    double scx = 1d,
           scy = 1d;

    /**
     * Canvas pen width saved by rendera and restored by rendera and renderb.
     */
    double orgpw = 3d;
    Point     p;
    Point2D   p2d;
    dP dp;
    dP[] dpa = {};
    boolean[]        boa = {};
    Rec[]            reca = {};
    /**
     * msdp is the index of the point being dragged, -1 when none; pmode chooses what mcdp does on
     * a click: 1 nothing, 2 toggle break, 3 insert midpoint, 4 delete.
     */
    int       omc = -1, msdp = -1, pmode = 1;
    dP odp;
    Graphics2D g;

    /**
     * handles turns the control polygon and handle squares on or off in renderb; cs makes mddp
     * clear the canvas before each redraw.
     */
    boolean
    closed =
        false, // set true by closeseg or setclosed
    handles = true, cs = true;
    String name;
    double pw = 3d;
    K pk = new K(0d, 0d, 0d, 255d);
    K  shadk = new K(Color.black);
    double  shadw = 0d; // no shadow by default
    /**
     * Grid spacing used by snap; 0 disables snapping.
     */
    double snap = 10d;

    public BSCu() {
    }
    /**
     * Sets the static canvas for every curve, so it must run before the other constructors, which
     * read lc.offsg.
     */
    public BSCu(LC cnvs) {
        lc = cnvs;
        g = lc.offsg;
    }
    /**
     * Only the first and last points start as breaks, so the new curve is one segment; dpaa needs
     * at least one point or boa[0] throws.
     */
    public BSCu(String nme, boolean cl, boolean hl, dP[] dpaa) {

        tpts = dpaa.length;
        spts = tpts;
        boa = new boolean[tpts];
        boa[0] = true;
        boa[tpts - 1] = true;
        g = lc.offsg;
        name = nme;
        closed = cl;
        handles = hl;
        dpa = dpaa;
        mkreca();

    }
    public BSCu(
        String nme, boolean cl, boolean hl, dP[] dpaa,
        boolean[] boaa, double pww, K pkk, double shw, K shk) {
        g = lc.offsg;
        name = nme;
        closed = cl;
        handles = hl;
        dpa = dpaa;
        boa = boaa;
        pk = pkk;
        pw = pww;
        shadk = shk;
        shadw = shw;

        tpts = dpaa.length;
        // A flag array of the wrong length is replaced by one that marks only the two ends.
        if (boaa.length != tpts){
            boa=new boolean[tpts];
            boa[0] = true;
            boa[tpts - 1] = true;
        }

        mkreca();

    }

    void setdeg(int a) {
        deg = a;
        rendera(true);
    }
    void setinc(double a) {
        inc = a;
        rendera(true);
    }
    void setclosed(boolean a) {
        closed = a;
        render();
    }
    void sethandles(boolean a) {
        handles = a;
        render();
    }

    void setdpa(dP[] a) {
        dpa = a;
        tpts = dpa.length;
        // Handles must be rebuilt before render, which fills one rect per point.
        mkreca();
        render();
    }

    void setboa(boolean[] a) {
        // A flag array whose length differs from the point count is ignored, so boa keeps one flag
        // per point.
        if (tpts != a.length){
            return;
        }
        boa = a;
        render();
    }

    void setpk(K a) {
        pk = a;
        render();
    }

    void setshadk(K a) {
        shadk = a;
        render();
    }
    void setpw(double a) {
        pw = a;
        render();
    }
    void setshadw(double a) {
        shadw = a;
        render();
    }

    /**
     * Scales each point in place and rebuilds the handles, but does not redraw.
     */
    void scale(dP scalefactor) { // scales every point by the x and y factors of scalefactor
        scx = scalefactor.x;
        scy = scalefactor.y;
        for (int i = 0; i < tpts; ++i){
            dpa[i].scale(scx, scy);
        }
        mkreca();
    }

    void closeseg() {
        closed = true;
        render();
    }
    void afdP() {
        // Works only on two adjacent selected points; for example cp1=3 and cp2=2 give fi=2 and
        // li=3, the midpoint becomes index 3, and the later points move up one place.
        if (cp1 == -1 || cp2 == -1 || Math.abs(cp1 - cp2) != 1) { return; }
        int fi = cp1, li = cp2;
        if (cp1 > cp2) { fi = cp2; li = cp1; } // ensure fi < li
        dP midPt = new dP(dP.ave(dpa[cp1], dpa[cp2]));

        dP[] dpabup = new dP[tpts]; // back up points
        boolean[] boabup = new boolean[tpts];
        for (int i=0; i<tpts; ++i) {
                dpabup[i]=dpa[i];
                boabup[i]=boa[i];
        }
        ++tpts;
        dpa = new dP[tpts]; // recreate arrays
        boa = new boolean[tpts];
        int i=0;
        for (i=0; i<=fi; ++i) { // add points up to fi
                dpa[i]=dpabup[i];
                boa[i]=boabup[i];
        }
        dpa[li] = midPt; // add midpoint
        // The new point is not a break, so it joins the spline of its neighbours.
        boa[li] = false;
        for (i=li; i<tpts-1; ++i) { // add remainder of points
                dpa[i+1]=dpabup[i];
                boa[i+1]=boabup[i];
        }
        mkreca();
        render();
    }
    void rmdP() {
        if (cp1 == -1 || tpts == 0) { return; }
        tta("tpts:"+tpts);

        dP[] bup = new dP[tpts-1]; // back up points
        boolean[] boabup = new boolean[tpts-1];

        for (int i=0; i<cp1; ++i) {
                bup[i]=dpa[i];
                boabup[i]=boa[i];
        }
        for (int i=cp1+1; i<tpts; ++i) {
                bup[i-1]=dpa[i];
                boabup[i-1]=boa[i];
        }
        --tpts;
        dpa = new dP[tpts]; // recreate arrays
        boa = new boolean[tpts];
        for (int i=0; i<tpts; ++i) {
                dpa[i]=bup[i];
                boa[i]=boabup[i];
        }
        // The last point stays a break so the final segment still ends.
        if (tpts > 0) { boa[tpts - 1] = true; }
        mkreca();
        // The selection is cleared because the indices no longer match the points.
        cp1 = -1;
        cp2 = -1;
        render();
    }
    void snap(double res) {
        snap = res;
        // 0 turns snapping off and leaves the points where they are.
        if (snap == 0d){ return; }
        for(int i = 0; i < dpa.length; ++i){ dpa[i] = dP.snap(dpa[i], snap); }
        mkreca();
        render();
    }

    void render() {
        // rendera must run first: it saves orgpw, which renderb restores.
        rendera(false);
        renderb(true);
        lc.repaint();
    }
    void rendera(boolean trueg) {
        orgpw = lc.pw;
        // The shadow pass is drawn first so the curve lands on top of it.
        if (shadw != 0d) {
            lc.spw(shadw);
            lc.offsgsetColor(shadk.c);
            renderaa(trueg);
        }
        lc.spw(pw);
        lc.offsgsetColor(pk.c);
        renderaa(trueg);
        lc.spw(orgpw);
    }

    void renderaa(boolean trueg) {
        Line2D line;
        bi = 0;
        ei = 0;
        double a;
        double b;
        dP aa;
        dP bb;
        // each point flagged in boa ends one segment and starts the next
        for (int i = 1; i < tpts; ++i) {
            if (boa[i]) {
                ei = i;
                spts = ei - bi + 1;
                // Two points give a straight line (degree 1); more points give a quadratic.
                if (spts == 2){
                    deg = 1;
                }
                else {
                deg = 2;
                }
                knotSequencer();
                a = knots[deg - 1];
                // Parameter range of the segment; for example spts=3 and deg=2 give knots
                // [0,0,1,1], a=0 and b=1.
                b = knots[knots.length - deg];
                aa = bSpRecur(deg, 0, a);
                while (a < b - inc) {
                    a += inc;
                    bb = bSpRecur(deg, 0, a);
                    line = new Line2D.Double(aa, bb);
                    lc.offsgdraw(line);


                    aa = bb;
                }
                // The last sample is taken just short of b, because at b itself the knot search in
                // bSpRecur passes every knot and indexes past the end of knots.
                bb = bSpRecur(deg, 0, b - 1e-6f);
                line = new Line2D.Double(aa, bb);
                lc.offsgdraw(line);
                // This break point also starts the next segment.
                bi = i;

            }
        }
        // The closing segment runs from the last break bi round to dpa[0], since bSpRecur wraps
        // indices at or above tpts; for example tpts=5 and bi=4 give spts=2, deg=1 and a line from
        // dpa[4] to dpa[0].
        if (closed) {
            ei = 0;
            spts = tpts - bi + 1;
            if (spts == 2){
                deg = 1;
            }
            else{
                deg = 2;
            }
            knotSequencer();
            a = knots[deg - 1];
            b = knots[knots.length - deg];
            dP dpb = bSpRecur(deg, 0, a);
            dP dpc;
            while (a < b - inc) {
                a += inc;
                dpc = bSpRecur(deg, 0, a);
                line = new Line2D.Double(dpb, dpc);
                lc.offsgdraw(line);
                dpb = dpc;
            }
            dpc = bSpRecur(deg, 0, b - 1e-7f);
            line = new Line2D.Double(dpb, dpc);
            lc.offsgdraw(line);
        }
        if (trueg){
            lc.repaint();
        }
    }
    void renderb(boolean trueg) {
        if (handles == false){ return; }

        // The control polygon is drawn 1 wide in the colour left by rendera, then the handles are
        // filled.
        lc.spw(1d);
        for (int a = 0; a < tpts - 1; ++a){
            lc.offsgdraw(new Line2D.Double(dpa[a], dpa[a + 1]));
        }
        if (closed){
            lc.offsgdraw(new Line2D.Double(dpa[tpts - 1], dpa[0]));
        }
        for (int a = 0; a < tpts; ++a) {
            lc.offsgfill(reca[a].rect);
        }
        lc.offsgsetColor(Color.black);
        if (trueg){
            lc.repaint();
        }
        // Restores the width saved by rendera, so render must call rendera before this.
        lc.spw(orgpw);
    }

    /**
     * Returns true at the first handle under cpt; handles checked before it drop their hover mark
     * if it was set.
     */
    boolean mmdp(dP cpt) {
        for (int a = 0; a < tpts; ++a) {
            if (reca[a].contains(cpt)) {
            mi = a;
            lc.offsgfill(reca[a].rect);
            // Hovering a new handle shifts the selection: the old cp2 is repainted black, cp1
            // becomes cp2 and a becomes cp1; hovering 2 and then 3 gives cp1=3 and cp2=2.
            if (cp1 != a) {
                if (cp2 != -1) {
                    lc.offsgsetColor(Color.black);
                    lc.offsgfill(reca[cp2].rect);
                }
                cp2 = cp1;
                cp1 = a;
                if (cp2 != -1) {
                    lc.offsgfill(reca[cp2].rect);
                }
            }
            lc.offsgsetColor(Color.black);
            lc.repaint();
            return true;
        } else {
            if(mi == a){ // mouse is no longer over this handle: clear the hover index and redraw it
                mi = - 1;
                lc.offsgfill(reca[a].rect);
                lc.offsgsetColor(Color.black);
                lc.repaint();
            }

        }
        }
        return false;
    }

    /**
     * Picks the first handle under cpt as the point to drag.
     */
    boolean mpdp(dP cpt) {
        for (int a = 0; a < tpts; ++a) {
            if(reca[a].contains(cpt)){
                msdp = a;
                odp = new dP(dpa[msdp]); //odp is the original position of the dragged point, used to find its displacement during a drag
                render();
                return true;
            }
        }
        return false;
    }

    void deldP(int pin) { // delete drawing point
        // Removes point pin by copying the points before and after it into shorter arrays; it does
        // not redraw.
        boolean[] boaa = new boolean[tpts-1];
        dP[] dpaa = new dP[tpts-1];
        for (int i=0; i<pin; ++i) {
            boaa[i]=boa[i];
            dpaa[i]=dpa[i];
        }
        for (int i=1+pin; i<tpts; ++i){
            boaa[i-1]=boa[i];
            dpaa[i-1]=dpa[i];
        }
        --tpts;

        boa = new boolean[tpts];
        dpa = new dP[tpts];
        for (int i=0; i<tpts; ++i) {
            boa[i]=boaa[i];
            dpa[i]=dpaa[i];
        }
        if (tpts > 0) {
            // Both ends are marked as breaks again, whichever point was removed.
            boa[0] = true;
            boa[tpts - 1] = true;
        }
        mkreca();
        cp1 = -1;
        cp2 = -1;
    }

    void mkreca() {
        reca = new Rec[tpts];
        for (int index = 0; index < tpts; ++index) {
            // An 8-by-8 square centred on the point.
            reca[index] = new Rec(dpa[index].sub(4d, 4d), 8d, 8d);
        }
    }

    boolean mcdp(dP cpt) {
        for (int a = 0; a < tpts; ++a) { // check if click at the location of a dp
            if (reca[a].contains(cpt)) { //each dp has a handle rec that triggers actions upon being clicked
                if (pmode == 4) {
                    deldP(a);
                } else if (pmode == 3) {
                    // Inserts between the selected pair cp1 and cp2, not at the clicked handle.
                    afdP();
                } else if (pmode == 2) {
                    boa[a] = ! boa[a];

                } else if (pmode == 1) {
                }

                return true; //return true if the click action was consumed
            }
        }

        return false; //return false if the click hit no handle
    }

// *** start drag functions ***

    void mddp(dP cpt) {
        // The dragged point is replaced by the cursor point object itself.
        dpa[msdp] = cpt;
        int apt = msdp % tpts;

        // update the points that depend on the dragged one
        if (apt == 100) {
            dpa[msdp + 2] = dpa[msdp + 1].sym(dpa[msdp]);
        } else if (apt == 101) {
            // find difference between odp & cpt
            // adjust both surrounding coordinates .sub() diff

            dpa[msdp + 1] = dpa[msdp].sub(odp.sub(dpa[msdp + 1]));
            dpa[msdp - 1] = dpa[msdp].sub(odp.sub(dpa[msdp - 1]));

        } else if (apt == 102) {
            dpa[msdp - 2] = dpa[msdp - 1].sym(dpa[msdp]);
        }

        // update handles
        int which = msdp - apt;
        // msdp comes from mpdp and is below tpts, so which is 0 and every handle is rebuilt.
        for (int a = which; a < which + tpts; ++a) {
            reca[a] = new Rec(dpa[a].sub(4d, 4d), 8d, 8d);
        }
        // The previous position follows the cursor for the next drag step.
        odp = cpt;
        // Clearing the canvas first keeps the old curve from staying on screen.
        if (cs){
            lc.clearscreen();
        }
        render();

    }
// *** end drag functions ***

    void mrdp(dP cpt) {
        msdp = - 1; // no point is being dragged any more
        render();
    }

    void ed() {
        // Writes each setting as a line "name.field value" through the parent.
        tta1(name + ".closed " + Te.Svo(closed));
        tta1(name + ".handles " + Te.Svo(handles));
        tta1(name + ".dpa " + Te.Svo(dpa));
        tta1(name + ".boa " + Te.Svo(boa));
        tta1(name + ".deg " + Te.Svo(deg));
        tta1(name + ".inc " + Te.Svo(inc));
        tta1(name + ".tpts " + Te.Svo(tpts));
        tta1(name + ".pmode " + Te.Svo(pmode));
        tta1(name + ".pw " + Te.Svo(pw));
        tta1(name + ".pk " + Te.Svo(pk));
        tta1(name + ".shadw " + Te.Svo(shadw));
        tta1(name + ".shadk " + Te.Svo(shadk));
    }
    static void tta1(String o1){
        parent.tta1(o1);
    }
    static void tta(String o1){
        parent.tta(o1);
    }

    public
    dP bSpRecur(int level, int start, double knot) {
        /*
         Given a set of control points, a set of knots, a degree and a scalar t
         this function returns the point P(t) on the drawn curve at the value of t.
         */

        int i = 0;
        int a;

        // i becomes the index of the first knot greater than knot, and a = i - deg is the offset
        // of the first control point that counts; knots [0,1] and knot 0.5 give i=1 and a=0.
        while (knot >= knots[i]) { ++ i; }
        a = i - deg;

        // lowest level points are returned directly, wrapping past the last point
        if (level == 0) {
            // The index is relative to the segment start bi; indices past the last point wrap to
            // the start, which the closing segment uses.
            int t = bi+start+a;
            if (t >= tpts) {
                return dpa[t-tpts];
            }
            return dpa[t];
        }

        // each recursive call generates the next layer of points
        double alpha = (knot - knots[start + level - 1 + a])
                       / (knots[start + deg + a] -
                          knots[start + level - 1 + a]);
        // Blends two neighbouring lower-level points; with deg 1, knots [0,1] and knot 0.5, alpha
        // is 0.5 and the result is the midpoint of dpa[bi] and dpa[bi+1].
        dP A = bSpRecur(level - 1, start, knot);
        dP B = bSpRecur(level - 1, start + 1, knot);
        return new dP(((1d - alpha) * A.x) + (alpha * B.x),
                           ((1d - alpha) * A.y) + (alpha * B.y));
    }

    /*
    Knot sequence 'knots' for the current segment:
        deg + spts - 1 entries: deg zeros, then 1, 2, ... up to spts - deg,
        with spts - deg repeated to fill the rest.
    */

    public void knotSequencer () {
        // For example spts=4 and deg=2 give 5 knots [0,0,1,2,2], and the parameter runs from
        // knots[1]=0 to knots[3]=2.
        int totalKnots = deg + spts - 1;
        knots = new double[totalKnots];

        int i = 0;
        while (i < deg) {
            knots[i++] = 0d;
        }
        while(i<spts){
            knots[i]=(double)(i-deg+1)*1d;
            ++i;
        }

        int tmp=spts-deg;
        while(i<totalKnots){
            knots[i]=tmp*1.0d;
            ++i;
        }
    }


}
