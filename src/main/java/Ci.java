/*
 * A circle or ellipse shape built on Ellipse2D.Double, defined by centre cp and radii rx and ry.
 * com() derives r and the bounding frame from these, e.g. centre (10,20) with r = 5 gives loc
 * (5,15) and a 10x10 frame. Frame sizes are cast to int, so rx = 2.7 gives width 5. ed writes its
 * fields through parent.
 */
import java.awt.Dimension;
import java.awt.geom.Ellipse2D;

public class Ci extends Ellipse2D.Double {
    final static double PI = Math.PI, PIPI=2*PI, DR=PI/180, RD=360/(2*PI);
	static M parent;
    static Te te = M.te0;
    dP cp = new dP(0,0), cpb=new dP(0,0),
    loc;
	double pw=3, r, rx=100, ry=100;
    K fk= new K(60, 1, 1), pk= new K(120, 0, 0);

    public Ci() { com(); }
    /**
     * Shares the source's cp, fk and pk objects rather than copying them.
     */
    public Ci(Ci a) {cp=a.cp; rx=a.rx; ry=a.ry; r=a.r; fk=a.fk; pk=a.pk; pw=a.pw; com(); }
    public Ci(dP center, double r) {this.cp=new dP(center); rx=r; ry=r; com();}

    void com() {
        // r = -1 marks unequal radii.
        if(rx==ry) {r=rx;} else {r=-1;}
        loc = new dP(cp.x - rx, cp.y - ry);    
           setFrame(loc.p2d, new Dimension((int)(2*rx), (int)(2*ry)));
    }

    public void dofin() {
        try {finalize();} catch(Throwable fk)  {  };
    }
 
    public boolean eq(Ci a) {if(a.cp.eq(cp)&&a.rx==rx&&a.ry==ry) {return true;} else {return false;}}
    
    static void ed(Ci c, String n) {
    	tta1(n+".cp "+Te.Svo(c.cp));
    	tta1(n+".r "+Te.Svo(c.r));
		tta1(n+".rx "+Te.Svo(c.rx));
		tta1(n+".ry "+Te.Svo(c.ry));
		tta1(n+".pw "+Te.Svo(c.pw));
    	tta1(n+".pk "+Te.Svo(c.pk));
    	tta1(n+".fk "+Te.Svo(c.fk));
    }
    
    static void tta1(String fk) {parent.tta1(fk);}
	static void tta(String fk) {parent.tta(fk);}
  
	/**
	 * Compares only centre and r, so any two ellipses with unequal radii and the same centre
	 * match.
	 */
	static boolean eq(Ci a, Ci b) { if(a.cp.eq(b.cp)&&a.r==b.r) {return true;} else {return false;}}
	
}
