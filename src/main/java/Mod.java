/*
 * Turns a shape stored as a flat list of x,y pairs into an AWT Polygon, scaled by s about the
 * shape's centre (xc, yc) and placed at point cp.
 */
import java.awt.Polygon;

public class Mod {  // turtle graphics polygon
    K pk;
    K bk;
    double xc, yc, da[];
    double dpda[];
    Tu tu;
    public Mod (String name, Tu tu, double da[], double dpda[], double xc, double yc) {
        this.tu=tu;
        this.da = da;
        this.dpda=dpda;
        this.xc=xc;
        this.yc=yc;
    }
    /**
     * Each point becomes cp + s·(point − centre), rounded. With dpda {0,0,10,0}, centre (5,0), s 2
     * and cp (100,100), it gives (90,100) and (110,100). An odd last value is ignored.
     */
    Polygon gMod(dP cp, double s) { // center point and scale
            int z = dpda.length;
            int i = z/2;
            int dpx[] = new int[i];
            int dpy[] = new int[i];
            int m = 0;
            for(i = 0; i<dpx.length;i++) {
                dpx[i]=(int) Math.rint(cp.x+ s*(dpda[m++]-xc));
                dpy[i]=(int) Math.rint(cp.y+ s*(dpda[m++]-yc));
            }
            return (new Polygon(dpx,dpy,i));
    } // gMod
} // class Mod
