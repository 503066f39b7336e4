/*
 * A Rectangle2D.Double that keeps its own x, y, w and h and, after every change, calls com to push
 * them into the superclass and recompute derived values: centre cp, corner bl, rounded integers, a
 * Rectangle and a Dimension. Setters change one or two values, call com and return this for
 * chaining. Drag support records a press offset from the shared map Te.dPh through cblo, then
 * repositions and redraws through dblo. It also holds a pen colour pk and a fill colour fk for 3D
 * fills, and the static parent and te must be set before log or dblo are used.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

class Rec extends Rectangle2D.Double {
	static M parent;
	static Te te;
	/**
	 * Default size, so new Rec() gives a 20-by-20 box at 0,0.
	 */
	double w = 20.0;
	double h = 20.0;
	int xi, yi, wi, hi;
	int estate = 0;
	Rec rec;
	dP blo, bl, cp, s;
	/**
	 * Set by cblo when a press lands inside; dblo does nothing until then.
	 */
	boolean m = false;
	Dimension dim;
	Rectangle rect;
	K fk = new K(1.0, 0.0, 0.0, 255.0);
	K pk  = new K(270.0, 1.0, 1.0, 200.0);

	public Rec() {
		super();
		com();
	}

	/**
	 * Copies position and size only; the colours stay at their defaults.
	 */
	public Rec(Rec rec) {
		super();
		this.x = rec.x;
		this.y = rec.y;
		this.w = rec.w;
		this.h = rec.h;
		com();
	}

	public Rec(Rectangle r) {
		super();
		this.x = r.x;
		this.y = r.y;
		this.w = r.width;
		this.h = r.height;
		com();
	}

	public void com(){
		// The superclass width and height are set only here, so any change to w or h takes effect
		// in contains and similar calls only after com runs.
		setRect(x, y, w, h);
		cp  = new dP(x + w/2.0, y + h/2.0);
		bl  = new dP(x,  y);
		xi = (int) Math.rint(x);
		yi = (int) Math.rint(y);
		wi = (int) Math.rint(w);
		hi = (int) Math.rint(h);
		s = new dP(w, h);
		dim  = new Dimension(wi, hi);
		rect = new Rectangle(xi, yi, wi, hi);
	}

	public Rec(Point pa, Point pb) {
		this.x = pa.x;
		this.y = pa.y;
		// The second point is used as a size, not as an opposite corner.
		this.w = pb.x;
		this.h = pb.y;
		com();
	}

	public Rec(dP dpa, dP dpb) {
		this.x = dpa.x;
		this.y = dpa.y;
		this.w = dpb.x;
		this.h = dpb.y;
		com();
	}

	public Rec(dP dp, double ww, double hh) {
		this.x = dp.x;
		this.y = dp.y;
		this.w = ww;
		this.h = hh;
		com();
	}

	public Rec(dP dp, double ww, double hh, K pk, K fk) {
		this.x = dp.x;
		this.y = dp.y;
		this.w = ww;
		this.h = hh;
		this.pk = pk;
		this.fk = fk;
		com();
	}

	public Rec(double xx, double yy, dP dp) {
		this.x = xx;
		this.y = yy;
		this.w = dp.x;
		this.h = dp.y;
		com();
	}

	public Rec(double xx, double yy, Dimension dim) {
		this.dim = dim;
		this.x = xx;
		this.y = yy;
		this.w = dim.width;
		this.h = dim.height;
		com();
	}

	public Rec(double xx, double yy, double ww, double hh) {
		this.x = xx;
		this.y = yy;
		this.w = ww;
		this.h = hh;
		com();
	}

	public Rec(double xx, double yy, double ww, double hh, K pk, K fk) {
		this.x = xx;
		this.y = yy;
		this.w = ww;
		this.h = hh;
		this.pk = pk;
		this.fk = fk;
		com();
	}

	public void scale(double scx, double scy) {
		this.x *= scx;
		this.y *= scy;
		this.w *= scx;
		this.h *= scy;
		com();
	}

	void dblo() {
		if(!m) return;
		dP dp = (dP)(Te.dPh.get("lc0md"));
		// The shape is drawn through rRec at its old position and again after moving it to the
		// mouse point minus the offset stored by cblo.
		te.lc.rRec(this, te.lc.offsg, false, pk);
		this.x = dp.x - blo.x;
		this.y = dp.y - blo.y;
		com();
		te.lc.rRec(this, te.lc.offsg, false, pk);
	}

	boolean cont(dP dp) { return contains(dp.p2d); }
	boolean cont(double x, double y) { return contains(new Point2D.Double(x, y)); }

	void cblo() {
		dP dp = (dP)(Te.dPh.get("lc0mp"));
		if(contains(dp)) {
			// Stores the press point relative to the corner so that the corner keeps that offset
			// while dragging.
			blo = dp.sub(bl);
			m = true;
		}
	}

	Rec ablo(dP dp) {
		this.x = dp.x - blo.x;
		this.y = dp.y - blo.y;
		com();
		return this;
	}

	Rec bla(dP dp) {
		this.x += dp.x;
		this.y += dp.y;
		com();
		return this;
	}

	Rec bls(dP dp) {
		this.x -= dp.x;
		this.y -= dp.y;
		com();
		return this;
	}

	Rec setBottomLeft(dP bl) {
		this.bl = bl;
		this.x = bl.x;
		this.y = bl.y;
		com();
		return this;
	}

	Rec withCorner(dP bl) {
		return new Rec(bl.x, bl.y, w, h, pk, fk);
	}

	Rec setdim(Dimension d) {
		w = d.width;
		h = d.height;
		com();
		return this;
	}

	Rec setdim(dP dp) {
		w = dp.x;
		h = dp.y;
		com();
		return this;
	}

	Rec seth(double hh) {
		h = hh;
		com();
		return this;
	}

	Rec setw(double ww) {
		w = ww;
		com();
		return this;
	}

	Rec sets(dP a) {
		w = a.x;
		h = a.y;
		com();
		return this;
	}

	Rec setp(dP a) {
		x = a.x;
		y = a.y;
		com();
		return this;
	}

	Rec sety(double yy) {
		y = yy;
		com();
		return this;
	}

	Rec setx(double xx) {
		x = xx;
		com();
		return this;
	}

	Rec swapk() {
		K k = fk;
		fk = pk;
		pk = k;
		com();
		return this;
	}

	Rec setfk(K k) {
		fk = new K(k);
		com();
		return this;
	}

	Rec setpk(K k) {
		pk = new K(k);
		com();
		return this;
	}

	Rec addToX(double xx) {
		// Offsets from the corner recorded at the last com, which is the current x.
		x = bl.x + xx;
		com();
		return this;
	}

	Rec addbl(dP dp) {
		x = bl.x + dp.x;
		y = bl.y + dp.y;
		com();
		return this;
	}

	Rec setbl(dP dp) {
		x = dp.x;
		y = dp.y;
		com();
		return this;
	}

	Rec settr(dP dp) {
		// Width and height measured from the current corner: x = 10 and dp.x = 30 give w = 20; a
		// point to the left gives a negative width.
		w = dp.x - x;
		h = dp.y - y;
		com();
		return this;
	}

	Rec setcp(dP cp) {
		this.cp = cp;
		// Keeps the size: with w = h = 20 and centre 50,50 the corner becomes 40,40.
		x = cp.x - w/2.0;
		y = cp.y - h/2.0;
		com();
		return this;
	}

	public void dofin() {
		try {
			this.finalize();
		} catch (Throwable e) { }
	}

	boolean updateIfChanged(Rec reca) {
		// Returns false and changes nothing when all four values already match.
		if((reca.x == x) && (reca.y == y) && (reca.w == w) && (reca.h == h)) {
			return false; }
		this.x = reca.x;
		this.y = reca.y;
		this.w = reca.w;
		this.h = reca.h;
		com();
		return true;
	}

	void fill3Dpk(Graphics g) {
		fill3D(g, pk);
	}

	void fill3Dfk(Graphics g) {
		fill3D(g, fk);
	}

	void fill3D(Graphics g, K k) {
		fill3D(g, k.c);
	}

	void fill3D(Graphics g, Color c) {
		Color ori = g.getColor();
		g.setColor(c);
		// The previous colour is restored afterwards, so the caller's graphics state is unchanged.
		g.fill3DRect(xi, yi, wi, hi, true);
		g.setColor(ori);
	}

	void ed(String name) {
		log(name + ".x " + Te.Svo(bl.x));
		log(name + ".y " + Te.Svo(bl.y));
		log(name + ".w " + Te.Svo(w));
		log(name + ".h " + Te.Svo(h));
		log(name + ".bl " + Te.Svo(bl));
		log(name + ".cp " + Te.Svo(cp));
		log(name + ".pk " + Te.Svo(pk));
		log(name + ".fk " + Te.Svo(fk));
	}

	static void log(String s) {
		parent.tta1(s); }

	public Rec snap(double d) {
		// Rounds position and size to the nearest multiple of d: with d = 10, x = 23 becomes 20
		// and w = 17 becomes 20.
		x = d * Math.rint(x/d);
		y = d * Math.rint(y/d);
		w = d * Math.rint(w/d);
		h = d * Math.rint(h/d);
		com();
		return this;
	}
}
