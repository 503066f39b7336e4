/*
 * Builds the application's window layout, resolves the base URLs for files and chat, and runs the
 * startup script as a thread. The constructor points the static parent fields of the other classes
 * at this object, creates the main interpreter te0 with its file and play helpers, then builds one
 * of two split-pane layouts holding the canvas lc0, the text areas and the layer panels lp0 to
 * lp5. setCodeBases is then called with either applet parameters or command-line arguments, and
 * run performs the resize steps, creates the turtle and issues the first load command. Text output
 * goes through tta, which holds text in cuetta until ta0 exists, and commands run on separate Te
 * threads kept in Teh.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JButton;

public class M extends Thread {
    JFracgen jf;
    String cuetta;
    /**
     * When true, deb(String) forwards its text to tta; otherwise the text is dropped.
     */
    boolean deb = false;
    /**
     * First-time flag: run issues the load command only while it is true and clears it, and rerun
     * sets it again so a new file can be loaded.
     */
    boolean ftt = true;
    /**
     * Selects which of the two layouts the constructor builds and which extra pane resizing run
     * performs.
     */
    boolean slchat = false;
    Play play;
    LF lf;
    CC cc;
    JButton b0;    
    boolean isApplet = false;
    LC lc;
    LC lc0;
    LC lc1;
    LC lc2;
    LC lc3;
    LP lp;
    LP lp0;
    LP lpp5;
    LP lp1;
    LP lp2;
    LP lp3;
    LP lp4;
    LP lp5;
    Te te;
    static Te te0;
    Fio fio;
    TA ta;
    TA ta0;
    TA ta1;
    TA ta2;
    TA ta3;
    Tu tu;
    Wav wu;
    Wave wue;
    Wavegraph wuegraph;
    FFT fft;
    LSort lsort;
    CuCu cucu;
    QuCu qucu;
    BSCu bscu;
    LScP lscp;
    LScP sllscp;
    LSpP lspp;
    LSpP lsppv;
    LSpP lsppth;
    LSpP lsppbh;
    LSpP lsppblv;
    LSpP lspph;
    LSpP lspplv;
    LSpP lspplbv;
    LSpP lspprv;
    LSpP lsppthrv;
    LSpP lspplbtv;
    LSpP lspplbbv;
    /**
     * Used by the applet setCodeBases when the filescodebase parameter is absent.
     */
    String defbase = "http://www.logo-files.example/logo/version3beta/";
    String defchatbase = "http://192.168.0.56:8728";
    URL filescodebase;
    URL chatcodebase;
    AJLogo ajlogo;
    /**
     * Maps a Te thread's name to the thread, filled by newTeS so that finished slots can be
     * reused.
     */
    Hashtable Teh = new Hashtable();
    String loadme;
    String dudis;
    
    public M(AJLogo ajlogo) {
        this.ajlogo = ajlogo;
        isApplet = AJLogo.isApplet;
        loadme = AJLogo.loadme;        
         Rec.parent = this;
         GE.parent = this;
         Rec.parent = this;
         LP.parent = this;
         CC.parent = this;
         JFracgen.parent = this;
         Sc.parent = this;
         PP.parent = this;
         Img.parent = this;
         Ci.parent = this;
         K.parent = this;
         // te0 is created before fio and play, so both are attached to it afterwards, and te
         // points at it so the layout code below can hand it the text areas and canvas.
         te0 = new Te(this, 0,"",false,true);
         fio = new Fio(this);
         play = new Play(this);
         Te.play = play;
         te0.fio = fio;
         te = te0;

        // Both branches set lc, ta, ta0, ta1 and lp0; only the first also sets ta2 and ta3, and
        // only the second sets lc1.
        if (slchat) {
        lspph = new LSpP(this, "lspph", "horz", .94, .94);
        lspplv = new LSpP(this, "lspplv", lspph, "left", "vert", .90, .90); 
        lspprv = new LSpP(this, "lspprv", lspph, "right", "vert", .8, .85);
        lspplbv = new LSpP(this, "lspplbv", lspplv, "bottom", "vert", .96, .50);
        lspplbtv = new LSpP(this, "lspplbtv", lspplbv, "top", "vert", .50, .50);
        lspplbbv = new LSpP(this, "lspplbbv", lspplbv, "bottom", "vert", .50, .50);        
        lc0 = new LC(this, "lc0",lspplv,"top",new Rec(0, 0, 1500, 650),new Rec(0, 0, 600, 400));
        lc = lc0;
        te0.lc = lc0;
        ta0 = new TA(this, "ta0", lspplbtv,"top",true,new Rec(0, 0, 400, 250), new K(255,255,10), new K(30,1,.41),new K(225,220,10));
        ta = ta0;
        te.ta = ta;
        ta1=new TA(this, "ta1", lspplbtv,"bottom",false,new Rec(0, 0, 600, 250), new K(255,255,10),new K(120,1,.21),new K(225,220,10));
        te.ta1 = ta1;
        K fk;
        K bk;
        K ck;
        fk=new K(53.0, 1.0, 1.0, 255.0);
        bk=new K(243.0, 1.0, 0.21, 255.0);
        ck=new K(53.0, 1.0, 1.0, 255.0);
        ta2=new TA(this, "ta2", lspplbbv,"top",true,new Rec(0, 0, 400, 250), fk, bk,ck);
        te.ta2 = ta2;
        fk=new K(225,220,10);
        bk=new K(0.0, 1.0, 0.21);
        ck=new K(225,220,10);
        ta3=new TA(this, "ta3", lspplbbv,"bottom",false,new Rec(0, 0, 600, 250), fk, bk,ck);  
        te.ta3 = ta3;
        sllscp = new LScP(this, "sllscp", new Rec(0,0,200,400)); // side list layer scroll pane
        lspprv.setTopComponent(sllscp);
        lp0=new LP("lp0",sllscp,new Rec(0, 0, 180, 4200),new K(260,.27,.99));
        } else {
            lsppv = new LSpP(this, "lsppv", "vert", .5, .5);
            lsppth = new LSpP(this,"lsppth",lsppv,"top","horz",1.0,1.0);    // Split top
            lsppthrv = new LSpP(this,"lsppthrv",lsppth,"right","vert",1.0,1.0);  // Split top right
            lsppbh = new LSpP(this,"lsppbh",lsppv,"bottom","horz",.8,1.0); // Split bottom
            lsppblv = new LSpP(this,"lsppblv",lsppbh,"left","vert",1.0,1.0);       
            lc0 = new LC(this, "lc0",lsppth,"left",new Rec(0, 0, 1025, 450),new Rec(0, 0, 600, 400));
            lc = lc0;
            te0.lc=lc0;
            ta0 = new TA(this, "ta0", lsppblv,"top",true,new Rec(0, 0, 400, 250), new K(255,255,10), new K(30,1,.41),new K(225,220,10));
            ta = ta0;
            te.ta = ta;
            ta1=new TA(this, "ta1", lsppblv,"bottom",false,new Rec(0, 0, 600, 250), new K(255,255,10),new K(120,1,.21),new K(225,220,10));
            te.ta1 = ta1;
            sllscp = new LScP(this, "sllscp", new Rec(0,0,200,400)); // side list layer scroll pane
            lsppthrv.setTopComponent(sllscp);
            lp0=new LP("lp0",sllscp,new Rec(0, 0, 180, 800),new K(260,.17,.99));
            lc1 = new LC(this, "lc1",lsppthrv,"bottom",new Rec(0, 0, 200, 200),new Rec(0, 0, 200, 200));
        }
        // The five layer panels are children of lp0 in either layout, with lp1 as the current one
        // handed to te0.
        lp1=new LP("lp1",lp0,new Rec(0, 0, 180, 4000),new K(60,.07,.99));
        lp2=new LP("lp2",lp0,new Rec(0, 0, 180, 3500),new K(120,.27,.99));
        lp3=new LP("lp3",lp0,new Rec(0, 0, 180, 3000),new K(160,.27,.99));
        lp4=new LP("lp4",lp0,new Rec(0, 0, 180, 2800),new K(200,.27,.99));
        lp5=new LP("lp5",lp0,new Rec(0, 0, 180, 2600),new K(240,.27,.99));
        lp=lp1;
        te0.lp = lp;
        // Rec.te and Sc.te are assigned only here, after te has been given its canvas, text areas
        // and panel.
        Rec.te = te;
        jf = new JFracgen(lc);
        new QuCu(lc);
        new BSCu(lc);
        Sc.te = te;
    }
    
  /**
   * Applet variant: each parameter overrides its default. A malformed parameter or default leaves
   * the field null, because the catch blocks are empty. A null filescodebase then falls back to
   * the local file URL below, and a null chatcodebase is left as it is.
   */
  public void setCodeBases() {
    if ( ajlogo.getParameter("filescodebase") != null) {
       try { 
            filescodebase = new URL( ajlogo.getParameter("filescodebase") );
        } catch (MalformedURLException e) {}
    } else {
       try {
            filescodebase = new URL( defbase );
        } catch (MalformedURLException e) {}            
    }
    if (  ajlogo.getParameter("chatcodebase") != null ) {
        try { 
            chatcodebase = new URL(  ajlogo.getParameter("chatcodebase") );
        } catch (MalformedURLException e) {}
    } else {
       try {
            chatcodebase = new URL( defchatbase );
        } catch (MalformedURLException e) {}            
    }
    if (filescodebase == null) {
                try {
                    filescodebase = new URL("file:///webroot/ajlogo/html/ajlogo/version3beta/");
                } catch (MalformedURLException e){ 
                    tta("malformed URL");
                }
                
    }
    fio.filescodebase=filescodebase;
  } // setCodeBases()
          
  public void setCodeBases(String [] args) { // args from main(String [] args) on command line
    int i = args.length;// number of command line args
    /*  parameters and their meanings
        filescodebase
        chatcodebase
    */     
       try {
        chatcodebase = new URL(defchatbase);   // default chat url                  
        } catch (MalformedURLException e) { } // end try-catch
        // Cleared so that the fallback below is taken whenever no valid filescodebase argument is
        // given.
        filescodebase=null;
        for (int j=0; j<i; j++) {
            if (  args[j].equals("filescodebase") ) {
                try {
                    filescodebase = new URL(args[++j]);
                } catch (MalformedURLException e) { } // end try-catch
            } else         
            if (  args[j].equals("chatcodebase") ) {
                try {
                    chatcodebase = new URL(args[++j]);
            } catch (MalformedURLException e) { } // end try-catch
            } else 
            if(j==0) {
                loadme = args[j];
            } else
            if(j==1) {
                dudis = args[j];
               System.out.println("dudis:"+dudis);
            }
        }
            if (filescodebase == null) {
                try {
                    filescodebase = new URL("file:///webroot/ajlogo/html/ajlogo/version3beta/");
                    tta("M.setCodeBases  new URL(file:///.....) fcb:"+filescodebase);
                } catch (MalformedURLException e){ 
                    tta("malformed URL");
                }
            }
    fio.filescodebase=filescodebase;
    tta("M.setCodeBases B filescodebase:"+filescodebase);
    } // setCodeBases(String [] args)
    
    public void restart() {
        te0.start();
    }
    /**
     * Calls run directly, so the load happens on the caller's thread, not a new one.
     */
    public void rerun(String loadme) {
        ftt=true;
        this.loadme=loadme;
        this.run();
    }
    @Override
    public void run() {
        Te.zzz = 0;
        
        te.mkFta();
        te.schleep(100.0);
        if(slchat) {
        }
        te.schleep(100.0);
        if(slchat) {
        }
        lc.scvp(new dP(0, 0));
        if(slchat) {
            if(cc == null) {
                lspprv.max();
            }
            te.schleep(100.0);
        }
        if(slchat) {
            lspplv.divlib(508.0); 
            te.schleep(200.0);
            lspplbv.max();
        }
        te.schleep(100.0);
        // The turtle must exist and be given to te before "dt ht" is run, since that command acts
        // on the turtle.
        tu = new Tu(this, "tu0",lc,new K(0,0,0));
        te.tu = tu;
        te.teS("dt ht");
        if(ftt) {
            ftt=false;
            // Builds the load command with dudis as a second argument when present; loadme "a" and
            // dudis "b" give "load a,b".
            if(loadme != null && !(loadme.equals(""))) {
                tu.ht();
                ttace("Loading:"+loadme);
                if ( (dudis==null) || dudis.equals("")) {
                    newTeS("load "+loadme);
                } else {
                    newTeS("load "+loadme+","+dudis);
                }
            }
        }
        te.schleep(100.0);
    }
    
    /**
     * Appends without a newline and does not move the caret, unlike tta.
     */
    public void ttancr(String s) {
      if(ta==null) {System.out.println(s);} else {ta.append(s);}
    }
    public void deb(String s) {
      if(deb) tta(s);
    }       
    /**
     * Before ta0 exists, each message is printed and also queued in cuetta. The first call after
     * ta0 exists prefixes the whole queue: after tta("a") and tta("b") with no ta0, a later
     * tta("c") appends "Cuetta:\na\nb\nc\n".
     */
    public void tta(String s) {
        if(ta0==null) {
            System.out.println(s);
            // queue the text until ta0 exists
            cuetta=(cuetta==null ? "" : cuetta)+s+"\n";
        } else {
            if(cuetta != null) {
                s="Cuetta:\n"+cuetta+s;
                cuetta=null;
            }
            ta0.append(s+"\n");
            ta0.carettoend();
        }
    }
    public void ttace(String s) {
        tta(s);
        if(ta!=null) {ta.carettoend();}

    }    
    
    void tacte() {
        if(ta!=null) {ta.carettoend();}
    }
    void ta1cte() { 
        if(ta1!=null) {ta1.carettoend();}
    }
    public void tta1(String s) {
       if(ta1==null) {System.out.println(s);} else {ta1.append(s+"\n");}
    }
    
    /**
     * Returns 0 when ta1 has not been created.
     */
    public int ta1rcp() {
       if(ta1!=null) {return ta1.rcp();} else return 0;
    }
    
    public void ta1scp() {
       if(ta1!=null) {ta1.scp();}
    }
    /**
     * Runs the command locally and also sends it over cc when a connection is open.
     */
    public void newTeSTC(String s) {
        newTeS(s);
        if(cc != null && cc.conn) { cc.sendo(s); }
    }
    /**
     * Scans the keys Te.Svo(0), Te.Svo(1) and so on, and stops at the first key that is absent or
     * whose thread is no longer alive. If slot 0 is alive and slot 1 has finished, i becomes 1.
     * The new Te is stored under its own name and started at once.
     */
    public Te newTeS(String s) {
        int i=0;
        boolean go=true;
        // reuse the first slot whose thread has finished
        while(go && Teh.containsKey(Te.Svo(i))) {
           if(! ((Te)(Teh.get(Te.Svo(i)))).isAlive() ) {
                go = false;
                break;
           } else {
               i++;
           }
        }
        Te lte=new Te(this, i,s,true,false);
        Teh.put(lte.name,lte);                
        lte.start();
        return lte;
    }
}
