/*===============================================================================
Class PP 
===============================================================================*/
class PP {
	/**
	 * Converts degrees to radians for the axis-angle rotate overload.
	 */
	final static double DR = (Math.PI / 180d);

	static M parent;
	static Te te = M.te0;

	String name;

    public XYZ[] a;

	public int[] xi;
	public int[] yi;

	public XYZ centroid;
	public XYZ normal;

	public boolean onstage = false;

	public PP(String polyName, XYZ[] points1) {

		name = polyName;

		// A closed outline such as A,B,C,A is stored as A,B,C; an empty points1 throws on the
		// index lookup.
		int polyidx = points1.length;
		// drop the last point if it repeats the first one
		if (XYZ.nearlyequals(points1[0], points1[polyidx - 1])) {
			--polyidx;
		}
		a = new XYZ[polyidx];

		xi = new int[polyidx];
		yi = new int[polyidx];
		for (int px = 0; px < polyidx; px++) {
			// The array holds the caller's XYZ references, not copies.
			a[px] = points1[px];
		}
			comm();
	}

	void comm() {
		// The static parent must be set before any PP is built, or this throws.
		te = parent.te;
		calc();
	}

	void calc() {
		centroid = XYZ.centroid(a); 
		normal = XYZ.normal(a);
	}

	/**
	 * An empty polygon divides zero by zero and yields NaN.
	 */
	public double zave() {
		double sum = 0;
		for (int i = 0; i < a.length; i++) {
			sum += a[i].z;
		}
		return sum / a.length;
	}

	public void transl(Translation tlt) {
		for (int i = 0; i < a.length; i++) {
			 tlt.transl(a[i]); 
		}
	}
	public void rotate(Rotation rot) { 
		for (int i = 0; i < a.length; i++) { 
			rot.rot(a[i]); 
		}
	}
	public void rotate(double axisX, double axisY, double axisZ, double deg) 
	{  XYZ.rotate( a,axisX,axisY, axisZ,  deg * DR);
	}
	/*=======================================================================
	  ed
	  =======================================================================*/ 
	public void ed(String libname) 
	{
		tta1(libname + " ed stuff here" );
		tta1("name.centroid " + centroid );
	}

	void tta1(String str) { parent.tta1(str); }

	void tta(String str) { parent.tta(str); }

	static String Svo(PP pp) {
		String s = "(" + pp.name;
		 for(int i=0; i<pp.a.length; i++) {
		 s += "," +  Te.Svo( pp.a[i]);
		 }
		 s += ")";
		 return s;
	}

	boolean addPrespective(double scaledepth, double floatval2) {
		double scaleX = 0;
		double scaleY = 0; // perspective scale factors
			for (int i = 0; i < a.length; i++) {
				// Scale is scaledepth / (scaledepth + floatval2 - z); e.g. scaledepth 100,
				// floatval2 0, z 50 gives 2, doubling x and y. With a positive scaledepth, a
				// negative denominator makes the scale negative and returns false, with earlier xi
				// and yi entries already overwritten.
				scaleX = scaledepth / (scaledepth + floatval2 - a[i].z); 
				scaleY = scaledepth / (scaledepth + floatval2	- a[i].z); 
		   if (scaleX <= 0 || scaleY <= 0) {
			 return false;
		   }
			xi[i] = (int) (scaleX	* a[i].x);
			yi[i] = (int) (scaleY * a[i].y);
		 }
		 return true;
	} // addPrespective
}
