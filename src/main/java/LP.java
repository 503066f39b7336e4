/*
 * A Swing panel that registers itself by name in Te.LPh, attaches to one of four kinds of host
 * chosen by the hosttype string, and keeps its children as an ordered array of names. Each
 * constructor stores its host and calls comm(), which sizes the panel and has the host attach it.
 * placeallkids() resolves child names through the global Te tables and packallkids() stacks them
 * vertically. Drawing goes to an off-screen image whose graphics init() creates, so the rectangle
 * helpers do nothing until init() has run.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.JPanel;

class LP extends JPanel implements MouseListener,MouseMotionListener {
static final double PI=Math.PI,PIPI=Math.PI*2,DR=Math.PI/180,RD=180/Math.PI;
/**
 * Grid sizes are multiples of ten, which is 9 here, so twenty is 18, ninety is 81 and oneeighty is
 * 162.
 */
static int ten=9,twenty=ten*2,thirty=ten*3,fourty=ten*4,fifty=ten*5,sixty=ten*6,seventy=ten*7,eighty=ten*8,ninety=ten*9,hundred=ten*10,oneten=ten*11,onetwenty=ten*12,oneeighty=ten*18;
static boolean edlppos=false;
/**
 * Static, so one switch governs dragging for every LP at once.
 */
static boolean edpos=false;
Rec rec;
/**
 * body keeps the size that settl() reuses when only the position changes; rec is rebuilt from it.
 */
Rec body;
K pk=new K(Color.black);
K bk=new K(Color.white);
/**
 * Must be set before any LP is built, since every constructor reads parent.te.
 */
static M parent;
String name;String host;String hosttype;
double pw;
dP tl;
dP tldrgoff;
dP mp;dP md;dP mr;
Graphics2D onsg;
Graphics2D offsg;
BufferedImage offsimg;
int nextx=0;int nexty=0;
Te te;
Hashtable kidsh=new Hashtable();
/**
 * Slots 0 to nflayer-1 hold child names in layer order; the walks in packallkids and placeallkids
 * stop at the first null or empty slot.
 */
String[] kidsa=new String[1024];
int nflayer=0;

String pos; // This and next three are used by one or another kind of host
LP hostlp;LC hostlc;LScP hostlscp;LSpP hostlspp;

LP(){
	te=parent.te;
}

LP(String name,LSpP lspp,String pos,Rec rec){ // In the LSpP
	this.name=name;host=lspp.name;hostlspp=lspp;hosttype="LSpP";this.pos=pos;this.rec=rec;comm();
}

LP(String name,LScP lscp,Rec rec,K bk){ // In the LScP
	this.name=name;hostlscp=lscp;host=lscp.name;hosttype="LScP";this.rec=rec;this.bk=bk;comm();
}

LP(String name,LP lp,Rec rec,K bk){ // as a kid of another LP
	this.name=name;hostlp=lp;host=hostlp.name;hosttype="LP";this.rec=rec;this.bk=bk;comm();
}

LP(String name,LC lc,Rec rec,K bk){ // in a ctab
	this.name=name;hostlc=lc;host=lc.name;hosttype="LC";this.rec=rec;this.bk=bk;comm();
}

/**
 * The panel is put into Te.LPh, sized and bounded from rec, and rec is copied into body before the
 * host is asked to attach it at the next free layer.
 */
void comm(){
	Te.LPh.put(name,this);
	setPreferredSize(new Dimension(rec.wi,rec.hi));
	tl=new dP(rec.xi,rec.yi);
	body=new Rec(rec);
	attach();
	setBounds(rec.xi,rec.yi,rec.wi,rec.hi);
	te=parent.te;
	if(te==null)this.tta("te is null");
	setLayout(null);
	setBackground(bk.c);
	addMouseListener(this);
	addMouseMotionListener(this);
	Te.LPh.put(name,this);
}

/**
 * Forgets all children but leaves already added components in place until placeallkids() runs
 * again.
 */
void clearmost(){
	nextx=0;nexty=0;
	kidsh=new Hashtable();
	kidsa=new String[1024];
	nflayer=0;
}

/**
 * An unknown hosttype makes this a no-op.
 */
void attach(int l){
	if(hosttype.equals("LSpP"))
		hostlspp.setlayer(this,pos,l);
	else if(hosttype.equals("LScP"))
		hostlscp.setlayer(this,l);
	else if(hosttype.equals("LP"))
		hostlp.setkidlayer(name,l);
	else if(hosttype.equals("LC"))
		hostlc.setlayer(this,l);
}

void attach(){ // Attach to appropriate sort of layer
	if(hosttype.equals("LSpP"))
		hostlspp.setlayer(this,pos);
	else if(hosttype.equals("LScP"))
		hostlscp.setlayer(this);
	else if(hosttype.equals("LP"))
		hostlp.setkidlayer(name);
	else if(hosttype.equals("LC"))
		hostlc.setlayer(this);
}

/**
 * An unknown hosttype gives 0; for an LP host a missing name gives -1.
 */
int getlayer(){
	if(hosttype.equals("LSpP"))
		return hostlspp.getlayer(this);
	else if(hosttype.equals("LScP"))
		return hostlscp.getlayer(this);
	else if(hosttype.equals("LP"))
		return hostlp.getkidlayer(name);
	else if(hosttype.equals("LC"))
		return hostlc.getlayer(this);
	else return 0;
}

/**
 * Tables are checked in the order LPh, Buh, Menuh, Slh and the first match wins; unknown names
 * take no space. Kids 27 and 18 high get tops 0 and 27, leaving nexty at 45.
 */
void packallkids(){
	tta("LP.packallkids()");
	nexty=0;
	for(int i=0;kidsa[i]!=null && !kidsa[i].equals("");i++){
		if(Te.LPh.containsKey(kidsa[i])){
			LP a=(LP)Te.LPh.get(kidsa[i]);a.settl(new dP(0,nexty));nexty+=a.rec.hi;
		} else if(Te.Buh.containsKey(kidsa[i])){
			Bu a=(Bu)Te.Buh.get(kidsa[i]);a.settl(new dP(0,nexty));nexty+=a.rec.hi;
		} else if(Te.Menuh.containsKey(kidsa[i])){ // Menu
			Menu a=(Menu)Te.Menuh.get(kidsa[i]);a.settl(new dP(0,nexty));nexty+=a.rec.hi;
		} else if(Te.Slh.containsKey(kidsa[i])){ // Sl
			Sl a=(Sl)Te.Slh.get(kidsa[i]);a.settl(new dP(0,nexty));nexty+=a.rec.hi;
		}
	}
}

/**
 * Swing paints lower-index children over later ones, so kidsa[0] ends up on top.
 */
void placeallkids(){
	removeAll();
	for(int i=0;kidsa[i]!=null && !kidsa[i].equals("");i++){
		if(Te.LPh.containsKey(kidsa[i])){
			add((LP)Te.LPh.get(kidsa[i]));
		} else if(Te.Buh.containsKey(kidsa[i])){
			add((Bu)Te.Buh.get(kidsa[i]));
		} else if(Te.Menuh.containsKey(kidsa[i])){ // Menu
			add((Menu)Te.Menuh.get(kidsa[i]));
		} else if(Te.Slh.containsKey(kidsa[i])){ // Sl
			add((Sl)Te.Slh.get(kidsa[i]));
		}
	}
}

int getkidlayer(){
	return getkidlayer(name);
}

/**
 * Searches only the first nflayer slots and returns -1 when the name is absent.
 */
int getkidlayer(String kid){
	for(int i=0;i<nflayer;i++)if(kidsa[i].equals(kid))return i;
	return -1;
}

void setkidlayer(String kid){
	setkidlayer(kid,nflayer);
}

void setkidlayer(int l){
	setkidlayer(name,l);
}

void setkidlayer(){
	setkidlayer(name,nflayer);
}

/**
 * l is clamped to nflayer and -1 means remove. With [A,B,C], moving A to 2 gives [B,C,A];
 * inserting D at 1 gives [A,D,B,C]; removing B gives [A,C]. Removing an absent name returns early
 * because j and l are both -1. Every change re-adds the children through placeallkids().
 */
void setkidlayer(String kid,int l){
	int i,j;j=getkidlayer(kid);
	// l=layer to set, j= current layer, nflayer is 1 more than last layer
	if(l> nflayer )l= nflayer;
	if(j==l)return; // nothing to do
	if(l==nflayer){ // place on end
		if(j==-1){ // not already a kid
			kidsa[l]=kid;
			nflayer++;
		} else return; // already have at the end
	} else { // l not at end
		if(l==-1){ // remove kid
			for(i=j; i< nflayer; i++)
				kidsa[i]=kidsa[i+1];
			nflayer--;
		}else { // l!=-1 & l!= nflayer so we need to shuffle up or down
			if(j==-1){ // Shuffle up
				for(i=nflayer-1; i>=l; i--)
					kidsa[i+1]=kidsa[i];
				kidsa[l]=kid;
				nflayer++;
			} else {
				if(j<l){ // shuffle down
					for(i=j; i<l; i++) // remove kid,move up to slot freed by kid
						kidsa[i]=kidsa[i+1];
					kidsa[l]=kid;
				} else { // j>l shuffle up
					for(i=j; i>l;i--) // remove kid,move down to slot freed by kid
						kidsa[i]= kidsa[i-1];
					kidsa[l]=kid;
				}
			}
		}
	}
	placeallkids();
}

/**
 * nflayer is left as it was, so getkidlayer still searches the old count.
 */
void setkids(String[] a){
	kidsa=a;
}

/**
 * Builds a fresh off-screen image at rec's size, clears it to rec's fill colour, and reapplies pen
 * colour and width because the new graphics starts without them.
 */
void init(){
	onsg=(Graphics2D)this.getGraphics();
	if(offsimg!=null)
		offsimg.flush();
	offsimg=new BufferedImage(rec.wi,rec.hi,BufferedImage.TYPE_INT_RGB);
	if(offsimg==null)
		tta("offsimg is null");
	offsg=offsimg.createGraphics();
	tl=new dP(rec.xi,rec.yi);
	clearscreen();
	spk(pk);
	spw(pw);
}

static void setedpos(boolean b){
	edpos=b;
}

public void clearscreen(){
	fillRecbk(new Rec(0.0,0.0,rec.wi,rec.hi,rec.pk,rec.fk));
}

/**
 * p picks the pen colour over the fill colour; the pen colour is restored afterwards so later
 * draws default to it.
 */
synchronized void rRec(Rec r,Graphics2D g,boolean f,boolean p){
	if(g==null)return;

	if(p)rRec(r,g,f,r.pk);
	else rRec(r,g,f,r.fk);
}
		
synchronized void rRec(Rec r,Graphics2D g,boolean f,K k){
	if(g==null)return;

	g.setColor(k.c);
	if(f)g.fill(new Rectangle2D.Double(r.x, r.y, r.w, r.h));
	else g.draw(new Rectangle2D.Double(r.x, r.y, r.w, r.h));
	g.setColor(pk.c);
}

/**
 * The six wrappers differ only in fill versus outline and in taking the rectangle's fill colour,
 * pen colour or a given one.
 */
synchronized void fRecbk(Rec r){
	rRec(r,offsg,true,r.fk);
}

synchronized void fRecpk(Rec r){
	rRec(r,offsg,true,r.pk);
}

synchronized void fRec(Rec r, K k){
	rRec(r,offsg,true,k);
}

synchronized void dRecbk(Rec r){
	rRec(r,offsg,false,r.fk);
}

synchronized void dRecpk(Rec r){
	rRec(r,offsg,false,r.pk);
}

synchronized void dRec(Rec r, K k){
	rRec(r,offsg,false,k);
}

/**
 * Under an LP host only width follows the host and height stays. Other hosts except LC rebuild
 * when the size differs at the same x and y. Any rebuild goes through init() and so clears the
 * image.
 */
@Override
public void paintComponent(Graphics g){
	Rec newrec;
	if(!hosttype.equals("LC")){ // not a layer on a cTab
		if(hosttype.equals("LP")){ // If attached to another LP use container size
			if(hostlp.getSize().width!=body.wi){ // Don't do a major work-up if it stays the same
				body.setw(hostlp.getSize().width);
				rec.setw(hostlp.getSize().width);
				setSize(new Dimension(rec.wi,rec.hi));
				setBounds(rec.xi,rec.yi,rec.wi,rec.hi);
				init();
			}
		}else{ // Not LP - only event driven size changes matter so check for them
			newrec=new Rec(rec.x,rec.y,this.getSize());
			if(!rec.equals(newrec)){ // Redo if changed
				rec=newrec;
				init();
			}
		}
	}
	super.paintComponent(g); // Call the super class after size is (hopefully) set correctly so children are right
}

/**
 * Same effect as fRecbk but sets the colour on offsg directly.
 */
synchronized void fillRecbk(Rec r){
	if(offsg==null)return;
	offsg.setColor(r.fk.c);
	fillRec(r);
	offsg.setColor(pk.c);
}

synchronized void drawRecpk(Rec r){
	if(offsg==null)return;
	offsg.setColor(r.pk.c);
	drawRec(r);
	offsg.setColor(pk.c);
}

synchronized void drawRecbk(Rec r){
	if(offsg==null)return;
	offsg.setColor(r.fk.c);
	drawRec(r);
	offsg.setColor(pk.c);
}

synchronized void fillRecpk(Rec r){
	if(offsg==null)return;
	offsg.setColor(r.pk.c);
	fillRec(r);
	offsg.setColor(pk.c);
}

synchronized void fillRec(Rec r){
	if(offsg==null)return;
	offsg.fill(new Rectangle2D.Double(r.x,r.y,r.w,r.h));
}

synchronized void drawRec(Rec r){
	if(offsg==null)return;
	Rectangle2D.Double s=new Rectangle2D.Double(r.x,r.y,r.w,r.h);
	offsg.draw(s);
}

// Mouse handling section

@Override
public void mousePressed(MouseEvent e){
	mp=MEtodP(e);
	// The press point stays the drag anchor for the whole drag.
	tldrgoff=mp;
}

@Override
public void mouseDragged(MouseEvent e){
	int cx,cy;
	md=MEtodP(e);
	// Points are relative to this panel, so after a 45 step right the same pointer reads 45 less
	// and another step needs 45 more pixels. Upward the largest step is 27. A drag 50 right and 20
	// down gives cx 45 and cy 18.
	if(edpos){ // move the panel in steps while position editing is on
		cx=0;cy=0;
		if(md.x-tldrgoff.x>45)cx=45;
		else if(tldrgoff.x-md.x>45)cx=-45;
		// Vertical drags snap to 9, 18, 27 or 36 up or down depending on distance; less than 9
		// gives no move.
		if(md.y-tldrgoff.y>=36)cy=36;
		else if(md.y-tldrgoff.y>=27)cy=27;
		else if(md.y-tldrgoff.y>=18)cy=18;
		else if(md.y-tldrgoff.y>=9)cy=9;
		else if(md.y-tldrgoff.y<=-27)cy=-27;
		else if(md.y-tldrgoff.y<=-18)cy=-18;
		else if(md.y-tldrgoff.y<=-9)cy=-9;
		if(cx!=0||cy!=0){tl.ae(cx,cy);settl(tl);}
	}
}

@Override
public void mouseReleased(MouseEvent e){}

@Override
public void mouseClicked(MouseEvent e){}

@Override
public void mouseEntered(MouseEvent e){}

@Override
public void mouseExited(MouseEvent e){}

@Override
public void mouseMoved(MouseEvent e){
	MEtodP(e);
}

public void tta(String s){
	parent.tta(s);
}

static void tta1(String s){
	parent.tta1(s);
}

/**
 * For an LP host the kid list is updated too, which re-adds the remaining kids; hosts other than
 * LP and LSpP are left untouched, and the Te.LPh entry stays.
 */
public void dofin(){
	if(hosttype.equals("LP")){
		hostlp.remove(this);
		hostlp.setkidlayer(name,-1);
		hostlp.doLayout();
		hostlp.repaint();
	}
	if(hosttype.equals("LSpP")){
		hostlspp.detach(this);
		hostlspp.repaint();
	}
}

public dP MEtodP(MouseEvent e){
	return new dP(e.getPoint().x,e.getPoint().y);
}

// Set methods

synchronized void spk(K k){
	// init() reapplies this to each new off-screen graphics.
	pk=k;
	if(offsg!=null)offsg.setColor(pk.c);
}

synchronized void spw(double d){
	pw=d;
	if(offsg!=null)offsg.setStroke(new BasicStroke((float)pw));
}

/**
 * Keeps body's width and height, so a move never resizes the panel.
 */
public void settl(dP tl){
	this.tl=tl;
	rec=new Rec(tl.x,tl.y,body.wi,body.hi);
	setBounds(rec.xi,rec.yi,rec.wi,rec.hi);
	onsg=(Graphics2D)this.getGraphics();
}

/**
 * Writes position, host, the shared edpos flag and nexty through tta1.
 */
void ed(){
	tta1(name+".tl "+Te.Svo(tl));
	tta1(name+".host "+host);
	tta1(name+".edpos "+Te.Svo(edpos));
	tta1(name+".nexty "+Te.Svo(nexty));
}

/**
 * A scale of 100.0 draws the image as is. The y position is negated and the image height
 * subtracted, so an image 30 high at dp.yi -40 lands with its top at 10. It is drawn both
 * off-screen and straight to the screen graphics.
 */
public void drawImg(Img img, dP dp, double scale){
	Img imga=null;
	if(scale==100.0)imga=img;
	else imga=Img.scalelib(img,scale,scale);
	if(offsimg!=null)
		offsg.drawImage(imga, dp.xi, -imga.rec.hi-dp.yi, this);
	this.repaint();
	onsg=(Graphics2D)this.getGraphics();
	if(onsg!=null)onsg.drawImage(imga, dp.xi, -imga.rec.hi-dp.yi, this);
}

}
