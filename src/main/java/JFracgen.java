/*
 * Draws a fractal into the offscreen graphics of lc, one pixel at a time. prep must run first,
 * after the static parent is set: it registers the tunable values with te and fills the colour
 * table with random colours. FractalMaker then reads those values back through te, iterates z to z
 * squared plus (aval minus i times bval) for each pixel, and colours the pixel by how many steps z
 * stayed within magnitude 2. lc repaints after each column and once at the end.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public  class JFracgen {
    
// Variable Declarations
    public int x;
    public int y;
    public int xof;
    public int yof;
    public int w=400;
    public int h=400;
    public int n;
    
    public int iter=75;
    
    public int answer=0;

    /**
     * Sized iter+1, so each step count from 0 to iter has a colour; the size is fixed when the
     * object is built.
     */
    Color colors[] = new Color[iter+1];
    
    Thread runThread = null;


Graphics2D offsg; // that identifies the image currently being drawn

boolean please_stop=false;
static M parent;
LC lc;
Te te;
// Creates a new instance of JFracgen
    public JFracgen(LC lc) {
	this.lc=lc;
    }

    public void prep() { 
	te=parent.te;
	te.teS("aSl xinc xinc.type r xinc.v .001  xinc.ul 1");
	te.teS("aSl yinc yinc.type r yinc.v .001 yinc.ul 1");
	
	te.teS("aSl aval aval.type r aval.v .4 aval.ul 1");
	te.teS("aSl bval bval.type r bval.v .32 bval.ul 1");
	
	te.teS("aSl xinit xinit.type r xinit.v .2 xinit.ul 1");
	te.teS("aSl yinit yinit.type r yinit.v .4 yinit.ul 1");
	
	te.teS("aSl w w.ul 2000 w.v 400");
	te.teS("aSl h h.ul 2000 h.v 400");	

        for (int i=0; i<colors.length; i++) {
            int rv=(int)Math.floor(Math.random()*256);
            int gv=(int)Math.floor(Math.random()*256);
            int bv=(int)Math.floor(Math.random()*256);
            colors[i]=new Color(rv,gv,bv);
        }     
    }// end prep    

    double lookupDouble(String key){  return te.dlocordhg(key); }
    double xi=.001;
    double yi=.001;
    double aVal=.4;
    double bVal=.32;
    double xInit=.2;
    double yInit=.4;
    
    double nextRe;
    double nextIm;
    double mag;
    
    double magSq;
    double zx;
    double zy;

    double xStart;
    double yStart;
    
    public void FractalMaker()
    {       

	xi=lookupDouble("xinc");
	yi=lookupDouble("yinc");

	aVal=lookupDouble("aval");
	bVal=lookupDouble("bval");

	xInit=lookupDouble("xinit");
	yInit=lookupDouble("yinit");
	

	w = (int) lookupDouble("w");
	// Half the width and height, subtracted when drawing so the grid is centred on the origin of
	// offsg.
	xof=w/2;
	h=(int) lookupDouble("h");
	yof=h/2;

	offsg=lc.offsg;
	offsg.setColor(Color.red);   
        
	n=0;
        xStart=xInit;
        yStart=yInit;
        
       for(x=0; x<w; x++)
       {
            for(y=0; y<h; y++)
            {
                zx=xInit;
                zy=yInit;

                // n and answer must be zero on entry; they are reset after each pixel. With the
                // defaults, z starts at (0.2, 0.4), one step gives (0.28, -0.16) with magnitude
                // near 0.32, and n becomes 1.
                while(n<iter && answer==0)
                {
                    nextRe = zx*zx - zy*zy + aVal;
                    nextIm = 2*zx*zy - bVal;
                
                    magSq = nextRe*nextRe + nextIm*nextIm;
            
                    mag = java.lang.Math.sqrt(magSq);
                    
                    if(mag>2){answer=1;}
                    else{n++;}
                    
                    zx=nextRe;
                    zy=nextIm;    
                
                }
                 
                if(n>=0&&n<=75){
		    offsg.setColor(colors[n]);
		}

		// Equal endpoints make the line a single pixel.
		offsg.drawLine(x-xof,y-yof,x-xof,y-yof); // one pixel
                
                n=0;
                answer=0;
            
                // The start point steps by yinc down each column and, after the column, by xinc
                // across, so pixel (x, y) starts near (xinit + x*xinc, yinit + y*yinc).
                yInit=yInit+yi;
                              
            }//for y
		lc.myRepaint(); //paint completed column
                y=0;            
                xInit=xInit+xi;
                yInit=yStart;
                
        } // for x
	lc.myRepaint(); // paint the whole shebang
        
    } //public void FractalMaker
   
}//public class JFracgen
