/*
 * A JLabel whose text is its name; it keeps the owning M and its Te, registers itself in Te.LLh
 * under that name, and tta forwards messages to M.
 */
import java.awt.Dimension;

import javax.swing.JLabel;

public class LL extends JLabel {
    
    M parent;
    
    String name;
    Rec rec;
    
    Dimension size;
    
    Te te;
    
    public LL(M p, String aName) {
        super(aName);
            
        parent=p;
        
        te=parent.te;
        
        name=aName;
        size=new Dimension(0, 0);
        Te.LLh.put(name, (JLabel)this);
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
