/*
 * Draws a menu bar inside a host LP panel: a bar the width of the host with a text label and an
 * optional small button, or an image. Clicking the button expands the bar to the taller height and
 * raises its layer, and the next click collapses it back. A press or release that comes within
 * dtyme ms of the previous one is ignored. render paints onto the off-screen image and
 * paintComponent copies that image, first matching the width of the host. When LP.edpos is set,
 * dragging moves the bar in fixed steps; otherwise a drag fires the menu trigger named after the
 * menu. The font fields are static, so every Menu shares one font.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

public class Menu extends LP {
    int olayer=0;
    /**
     * tympa/tympb and tymra/tymrb hold the times of the previous and current press and release;
     * dtp and dtr are the gaps between them, compared with dtyme.
     */
    long tympa;
    long tympb;
    long tymra;
    long tymrb;
    long dtyme=300;
    long dtp=0;
    long dtr=0;
    /**
     * Set by a press outside the button, so that the following release skips the toggle and only
     * resets this flag.
     */
    boolean edok=false;
    CC cc;
    /**
     * Index of the current label in labels, also used as the open state: 0 means collapsed, and
     * the next valid press expands.
     */
    int i=0;
    int centery;
    boolean lb=false; 
    static FontMetrics ftm;
    static Font ft;    
    static int ftsize=10;
    static int ftstyle=ivoftstyle("plain");
    static String ftname="Default";
    Img img;
    /**
     * runMenuTrig acts only when this is above 1.
     */
    int enabled=2;
    Rec labelzutton = new Rec(5.0, 0.0, 18.0, 12.0, new K(Color.black), new K(240,240,0));
    dP labeldp;
    K ftk = new K(Color.yellow);
    String type;
    String [] labels;
    K [] ka;
    K [] kb;
    String label;
    String labelb;

    public Menu () {
    }
    
    /**
     * A topLeft of (-1000,-1000) means place the bar at the host's next free y, directly below the
     * previous child.
     */
    public Menu (String name, LP hostlp, String type, String [] labels, int index, boolean labelBesideButton, dP topLeft) {
        this.hostlp=hostlp;
        hosttype="LP";
        this.labels = labels;
        this.i = index;
        if(topLeft.eq(new dP(-1000,-1000))) { 
            this.tl=new dP(0,hostlp.nexty);
        } else {
            this.tl=topLeft;
        }
        body = new Rec(0.0, 0.0, hostlp.getSize().width, twenty, new K(220, 200, 150), new K(125, 50, 10));
        hostlp.nextx=0;
        rec=new Rec(topLeft.x, topLeft.y,body.wi, body.hi);
        labelcomm(name,type,labels[index],labelBesideButton);
    }
    
  /**
   * Registers the menu in Te.Menuh under its name and adds it to the host. It then moves the
   * host's nexty down by the bar height so the next child stacks below. The press and release
   * clocks start here, so the first click is measured from construction.
   */
  public void labelcomm(String name, String type,String label, boolean labelBesideButton) {
        this.name=name;
        this.label=label;
        host=hostlp.name;
        this.type=type;
        this.lb=labelBesideButton;           
        this.ftsize = 14;
        this.ftname = "Default";
        this.ftstyle = ivoftstyle("plain");
        labelzutton.sety(body.hi/2-labelzutton.hi/2); // centered vertically
        this.body=body;
        setlabeldp();
        te = parent.te;
        setBackground(body.fk.c);
        this.rec=new Rec(tl.x,tl.y,body.wi,body.hi);
        Te.Menuh.put(name,this);

        attach();
        setBounds(rec.xi, rec.yi, rec.wi, rec.hi);  // where the thing is on the canvas                     
        setLayout(null);
        addMouseListener(this);
        addMouseMotionListener(this);
        pw=1.0;
        init();
        onsg = (Graphics2D) getGraphics();
        setft(true);
        hostlp.nexty=hostlp.nexty+body.hi;
        hostlp.nextx=hostlp.nextx+body.wi;
        render();
        tympa=System.currentTimeMillis();
        tymra=tympa;
    }
    public void reset() {
        attach();
        addMouseListener(this);
        addMouseMotionListener(this);
        render();
    }
        @Override
        public void settl(dP topLeft){   // can change position in lp
        this.tl=topLeft;
        rec=new Rec(topLeft.x,topLeft.y,body.wi,body.hi);
        setBounds(rec.xi, rec.yi, rec.wi, rec.hi);  // where the thing is on the canvas
        onsg = (Graphics2D) getGraphics();
        render();
    }
       
    /**
     * With the label beside the button, the text starts 8 px right of the button; a button at x 5
     * and width 18 puts it at 31. Otherwise the text sits 8 px in from the left.
     */
    public void setlabeldp() {
        if (lb) {
            labeldp = new dP(labelzutton.xi+labelzutton.wi+8, body.hi/2+labelzutton.hi/2);
        } else {    // inside button on left
            labeldp = new dP(8, body.hi/2+ftsize/2-3);
        }
    }
    
    public void setlabel(String label, boolean labelBesideButton) {
        this.label = label;
        this.lb = labelBesideButton;
        setlabeldp();               
        render();
        hostlp.repaint();
    }
    @Override
    public void paintComponent(Graphics g) {
        // Tracks host resizes by rebuilding the bar at the new width before copying the off-screen
        // image.
        if(hostlp.getSize().width != body.wi) {
                body.setw( hostlp.getSize().width);
                rec.setw(hostlp.getSize().width);
                this.setSize(new Dimension(rec.wi,rec.hi));
                setBounds(rec.xi, rec.yi, rec.wi, rec.hi);  // where the thing is on the canvas                     
                init();
                render();
        }
        if(offsimg!=null) {
            g.drawImage(offsimg,0,0,this);
        } 
    } // paintComponent
    /**
     * An image takes precedence over the label, and the button is drawn only when the label is
     * beside it.
     */
    public void render() {
        if(img  !=  null) {
            drawImg(img);
        } else if (label!=null) {
            body.fill3Dfk(offsg);
            setft(true);           
            drawString(label,labeldp);
            if (lb) {
                labelzutton.fill3Dfk(offsg);      
            }
        }
        repaint();
    }
        static void schleep(long dt) {
                new Thread("main");
                try{Thread.sleep(dt);} catch (InterruptedException e) {}
        }
        @Override
        public void mousePressed(MouseEvent e) {
            mp=MEtodP(e);
            tldrgoff = mp;       // in case there is no dragging
            if(labelzutton.rect.contains(mp)) {
                tympb=System.currentTimeMillis();
                dtp=tympb-tympa;
                tympa=tympb;
                if(dtp < dtyme) {
                    return;
                } else {
                    if(i == 0) {spender();} else {surender();} 
                tta("Pressed"+" i:"+i);
                }
            } else {
                edok=true;
            }
        }
        @Override
        public void mouseDragged(MouseEvent e) {
                md = MEtodP(e);
                // Steps come from the offset between the current point and the press point.
                // Horizontal moves are ±45 px once the offset passes 45. Vertical moves snap to
                // 9-px steps, up to 36 down and 27 up. A drag of 50 right and 20 down gives (45,
                // 18).
                if(LP.edpos && edok) {
                    // Moves snap to steps: 45 px horizontally and 9 px vertically. A vertical
                    // drag of less than 9 px gives no move.
                    int cx=0, cy=0;
                    if (md.x - tldrgoff.x > 45.0) {
                        cx=45;
                    } else if (tldrgoff.x - md.x > 45.0) {
                        cx = -45;      
                    }
                    if (md.y - tldrgoff.y >= 36.0) {
                        cy=36;
                    } else if (md.y - tldrgoff.y >= 27.0) {
                        cy = 27;
                    } else if (md.y - tldrgoff.y >= 18.0) {
                        cy = 18;
                    } else if (md.y - tldrgoff.y >= 9.0) {
                        cy = 9;
                    } else if (md.y - tldrgoff.y <= -27.0) {
                        cy = -27;      
                    } else if (md.y - tldrgoff.y <= -18.0) {
                        cy = -18;      
                    } else if (md.y - tldrgoff.y <= -9.0) {
                        cy = -9;      
                    }
                    if(cx!=0 || cy!=0) {
                        tl.ae(cx,cy);
                        settl(tl);
                    }
                } else if (enabled > 1) {
                    runMenuTrig(name+"md");
		} 
       }
        @Override
        public void mouseReleased(MouseEvent e) {
                if(!edok ) {
                    tymrb=System.currentTimeMillis(); // check last date mouse released
                    dtr=tymrb-tymra;
                    tymra=tymrb;
                    if(dtr < dtyme) {
                        if(dtp > dtyme){swender();}
                        return;
                    } else {
                        if(i == 0) {i=1;} else {i=0;}
                        if(dtp > dtyme){swender();}
                        tta("Rel"+" i:"+i);
                    }
                }
            edok=false;
        }
        void swapk() {
                labelzutton.swapk();
                body.swapk();
        }
        void swender() {
                swapk();
                render();
        }
        /**
         * Saves the current layer so that surender can restore it.
         */
        void spender() {
                olayer=hostlp.getkidlayer(name);
                hostlp.setkidlayer(name,1);
                body = new Rec(0.0, 0.0, hostlp.getSize().width, ninety, new K(220, 200, 150), new K(125, 50, 10));
                swapk();
                rec=new Rec(tl.x,tl.y,body.wi,body.hi);
                setBounds(rec.xi, rec.yi, rec.wi, rec.hi); 
                init();
                render();
                hostlp.repaint();
        }
        void surender() {    
                hostlp.setkidlayer(name,olayer);
                body = new Rec(0.0, 0.0, hostlp.getSize().width, twenty, new K(220, 200, 150), new K(125, 50, 10));
                swapk();
                rec=new Rec(tl.x,tl.y,body.wi,body.hi);
                setBounds(rec.xi, rec.yi, rec.wi, rec.hi); 
                init();
                render();
                hostlp.repaint();
        }
        void seti(int i) {
                this.i=i;
                label=labels[i];
                render();
        }
        void setlabels(String [] labels) {
                this.labels = labels;
                i=0;
                label=labels[i];
                render();
        }
        /**
         * Forwards the trigger name, e.g. name+"md" on a drag, to the interpreter.
         */
        public void runMenuTrig(String s) {
            if(enabled > 1) {
                te.runMenuTrig(s);
            }
        }
        @Override
        void ed() {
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
                tta1(name+".layer "+hostlp.getkidlayer(name)); 
        } // ed
        void setfk(K ftk) {this.ftk = ftk;}
        
        public void drawString(String s,  dP topL) { // offscreen
          if(offsimg!=null) {
            offsg.setColor(labelzutton.fk.c);
            offsg.drawString(s,topL.xi,topL.yi);
          }
        }
        
                        
       public void drawImg(Img im) {    
           if(offsimg!=null) {
            offsg.drawImage(im,0,0, this);
           }
       }
                
       /**
        * Returns -1 for any name other than "bold" or "plain"; Svoftstyle maps the other way and
        * gives "unknown font style" for unrecognised values.
        */
       static int ivoftstyle(String fontstylename) {
            if(fontstylename.equals("bold")) {return Font.BOLD;} else if (fontstylename.equals("plain")) { return Font.PLAIN;} else return -1;
       }
       static String Svoftstyle(Font font) {return Svoftstyle(font.getStyle());}
       static String Svoftstyle(int fontstyle) {
            if (fontstyle == Font.BOLD) {return "bold";} else if (fontstyle == Font.PLAIN) { return "plain";} else return "unknown font style";
        }       
        void setftname(String ftname) {this.ftname=ftname;setft(false);}
        void setftstyle(String ftstylename) {ftstyle = ivoftstyle(ftstylename);setft(false);}
        void setftsize(double ftsize) {this.ftsize=(int) ftsize;setft(false);}
        void setft() {this.setFont(ft);}
        /**
         * Rebuilds the shared static font, and also applies it to the off-screen graphics only
         * when b is true.
         */
        void setft(boolean b) {
            ft = new Font(ftname,ftstyle,ftsize);
            if (b && (offsg!=null) ) offsg.setFont(ft); 
        }
}
