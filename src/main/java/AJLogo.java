/*
 * Starts the program either as an applet or as a desktop window, and puts one of two panels of
 * logo.maine in the centre of the content pane, chosen by its slchat flag. As an application, main
 * stores the arguments in sa, then builds AJLogo(false), whose constructor creates logo and passes
 * sa to setCodeBases; after the frame is shown it calls maine.start. As an applet, the no-argument
 * constructor creates nothing; init builds logo and copies the load and dudis parameters, start
 * runs maine, and stop and destroy stop maine.te.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class AJLogo extends JApplet {
    static boolean
        isApplet = false,
        ftt = true;
    /**
     * Command-line arguments, kept by main so that the constructor can pass them to setCodeBases.
     */
    static String[] sa;

    /**
     * Static so that main can reach the instance created inside the constructor.
     */
    static L logo;
    static String
        dudis,
        loadme;

    public AJLogo() {
        this(true);
    }
    public AJLogo(boolean isA) {
        isApplet = isA;
        getContentPane().setLayout( new java.awt.BorderLayout() );
        if (!isApplet) {
            logo = new L(this);
            logo.maine.setCodeBases(sa);
            if (logo.maine.slchat) { getContentPane().add(logo.maine.lspph, BorderLayout.CENTER); }
            else { getContentPane().add(logo.maine.lsppv, BorderLayout.CENTER); }
        }
    }
    public void init() {
        logo = new L(this);
        logo.maine.setCodeBases();
        if (getParameter("load") != null) { logo.maine.loadme = getParameter("load"); }
        if (getParameter("dudis") != null) { logo.maine.dudis = getParameter("dudis"); }
        if (logo.maine.slchat) { getContentPane().add(logo.maine.lspph, BorderLayout.CENTER); }
        else { getContentPane().add(logo.maine.lsppv, BorderLayout.CENTER); }
    }

    public static void main(String[]args) {
        isApplet = false;
        // Must come before the constructor, which reads sa.
        sa = args;
        JFrame frame = new javax.swing.JFrame();
        frame.setTitle("AJLogo");
        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        AJLogo aj = new AJLogo(false);
        frame.getContentPane().add(aj, BorderLayout.CENTER);
        frame.addWindowListener(new AppCloser());
        frame.pack();
        frame.setLocation(10, 10);
        // Set after pack, so this fixed size replaces the packed size.
        frame.setSize(new Dimension(1820, 1020));
        frame.show();
        logo.maine.start();
    }

    public void start() {
        logo.maine.start();
    }
    public void stop() {
        System.out.println("stopping maine.te");
        logo.maine.te.stop();
        System.out.println("maine.te stopped");
    }
    public void destroy() {
        System.out.println("destroying");
        System.out.println("in destroy stopping maine.te");
        logo.maine.te.stop();
        System.out.println("in destroy maine.te stopped");
        System.out.println("in destroy maine destroyed");
    }

    static class AppCloser extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }
    }


}
