/*
 * Draws a chain of quadratic Bézier segments through an array of control points onto the shared
 * canvas's off-screen graphics, with an 8-by-8 handle box per point that can be hovered, pressed
 * and dragged to reshape the chain. The arrays points and reca are kept in step: every method that
 * replaces or moves points rebuilds the matching boxes and then calls render, which calls renderb
 * to draw handles and repaint. The static canvas must be set through the one-argument constructor
 * before any other instance is built or drawn. next and dPAt walk a flattened path of the first
 * segment only.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;

class QuCu {
	boolean iterating = false;
	QuadCurve2D curve;
	PathIterator iterator;
	/**
	 * Shared by every instance; log and logLine need it set before use.
	 */
	static M parent;
	Te editor;
	/**
	 * Shared by every instance, so all curves draw on the same canvas.
	 */
	static LC canvas;
	final static double PI = Math.PI;
	final static double DR = PI/180.0;
	final static double RD = 180.0/PI;
	int hoverIndex = -1;
	double x = 0.0, y = 0.0;
	int xi = (int) x;
	int yi = (int) y;
	Point p;
	Point2D p2d;
	dP dp;
	dP[] points = new dP[0];
	/**
	 * Parallel to points: reca[i] is the handle box for points[i].
	 */
	Rec[] reca = new Rec[0];

	/**
	 * -1 means no handle is selected; pressPoint sets it and releasePoint clears it.
	 */
	int selectedIndex = -1;
	dP dragOrigin;
	Graphics2D g;
	boolean closed = false;
	boolean handles = true;
	boolean clearOnDrag = true;
	String name;
	double snap = 10.0;

	public QuCu() {}

	public QuCu(LC a) {
	 	// Assigning the static canvas here is what lets the four-argument constructor read
	 	// canvas.offsg.
	 	canvas = a;
	 	g = canvas.offsg;
	 }

	public QuCu(String name, boolean closed, boolean handles, dP[] dpa) {
	 	g = canvas.offsg;
		this.name = name;
		this.closed  = closed;
		this.handles = handles;
		this.points = dpa;
		reca = new Rec[dpa.length];
		for(int i = 0; i < dpa.length; i++) {
			// Each box is 8 by 8 with its corner at the point shifted by sub(4.0, 4.0), so the box
			// surrounds the point.
			reca[i] = new Rec(dpa[i].sub(4.0,4.0), 8.0, 8.0);
		}
	}

	void setclosed(boolean b) {
		closed = b;
		render();
	}

	void sethandles(boolean b) {
		handles = b;
		render();
	}

	void setdpa(dP[] a) {
		points = a;
		reca = new Rec[points.length];
		for(int i = 0; i < points.length; i++){
			reca[i] = new Rec(points[i].sub(4.0,4.0), 8.0, 8.0);
		}
		render();
	}

	void closeseg() {
		closed = true;
		render();
	}

	void addseg(dP a, dP b) {
		dP[] dpb = new dP[points.length];
		for(int i = 0; i < points.length; i++)
			dpb[i] = points[i];
		// The array grows by two: 3 points become 5, so render draws a second segment from points
		// 2, 3 and 4.
		points = new dP[2 + points.length];
		reca = new Rec[points.length];
		int i;
		for(i = 0 ; i < dpb.length; i++)
			points[i] = dpb[i];
		points[i++] = a;
		points[i++] = b;
		for(i = 0; i < points.length; i++)
			reca[i] = new Rec(points[i].sub(4.0,4.0), 8.0, 8.0);
		render();
	}

	void snap(double d) {
		snap = d;
		// A step of zero only records the value and returns without moving points or redrawing.
		if(snap == 0.0) return;
		for(int i = 0; i < points.length; i++){
			points[i] = dP.snap(points[i], snap);
			reca[i] = new Rec(points[i].sub(4.0,4.0), 8.0, 8.0);
		}
		render();
	}

	void render() {
		// A quadratic segment needs three points, so two or fewer draw nothing.
		if(points.length <= 2) return;
		double opw = canvas.pw;
		int i = 0;
		curve = new QuadCurve2D.Double();
		// Segments share end points: segment k uses points 2k, 2k+1 and 2k+2; with 5 points the
		// loop draws (0,1,2) and (2,3,4) and leaves i at 4.
		while(i+2 < points.length) {
			curve.setCurve(points[i].x,
				points[i].y,
				points[i+1].x,
				points[i+1].y,
				points[i+2].x,
				points[i+2].y);
			canvas.offsgdraw(curve);
			// Handle lines use width 1.0, and the saved width is restored at the end of each pass
			// so every curve keeps the canvas's own width.
			canvas.spw(1.0);
			if(handles) {
				canvas.offsgdraw(new Line2D.Double(points[i], points[i+1]));
				canvas.offsgdraw(new Line2D.Double(points[i+1], points[i+2]));
			}
			i+=2;
			canvas.spw(opw);
		}
		// With one leftover point, such as 6 points where i ends at 4, the closing piece is a
		// curve through points 4 and 5 back to 0; otherwise it is a straight line from the last
		// point to 0.
		if(closed && i+1 < points.length) {
			curve.setCurve(points[i], points[i+1], points[0]);
			canvas.offsgdraw(curve);
		} else if(closed) canvas.offsgdraw(new Line2D.Double(points[i], points[0]));
		renderb();
	}

	void renderb() {
		if(handles) {
			for(int i = 0; i < points.length; i++) {
				// The selected box is filled green, and the colour is then set back to black for
				// the rest.
				if(i == selectedIndex) {
					canvas.offsgsetColor(Color.green);
				}
				canvas.offsgfill(reca[i].rect);
				if(i == selectedIndex) {
					canvas.offsgsetColor(Color.black);
				}
			}
		}
		canvas.repaint();
	}

	boolean hoverPoint(dP dp) {
		for(int i = 0; i < points.length; i++) {
			// Only the first box hit is highlighted before returning; a box that was hovered and
			// is no longer hit is refilled in the current colour.
			if(reca[i].contains(dp)) {
				hoverIndex = i;
				canvas.offsgsetColor(Color.blue);
				canvas.offsgfill(reca[i].rect);
				canvas.offsgsetColor(Color.black);
				canvas.repaint();
				return true;
			} else if (hoverIndex == i) {
				hoverIndex = -1;
				canvas.offsgfill(reca[i].rect);
				canvas.repaint();
			}
		}
		return false;
	}

	boolean pressPoint(dP dp) {
		for(int i = 0; i < points.length; i++) {
			if(reca[i].contains(dp)) {
				selectedIndex = i;
				// A copy, so the origin does not follow later changes to the stored point.
				dragOrigin = new dP(points[selectedIndex]);
				renderb();
				return true;
			}
		}
		return false;
	}

	void dragPoint(dP dp) {
		points[selectedIndex] = dp;
		int j = selectedIndex % 3;
		if(j == 100) {
			points[selectedIndex + 2] = points[selectedIndex + 1].sym(points[selectedIndex]);
		} else if (j == 101) {
			points[selectedIndex + 1] = points[selectedIndex].sub(dragOrigin.sub(points[selectedIndex + 1]));
			points[selectedIndex - 1] = points[selectedIndex].sub(dragOrigin.sub(points[selectedIndex - 1]));
		} else if (j == 102) {
			points[selectedIndex - 2] = points[selectedIndex - 1].sym(points[selectedIndex]);
		}
		// Rebuilds the group of three boxes holding the dragged point; selecting index 4 gives j =
		// 1 and refreshes boxes 3, 4 and 5, stopping at the array's end.
		for(int i = selectedIndex - j; i < selectedIndex - j + 3 && i < points.length; i++) {
			reca[i] = new Rec(points[i].sub(4.0,4.0), 8.0, 8.0);
		}
		dragOrigin = dp;
		// render draws over what is already there, so the screen is cleared first to drop the old
		// shape.
		if(clearOnDrag) canvas.clearscreen();
		render();
	}

	void releasePoint(dP dp) {
		selectedIndex = -1;
		renderb();
	}

	void dump() {
		log(name + ".closed " + Te.Svo(closed));
		log(name + ".handles " + Te.Svo(handles));
		log(name + ".dpa " + Te.Svo(points));
	}

	static void log(String s) { parent.tta1(s); }
	static void logLine(String s) { parent.tta(s); }

	public void rewind() {
		curve = new QuadCurve2D.Double();
		int i = 0;
		// Only the first segment, points 0 to 2, is flattened; at least three points are needed.
		curve.setCurve(points[i].x,
			points[i].y,
			points[i+1].x,
			points[i+1].y,
			points[i+2].x,
			points[i+2].y);
		iterator = curve.getPathIterator(null, 0.001);
		iterating = true;
	}

	public dP next() {
		// The first call, and the first call after reaching the end, starts over at the segment's
		// start.
		if(!iterating) rewind();
		double da[] = new double[6];
		iterator.currentSegment(da);
		int i = 0;
		// stop once the flattened path has reached the curve's end point
		if((Math.round(da[0]) == Math.round(points[i+2].x)) && (Math.round(da[1]) == Math.round(points[i+2].y))) {
			iterating = false;
			logLine("at end");
			return null;
		}
		iterator.next();
		iterator.currentSegment(da);
		// Returns the vertex after advancing, so the start point itself is never returned.
		return new dP(da[0], da[1]);
	}

	public dP dPAt(int index) {
		// Rewinds on every call, which also resets the position that next walks from.
		rewind();
		for(int j = 0; j < index; j++) {
			iterator.next();
		}
		double da[] = new double[6];
		iterator.currentSegment(da);
		return new dP(da[0], da[1]);
	}
}
