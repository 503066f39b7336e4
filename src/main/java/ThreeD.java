/**
 * Holds an Sc named after this object and built on the LC; mk3d adds a child Sc named "pym" to it
 * and then calls lc.paintSc().
 */
public class ThreeD {

    static M parent;
    static Te te = M.te0;
    LC lc;
    String name;
    double pi = Math.PI;
    double tpi = 2.0 * pi;
    Sc sce;

    public ThreeD(M p, String n, LC l) {
        parent = p;
        name = n;
        lc = l;
        sce = new Sc(p, name, lc);
    }

    public void mkpym() {
        Sc pym = new Sc(parent, "pym", lc);
        sce.add(pym);
    }

    public void mk3d() {
        mkpym();
        lc.paintSc();
    }
}
