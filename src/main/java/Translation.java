/**
 * Stores a fixed x, y, z offset and shifts an XYZ in place by it; transform and transl both add
 * the same offsets and do nothing for a null point.
 */
class Translation {

    private double x, y, z;

    public Translation(double a, double b, double c) {
        x = a;
        y = b;
        z = c;
    }

    public void transform(XYZ k) {
        if (k == null) {
            return;
        }
        k.x = k.x + x;
        k.y = k.y + y;
        k.z = k.z + z;
    }

    public void transl(XYZ k) {
        if (k == null) {
            return;
        }
        k.x = k.x + x;
        k.y = k.y + y;
        k.z = k.z + z;
    }

}
