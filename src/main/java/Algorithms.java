class Algorithms{
// Misc algorithms not specific to one class
// They use XYZ so put any algorithm that makes use of XYZ here

//these two functions' sole dependency is XYZ


    public static XYZ getLine(final XYZ first, final XYZ second) {
        // The vector runs from second to first; swapping the arguments reverses its direction.
        final XYZ k=new XYZ(first.x-second.x, first.y-second.y, first.z-second.z);
        return k.unitVector();
    } //getLine

    public static double dot(XYZ first, XYZ second) {
        return (first.x*second.x+first.y*second.y+first.z*second.z);
    } // dot product

} // Algorithms/Operations/Ops/Calculus/Math
