/*
 * A socket chat client that runs its connection logic on its own thread and is controlled through
 * a "chat"-type Bu. The constructor takes text areas from the static parent, registers itself in
 * Te.CCh and creates that button, whose presses and releases come back as mp() and mr(). run()
 * steps through flag states cable, request and conn: connect via connlib, then block in
 * connected() reading lines, which recproc splits at the first pipe into control and text.
 * Outgoing text goes out as chatid + "|" + message. Disconnection closes the streams, disposes the
 * chat panes and resets the flags for the loop.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Scanner;

public class CC implements Runnable {

	/**
	 * 200.0.
	 */
	static double loopsleep = 1.e2*2;
	boolean deb = false;
	static boolean bong = true;
	double bongcount = 0;
	String clid = "new",
			  chatid= "";
	int port = 8728;
	/**
	 * cable, request and conn are the state flags read by run(); mr and setport change them from
	 * other threads.
	 */
	boolean request=false, cable=false, conn=false, dc = true, quite = true, interpret = true;
	TA ta0, ta1, ta2, ta3;
	Socket soc;
	DataInputStream dis;
	BufferedReader br;
	InputStreamReader isr;
	Scanner scanner; Scanner scin;
	PrintStream os;
	Thread thr;
	static M parent;
	URL chatcodebase;
	Te te;
	boolean exframe;
	String name = "chat";
	LF lfch;
	Bu chatlbu;
	LSpP lspp, lsppcc;
	String yhi="Your handle is:", lspppos;
	boolean ncrflag=false;
	
	public CC(String name, URL chatcodebase, int port, LSpP lspp, String lspppos) {
		this.name = name;
		this.chatcodebase=chatcodebase;
		this.port = port;
		this.lspp=lspp; 
		this.lspppos=lspppos;
		// parent must be set before any CC is built, since its te and text areas are read here.
		te = parent.te;
		Te.CCh.put(name, this);
		ta0 = parent.ta0;
		ta0.cc=this;
		ta1 = parent.ta1;
		ta2 = parent.ta2;
		ta3 = parent.ta3;
		
		parent.cc=this;
		tta2(name+" hello from tta2");
		tta3(name+" hello from tta3");
		chatlbu = new Bu("chat"+name, parent.lp1, "chat", new String[] {"Checking for Chat"}, 0, false, new dP(-1000, -1000)); chatlbu.cc=this;
	}

	public void mkguiprep() {
		mkgui();
		tta2("Type your message here");
	}
	
	public void mkgui() {
		lsppcc = new LSpP(parent, name + "lsppcc", lspp, lspppos, "vert", .5, .5);
		ta2 = new TA(parent, "ta2", lsppcc, "top", true, new Rec(0, 0, 400, 250),
			new K(53.0, 1.0, 1.0, 255.0), new K(243.0, 1.0, 0.21, 255.0), new K(53.0, 1.0, 1.0, 255.0));
		ta3 = new TA(parent, "ta3", lsppcc, "bottom", false, new Rec(0, 0, 600, 250),
			new K(225,220,10), new K(0.0, 1.0, 0.21), new K(225,220,10));
		ta2.cc = this;
		ta3.cc = this;
		parent.ta2 = ta2;
		parent.ta3 = ta3;
	}
	
	public void init() {
	}

	public void start() {
        thr = new Thread(this, "main");
        thr.start(); }
	
	/**
	 * Blocks the caller for delayMillis after relabelling, so a message stays visible before the
	 * next one.
	 */
	void setlabel(String label, boolean labelOnButton, long delayMillis){
		chatlbu.setlabel(label, labelOnButton);
		schleep(delayMillis);
	}
	
	public void setport(int port) { this.port=port;
        cable=false; request=false; conn=false; }
    
	public void run() {
			cable=false;
			request=true;
			conn=false;
			int t=0;
			// t grows by one per second while request is false. Once three such waits have passed,
			// the loop ends and reports chat unavailable.
			while(t < 3) {
				if(!cable) {
					testforcapability();
					if(!cable) {t=t+1;}
				}
				else if(!request) {schleep(1000); t=t+1;}
				else if(!conn) {testforconnection();
				}
				else if (cable&&request&&conn){		connected();
				}
				
				else {deb("deep mon"); schleep(1000);}
			}
			setlabel("Chat is not available", false, 300);
		}
	
	void testforcapability() {
		cable = true; 
		setlabel("Join Chat", true, 0);
	}
	
	void bongoff() {
		bongcount=0;
		bong=false;
	}
	
	void connected() {
		deb("connected()");
		String s="";
		// Blocks reading until the input stream ends; then conn drops and disconnect runs. A null
		// scin returns without disconnecting.
		while (conn) {
			s="";
			if(scin==null) { tta("scin is null"); return;}
				deb("scin ready");
				while (scin.hasNextLine()) {
				s = scin.nextLine();
				recproc(s);
			}
			conn = false;
			deb(name+".connected()  Post xxx() s:"+s+":");
		} 
		disconnect();
	}
	
	void recproc(String s) {
		String cntrl="", post="", arg="", sarg="";
		int pipeindex = s.indexOf("|"), colonindex = s.indexOf(":");
		deb("recproc s:"+s+" pipeindex:"+pipeindex+" colonindex:"+colonindex);
		if (pipeindex>-1) {
			cntrl=s.substring(0, pipeindex);
			// only a colon inside the control part counts
			if (colonindex>-1 && colonindex<pipeindex) {
				arg=cntrl.substring(0,colonindex);
				sarg=cntrl.substring(1+colonindex);
				deb("arg:"+arg+": sarg:"+sarg+":");
				
				if 				(arg.equals("setchatid"))		{if (chatid.equals("")) {chatid=sarg; tta("CC.recproc Chat ID:"+chatid);} else {tta("Attempt to reset chatid");}}
				else {tta("recproc  ready to handle cntrl:"+cntrl);}
			} 
			else { 
				tta("recproc no colonindex no problem"); 
				// Text after the pipe is shown in ta3 and, when interpret is set, passed to
				// parent.newTeS.
				String tes = s.substring(1+pipeindex);
				tta3(tes);
				if (interpret) parent.newTeS(tes);
			}
		}
		else {tta("recproc no pipeindex");}
	}
	
	
void sendo(String msg) {
		// For example chatid "7" and "hi" send "7|hi".
		ctrlSendo(chatid+"|"+msg);
	}
	
	void ctrlSendo(String txt) { 
		deb(name+".ctrlSendo text:"+txt);
		// The stream is not auto-flushing, so each line is flushed explicitly.
		os.println(txt); 
		os.flush();
	}
	
	/**
	 * Marks that ta3 may end mid-line; tta3 then starts its text on a fresh line.
	 */
	void tta3ncr(String s) {
		if(ta3==null) {return;}
			ta3.append(s);
			ta3.carettoend();
			ncrflag=true;
			}
	void tta3(String s) {
		if(ncrflag) {tta3ncr("\n");}
		tta3ncr(s+"\n");
		ncrflag=false;
			}
	void tta2(String s) {
		if(ta2==null) {return;}
			ta2.append(s+"\n");
			ta2.carettoend();
			}
	
	void tta1(String s) {
		ta1.append(s+"\n");
		}
	
	void tta(String s) {
		ta0.append(s+"\n");
	}
	
	void deb(String s) {
		if(deb) {tta(s);} 	}

	void testforconnection() {
		// connlib reports its outcome as a label string and sets conn only when the socket and
		// output stream both exist.
		String connl = connlib();
		if (conn) { 
			mkguiprep();
			chatlbu.setlabel("Exit Chat", true);
			// Handshake: declares the client type, then after 100 ms asks for an id. recproc's
			// setchatid case is where an id gets stored.
			ctrlSendo("settype:JavaClient|"); schleep(100);
			ctrlSendo("reqchatid|"); 	}
		else { 
			setlabel(connl, false, 3000);
			setlabel("Chat is unavailable", false, 0); 
		}
	}
	
	String connlib() {
		try {
			try {
				if (chatcodebase!=null) {  
					String host = chatcodebase.getHost();
					soc = new Socket(host, port);
					Scanner scfin = new Scanner(System.in);
					scin = new Scanner(soc.getInputStream());
					deb("CC.conlib socket and scin crated");
				}
				else {deb("connlib new Socket chatcodebase is nul this shouldn't workl");
				soc = new Socket("", port); }
				deb("connlib bottom of second try");
			} catch (UnknownHostException ee) {
				deb("connlib catch first try Unknown Host Exception:"+ee.toString());
				return "connlib catch first try Unknown Host Exception:"+ee.toString();
			}
		} catch (IOException ee) {
			cable=false;
			deb("CC."+name+" IOExceptiion e:"+ee.toString());
			return "CC."+name+" IOExceptiion e:"+ee.toString();
		}

		deb(name+".connlib br created");
		try { 
			// Buffered 1024-byte writer without autoflush; ctrlSendo flushes it.
			os = new PrintStream(new BufferedOutputStream(soc.getOutputStream(), 1024), false);
		}
			catch (IOException e) {
				return "Problem with PrintStream creation";
			}
		conn = true;
		return "Chat is Connected";
	}
	
	void disconnect(String msg) {
		// Sends the farewell only when a connection exists.
		if (!conn) return; // no connection, nothing to log off from
		sendo(msg);
		disconnect();
	}
	void disconnect() {

		// Order: close the network side, dispose both panes and their split, then restore the host
		// layout. The extra layout steps apply only when the host split is "lsppbh", with a 600 ms
		// pause between them.
		whoa();
		ta3.dofin();
		ta2.dofin();

		lsppcc.dofin();
		if(lspp.name.equals("lsppbh")) { 
			parent.lsppbh.max();
			parent.lsppv.ret();
			schleep(600); parent.lsppblv.max();
		}
		
		setlabel("Chat is disconnected", false, 2000);
	
		}
	
	public void whoa() {
		String error = "";
		// A sign-off line goes out before the stream closes; only the last close error is
		// reported.
		if(os != null) {sendo("loging off");} 			
		if(os != null) { os.close(); }
		try {
			if(dis != null) { dis.close(); }
		}
		catch (IOException ex) { error = "Error closing DataInputStream"; }
		try {
			if(soc != null) { soc.close(); }
		}
		catch (IOException ex) { error = "Error closing Socket"; }
		if(error.equals("")) { tta2("Succesfully logged off"); }
		else { tta3(error); }
		// Clearing all three flags sends run() back through the capability check and then into
		// idle waits.
		conn = false; cable = false; request = false;
	}
    
    public void ed() {
    	tta1(name+".interpret "+Te.Svo(interpret));
    	tta1(name+".dc "+Te.Svo(dc));
    	tta1(name+".chatcodebase "+"\""+chatcodebase+"\"");
    	tta1(name+".port "+Te.Svo(port));
    	tta1(name+".loopsleep "+Te.Svo(loopsleep));
    	tta1(name+".bong "+Te.Svo(bong));
    	tta1(name+".deb "+Te.Svo(deb));
    	}
    
    void mp() {
    	deb("mp  label:"+chatlbu.label);
    	// A press only swaps colours; the action happens on release.
    	if(chatlbu.label.equals("Exit Chat")) {chatlbu.swender();}
    	else if(chatlbu.label.equals("Join Chat")) {chatlbu.swender();} 	}
    
    void mr() {
    	deb("mr  label:"+chatlbu.label);
    	if(chatlbu.label.equals("Exit Chat")) {whoa(); 
        chatlbu.swender();
        }
    	else if(chatlbu.label.equals("Join Chat")) {if (cable) {request=true;} chatlbu.swender();} 	}
   
void schleep(long delayMillis) {
	 try { Thread.sleep(delayMillis); }
     catch (InterruptedException ee) { }
	}
}
