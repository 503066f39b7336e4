/*
 * A Swing window set up from a name, a Rec giving position and size, and flags for visibility and
 * for whether closing it ends the program. The constructor stores the owning M and its Te, then
 * init applies the settings, lays the content pane out left to right and registers the frame in
 * Te.LFh under its name.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFrame;

public class LF extends JFrame {
    
    Container cont;
    boolean eggit=false;
    boolean visi=true;
        
    java.awt.Color wheat=new java.awt.Color(190, 170, 120);
    
    K bk=new K(255, 255, 255, 255);
    
    String name;
    String title;
    
    Rec rec=new Rec(30.0, 30.0, 500.0, 400.0);
    
    Vector kids=new Vector();
    
    M parent;
    Te te;
    
    /**
     * Leaves parent null, so tta throws NullPointerException until it is set.
     */
    public LF() {}
   
    public LF(M aParent, String aName, Rec aRec, boolean aVisi, boolean aEggit, String aTitle) {
        super(aTitle);
        
        parent=aParent;
        title=aTitle;
        
        this.setBackground(Color.lightGray);
        
        te=parent.te;
        
        init(aName, aRec, aVisi, aEggit);
    }
    
    void init(String aName, Rec aRec, boolean aVisi, boolean aEggit) {
        name=aName;
        rec=aRec;
        visi=aVisi;
        eggit=aEggit;
        
        setVisible(visi);
        
        
        // With eggit, closing this window calls System.exit; otherwise only this frame is
        // disposed.
        if (eggit) {
            addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent W) {
                System.exit(0);
              }
            });
        }
        else {
            addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent W) {
                dispose();
              }
            });
        }
        
        setBackground(bk.c);
        // Replaces the title passed to super with the name, which is what is shown.
        setTitle(name);
        setLocation(rec.xi, rec.yi);
        setSize(rec.wi, rec.hi);
        
        cont=getContentPane();
        BoxLayout box=new BoxLayout(cont, javax.swing.BoxLayout.X_AXIS);        
        cont.setLayout(box);
        
        Te.LFh.put(name, (JFrame)this);
    }
    
    void tta(String message) {
        parent.tta(message);
    }
    
    public void dofin() {
        try {
            finalize();
        } catch (Throwable ex) {
        }
    }
    
}
