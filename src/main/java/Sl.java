/*
 * Implements a slider panel that edits one of several value kinds, chosen by `type`: a number ("r"
 * or "i"), an index into a list of strings ("Sa"), a four-channel color `K`, a two-channel point
 * `dP` or a three-channel `XYZ`. Every constructor stores its value fields, then calls `comma` and
 * `commb`, which register the slider in `Te.Slh`, place it in the host panel's column and call
 * `slinit` to measure the font, build buttons and channel tracks (`mkchan`) and draw (`fender`).
 * `fender(true)` maps values to knob pixels and `fender(false)` maps dragged knob positions back
 * to values. Both clamp, format the value text (`calcsv`) and draw into `offsg`, which
 * `paintComponent` then copies to the screen. The static arrays `knobs`, `kobs` and
 * `slidersByKnob` are shared by all sliders and indexed by knob slots that each slider claims once
 * during setup. Value changes reach `te.runSlTrig` from dragging, the fire button, sweeps and
 * digit buttons, depending on `enabled`.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

public class Sl extends LP{
    
  /**
   * Cleared at the end of `slinit`, so later `mkchan` calls reuse the knob slots already claimed
   * instead of taking new ones.
   */
  boolean initializing = true; // first pass: register the knobs in the static tables

  /**
   * Slot in the static tables whose knob is currently highlighted; `setknobhue` moves it.
   */
  static int knobfocus = 0;

  /**
   * One "name.channel" label per knob slot, for example "c.h" for the hue channel of a color
   * slider named c; all sliders share the 124 slots, each claiming one to four.
   */
  static String[] knobs = new String[124];
  static double[] kobs = new double[124]; // hues
  /**
   * Maps a knob slot back to its slider, so `setknobhue` can rebuild and redraw the owner of any
   * slot.
   */
  static Sl[] slidersByKnob = new Sl[124];
  /**
   * Next free knob slot; it only grows, since slots are claimed once per slider and never
   * released.
   */
  static int nextKnobIndex = 0;

  /**
   * Slots claimed by this slider, one per channel; sliders with fewer channels leave the extra
   * fields at 0.
   */
  int knobIndex1;
  int knobIndex2;
  int knobIndex3;
  int knobIndex4;

  boolean save = true;
  boolean pending = false;
  boolean busy = false;
  boolean boxy = true; // rectangular, not polar point
  /**
   * Mode counters for the main buttons; only entries 2 and 3 are read here. Entry 2 cycles 0..3
   * (plain, signed digits, sweep, position edit) and entry 3 cycles 0..2.
   */
  int[] rotindex = new int[4];
  /**
   * `colorOld`, `pointOld` and `vectorOld` keep the value reference seen at the start of `fender`;
   * `fender(false)` replaces `k`, `dp` or `xyz` with a new object, so `mouseDragged` can compare
   * old and new to skip unchanged drags.
   */
  K oldbua2pk, k, colorOld;
  dP dp, pointOld, dpll, dpul;
  XYZ xyz, vectorOld, vectorLow, vectorHigh;
  boolean sweep = false;
  boolean sweepup = true;
  boolean pxbyv;
  /**
   * `commb` resets begin and end to `ll` and `ul` and the step to a hundredth of the range for "r"
   * (1.0 otherwise); `sweepdelay` is handed to `te.schleep` between steps.
   */
  double sweepbegin = 0.0, sweepend = 0, sweepstep = 0.0, sweepdelay = 20.0;
  int height;
  String[] svals;
  String Sasv;
  /**
   * Drawing position of the chosen string for "Sa" sliders.
   */
  int selectedValueX, Sasvy;
  /**
   * Slots 0 to `buga`-1 hold the main buttons, slots from 10 hold the green digit buttons above
   * the value and slots from 30 hold the red ones below it.
   */
  int butot = 62;
  int buga = 3;  // # active main buttons
  Rec[] buttons = new Rec[butot];
  Font font;
  FontMetrics fontMetrics;   
  char[] valueChars;
  int fontSize;    
  int fontHeight, valueShadowX, valueShadowY, valueX, valueY, valueWidth, charWidth,
    pixelLow, pixelHigh, unamex, unamey, namex, namey, namew;
  double rW;
  String valueText;
  Rec chan, knob, chan2, knob2, chan3, knob3, chan4, knob4;
  String chan1s, chan2s, chan3s, chan4s;
  boolean signed = false;
  /**
   * `slide` is the channel being dragged (0 none, 1 to 4). `enabled` 2 fires triggers while
   * dragging and on explicit actions, 1 only on the fire button, sweeps and digit buttons, 0
   * never.
   */
  int slide = 0, enabled = 2;
  /**
   * `v`, `ll` and `ul` belong to channel 1 and the numbered fields to channels 2 to 4; for `K`,
   * `dP` and `XYZ`, `mkchan` reloads them from the object.
   */
  double v, valueOld, ll, ul, value2, value2Old, low2, high2,
    value3, value3Old, low3, high3, value4, value4Old, low4, high4;
  /**
   * Knob left edges per channel, kept between `pixelLow` and `pixelHigh`; `drgoff` is the offset
   * from the press point to the knob's left edge, so the knob does not jump when grabbed.
   */
  double pixelX, drgoff, pixelX2, pixelX3, pixelX4;
  String type;

  public Sl(){}

  /**
   * Numeric slider; a "d" type is stored as "r" by `comma`.
   */
  public Sl(String name, LP lp,  // num
		       String type, double v, double ll, double ul, dP tl, boolean save) {
      hostlp = lp;
      comma(name, type);
      height = fourty;
      comm(v, ll, ul, tl, save);
  }

  /**
   * String-choice slider: `v` indexes `svals`, so the range is 0 to length-1, and an empty array
   * gives `ul` = -1.
   */
  public Sl(String name, LP lp,  // strings
		       String type, double v, String[] svals, dP tl, boolean save) {
      hostlp = lp;
      comma(name, type);
      this.svals = svals;
      height = sixty;
      comm(v, 0.0, (double)(svals.length - 1), tl, save);
  }

  /**
   * The `hsv` flag is set on `k` before `commb`, so `slinit` can pick the matching channel set and
   * button 3 mode.
   */
  public Sl(String name, LP lp,  // color
		       String type, K k, dP tl, boolean hsv, boolean save) {
      hostlp = lp;
      comma(name, type);
      this.k = k;
      k.hsv = hsv;
      height = oneten;
      buga = 4;
      low4 = 0; high4 = 255;
      commb(tl, save);
  }

  /**
   * `dpll` and `dpul` bound the x and y channels in box mode; polar mode uses fixed ranges set in
   * `mkchan`.
   */
  public Sl(String name, LP lp,  // dp
		       String type, dP dp, dP dpll, dP dpul,
		       dP tl, boolean boxy, boolean save) {
      hostlp = lp;
      comma(name, type);
      this.dp = dp;
      this.dpll = dpll;
      this.dpul = dpul;
      this.boxy = boxy;
      height = seventy;
      buga = 4;
      commb(tl, save);
  }

  /**
   * The two corner vectors bound x, y and z separately.
   */
  public Sl(String name, LP lp,  // xyz
		       String type, XYZ xyz, XYZ xyzll, XYZ xyzul,
		       dP tl, boolean save) {
      hostlp = lp;
      comma(name, type);
      this.xyz = xyz;
      this.vectorLow = xyzll;
      this.vectorHigh = xyzul;
      height = seventy;
      buga = 3;
      commb(tl, save);
  }

  /**
   * Must run first in every constructor, because `commb` and `slinit` branch on `type` and use
   * `te` and `name`.
   */
  public void comma(String name, String type) {
    te = parent.te;
    this.name = name;
    hosttype = "LP";
    host = hostlp.name;
    this.type = type;
    if (type.equals("d")) this.type = "r"; // treat "d" type as real
  }

  public void comm(double v, double ll, double ul, dP tl, boolean save) {
    this.v = v;
    valueOld = v;
    this.ll = ll;
    this.ul = ul;
    commb(tl, save);
  }

  /**
   * Shared tail of every constructor: it registers the slider under its name, places it, hooks the
   * mouse listeners and then builds everything in `slinit`.
   */
  public void commb(dP tl, boolean save) {
    setBackground(bk.c);
    Te.Slh.put(name, this);
    attach();
    this.tl = tl;
    // allow +-1000 to mean draw it in the normal column setup
    this.save = save;
    pk = new K(200.0,160.0,120.0,255.0);
    bk = new K(125.0,50.0,10.0,255.0);
    // The (-1000,-1000) sentinel stacks the slider under the previous widget: with `nexty` 80 and
    // height 40, it goes to y 80 and `nexty` becomes 120. An explicit position also moves `nexty`
    // to the slider's bottom edge.
    if  (tl.eq(new dP(-1000, -1000))) { // normal column setup
	rec = new Rec(0.0, hostlp.nexty, hostlp.getSize().width, height, pk, bk);
	this.tl = new dP(0, hostlp.nexty);
	hostlp.nexty += rec.hi;
    } else {
	rec = new Rec(tl.x, tl.y, hostlp.getSize().width, height, pk, bk);
	hostlp.nexty = rec.yi + rec.hi;
    }
    setBounds(rec.xi, rec.yi, rec.wi, rec.hi);
    setLayout(null);
       addMouseListener( this );
       addMouseMotionListener( this );
    pw = 1.0; // pen width
    init();
    // For `K`, `dP` and `XYZ` sliders, `ll` and `ul` are still 0 here, because `mkchan` sets them
    // later in `slinit`, so their sweep range starts at 0 to 0.
    sweepbegin = ll; sweepend = ul;
    // For example, `ll` 0 and `ul` 50 give a step of 0.5.
    if (type.equals("r")) sweepstep = (ul - ll) / 100.0;
    else sweepstep = 1.0;
    slinit();
  } // end commb

  /**
   * Runs at construction, on a width change and on an HSV switch. Buttons need `charWidth`,
   * `setbutton3` needs button 3 (present only when `buga` is 4, as for `K` and `dP`), and channels
   * need the font metrics, so this order must be kept.
   */
  public void slinit() {
    onsg = (Graphics2D)getGraphics();
    body = new Rec(0.0, 0.0, rec.wi, rec.hi, rec.pk, rec.fk);
    fontSize = 15;
    font = new Font("Courier", Font.PLAIN, fontSize);
    fontMetrics = getFontMetrics(font);
    offsg.setFont(font);
    fontHeight = fontMetrics.getHeight();
    namew = fontMetrics.stringWidth(name);
    charWidth = fontMetrics.stringWidth("w");
    rW = fontMetrics.stringWidth("w");
    // Right-aligns the name with a 4-pixel margin.
    namex = (int) (rec.w - (namew + 4));
    unamey = fontHeight - 2;
    Sasvy = (int) (2 + sixty - (0.3 * fontHeight));
    valueShadowY = unamey;
    valueX = 6; selectedValueX = 6; valueShadowX = 6;
    mkbuttons();
    if(type.equals("K")) {
	namey = (int) (2 + height - (0.3 * fontHeight));
	valueY = (int) (2 + height - (1.3 * fontHeight));
	// Sets the button 3 mode to match the constructor's hsv flag.
	if(k.hsv) setbutton3(0);
	else setbutton3(1);
    } else if (type.equals("dP")) {
	namey = (int) (2 + height - (0.3 * fontHeight));
	valueY = (int) (4 + height - (1.3 * fontHeight));
	if(boxy) setbutton3(0);
	else setbutton3(1);
    } else if (type.equals("XYZ")) {
	namey = (int) (2 + height - (0.3 * fontHeight));
	valueY = (int) (2 + height - (0.3 * fontHeight));
    } else {
	namey = (int) (2 + fourty - (0.3 * fontHeight));
	valueY = namey;
    }
    mkchan();
    fender();
    initializing = false;
  }

  /**
   * Only rebinds the host; the slider is neither moved nor resized.
   */
  public void sethostlp(LP lp) {
      hostlp = lp;
      host = hostlp.name;
  }

  /**
   * Moves the slider but keeps the size of `body`, then redraws at the new place.
   */
  @Override
  public void settl(dP tl) {
    this.tl = tl;
    rec = new Rec(tl.x, tl.y, body.wi, body.hi);
    setBounds(rec.xi, rec.yi, rec.wi, rec.hi);
    onsg = (Graphics2D)getGraphics();
    fender();
  }

  /**
   * Both slots must already be registered, since their sliders are looked up in `slidersByKnob`.
   * Knob colors are read from `kobs` only when `mkchan` builds the knob rectangles, so each
   * affected slider is rebuilt and redrawn.
   */
  public static void setknobhue(int i, double d) {
    kobs[knobfocus] = 60; // old -> yellow
    slidersByKnob[knobfocus].mkchan(); // mkchan, then fender
    slidersByKnob[knobfocus].fender();
    knobfocus = i;
    kobs[knobfocus] = d; // view the new name in color
    slidersByKnob[knobfocus].mkchan();
    slidersByKnob[knobfocus].fender();
  }

  /**
   * Builds one track and knob per channel. Tracks are stacked with 2-pixel gaps, and each knob is
   * 12 pixels wide. For example, `rec.wi` 300 and `charWidth` 9 give x 15, a track width of 277
   * and knob travel from 15 to 280. Values are also reloaded here from `k`, `dp` or `xyz`.
   */
  public void mkchan() {
    int x = 8;
    // Signed mode shifts the track right by 12 characters to make room for the digit buttons. For
    // `dP` and `XYZ` this x is replaced below, so only plain numeric types keep the shift.
    if (rotindex[2] == 1 && type.equals("K") == false) {
	x = 6 + 12*charWidth;
	signed = true;
    } else signed = false;
    if (type.equals("K")) {
	x = 6 + charWidth;
	if (initializing) {
	    slidersByKnob[nextKnobIndex] = this;  knobIndex1 = nextKnobIndex++;
	    slidersByKnob[nextKnobIndex] = this;  knobIndex2 = nextKnobIndex++;
	    slidersByKnob[nextKnobIndex] = this;  knobIndex3 = nextKnobIndex++;
	    slidersByKnob[nextKnobIndex] = this;  knobIndex4 = nextKnobIndex++;
	    kobs[knobIndex1] = 60;  kobs[knobIndex2] = 60;
	    kobs[knobIndex3] = 60;  kobs[knobIndex4] = 60;
	}
        chan = new Rec(x, 6.0, rec.wi-(8 + x), fourty*6/16, new K(0,0,0,255), body.pk);
        knob = new Rec(chan.x, chan.y, 12.0, chan.h,
		       new K(kobs[knobIndex1], 1.0, 1.0), chan.pk);
        chan2 = new Rec(x, chan.y+chan.h+2.0, chan.w, chan.h, new K(0,0,0,255), body.pk);
        knob2 = new Rec(x, chan2.y, 12.0, chan.h,
			new K(kobs[knobIndex2], 1.0, 1.0), chan2.pk);
        chan3 = new Rec(x, chan2.y+chan.h+2.0, chan.w, chan.h,  new K(0,0,0,255), body.pk);
        knob3 = new Rec(x, chan3.y, 12.0, chan.h,
			new K(kobs[knobIndex3], 1.0, 1.0), chan3.pk);
        chan4 = new Rec(x, chan3.y+chan.h+2.0, chan.w, chan.h, new K(0,0,0,255), body.pk);
        knob4 = new Rec(x, chan4.y, 12.0, chan.h,
			new K(kobs[knobIndex4], 1.0, 1.0), chan3.pk);
	// In HSV mode hue runs 0..360, saturation and value 0..1 and alpha 0..255.
	if (k.hsv) {
	    v = k.h; ll = 0; ul = 360; chan1s = "h";
	    value2 = k.s;  low2 = 0;  high2 = 1;  chan2s = "s";
	    value3 = k.v;  low3 = 0;  high3 = 1;  chan3s = "v";
	    value4 = k.a;  low4 = 0;  high4 = 255;  chan4s = "a";
	}
	else {
	    v = k.r; ll = 0; ul = 255; chan1s = "r";
	    value2 = k.g;  low2 = 0;  high2 = 255;  chan2s = "g";
	    value3 = k.b;  low3 = 0;  high3 = 255;  chan3s = "b";
	    value4 = k.a;  low4 = 0;  high4 = 255;  chan4s = "a";
	}
	knobs[knobIndex1] = name + "." + chan1s;
	knobs[knobIndex2] = name + "." + chan2s;
	knobs[knobIndex3] = name + "." + chan3s;
	knobs[knobIndex4] = name + "." + chan4s;
    } else if (type.equals("XYZ")) {
	if (initializing) {
	    slidersByKnob[nextKnobIndex] = this;  knobIndex1 = nextKnobIndex++;
	    slidersByKnob[nextKnobIndex] = this;  knobIndex2 = nextKnobIndex++;
	    slidersByKnob[nextKnobIndex] = this;  knobIndex3 = nextKnobIndex++;
	    kobs[knobIndex1] = 60;  kobs[knobIndex2] = 60;  kobs[knobIndex3] = 60;
	}
	x = 6 + charWidth;
        chan = new Rec(x, 6.0, rec.wi-(8 + x), fourty*6/16, new K(0,0,0,255), body.pk);
        knob = new Rec(chan.x, chan.y, 12.0, chan.h,
		       new K(kobs[knobIndex1], 1.0, 1.0), chan.pk);
        chan2 = new Rec(x, chan.y+chan.h+2.0, chan.w, chan.h, new K(0,0,0,255), body.pk);
        knob2 = new Rec(x, chan2.y, 12.0, chan.h,
			new K(kobs[knobIndex2], 1.0, 1.0), chan2.pk);
        chan3 = new Rec(x, chan2.y+chan.h+2.0, chan.w, chan.h,  new K(0,0,0,255), body.pk);
        knob3 = new Rec(x, chan3.y, 12.0, chan.h,
			new K(kobs[knobIndex3], 1.0, 1.0), chan3.pk);
	v = xyz.x; ll = vectorLow.x; ul = vectorHigh.x; chan1s = "x";
	value2 = xyz.y; low2 = vectorLow.y;  high2 = vectorHigh.y; chan2s = "y";
	value3 = xyz.z; low3 = vectorLow.z;  high3 = vectorHigh.z; chan3s = "z";
	knobs[knobIndex1] = name + "." + chan1s;
	knobs[knobIndex2] = name + "." + chan2s;
	knobs[knobIndex3] = name + "." + chan3s;
    } else if (type.equals("dP")) {
	if (initializing) {
	    slidersByKnob[nextKnobIndex] = this;  knobIndex1 = nextKnobIndex++;
	    slidersByKnob[nextKnobIndex] = this;  knobIndex2 = nextKnobIndex++;
	    kobs[knobIndex1] = 60;  kobs[knobIndex2] = 60;
	}
	x = 6 + charWidth;
        chan = new Rec(x, 6.0, rec.wi-(8 + x), fourty*6/16, new K(0,0,0,255), body.pk);
        knob = new Rec(chan.x, chan.y, 12.0, chan.h,
		       new K(kobs[knobIndex1], 1.0, 1.0), chan.pk);
        chan2 = new Rec(x, chan.y+chan.h+2.0, chan.w, chan.h, new K(0,0,0,255), body.pk);
        knob2 = new Rec(x, chan2.y, 12.0, chan.h,
			new K(kobs[knobIndex2], 1.0, 1.0), chan2.pk);
	if (boxy) {
	    v = dp.x; ll = dpll.x; ul = dpul.x; chan1s = "x";
	    value2 = dp.y;  low2 = dpll.y;  high2 = dpul.y; chan2s = "y";
	} else {
	    // Polar mode edits radius 0..1000 and angle 0..360 degrees.
	    v = dp.r; ll = 0; ul = 1000; chan1s = "r";
	    value2 = dp.t; low2 = 0; high2 = 360; chan2s = "t";
	}
	knobs[knobIndex1] = name + "." + chan1s;
	knobs[knobIndex2] = name + "." + chan2s;
    }
    else {
	if (initializing) {
	    slidersByKnob[nextKnobIndex]  = this;  knobIndex1 = nextKnobIndex++;
	    kobs[knobIndex1] = 60;
	}
	knobs[knobIndex1] = name + ".v";
        chan = new Rec(x, 6.0, rec.wi-(8 + x), fourty*6/16, new K(0,0,0,255), body.pk);
        knob = new Rec(chan.x, chan.y, 12.0, chan.h,
		       new K(kobs[knobIndex1], 1.0, 1.0), chan.pk);
    }
    // Limits for the knob's left edge, so the whole knob stays inside the track.
    pixelLow = (int)chan.xi; pixelHigh = (int)(chan.xi + chan.w - knob.w);
  }

  @Override
  public void paintComponent (Graphics g) {
    // If the host panel's width changed, the slider is rebuilt at its place and the new width
    // before the buffered image is drawn.
    if (hostlp.getSize().width != rec.wi) {
	rec = new Rec(tl.x, tl.y, hostlp.getSize().width, height, pk, bk);
	setSize(new Dimension(rec.wi, rec.hi));
	init();
	slinit();
    }
    if (offsimg != null) g.drawImage(offsimg, 0, 0, this);
  }

  /**
   * Hit-tests the knobs in channel order, and the first one that contains the press point starts a
   * drag. `tldrgoff` keeps the press point for position editing.
   */
  @Override
  public void mousePressed(MouseEvent e) {
    mp = MEtodP(e);
    tldrgoff = mp;
    if (type.equals("K")) {
	if (knob.rect.contains(mp)) {
	    // For example, knob at 100 and press at 105 give -5, so a later drag to 150 puts the knob
	    // at 145.
	    drgoff = knob.x - mp.x;
	    slide = 1;
	} else if (knob2.rect.contains(mp)) {
	    drgoff = knob2.x - mp.x;
	    slide = 2;
	} else if (knob3.rect.contains(mp)) {
	    drgoff = knob3.x - mp.x;
	    slide = 3;
	} else if (knob4.rect.contains(mp)) {
	    drgoff = knob4.x - mp.x;
	    slide = 4;
	}
    } else if (type.equals("XYZ")) {
	if (knob.rect.contains(mp)) {
	    drgoff = knob.x - mp.x;
	    slide = 1;
	} else if (knob2.rect.contains(mp)) {
	    drgoff = knob2.x - mp.x;
	    slide = 2;
	} else if (knob3.rect.contains(mp)) {
	    drgoff = knob3.x - mp.x;
	    slide = 3;
	}
    } else if (type.equals("dP")) {
	if (knob.rect.contains(mp)) {
	    drgoff = knob.x - mp.x;
	    slide = 1;
	} else if (knob2.rect.contains(mp)) {
	    drgoff = knob2.x - mp.x;
	    slide = 2;
	}
    } else {
	if (knob.rect.contains(mp)) {
	    drgoff = knob.x - mp.x;
	    slide = 1;
	}
    }
    // Buttons are tested only when no knob was grabbed.
    if (slide == 0) {
	if (testbuttons()) return;
    }
  }

  /**
   * In position-edit mode the drag moves the whole slider in snapped steps. Otherwise it moves the
   * grabbed knob and may fire a trigger.
   */
  @Override
  public void mouseDragged(MouseEvent e) {
    md = MEtodP(e);
    if (edpos) {
	int cx = 0; int cy = 0;
	// Horizontal moves snap to ±45 once the pointer is more than 45 pixels from the press point;
	// vertical moves snap to multiples of 9, up to 36 down or 27 up, so a 20-pixel downward drag
	// gives 18.
	if (md.x - tldrgoff.x > 45.0) cx = 45;
	else if (tldrgoff.x - md.x > 45.0) cx = -45;
	if (md.y - tldrgoff.y >= 36.0) cy = 36;
	else if (md.y - tldrgoff.y >= 27.0) cy = 27;
	else if (md.y - tldrgoff.y >= 18.0) cy = 18;
	else if (md.y - tldrgoff.y >= 9.0) cy = 9;
	else if (md.y - tldrgoff.y <= -27.0) cy = -27;
	else if (md.y - tldrgoff.y <= -18.0) cy = -18;
	else if (md.y - tldrgoff.y <= -9.0) cy = -9;
	if(cx != 0 || cy != 0) {
	    tl.ae(cx,cy);
	    settl(tl);
	}
    } else if (slide > 0) { // 1==first slider
	// Drops drag events that arrive while one is still being handled; every exit below clears the
	// flag again.
	if (busy) return;
	busy = true;
	if (slide == 1) pixelX = md.x + drgoff;
	else if (slide == 2) pixelX2 = md.x + drgoff;
	else if (slide == 3) pixelX3 = md.x + drgoff;
	else if (slide == 4) pixelX4 = md.x + drgoff;
	// Clamps the new pixel positions, recomputes the values from the knob rectangles and redraws.
	fender(false);
	if (type.equals("K")) {
	    // `colorOld` holds the reference from before `fender`, so an equal color means the drag
	    // changed nothing and no trigger runs.
	    if (k.eq(colorOld)) {
		busy = false;
		return;
	    }
	} else if (type.equals("dP")) {
	    if (dp.eq(pointOld)) {
		busy = false;
		return;
	    }
	} else if (type.equals("XYZ")) {
	    if (xyz.eq(vectorOld)) {
		busy = false;
		return;
	    }
	} else if (type.equals("r") || type.equals("i") || type.equals("Sa")) {
	    if (v == valueOld) {
		busy = false;
		return;
	    }
	}
	// In sweep mode the value is passed along with the name; triggers during a drag need `enabled`
	// above 1.
	if (rotindex[2] == 2) { // internal sweep
	    if (enabled > 1) te.runSlTrig(name, v);
	} else {
	    if (enabled > 1) runSlTrig(name);
	}
	busy = false;
	// Sets the baseline for the next drag event's unchanged check.
	valueOld = v;
    }
  }

  /**
   * Picks the `runSlTrig` overload that matches the value kind.
   */
  public synchronized void doit() {
    busy = true;
    if (type.equals("K")) te.runSlTrig(name, k);
    else if (type.equals("dP")) te.runSlTrig(name, dp);
    else if (type.equals("XYZ")) te.runSlTrig(name, xyz);
    else te.runSlTrig(name, v);
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    // `firebutton1` darkens the fire button when it is pressed; it is restored on release.
    if (buttons[1].pk.eq(new K(Color.yellow.darker()))) {
      buttons[1].pk = new K(Color.yellow);
      fender(); // restore the fire button's color
    }
    slide = 0;
  }

    public void fender() { fender(true); }
  /**
   * With `pxbyv` true, values set the knob pixels: `ll` 0, `ul` 100, `v` 25 and travel 15..280
   * give pixel 15 + 265*0.25 = 81.25. Either an out-of-range pixel or an out-of-range value pins
   * both to that end. With `pxbyv` false, the values are recomputed from the knob positions.
   */
  public void fender(boolean pxbyv) {
    if (type.equals("K")) {
	colorOld = k;
	if (pxbyv) {
	    pixelX = pixelLow + (pixelHigh - pixelLow)*(v - ll)/(ul - ll);
	    pixelX2 = pixelLow + (pixelHigh - pixelLow)*(value2 - low2)/(high2 - low2);
	    pixelX3 = pixelLow + (pixelHigh - pixelLow)*(value3 - low3)/(high3 - low3);
	    pixelX4 = pixelLow + (pixelHigh - pixelLow)*(value4 - low4)/(high4 - low4);
	}
	if (pixelX < pixelLow || v < ll)  {
	    pixelX = pixelLow; v = ll;
	} else if (pixelX > pixelHigh || v > ul) {
	    pixelX = pixelHigh; v = ul;
	}
	if (pixelX2 < pixelLow || value2 < low2)  {
	    pixelX2 = pixelLow; value2 = low2;
	} else if (pixelX2 > pixelHigh || value2 > high2) {
	    pixelX2 = pixelHigh; value2 = high2;
	}
	if (pixelX3 < pixelLow || value3 < low3)  {
	    pixelX3 = pixelLow; value3 = low3;
	} else if (pixelX3 > pixelHigh || value3 > high3) {
	    pixelX3 = pixelHigh; value3 = high3;
	}
	if (pixelX4 < pixelLow || value4 < low4)  {
	    pixelX4 = pixelLow; value4 = low4;
	} else if (pixelX4 > pixelHigh || value4 > high4) {
	    pixelX4 = pixelHigh; value4 = high4;
	}
	if (pxbyv == false) { // using knob location to update value
	    double vnew  = rndto(ll + ((ul - ll)*(knob.x - (double)pixelLow)/
				       (pixelHigh - pixelLow)));
	    double vnew2  = rndto(low2 + ((high2 - low2)*(knob2.x - (double)pixelLow)/
					  (pixelHigh - pixelLow)));
	    double vnew3  = rndto(low3 + ((high3 - low3)*(knob3.x - (double)pixelLow)/
					  (pixelHigh - pixelLow)));
	    double vnew4  = rndto(low4 + ((high4 - low4)*(knob4.x - (double)pixelLow)/
					  (pixelHigh - pixelLow)));
	    // The color is replaced by a new `K` built from the four channel values.
	    k  = new K(vnew, vnew2, vnew3, vnew4);
	}
	calcsv();
    } else if (type.equals("XYZ")) {
	vectorOld = xyz;
	if (pxbyv) {
	    pixelX = pixelLow + (pixelHigh - pixelLow)*(v - ll)/(ul - ll);
	    pixelX2 = pixelLow + (pixelHigh - pixelLow)*(value2 - low2)/(high2 - low2);
	    pixelX3 = pixelLow + (pixelHigh - pixelLow)*(value3 - low3)/(high3 - low3);
	}
	if (pixelX < pixelLow || v < ll)  {
	    pixelX = pixelLow; v = ll;
	} else if (pixelX > pixelHigh || v > ul) {
	    pixelX = pixelHigh; v = ul;
	}
	if (pixelX2 < pixelLow || value2 < low2)  {
	    pixelX2 = pixelLow; value2 = low2;
	} else if (pixelX2 > pixelHigh || value2 > high2) {
	    pixelX2 = pixelHigh; value2 = high2;
	}
	if (pixelX3 < pixelLow || value3 < low3)  {
	    pixelX3 = pixelLow; value3 = low3;
	} else if (pixelX3 > pixelHigh || value3 > high3) {
	    pixelX3 = pixelHigh; value3 = high3;
	}
	if (pxbyv == false) { // using knob location to update value
	    double vnew  = rndto(ll + ((ul - ll)*(knob.x - (double)pixelLow)/
				       (pixelHigh - pixelLow)));
	    double vnew2  = rndto(low2 + ((high2 - low2)*(knob2.x - (double)pixelLow)/
					  (pixelHigh - pixelLow)));
	    double vnew3  = rndto(low3 + ((high3 - low3)*(knob3.x - (double)pixelLow)/
					  (pixelHigh - pixelLow)));
	    xyz = new XYZ(vnew, vnew2, vnew3);
	}
	calcsv();
    } else if (type.equals("dP")) {
	pointOld = dp;
	if (pxbyv) {
	    pixelX = pixelLow + (pixelHigh - pixelLow)*(v - ll)/(ul - ll);
	    pixelX2 = pixelLow + (pixelHigh - pixelLow)*(value2 - low2)/(high2 - low2);
	}
	if (pixelX < pixelLow || v < ll)  {
	    pixelX = pixelLow; v = ll;
	} else if (pixelX > pixelHigh || v > ul) {
	    pixelX = pixelHigh; v = ul;
	}
	if (pixelX2 < pixelLow || value2 < low2)  {
	    pixelX2 = pixelLow; value2 = low2;
	} else if (pixelX2 > pixelHigh || value2 > high2) {
	    pixelX2 = pixelHigh; value2 = high2;
	}
	if (pxbyv == false) { // using knob location to update value
	    double vnew  = rndto(ll + ((ul - ll)*(knob.x - (double)pixelLow)/
				       (pixelHigh - pixelLow)));
	    double vnew2  = rndto(low2 + ((high2 - low2)*(knob2.x - (double)pixelLow)/
					  (pixelHigh - pixelLow)));
	    if (boxy) {
		dp  = new dP(vnew, vnew2);
	    } else {
		// Polar mode converts radius and angle in degrees (pi/180 per degree) to x and y, so r 10
		// at 90 degrees gives about (0, 10).
		dp  = new dP(vnew*Math.cos(0.017453292519943295*vnew2),
				     vnew*Math.sin(0.017453292519943295*vnew2));
	    }
	}
	calcsv();
   } else {
	// Saves the value before the update, for the unchanged check in `mouseDragged`.
	valueOld = v;
	if (pxbyv) 	pixelX = pixelLow + (pixelHigh - pixelLow)*(v - ll)/(ul - ll);
	if (pixelX < pixelLow || v < ll)  {
	    pixelX = pixelLow; v = ll;
	} else if (pixelX > pixelHigh || v > ul) {
	    pixelX = pixelHigh; v = ul;
	}
	if (pxbyv == false) {
	    double vnew = 0;
	    double vraw = ll + ((ul - ll)*(knob.x - (double)pixelLow)/(pixelHigh - pixelLow));
	    // "i" truncates (3.9 gives 3), "Sa" rounds to the nearest integer with ties to even (2.5
	    // gives 2), and other types go through `rndto`.
	    if (type.equals("i")) vnew = (int)vraw;
	    else if (type.equals("Sa")) vnew = (int)(Math.rint(vraw));
	    else vnew = rndto(vraw);
	    v = vnew ;
	}
	calcsv();
    }
    render();
  }

  /**
   * Draws everything into the offscreen graphics. Knob rectangles are moved to the current pixel
   * positions here, and `repaint` lets `paintComponent` copy the image to the screen.
   */
  public void render() {
    body.fill3Dfk(offsg);
    // draw the main buttons
    for (int i = 0; i < buga; i++) buttons[i].fill3Dpk(offsg);
    offsg.setColor(Color.yellow);
    offsg.drawString(name, namex, namey);
    offsg.setColor(Color.yellow);
    chan.fill3Dpk(offsg);
    knob = knob.setx(pixelX);
    knob.fill3Dpk(offsg);
    if(type.equals("K")) {
      offsg.drawString(chan1s, 3, chan.yi+chan.hi-3);
      chan2.fill3Dpk(offsg);
      knob2 = knob2.setx(pixelX2);
      knob2.fill3Dpk(offsg);
      offsg.drawString(chan2s, 3, chan2.yi+chan.hi-3);
      chan3.fill3Dpk(offsg);
      knob3 = knob3.setx(pixelX3);
      knob3.fill3Dpk(offsg);
      offsg.drawString(chan3s, 3, chan3.yi+chan.hi-3);
      chan4.fill3Dpk(offsg);
      knob4 = knob4.setx(pixelX4);
      knob4.fill3Dpk(offsg);
      offsg.drawString(chan4s, 3, chan4.yi+chan.hi-3);
    } else if(type.equals("XYZ")) {
      offsg.drawString(chan1s, 3, chan.yi+chan.hi-3);
      chan2.fill3Dpk(offsg);
      knob2 = knob2.setx(pixelX2);
      knob2.fill3Dpk(offsg);
      offsg.drawString(chan2s, 3, chan2.yi+chan.hi-3);
      chan3.fill3Dpk(offsg);
      knob3 = knob3.setx(pixelX3);
      knob3.fill3Dpk(offsg);
      offsg.drawString(chan3s, 3, chan3.yi+chan.hi-3);
    } else if(type.equals("dP")) {
      offsg.drawString(chan1s, 3, chan.yi+chan.hi-3);
      chan2.fill3Dpk(offsg);
      knob2 = knob2.setx(pixelX2);
      knob2.fill3Dpk(offsg);
      offsg.drawString(chan2s, 3, chan2.yi+chan.hi-3);
    }
    // In signed mode the digit buttons are drawn first, and the value text is drawn twice, once as
    // a shadow and once in place.
    if(signed) {
      mksvrecs();
      offsg.setColor(Color.black);
      offsg.drawString(valueText, valueShadowX, valueShadowY);
      offsg.drawString(valueText, valueX, valueY);
      offsg.setColor(Color.yellow);
    }
    else {
      offsg.setColor(Color.yellow);
      offsg.drawString(valueText, valueX, valueY);
    }
    if (type.equals("Sa")) offsg.drawString(Sasv, selectedValueX, Sasvy);
    repaint();
  }

  /**
   * Formats `valueText`. In signed mode it is zero-padded to the width of the matching bound, then
   * prefixed with its sign.
   */
  void calcsv() {
    if (signed) {
      if (v>=0.0) {
        valueText = Te.Svo(v);
        char[] a = (valueText).toCharArray();
        String sul = Te.Svo(ul);
        char[] b = (sul).toCharArray();
        if (a.length < b.length) {
          // If `Te.Svo` gives "7" for `v` and "100" for `ul`, the padded text "0000000007" is cut
          // from index 9+(1-3)=7 to "007", giving "+007"; the nine-zero prefix covers gaps of up
          // to nine characters.
          valueText = "000000000" + valueText;
          valueText = valueText.substring(9 + (a.length-b.length));
        }
        valueText = "+" + valueText;
      }
      else {
        valueText = Te.Svo(Math.abs(v));
        char[] a = (valueText).toCharArray();
        String sll = Te.Svo(Math.abs(ll));
        char[] b = (sll).toCharArray();
        if (a.length < b.length) {
          valueText = "000000000" + valueText;
          valueText = valueText.substring(9 + (a.length-b.length));
        }
        valueText = "-" + valueText;
      }
    }
    else if(type.equals("K")) {
	// Mode 2 of button 3 shows `k.kh` instead of the formatted channels.
	if (rotindex[3] == 2) valueText = k.kh;
	else valueText = Te.Svo(k, 3);
    }
    else if(type.equals("dP")) {
	if (boxy) valueText = Te.Svo(dp, 5);
	else valueText = "(" + Te.Svo(dp.r, 3) + "," + Te.Svo(dp.t, 3) + ")";
    }        else if(type.equals("XYZ")) {
	valueText = Te.Svo(xyz, 3);
    }
    else valueText = Te.Svo(v);
    // Shows the string at the rounded index `v`.
    if (type.equals("Sa")) Sasv = svals[(int)(Math.rint(v))];
  }

  /**
   * The range becomes 0 to the last index, and `fender` re-clamps `v` into it.
   */
  public void setsvals(String[] svals) {
    this.svals = svals;
    ul = (double)(svals.length - 1);
    fender();
  }

  public void setname(String name) {
    this.name = name;
    fender();
  }

  /**
   * A stored "d" is normalized first, so `settype("r")` on a "d" slider only normalizes and
   * returns.
   */
  public void settype(String s) {
    if (type.equals("d")) type = "r";
    if (type.equals(s)) return;
    type = s;
    fender();
  }

  /**
   * Rebuilds through `slinit`, because the channel ranges and button 3 mode depend on `hsv`; no
   * new knob slots are claimed, since `initializing` is already false.
   */
  public void sethsv(boolean b) {
    if (b == k.hsv) return;
    k.hsv = b;
    slinit();
  }
    
  /**
   * Like the other scalar setters: it returns early on an equal value, otherwise `fender`
   * re-clamps and redraws.
   */
  public void setul(double d) {
    if (ul == d) return;
    ul = d;
    fender();
  }
    
  public void setll(double d) {
    if (ll == d) return;
    ll = d;
    fender();
   }
    
  public void setval(double d) {
    if (v == d) return;
    v = d;
    fender();
  }
    
  /**
   * Stores a copy, then `mkchan` reloads the channel values from it before redrawing.
   */
  public void setdp(dP a) {
    if (dp.eq(a)) return;
    dp = new dP(a);
    mkchan();
    fender();
  }
  public void setdpll(dP a) {
    if (dpll.eq(a)) return;
    dpll = new dP(a);
    mkchan();
    fender();
  }
  public void setdpul(dP a) {
    if (dpul.eq(a)) return;
    dpul = new dP(a);
    mkchan();
    fender();
  }

  public void setxyz(XYZ a) {
    if (xyz.eq(a)) return;
    xyz = new XYZ(a);
    mkchan();
    fender();
  }
  public void setxyzll(XYZ a) {
    if (vectorLow.eq(a)) return;
    vectorLow = new XYZ(a);
    mkchan();
    fender();
  }
  public void setxyzul(XYZ a) {
    if (vectorHigh.eq(a)) return;
    vectorHigh = new XYZ(a);
    mkchan();
    fender();
  }

  /**
   * Copies into the existing `K` through `sk`, then reloads the channels.
   */
  public void setk(K a) {
    if(k.eq(a)) return;
    k.sk(a);
    mkchan();
    fender();
  }
  public void setv(float f) {
    if (k.v == f) return;
    k.sv(f);
    mkchan();
    fender();
  }
  public void seth(float f) {
    if (k.h == f) return;
    k.sh(f);
    mkchan();
    fender();
  }
  public void sets(float f) {
    if(k.s == f) return;
    k.ss(f);
    mkchan();
    fender();
  }
  public void seta(int a) {
    if(k.a == a) return;
    k.a= a;
    mkchan();
    fender();
  }

  /**
   * For types other than `dP` and `XYZ` nothing is set, but the slider is still rebuilt and
   * redrawn.
   */
  public void setx(double d) {
    if (type.equals("dP")) {
	if (dp.x == d) return;
	else dp.setx(d);
    }
      else if (type.equals("XYZ")) {
	  if (xyz.x == d) return;
	  else xyz.setx(d);
    }
    mkchan();
    fender();
  }
  public void sety(double d) {
    if (type.equals("dP")) {
	if (dp.y == d) return;
	else dp.sety(d);
    }
      else if (type.equals("XYZ")) {
	  if (xyz.y == d) return;
	  else xyz.sety(d);
    }
    mkchan();
    fender();
  }
  public void setz(double d) {
    if(type.equals("XYZ")) {
	if (xyz.z == d) return;
	else xyz.setz(d);
    }
    mkchan();
    fender();
  }
  public void setr(double d) {
    if (dp.r == d) return;
    dp.setr(d);
    mkchan();
    fender();
  }
  public void sett(double d) {
    if (dp.t == d) return;
    dp.sett(d);
    mkchan();
    fender();
  }
  public void setr(int i) {
    if(type.equals("K")) {
      if(k.r == i) return;
      if (k.hsv) k.rgb2all();
      k.r = i;
    }
    mkchan();
    fender();
  }
  public void setg(int i) {
    if(k.g == i) return;
    if (k.hsv) k.rgb2all();
    k.g = i;
    mkchan();
    fender();
  }
  public void setb(int i) {
    if (k.b == i) return;
    if (k.hsv) k.rgb2all();
    k.b = i;
    mkchan();
    fender();
  }
  public void setrW(double d) {
    rW = d;
    mkchan();
    fender();
  }

  public void runSlTrig(String s) {
    te.runSlTrig(s);
  }

  /**
   * Writes one "name.property value" line per setting through `tta1`; the value and bounds lines
   * depend on the type, and hsv is written only for colors.
   */
  @Override
  void ed() {
    if(type.equals("K"))
      tta1(name + ".k " + Te.Svo(k));
    else if(type.equals("dP"))
      tta1(name + ".dp " + Te.Svo(dp));
    else if(type.equals("XYZ"))
      tta1(name + ".xyz " + Te.Svo(xyz));
    else tta1(name + ".v " + Te.Svo(v));
    tta1(name + ".type " + type);
    if(type.equals("i") || type.equals("r")) {
      tta1(name + ".ll " + Te.Svo(ll));
      tta1(name + ".ul " + Te.Svo(ul));
    } else if(type.equals("dP")) {
      tta1(name + ".dpll " + Te.Svo(dpll));
      tta1(name + ".dpul " + Te.Svo(dpul));
    } else if(type.equals("XYZ")) {
      tta1(name + ".xyzll " + Te.Svo(vectorLow));
      tta1(name + ".xyzul " + Te.Svo(vectorHigh));
    } else if(type.equals("Sa")) {
      tta1(name + ".svals " + Te.Svo(svals));
    }
    tta1(name + ".tl " + Te.Svo(tl));
    tta1(name + ".hostlp " + hostlp.name);
    tta1(name + ".sweepbegin " + Te.Svo(sweepbegin));
    tta1(name + ".sweepend " + Te.Svo(sweepend));
    tta1(name + ".sweepstep " + Te.Svo(sweepstep));
    tta1(name + ".sweepdelay " + Te.Svo(sweepdelay));
    tta1(name + ".sweepup " + Te.Svo(sweepup));
    tta1(name + ".edpos " + Te.Svo(edpos));
    if(type.equals("K"))
      tta1(name + ".hsv " + Te.Svo(k.hsv));
    tta1(name + ".save " + Te.Svo(save));
    tta1(name + ".rW " + Te.Svo(rW));
    tta1(name + ".layer " + hostlp.getkidlayer(name));
  }

  /**
   * `K` and `dP` buttons sit in a row starting 7 character widths from the left near the bottom.
   * `XYZ` and plain buttons start near 45% of the width, and plain ones are placed against
   * `fourty` rather than `height`.
   */
  void mkbuttons() {
	for(int i = 0; i < buga; i++) {
	    if (type.equals("K")) {
		buttons[i] = new Rec(6 + (7+i)*charWidth, height - (charWidth+5), charWidth-1,
				     (int)(2.0 + 1.1*charWidth),
				     new K(Color.yellow), new K(Color.yellow));
	    } else if (type.equals("dP")) {
		buttons[i] = new Rec(6 + (7+i)*charWidth, height - (charWidth+5), charWidth-1,
				     (int)(2.0 + 1.1*charWidth),
				     new K(Color.yellow), new K(Color.yellow));
	    } else if (type.equals("XYZ")) {
		int j = (int)(.45*rec.wi - buga/2);
		buttons[i] = new Rec(j + (i)*charWidth, height - (charWidth+5), charWidth-1,
				     (int)(2.0 + 1.1*charWidth),
				     new K(Color.yellow), new K(Color.yellow));
	    } else {
		int j = (int)(.45*rec.wi - buga/2);
		buttons[i] = new Rec(j + (2+i)*charWidth, fourty - (charWidth+5), charWidth-1,
				     (int)(2.0 + 1.1*charWidth),
				     new K(Color.yellow), new K(Color.yellow));
	    }
	}
  }
    
  /**
   * Lays out one green box above and one red box below each character of `valueText`, at a fixed
   * pitch of 8.939 pixels, in slots 10 and 30 onward so `testpmbuttons` can hit-test them.
   */
  void mksvrecs() {
    valueChars = valueText.toCharArray();
    double mw = 8.939;
    for(int i = 10; i < 10 + valueChars.length; i++) {
      buttons[i] = new Rec(6.0 + ((i-10)*mw), 3.0, mw, (int)(6.0 + mw),
			   new K(Color.green), new K(Color.green));
      buttons[i].fill3Dpk(offsg);
    }
    for(int i = 30; i < 30 + valueChars.length; i++) {
      buttons[i] = new Rec(6.0 + ((i-30)*mw), fourty - (mw + 5),  mw, (int)(6.0 + mw),
			   new K(Color.red), new K(Color.red));
      buttons[i].fill3Dpk(offsg);
    }
  }
    
  /**
   * Runs the whole sweep on the calling thread, and the loop bound allows one step past the end:
   * begin 0, end 1 and step 0.5 visit 0, 0.5, 1 and 1.5. `v` is left one step beyond the last
   * visited value.
   */
  void sweep() {
    if (sweepup) {
      v = sweepbegin;
      while (v <= sweepend + sweepstep) {
        sweepdo();
        v = v + sweepstep;
      }
    }
    else {
      v = sweepend;
      while (v >= sweepbegin - sweepstep) {
        sweepdo();
        v = v - sweepstep;
      }
    }
  }

  /**
   * The slider is redrawn on each step only when `sweepdelay` is at least 100; the trigger needs
   * `enabled` above 0.
   */
  void sweepdo() {
    if (sweepdelay >= 100.0) fender();
    if (enabled > 0) runSlTrig(name);
    if (sweepdelay > 0) te.schleep(sweepdelay);
  }

  /**
   * The first main button that contains the press point acts and ends the search; digit buttons
   * are checked only in signed mode.
   */
  boolean testbuttons() {
    boolean ret = false;
    for(int i = 0; i < buga; i++) {
      if(buttons[i].rect.contains(mp)) {
        ret = true;
        // The predecrement cycles `enabled` 2, 1, 0, then -1, which `setbutton0` wraps back to 2.
        if(i == 0) setbutton0(--enabled);
        else if(i == 1) firebutton1();
        else if(i == 2) setbutton2();
        else if(i == 3) setbutton3();
        return ret;
      }
    }
    if(signed) ret = testpmbuttons();
    return ret;
  }

    void setbutton0(int i) {
	enabled = i;
	if (enabled == -1) enabled = 2;
	if (enabled == 2) {
	    buttons[0].pk = new K(Color.yellow);
	} else if (enabled == 1) {
	    buttons[0].pk = new K(Color.yellow.darker());
	} else if (enabled == 0) {
	    buttons[0].pk = new K(Color.yellow.darker().darker());
	}
	fender();
    }

    /**
     * Clears `busy` and darkens the button until `mouseReleased`. The redraw, and the sweep when
     * sweep mode is on, are queued through `parent.newTeS`; otherwise the trigger fires directly.
     */
    void firebutton1() {
	busy = false;
	buttons[1].pk = new K(Color.yellow.darker());
	parent.newTeS(name + ".fender");
	if (sweep) {
	    parent.newTeS(name + ".sweep");
	} else if (enabled > 0) runSlTrig(name);
    }

    void setbutton2() {
	// Cycles 0, 1, 2, 3, back to 0.
	if (++rotindex[2] == 4) rotindex[2] = 0;
	setbutton2(rotindex[2]);
    }

    /**
     * Mode 1 takes effect through `mkchan`, which sets `signed`; modes 2 and 3 set the sweep and
     * position-edit flags.
     */
    void setbutton2(int i) {
	rotindex[2] = i;
	if (i == 2) sweep = true;
	else sweep = false;
	if (i == 3) edpos = true;
	else edpos = false;
	if(rotindex[2] == 0) buttons[2].pk = new K(Color.yellow);
	else if (rotindex[2] == 1) buttons[2].pk = new K(Color.cyan);
	else if (rotindex[2] == 2) buttons[2].pk = new K(Color.magenta);
	else if (rotindex[2] == 3) buttons[2].pk = new K(Color.blue);
	mkchan();
	parent.newTeS(name + ".fender");
    }

    void setbutton3() {
	// Cycles 0, 1, 2, back to 0.
	if (++rotindex[3] == 3) rotindex[3] = 0;
	setbutton3(rotindex[3]);
	mkchan();
	parent.newTeS(name + ".fender");
    }

    /**
     * Mode 0 selects HSV for colors and box mode for points; modes 1 and 2 clear them, and mode 2
     * also changes the color text in `calcsv`.
     */
    void setbutton3(int i) {
	rotindex[3] = i;
	if (i ==0)  {
	    buttons[3].pk = new K(Color.cyan);
	    if (type.equals("K")) k.hsv = true;
	    else if (type.equals("dP")) boxy = true;
	} else {
	    if (type.equals("K")) k.hsv = false;
	    else if (type.equals("dP")) boxy = false;
	    if(i == 1) buttons[3].pk = new K(Color.blue);
	    else if(i == 2) buttons[3].pk = new K(Color.green);
	}
    }

  /**
   * Pressing the digit at index 0 flips the sign. Any other digit steps by one, with carries or
   * borrows moving left across 9s or 0s. The sign character at index 0 stops the loop, so a carry
   * past the top digit lands on the sign character. Carries and borrows step over a '.'. If the
   * edited text does not parse, v keeps its old value.
   */
  boolean testpmbuttons() {
    boolean ret = false;
    for(int i = 0; i < valueChars.length; i++) {
      // Green buttons always raise the value: they increment the digit magnitude when `v` is
      // non-negative and decrement it when negative, so -0.5 becomes -0.4.
      if(buttons[10+i].rect.contains(mp)) {
        ret = true;
        if (v >= 0.0) {
          if (i==0) valueChars[0] = '-';
          else {
            int j = Character.getNumericValue(valueChars[i]);
            // Carry example: "+099" with index 3 pressed turns both 9s to 0, stops at the 0 at
            // index 1 and increments it, giving "+100".
            while (i > 0 && (j == 9 || valueChars[i] == '.')) {
              if (j == 9) valueChars[i] = '0';
              i--;
              j = Character.getNumericValue(valueChars[i]);
            }
            j++;
            char[] a = (Te.Svo(j)).toCharArray();
            valueChars[i] = a[0];
          }
        }
        else {
          if (i == 0) valueChars[0] = '+';
          else {
            int j = Character.getNumericValue(valueChars[i]);
            while (i > 0 && (j == 0 || valueChars[i] == '.')) {
              if (j == 0) valueChars[i] = '9';
              i--;
              j = Character.getNumericValue(valueChars[i]);
            }
            j--;
            char[] a = (Te.Svo(j)).toCharArray();
            valueChars[i] = a[0];
          }
        }
        valueText = new String(valueChars);
        try {
          // `parseDouble` accepts the leading sign, so "+100" gives 100.0 and "-007" gives -7.0.
          v = Double.parseDouble(valueText);
        } catch ( NumberFormatException e ) {}
        // `fender` clamps the parsed value, so stepping past `ul` or `ll` pins it to the bound.
        fender();
        if (enabled > 0) runSlTrig(name);
        return ret;
      }
    }
    for(int i = 0; i < valueChars.length; i++) {
      // Red buttons always lower the value, mirroring the green ones, with borrows turning 0s into
      // 9s.
      if(buttons[30+i].rect.contains(mp)) {
        ret = true;
        if (v < 0.0) {
          if (i == 0) valueChars[0] = '+';
          else {
            int j = Character.getNumericValue(valueChars[i]);
            while (i > 0 && (j == 9 || valueChars[i] == '.')) {
              if (j == 9) valueChars[i] = '0';
              i--;
              j = Character.getNumericValue(valueChars[i]);
            }
            j++;
            char[] a = (Te.Svo(j)).toCharArray();
            valueChars[i] = a[0];
          }
        }
        else {
          if (i == 0) valueChars[0] = '-';
          else {
            int j = Character.getNumericValue(valueChars[i]);
            while (i > 0 && (j == 0 || valueChars[i] == '.')) {
              if (j == 0) valueChars[i] = '9';
              i--;
              j = Character.getNumericValue(valueChars[i]);
            }
            j--;
            char[] a = (Te.Svo(j)).toCharArray();
            valueChars[i] = a[0];
          }
        }
        valueText = new String(valueChars);
        try {
          v = Double.parseDouble(valueText);
        } catch ( NumberFormatException e ) {}
        fender();
        // Like the up buttons, the down buttons fire the trigger only when enabled is above 0.
        if (enabled > 0) runSlTrig(name);
        break;
      }
    }
    return ret;
  }
    
    /**
     * These helpers delegate to `Te`, so rounding and formatting match the rest of the program.
     */
    static double rndto(double x, int nod) {
	return Te.rndto(x, nod);
    }
    static double rndto(double x) {
	return Te.rndto(x);
    }
    
    static String Svo(double d) {
	return Te.Svo(d);
    }

}
