/*
 * A panel-hosted button that renders into an off-screen image in render() and copies it to screen
 * in paintComponent. Construction places it at the host's next free row or a given offset and
 * sizes the body to the host's width. labelcomm then registers it in Te.Buh, installs mouse
 * listeners and advances the host's nextx/nexty. Presses and releases on the small label square
 * fire triggers named after the button, with suffixes "mp", "mr", "md" or a label index, and
 * rotary types step through their labels on release. Presses outside the square let a drag move
 * the button in fixed steps while LP.edpos is set. The font fields are static, so every Bu shares
 * them.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

public class Bu extends LP {
	/**
	 * tympa/tympb hold the previous and current press times, and tymra/tymrb the release times.
	 * dtp and dtr are the gaps between them, and a gap under dtyme (300 ms) counts as a repeat.
	 */
	long tympa, tympb, tymra, tymrb, dtyme=300, dtp=0, dtr=0;
	/**
	 * Set when a press lands outside labelbutton. It enables edit-mode dragging and makes
	 * mouseReleased skip its trigger handling; every release clears it.
	 */
	boolean edok = false;
	CC cc;
	
	/**
	 * Index into labels of the label currently shown, advanced by rotary releases.
	 */
	int i=0, centery;
	boolean lb=false;
	static FontMetrics ftm;
    static Font ft;
    static int ftsize=10, ftstyle=ivoftstyle("plain");
    static String ftname="Default";
	Img img;
	int enabled=2; // triggers run only above 1
	/**
	 * The clickable square; swapk exchanges its colours to show the pressed state.
	 */
	Rec labelbutton = new Rec(5, 0, 22, 16, new K(Color.black), new K(240, 240,0));
	dP labeldp;
	K ftk = new K(Color.yellow);
	String type, label, labelb, labels[];
	K ka[], kb[];
	
	public Bu() {}
	
	public Bu(String name, LP hostlp, String type, String[] labels, int labelIndex, boolean labelOnButton, dP topLeftOffset) {
		this.hostlp=hostlp;
		hosttype="LP";
		this.labels=labels;
		this.i=labelIndex;
		// The offset (-1000,-1000) asks for automatic placement directly below whatever the host
		// has stacked so far.
		if (topLeftOffset.eq(new dP(-1000,-1000))) {
			this.tl = new dP(0, hostlp.nexty);
			}
		else {
			this.tl = topLeftOffset;
		}
		
		// "hugerotary" gets the taller body (sixty rather than thirty) and a larger label square.
		if (type.equals("hugerotary")) {
			body = new Rec(0, 0, hostlp.getSize().width, sixty, new K(220, 200,150), new K(125, 50,10));	
			labelbutton = new Rec(5, 0, 36, 24, new K(Color.black), new K(240, 240,0));		
		}
		else  {
			body = new Rec(0, 0, hostlp.getSize().width, thirty, new K(220, 200,150), new K(125, 50,10));			
		}
		hostlp.nextx=0;
		// Provisional; labelcomm rebuilds rec from tl.
		this.rec = new Rec(topLeftOffset.x, topLeftOffset.y, body.wi, body.hi);
		labelcomm(name, type, labels[labelIndex], labelOnButton);
	}
	
	public void labelcomm(String name, String type, String label, boolean labelOnButton) {
		this.name=name;
		this.label=label;
		host=hostlp.name;
		this.type=type;
		this.lb = labelOnButton;
		ftsize = 14;
		ftname = "Default";
		ftstyle = ivoftstyle( "plain");
		// Centres the square vertically, e.g. a body height of 30 and a square height of 16 give y
		// = 15 - 8 = 7.
		labelbutton.sety(body.hi/2 - labelbutton.hi/2);
		body = this.body;
		// labeldp depends on lb and ftsize, so it is computed only after both are set above.
		setlabeldp();
		te = parent.te;
		this.setBackground(body.fk.c);
		this.rec = new Rec(tl.x, tl.y, body.wi, body.hi);
		Te.Buh.put(name, this); attach();
		setBounds(this.rec.xi, this.rec.yi, this.rec.wi, this.rec.hi);
		setLayout(null);
		addMouseListener(this);
		addMouseMotionListener(this);
        // init() runs before setft(true) and render(), because setft applies the font only when
        // offsg exists.
        pw = 1.; init();
		onsg = (Graphics2D)getGraphics();
		setft(true);
		// Moves the host's stacking cursor so the next auto-placed widget lands right below this
		// one.
		hostlp.nexty+=body.hi;
		hostlp.nextx+=body.wi;
		render();
		// Seeding both timestamps with the construction time makes a click within 300 ms of
		// creation count as a repeat.
		tympa = System.currentTimeMillis(); tymra = tympa;
	}

	public void reset() {
		attach(); addMouseListener(this);addMouseMotionListener(this);
		render();
	}

	public void settl(dP tlD) {
		tl=tlD;
		this.rec = new Rec(tl.x, tl.y, body.wi, body.hi);
		setBounds(this.rec.xi, this.rec.yi, this.rec.wi, this.rec.hi);
		onsg = (Graphics2D)getGraphics();
		render();
	}

	/**
	 * With the square shown, text starts 8 px past it with its baseline at the square's bottom.
	 * Otherwise it starts at x = 8 with a baseline from ftsize, e.g. body 30 and ftsize 14 give 15
	 * + 7 - 3 = 19.
	 */
	public void setlabeldp() {
		if(lb) { labeldp = new dP(labelbutton.xi + labelbutton.wi+8, body.hi/2 + labelbutton.hi/2); }
		else {labeldp = new dP(8, body.hi/2 + ftsize/2-3);}
	}
	
	public void setlabel(String label, boolean labelOnButton) {
		this.label=label;
		this.lb=labelOnButton;
		setlabeldp();
		render();
		hostlp.repaint();
	}

	public void paintComponent(Graphics g) {        // Follow the host panel's width.
        // On a host resize, the body, rec and bounds take the new width and the image is rebuilt
        // and redrawn.
        if (hostlp.getSize().width != body.wi) {
            body.setw(hostlp.getSize().width);
            this.rec.setw(hostlp.getSize().width);
            this.setSize(new Dimension(this.rec.wi, this.rec.hi));
            this.setBounds(this.rec.xi, this.rec.yi, this.rec.wi, this.rec.hi);
            init();
			render();
        }
		if(offsimg != null) { g.drawImage(offsimg, 0, 0, this); }	}

	public void render() {
		// An image replaces the label drawing; with neither an image nor a label, only repaint
		// runs.
		if(img != null) {drawImg(img);}
		else if(label != null) {
			body.fill3Dfk(offsg);
			setft(true);
			drawString(label, labeldp);
			if(lb) {labelbutton.fill3Dfk(offsg);}
		}
		repaint();
	}

	static void schleep(long delayMillis) {
		new Thread("main");
		try { Thread.sleep(delayMillis); }
		catch (InterruptedException ee) { }
	}
	
	public void mousePressed(MouseEvent e) {
		mp = MEtodP(e);
		tldrgoff = mp;
		// Only presses on the square count as clicks. tympa updates before the debounce check, so
		// a rapid series of presses keeps being dropped.
		if(labelbutton.rect.contains(mp)) {
			tympb = System.currentTimeMillis();
			dtp = tympb - tympa; 
			tympa = tympb;
			if (dtp<dtyme) {return;}
			if(type.equals("momentary")) {
				runBuTrig(name+"mp");
				swender();}
			else if(type.equals("rotary")||type.equals("hugerotary")) {
				runBuTrig(name+"mp");
				swender();}
			else if(type.equals("chat")) {
				cc.mp();
				}
			else if(label!= null&&lb) {
				runBuTrig(name+"mp");
				swender();
			}
		}
		else {
			edok=true;
		}
	}

	public void mouseDragged(MouseEvent e) {
		md = MEtodP(e);
		// The drag offset from the press point is quantised: 45 px horizontally once it exceeds
		// 45, and 9 px steps vertically, e.g. 20 px down gives cy = 18.
		if(LP.edpos&&edok) {
			int cx=0, cy=0;
			if(md.x - tldrgoff.x > 45) {cx = 45;}
			else if(tldrgoff.x - md.x > 45) {cx = -45;}
			if(md.y - tldrgoff.y >= 36) {cy = 36;}
			else if(md.y - tldrgoff.y >= 27) {cy = 27;}
			else if(md.y - tldrgoff.y >= 18) {cy = 18;}
			else if(md.y - tldrgoff.y >= 9) {cy = 9;}
			else if(md.y - tldrgoff.y <= -27) {cy = -27;}
			else if(md.y - tldrgoff.y <= -18) {cy = -18;}
			else if(md.y - tldrgoff.y <= -9) {cy = -9;}
			
			if(cx!=0||cy!=0) {
				tl.ae(cx, cy);
				settl(tl);
			}
			
		} else {
			// Outside edit mode, every drag event posts name+"md".
			if(enabled>1) {runBuTrig(name+"md");}
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (!edok) {
			tymrb = System.currentTimeMillis();
			dtr = tymrb - tymra; 
			tymra = tymrb;
			// A too-quick release is dropped, but if its press was accepted (dtp over 300) the
			// colours are still swapped back so the button does not stay drawn as pressed.
			if (dtr<dtyme) {
				if (dtp>dtyme) {swender();}
				return;}
			if(type.equals("momentary")) {
				runBuTrig(name+"mr"); runBuTrig(name);	
				if (dtp>dtyme) {swender();}
			}
			else if(type.equals("rotary")||type.equals("hugerotary")) {
				// Wraps around, e.g. with three labels i goes 0, 1, 2, 0. Triggers then fire in
				// the order name+"mr", name+index, plain name.
				i++;
				if(i==labels.length) {i=0;}
				label=labels[i];
				runBuTrig(name+"mr"); runBuTrig(name+i); runBuTrig(name);
				if (dtp>dtyme) {swender();}
			}
			else if(type.equals("chat")) {
				cc.mr();
			}
		}
		edok=false;
	}
	
	void swapk() {
		// Swapping twice restores the original colours, so press and release swaps pair up.
		labelbutton.swapk();
		body.swapk();
	}
	
	void swender() {
		swapk();
		render();
	}
	
	void seti(int ji) {
		// Re-selecting the current index does nothing.
		if(i==ji) {return;}
		i=ji;
		label=labels[i];
		render();
		tta("i:"+i+" ji:"+ji+" new label:"+label);
	}

	void setlabel(String s) {
		label=s;
		// Also overwrites the stored entry so rotary cycling keeps the new text.
		labels[i]=s;
		render();
	}

	void setlabels(String s[]) {
		labels=s;
		i=0;
		label=labels[i];
		render();
	}
	
	public void runBuTrig(String postedBuTrig) {
		// Every trigger from this class funnels through here to te.
		if(enabled>1) {te.runBuTrig(postedBuTrig);}
	}

	void ed() {
		// Writes settings as "name.property value" lines, with the font lines only for labelled
		// buttons.
		tta1(name+".type "+type);
		tta1(name+".tl "+Te.Svo(tl));
		tta1(name+".labels "+Te.Svo(labels));
		tta1(name+".i "+Te.Svo(i));
		if(label!=null) {
			tta1(name+".ftname "+ftname);
			tta1(name+".ftstyle "+Svoftstyle(ftstyle));
			tta1(name+".ftsize "+ftsize);
		}
		tta1(name+".edpos "+Te.Svo(LP.edpos));
	}

	void setfk(K ftk) {
		this.ftk = ftk;
	}
	
	public void drawString(String s, dP point) {
		if(offsimg!=null) {
			// Text takes the label square's fill colour, not ftk.
			offsg.setColor(labelbutton.fk.c);
			offsg.drawString(s, point.xi, point.yi);
		}
	}

	public void drawImg(Img img) {
		if(offsimg != null) { offsg.drawImage(img, 0, 0, this); }
	}
	
	static int ivoftstyle(String s) {
		// Maps "bold" to 1 and "plain" to 0, matching Font.BOLD and Font.PLAIN, and anything else
		// to -1; Svoftstyle maps back.
		if(s.equals("bold")) {return 1;} else if (s.equals("plain")) {return 0;}
			else {return -1;}
		}
		
		static String Svoftstyle(Font font) {return Svoftstyle(font.getStyle());}
		static String Svoftstyle(int Int) {
			if(Int==1) {return "bold";} else if (Int==0) {return "plain";}
				else {return "unknown font style";}
		}
		/**
		 * These change the shared static font and call setft(false), so offsg gets the new font at
		 * the next render.
		 */
		void setftname(String s) {ftname = s; setft(false);}
		void setftstyle(String s) {ftstyle = ivoftstyle(s); setft(false);}
		void setftsize(double d) {ftsize = (int) d; setft(false);}
		
		void setft() {setFont(ft);}
		
		void setft(boolean b) {
		   ft = new Font(ftname, ftstyle, ftsize);
			   if(b&&offsg!=null) {offsg.setFont(ft);}
		   }
	   
	}
