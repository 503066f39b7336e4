/*
 * A split pane that sets its orientation, divider and resize weight from constructor arguments and
 * registers itself by name through Te.LSpPh. It can be added to an LF's content pane or placed on
 * one side of another LSpP. Every divider move goes through divlib, which saves the old location
 * in ldl so that ret can go back to it. attach and setlayer put LP panels on a named side, and ed
 * reports the pane's state through the parent's tta1.
 */
import java.util.Hashtable;

import javax.swing.JSplitPane;

class LSpP extends JSplitPane
{

	Te te;
	M parent;
	K bk = new K(120.0, 1.0, 1.0, 55.0);
	String name;
	String host = "";
	String hosttype = "";
	String ori = "horz";
	String pos;
	dP s = new dP(400, 400);
	/**
	 * Divider location from just before the latest divlib call; it is 0 until divlib first runs.
	 */
	int ldl = 0;
	double div = 0.5;
	double rsw = 0.5;
	LSpP lspp;
	LC lc;
	Hashtable kidstrh = new Hashtable();
	String[] kidsbla = new String[32];
	/**
	 * Layer numbers for setlayer(LP,String): top and right use nflayertr, every other side uses
	 * nflayerbl; each starts at 1 and goes up after use.
	 */
	int nflayertr = 1;
	int nflayerbl = 1;


	public LSpP()
	{
	}


	public LSpP(M p, String n, String o, double div, double rsw)
	{
		hosttype = "other";

		init(p, n, o, div, rsw);

	}


	public LSpP(M p, String n, LF lf, String o, double div, double rsw)
	{
		init(p, n, o, div, rsw);

		this.host = lf.name;
		hosttype = "LF";

		lf.getContentPane().add(this);
		lf.validate();

	}

	public LSpP(M p, String n, LSpP lspp, String pos, String o,  double div, double rsw)
	{
		this.lspp = lspp;
		this.pos = pos;
		init(p, n, o, div, rsw);

		// Only exact names match; JSplitPane treats top as left and bottom as right. Any other pos
		// leaves this pane unplaced, but host and hosttype are still set.
		if(pos.equals("top")){
			lspp.setTopComponent(this);
		}

		if(pos.equals("bottom")){
			lspp.setBottomComponent(this);
		}


		if(pos.equals("right")){
			lspp.setRightComponent(this);
		}
		if(pos.equals("left")){
			lspp.setLeftComponent(this);
		}

		this.host = lspp.name;
		hosttype = "LSpP";

	}


	public void init(M p, String n, String o, double div, double rsw)
	{

		this.setOpaque(false);

		this.parent = p;
		this.te = this.parent.te;
		this.name =  n;
		this.ori = o;
		this.div = div;
		this.rsw = rsw;

		Te.LSpPh.put(name, this);


		// An ori other than horz or vert keeps the default orientation, yet ed then measures it
		// along the height.
		if(ori.equals("horz"))
		{
			this.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		}
		else  if(ori.equals("vert"))
		{
			this.setOrientation(JSplitPane.VERTICAL_SPLIT);
		}
		this.setOneTouchExpandable(true);
		this.setResizeWeight(rsw);
		this.setDiv(div);

		Te.LSpPh.put(name, this);

	}


	dP getSize(int mode){

		// mode is ignored; the current width and height are copied into the cached s.
		return s = new dP(this.getSize().getWidth(), this.getSize().getHeight());

	}

	void setDiv(double d){

		divlib(d);

	}

	/**
	 * Takes a percentage: 25 becomes 0.25, a proportional position.
	 */
	void setDivpc(double d){
		divlib(d / 100.0);
	}


	void ret(){
		this.setDividerLocation(ldl);
	}

	void max(){

		divlib(1.0);

	}
	void min(){

		divlib(0.0);

	}

	// values above 1.0 are pixel locations, others are proportional
	void divlib(double d){

		// Saved before the move, so both ret and JSplitPane's last divider location can return to
		// it.
		this.ldl = this.getDividerLocation();
		this.setLastDividerLocation(ldl);

		// For example, 250.0 puts the divider at pixel 250, while 0.3 puts it at 30 percent.
		if(d > 1.0){
			this.setDividerLocation( (int)d);
		}
		else{
			this.setDividerLocation(d);
		}

	}

	void dofin(){
		// Only a pane nested in another LSpP removes itself; any other host is left as is.
		if(hosttype.equals("LSpP")) 	{

			lspp.remove(this);
			lspp.doLayout();
			lspp.repaint();

		}
	}

	void doLCnull(){

		lc=null;
	}



	void attach(LP lp, String pos, int l){

		setlayer(lp,  pos, l);

		if(pos.equals("left")){
			this.setLeftComponent(lp);
		}

		if(pos.equals("right")){
			this.setRightComponent(lp);
		}


		if(pos.equals("top")){
			this.setTopComponent(lp);
		}

		if(pos.equals("bottom")){
			this.setBottomComponent(lp);
		}

	} // attach



	void attach(LP lp, String pos){

			setlayer(lp, pos);

		if(pos.equals("left")){
			this.setLeftComponent(lp);
		}

		if(pos.equals("right")){
			this.setRightComponent(lp);
		}

		if(pos.equals("top")){
			this.setTopComponent(lp);
		}

		if(pos.equals("bottom")){
			this.setBottomComponent(lp);
		}

	} // attach




void detach(LP lp){

		this.remove(lp);

	}


	// places the panel at the position p
	void setlayer(LP lp, String p, int l){

		if(p.equals("left")){
			this.setLeftComponent(lp);
		}

		if(p.equals("right")){
			this.setRightComponent(lp);
		}


		if(p.equals("top")){
			this.setTopComponent(lp);
		}

		if(p.equals("bottom")){
			this.setBottomComponent(lp);
		}


	}

	void setlayer(LP lp, String p){

		// Example: with nflayerbl at 1, "left" gets layer 1 and nflayerbl becomes 2.
		if(!p.equals("top") && !p.equals("right")){
			setlayer(lp,  p, nflayerbl++);
		}
		else{
			setlayer(lp,  p, nflayertr++);
		}

	}

		// always reports a fixed layer
		int getlayer(LP lp){

		int i = 42;

	return(i);
	}


	public void tta(String s){

		parent.tta(s);

	}

	public void tta1(String s){

		parent.tta1(s);

	}

	void ed(){

		double divpc = 0;

		dP dp = getSize(1);


		// div now holds the pixel location, not the proportion it was built with.
		div = getDividerLocation();
		int ds = this.getDividerSize();

		if(ori.equals("horz"))
		{
			// Example: width 410, divider size 10 and location 200 give 100 * 200 / 400 = 50.
			divpc = 100 * div / (dp.x - ds);
		}
		else
		{
			divpc = 100 * div / (dp.y - ds);
		}


		tta1(name + ".name " + name);
		tta1(name + ".host " + host);
		tta1(name + ".hosttype " + hosttype);


		tta1(name + ".div " + div);
		tta1(name + ".divpc " + divpc);


	}


	}
