/*
 * Text area that sits in a new LScP scroll pane, placed in an LSpP split pane at the side named by
 * pos, and is registered by name in Te.TAh. Construction always runs tacom and then init, which
 * binds Enter and adds this area as its own key and mouse listener. On each key release,
 * keyReleased finds the line that holds carposold and stores its bounds in pre10, lastj and
 * terpstr. Enter or F11 on that line passes it to preTerp, and other keys go to tree, which reads
 * the same fields and the last three key codes. The static parent is shared by every instance, so
 * the static tta helpers write to the ta of whichever M the latest tacom received.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;
import javax.swing.text.TextAction;

class TA extends JTextArea implements KeyListener, MouseMotionListener, MouseListener {
    /**
     * Index just past the last newline before carposold, so the start of the current line; it is 0
     * on the first line.
     */
    int pre10 = 0;
    int lastj = 0;
    CC cc;
    Font ft;
    int ftsize;
    int ftstyle;
    String ftname;
    Action[] actions;
    Action caretdown;
    Action caretbeginline;
    Dimension size = new Dimension(0, 0);
    String terpstr = "";
    String terpstrold = "";
    String pos = "";
    /**
     * Caret position saved after the previous key or mouse press; keyReleased uses it, not the
     * current caret, to choose the line it works on.
     */
    int carposold = 0;
    int carpos;
    /**
     * kc0 is the key just released, and kc1 and kc2 are the two before it, so tree can detect
     * two-key sequences such as F12 F12.
     */
    int kc0;
    int kc1 = 0;
    int kc2 = 0;
    /**
     * Caret position saved by rcp and restored by scp().
     */
    int carposmemory = 0;
    char keychar;
    char[] ca2;
    char[] chararray;
    URL codebase;
    static M parent;
    Te te;
    dP s = new dP(300, 500);
    String name = "none";
    String host = "nohost";
    boolean gbd = false;
    K fk;
    K bk;
    K ck;
    int lastcarpos = 0;
    /**
     * When false, Enter inserts its newline at carposold, F3 and F4 call ZZ instead of inserting
     * lines, and F2 does nothing.
     */
    boolean tecon = true;
    LSpP lspp;
    LScP lscp;
    Rec lscprec;

    public TA(M p, String n, LSpP lspp, String pos, boolean tecon, Rec lscprec, K fk, K bk, K ck) {
        this.fk = fk;
        this.bk = bk;
        this.ck = ck;
        setForeground(this.fk.c);
        setCaretColor(this.ck.c);
        setBackground(this.bk.c);
        tacom(p, n, lspp, pos, lscprec, tecon);
    }

    public TA(M p, String n, LSpP lspp, String pos, boolean tecon) {
        // Default colours built from K values; the layout Rec is made from 0, 0, 600, 200.
        fk = new K(10.0, 0.0, 0.0, 255.0);
        bk = new K(225.0, 200.0, 150.0, 255.0);
        ck = new K(20.0, 0.0, 0.0, 255.0);
        setForeground(fk.c);
        setCaretColor(ck.c);
        setBackground(bk.c);
        tacom(p, n, lspp, pos, new Rec(0.0D, 0.0D, 600.0D, 200.0D), tecon);
    }

    /**
     * Shared setup for both constructors; pos values other than top, bottom, right or left leave
     * the scroll pane out of the split pane.
     */
    public void tacom(M p, String n, LSpP lspp, String pos, Rec lscprec, boolean tecon) {
        parent = p;
        // Reads te from the parent just assigned, so the static parent must be set first.
        te = parent.te;
        this.lspp = lspp;
        this.name = n;
        this.pos = pos;
        this.tecon = tecon;
        this.lscprec = lscprec;
        this.host = lspp.name;
        this.lscp = new LScP(parent, this.name + "lscp", lscprec);
        this.lscp.getViewport().add(this);
        if (pos.equals("top")) {
            lspp.setTopComponent(this.lscp);
        }
        if (pos.equals("bottom")) {
            lspp.setBottomComponent(this.lscp);
        }
        if (pos.equals("right")) {
            lspp.setRightComponent(this.lscp);
        }
        if (pos.equals("left")) {
            lspp.setLeftComponent(this.lscp);
        }
        Te.TAh.put(this.name, this);
        init();
    }

    /**
     * Detaches this area from its scroll pane and the scroll pane from the split pane, then lays
     * out and repaints the split pane.
     */
    public void dofin() {
        lscp.remove(this);
        lspp.remove(lscp);
        lspp.doLayout();
        lspp.repaint();
    }

    public void initb() {
    }

    /**
     * Returns -1 for any unrecognised string, and setftstyle passes that value on to Font.
     */
    static int ivoftstyle(String s) {
        if (s.equals("bold")) {
            return Font.BOLD;
        } else if (s.equals("plain")) {
            return Font.PLAIN;
        } else if (s.equals("italic")) {
            return Font.ITALIC;
        } else {
            return (-1);
        }
    }

    static String Svoftstyle(Font f) {
        return Svoftstyle(f.getStyle());
    }

    /**
     * Any value other than bold or plain, italic included, gives "unknown font style".
     */
    static String Svoftstyle(int i) {
        if (i == Font.BOLD) {
            return "bold";
        } else if (i == Font.PLAIN) {
            return "plain";
        } else {
            return "unknown font style";
        }
    }

    void setftname(String ftname) {
        this.ftname = ftname;
        setft();
    }

    void setftstyle(String s) {
        ftstyle = ivoftstyle(s);
        setft();
    }

    void setftsize(double d) {
        // Truncates toward zero, so 15.9 becomes 15.
        ftsize = (int) d;
        setft();
    }

    /**
     * Every font setter calls this, so a change to name, style or size takes effect immediately.
     */
    void setft() {
        ft = new Font(ftname, ftstyle, ftsize);
        setFont(ft);
    }

    void fk(K k) {
        this.fk = k;
        setForeground(this.fk.c);
    }

    void ck(K k) {
        this.ck = k;
        setCaretColor(this.ck.c);
    }

    void bk(K k) {
        this.bk = k;
        setBackground(this.bk.c);
    }

    void init() {
        int i;
        ftsize = 15;
        ftname = "Default";
        ftstyle = ivoftstyle("plain");
        this.setft();
        setEditable(true);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setLineWrap(false);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        getCaret().setBlinkRate(500);
        size = new Dimension(500, 300);
        Rectangle rect = new Rectangle(0, 0, 500, 500);
        scrollRectToVisible(rect);
        // Finds the editor's built-in caret-down and caret-begin-line actions by their
        // Action.NAME, so the Enter binding below can call them.
        actions = this.getActions();
        for (i = 0; i < actions.length; i++) {
            if (((String) actions[i].getValue(Action.NAME)).equals("caret-down")) {
                caretdown = actions[i];
            } else if (((String) actions[i].getValue(Action.NAME)).equals("caret-begin-line")) {
                caretbeginline = actions[i];
            }
        }
        Keymap km = this.getKeymap();
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Enter moves the caret to the start of the next line instead of inserting a newline
        Action act = new TextAction("Ctrl-Z") {
            public void actionPerformed(ActionEvent e) {
                caretdown.actionPerformed(null);
                caretbeginline.actionPerformed(null);
            }
        };
        km.addActionForKeyStroke(ks, act);
        requestFocus();
    }

    void ct() {
        this.replaceRange("", 0, this.getText().length());
    }

    /**
     * Appends to parent.ta, which need not be this area.
     */
    static void tta(String s) {
        ttancr(s + "\n");
    }

    static void ttancr(String s) {
        parent.ta.append(s);
    }

    void carettoend() {
        // Also resets carposold, so the next key release works on the last line.
        carposold = this.getText().length();
        this.setCaretPosition(carposold);
    }

    int rcp() {
        // Returns the caret position and also stores it for a later scp().
        return carposmemory = this.getCaretPosition();
    }

    void scp() {
        this.setCaretPosition(carposmemory);
    }

    void scp(int i) {
        this.setCaretPosition(i);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        kc0 = e.getKeyCode();
        keychar = e.getKeyChar();
        // Read on release, after the key has already acted, so Enter has moved the caret here
        // through its keymap binding.
        carpos = this.getCaretPosition();
        int carposorg = carpos;
        chararray = this.getText().toCharArray();
        terpstr = "";
        pre10 = 0;
        lastj = 0;
        int post10 = 0;
        int i = 0;
        // The text can shrink after carposold was saved, for example when F12 clears it, so
        // carposold is clamped before it is used as an index.
        if (carposold > chararray.length) {
            carposold = chararray.length;
        }
        // Example: with text "ab\ncd" and carposold 4, the newline at index 2 gives pre10 3, and
        // the loop below collects "cd" with lastj 4.
        for (int j = 0; j < carposold; j++) {
            if (chararray[j] == '\n') {
                pre10 = j + 1;
            }
        }
        // terpstr collects that line up to its newline, and lastj is the index of its last
        // character. On an empty line lastj stays at pre10 - 1.
        lastj = pre10 - 1;
        for (int j = pre10; j < chararray.length; j++) {
            if (chararray[j] == '\n') {
                post10 = j;
                break;
            }
            terpstr = terpstr + chararray[j];
            lastj = j;
        }
        // post10 stays 0 when no newline follows the line (or that newline is at index 0); there
        // Enter (10) or F11 (122) appends a newline at the end and inserts one at carpos, then
        // passes the line to preTerp.
        if ((post10 == 0) && ((kc0 == 10) || (kc0 == 122))) {
            this.append("\n");
            this.insert("\n", carpos);
            this.setCaretPosition(carpos);
            preTerp(terpstr);
        } else {
            if (kc0 == 10) {
                if (tecon) {
                    this.insert("\n", carpos);
                    this.setCaretPosition(carpos);
                } else {
                    this.insert("\n", carposold);
                    this.setCaretPosition(carposold + 1);
                }
                preTerp(terpstr);
            } else {
                // Every other key goes to tree and then shifts the key history, so kc0 is 0 once
                // the event is handled.
                tree();
                kc2 = kc1;
                kc1 = kc0;
                kc0 = 0;
                carposold = this.getCaretPosition();
            }
        }
    }

    void tree() {
        tree(kc0, kc1, kc2);
    }

    // Key codes 113..123 are the function keys F2..F12
    void tree(int a, int b, int c) {
        // Sets the history from the arguments, so the recursive calls below can reset it.
        kc0 = a;
        kc1 = b;
        kc2 = c;
        // F12 after F12 calls parent.newTeS("lMeth") and clears the history; any other key after
        // F12 is rerun with the history cleared, so F12 then F10 acts as a plain F10.
        if (kc1 == 123) {
            if (kc0 == 123) {
                parent.newTeS("lMeth");
                tree(0, 0, 0);
            } else {
                tree(kc0, 0, 0);
            }
        } else if (kc0 == 123) {
            this.replaceRange("", 0, this.getText().length());
        } else if (kc0 == 122) {
            // F11 removes everything from the start of the current line to the end of the text.
            this.insert("\n", carpos);
            this.replaceRange("", pre10, this.getText().length());
        } else if (kc0 == 121) {
            // F10 removes pre10 through lastj but keeps the newline; in the example above it
            // removes "cd".
            this.replaceRange("", pre10, 1 + lastj);
        } else if (kc0 == 118) {
            refdocs();
        } else if (kc0 == 117) {
            // F6 sends terpstrold, the last string passed to preTerp, again.
            this.preTerp(terpstrold);
        } else if (kc0 == 116) {
            // F5 also gets through preTerp's last branch when tecon is false, because that branch
            // checks kc0 for 116.
            this.preTerp(terpstr);
            this.setCaretPosition(carposold);
        } else if (kc0 == 115) {
            if (tecon) {
                // F4 inserts an empty line above the current one and puts the caret on it.
                this.insert("\n", pre10);
                this.setCaretPosition(pre10);
            } else {
                ZZ(0);
            }
        } else if (kc0 == 114) {
            if (tecon) {
                // F3 inserts a newline after the line's last character; lastj + 2 is the start of
                // the new line.
                this.insert("\n", 1 + lastj);
                this.setCaretPosition(lastj + 2);
            } else {
                ZZ(1);
            }
        } else if (kc0 == 113) {
            if (tecon) {
                // F2 twice in a row clears the text; a single F2 prints the help.
                if (kc1 == 113) {
                    this.replaceRange("", 0, this.getText().length());
                } else {
                    genhelp();
                }
            }
        }
    }

    /**
     * Writes to parent.ta through tta, not to this area.
     */
    static void genhelp() {
        tta("");
        tta("F12 Clear text area. Hit F12 again and it lists Methods");
        tta("F11 Clear to bottom");
        tta("F10 Clear current line");
        tta("F5 Interpret and stay on current line (very useful in the editor)");
        tta("F4 Insert line above current or exit editor with no changes");
        tta("F3 Insert line below current or exit editor making changes");
        tta("F2 This listing.");
    }

    static void simplecd() {
        tta("");
        tta("F6 Simple Command Dictionary");
        tta("F6 F6 for full Dictionary (F6 from here)");
        tta("Command           name   example");
        tta("clear screen      cs     cs");
        tta("draw forward      fd     fd 100");
        tta("right turn        rt     rt 45");
        tta("left turn         lt     lt 45");
        tta("repeat            rp     rp 4[ fd 50 rt 90]");
        tta("add a Slider      aSl    aSl aa");
        tta("make a procedure  mk     mk oct(cs rp 8[fd 100 rt 45])");
        tta("run a procedure   --     oct   this runs the above procedure");
        tta("use editor        ed     ed oct   this brings oct up in the editor");
        tta("F2 for General Help                 Use F12 to clear screen");
    }

    static void fullcd() {
        tta("");
        tta("F6 F6 Full Command Dictionary");
        tta("F6 F6 F3 turtle commands  (F3 from here)");
        tta("F6 F6 F4 math commands");
    }

    static void Tuco() {
        tta("");
        tta("F6 F6 F3 turtle commands");
        tta("This is where the turtle commands will be");
    }

    void clear() {
        this.replaceRange("", 0, this.getText().length());
    }

    static void refdocs() {
        tta("");
        tta("F7 Reference Documentation");
        tta("F7 F3 Using the Slider (F3 from here)");
        tta("F7 F4 Using Chat");
        tta("F7 F5 Using AJLogo as an application");
        tta("F12 to clear screen");
    }

    static void Sldocs() {
        tta("This will be the Slider doc area");
    }

    static void CCdocs() {
        tta("This will be the Chat doc area");
    }

    static void Appdocs() {
        tta("This will be the Application doc area");
    }

    /**
     * Stores s so F6 can send it again.
     */
    void preTerp(String s) {
        terpstrold = s;
        if (s.equals("aAJLogo")) {
            tta("Adding new AJLogo");
        } else if (name.equals("ta2") && cc != null && cc.conn) {
            if (s.indexOf("!") == 0) {
                parent.newTeS(s.substring(1));
            }
            if (cc != null) {
                cc.sendo(s);
            }
        } else if (tecon || (kc0 == 116)) {
            parent.newTeSTC(s);
        }
    }

    /**
     * Empties the area and sends "ZZ" to te; mode 1 (F3) also sends the removed text, and mode 0
     * (F4) does not.
     */
    void ZZ(int mode) {
        String t = this.getText();
        this.replaceRange("", 0, t.length());
        te.teS("ZZ");
        if (mode == 1) {
            te.teS(t);
        }
    }

    public void mousePressed(MouseEvent e) {
        // Saving the caret here makes the next key release work on the clicked line.
        carposold = this.getCaretPosition();
        int a = carposold;
        boolean bo = true;
        chararray = this.getText().toCharArray();
        // Walks left to just after the previous newline; at index 0 or the last index it does not
        // move.
        while ((a > 0) && (a < (chararray.length - 1)) && bo) {
            if (chararray[a] == '\n') {
                if (a < (chararray.length - 1)) {
                    a++;
                }
                bo = false;
            } else {
                a--;
            }
        }
        int b = a;
        a = carposold;
        bo = true;
        // Walks right to the character before the next newline and stops at the last index.
        while ((a < (chararray.length - 1)) && bo) {
            if (chararray[a] == '\n') {
                bo = false;
                if (a > 0) {
                    a--;
                }
            } else {
                a++;
            }
        }
        int f = a;
        String ls = "";
        if (!(f == chararray.length)) {
            for (int i = b; i <= f; i++) {
                ls += chararray[i];
            }
        } else {
            ls = "End of string";
        }
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        // Takes focus on hover, so keys reach this area without a click.
        requestFocus();
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        requestFocus();
    }

    public void mouseExited(MouseEvent e) {
    }

    dP getSize(int mode) {
        // Ignores mode, wraps the component's current size in a dP and also keeps it in s.
        return s = new dP(getSize());
    }

    public void sSize(Dimension size) {
        this.size = size;
        // Sets the preferred size and revalidates, so the enclosing scroll pane lays itself out
        // again.
        this.setPreferredSize(size);
        this.revalidate();
    }

    /**
     * Prints one line per setting as "name.property value" through parent.tta1, for example
     * "ta2.ftname Default" after init.
     */
    void ed() {
        tta1(name + ".ftname " + ftname);
        tta1(name + ".ftstyle " + Svoftstyle(ftstyle));
        tta1(name + ".ftsize " + Te.Svo(ftsize));
        tta1(name + ".fk " + Te.Svo(fk));
        tta1(name + ".bk " + Te.Svo(bk));
        tta1(name + ".ck " + Te.Svo(ck));
        tta1(name + ".editable " + Te.Svo(this.isEditable()));
    }

    void tta1(String s) {
        parent.tta1(s);
    }
}
