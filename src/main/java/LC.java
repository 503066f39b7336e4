/*
 * Implements a Swing canvas that draws into an off-screen ARGB image, offsim, through offsg. The
 * transform of offsg puts the origin at the panel centre with Y pointing up. Painting blits that
 * image, and the rm hook can run a registered "render" script before a repaint. The canvas sits as
 * the view of a scroll pane, which is placed into a host split pane at the side named by pos.
 * Mouse events are converted to centred, scaled coordinates and passed to Te handlers and named
 * triggers, while rubber-band selection is handled inline. Pixel reads, writes, flood fill and
 * image export use PixelGrabber on offsim, mapping centred Y-up coordinates to raster rows and
 * columns.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * Acts as its own mouse and mouse-motion listener; the constructor registers it for both.
 */
class LC extends JPanel implements MouseListener, MouseMotionListener {
	int mce = 0;

	/**
	 * Holds the image being drawn only while drawImg runs; it is set back to null before that
	 * method returns.
	 */
	Img imga = null;
	Enumeration enk;
	Hashtable hh        = new Hashtable();
	Hashtable rh        = new Hashtable();
	/**
	 * When 1, every myRepaint first runs the "render" method through Te, if one is registered.
	 */
	int rm = 0;
	/**
	 * ka, kb and kd keep the fill, edge and tolerance colours from the last mff call, because the
	 * pixel loop reads them when it mixes colours in modes 5 and 6.
	 */
	K ka = new K(0, 0, 0, 0);
	K kb = new K(0, 0, 0, 0);
	K kd = new K(0, 0, 0, 0);
	/**
	 * Divides mouse offsets in MEtodP and MEtoPoint; it is refreshed from tu.lcsc whenever tu is
	 * set.
	 */
	dP sc  = new dP(1, 1);
	dP xy = new dP(0, 0); // last translation set by tformxy(dP)

	boolean sptush   = true;
	double  rbsnap  = 0;
	/**
	 * The ed* flags select the editor that receives clicks in mouseClicked, and edfft also routes
	 * every other mouse event to fft; each *hit flag is only declared here.
	 */
	boolean edcucu   = true;
	boolean cucuhit  = true;
	boolean edqucu   = false;
	boolean qucuhit  = false;
	boolean edbscu   = false;
	boolean bscuhit  = false;
	boolean edwu     = false;
	boolean wuhit    = false;
	boolean edwue    = false;
	boolean wuehit   = false;
	boolean edwuegraph = false;
	boolean wuegraphhit = false;
	Wav          wav ;
	boolean edfft    = false;
	FFT          fft ;
	boolean ffthit   = false;
	boolean edaux    = false;
	boolean auxhit   = false;
	Line2D line; // last line drawn, kept for redrawLine()

	/**
	 * Records whether xoron or xoroff was called last; offsg itself holds the actual mode.
	 */
	boolean xor    = false;

	int cw;
	int ch;
	PixelGrabber pg;
	/**
	 * Row-major copy of offsim, cw by ch, that the flood fill reads and writes; pff rebuilds it.
	 */
	int[] pxa;

	
	/**
	 * Scratch buffer that each pixel-grab call replaces with a new array, so a returned array
	 * stays valid only until the next grab.
	 */
	int[] pixa;
	Color ffa;
	Color ffb;
	int pixaw;
	/**
	 * Fill and edge colours as packed ints, compared directly with pxa entries during flood fill.
	 */
	int ffai,ffbi;
	
	/**
	 * Last mouse position for each event kind (press, release, click, move, drag, enter, exit),
	 * all in centred, scaled, Y-up units.
	 */
	dP mp;
	dP mr;
	dP mc;
	dP mm;
	dP md;
	dP men;
	dP mex;

	/**
	 * Running product of every factor passed to tformsc; tformasc divides by it, and methods that
	 * restore a saved transform also restore these.
	 */
	double oxsc = 1.0;
	double oysc = 1.0;
	FontMetrics ftm;
	Font ft;
	int ftsize;
	int ftstyle;
	String ftname;
	Rec rbrec;
	Point rbbP, rbeP;
	Point rbnP;
	boolean rband  = false;
	boolean wavrband = false;
	/**
	 * Net count of wave rectangles selected or deselected during one drag pass of the wave rubber
	 * band.
	 */
	int rbanded = 0;
	static final double PI     = 3.14159265358979323846;
	static final double PIPI   = 6.28318530717958647692;
	/**
	 * DR converts degrees to radians for the rotation calls; RD goes the other way.
	 */
	static final double DR   =  0.017453292519943295;
	static final double RD   = 57.29577951308232;

	LScP lscp;

	BufferedImage offsim;
	Rec rec;
	Rectangle clip;
	int width, height;
	Graphics2D onsg;
	Graphics2D offsg;
	/**
	 * Pen colour; temporary colour changes for fills and outlines set offsg back to pk.c
	 * afterwards.
	 */
	K pk = new K(Color.blue);
	/**
	 * Fill colour used by clearscreen and clearoffscreen when no colour is given.
	 */
	K fk = new K(100, 200, 200, 0);
	double pw   = 3.0;
	boolean mouseButtonDown = false;
	/**
	 * dons gates repaints of the screen and doffs gates drawing into offsim, so a caller can draw
	 * without showing it or repaint without drawing.
	 */
	boolean dons = true;
	boolean doffs = true;
	/**
	 * Panel position taken from the constructor Rec; setsize reuses it so that resizing keeps the
	 * location.
	 */
	int x, y;
	/**
	 * Stays true until the first setBounds call builds offsim; later calls only move or resize the
	 * component.
	 */
	boolean ftt = true;

	M parent;
	String name; // name of this LC
	String host = "";
	String pos  = ""; //  top, left, bottom or right position in zippy
	Te te;
	Tu tu;

	Hashtable kidsh = new Hashtable();
	String[] kidsa = new String[1024];
	/**
	 * setlayer(lp) adds the panel only when the requested layer equals this value and then
	 * increments it.
	 */
	int nflayer = 1; // next free layer number
	LSpP lspp;
	Rec[] recarr = new Rec[20];

	/**
	 * Copies position and size from r, wraps the canvas in a scroll pane sized by lscprec, and
	 * places that pane in zippy by posi. A posi other than the four sides leaves the pane
	 * unplaced. The canvas is then recorded in Te.LCh under its name.
	 */
	LC (M p, String n, LSpP zippy, String posi, Rec r, Rec lscprec) {
		setOpaque(false); // give all layers transparency
		parent = p;
		te      = parent.te;
		tu      = parent.tu;
		name    = n;
		lspp    = zippy;
		// Back-reference, so the split pane can reach this canvas.
		lspp.lc = this;
		host    = lspp.name;
		pos     = posi;
		rec = r;
		x  = r.xi;
		y  = r.yi;
		width = r.wi;
		height = r.hi;
		setPreferredSize(new Dimension(r.wi, r.hi));
		setBackground(fk.c);

		lscp = new LScP(parent, name + "lscp", lscprec);
		lscp.setPreferredSize(new Dimension(lscprec.wi, lscprec.hi));
		// Makes the canvas the viewport's view, so scrolling moves over the full canvas.
		lscp.getViewport().add(this);
		if      (pos.equals("left")  )lspp.setLeftComponent(  lscp);
		else if (pos.equals("right") )lspp.setRightComponent( lscp);
		else if (pos.equals("top")   )lspp.setTopComponent(   lscp);
		else if (pos.equals("bottom"))lspp.setBottomComponent(lscp);

		addMouseListener(this);
		addMouseMotionListener(this);
		setLayout(null);

		Te.LCh.put(name, this);
	}

	/**
	 * Moves the existing scroll pane into another split pane at the same side; the canvas and its
	 * image are kept.
	 */
	void setHost(LSpP zippy) {
		lspp = zippy;
		lspp.lc = this;
		if      (pos.equals("left")  )lspp.setLeftComponent(  lscp);
		else if (pos.equals("right") )lspp.setRightComponent( lscp);
		else if (pos.equals("top")   )lspp.setTopComponent(   lscp);
		else if (pos.equals("bottom"))lspp.setBottomComponent(lscp);
	}
	/**
	 * Resets drawing state to defaults and clears to white; offsg must already exist, because
	 * xoroff and clearscreen use it.
	 */
	public void init() {
		tta("LC.init()");
		xoroff();
		rband = false;
		wavrband = false;
		dons  = true;
		doffs = true;
		pk = new K(Color.blue);
		fk = new K(Color.white);
		pw = 3;
		clearscreen();
	}
	/**
	 * Draws offsim straight through onsg without going through Swing repaint, so the current
	 * transform of onsg applies.
	 */
	public void paintSc() {
		onsg.drawImage( offsim, 0, 0, this);
	}
	public void scrollRecToVisible(Rec rec) {
		scrollRectToVisible(rec.rect  );
	}
	/**
	 * Visible viewport size in pixels.
	 */
	public dP gvp() {
		return new dP(lscp.getViewport().getExtentSize());
	}
	public dP gcvp() { // center of the view in scaled LC coordinates
		dP extent = gvp();
		dP viewPos = new dP(lscp.getViewport().getViewPosition());
		// Integer halves of width and height are used; for a 400x300 extent at view position
		// (100,50) on a 1000x800 canvas with sc 1, the centre is (300-500, -200+400) = (-200,200).
		dP center = new dP((extent.x / 2.0 + viewPos.x - width / 2) / sc.x,
										   (-extent.y / 2.0 - viewPos.y + height / 2) / sc.y);
		return center;
	}
	public void scvp(dP dpa) { // center the view on dpa
		dP lscpvp = gvp();
		dP lcsize = new dP(width, height);
		// Scales, negates and offsets dpa in place, so the caller's point is changed.
		dpa.x *= sc.x;
		dpa.y *= sc.y;
		dpa.y = -dpa.y;
		// Combines the point with half the canvas size and half the viewport extent, giving the
		// top-left view position in component pixels.
		dpa.ae(lcsize.scale(0.5));
		dpa.me(lscpvp.scale(0.5));
		lscp.getViewport().setViewPosition(dpa.p);
	}
	/**
	 * Does not clear first; it only blits offsim, and before the first sizing it draws nothing.
	 */
	@Override
	public void update(Graphics g) {
		if (offsim != null) g.drawImage(offsim, 0, 0, this);
	}
	/**
	 * Delegates to update and does not call the superclass painting.
	 */
	@Override
	public void paint  (Graphics g) {
		update(g);
	}          

	@Override
	public void setBounds(int x, int y, int width, int height) {
		// Once the backing image exists, bounds changes go straight to the superclass and keep the
		// image and transforms.
		if (!ftt) { // already set
			super.setBounds(x, y, width, height);
			return;
		}
		// ftt is cleared even when the size is zero, so a first call with zero width or height
		// leaves offsim unbuilt; only setsize or resettransform builds it after that.
		ftt = false;
		this.width = width;
		this.height = height;
		rec = new Rec(x, y, width, height);
		if (width > 0 && height > 0) {
			// ARGB keeps untouched pixels transparent, matching setOpaque(false).
			BufferedImage newim = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			offsg = newim.createGraphics();
			onsg = (Graphics2D) getGraphics();
			onsg.transform(new AffineTransform());
			offsg.transform(new AffineTransform());
			offsg.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
			tformxy(width / 2, height / 2); // put origin at center
			tformsc(1, -1);                 // flip Y so +ve is up
			clearscreen(); // in tformed coords
			if (offsim != null)
				offsg.drawImage(offsim, 0, 0, this); // copy old offsim
			offsim = newim;
			setPreferredSize(new Dimension(width, height)); // the scroll pane reaches all of it
		}
		super.setBounds(x, y, width, height);
		// Clips the on-screen graphics to the new bounds.
		setclip( onsg, rec);
		myRepaint();
	}
	/**
	 * Rebuilds offsim and both graphics with scale 1 and the centred, Y-up transform, then copies
	 * the old image pixel for pixel.
	 */
	public void resettransform() {
		BufferedImage newim = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		offsg = newim.createGraphics();
		onsg = (Graphics2D) getGraphics();
		onsg.transform(new AffineTransform());
		offsg.transform(new AffineTransform());
		offsg.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
		tformxy(width / 2, height / 2); // put origin at center
		tformsc(1, -1);                 // flip Y so +ve is up
		clearscreen(); // in tformed coords
		if (offsim != null) {
			AffineTransform ot = offsg.getTransform();
			// The identity transform during the copy makes old raster pixel (0,0) land on new
			// raster pixel (0,0), whatever the drawing transform is.
			offsg.setTransform(new AffineTransform());
			offsg.drawImage(offsim, 0, 0, this); // copy old offsim
			offsg.setTransform(ot);
		}
		offsim = newim;
	}
	/**
	 * Antialiasing applies only to later drawing on offsg.
	 */
	public void aaon()  { offsg.setRenderingHint(
							RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON); }
	public void aaoff() { offsg.setRenderingHint(
							RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_OFF); }
	public void setw(double w) {
		// Resizes only when the value differs from the current integer width, so equal sizes keep
		// the image untouched.
		if (w != width) setsize(new dP(w, height));
	}
	public void seth(double h) {
		if (h != height) setsize(new dP(width, h));
	}
	/**
	 * Uses one setsize call, so the image is rebuilt once even when both dimensions change.
	 */
	public void setrec(Rec r) { // use when both w and h change
		if (r.h != height || r.w != width) setsize(r.s);
	}
	/**
	 * Rebuilds offsim at the new size and takes the scale from tu.lcsc when tu exists. The old
	 * image is copied top-left aligned, so a smaller size crops it and a larger one shows the fill
	 * colour in the new margin.
	 */
	public void setsize(dP dp) {
		width  = dp.xi;
		height = dp.yi;
		sc = new dP(1, 1);
		if (tu != null) sc = tu.lcsc;
		rec = new Rec(x, y, dp.xi, dp.yi);
		setPreferredSize(new Dimension(width, height));
		if (width > 0 && height > 0) {
			BufferedImage newim = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			offsg = newim.createGraphics();
			onsg = (Graphics2D) getGraphics();
			onsg.transform(new AffineTransform());
			offsg.transform(new AffineTransform());
			offsg.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
			tformxy(width / 2, height / 2); // put origin at center
			// With sc (2,2), one user unit covers two pixels and Y still points up.
			tformsc(sc.x, -sc.y);                 // flip Y so +ve is up
			clearscreen(); // in tformed coords
			if (offsim != null) {
				AffineTransform ot = offsg.getTransform();
				offsg.setTransform(new AffineTransform());
				offsg.drawImage(offsim, 0, 0, this); // copy old offsim
				offsg.setTransform(ot);
			}
			offsim = newim;
		}
		// Keeps the stored x and y, so only the size changes.
		super.setBounds(x, y, width, height);
		myRepaint();
	}
	/**
	 * A scale of exactly 100.0 uses img unchanged; any other value goes through Img.scalelib. The
	 * transforms flip Y and rotate by ang degrees about dp, and then the image is drawn so that it
	 * is centred on dp.
	 */
	public void drawImg(Img img, dP dp, double scale, double ang) {
		// dp is y Up
		imga = null;
		if (scale == 100.0) imga = img; // no scaling
		else imga  = Img.scalelib(img, scale, scale);

		if (imga != null && offsim != null) {
			AffineTransform orgTransform = offsg.getTransform();
			AffineTransform ct = AffineTransform.getScaleInstance(1, -1);
			offsg.transform(ct);
			onsg.transform(ct);
			AffineTransform dt = AffineTransform.getTranslateInstance(dp.x, -dp.y);
			offsg.transform(dt);
			onsg.transform(dt);
			AffineTransform ft = AffineTransform.getRotateInstance(ang * DR);
			offsg.transform(ft);
			onsg.transform(ft);
			AffineTransform et = AffineTransform.getTranslateInstance(-dp.x, dp.y);
			offsg.transform(et);
			onsg.transform(et);

			if (doffs) {
				int iw = imga.getWidth();
				int ih = imga.getHeight();
				int j = dp.xi - iw / 2;
				// When imga.rec.hi equals the image height, a 100x60 image at dp (10,20) gets j =
				// -40 and k = -60-20+30 = -50, which centres it on (10,20) in Y-up terms.
				int k = -imga.rec.hi - dp.yi + ih / 2;
				offsg.drawImage(imga, j, k, this);
			}

			// Only offsg gets its saved transform back.
			offsg.setTransform(orgTransform);
		}
		imga = null;
		img = null;
		myRepaint();
	}
	/**
	 * Forwards log text to the parent.
	 */
	public void tta(String s) { parent.tta(s); }
	public void tta1(String s) { parent.tta1(s); }
	/**
	 * Uniform scale on both axes.
	 */
	public void tformsc(double x) {
		tformsc(x, x);
	}
	public void tformscx(double x) {
		tformsc(x, 1);
	}
	public void tformscy(double y) {
		tformsc(1, y);
	}
	public void tformsc(dP dp) {
		tformsc(dp.x, dp.y);
	}
	/**
	 * A zero factor would make the transform non-invertible and collapse all later drawing, so it
	 * is refused and logged instead.
	 */
	public void tformsc(double x, double y) { // applies to both onscreen and offscreen graphics
		if (x != 0 && y != 0) {
			// Kept as a running product so that tformasc can compute a relative factor.
			oxsc *= x;
			oysc *= y;
			AffineTransform ct = AffineTransform.getScaleInstance(x, y);
			offsg.transform(ct);
			onsg.transform(ct);
		} else {
			tta("bad tformsc x:" + x + " y:" + y);
		}
	}
	public void tformrsc(dP dp) { // relative scale
		tformrsc(dp.x, dp.y);
	}
	public void tformrsc(double x, double y) { // relative scale
		tformsc(x, y);
	}
	// absolute scale, divided by the accumulated scale
	public void tformasc(dP dp) { 
		tformasc(dp.x, dp.y);
	}                                                       
	/**
	 * Turns a wanted total scale into a relative one: with oxsc 2, a request of 3 applies 1.5, so
	 * the total becomes 3.
	 */
	public void tformasc(double x, double y) {
		tta("oxsc:" + oxsc);
		tformsc(x / oxsc, y / oysc);
	}
	/**
	 * Angle in degrees, converted with DR; rotation is about the current origin of both graphics.
	 */
	public void tformrot(double transdeg) {
		AffineTransform ct = AffineTransform.getRotateInstance(transdeg * DR);
		offsg.transform(ct);
		onsg.transform(ct);
	}
	/**
	 * Unlike the dP overload, this does not update xy.
	 */
	public void tformxy(double transx, double transy) {
		AffineTransform ct = AffineTransform.getTranslateInstance(transx, transy);
		offsg.transform(ct);
		onsg.transform(ct);
	}
	public void tformxy(dP aa) {
		xy  = new dP(aa);
		AffineTransform ct = AffineTransform.getTranslateInstance(xy.x, xy.y);
		offsg.transform(ct);
		onsg.transform(ct);
	}
	public void clearscreen() { // in current transformed coords
		clearscreen(fk);
	}
	/**
	 * The cleared rectangle is width by height in user units centred on the origin, so under scale
	 * sc it covers width*sc pixels.
	 */
	public void clearscreen(K k) {
		offsg.setColor(k.c);
		offsg.setBackground(k.c);
		if (doffs)
			offsg.clearRect(-width / 2, -height / 2, width, height);
		// Sets the colour back to the pen colour, because the clear changed it to the fill colour.
		offsg.setColor(pk.c);
		myRepaint();
	}
	/**
	 * fillRect paints with the current paint mode, while clearRect replaces pixels with the
	 * background; this version ignores doffs and does not repaint.
	 */
	public void clearoffscreen(K k) { // in current transformed coords
		offsg.setColor(k.c);
		offsg.fillRect(-width / 2, -height / 2, width, height);
		offsg.setColor(pk.c);
	}
	public void clearoffscreen() {
		clearoffscreen(fk);
	}
	/**
	 * Coordinates are truncated to int before filling.
	 */
	public void fillRec (double lx, double ly , double w, double h,  K k) {
		offsg.setColor(k.c);
		if (doffs)
			offsg.fillRect((int) lx, (int) ly , (int) w , (int) h);
		offsg.setColor(pk.c);
		myRepaint();
	}
	/**
	 * The colour and width stay set for later drawing.
	 */
	public synchronized void drawosLine(double xo, double yo, double x, double y, K k, double w) {
		spk(k);
		spw(w);
		drawosLine(xo, yo, x, y);
	}
	/**
	 * Draws only on the screen through fresh graphics with a centred, Y-up transform and no sc
	 * scaling; the next repaint from offsim wipes the line. onsg is replaced, so earlier tform
	 * calls no longer affect it.
	 */
	public synchronized void drawosLine(   double xo, double yo, double x, double y) {
		Line2D l = new Line2D.Double(xo, yo, x, y);
		onsg = (Graphics2D) this.getGraphics();
		onsg.transform(new AffineTransform());
		onsg.transform(AffineTransform.getTranslateInstance(width / 2, height / 2)); // origin at center
		onsg.transform(AffineTransform.getScaleInstance(1, -1)); // flip Y so +ve is up
		onsg.setColor(pk.c);
		onsg.setStroke(new BasicStroke( (float) pw));
		onsg.draw(l); // draw on screen ONLY
	}
	public synchronized void drawLine(double xo, double yo, double x, double y, K k, double w) {
		spk(k);
		spw(w);
		drawLine(xo, yo, x, y);
	}
	public synchronized void redrawLine() {
		if (doffs && line != null)
			offsg.draw(line); // redraw into offsim
	}
	/**
	 * Keeps the line for redrawLine, then repaints only its box. For (0,0)-(10,5) with sc 1, pw 3
	 * on a 400x300 canvas, the area is x 197, y 142, w 17, h 12. Scales below 1 count as 1, so the
	 * box never shrinks below unscaled size.
	 */
	public synchronized void drawLine(   double xo, double yo, double x, double y) {
		line = new Line2D.Double(xo, yo, x, y);
		if (doffs) offsg.draw(line);
		if (dons) {
			double sx = sc.x;
			if (sx < 1.0) sx = 1.0;
			double sy = sc.y;
			if (sy < 1.0) sy = 1.0;
			int x0 = (int) (sx * ( Math.min(xo, x)));
			int y0 = (int) (sy * (Math.max(yo, y)));
			int dx = (int) (sx * Math.abs(x - xo) + 1);
			int dy = (int) (sy * Math.abs(y - yo) + 1);
			myRepaint((int) (width / 2 + x0 - sx * pw),
					  (int) (height / 2 - y0 - sy * pw),
					  (int) (dx + 2 * sx * pw),
					  (int) (dy + 2 * sy * pw)); // repaint only the line's bounds
		}
	}
	/**
	 * Text is drawn with Y flipped back so glyphs are upright, which is why y is negated; the two
	 * flips leave oysc as it was.
	 */
	public synchronized void dS(String s, double x, double y, Font ft) {
		offsg.setFont(ft);
		tformsc(1, -1); // Flip Y to ++ up
		if (doffs) offsg.drawString(s, (int) x, (int) -y);
		tformsc(1, -1); // flip back
		if (dons) repaint();
	}
	/**
	 * Rotates about the text anchor at (x,-y) in the flipped space; only one flip is applied, so
	 * oysc is saved and restored along with the transform.
	 */
	public synchronized void dS(String s, double x, double y, Font ft, double ang) {
		offsg.setFont(ft);
		AffineTransform orgTransform = offsg.getTransform();
		double oyo = oysc;
		tformsc(1, -1); // Flip Y to ++ up
		tformxy(x, -y);
		tformrot(ang);
		tformxy(-x, y);
		if (doffs) offsg.drawString(s, (int) x, (int) -y);
		offsg.setTransform(orgTransform);
		oysc = oyo;
		if (dons) repaint();
	}
	/**
	 * df selects the outline (1), the fill (2) or both (3), with the fill first so the outline
	 * sits on top. c selects offset dp2c or dp2. The transform applies translate, rotate by -ang
	 * and scale with Y negated, then the offset. Nothing happens when doffs is false.
	 */
	public synchronized void rSh(Sh sh, boolean c, int df) {
		if (!doffs) return;
		AffineTransform orgTransform = offsg.getTransform();
		double oxo = oxsc, oyo = oysc;

		tformxy(sh.dp.x, sh.dp.y);
		tformrot(-sh.ang);
		tformsc(sh.sc, -sh.sc);
		if (c) tformxy(sh.dp2c.x, sh.dp2c.y);
		else   tformxy(sh.dp2.x, sh.dp2.y);
		if (df == 2 || df == 3) {
			spk(sh.fk);
			offsg.fill(sh.gp);
		}
		if (df == 1 || df == 3) {
			spk(sh.pk);
			offsg.draw(sh.gp);
		}

		offsg.setTransform(orgTransform);
		oxsc = oxo;
		oysc = oyo;
		myRepaint();
	}
	public synchronized void rdaPoly(double[] da, double scale, K k, dP dp, double ang, Graphics2D g, boolean f) {
		// da holds flat x,y pairs; an odd trailing value is ignored, and coordinates are rounded
		// with Math.rint.
		int z = da.length;
		int i = 1;
		int j = z / 2;
		int[] dpx = new int[j];
		int[] dpy = new int[j];
		int m = 0;
		for (i = 0; i < j; i++) {
			dpx[i] = (int) Math.rint(da[m++]);
			dpy[i] = (int) Math.rint(da[m++]);
		}
		rPoly(new Polygon(dpx, dpy, j), dp, ang, scale, g, f, k);
	}
	/**
	 * The translate, scale and rotate steps act on offsg and onsg, so they shape the polygon only
	 * when g is one of them; colours are set on g.
	 */
	public synchronized void rPoly(Polygon poly, dP dp, double ang, double scale, Graphics2D g, boolean f, K k) {
		g.setColor(k.c);
		AffineTransform orgTransform = offsg.getTransform();
		double oxo = oxsc, oyo = oysc;
		tformxy(dp.x, dp.y);
		tformsc(scale, scale);
		tformrot(-ang);
		if (f) g.fillPolygon(poly);
		else   g.drawPolygon(poly);
		// Puts back the saved offsg transform and scale counters.
		offsg.setTransform(orgTransform);
		oxsc = oxo;
		oysc = oyo;
		g.setColor(pk.c);
		myRepaint();
	}
	/**
	 * Offsets and scales the points numerically instead of through a transform: da {1,2,3,4} with
	 * dp (10,10) and scale 2 gives (12,14) and (16,18).
	 */
	public synchronized void rdaPoly(double[] da, dP dp, double scale, Graphics2D g, boolean f, K k) {
		int z = da.length;
		int i = 1;
		int j = z / 2;
		int[] dpx = new int[j];
		int[] dpy = new int[j];
		int m = 0;
		for (i = 0; i < j; i++) {
			dpx[i] = (int) Math.rint(dp.x + scale * da[m++]);
			dpy[i] = (int) Math.rint(dp.y + scale * da[m++]);
		}
		rPoly(new Polygon(dpx, dpy, j), g, f, k);
	}
	public synchronized  void rPoly(Polygon poly, Graphics2D g, boolean f, K k) {
		g.setColor(k.c);
		if (f) g.fillPolygon(poly);
		else   g.drawPolygon(poly);
		g.setColor(pk.c);
		myRepaint();
	}
	/**
	 * Draws on offsg directly, ignoring doffs and not repainting.
	 */
	public synchronized  void rRecoffs(Rec r, boolean f) {
		if (f) offsg.fill(new Rectangle2D.Double(r.x, r.y, r.w, r.h));
		else    offsg.draw(new Rectangle2D.Double(r.x, r.y, r.w, r.h));     
	}
	/**
	 * g is only checked for null; the rectangle is always cleared on offsg with k as the
	 * background.
	 */
	public synchronized void csRec(Rec r, Graphics2D g, boolean f, K k) {
		if (g == null) return;
		offsg.setBackground(k.c);
		offsg.clearRect(r.xi, r.yi, r.wi, r.hi);
		g.setColor(pk.c);
		myRepaint(r, true);
	}
	/**
	 * p selects the Rec's pen colour; otherwise its fill colour.
	 */
	public synchronized void rRec(Rec r, Graphics2D g, boolean f, boolean p) {
		if (g == null) return;
		if (p) rRec(r, g, f, r.pk);
		else   rRec(r, g, f, r.fk);
		tta("LC.rRec no myRepaint()");
	}
	public synchronized void rRec(Rec r, Graphics2D g, boolean f, K k) {
		tta("LC.rRec(Rec,G2D,boolean,K");
		if (g == null) return;
		g.setColor(k.c);
		// Fills when f is true and outlines otherwise, in both cases only while doffs is set.
		if      (doffs &&  f) g.fill(new Rectangle2D.Double(r.x, r.y, r.w, r.h));
		else if (doffs      ) g.draw(new Rectangle2D.Double(r.x, r.y, r.w, r.h));
		g.setColor(pk.c);
		myRepaint(r, true);
	} 
	/**
	 * Fills with a gradient from k1 at dp1 to k2 at dp2.
	 */
	public synchronized void rRec(Rec r, Graphics2D g, dP dp1, K k1, dP dp2, K k2) {
		if (g == null) return;
		GradientPaint gp = new GradientPaint(
			dp1.xi, dp1.yi, k1.c,
			dp2.xi, dp2.yi, k2.c );
		g.setPaint(gp);
		if (doffs) g.fill(new Rectangle2D.Double(r.x, r.y, r.w, r.h));
		// setColor replaces the gradient paint, so later drawing uses the pen colour again.
		g.setColor(pk.c);
		myRepaint(r, true);
	}
	/**
	 * x and y are the centre and d the diameter.
	 */
	public synchronized void rEll(double x, double y, double d, Graphics2D g, boolean f, K k) {
		if (g != null && doffs) {
			g.setColor(k.c);
			if (f) g.fill(new Ellipse2D.Double(x - d / 2., y - d / 2., d, d));
			else   g.draw(new Ellipse2D.Double(x - d / 2., y - d / 2., d, d));
			g.setColor(pk.c);
			myRepaint(new Rec(x, y, d, d), true);
		}
	}
	/**
	 * Draws circle a at dp and then moves it back, calling com after each change of cp.
	 */
	public synchronized void rEll(Ci a, dP dp, Graphics2D g, int f) {
		dP dpo = a.cp;
		a.cp  = dp;
		a.com();
		rEll(a, g, f);
		a.cp = dpo;
		a.com();
	}
	/**
	 * f uses the same codes as df in rSh: 1 outline, 2 fill, 3 both.
	 */
	public synchronized void rEll(Ci a, Graphics2D g, int f) {
		if (g != null && doffs) {
			if (f == 2 || f == 3) {
				g.setColor(a.fk.c);  // use fill color
				g.fill(a);
			}
			if (f == 1 || f == 3) {
				g.setColor(a.pk.c);   // use pen color
				g.draw(a);
			}
			g.setColor(pk.c);       // restore
			// With b true the whole canvas is repainted, so the rectangle given here has no
			// effect.
			myRepaint(new Rec(a.loc.x - 2., a.loc.y - 2., a.rx + 4., a.ry + 4.), true);
		}
	}
	public synchronized void myRepaint() {
		myRepaint(0, 0, width, height); // x y w h
	}
	public synchronized void myRepaint(Rec r) {
		// Repaint area is (r.xi, r.hi - r.yi, r.wi, r.hi); for Rec (10,20,30,40) that is
		// (10,20,30,40).
		if (dons) myRepaint(r.xi, r.hi - r.yi, r.wi, r.hi);
	}
	public synchronized void myRepaint(Rec r, boolean b) {
		if (!dons) return;
		if (b) {    
			myRepaint();
		} else {
			myRepaint(r.xi, r.hi - r.yi, r.wi, r.hi);
		}
	}
	public synchronized void myRepaint(int x, int y, int w, int h) {
		if (rm == 1 && 
			Te.Meth.containsKey("render")) {
			// rm is cleared while the script runs, so a repaint from inside it does not run the
			// script again.
			rm = 0; // prevent recursion
			parent.te.teS("render");
			rm = 1;
		}
		if (dons) repaint(x, y, w, h);
	}
	public synchronized void render() {
		myRepaint(0, 0, width, height); 
	}                     
	/**
	 * Converts a centred, Y-up rectangle to component pixels without sc: on a 400x300 rec,
	 * (10,20,30,40) becomes (210,90,30,40).
	 */
	public synchronized void m2Repaint(double x, double y, double w, double h) {
		if (dons) myRepaint((int) (rec.wi / 2 + x),
								(int) (rec.hi / 2 - (y + h)),
								(int) w, (int) h
								);
	}
	public synchronized void ds() {
		repaint();
	}
	/**
	 * These six helpers all draw on offsg and repaint the whole canvas.
	 */
	public synchronized void fRecfk(Rec r) {    // fill with the rec's fill color
		rRec(r, offsg, true, r.fk);
	}

	public synchronized void fRecpk(Rec r) {    // fill with the rec's pen color
		rRec(r, offsg, true, r.pk);
	}

	public synchronized void fRec(Rec r, K k) {
		rRec(r, offsg, true, k);
	}

	public synchronized void dRecfk(Rec r) {    // draw with the rec's fill color
		rRec(r, offsg, false, r.fk);
	}

	public synchronized void dRecpk(Rec r) {    // draw with the rec's pen color
		rRec(r, offsg, false, r.pk);
	}

	public synchronized void dRec(Rec r, K k) {
		rRec(r, offsg, false, k);
	}
	// watch mouse
	@Override
	public void mouseEntered(MouseEvent e) {
		// Each handler converts the point first and then fires the trigger named by this canvas's
		// name plus an event suffix.
		men = MEtodP(e);
		te.runLCTrigteS(name + "men", men);
	}
	@Override
	public void mouseMoved(MouseEvent e) {
		mm = MEtodP(e);
		if (edfft) fft.mmdp(this, mm);
		te.mmdphh(this, mm);
		te.runLCTrigteS(name + "mm", mm);
	}
	@Override
	public void mousePressed(MouseEvent e) {
		// A band press sets the start corner and drops the previous band, so the first drag has
		// nothing to erase.
		mp = MEtodP(e);
		if (rband) {
			rbbP = mp.p;
			rbeP = null;
			line = null;
			rbeP = null;
			rbrec = null;
		}
		if (edfft) fft.mpdp(this, mp);
		te.mpdphh(this, mp);
		te.runLCTrigteS(name + "mp", mp);
	}
	@Override
	public void mouseDragged(MouseEvent e) {
		md = MEtodP(e);
		// The wave band erases the old outline in XOR with black. Rectangles inside the band turn
		// green with estate 1, and ones that leave it go back to blue with estate 0. The new
		// outline is then drawn in XOR so the next drag can erase it.
		if (wavrband) {
			offsg.setXORMode(Color.black);
			if (rbrec != null) {
				offsg.draw(rbrec);
				offsg.setPaintMode();

				rbanded = 0;
				for (int j = 0; j < wav.reca.length; j++) {
					if (rbrec.contains(wav.reca[j])) {
						rbanded++;
						wav.reca[j].estate = 1;
						offsg.setColor(Color.green);
						offsg.fill(wav.reca[j].rect);
						offsg.setColor(Color.BLACK);
						offsg.draw(wav.reca[j].rect);
						offsg.setColor(pk.c);
						continue;
					}
					if (wav.reca[j].estate == 1) {    
						rbanded--;
						wav.reca[j].estate = 0;
						offsg.setColor(Color.blue);
						offsg.fill(wav.reca[j].rect);
						offsg.setColor(Color.BLACK);
						offsg.draw(wav.reca[j].rect);
						offsg.setColor(pk.c);
					}
				}
				repaint(x, y, width, height);     
			}

			rbeP = md.p; 
			calcrbRec();
			offsg.setXORMode(Color.black);
			offsg.draw(rbrec);
		} else if (rband) {
			offsg.setXORMode(getBackground());
			if (rbrec != null) { // erase the previous band
				offsg.draw(rbrec);
				onsg.draw(rbrec);
			}

			rbeP = md.p;
			calcrbRec();
			offsg.draw(rbrec);
			repaint(x, y, width, height);      
		}
		if (edfft) fft.mddp(this, md);
		te.mddphh(this, md );
		te.runLCTrigteS(name + "md", md);
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		mr = MEtodP(e);
		// Draws the band once more to erase it; rbStop then clears rband, which ends the wait loop
		// in rbRec.
		if (rband) {
			if (rbrec != null) {
				offsg.draw(rbrec);

				repaint(x, y, width, height);      
			}
			offsg.setPaintMode();
			rbStop();
		}
		if (edfft) fft.mrdp(this, mr);
		te.mrdphh(this, mr);
		te.runLCTrigteS(name + "mr", mr);
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		// Only the first matching editor flag gets the click, in the order bscu, wu, wuegraph,
		// fft; the trigger fires in every case.
		mc = MEtodP(e);
		if (edbscu ) {
			te.bscu.mcdp(mc);
		} else if (edwu ) {   
			te.wu.mcdp(mc);
		} else if (edwuegraph ) {   
			te.wuegraph.mcdp(mc);
		} else if (edfft) { 
			fft.mcdp(this, mc);
		}
		te.runLCTrigteS(name + "mc", mc);
	}
	@Override
	public void mouseExited (MouseEvent e) {
		mex = MEtodP(e);
		te.runLCTrigteS(name + "mex", mex);
	}
	/**
	 * Builds a test scene: a cyan clear, green axes, and ten 8x8 blue squares at random points
	 * from 0 to 200. The local x and y hide the position fields, so the repaints use the random
	 * values.
	 */
	public void rbandExpA() {
		new K(getBackground());
		clearscreen(new K(Color.cyan));
		offsg.setPaintMode();
		offsg.setColor(Color.green);
		line = new Line2D.Double(0., -200., 0., 200.);
		offsg.draw(line);
		line = new Line2D.Double(-200., 0., 200., 0.);
		offsg.draw(line);
		repaint(x, y, width, height);     
		recarr = new Rec[10];
		offsg.setStroke(new BasicStroke( (float) 2.));
		for (int j = 0; j < 10; j++) {
			int x = (int) (200.0 * Math.random());
			int y = (int) (200.0 * Math.random());
			recarr[j] = new Rec(x, y , 8., 8.);
			offsg.setColor(Color.blue);
			offsg.fill(recarr[j].rect);
			offsg.setColor(Color.BLACK);
			offsg.draw(recarr[j].rect);
			offsg.setColor(pk.c);
			repaint(x, y, width, height);     
		}
		offsg.setStroke(new BasicStroke( (float) pw));
	}
	/**
	 * Needs rbrec set and recarr holding ten Recs, as rbandExpA leaves them; squares inside the
	 * band turn green and ones that leave it turn blue.
	 */
	public void rbandExpB() {
		for (int j = 0; j < 10; j++) {
			if (rbrec.contains(recarr[j])) {
				recarr[j].estate = 1;
				offsg.setColor(Color.green);
				offsg.fill(recarr[j].rect);
				offsg.setColor(Color.BLACK);
				offsg.draw(recarr[j].rect);
				offsg.setColor(pk.c);
				continue;
			}
			if (recarr[j].estate == 1) {    
				recarr[j].estate = 0;
				offsg.setColor(Color.blue);
				offsg.fill(recarr[j].rect);
				offsg.setColor(Color.BLACK);
				offsg.draw(recarr[j].rect);
				offsg.setColor(pk.c);
			}
		}   
	}
	/**
	 * For a click at (250,100) on a 400x300 canvas with sc 1, the result is (50,50).
	 */
	public dP MEtodP(MouseEvent e) {
		if (tu != null) sc = tu.lcsc;
		return new dP((e.getPoint().x -   width / 2) / sc.x,
							  (    height / 2 - e.getPoint().y) / sc.y);
	}
	/**
	 * Same mapping as MEtodP, with each axis truncated toward zero.
	 */
	public Point MEtoPoint(MouseEvent e) {
		if (tu != null) sc = tu.lcsc;
		return new Point(    (int) ((e.getPoint().x -   width / 2) / sc.x),
						 (int) ((    height / 2 - e.getPoint().y) / sc.y));
	}
	public synchronized void spk(K k) {
		pk = k;
		if (offsg != null) offsg.setColor(pk.c);
	}
	public synchronized void sfk(K k) {
		// Only changes later clears; nothing is redrawn.
		fk = k;
	}
	public synchronized void spw(double d) {
		pw = d;
		if (offsg != null)
			offsg.setStroke(new BasicStroke( (float) pw));
	}
	/**
	 * Calls finalize directly and logs a Throwable from it, then asks for garbage collection.
	 */
	public void odofin() {
		tta("LC.odofin");
		try {
			this.finalize();
		} catch (Throwable e) {
			tta("NoGo on finalize");
		}

		System.gc();
		tta("Post");
	}
	/**
	 * Takes the scroll pane out of its host and clears the host's reference to this canvas.
	 */
	public void dofin() {
		tta("LC.dofin");
		lspp.remove(lscp);
		lspp.doLCnull();
		lspp.lc = null;

		odofin();
	}
	public void xoron () {
		xor = true;
		// XOR against the background makes drawing the same shape twice restore the pixels.
		offsg.setXORMode(getBackground());
	}
	public void xoroff() {
		xor = false;
		offsg.setPaintMode();
	}
	public void rbStart() {
		xoron();
		// Clearing rbrec means the first drag draws without erasing anything.
		rbrec = null;
		rband = true;
		tta("LC.rbStart() rbrec set to null");
	}
	public void rbStart(Point p) {
	}
	public void rbStop() {
		rband = false;
		xoroff();
	}
	/**
	 * Normalises the two corners so that width and height are not negative. The corners are
	 * already in scaled units. For example, (50,10) to (20,40) gives (20,10,30,30).
	 */
	public void calcrbRec() {
		Point bl = new Point();
		int w = 0;
		int h = 0;
		if (rbbP.x < rbeP.x) {
			bl.x = rbbP.x;
			w = rbeP.x - rbbP.x;
		} else {
			bl.x = rbeP.x;
			w = rbbP.x - rbeP.x;
		}
		if (rbbP.y < rbeP.y) {
			bl.y = rbbP.y;
			h = rbeP.y - rbbP.y;
		} else {    
			bl.y = rbeP.y;
			h = rbbP.y - rbeP.y;

		}
		rbrec = new Rec(bl.x, bl.y, w, h);
		// Snapping runs only for a positive step; rbRec sets it to 0 beforehand.
		if (rbsnap > 0) rbrec.snap(rbsnap);
	}
	/**
	 * Blocks the calling thread, polling every 50 through te.schleep, until a mouse release ends
	 * the band, so it must not run on the event thread that delivers that release. The pen width
	 * is 1 while banding and is then restored. The result is null if no drag happened.
	 */
	Rec rbRec() {
		rbsnap = 0.0;
		double pwo = pw; spw(1.);
		rbStart();
		while (rband) te.schleep(50.); // wait until the mouse release ends the band
		rbStop();
		spw(pwo);
		return rbrec;
	}   
	Rec rbRec(dP a) {
		return rbRec(a, 0.0);
	}
	/**
	 * d is the snap step and a sets the start corner, though a mouse press replaces it.
	 */
	Rec rbRec(dP a, double d) {
		rbsnap = d;
		rbbP = a.p;
		double pwo = pw; spw(1.);
		rbStart();
		while (rband) te.schleep(50.); // wait until the mouse release ends the band
		rbStop();
		spw(pwo);
		return rbrec;
	}
	/**
	 * Only "bold" and "plain" are recognised; any other string gives -1.
	 */
	static int ivoftstyle(String s) {
		if      (s.equals("bold"))  return Font.BOLD;
		else if (s.equals("plain")) return Font.PLAIN;
		else return -1;
	}
	static String Svoftstyle(Font f) {    return Svoftstyle(f.getStyle()); }
	static String Svoftstyle(int i) {
		if      (i == Font.BOLD )  return "bold";
		else if (i == Font.PLAIN ) return "plain";
		else return "unknown font style";
	}
	/**
	 * These three setters rebuild ft without applying it; setft() applies it to the panel.
	 */
	public void setftname(String ftname) {
		this.ftname = ftname;
		setft(false);
	}
	public void setftstyle(String s) {
		ftstyle = ivoftstyle(s);
		setft(false);
	}
	public void setftsize(double d) {
		ftsize = (int) d;
		setft(false);
	}
	public void setft() { setFont(ft);}
	public void setft(boolean sf) {
		ft = new Font(ftname, ftstyle, ftsize);
		if (sf) setFont(ft);
	}
	/**
	 * The name is placed under Img.imgdir(); the jpg and gif savers use fn as given.
	 */
	public void saveLCpng(String bfn) {
		String fn = Img.imgdir() + bfn;
		tta("LC.saveLCpng fn:" + fn);
		Img.pngEncode(pixelGrab(), fn);
	}
	public void saveLCjpg(String fn) {    // default quality factor
		Img.jpgEncode(pixelGrab(), fn, 1.0);
	}
	public void saveLCjpg(String fn, double qf) {
		Img.jpgEncode(pixelGrab(), fn, qf);
	}
	public void saveLCgif(String fn, int transindex) {
		Img.gifEncode(pixelGrab(), fn, transindex, false);
	}
	public void saveLCgif(String fn) {
		Img.gifEncode(pixelGrab(), fn, -1, false);
	}
	Img pgRec(Rec rec) {
		return Img.mkImg(pixelGrab(offsim, rec.xi, rec.yi, rec.wi, rec.hi));
	}
	/**
	 * Grabs the whole canvas: the centred corner (-w/2,-h/2) maps to raster (0,0).
	 */
	Image pixelGrab() {
		int w = width;
		int h = height;
		tta("new LC.pixelGrab   width:" + w + " h:" + h + " from getSize()");
		return pixelGrab(offsim, -w / 2, -h / 2, w, h);
	}
	Image pixelGrab(Image im, Rec rec) {
		return pixelGrab(im, rec.xi, rec.yi, rec.wi, rec.hi);
	}
	Image pixelGrab(Image im, dP dp) {
		return pixelGrab(im, dp.xi, dp.yi, 1, 1);
	}
	Image pixelGrab(Image im, int xx, int yy, int w, int h) {
		// yy is the bottom edge in Y-up units; for 400x300, (-200,-150,400,300) gives raster
		// origin (0,0).
		int xl = xx + width / 2 ;
		int yl = height / 2 - (yy + h );
		// A 1x1 placeholder is returned when the grab fails or is interrupted.
		Image imb = createImage(1, 1);
		pixa = new int[w * h];
		try {
			tta("LC.pixelGrab  xl:" + xl + " yl:" + yl + " w:" + w + "h:" + h);
			PixelGrabber pgl = new PixelGrabber(im, xl, yl, w, h, pixa, 0, w);
			tta("PixelGrabber.getColorModel" + pgl.getColorModel());
			if (pgl.grabPixels() && pgl.status() != 0) {
				tta("new MemoryImageSource  w:" + w + " h:" + h);
				imb = this.createImage(new MemoryImageSource(w, h, pixa, 0, w));
				MediaTracker tracker = new MediaTracker(this);
				try {
					tracker.addImage(imb, 0);
					tracker.waitForID(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return imb;
	}
	/**
	 * Same mapping, but centred on the Img's own size instead of the canvas.
	 */
	Image pixelGrab(Img im, Rec rec) {
		int w = rec.wi;
		int h = rec.hi;
		int xl = im.rec.wi / 2  + rec.xi;
		int yl = im.rec.hi / 2  - (h + rec.yi);
		Image imb = createImage(1, 1);
		int[] pxaa = new int[w * h];
		try {
			PixelGrabber pgl = new PixelGrabber(im, xl, yl, w, h, pxaa, 0, w);
			if (pgl.grabPixels() && pgl.status() != 0) {
				imb = this.createImage(new MemoryImageSource(w, h, pxaa, 0, w));
				MediaTracker tracker = new MediaTracker(this);
				try {
					tracker.addImage(imb, 0);
					tracker.waitForID(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return imb;
	}         
	/**
	 * Blocks in rbRec until the band ends, then grabs the pixels inside it.
	 */
	Img rbImg() {  // grab the image inside a rubber band
		Rec lrec = rbRec();
		return Img.mkImg(pixelGrab(offsim, lrec.xi, lrec.yi, lrec.wi, lrec.hi));
	}                                                                          
	/**
	 * Fills pxa with the whole offsim, row by row, cw by ch.
	 */
	public boolean pff() { // grab offsim pixels into pxa for flood fill
		cw = width;
		ch = height;
		pxa = new int[cw * ch];
		try {
			PixelGrabber pgl = new PixelGrabber(offsim.getSource(), 0, 0,
												cw, ch, pxa, 0, cw);
			if (!pgl.grabPixels() || pgl.status() == 0) return true;
			MediaTracker tracker = new MediaTracker(this);
			try {
				tracker.waitForID(0);
				return true;
			} catch (InterruptedException e) {}
			return false;
		} catch (InterruptedException e) {
			return false;
		}
	}
	/**
	 * The shorter overloads default the edge colour to black, the mode to 1 and the tolerance to
	 * zero.
	 */
	void mff(dP dp, K ka) {
		mff(dp, ka, new K(0, 0, 0), 1);
	}
	void mff(dP dp, K ka, K kb) {
		mff(dp, ka, kb, 1);
	}
	void mff(dP dp, K ka, K kb, int m) {
		mff(dp, ka, kb, m, 0., 0., 0., 0.);
	}
	void mff(dP dp, K ka, K kb, int m, double dh, double ds, double dv, double da) {
		mff(dp, ka, kb, m, new K(dh, ds, dv, da));
	}
	void mff(dP dp, K ka, K kb, int m, K kd) {
		int mode = m;
		ffai = ka.i;
		ffbi = kb.i;
		this.ka = ka;
		this.kb = kb;
		this.kd = kd;
		if (!pff()) {
		tta("Could not pff()");
		return;
		}

		// Converts the centred, Y-up start point to raster column and row.
		int xl = dp.xi + width / 2;
		int yl = height / 2 - dp.yi;
		mff(xl, yl, mode);
		MediaTracker tracker =new MediaTracker(null);
		Image im = this.createImage(new MemoryImageSource(cw, ch, pxa, 0, cw));

		try {
			tracker.waitForID(0);
			tracker.addImage(im, 0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (doffs) {
			// Flips Y for the blit, so the filled raster lands upright over the old pixels.
			tformsc(1., -1.);
			offsg.drawImage(im, -width / 2, -height / 2,  null);
			tformsc(1., -1.);
		}
		myRepaint();
	}
	/**
	 * Raster coordinates, row-major, with no bounds check.
	 */
	int getPixel(int x, int y) {
		return pxa[y * cw + x];
	}
	public void setPixel(int x, int y) {
		pxa[y * cw + x] = ffai;
	}
	/**
	 * Stack-based 4-neighbour fill on pxa. Modes 1 and 3 spread over pixels that are neither edge
	 * nor fill colour, and mode 2 only over edge-coloured pixels. Mode 5 is like 1 but mixes
	 * pixels near kb within kd. Mode 6 spreads through edge pixels, which get the fill colour, and
	 * through pixels near kb, which get mixed.
	 */
	void mff(int x, int y, int mode) {
		// fill from (x,y) to the edge color ffbi using ffai
		// if point at (x,y) not inside edge bounded area return immediately
		int ai = y * cw + x;
		// Returns at once when the start pixel already rules the fill out for its mode.
		if (mode     == 1 && pxa[ai] == ffbi) return;
		if (mode     == 2 && pxa[ai] != ffbi) return;
		if (mode     == 3 && pxa[ai] == ffbi) return;
		if (mode     == 5 && pxa[ai] == ffbi) return;
		if (mode     == 6 &&
			pxa[ai] != ffbi &&
			!K.eq(new K(pxa[ai]), kb, kd)
			) return;
			
		// Recolouring before each push keeps modes 1 to 3 from pushing a pixel twice, so cw*ch
		// slots are enough; packing needs x and y below 65536.
		int [] pxqa = new int[cw * ch]; // stack of packed (y << 16) + x points
		int pxqs  = 0;           // stack top
		// Pre-increment puts the first entry at index 1; index 0 is scratch for the popped value.
		pxqa[++pxqs] = (y << 16) + x;

		// Colours the start pixel the same way each mode colours its neighbours.
		if      (mode == 1 || mode == 2 || mode == 3                ) pxa[ai] = ffai;
		else if (mode == 5){if (K.eq(new K(pxa[ai]), kb, kd)) pxa[ai] = K.mixi5(ka, kb, pxa[ai]);
                             else       pxa[ai] = ffai;
		} else if (mode == 6) {
			if (pxa[ai] == ffbi) pxa[ai] = ffai; 
			else                        pxa[ai] = K.mixi6(ka, kb, pxa[ai]);
		}
		 
		 
		 // Counts recoloured pixels; the method does not return it.
		 int spt = 1;
		while (pxqs > 0) {                          // fill until no more acceptable pixels
			// Pops the top entry into slot 0 and unpacks x from the low 16 bits and y from the
			// high.
			pxqa[0] = pxqa[pxqs--];
			x = 0x0000ffff & pxqa[0];
			y = (pxqa[0] >> 16) & 0x0000ffff;

			// now check 4 surrounding pixels
			ai = y * cw + x - 1;
			// The left, above, right and below checks each skip neighbours outside the raster.
			if (x > 0){ // left
				if        (mode == 1 && pxa[ai] != ffbi && pxa[ai] != ffai) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = ((y << 16) + x - 1);
				} else if (mode == 2 && pxa[ai] == ffbi) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = ((y << 16) + x - 1);
				} else if (mode == 3 && pxa[ai] != ffbi && pxa[ai] != ffai) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = ((y << 16) + x - 1);
				} else if (mode == 5 && pxa[ai] != ffbi &&  pxa[y * cw + x - 1] != ffai) {
					if        (K.eq(new K(pxa[ai]), kb, kd)) {
                                                        pxa[ai] = K.mixi5(ka, kb, pxa[ai]);
                                  } else {
                                                        pxa[ai] = ffai;
                                   }
					spt++;
					pxqs++;
					pxqa[pxqs] = ((y << 16) + x - 1);
				}                    
				else if (mode == 6) { 
					if        (pxa[ai] == ffbi) {
						pxa[ai] = ffai;
						spt++;
						pxqs++;
						pxqa[pxqs] = ((y << 16) + x - 1);
					} else if (K.eq(new K(pxa[ai]), kb, kd)) {
						pxa[ai] = K.mixi6(ka, kb, pxa[ai]);
						spt++;
						pxqs++;
						pxqa[pxqs] = ((y << 16) + x - 1);
					}
				}
			} // end if (x > 0)
			if (y > 0) { // above
				ai = (y - 1) * cw + x ;
				if (mode == 1 && pxa[ai] != ffbi && pxa[ai] != ffai) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = (((y - 1) << 16) + x);
				} else if (mode == 2 && pxa[ai] == ffbi) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = (((y - 1) << 16) + x);
				} else if (mode == 3 && pxa[ai] != ffbi && pxa[ai] != ffai) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = (((y - 1) << 16) + x);
				} else if (mode == 5 && pxa[ai] != ffbi &&  pxa[ai] != ffai) {
					if        (K.eq(new K(pxa[ai]), kb, kd)) {
                                                        pxa[ai] = K.mixi5(ka, kb, pxa[ai]);
                                  } else {
                                                        pxa[ai] = ffai;
                           }
					spt++;
					pxqs++;
					pxqa[pxqs] = (((y - 1) << 16) + x);
				}
				else if (mode == 6) { 
					if        (pxa[ai] == ffbi) {
						pxa[ai] = ffai;
						spt++;
						pxqs++;
						pxqa[pxqs] = (((y - 1) << 16) + x);
					} else if (K.eq(new K(pxa[ai]), kb, kd)) {
						pxa[ai] = K.mixi6(ka, kb, pxa[ai]);
						spt++;
						pxqs++;
						pxqa[pxqs] = (((y - 1) << 16) + x);
					}
				}
			} // end if (y > 0)

			if (x < cw - 1) { // right
				ai = y * cw + x + 1;
				if (mode == 1 && pxa[ai] != ffbi && pxa[ai] != ffai) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = ((y << 16) + x + 1);
				} else if (mode == 2 && pxa[ai] == ffbi) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = ((y << 16) + x + 1);
				} else if (mode == 3 && pxa[ai] != ffbi && pxa[ai] != ffai) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = ((y << 16) + x + 1);
				} else if (mode == 5 && pxa[ai] != ffbi && pxa[ai] != ffai) {
					if        (K.eq(new K(pxa[ai]), kb, kd)) {
                                                        pxa[ai] = K.mixi5(ka, kb, pxa[ai]);
                                  } else {
                                                        pxa[ai] = ffai;
                           }
					spt++;
					pxqs++;
					pxqa[pxqs] = ((y << 16) + x + 1);
				} else if (mode == 6) {
					if        (pxa[ai] == ffbi) {
						pxa[ai] = ffai;
						spt++;
						pxqs++;
						pxqa[pxqs] = ((y << 16) + x + 1);
					} else if (K.eq(new K(pxa[ai]), kb, kd)) {
						pxa[ai] = K.mixi6(ka, kb, pxa[ai]);
						spt++;
						pxqs++;
						pxqa[pxqs] = ((y << 16) + x + 1);
					}
				}
			} // end if (x < cw - 1)

			if (y < ch - 1) { // below
				ai = (1 + y) * cw + x;
				if (mode == 1 && pxa[ai] != ffbi && pxa[ai] != ffai) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = (((y + 1) << 16) + x);
				} else if (mode == 2 && pxa[ai] == ffbi) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = (((y + 1) << 16) + x);
				} else if (mode == 3 && pxa[ai] != ffbi && pxa[ai] != ffai) {
					pxa[ai] = ffai;
					spt++;
					pxqs++;
					pxqa[pxqs] = (((y + 1) << 16) + x);
				} else if (mode == 5 && pxa[ai] != ffbi &&  pxa[ai] != ffai) {
					if        (K.eq(new K(pxa[ai]), kb, kd)) {
                                                        pxa[ai] = K.mixi5(ka, kb, pxa[ai]);
                                  } else {
                                                        pxa[ai] = ffai;
                           }
					spt++;
					pxqs++;
					pxqa[pxqs] = (((y + 1) << 16) + x);
				} else if (mode == 6) {
					if        (pxa[ai] == ffbi) {
						pxa[ai] = ffai;
						spt++;
						pxqs++;
						pxqa[pxqs] = (((y + 1) << 16) + x);
					} else if (K.eq(new K(pxa[ai]), kb, kd)) {
						pxa[ai] = K.mixi6(ka, kb, pxa[ai]);
						spt++;
						pxqs++;
						pxqa[pxqs] = (((y + 1) << 16) + x);
					}
				}
			}  // end if (y < ch - 1)
		}
	}
	Color pgdP(dP dp) {
		return pgsp(dp.x, dp.y);
	}
	Color pgP(Point p) {
		return pgsp(p.x, p.y);
	}
	/**
	 * Returns ARGB ints for a rectangle whose yy is its bottom edge in Y-up units.
	 */
	int[] pgia(int xx, int yy, int w, int h) {
		int xl = xx + width / 2 ;
		int yl = height / 2 - (yy + h );

		pixa = new int[w * h];
		try {
			pg = new PixelGrabber(offsim, xl, yl, w, h,  pixa, 0, w);
			pg.grabPixels();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return pixa;
	}
	Color pgsp(int xx, int yy) {
		return pgsp((double) xx, (double) yy);
	}       
	/**
	 * For (0,0) on a 400x300 canvas, the raster pixel read is (200,150); the Color(int)
	 * constructor drops alpha.
	 */
	Color pgsp(double xx, double yy) {
		int xl = (int) (xx + width / 2 );
		int yl = (int) (height / 2 - yy );

		pixa = new int[1];
		try {
			pg = new PixelGrabber(offsim, xl, yl, 1, 1,  pixa, 0, 1);
			pg.grabPixels();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return new Color(pixa[0]);
	}
	/**
	 * Writes a single pixel by blitting a 1x1 image at (xl,yl).
	 */
	void pssp(double xx, double yy, K k) {
		int xl = (int) (xx + width / 2 );
		int yl = (int) (height / 2 - yy );

		pixa = new int[1];
		try {
			pg = new PixelGrabber(offsim, xl, yl, 1, 1,  pixa, 0, 1);
			pg.grabPixels();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The grabbed value is replaced by the new colour before the 1x1 image is made.
		pixa[0] = k.i;
		tta("LC.pssp xl:" + xl + " yl:" + yl + " pixa[0]:" + pixa[0]);
		Image im = this.createImage(new MemoryImageSource(1, 1, pixa, 0, 1));

		MediaTracker tracker = new MediaTracker(this);
		try { tracker.waitForID(0);
			  tracker.addImage(im, 0);
			} catch (InterruptedException e) {
			e.printStackTrace();
			}

		if (doffs) {
			tformsc(1., -1.);
			offsg.drawImage(im, xl - width / 2, yl - height / 2,  null);
			tformsc(1., -1.);
		}
		myRepaint();
	}   
	/**
	 * With a null layout, an attached panel keeps the bounds it already has.
	 */
	public void attach(LP lp) {
		add(lp);
	}
	public void detach(LP lp) {
		remove(lp);
	}
	/**
	 * Adds lp only when l is the next free layer.
	 */
	public  void setlayer(LP lp, int l) {
		if (l == nflayer) add(lp);
	}
	public  void setlayer(LP lp) {
		setlayer(lp, nflayer);
		nflayer++;
	}
	int getlayer(LP lp) {
		return 42;
	}
	public void offsgsetColor(Color c) {offsg.setColor(c);}
	public void offsgfill(Rectangle r) {offsg.fill(r);}
	public void offsgdraw(CubicCurve2D c) {offsg.draw(c);}
	public void offsgdraw(QuadCurve2D c) {offsg.draw(c);}
	public void offsgdraw(Line2D l) {offsg.draw(l);}
	public void onsgsetColor(Color c) {onsg.setColor(c);}
	public void onsgfill(Rectangle r) {onsg.fill(r);}

	     /**
	      * clip is read back from onsg, so it holds bounds in onsg's current user coordinates.
	      */
	     synchronized void setclip(int x, int y , int w, int h) {
		 clip = new Rectangle(x, y, w, h);
		 onsg.setClip(clip);
		 offsg.setClip(clip);
		 clip = onsg.getClipBounds();
	     }         
	     synchronized void setclip(Graphics2D g2, int x, int y, int w, int h) {
		 clip = new Rectangle(x, y, w, h);
		 g2.setClip(clip);
		 clip = g2.getClipBounds();
	     }
	     synchronized void setclip(Rec r) {
		 clip = r.rect;
		 onsg.setClip(clip);
		 offsg.setClip(clip);
		 clip = onsg.getClipBounds();
	     }         
	     synchronized void setclip(Graphics2D g2, Rec r) {
		 clip = r.rect;
		 g2.setClip(clip);
		 clip = g2.getClipBounds();
	     }
	     synchronized void getclip() {
		 clip = onsg.getClipBounds();
	     }
	     /**
	      * Writes the geometry, scale, translation, viewport, clip and host placement to the log.
	      */
	     void ed() {
		 tta1(name + ".rec "    + Te.Svo(rec)    );
		 tta1(name + ".s "      + Te.Svo(rec.s));
		 tta1(name + ".w "      + Te.Svo(rec.w)  );
		 tta1(name + ".h "      + Te.Svo(rec.h)  );
		 tta1(name + ".sc "     + Te.Svo(sc)  );
		 tta1(name + ".xy "     + Te.Svo(xy) );
		 tta1(name + ".vp "     + Te.Svo(gvp()    ));
		 tta1(name + ".clip "   + Te.Svo(clip)  );
		 tta1(name + ".host "   + host );
		 tta1(name + ".pos "    + pos  );
		 tta1(name + ".rm "     + rm  );
	     }
	     synchronized void mpdphh(dP dp) {
	     }

}
