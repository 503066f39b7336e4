/*
 * Shows a complex signal and its transform as four editable stem plots, the real and imaginary
 * parts of time and frequency, on canvases set up by strings passed to te.teS. A press selects the
 * canvas's view through setView and a stem in mpdp; each drag in mddp writes the new value and
 * calls u, which transforms the edited domain into the other and redraws all four. All four arrays
 * share length, set by setlength, and start as the transform of one unit frequency bin.
 */
import java.awt.Frame;

public class FFT {

  static M parent;
  
  String name;
  /**
   * Current view key, tr, tj, fr or fj; setView does nothing when asked for the view already set.
   */
  String view = "newbe";
  LC canvas, canvasTopLeft, canvasTopRight, canvasBottomLeft, canvasBottomRight; Frame frame;

  /**
   * active is one of the other four arrays, chosen by setView.
   */
  double[] active, freqReal, freqImag, timeReal, timeImag;
  int length = 0;

  /**
   * originCentered flips odd samples around each transform; auw makes u call updateWave.
   */
  boolean originCentered = false, auw = true;
  /**
   * Number of stems drawn; when it differs from timeReal.length, drawFFTS reallocates the square
   * arrays.
   */
  int tpts = 0;
  
  Rec[] timeRealRects = new Rec[0]; Rec[] rec = new Rec[0];
  Rec[] timeImagRects = new Rec[0], freqRealRects = new Rec[0], freqImagRects = new Rec[0];
  double gw,gh,glx,dx;
  /**
   * Value-to-pixel factors; grscy holds the current view's, timeScale for time views and freqScale
   * for frequency views.
   */
  double timeScale = 500, freqScale = 100, grscy = 100;
  /**
   * Stem under the press, or -1 so drags are ignored.
   */
  int hitIndex = 0; dP originalPoint;

  Wav wav = null; 

  FFT(M p, String n) {
    parent = p; name = n;

p.te.teS("aLF " + name+"lf");
p.te.teS("aLSpP " + name+"lspp(" + name + "lf)");
p.te.teS("aLSpP " + name+"tlspp(" + name + "lspp,top,horz)");
p.te.teS("aLSpP " + name+"blspp(" + name + "lspp,bottom,horz)");
p.te.teS("aRec ra(0,0,500,400) aRec rb(0,0,500,400)");
p.te.teS("aLC " + name+"lctl ("   + name + "tlspp,left,ra,rb)");
p.te.teS("aLC " + name+"lctr ("   + name + "tlspp,right,ra,rb)");
p.te.teS("aLC " + name+"lcbl ("  + name + "blspp,left,ra,rb)");
p.te.teS("aLC " + name+"lcbr ("  + name + "blspp,right,ra,rb)");

// Marks each canvas with edfft and a back-reference to this object.
canvasTopLeft = (LC)(Te.LCh.get(name+"lctl")); canvasTopLeft.edfft = true; canvasTopLeft.fft = this;
canvasTopRight = (LC)Te.LCh.get(name+"lctr"); canvasTopRight.edfft = true; canvasTopRight.fft = this;
canvasBottomLeft = (LC)Te.LCh.get(name+"lcbl"); canvasBottomLeft.edfft = true; canvasBottomLeft.fft = this;
canvasBottomRight = (LC)Te.LCh.get(name+"lcbr"); canvasBottomRight.edfft = true; canvasBottomRight.fft = this;

initFFTS(128);p.te.schleep(2000);
repaintViews(); tta("FFT is ready");
    }

  public void tta(String s) {parent.tta(s);}
  public void tta1(String s) {parent.tta1(s);}
 
  public void u() {
    // Editing a time view transforms time to frequency with sign -1; editing a frequency view goes
    // the other way with sign +1.
    if(view.equals("tr") || view.equals("tj")) transform( -1, timeReal, timeImag, freqReal, freqImag);
    if(view.equals("fr") || view.equals("fj")) transform(  1, freqReal, freqImag, timeReal, timeImag);  
    repaintViews();
    if(auw) updateWave(); }

  public void trt() {transform( -1, timeReal, timeImag, freqReal, freqImag);}
  public void trf() {transform(  1, freqReal, freqImag, timeReal, timeImag);}

  private void transform(int sign, double sar[], double sai[], double bar[], double bai[]) {
    double[] ar = sar, ai = sai, br = bar, bi = bai;
    // The source is copied first, so the transform runs in place on the destination arrays and the
    // edited source stays as it is.
    for (int i = 0; i < length; i++) { br[i] = ar[i]; bi[i] = ai[i]; }
    // Negating odd samples multiplies by (-1)^n, shifting the spectrum by half the length so
    // frequency zero sits mid-array; the output is flipped back afterwards.
    if (originCentered)
      for (int i = 1; i < length; i += 2) {br[i] = -br[i] ; bi[i] = -bi[i] ; }
    FFTGuts.complexToComplex(sign, length, br, bi);
    if (originCentered)
      for (int i = 1; i < length; i += 2) {br[i] = -br[i] ; bi[i] = -bi[i] ; }
  }

  void initFFTS(int l) {
    setlength(l);
    initFFT();}

  void setlength(int l) {
    if(length == l) return;
    // A new length makes the next setView take the new arrays.
    length = l; view = "";
    freqReal = new double[length];
    freqImag = new double[length];
    timeReal = new double[length];
    timeImag = new double[length];}

  void updateWave() {
    if(wav==null) tta("for FFT:"+ name +" wav is null"); }

  void initFFT() {
    // One unit in frequency bin 1, so the time arrays receive one full cycle across the length,
    // e.g. one cycle per 128 samples for the constructor's length.
    freqReal[1] = 1;
    transform(1, freqReal, freqImag, timeReal, timeImag); }

  void repaintViews() {
    drawFFTS("tr"); drawFFTS("tj"); drawFFTS("fr"); drawFFTS("fj");}

  void setView(LC j) {
    if(j.name.equals(name+"lctl")) setView("fr");
    else if(j.name.equals(name+"lctr")) setView("fj");
    else if(j.name.equals(name+"lcbl")) setView("tr");
    else if(j.name.equals(name+"lcbr")) setView("tj");
    else tta("setView did not find j.name:" + j.name);
  }

  void listtr() {
    for(int i =0; i < timeReal.length;i++) tta("i:"+i+" tr[i]:"+timeReal[i]); 
  }
  void setView(String vv) {
    // Switching swaps the canvas, data array, square array and scale that drawing and mouse edits
    // use.
    if(view.equals(vv)) return; view = vv;
    if(view.equals("tr")) {canvas = canvasBottomLeft; active = timeReal; rec = timeRealRects; grscy = timeScale;}
    else if(view.equals("tj")) {canvas = canvasBottomRight; active = timeImag; rec = timeImagRects;grscy = timeScale;}
    else if(view.equals("fr")) {canvas = canvasTopLeft; active = freqReal; rec = freqRealRects;grscy = freqScale;}
    else if(view.equals("fj")) {canvas = canvasTopRight; active = freqImag; rec = freqImagRects;grscy = freqScale;}
    else tta("setView error v:"+ view);
  }

  void drawFFTS(String v) {
    if(tpts != timeReal.length) {tpts = timeReal.length;
      timeRealRects = new Rec[tpts]; freqRealRects = new Rec[tpts];
      timeImagRects = new Rec[tpts]; freqImagRects = new Rec[tpts];
    }
    setView(v);
    drawFFTS();}

  void drawFFTS() {
    gw = canvas.width; gh = canvas.height;
    double x; glx= -gw/2.0;
    canvas.clearscreen();
    canvas.drawLine(glx,0,glx + gw,0);
    // Stems span the canvas width centred on 0: width 500 with 128 points gives dx = 500/127,
    // about 3.94, first stem at -250 and last at 250.
    dx=gw/(tpts-1); x = glx;
    for(int i = 0; i < tpts; i++) {
      canvas.drawLine(x,0,x,active[i]*grscy);
      // 6-by-6 square centred on the stem tip, which mpdp hit-tests.
      rec[i] = new Rec(x-3,-3+active[i]*grscy,6,6);
      canvas.offsgfill(rec[i].rect);
      x += dx;}
    canvas.repaint();}

  void mmdp(LC j, dP dp) {}

  /**
   * setView runs first so rec and active belong to the pressed canvas.
   */
  boolean mpdp(LC j, dP dp) {setView(j);
    hitIndex = -1;
    for(int i = 0; i < tpts; i++) {
      if(rec[i].contains(dp)) {tta("rec i:"+ i);hitIndex = i; return true;}}
    return false;}

  boolean mcdp(LC j, dP dp) {
tta("mcdp LC:"+j.name);
    return false;}

  void mddp(LC j, dP dp) {
    if(hitIndex == -1) return;
    setView(j);
    // Inverts the drawing scale: with timeScale 500, y=250 stores 0.5; u then recomputes the other
    // domain.
    active[hitIndex] = dp.y/grscy; u();}

  void mrdp(LC j, dP dp) {
    // Release ends the drag, so later mddp calls return at once.
    hitIndex = -1;}
}
