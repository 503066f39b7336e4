/*
 * Holds an editable chain of cubic Bezier segments stored as point triples, draws it with optional
 * handle lines and grab squares, and lets the mouse move points. The constructor and each setter
 * change dragPoints and its parallel reca array, then call fender, which either redraws at once
 * or, when canvas.rm is not zero, passes "render" to transport. Mouse input goes through mpdp to
 * select, mddp for each drag step and mrdp to release, with mmdp for hover. rewind, next and dPAt
 * walk a flattened copy of the first segment point by point.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

class CuCu {

  /**
   * Value stored against name in canvas.hh by the constructor.
   */
  static String type = "CuCu";
  /**
   * True while iterator holds a walk for next; cleared at the end of the walk so the next call
   * rewinds.
   */
  boolean rewound = false;
  PathIterator iterator;
  CubicCurve2D curve;


  /**
   * Static, so every instance shares the parent set by the latest constructor; trace and traceLine
   * print through it.
   */
  static M parent;
  Te transport;
  LC canvas;

  static final double PI = Math.PI, DEG_TO_RAD = PI / 180.0, RAD_TO_DEG = 180.0 / PI;

  /**
   * Index of the point under the hovering mouse, or -1; mmdp uses it to repaint the square the
   * mouse leaves.
   */
  int mouseIndex = -1;
  double x = 0, y = 0; int xi = 0, yi = 0;
  Point point; Point2D p2d; dP dp;

  /**
   * render's indexing expects the length to be a multiple of three: index 3k is a handle, 3k+1 its
   * anchor, 3k+2 the mirrored handle.
   */
  dP[] dragPoints = new dP[0];
  /**
   * reca[i] is the 8-by-8 grab square for dragPoints[i] and must be rebuilt whenever that point
   * moves; reci is the selected index, -1 for none.
   */
  Rec[] reca = new Rec[0]; int reci = -1;
  /**
   * Last drag position; mddp moves an anchor's handles by the change from it.
   */
  dP originalPoint;
  Graphics2D graphics;

  boolean closed = true;
  boolean handles = true;

  String name;

  /**
   * Grid step for snap; 0 leaves points where they are.
   */
  double snap = 10;

  public CuCu(M p, String n, boolean isclosed, boolean hashandles, dP[] dpa) {
    parent = p;
    name = n;
    transport = parent.te;
    canvas = parent.lc;
    closed = isclosed; handles = hashandles; dragPoints =dpa;
    reca = new Rec[dragPoints.length];
    // points come in triples: handle, anchor, handle mirrored through the anchor
    for(int i = 0; i < dragPoints.length; i+=3) dragPoints[i+2] = dragPoints[i+1].sym(dragPoints[i]);
    for(int i = 0; i < dragPoints.length; i++) reca[i] = new Rec(dragPoints[i].sub(4,4), 8, 8);
    Te.CuCuh.put(name,this);
    canvas.hh.put(name,type);
    // With rm at 1, the fender call below passes "render" to transport instead of drawing
    // directly.
    canvas.rm = 1;
    transport.ar(name); fender(); }

  void yank(double u) {
    // Coefficients, lowest power first, of y(t) minus u for the first segment (anchor 1, handles 2
    // and 3, anchor 4), Bernstein form expanded into powers of t, so the roots are parameters
    // where that segment reaches height u.
    double[] eqn = {dragPoints[1].y- u,
     3.0 * (dragPoints[2].y - dragPoints[1].y), 
     3.0 * (dragPoints[1].y - 2.0*dragPoints[2].y+dragPoints[3].y),
     3.0 * dragPoints[2].y-dragPoints[1].y+dragPoints[4].y - 3.0 * dragPoints[3].y};
    // solveCubic fills only as many slots as the root count it returns; later slots keep these
    // seed values in the trace.
    double[] roots = {0.0 , 1.0, 2.0, 3.0};
    int toots = CubicCurve2D.solveCubic(eqn, roots);
    trace("yank rez  toots:" + toots + "  0:" + roots[0] + "  1:" + roots[1] + "  2:" + roots[2] + "  3:" + roots[3]);
  }
  void setclosed(boolean b) {closed = b; fender();}
  void sethandles(boolean b) {handles = b; fender();}
  /**
   * Takes the array as given: squares are rebuilt, but mirrored handles are not recomputed.
   */
  void setdpa(dP[] a) {
    dragPoints = a;
    reca = new Rec[dragPoints.length];
    for(int i = 0; i < dragPoints.length; i++) reca[i] = new Rec(dragPoints[i].sub(4,4), 8, 8);
    fender();}
  void closeseg() {closed = true; fender();}
  /**
   * Appends one triple, a as handle, b as anchor and b.sym(a) as the third point, then rebuilds
   * every grab square.
   */
  void addseg(dP a,dP b) {
    dP[] dpb = new dP[dragPoints.length];
    for(int i = 0; i < dragPoints.length; i++) dpb[i] = dragPoints[i];
    dragPoints = new dP[3+dragPoints.length];  
    reca = new Rec[dragPoints.length];  
    int i = 0; for(i = 0; i < dpb.length; i++) dragPoints[i] = dpb[i];
    dragPoints[i++] = a;
    dragPoints[i++] = b;
    dragPoints[i] = b.sym(a);
    for(i = 0; i < dragPoints.length; i++) reca[i] = new Rec(dragPoints[i].sub(4,4), 8, 8);
    fender(); }
  void snap(double d) {
    snap = d;
    if(snap==0) return;
    // Every point is snapped, mirrored handles included, and the squares are rebuilt to match.
    for(int i = 0; i < dragPoints.length; i++) dragPoints[i] = dP.snap(dragPoints[i],snap);
    for(int i = 0; i < dragPoints.length; i++) reca[i] = new Rec(dragPoints[i].sub(4,4), 8, 8);
    fender(); }
  /**
   * rm equal to 0 means draw now: clear the offscreen buffer, render into it, repaint.
   */
  void fender() {if(canvas.rm==0) {canvas.clearoffscreen(); render(); canvas.myRepaint();}
    else transport.teS("render");}

  void render() {
    // A single triple has no segment to draw.
    if(dragPoints.length<=3) return;
    double opw = canvas.pw;
    int i = 0;

    curve = new CubicCurve2D.Double();

    // Segment k runs from anchor 3k+1 via handles 3k+2 and 3k+3 to anchor 3k+4; with 9 points the
    // loop runs at i=0 and i=3, drawing two segments and leaving i=6.
    while(i+5 < dragPoints.length) {
      trace("New CuCu.render dp1:" + dragPoints[i+1]+ " dp2:" + dragPoints[i+2] + "dp3:" + dragPoints[i+3]+ " dp4:" + dragPoints[i+4]);
      curve.setCurve(dragPoints[i+1].x,dragPoints[i+1].y, dragPoints[i+2].x,dragPoints[i+2].y, dragPoints[i+3].x,dragPoints[i+3].y, dragPoints[i+4].x,dragPoints[i+4].y);
      canvas.offsgdraw(curve);
      // Handle lines use width 1; the saved width opw is restored at the end of each pass.
      canvas.spw(1);
      if(handles) {
        canvas.offsgdraw(new Line2D.Double(dragPoints[i],dragPoints[i+2]));
        canvas.offsgdraw(new Line2D.Double(dragPoints[i+3],dragPoints[i+5]));}
      i+=3; canvas.spw(opw);}
    // Steps back to the last triple, e.g. i=3 for 9 points, so the closing segment joins anchor 7
    // via handles 8 and 0 to anchor 1.
    if(closed) {i-=3;
      curve.setCurve(dragPoints[i+4].x,dragPoints[i+4].y, dragPoints[i+5].x,dragPoints[i+5].y, dragPoints[0].x,dragPoints[0].y,dragPoints[1].x,dragPoints[1].y);
      canvas.offsgdraw(curve);}
    if(handles) for(i = 0; i < dragPoints.length; i++) { 
      // The selected point's square is filled green, then the colour goes back to black.
      if(i == reci) canvas.offsgsetColor(Color.green);
      canvas.offsgfill(reca[i].rect); if(i == reci) canvas.offsgsetColor(Color.black);}
  }

  /**
   * Draws the same as render; only the trace label differs.
   */
  void oldrender() {
    if(dragPoints.length<=3) return;
    double opw = canvas.pw;
    int i = 0;
    
    curve = new CubicCurve2D.Double();
    
    while(i+5 < dragPoints.length) {
      trace("CuCu.render dp1:" + dragPoints[i+1]+ " dp2:" + dragPoints[i+2] + "dp3:" + dragPoints[i+3]+ " dp4:" + dragPoints[i+4]);
      curve.setCurve(dragPoints[i+1].x,dragPoints[i+1].y, dragPoints[i+2].x,dragPoints[i+2].y, dragPoints[i+3].x,dragPoints[i+3].y, dragPoints[i+4].x,dragPoints[i+4].y);
      canvas.offsgdraw(curve);
      canvas.spw(1);
      if(handles) {
      canvas.offsgdraw(new Line2D.Double(dragPoints[i],dragPoints[i+2]));
      canvas.offsgdraw(new Line2D.Double(dragPoints[i+3],dragPoints[i+5]));}
      i+=3; canvas.spw(opw);} 
    if(closed) {i-=3;
      curve.setCurve(dragPoints[i+4].x,dragPoints[i+4].y, dragPoints[i+5].x,dragPoints[i+5].y, dragPoints[0].x,dragPoints[0].y,dragPoints[1].x,dragPoints[1].y);
      canvas.offsgdraw(curve);}
    if(handles) for(i = 0; i < dragPoints.length; i++) { 
      if(i == reci) canvas.offsgsetColor(Color.green);
      canvas.offsgfill(reca[i].rect); if(i == reci) canvas.offsgsetColor(Color.black);}
  }
  
  boolean mmdp(dP dp) {
    // Stops at the first hit, so later squares are not checked this call; a square that was
    // hovered and is now missed is refilled black and mouseIndex reset.
    for(int i = 0; i < dragPoints.length; i++) if(reca[i].contains(dp)) {
      mouseIndex = i; canvas.onsgsetColor(Color.blue);
      canvas.onsgfill(reca[i].rect); return true;}
    else if( mouseIndex == i) {mouseIndex = -1; canvas.onsgsetColor(Color.black); canvas.onsgfill(reca[i].rect);}
    return false;
  }

    /**
     * Selects the first square containing dp and keeps a copy of its point as the drag origin.
     */
    boolean mpdp(dP dp) {reci = -1;
      for(int i = 0; i < dragPoints.length; i++) if(reca[i].contains(dp)) {
        reci = i; originalPoint = new dP(dragPoints[reci]);
          canvas.onsgsetColor(Color.yellow); 
          canvas.onsgfill(reca[i].rect);
  	  return true;}
    return false;}

    void mddp(dP dp) {if(reci == -1) return; dragPoints[reci] = dp;
      // Position in the triple decides the follow-up: 0 handle, 1 anchor, 2 mirrored handle.
      int j = reci % 3;
      // Moving the handle re-mirrors the third point through the anchor.
      if(j == 0)  dragPoints[reci+2] = dragPoints[reci+1].sym(dragPoints[reci]);
      else if(j == 1) {
        // Each handle is rebuilt from the new anchor and its offset to originalPoint, so both
        // handles follow the anchor by the drag step.
        dragPoints[reci+1] = dragPoints[reci].sub(originalPoint.sub(dragPoints[reci+1]));
	dragPoints[reci-1] = dragPoints[reci].sub(originalPoint.sub(dragPoints[reci-1]));}
      else if(j == 2) dragPoints[reci-2] = dragPoints[reci-1].sym(dragPoints[reci]);
      // Only the triple's three squares change, e.g. reci=4 gives j=1 and rebuilds 3 to 5.
      for(int i = reci-j; i < reci-j+3; i++) reca[i] = new Rec(dragPoints[i].sub(4,4), 8, 8);
      // Kept so the next drag step moves handles only by that step.
      originalPoint = dp;
      fender();}

    void mrdp(dP dp) {reci = -1;}
  
    /**
     * Writes the closed, handles and dpa values, one line each.
     */
    void ed() {
      traceLine(name + ".closed " + Te.Svo(closed));
      traceLine(name + ".handles " + Te.Svo(handles));
      traceLine(name + ".dpa " + Te.Svo(dragPoints));
    }

    static void trace(String s) {parent.tta(s);}
    static void traceLine(String s) {parent.tta1(s);}

    public void rewind() {
      // Only the first segment is walked; flatness .001 makes the iterator yield many short steps.
      curve = new CubicCurve2D.Double();int i = 0;
      curve.setCurve(dragPoints[i+1].x,dragPoints[i+1].y, dragPoints[i+2].x,dragPoints[i+2].y, dragPoints[i+3].x,dragPoints[i+3].y, dragPoints[i+4].x,dragPoints[i+4].y);
      iterator = curve.getPathIterator(null, .001);
      rewound = true;}

    /**
     * The first call reads the move-to at anchor 1 but returns the point after it, so next never
     * returns the start anchor.
     */
    public dP next() {
      if(!rewound) rewind();
      double[] da = new double[6]; 
      iterator.currentSegment(da);
      int i = 0;
      // The walk stops when the current point, rounded, equals dragPoints[4]; it then returns null
      // and clears rewound, so the next call starts over.
      if(Math.round(da[0]) == Math.round(dragPoints[i+4].x) && Math.round(da[1]) == Math.round(dragPoints[i+4].y)) {
        rewound = false;
	trace("at end"); return null;}

      iterator.next();
      iterator.currentSegment(da);
      return new dP(da[0],da[1]);
    }

    /**
     * Rewinds first, which also repositions the iterator that next walks; index 0 returns the
     * start anchor.
     */
    public dP dPAt(int index) {
      rewind();
      for(int i = 0; i < index; i++)iterator.next();
      double[] da = new double[8]; 
      iterator.currentSegment(da);
      return new dP(da[0],da[1]);
    }

}
