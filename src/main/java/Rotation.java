/**
 * Builds a 3-by-3 matrix from an axis (a, b, c) and an angle r in radians using the axis-angle
 * rotation formula, which gives a true rotation only when the axis has unit length. transform and
 * the two rot methods overwrite the coordinates of each point in place, computing each new
 * coordinate from a row of the matrix. The single-point methods ignore null, while the array form
 * needs every element to be non-null.
 */
class Rotation {

    private double[][] m = new double[3][3];

    public Rotation(double x, double y, double z,
            double a, double b, double c, double r) {
		double sinr = Math.sin(r);
		double cosr = Math.cos(r);
		double oneMinusCos = 1-cosr;

		m[0][0] = a*a*oneMinusCos+cosr;
		m[1][0] = a*b*oneMinusCos-c*sinr;
		m[2][0] = a*c*oneMinusCos+b*sinr;

		m[0][1] = a*b*oneMinusCos+c*sinr;
		m[1][1] = b*b*oneMinusCos+cosr;
		m[2][1] = b*c*oneMinusCos-a*sinr;

		m[0][2] = a*c*oneMinusCos-b*sinr;
		m[1][2] = b*c*oneMinusCos+a*sinr;
		m[2][2] = c*c*oneMinusCos+cosr;
	}

	public void transform(XYZ pntZ) {
		if (pntZ == null)
			return;

		double px = pntZ.x, py = pntZ.y, pz = pntZ.z;
		pntZ.x = px*m[0][0]+py*m[0][1]+pz*m[0][2];
		pntZ.y = px*m[1][0]+py*m[1][1]+pz*m[1][2];
		pntZ.z = px*m[2][0]+py*m[2][1]+pz*m[2][2];
	}

	public void rot(XYZ pnt) {
		if (pnt == null)
			return;

		double px = pnt.x, py = pnt.y, pz = pnt.z;
		pnt.x = px*m[0][0]+py*m[0][1]+pz*m[0][2];
		pnt.y = px*m[1][0]+py*m[1][1]+pz*m[1][2];
		pnt.z = px*m[2][0]+py*m[2][1]+pz*m[2][2];
	}

	public void rot(XYZ[] pnt) {
		int count = pnt.length;

		for (int i = 0; i < count; i++) {
			double px = pnt[i].x, py = pnt[i].y, pz = pnt[i].z;
			pnt[i].x = px*m[0][0]+py*m[0][1]+pz*m[0][2];
			pnt[i].y = px*m[1][0]+py*m[1][1]+pz*m[1][2];
			pnt[i].z = px*m[2][0]+py*m[2][1]+pz*m[2][2];
		}
	}
}
