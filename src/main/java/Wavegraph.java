/*
 * Holds one PCM WAV image in the byte array a, a 44-byte header followed by interleaved
 * little-endian frames, and mirrors its samples in the per-channel short arrays ca and cb. Header
 * fields are parsed with mkai and mkaf and written with setbaie, setbade and commb. ba2cab splits
 * a into ca and cb, while cai2ba, cbi2ba and cabi2ba copy edited samples back, so a change to ca
 * or cb reaches play or save only after that write-back. Playback copies byte chunks of a to a
 * SourceDataLine, capture appends TargetDataLine reads to a ByteArrayOutputStream that psdo turns
 * into a, and the synthesis methods fill ca and cb sample by sample. Drawing on lc shows w samples
 * from lx, stepping by wig, and every view change passes through testlxw; the play, record and
 * monitor loops poll the mode field, which the stop methods set to 0.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Each instance owns one byte image a with its channel arrays, and most methods assume a starts
 * with a 44-byte header followed by interleaved frames.
 */
public class Wavegraph extends Thread {

	/**
	 * When 1, testlxw clips a view that runs past the last sample instead of refusing it.
	 */
	int autoscale=1;
	/**
	 * When 1, testlxw recomputes wig from the width through setWig.
	 */
	int autowig=1;
	/**
	 * Counts buffers drawn while recording; recmaine clears the screen and grid each time the
	 * count reaches tc, so about tc traces overlap before a wipe.
	 */
	int tracecount=0;
	int tc=20;
	boolean graphrms=false;
	boolean graphpeaks=false;
	boolean graphdiff=false;

	/**
	 * Stored in lc.hh under each instance's name by every constructor.
	 */
	static String type="Wavegraph";
	
	int tflx=0;
	double tfsc=100000d;
	int tfw=128;
	
	/**
	 * Peak thresholds for calced: a peak above d1 and above e1 times its rms is class 1, and so on
	 * down to d5 and e5 for class 5; anything else is class 6.
	 */
	double d1=26000;
	double d2=22000;
	double d3=18000;
	double d4=14000;
	double d5=2000;
	double e1=1.1d;
	double e2=1.2d;
	double e3=1.3d;
	double e4=1.4d;
	double e5=1.6d;
	
	//optical popper 	
	int opoplx=0; 
	/**
	 * popkill finds its bucket range with this value but rescans capk8 with ci/256, so the two
	 * agree only while it stays 256.
	 */
	int poppkint=256; 
	boolean busy=false;
	boolean deb=true; 
	boolean popoff=true; 
	/**
	 * Verbosity and feature gate: above 100 popkill redraws and graphpk sets colours through
	 * calcedK, above 1000 graphpk adds rms bars, above 5000 graphcapk logs ti.
	 */
	long popss=5000; 
	double popmx=0;
	double popd=0;
	int popmxi=0;
	/**
	 * Default centre and extents for popkill(): samples from popki-popadv to popki+poppost are
	 * replaced by a straight line.
	 */
	int popki=0; 
	int popadv=10; 
	int poppost=40;
	double popmxth=45;
	double popdy=0;
	double popddy=0;
	int popdyi=0;
	int popddyi=0;
	double popdyth=20;
	double popddyth=20;
	int popri=0; 
	int popti=0;
	/**
	 * Millisecond limit compared in recmaine with the time since capture began; a long silence
	 * before it clears parent.ta0, after it ends the capture.
	 */
	long tymo=800000;
	long tyma=0;
	long tymb=0;
	/**
	 * Current peak level: graphcapk and graphcbpk draw the arrays with 2^ti samples per bucket for
	 * ti from 2 to 24; other values draw nothing.
	 */
	int ti=1;
	
	int disres=0;
	/**
	 * Per-channel draw switches, 1 to draw; several drawing methods force dispb to 0 when chs is
	 * 1.
	 */
	int dispa=1, dispb=1;
	/**
	 * Vertical pixel offsets that put channel A above and channel B below the centre when both are
	 * drawn.
	 */
	double offay=100;
	double offby=-100;
	double offy=0;
	int msab=0, msbb=0;
	int msae=0, msbe=0;
	int msa=0, msb=0;
	double mutefactor=.01;
	/**
	 * beth is the level a sample must reach to stop the backward search in bea and beb; bedx is
	 * how many samples those searches then step further back.
	 */
	int beth=1000;
	int bedx=1000;
	int beax=0; 
	int bebx=0;
	int becut=0;
	
	/**
	 * locmax keeps the largest high-byte magnitude seen while recording or monitoring; crms
	 * accumulates silence weight in recmaine.
	 */
	int locmax=0, crms=0;
	int trackguess=0;
	int orms=0;
	int czrms=0;
	/**
	 * Silence weight at which recmaine reacts; starting from zero, czrms grows by one per silent
	 * buffer, so 108 consecutive silent buffers sum to 5886 and pass 5800.
	 */
	int tcrms=5800; 
	/**
	 * Row count of budd, each row one capture block of blib bytes.
	 */
	int flower=8; 
	boolean fc=true; 
	/**
	 * When 1, the play and record loops decimate and draw each buffer as it passes.
	 */
	int gb=1;
	Thread thr;
	/**
	 * Byte cap handed to the file reader and the recording limit; recmaine stops once databytes
	 * passes it.
	 */
	long maxlength=365000000L;
	/**
	 * saveable is false while rec runs and recstop polls it; stopable is false while a play loop
	 * writes and playstop waits on it for up to ten seconds.
	 */
	boolean saveable; 
	boolean stopable;
	int expo=2;
	int stpth=0;
	int lvlth=0;
	int conoff=0;
	int kth=0;
	int coth=0;
	int fsib,blif,blib;
	int nbr=0;
	boolean flashon=false;
	boolean flashoff=false;
	int rnglx=0; 
	int rngux=0; 
	/**
	 * Window length for carms, cbrms and pkrms; half of it is taken on each side of the centre.
	 */
	int rmsss=8;
	short apk=0;
	short bpk=0;
	
	/**
	 * Working byte chunk shared by playback and capture; the synchronized a() accessors hand it
	 * from rppwprep to rppwdu.
	 */
	byte[] buff1;
	byte[][] budd;
	int buffi=0; 
	int mode=0;
	boolean psdone=false;
	boolean boo;
	
	/**
	 * Last rubber band rectangle in screen coordinates, read by testrbrec, secs and rbCreate.
	 */
	Rec rbrec=new Rec(0,0,1,1);
	/**
	 * dx is the pixel step between drawn points and glx the screen x of the first; graph,
	 * graphbuff and graphpk set them and mkreca reuses them to place handles.
	 */
	double dx;
	double glx;
	double gly;
	double gwx;
	double gwy;
	/**
	 * Pixels per sample unit, set by each drawing method from the canvas height.
	 */
	double grscy=.01;
	double xa;
	int pkint=0;	
	Te te;
	LC lc;
	dP lcsc=new dP(1,1);
	Tu tu;
	static final double PI=3.141592653589793;
	static final double DR=0.017453292519943295;
	static final double RD=57.29577951308232;
	int deg=2;
	/**
	 * Number of draggable handles, w-1, built only when the view is narrower than 300 samples.
	 */
	int tpts;
	/**
	 * Index of the handle under the pointer, or -1 when none is highlighted.
	 */
	int mi=-1;
	int bi=0;
	int ei=0;
	double x=0,y=0;
	double orgpw=3;
	Point p;
	dP dp;
	dP[] dpa=new dP[0];
	dP[] dpb=new dP[0];
	Rec[] reca=new Rec[0];
	Rec[] recb=new Rec[0];
	/**
	 * Handle picked by mpdp in channel A or B, -1 when none; mddp moves the picked one.
	 */
	int msdpa=-1, msdpb=-1;
	int pmode=1;
	dP odpa,odpb;
	Graphics2D g;
	boolean handles=true;
	boolean cs=true;
	double pw=3;
	boolean bige=false;
	boolean mkl=false;
	int bs; //blocksize
	int ibs=40000000;
	/**
	 * Tone frequency and repeat count for sm; lf is only printed by ed.
	 */
	double rf=440;
	double lf=880;
	int rc=1000;
	byte[] sd;
	/**
	 * lx is the first sample in view and w the count shown; olx and ow keep the values last
	 * accepted by testlxw or setLx so testlxw can tell which end moved.
	 */
	int lx=0;
	int olx=0;
	int ow=0;
	int w=0;
	/**
	 * Stride between drawn samples; graph draws every wig-th sample and mkbcs keeps one frame in
	 * wig.
	 */
	int wig=7;
	int owig=0;
	boolean fixlxw=true;
				
	ByteArrayOutputStream baos;
	TargetDataLine tdline;
	SourceDataLine sdline;
	AudioFormat format;
	DataLine.Info sdlineInfo;
	/**
	 * Requested capture line buffer and playback chunk sizes in bytes; playWindow can shrink
	 * playbufsize to the window length.
	 */
	int capbufsize=65536;
	int playbufsize=65536;
	boolean announce=true; 
	int chs=1;
	
	//capture waveform
	int bcs;
	/**
	 * Static, so all instances share it and each constructor replaces it; the static tta and tta1
	 * log through whichever parent was set last.
	 */
	static M parent;
	/**
	 * Channel A and B samples, one short per frame; ba2cab and ckbuffprep reallocate cb only for
	 * stereo.
	 */
	short[] ca;
	short[] cb;
	int cai=0;
	int chbi=0;
	short[] cap;
	short[] cbp;

	/**
	 * capkN[k] holds the largest sampled |ca| among samples k*2^N to (k+1)*2^N-1, filled lazily by
	 * calccapk; the cbpk arrays do the same for cb.
	 */
	short[] capk2, capk3, capk4, capk5, capk6, capk7, capk8, capk9, capk10, capk11, capk12;
	short[] capk13, capk14, capk15, capk16, capk17, capk18, capk19, capk20, capk21;
	short[] capk22, capk23, capk24;

	short[] cbpk2, cbpk3, cbpk4, cbpk5, cbpk6, cbpk7, cbpk8, cbpk9, cbpk10, cbpk11, cbpk12;
	short[] cbpk13, cbpk14, cbpk15, cbpk16, cbpk17, cbpk18, cbpk19, cbpk20, cbpk21;
	short[] cbpk22, cbpk23, cbpk24;

	/**
	 * Decimated samples of the latest capture or play chunk, filled by mkbcs and drawn by
	 * graphbuff.
	 */
	short[] bca, bcb;

	//1 when the peak level at that index is computed
	int[] pkaboo=new int[30];
	int peakint=0;
	
	String name="wavegraph"; 
	String fn="notset"; 
	AudioFormat af;
	/**
	 * The whole WAV image: 44 header bytes, then interleaved little-endian frames; every edit
	 * writes back here so save and play see it.
	 */
	byte[] a;
	float samplerate;
	float blockrate;
	double blockbytes;
	int samplebits;
	double databytes;
	/**
	 * Samples per channel: databytes divided by the frame size chs*samplebits/8.
	 */
	long chshorts;
	double secs;
	/**
	 * Standard rate used by recording, synthesis and stdcommb; scbr feeds sm and oldplay.
	 */
	float stdbr=44100f;
	float scbr=stdbr;
	float scbp=1f/stdbr;
	
	/**
	 * Creates an empty stereo 16-bit image at stdbr, with a 44-byte header and no samples, through
	 * precommb.
	 */
	public Wavegraph(M p, String n){
		thr=new Thread(this,"main");
		parent=p;
		name=n;
		tu=parent.tu;
		lc=parent.lc;
		lc.hh.put(name, type);
		precommb();
	}
	
	/**
	 * Loads a file and reads the header fields at their offsets; a 176400-byte stereo 16-bit body
	 * gives chshorts 44100, and setWig then picks wig 1 because 44100/100000-4 is below 1.
	 */
	public Wavegraph(M p, String n, String f){
		thr=new Thread(this,"main");
		parent=p;
		name=n;
		tu=parent.tu;
		lc=parent.lc;
		lc.hh.put(name, type);
		fn=f; 
		a=parent.fio.readbytefile(fn,maxlength);
		
		chs=mkai(22);
		samplerate=mkaf(24);
		blockrate=mkaf(28);
		blockbytes=mkai(32);
		samplebits=mkai(34);
		databytes=mkaf(40);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ba2cab();
		lx=0; w=(int)chshorts; 
		setWig();
		parent.te.teS("lx.ul "+ca.length+" = lx "+lx+ " w.ul "+ca.length +" = w "+w+" = wig "+wig );
		parent.te.teS("ux.ul "+ca.length+" center.ul "+ca.length );
		parent.te.teS("autowig.i "+autowig+" autoscale.i "+autoscale );
		tta("lx.ul "+ chshorts +" = lx "+lx+ " w.ul "+ca.length +" = w "+w+" = wig"+wig );
		tta("Wavegraph constructor file read chshorts:"+chshorts+" ca.length:"+ca.length);
		}
	
	/**
	 * Loads a file through combo with a custom byte cap in place of the default maxlength.
	 */
	public Wavegraph(M p, String n, String s, long m){
		thr=new Thread(this,"main");
		parent=p;
		name=n;
		tu=parent.tu;
		lc=parent.lc;
		lc.hh.put(name, type);
		maxlength=m;
		combo(s); 
	}
		
	/**
	 * Wraps a ready byte image; conn replaces the databytes set from ba.length with the header
	 * value before ba2cab splits the frames into ca and cb.
	 */
	public Wavegraph(M p, String n, byte[] ba){
		thr=new Thread(this,"main");
		parent=p;
		name=n;
		databytes=ba.length;
		a=ba;
		tu=parent.tu;
		lc=parent.lc;
		lc.hh.put(name, type);
		conn();
		ba2cab();
	}

	//WavMaker Constructor
	public Wavegraph(M p, String n, int sb, float sr, int ch, double seconds){
		// Builds a silent image of the given format and length; for a rate not in the list it logs
		// and returns before calcparams, so a, ca and cb stay unset.
		samplebits=sb; 
		samplerate=sr;
		chs=ch;
		secs=seconds; 
		thr=new Thread(this,"main");
		parent=p;
		name=n; 
		// The default save path is audio/<name>.wav under the code base.
		fn=parent.fio.filescodebase.getPath()+"audio/"+n+".wav";
		tu=parent.tu;
		lc=parent.lc;
		lc.hh.put(name, type);
		mode=2; 
		if(  sr!=192000 &&
		        sr!=176400 &&
			sr!=96000 &&
			sr!=88200 &&
			sr!=64000 &&
			sr!=48000 &&
			sr!=44100 &&
			sr!=32000 &&
			sr!=22050 &&
			sr!=16000 &&
			sr!=11025 &&
			sr!=8000 &&
			sr!=6000 &&
			sr!=3000 &&
			sr!=1500 &&
			sr!=750 &&
			sr!=325 ){
				tta("bad samplerate:"+sr );
				return; 
		}
		
		calcparams(); 
		w=(int)chshorts; lx=0;
		parent.te.teS("lx.ul "+ca.length+" = lx "+lx);
		parent.te.teS("w.ul "+ca.length+" = w "+w);
		parent.te.teS("= wig "+wig );
		psdone=true; 
		conn();
		tta("Wavegraph.constructor bottom");
		}

	/**
	 * Derives sizes from samplebits, samplerate, chs and secs: 2 s at 44100 Hz stereo 16-bit give
	 * blockbytes 4, blockrate 176400, chshorts 88200 and databytes 352800, so a gets 352844 bytes
	 * before mkhead fills the header.
	 */
	public void calcparams(){
		blockbytes=chs*(samplebits/8);
		blockrate=(float)(samplerate*blockbytes);
		chshorts=Math.round(secs*samplerate);
		databytes=Math.round(chshorts*chs*samplebits/8L);
		a=new byte[44+(int)databytes];
		ca=new short[(int)chshorts];
		cb=new short[(int)chshorts];
		mkhead();
	}

	// writes the 44 byte RIFF/WAVE header into a
	public void mkhead(){
		// Puts the fixed tag and format bytes first, then the computed fields: 36+databytes at 4,
		// chs at 22, rate at 24, byte rate at 28, block size at 32, bits at 34 and data size at
		// 40.
		a[0]=82; a[1]=73; a[2]=70; a[3]=70;
		a[8]=87; a[9]=65; a[10]=86; a[11]=69;
		a[12]=102; a[13]=109; a[14]=116; a[15]=32;
		a[16]=16; a[17]=0; a[18]=0; a[19]=0;
		a[20]=1; a[21]=0;
		a[36]=100; a[37]=97; a[38]=116; a[39]=97;
		setbade(a, 36+databytes, 4);
		setbaie(a, chs, 22);
		setbade(a, samplerate, 24);
		setbade(a, blockrate, 28);
		setbade(a, blockbytes, 32);
		setbaie(a, samplebits, 34);
		setbade(a, databytes, 40);
	}
		
	/**
	 * Builds a stereo image from doubles, each truncated to short and copied to both channels;
	 * 44100 values give secs 1, databytes 176400 and chshorts 44100.
	 */
	public Wavegraph(M p, String n, double[] da  ){
		thr=new Thread(this,"main");
		parent=p;
		name=n;
		tu=parent.tu;
		lc=parent.lc;
		tta("Fix Wav(da) lc.hh.put");
		lc.hh.put(name, type);
		mode=2; 
		samplerate=stdbr;
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);

		int chansamples=da.length;
		secs=chansamples/samplerate; 
		databytes=(int)(4f*samplerate*secs);
		a=commb( new byte[44+(int)databytes],
										databytes, 2, 
										samplerate, blockrate, 4, 16);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ca=new short[(int)chshorts]; cb=new short[(int)chshorts];
		// Each pair goes into a at once through cabi2ba, so the byte image matches ca and cb
		// without a later ba2cab.
		for(int i=0;i<chansamples;i++){
			 ca[i]=(short)da[i]; cb[i]=(short)da[i];
			 cabi2ba(i);
		}
	
		tta("Wavegraph.da2Wavegraph done   chshorts:"+chshorts);
		w=(int)chshorts; lx=0;
		parent.te.teS("lx.ul "+ca.length+" = lx "+lx);
		parent.te.teS("w.ul "+ca.length+" = w "+w);
		parent.te.teS("= wig "+wig );
		psdone=true;
	}

	/**
	 * Changes the rate alone: blockrate becomes samplerate times the unchanged blockbytes, 192000
	 * for 48000 with 4-byte frames; both header fields are rewritten and a new format is built.
	 */
	void setBitrate(float sr){
		if(  sr!=192000 &&
		        sr!=176400 &&
			sr!=96000 &&
			sr!=88200 &&
			sr!=64000 &&
			sr!=48000 &&
			sr!=44100 &&
			sr!=32000 &&
			sr!=22050 &&
			sr!=16000 &&
			sr!=11025 &&
			sr!=8000 &&
			sr!=6000 &&
			sr!=3000 &&
			sr!=1500 &&
			sr!=750 &&
			sr!=325 ){
				tta("bad samplerate:"+sr);
				return; 
			}   
		samplerate=sr;
		blockrate=(float)(samplerate*blockbytes);
		setbade(a, samplerate, 24);
		setbade(a, blockrate, 28);	
		format=new AudioFormat(samplerate, samplebits, chs,true,bige);
		tta("Wav.setBitrate complete mkl() ");
	}

	/**
	 * Resets to a zero-length stereo 16-bit image at stdbr; commb writes the header into the fresh
	 * 44-byte array.
	 */
	void precommb(){
		mode=2;
		samplerate=stdbr;  
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		databytes=0;
		a=new byte[44];
		commb();
	}	
		
	/**
	 * Reads a file and trusts its real length over the header: when the size at offset 40 differs
	 * from a.length-44, databytes takes the real length, the header is rewritten and a copy is
	 * saved as audio/fixed.wav. ca and cb are not filled here.
	 */
	void combo(String f){
		fn=f;
		a=parent.fio.readbytefile(fn,maxlength);
		tta("Wav.combo post using old readbyte method");
		chs=mkai(22);
		samplerate=mkaf(24);
		blockrate=mkaf(28);
		blockbytes=mkai(32);
		samplebits=mkai(34);
		af=new AudioFormat(samplerate, samplebits, chs,true,false); 
		tta("combo format:"+af.toString() );
		databytes=mkaf(40);
		int l=a.length-44; 
		if(databytes!=l){
			tta("header reports:"+databytes);
			tta("file says     :"+l);
			databytes=l; 
			chshorts=(int)databytes/(chs*(samplebits/8));
			tta("Saving repaired file");
			commb();
			save(parent.fio.filescodebase.getPath()+"audio/fixed.wav");
			tta("combo Saved: "+parent.fio.filescodebase.getPath()+"audio/fixed.wav");
		}else{
			chshorts=(int)databytes/(chs*(samplebits/8));
			tta("Wav.combo file read chshorts:"+chshorts); 
		}
		psdone=false;
	}
	
	/**
	 * Low byte of a sample, which comes first in the file.
	 */
	byte slea(short s){
		return (byte)s;
	}
	
	/**
	 * High byte; the shift then cast keeps bits 8 to 15.
	 */
	byte sleb(short s){
		return (byte)(s>>>8);
	}
	
	/**
	 * Joins two bytes into a sample; masking l keeps its sign out of the top bits, so h 0x12 with
	 * l 0x80 gives 0x1280.
	 */
	short leabs(byte h, byte l){ //high byte,  low byte
		return (short)((h<<8) | l&0x00ff );
	}
	
	/**
	 * Reloads the format fields from the header in a and recomputes chshorts; the comparison with
	 * ca.length only logs whether the channel arrays still match.
	 */
	void conn(){
		chs=mkai(22);
		samplerate=mkaf(24);
		blockrate=mkaf(28);
		blockbytes=mkai(32);
		samplebits=mkai(34);
		databytes=mkaf(40);
		chshorts=(int)databytes/(chs*(samplebits/8));
		int l=(ca==null)?0:ca.length; 
		if(l==chshorts)
			tta("Wav.conn GO chshorts equal to ca.length:"+chshorts );
			else
			tta("Wav.conn ERROR chshorts:"+chshorts +" ca.length:"+l);
		tta("secs:"+secs+" chs:"+chs+"  samplerate:"+samplerate+" blockrate:"+blockrate);
		tta("samplebits:"+samplebits+"  blockbytes:"+blockbytes);
		tta("databytes:"+databytes);
		tta("Wav.conn chshorts:"+chshorts+" ca.length:"+l);
	}

	/**
	 * Linearly interpolates channel A at a fractional index: ind 10.25 with ca[10] 100 and ca[11]
	 * 200 gives 125. An index whose next sample is past the end gives 0.
	 */
	short cainterp(double ind){
		if(ind+1<ca.length){
			int indi=(int)(ind);
			double moe=ind-indi;  //margin of error
			return (short)(  ca[indi]+(moe*(ca[indi+1]-ca[indi]) ) );
		}else{
			return 0;
		}
	}

	/**
	 * Same interpolation on channel B.
	 */
	short chbinterp(double ind){
		if(ind+1<cb.length){
			int indi=(int)(ind);
			double moe=ind-indi;  //margin of error
			return (short)(  cb[indi]+(moe*(cb[indi+1]-cb[indi]) ) );
		}else{
			return 0;
		}
	}
	
	/**
	 * Reads an unsigned 16-bit little-endian value from a; adding 256 undoes Java's signed bytes,
	 * so 0x44 then 0xAC give 68+172*256 = 44100.
	 */
	int mkai(int i) {  //make short int  little endian
			int aa=a[i++];  //low byte first
			int bb=a[i];
			if(aa<0) aa=aa+256;
			if(bb<0) bb=bb+256;
			return aa+(bb<<8);
	}
		
	/**
	 * Adds the four little-endian bytes at ind shifted by 0, 8, 16 and 24 bits; 0x10, 0xB1, 0x02,
	 * 0x00 give 176400.
	 */
	float mkaf(int ind) {  //4 little-endian bytes as a float
			int i=ind;
			int aa=0;
			float rez=0;
			for(int t=0;t<25;t=t+8){
				aa=a[i++];
				if(aa<0) aa=aa+256;
				if(t==0) rez=aa;
				 else rez+=aa<<t;	
			}		
			return rez;
	}
	
	/**
	 * Same sum as mkaf, returned as a double.
	 */
	double mkad(int i) {  //4 little-endian bytes as a double
		tta("Wav.mkad use mkaf");
			int aa=0;
			double rez=0;
			for(int t=0;t<25;t=t+8){
				aa=a[i++];
				if(aa<0) aa=aa+256;
				if(t==0) rez=aa;
				 else rez=rez+(aa<<t);	
			}		
			return rez;
	}

	/**
	 * getbaie and getbade repeat mkai and mkaf on any array z instead of a.
	 */
	int getbaie(byte[] z, int i) {  //get short int  little endian
			int aa=z[i++];  //low byte first
			int bb=z[i];
			if(aa<0) aa=aa+256;
			if(bb<0) bb=bb+256;
			return aa+(bb<<8);
	}
	
	double getbade(byte[] z, int i) {  //4 little-endian bytes as a double
			int aa=0;
			double rez=0;
			for(int t=0;t<25;t=t+8){
				aa=z[i++];
				if(aa<0) aa=aa+256;
				if(t==0) rez=aa;
				 else rez=rez+(aa<<t);	
			}		
			return rez;
	}

	void comma(){
	}
				
	/**
	 * Header for stereo 16-bit audio at stdbr in a new array of 44+databytes bytes, with byte rate
	 * 4*stdbr.
	 */
	byte[] stdcommb(double databytes){
	 return commb( new byte[44+(int)databytes],
		databytes, 2, 
		stdbr, 4*stdbr, 4, 16);
	}
	
	/**
	 * Rewrites the header of a from the current fields; a null a is only logged.
	 */
	void commb(){
		if(a==null) {tta("a is null");return;}
		a=commb(a);
	}

	byte[] commb(byte[] a){
		return commb(a, databytes, 
		 chs,samplerate, blockrate, blockbytes, samplebits);
	}
		
	// writes the RIFF/WAVE header fields into a
	byte[] commb(byte[] a,  
		double databytes, int chs, double samplerate, double blockrate , double blockbytes , int samplebits)
		{
		// Fills every header field of the given array and returns that same array; byte rate and
		// block size are taken as passed, so callers keep them consistent with chs and samplebits.
		a[0]=82; a[1]=73; a[2]=70 ; a[3]=70 ;
		setbade(a, 36+databytes, 4);
		Double dd=36+databytes;
		int ii=dd.intValue();
		Integer.toHexString(ii );
		Integer.toHexString(a[4] );
		Integer.toHexString(a[5] );
		Integer.toHexString(a[6] );
		Integer.toHexString(a[7] );
		a[8]=87; a[9]=65; a[10]=86; a[11]=69;
		a[12]=102; a[13]=109; a[14]=116; a[15]=32;
		a[16]=16; a[17]=0; a[18]=0; a[19]=0;
		a[20]=1; a[21]=0;
		setbaie(a, chs, 22);
		setbade(a, samplerate, 24);
		setbade(a, blockrate, 28);	
		setbade(a, blockbytes, 32);	
		setbaie(a, samplebits, 34);	
		a[36]=100; a[37]=97; a[38]=116; a[39]=97;
		setbade(a, databytes, 40);
		return a; 
		}

	// Writes a double as 4 little-endian bytes into a byte array
	void setbade(byte[] z, double vv, int ind){
		// Truncates to long and stores the low 32 bits low byte first, so 176400 becomes 0x10,
		// 0xB1, 0x02, 0x00; higher bits are dropped.
		long v=(long)vv;
		byte b0=(byte)(v&0xff);
		byte b1=(byte)((v&0xff00)>>8);
		byte b2=(byte)((v&0xff0000)>>16);
		byte b3=(byte)((v&0xff000000)>>24);
		z[ind++]=(byte)(v&0xff);
		z[ind++]=(byte)((v&0xff00)>>8);
		z[ind++]=(byte)((v&0xff0000)>>16);
		z[ind]=(byte)((v&0xff000000)>>24);
	}
	
	// Writes an int as 2 little-endian bytes into a byte array
	void setbaie(byte[] z, int v, int ind){
		// Stores the low 16 bits low byte first; 2 becomes 2, 0.
		byte b0=(byte)(v&0xff);
		byte b1=(byte)(v&0xff);
		z[ind++]=(byte)(v&0xff);
		z[ind]=(byte)((v&0xff00)>>8);
	}

	// Writes a double as 4 little-endian bytes into a
	void mka(double vv, int ind){
		// Same layout as setbade, always writing into a.
		long v=(long)vv;
		a[ind++]=(byte)(v&0xff);
		a[ind++]=(byte)((v&0xff00)>>8);
		a[ind++]=(byte)((v&0xff0000)>>16);
		a[ind]=(byte)((v&0xff000000)>>24);
	}

	// Writes an int as 2 little-endian bytes into a
	void mka(int v, int ind){
		// Same layout as setbaie, always writing into a.
		a[ind++]=(byte)(v&0xff);
		a[ind]=(byte)((v&0xff00)>>8);
	}
	
	/**
	 * Logs the main settings as name.field lines through tta1.
	 */
	void ed(){
		tta1(name+".fn "+fn); 
		tta1(name+".samplerate "+Te.Svo(samplerate)); 
		tta1(name+".blockrate "+Te.Svo(blockrate)); 
		tta1(name+".blockbytes "+Te.Svo(blockbytes)); 
		tta1(name+".databytes "+Te.Svo(databytes)); 
		tta1(name+".announce "+Te.Svo(announce)); 
		tta1(name+".chs "+Te.Svo(chs)); 
		tta1(name+".samplebits "+Te.Svo(samplebits)); 
		tta1(name+".chshorts "+Te.Svo(chshorts)); 
		tta1(name+".name "+name); 

		tta1(name+".disres "+disres); 

		tta1(name+".rf "+rf); 
		tta1(name+".rc "+rc); 
		tta1(name+".lf "+lf); 
		tta1(name+".lc "+lc.name); 
		tta1(name+".tu "+tu.name);
		tta1(name+".bs "+bs); 
		tta1(name+".w "+w); 
		tta1(name+".lx "+lx); 
		tta1(name+".tpts "+Te.Svo(tpts)); 
		tta1(name+".pmode "+Te.Svo(pmode)); 
		tta1(name+".pw "+Te.Svo(pw)); 
		tta1(name+".rbrec "+Te.Svo(rbrec)); 
		tta1(name+".mode "+Te.Svo(mode)); 
		tta1(name+".wig "+Te.Svo(wig)); 
		tta1(name+".rmsss "+Te.Svo(rmsss)); 
		tta1(name+".crms "+Te.Svo(crms)); 
		tta1(name+".tcrms "+Te.Svo(tcrms));
		tta1(name+".tymo "+Te.Svo(tymo)); 
		tta1(name+".playbufsize "+Te.Svo(playbufsize)); 
		tta1(name+".capbufsize "+Te.Svo(capbufsize)); 
		tta1(name+".beth "+Te.Svo(beth)); 
		tta1(name+".bedx "+Te.Svo(bedx)); 
		tta1(name+".locmax "+Te.Svo(locmax)); 
		tta1(name+".mutefactor "+Te.Svo(mutefactor)); 
		tta1(name+".offay "+Te.Svo(offay)); 
		tta1(name+".offby "+Te.Svo(offby)); 
		tta1(name+".dispa "+Te.Svo(dispa)); 
		tta1(name+".dispb "+Te.Svo(dispb)); 
		tta1(name+".popmxth "+Te.Svo(popmxth)); 
		tta1(name+".gb "+Te.Svo(gb)); 
	}  //ed()	


	@Override
	public void finalize() {
   	sdline.stop();
 		sdline.flush();
 		sdline.close();
	}
	
	/**
	 * Minimal constructor: fixed name jj and no audio image.
	 */
	public Wavegraph(M p) {
		tta("Wavegraph constructor no args");
		thr = new Thread(this, "main");
		parent=p;
		name="jj"; 
		tu=parent.tu;
		lc=parent.lc;
		lc.hh.put(name, type); 		
	}

	/**
	 * Opens and starts a playback line for format, building format from the current fields if none
	 * exists; on LineUnavailableException sdline stays null and the mkl flag is left unset.
	 */
	void mkl(){
		tta("Wav.mkl force new AudioFormat SourceDataLine");
		sdline=null;
		if(format==null) format=new AudioFormat(samplerate, samplebits, chs,true,bige);
		tta("Wav.mkl  format:"+format.toString());
		sdlineInfo=new DataLine.Info(SourceDataLine.class,format);
		try {
			sdline=(SourceDataLine)AudioSystem.getLine(sdlineInfo);
			sdline.open(format);
		}catch(LineUnavailableException e){
			tta("There was no available sdline.");
			sdline=null;
			return;
		}
		tta("Wav.mkl()  sdline.start()");
		sdline.start();
		mkl=true;
	}
	
	void src(){
	}
						
	void slc(){
	} 
	
	void sm(double a, int b){
		rf=a;
		rc=b;
		sm();
	}
	
	/**
	 * Fills sd with a mono tone: a period is round(scbr/rf) samples, 100 for 440 Hz, and bs is
	 * 2*1*rc*100, 200000 bytes for rc 1000. Values go low byte first unless bige is set, and a
	 * line is opened through mkl.
	 */
	void sm(){
			chs=1;
			double rpd = 1/rf;
			double rscs = Math.round(scbr*rpd);
			bs=(int)(2*chs*rc*rscs);     //blocksize
			ibs=bs;
			mkl();
			sd=new byte[(bs)];
			int i=0;
			short t=0;
			for(int j = 0; j < bs-1; j=j+2 ){
				double yValue=32767d*Math.sin(  
				((j % rscs)/rscs) * (2*Math.PI)  );  
				if(bige){
					t=(short)Math.round(yValue);
					sd[j+1]=(byte)t; t=(short)(t>>8);
					sd[j]=(byte)t;
				}else{
					t=(short)Math.round(yValue);
					sd[j]=(byte)t; t=(short)(t>>8);
					sd[j+1]=(byte)t; 
				}
			} 
	}

	/**
	 * Loops the view lx to lx+w in playbufsize chunks until mode leaves 1, drawing each chunk when
	 * gb is 1, then restarts at lx.
	 */
	void repplayWindow(){
		mkl=false;
		buff1=new byte[playbufsize];
		mkl();
		if(sdline==null) return;
		int j=0;   
		int i=cai2bai(lx);
		int m=cai2bai(lx+w); 
		stopable=false;
		mode=1;
		while(mode==1){
			while(mode==1 && i<(m-playbufsize)) {
				buff1=Arrays.copyOfRange(a,i,i+playbufsize);
				sdline.write(buff1,0,playbufsize);
				if(gb==1){
				  mkbcs(buff1);
				  graphbuff(); 
				}
				i=i+playbufsize;
			}
			i=cai2bai(lx);
		}
		stopable=true;
		parent.te.teS("Wav.playWindow.i 0");
	}
	
	/**
	 * Plays the view once; i and m are the byte offsets of lx and lx+w. A span no longer than
	 * playbufsize shrinks the field itself, so lx 0 and w 1000 stereo give i 44, m 4044 and
	 * playbufsize 4000 for later calls too.
	 */
	void playWindow(){
		mkl=true;
		int j=0; 
		int ux=lx+w;
		int i=cai2bai(lx); 
		int m=cai2bai(ux); 
		tta("Wav.playWindow lx:"+lx+" w:"+w+" ux:"+ux+" i:"+i+" m:"+m+" playbufsize:"+playbufsize);
		if(i>=(m-playbufsize))
		{
			playbufsize=m-i;
			tta("new playbufsize:"+playbufsize);
		}
		stopable=false; 
		mode=1;
		buff1=new byte[playbufsize];
		format=new AudioFormat(samplerate, samplebits, chs,true,false ); 
		if(format==null){
			tta("Wav.playWindow format is null");
			return; 
		}
		tta("Wav.playWindow  format:"+ format.toString() );
		sdlineInfo= 
		   new DataLine.Info(
			    SourceDataLine.class,format);
		try {
			sdline = (SourceDataLine)
		   AudioSystem.getLine(sdlineInfo);
			sdline.open(format);
		}catch(LineUnavailableException e){
			tta("There was no available sdline.");
		}
		sdline.start();
		// SourceDataLine.write blocks until the chunk is taken, which paces the loop and its
		// drawing to playback speed.
		while(mode==1 && i<m) 
		{
			int bs=Math.min(playbufsize, m-i);
			buff1=Arrays.copyOfRange(a,i,i+bs);
			sdline.write(buff1,0,bs);
			if(gb==1){
				mkbcs(buff1);
				graphbuff(); 
			}	
			i=i+bs; 
		}
		stopable=true;
		sdline.drain();
		sdline.close();
		tta("Wav.playWindow done");
		parent.te.teS("Wav.playWindow.i 0");
	}
		
	/**
	 * Older window player that copies byte by byte into buff1 before each write.
	 */
	void oldplayWindow(){
		mkl=false;
		buff1=new byte[playbufsize];
		mkl();
		int j=0;   
		int i=cai2bai(lx);
		int m=cai2bai(lx+w); 
		stopable=false;
		mode=1;
		while(mode==1 && i<(m-playbufsize)) {
			for(j=0;j<playbufsize;j++){ 		
				buff1[j]=a[i++];
			}	
			tta("Wav.playWindow pbs:"+playbufsize);
			sdline.write(buff1,0,playbufsize);
			if(gb==1){
			  mkbcs(buff1);
			  graphbuff(); 
			}
		}
		stopable=true;
		parent.te.teS("Wav.playWindow.i 0");
	}

	/**
	 * Keeps a copy so later changes to the caller's array do not reach the player.
	 */
	synchronized void a(byte[] buffer){
		buff1=buffer.clone();
	}

	/**
	 * Returns the shared buffer itself, not a copy.
	 */
	synchronized byte[] a(){
		return buff1;
	}

	/**
	 * Prepares the repeated window, then plays it; rppwdu writes to the line that rppwprep opened
	 * through mkl.
	 */
	void rppw(){
		tta("rppw");
		rppwprep();
		rppwdu();
	}

	/**
	 * Builds a buffer holding the view 100 times; w 500 in stereo 16-bit gives pbs 2000 and a
	 * 200000-byte buffer.
	 */
	void rppwprep(){
		tta("rppwprep");
		int j=0;   
		int i=cai2bai(lx);
		cai2bai(lx+w);
		mkl();
		int pbs=cw2baw(w);
		buff1=new byte[100*pbs];  //the window repeated 100 times
		int lbi=0;
		int bl=buff1.length;
		tta("lx:"+lx+"  w:"+w+"  pbs:"+pbs+"  bl:"+bl);
		for(int oj=0;oj<100;oj++){
			i=cai2bai(lx); 
			for(j=0;j<pbs;j++){ 		
				buff1[lbi++]=a[i++];
			}	
		}
		a(buff1);  
		tta("post loops lbi:"+lbi);
	}
	
	/**
	 * Writes the prepared buffer over and over while mode is 1; it is fetched again through a()
	 * each pass, so a buffer given to a(byte[]) is picked up on the next pass.
	 */
	void rppwdu(){
		stopable=false;
		mode=1;
		byte[] mba=null; 
		int j=0;
		while(mode==1){
			tta("rppwdu top while");
			mba=a();  
			sdline.write(mba,0,mba.length);
		}
		stopable=true;
		parent.te.teS("Wav.playWindow.i 0");
	}
	
	/**
	 * Plays the data part; offset counts bytes after the header and the last chunk is cut to fit,
	 * so 100000 data bytes with 65536-byte chunks play 65536 then 34464. gb is set to 0, so
	 * nothing is drawn.
	 */
	void play(){
		mkl=true;
		gb=0;
		int j=0;   
		int i=44;
		stopable=false;
		mode=1;
		buff1=new byte[playbufsize];
		 format=new AudioFormat(samplerate, samplebits, chs,true,bige);
		 tta("Wav.play  format:"+ format.toString() );
		sdlineInfo= 
		   new DataLine.Info(
			    SourceDataLine.class,format);
		try {
			sdline = (SourceDataLine)
		   AudioSystem.getLine(sdlineInfo);
			sdline.open(format);
			tta("Wav.play sdline open");
		}catch(Exception e){
			tta("Wav.play error");
			return;
		}
		sdline.start();
		int chunk=0; 
		int bs=playbufsize;
		int offset=chunk*bs; 
		int alm=a.length-44;
		while(mode==1 && offset < alm )
		{
			if((offset+bs)>alm){
				bs=alm-offset;
			}
			tta("Wav.play while offset:"+offset+" bs:"+bs+" alm:"+alm);
			buff1=Arrays.copyOfRange(a,44+offset,44+offset+bs);
			sdline.write(buff1,0,bs);
			if(gb==1){
				mkbcs(buff1);
				graphbuff(); 
			}
			offset=offset+bs;  
		}

		stopable=true;
		sdline.drain();
		sdline.close();
		parent.te.teS("play.i 0");
	}

	/**
	 * Plays full chunks in the loop and writes any remainder after it, then drains and closes the
	 * line.
	 */
	void goodplay(){
		mkl=true;
		gb=0;
		int j=0;   
		int i=44;
		stopable=false;
		mode=1;
		buff1=new byte[playbufsize];
		 format=new AudioFormat(samplerate, samplebits, chs,true,bige);
		 tta("Wav.play  format:"+ format.toString() );
		sdlineInfo= new DataLine.Info(SourceDataLine.class,format);
		try {
			sdline = (SourceDataLine)AudioSystem.getLine(sdlineInfo);
			sdline.open(format);
			tta("Wav.play sdline open");
		}catch(Exception e){
			tta("Wav.play error");
			return;
		}
		sdline.start();
		int chunk=0; 
		int bs=playbufsize;
		int offset=chunk*bs; 
		int alm=a.length-44; 
		while(mode==1 && (offset+bs) < alm )
		{
			tta("Wav.play while offset:"+offset+" alm:"+alm);
			buff1=Arrays.copyOfRange(a,offset,offset+bs);	
			sdline.write(buff1,0,bs);
			if(gb==1){
				mkbcs(buff1);
				graphbuff(); 
			}
		offset=offset+bs;  
		}
		if(offset<alm)
		{
			bs=alm-offset; 
			tta("Wav.play post while new bs:"+bs+" offset:"+offset+" alm:"+alm);
			sdline.write(buff1,0,bs);
			if(gb==1){
				mkbcs(buff1);
				graphbuff(); 
			}
		}
		stopable=true;
		sdline.drain();
		sdline.close();
		parent.te.teS("play.i 0");
	}

	/**
	 * Plays with scbr and 16 bits instead of the header's rate and depth, in full chunks.
	 */
	void oldplay(){
		mkl=true;
		int j=0;   
		int i=44;
		stopable=false;
		mode=1;
		buff1=new byte[playbufsize];
		 format=new AudioFormat(scbr, 16, chs,true,bige);
		 tta("Wav.play  format:"+ format.toString() );
		sdlineInfo= 
		   new DataLine.Info(
			    SourceDataLine.class,format);
		try {
			sdline = (SourceDataLine)
		   AudioSystem.getLine(sdlineInfo);
			sdline.open(format);
		}catch(Exception e){
			tta("Wav.play error");
			return;
		}
		sdline.start();
		int chunk=0; 
		while(mode==1 && i<a.length-playbufsize )
		{
			buff1=Arrays.copyOfRange(a,i,i+playbufsize);	chunk++;
			sdline.write(buff1,0,playbufsize);
			if(gb==1){
				mkbcs(buff1);
				graphbuff(); 
			}
			i=i+playbufsize;
		}
		stopable=true;
		sdline.drain();
		sdline.close();
		parent.te.teS("play.i 0");
	}
	
		/**
		 * Draws handles for every point.
		 */
		void renderrecs(){
			renderrecs(0,tpts);
		}

		/**
		 * Fills handle squares l to u-1 with lc.spw at 1.0, then sets it back to orgpw.
		 */
		void renderrecs(int l, int u){
			if(chs==1) dispb=0;
			lc.spw(1.0);
			for(int i=l;i<u;i++){
				if(dispa==1 ){
					lc.offsgsetColor( reca[i].fk.c);
					lc.offsgfill(reca[i].rect);
				}
				if(dispb==1  ){
					lc.offsgsetColor( recb[i].fk.c);
					lc.offsgfill(recb[i].rect);
				}
			}
			lc.repaint(); 
			lc.spw(orgpw);
		}

		/**
		 * Hover test: the first handle holding dp turns green and sets mi, and the handle marked
		 * earlier is repainted black when the loop passes it; rubber band modes turn it off.
		 */
		boolean mmdp(dP dp){
		 if( lc.rband || lc.wavrband){
				return false;
			}
			for(int i=0; i<tpts; i=i+1) {
				if( reca[i]
				.contains( dp ) ){
					mi=i; 
					lc.onsgsetColor( Color.green);
					lc.onsgfill(reca[i].rect);
					return true;
				}else if( mi==i){
					mi=-1;
					lc.onsgsetColor( Color.black );
					lc.onsgfill(reca[i].rect);
				}
			}
			return false;
		}

	/**
	 * Press test after dp.de(lcsc): at each index channel A is tried before B, the first hit is
	 * recorded with its old corner and filled yellow; with both band flags set it returns true at
	 * once.
	 */
	boolean mpdp(dP dp) {
		if(lc.rband && lc.wavrband ){
			return true;
		}
		msdpa = -1;
		msdpb = -1;
		dp.de(lcsc);
		for(int i = 0; i < tpts; i = i + 1)
		{
			if(reca[i]
				.contains( dp )) {
				msdpa = i; 									 
				odpa=new dP(
					reca[msdpa].x,reca[msdpa].y);
				lc.onsgsetColor( Color.yellow);
				lc.onsgfill(reca[i].rect);
				return true;
			} else if(recb[i]
				.contains( dp )) {
				msdpb = i; 									 
				odpb=new dP(
					recb[msdpb].x,recb[msdpb].y);
				lc.onsgsetColor( Color.yellow);
				lc.onsgfill(recb[i].rect);
				return true;
			}
		}
		return false;
	}
				
	/**
	 * Drag: moves the picked handle and inverts y = offset + grscy*sample, so offay 100, grscy
	 * 0.004 and y 140 store 10000 at ca[lx+msdpa]. The bytes are updated, then view and handles
	 * redrawn.
	 */
	void mddp(dP dp) {
		if(lc.rband || lc.wavrband ){
			return;
		}

		if(msdpa!=-1){
			reca[msdpa]=new Rec(reca[msdpa].x,dp.y-4,8,8);
			reca[msdpa].setfk( new K(60,1,1,255));
			ca[lx+msdpa]=(short)((dp.y-offay)/grscy);
			int caa=ca[lx+msdpa];
			tta("Wav.mddp caa:"+caa);
			cabi2ba(lx+msdpa);
		}else{
			tta("Wav.mddp msdpa is -1");
		}
		if(msdpb!=-1){
			recb[msdpb]=new Rec(recb[msdpb].x,dp.y-4,8,8);
			recb[msdpb].setfk(new K(60,1,1,255));
			cb[lx+msdpb]=(short)((dp.y-offby)/grscy);
			int cbb=cb[lx+msdpb];
			tta("Wav.mddp cbb:"+cbb);
			cabi2ba(lx+msdpb);
		}
			lc.clearscreen(); tu.dgrid(); 
			graph(lx,w);
			renderrecs();
	}

	/**
	 * Release: ends rubber band mode if a band was drawn, otherwise redraws and clears the picked
	 * handles.
	 */
	void mrdp(dP dp) {
		dp.scale(lcsc); 
		if(lc.rbanded>0){
			lc.rband=false; 
		}else{
			if(dispa!=-1 || dispb!=-1 ){
				graph(lx,w);
				renderrecs();
				msdpa = -1;  msdpb = -1;
			}
		}
	}  //mouseReleased
						
	/**
	 * One 8 by 8 square centred on each drawn point; x starts at glx and steps by dx while the
	 * sample index steps by wig from lx.
	 */
	void mkreca(){
		reca=new Rec[tpts];
		double xl=glx;
		int k=lx;
		for(int j=0;j<tpts;j++){
			if(reca.length>j && ca.length>k ){
				reca[j]=new Rec(xl-4,offay-4+(grscy*ca[k]),8 , 8  );
			}
			k=k+wig;
			xl=xl+dx;
		}
	}
	
	void mkrecb(){
	 // Mono images keep no channel B handles.
	 if(chs==1) return;
		recb=new Rec[tpts];
		double xl=glx;
		int k=lx;
		for(int j=0;j<tpts;j++){
			if(recb.length>j && cb.length>k ){
				recb[j]=new Rec(xl-4,offby-4+(grscy*cb[k]),8 , 8  );
			}
			k=k+wig;
			xl=xl+dx;
		}
	}
	
	/**
	 * Tells whether dp, after dp.de(lcsc), lies in any channel A handle.
	 */
	boolean mcdp(dP dp){
		dp.de(lcsc);
		for(int i=0; i<tpts; i++ ) {
			if( reca[i].contains( dp ) ){
				return true;  
			}	
		}
		return false;
	}
						
	/**
	 * Marks each channel A handle inside rbrec and redraws; false only when no band exists.
	 */
	boolean secs(){
		if(rbrec==null){return false;}
		for(int i=0; i<tpts; i++ ) {
			if( rbrec.contains( reca[i] ) ){
				reca[i].setfk(new K(60,1,1,255));
			}
		}
		renderrecs();
		return true; 
	} //secs
	
	void popkill(){
		// Uses the default pop position and extents.
		popkill(popki,popadv,poppost);
	}

	/**
	 * Replaces a click with a straight line in both channels: li 1000, adv 10 and post 40 give aa
	 * 990 and bb 1040, with the per-step slope divided in int before widening, so a rise of 125
	 * over 50 steps gives 2. Needs aa at least 0, bb inside the arrays, and capk8 and cbpk8 built.
	 */
	void popkill(int li, int adv, int post){
		int aa=li-adv;
		int bb=li+post;
		short ado=ca[aa];
		short bdo=cb[aa];
		double ady=(ca[bb]-ado)/(bb-aa);
		double bdy=(cb[bb]-bdo)/(bb-aa);
		for(int t=1;t<(bb-aa);t++){
			ca[aa+t]=(short)(ado+(ady*t));
			cb[aa+t]=(short)(bdo+(bdy*t));
			cabi2ba(aa+t);  
		}
		if(popss>100) graph(lx,200);
		// Only the level 8 buckets touching the edit are cleared and rescanned; for 990 to 1040
		// these are buckets 3 and 4, samples 768 to 1279, read every second sample.
		int pkl=aa/poppkint; //peak lower end
		int pku=bb/poppkint; //peak upper end
		short j=0;
		for( int ci=pkl;  ci<(1+pku); ci++){
			capk8[ci]=0;  cbpk8[ci]=0;
		}
		for( int ci=pkl*poppkint;  ci<(1+pku)*poppkint; ci=ci+2 ){
			if(ci<chshorts){
				j=(short)(Math.abs(ca[ci]));
				if(capk8[ci/256] < j ) {
					capk8[ci/256] = j;
				}
				j=(short)(Math.abs(cb[ci]));
				if(cbpk8[ci/256] < j ) {
					cbpk8[ci/256] = j;
				}
			}
		}
		// Every level's done flag is cleared so the levels are recomputed on demand. Level 8 is
		// marked done because it was just rebuilt. The current level ti is kept.
		int oti=ti;
		ti=1;
		while(ti<25) {
			pkaboo[ti]=0;
			ti++; 
		}
		pkaboo[8]=1;
		ti=oti;
	}

	/**
	 * Records until stopped: setup, capture loop, then post-processing; saveable stays false
	 * through all three, so recstop waits for the whole sequence.
	 */
	void rec(){
		saveable=false;
		mode=2; 
		recpre();
		recmaine();
		recpost();
		saveable=true;
	}

	/**
	 * Runs the same sequence as rec.
	 */
	void recexp(){
		saveable=false;
		mode=2; 
		recpre();
		recmaine();
		recpost();
		saveable=true;
	}

	/**
	 * Opens a capture line at stdbr, stereo 16-bit little-endian, asking for capbufsize; an open
	 * failure returns with tdline unset, which recmaine checks. blif is one eighth of the actual
	 * buffer size and blib that times the frame size, so 65536 bytes give 8192 and 32768.
	 */
	void recpre(){
		psdone=false;
		apk=0; bpk=0;  
		samplerate=stdbr;
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		af=new AudioFormat(samplerate, samplebits, chs,true,false ); 
		tta("Quiet on the set");
		sdlineInfo= new DataLine.Info(TargetDataLine.class,af);
		if (!(AudioSystem.isLineSupported(sdlineInfo))) {
			tta("Line matching "+sdlineInfo+" not supported.");
			return;
		}
		try {
			tdline= (TargetDataLine)(AudioSystem.getLine(sdlineInfo));
			tdline.open(af,capbufsize);
			tta("capbufsize:"+capbufsize+"  actual:"+tdline.getBufferSize());
		}catch(IllegalArgumentException iae){
			tta("IllegalArgumentException");
		}catch (LineUnavailableException ex) { 
			tta("Unable to open the tdline");
			return;
		}catch (SecurityException ex) { 
			tta(ex.toString());
			return;
		}catch (Exception ex) { 
			tta("Wav.recpre  "+ex.toString());
			return;
		}
		fsib=af.getFrameSize();
		blif=(tdline.getBufferSize()/8);
		blib=blif*fsib;
		buff1=new byte[blib];
		budd=new byte[flower][blib];
		ckbuffprep(buff1);
		// This header is provisional; recpost calls psdo, whose commb rewrites it in the final
		// array with the real data size.
		baos=new ByteArrayOutputStream(); 
		a=new byte[44]; 
		commb();
		for(int jj=0;jj<44;jj++){
			baos.write(a[jj]);  
		}
		tdline.start();
		databytes=0;  
	}

	/**
	 * Captures blocks until mode leaves 2, appending each and counting toward maxlength. The rms
	 * uses high bytes, and 2 or less counts as silence. Silent blocks add a growing weight to
	 * crms, two loud blocks in a row reset it, and past tcrms the loop clears parent.ta0 or, after
	 * tymo ms, sets mode 21 to stop.
	 */
	void recmaine(){
		int rms=0;
 		locmax=0; 

		tyma=System.currentTimeMillis();
		while(mode == 2) {
			if(tdline==null){
				tta("Wav.recmaine tdline is null"); 
				return;
			}
			nbr=tdline.read(buff1,0,blib); 
			if(nbr == -1){  tta("Wav.recmaine bail out"); }
			baos.write(buff1,0, nbr);
			databytes=databytes+nbr;
			if(databytes > maxlength){
				mode=0; 
				tta("Wav.recmaine Maxlength reached");   
			}
			rms=0;
			// Odd indices hold each sample's high byte, enough for a coarse level.
			for(int i=1;i<(blib);i=i+2){  //high bytes, little endian
				if(Math.abs(buff1[i])>locmax){ 
					locmax=Math.abs(buff1[i]);  
				}
			  rms=(int)(rms+(Math.pow(buff1[i],2) ));
			}   
			rms=rms/(buff1.length);
			rms=(int)Math.pow(rms,.5);
			if(rms<=2){ rms=0; } 
			if(crms>0){
			  tymb=System.currentTimeMillis()-tyma; 
			}
			// Silence tracking starts only after something above 20 in the high byte has been
			// heard.
			if(locmax>20){
				if(rms==0){ 
					czrms++; 
					crms=crms+czrms;
				}
				if((orms*rms) > 7 ){
					czrms=0; 
				}
				if(orms>2 && rms>2){
					crms=0; 
					trackguess++; 
				}
				if(crms > tcrms)  {
					if(tymb<tymo ) {
						parent.ta0.clear(); 
						crms=0;
					}else{
						mode=21;
					}
				}
			}
			if(gb==1){ 
				tracecount++;
				if(tracecount==tc){
					lc.clearscreen(); tu.dgrid();  tracecount=0;
				} 
				mkbcs(buff1);
				graphbuff(); 
			}
			if( Math.abs(orms) <= Math.abs(rms)+3 ){
			}else{
			  if(Math.abs(rms)<Math.abs(orms) ){
			  }
			}
			orms=rms; 
		}  //while
		// The line is stopped, closed and cleared, so recpre opens a new one next time.
		tdline.stop(); tdline.close(); tdline=null;
	}
	
	/**
	 * Monitoring uses the capture setup but keeps no data; during recording it only logs.
	 */
	void mon(){
		if(mode==2){
			tta("Monitoring and Recording");
			return;
		}
		tta("Monitoring"); 
		mode=3; 
		recpre(); 
		monmaine(); 
	}

	/**
	 * Reads and draws blocks while mode is 3, logging each new loudest high byte.
	 */
	void monmaine(){
		locmax=0;
		while(mode == 3) {
			if(tdline!=null){
				nbr=tdline.read(buff1,0,blib); 
				if(nbr == -1){  tta("bail out"); }
				for(int i=1;i<(blib);i=i+2){  //high bytes, little endian
					if(Math.abs(buff1[i])>locmax){ 
						locmax=Math.abs(buff1[i]);  
						tta("locmax:"+locmax);
					}
				}   
				mkbcs(buff1);
				graphbuff(); 
				databytes+=nbr;
			}
		}
		tdline.stop(); tdline.close(); tdline=null;
	}

	/**
	 * Takes the recorded bytes, trusts their length over the running count and rebuilds channels,
	 * header and view through psdo; mode 21 from silence detection is reset to 0 and reported to
	 * parent.te.
	 */
	void recpost(){
		tta("Wav.recpost");
		a=baos.toByteArray();
		if(databytes==(a.length-44) ){
			tta("Good match:"+databytes);
		}else{  
			double db=a.length-44;
			tta("Mismatch a.length-44:"+db+"  databytes:"+databytes );
			databytes=db; 
		}
		psdo();
		tta("Wav.recpost  Recording complete");
		psdone=false; 
		if(mode==21){
			mode=0;
			parent.te.teS("durp2");
		}
	}

	/**
	 * Sizes ca and cb, and chshorts, to one capture block: 8192 frames for a 32768-byte stereo
	 * 16-bit block.
	 */
	void ckbuffprep(byte[] buff){
		chshorts=buff.length/(chs*(samplebits/8));
		if(chs==2) cb=new short[(int)chshorts]; 
		ca=new short[(int)chshorts]; 
	}

	// decimates a capture buffer by wig into bca/bcb
	void mkbcs(byte[] buff){
	 // bcs is the kept frame count: 32768 bytes with wig 4 in stereo 16-bit give 2048. After each
	 // kept frame the index skips wig-1 frames of 4 or 2 bytes.
	 int lwig=wig;
	 bcs=buff.length/(lwig*chs*(samplebits/8));
	 if(chs==2) bcb=new short[bcs];
	 bca=new short[bcs]; 
	 int ci=0; int ai=0; 
	 double t=0;
		while(ci<bcs){
		  bca[ci]=(short) 
				(buff[ai++]&0x00ff | buff[ai++]<<8 );  //little endian	
			if(chs==2){
				bcb[ci]=(short) 
					(buff[ai++]&0x00ff | buff[ai++]<<8  );  //little endian	
				ai=ai+(wig -1)*4;
			}else{
				ai=ai+(wig -1)*2;
			}
			ci++;
		}
	}
	
	void save(String s) {
		save(s, a);
	}

	/**
	 * A name without a slash goes into the audio folder of the code base; a write failure is
	 * logged and the method returns.
	 */
	void save(String s,byte[] z) {  
		String fn=s;
		int jo=z.length;
		if(fn.indexOf("/")==-1){
			fn=parent.fio.filescodebase.getPath()+"audio/"+fn; 
		}
		tta("Wav.save  fn:"+fn+" file size:"+jo);
		try{
			parent.fio.wfba(fn, z  ); 
		}catch(Exception e){
			tta("Wav.save  error fn:"+fn); 
			return; 
		}
		
		tta("save complete fn:"+fn );  
	}
	
	/**
	 * Writes back to fn when it is not empty.
	 */
	void resave() {
		tta("file name:"+fn+":");
		if(!fn.equals("")){
			save(fn); 
		}else{
			tta("no file name established");
		}
	}
	
	/**
	 * Stops whichever loop mode shows as running.
	 */
	void schtop() {
		if(mode==1){
			playstop();
		}else if(mode==2){
			recstop();
		}else if(mode==3){
			monstop();
		}
	}
	
	/**
	 * Sets mode 0 so the play loop exits, then polls stopable once a second for up to ten tries
	 * before draining and closing the line.
	 */
	void playstop(){
		mode=0;
		int count=0;
		while((stopable==false) && count<10){
			tta("sleeping:"+stopable);
			schleep(1000);
			count++; 
		}
		if(sdline!=null){
			sdline.drain();
			sdline.close();
		}
		tta("stopped");
	}
	
	void monstop(){
		mode=0;  
	}
	
	/**
	 * Waits without limit until rec has finished post-processing.
	 */
	void recstop() {
		tta("Wav.recstop");
		mode=0;
		while(saveable==false){
			tta("rec stop sleeping not saveable");
			schleep(1000);
		}
		tta("Wav.recstop   saveable");
	}
	
	/**
	 * Brings everything in line with a: the data size comes from the array length, ca and cb are
	 * rebuilt, the header rewritten and the view reset to the whole file.
	 */
	void psdo(){
	 if(databytes!=(a.length-44) ){
	  double db=a.length-44;
		 tta("psdo mismatch a.length-44:"+db+"  databytes:"+databytes );
			databytes=db; 
		}
		chshorts=(int)databytes/(chs*(samplebits/8));
		ba2cab(); 
		commb();
		w=(int)chshorts; lx=0; ssl();
		psdone=true; 
	}  //psdo

	short cai2Short(int i){
				return ca[i];
	}
	
	/**
	 * Reads a little-endian sample at byte offset i, not sample index i.
	 */
	short bai2Short(int i){
				int bai=i;  //start of short
				return (short)(
					a[bai++]&0x00ff | a[bai]<<8); 
	}
 
	/**
	 * Reads one frame starting at byte offset i; data other than 16-bit is refused.
	 */
	void bai2cab(int i) {  
		int ai=i;
		if(samplebits!=16){ tta("Wav.ba2cab only 16 samplebits for now"); return;	}	
		int ci=ai-44;
		if(chs==1){
			   ca[ci]=(short)
				(a[ai++]&0x00ff | a[ai]<<8  );
		}else if(chs==2){
			   ca[ci]=(short)
				(a[ai++]&0x00ff | a[ai++]<<8  );
			   cb[ci++]=(short)
				(a[ai++]&0x00ff | a[ai]<<8  );
		}
	}

	/**
	 * Splits data into channels frame by frame; each sample is the masked low byte ORed with the
	 * high byte shifted up, so 0x00, 0xFF give -256. Reading runs to byte 44+databytes, so
	 * databytes must not exceed a.length-44.
	 */
	void ba2cab() {  
		int l=a.length-44;
		tta("Wav.ba2cab a.length-44:"+l+" databytes:"+databytes ); 
		if(chs==2) cb=new short[(int)chshorts];
		ca=new short[(int)chshorts]; 
		int ai=44;
		int ci=0;
		if(samplebits!=16){ tta("Wav.ba2cab only 16 samplebits for now"); return;	}	
		if(chs==1){
			while(ai<(44+databytes)   ){
			   ca[ci++]=(short) 
				(a[ai++]&0x00ff | a[ai++]<<8  );
			}
		}else if(chs==2){
			while(ai<(44+databytes ) ){
			    ca[ci]=(short)
				(a[ai++]&0x00ff | a[ai++]<<8  );
			   cb[ci++]=(short)
				(a[ai++]&0x00ff | a[ai++]<<8                 );
			}
		}
	}

	/**
	 * Byte offset of channel A sample i: stereo 16-bit sample 10 is at 44+40 = 84, mono at 64; -1
	 * for other formats.
	 */
	int cai2bai(int i) { //assumes 44 byte wav header
		int chai=i;
		if(samplebits==16){
			if(chs==1){	return 44+(2*chai); }
			else if(chs==2){	return 44+(4*chai);}
		}else if(samplebits==8){		
			if(chs==1)	 return 44+(chai);
			else if(chs==2)   return 44+(2*chai);
		}
		return -1;
	}
	
	/**
	 * Channel B follows channel A in each stereo frame, so 16-bit sample 10 starts at 86.
	 */
	int cbi2bai(int i) { //assumes 44 byte wav header
		int cbi=i;
		if(samplebits==16){
				return 46+(4*cbi);
		}else if(samplebits==8){
				return 46+(2*cbi);
		}
		return -1;
	}
	
	/**
	 * Reads channel A sample i back from the bytes, for comparison with ca.
	 */
	short cai2gbav(int i){
			int cai=i;
			int bai=cai2bai(i);
			if(samplebits!=16){ 
					tta("Wav.cai2gba only 16 samplebits for now"); 
					return -1;	
			}	
			return (short)(
				a[bai++]&0x00ff | a[bai]<<8); 
	}

	/**
	 * Logs ca beside the byte image for up to ww samples from xx, stopping at chshorts.
	 */
	void list(	int xx, int ww){
			int u=xx+ww;
			if(u>(int)chshorts){
				u=(int)chshorts;
			}
			double gwy=lc.height;
			double grscy=gwy/150000d;
			double offay=gwy/4d;
			int gs=(int)grscy; 
			tta("gwy:"+gwy+" grscy:"+gs+" offay:"+offay);
			int bai=0;
			short bav=0;
			for(int i=xx;i< u;i++){
				bav=cai2gbav(i);
				tta("i:"+i+" ca[i]:"+ca[i]+" bav:"+bav);
			}
	}

	void list(	int xx){
			list(xx, 20);
	}

	void list(	){
			list(lx,20);
	}

	/**
	 * Draws bca across the full width from -width/2; dx is width/(bcs-1), about 0.39 px for 800 px
	 * and 2048 points. Only channel A is drawn, with no vertical offset.
	 */
	void graphbuff(){
			long tymc=System.currentTimeMillis();
			K mk=new K(0,0,0,255);
			lc.spk(mk);
			double bw=bcs;
			double lgwx=lc.width;
			double lgwy=lc.height;
			if(chs==1) dispb=0;
			if(dispa==1 && dispb==1 ){
				grscy=lgwy/130000d;
				offay=lgwy/4d;
				offby=-lgwy/4d;
			}else{
				grscy=lgwy/65000d;
				offay=0d;
				offby=0d;
			}
			dx=(lgwx/(bw-1)); 
			double lxa=-lgwx/2;
			glx=lxa;
			double ya=bca[0]*grscy;
			double xb=lxa;
			double yb=0;
			long deltyme=System.currentTimeMillis()-tymc;
			for(int i=1;i<bw;i++){   
				xb+=dx; 
				yb=bca[i]*grscy;
				lc.drawLine(lxa, ya, xb, yb);
				lxa=xb;  ya=yb;
			}
	}  //void graphbuff	

	/**
	 * Draws channel A peaks at level ti, lifted by offy into the upper half when both channels
	 * show.
	 */
	void graphcapk(){
			if(chs==1) dispb=0;
			if(dispa==1 && dispb==1 ){
				grscy=gwy/130000d;
				offy=gwy/4d;
			}else{
				grscy=gwy/65000d;
				offy=0;
			}
			if(popss>5000) tta("graphcapk ti:"+ti);
			if(ti==24){ 
								graphpk(capk24,16777216);
						}else if(ti==23){ 
								graphpk(capk23,8388608);
						}else if(ti==22){ 
								graphpk(capk22,4194304);
						}else if(ti==21){ 
								graphpk(capk21,2097152);
						}else if(ti==20){ 
								graphpk(capk20,1048576);
						}else if(ti==19){ 
								graphpk(capk19,524288);
						}else if(ti==18){ 
								graphpk(capk18,262144);
						}else if(ti==17){ 
								graphpk(capk17,131072);
						}else if(ti==16){ 
								graphpk(capk16,65536);
						}else if(ti==15){ 
								graphpk(capk15,32768);
						}else if(ti==14){ 
								graphpk(capk14,16384);
						}else if(ti==13){ 
								graphpk(capk13,8192);
						}else if(ti==12){ 
								graphpk(capk12,4096);
						}else if(ti==11){ 
								graphpk(capk11,2048);
						}else if(ti==10){ 
								graphpk(capk10,1024);
						}else if(ti==9){ 
								graphpk(capk9,512);
						}else if(ti==8){ 
								graphpk(capk8,256);
						}else if(ti==7){ 
								graphpk(capk7,128);
						}else if(ti==6){ 
								graphpk(capk6,64);
						}else if(ti==5){ 
								graphpk(capk5,32);
						}else if(ti==4){ 
								graphpk(capk4,16);
						}else if(ti==3){ 
								graphpk(capk3,8);
						}else if(ti==2){ 
								graphpk(capk2,4);
						}
	}  //graphcapk()	
		
	/**
	 * Channel B counterpart, with offy in the lower half.
	 */
	void graphcbpk(){
			if(chs==1) dispb=0;
			if(dispa==1 && dispb==1 ){
				grscy=gwy/130000d;
				offy=-gwy/4d;
			}else{
				grscy=gwy/65000d;
				offy=0d;
			}
			if(ti==24){
								graphpk(cbpk24,16777216);
						}else if(ti==23){
								graphpk(cbpk23,8388608);
						}else if(ti==22){
								graphpk(cbpk22,4194304);
						}else if(ti==21){
								graphpk(cbpk21,2097152);
						}else if(ti==20){
								graphpk(cbpk20,1048576);
						}else if(ti==19){
								graphpk(cbpk19,524288);
						}else if(ti==18){
								graphpk(cbpk18,262144);
						}else if(ti==17){
								graphpk(cbpk17,131072);
						}else if(ti==16){
								graphpk(cbpk16,65536);
						}else if(ti==15){
								graphpk(cbpk15,32768);
						}else if(ti==14){
								graphpk(cbpk14,16384);
						}else if(ti==13){
								graphpk(cbpk13,8192);
						}else if(ti==12){
								graphpk(cbpk12,4096);
						}else if(ti==11){
								graphpk(cbpk11,2048);
						}else if(ti==10){
								graphpk(cbpk10,1024);
						}else if(ti==9){
								graphpk(cbpk9,512);
						}else if(ti==8){
								graphpk(cbpk8,256);
						}else if(ti==7){
								graphpk(cbpk7,128);
						}else if(ti==6){
								graphpk(cbpk6,64);
						}else if(ti==5){
								graphpk(cbpk5,32);
						}else if(ti==4){
								graphpk(cbpk4,16);
						}else if(ti==3){
								graphpk(cbpk3,8);
						}else if(ti==2){
								graphpk(cbpk2,4);
						}
	}  //graphcbpk() 
		
/**
 * Builds channel A peaks for the whole file at level ti.
 */
void calccapk(){
 calccapk(0,(int)chshorts);
}

/**
 * Call after calccapk: this sets pkaboo[ti], and calccapk returns at once for a level already
 * marked.
 */
void calccbpk(){
 calccbpk(0,(int)chshorts);
 pkaboo[ti]=1;
}

// peak level ti: one maximum of |sample| per 2^ti samples
void calccapk(int l, int u){
			// u equal to the length drops by one, so the last sample is skipped, and marked levels
			// are left alone. Arrays get 1+chshorts/2^ti buckets on first use and only raise
			// maxima. Indices are sampled every 5th for ti 20 up, 4th for 15 to 19, 3rd for 10 to
			// 14, 2nd for 5 to 9, else each; ci 1000 at ti 8 lands in bucket 3.
			if(u>ca.length){
				tta("Wav.calccapk u:"+u+" is > ca.l  "+
					"set to ca.length:"+ca.length);
				u=ca.length;
			}else if(u==ca.length){
				int z=ca.length-1;
				tta("Wav.calccapk u:"+u+" is > ca.l  "+
					"set to ca.length-1 :"+z);
				u=z;
			}
			if(pkaboo[ti]==1){
				return; 
			}
					if(ti==24){    //2^24
						if(capk24==null) capk24=new short[(1+(int)chshorts/16777216)];
						for( int ci=l; ci<u; ci=ci+5){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk24[ci/16777216] < j ) {capk24[ci/16777216] = j;} 
						}
					 return;
					}else if(ti==23){    //2^23
						if(capk23==null) capk23=new short[(1+(int)chshorts/8388608)];
						for( int ci=l; ci<u; ci=ci+5){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk23[ci/8388608] < j ) {capk23[ci/8388608] = j;} 
						}
					 return;
					}else if(ti==22){
						if(capk22==null) capk22=new short[(1+(int)chshorts/4194304)];
						for( int ci=l; ci< u; ci=ci+5){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk22[ci/4194304] < j ) {capk22[ci/4194304] = j;} 
						}
					 return;
					}else if(ti==21){
						if(capk21==null) capk21=new short[(1+(int)chshorts/2097152)];
						for( int ci=l; ci<u; ci=ci+5){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk21[ci/2097152] < j ) {capk21[ci/2097152] = j;} 
						}
					 return;
					}else if(ti==20){
						if(capk20==null) capk20=new short[(1+(int)chshorts/1048576)];
						for( int ci=l; ci<u; ci=ci+5){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk20[ci/1048576] < j ) {capk20[ci/1048576] = j;} 
						}
					 return;
					}else if(ti==19){
						if(capk19==null) capk19=new short[(1+(int)chshorts/524288)];
						for( int ci=l; ci<u; ci=ci+4){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk19[ci/524288] < j ) {capk19[ci/524288] = j;} 
						}
					 return;
					}else if(ti==18){
						if(capk18==null) capk18=new short[(1+(int)chshorts/262144)];
						for( int ci=l; ci<u; ci=ci+4){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk18[ci/262144] < j ) {capk18[ci/262144] = j;} 
						}
					 return;
					}else if(ti==17){
						if(capk17==null) capk17=new short[(1+(int)chshorts/131072)];
						for( int ci=l; ci<u; ci=ci+4){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk17[ci/131072] < j ) {capk17[ci/131072] = j;} 
						}
					 return;
					}else if(ti==16){
						if(capk16==null) capk16=new short[(1+(int)chshorts/65536)];
						for( int ci=l; ci<u; ci=ci+4){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk16[ci/65536] < j ) {capk16[ci/65536] = j;} 
						}
					 return;
					}else if(ti==15){
						if(capk15==null) capk15=new short[(1+(int)chshorts/32768)];
						for( int ci=l; ci< u; ci=ci+4){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk15[ci/32768] < j ) {capk15[ci/32768] = j;} 
						}
					 return;
					}else if(ti==14){
						if(capk14==null) capk14=new short[(1+(int)chshorts/16384)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk14[ci/16384] < j ) {capk14[ci/16384] = j;} 
						}
					 return;
					}else if(ti==13){
						if(capk13==null) capk13=new short[(1+(int)chshorts/8192)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk13[ci/8192] < j ) {capk13[ci/8192] = j;} 
						}
					 return;
					}else if(ti==12){
						if(capk12==null) capk12=new short[(1+(int)chshorts/4096)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk12[ci/4096] < j ) {capk12[ci/4096] = j;} 
						}
					 return;
					}else if(ti==11){
						if(capk11==null) capk11=new short[(1+(int)chshorts/2048)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk11[ci/2048] < j ) {capk11[ci/2048] = j;} 
						}
					 return;
					}else if(ti==10){
						if(capk10==null) capk10=new short[(1+(int)chshorts/1024)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk10[ci/1024] < j ) {capk10[ci/1024] = j;} 
						}
					 return;
					}else if(ti==9){
						if(capk9==null) capk9=new short[(1+(int)chshorts/512)];
						for( int ci=l; ci< u; ci=ci+2){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk9[ci/512] < j ) {capk9[ci/512] = j;} 
						}
					 return;
					}else if(ti==8){
						if(capk8==null) capk8=new short[(1+(int)chshorts/256)];
						for( int ci=l; ci< u; ci=ci+2){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk8[ci/256] < j ) {capk8[ci/256] = j;} 
						}
					 return;
					}else if(ti==7){
						if(capk7==null) capk7=new short[(1+(int)chshorts/128)];
						for( int ci=l;  ci< u; ci=ci+2){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk7[ci/128] < j ) {capk7[ci/128] = j;} 
						}
					 return;
					}else if(ti==6){
						if(capk6==null) capk6=new short[(1+(int)chshorts/64)];
						for( int ci=l; ci< u; ci=ci+2){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk6[ci/64] < j ) {capk6[ci/64] = j;} 
						}
					 return;
					}else if(ti==5){
						if(capk5==null) capk5=new short[(1+(int)chshorts/32)];
						for( int ci=l; ci< u; ci=ci+2){
							short j=(short)(Math.abs(ca[ci]));
							if(capk5[ci/32] < j ) {capk5[ci/32] = j;} 
						}
					 return;
					}else if(ti==4){
						if(capk4==null) capk4=new short[(1+(int)chshorts/16)];
						for( int ci=l;  ci< u;  ci++ ){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk4[ci/16] < j ) {capk4[ci/16] = j;} 
						}
					 return;
					}else if(ti==3){
						if(capk3==null) capk3=new short[(1+(int)chshorts/8)];
						for( int ci=l;  ci< u;  ci++ ){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk3[ci/8] < j ) {capk3[ci/8] = j;} 
						}
					 return;
					}else if(ti==2){
						if(capk2==null) capk2=new short[(1+(int)chshorts/4)];
						for( int ci=l;  ci< u;  ci++ ){  
							short j=(short)(Math.abs(ca[ci]));  
							if(capk2[ci/4] < j ) {capk2[ci/4] = j;} 
						}
					 return;
					}
} //calccapk(int l, int u)
			
void calccbpk(int l,int u){
			// Mirror of calccapk for cb.
			if(u>cb.length){
				tta("Wav.calccbpk u:"+u+" is > cb.l  "+
					"set to cb.length:"+cb.length);
				u=cb.length;
			}else if(u==cb.length){
				int z=cb.length-1;
				tta("Wav.calccbpk u:"+u+" is > cb.l  "+
					"set to cb.length-1 :"+z);
				u=z;
			}
					if(pkaboo[ti]==1){
						return; 
					}  
					if(ti==24){
						if(cbpk24==null) cbpk24=new short[(1+(int)chshorts/16777216)];
						for( int ci=l; ci<u; ci=ci+5){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk24[ci/16777216] < j ) {cbpk24[ci/16777216] = j;}
						}
					 return;
					}else if(ti==23){
						if(cbpk23==null) cbpk23=new short[(1+(int)chshorts/8388608)];
						for( int ci=l; ci<u; ci=ci+5){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk23[ci/8388608] < j ) {cbpk23[ci/8388608] = j;}
						}
					 return;
					}else if(ti==22){
						if(cbpk22==null) cbpk22=new short[(1+(int)chshorts/4194304)];
						for( int ci=l; ci<u; ci=ci+5){
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk22[ci/4194304] < j ) {cbpk22[ci/4194304] = j;}
						}
					 return;
					}else if(ti==21){
						if(cbpk21==null) cbpk21=new short[(1+(int)chshorts/2097152)];
						for( int ci=l; ci<u; ci=ci+5){
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk21[ci/2097152] < j ) {cbpk21[ci/2097152] = j;}
						}
					 return;
					}else if(ti==20){ 
						if(cbpk20==null) cbpk20=new short[(1+(int)chshorts/1048576)];
						for( int ci=l; ci<u; ci=ci+5){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk20[ci/1048576] < j ) {cbpk20[ci/1048576] = j;} 
						}
					 return;
					}else if(ti==19){
						if(cbpk19==null) cbpk19=new short[(1+(int)chshorts/524288)];
						for( int ci=l; ci<u; ci=ci+4){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk19[ci/524288] < j ) {cbpk19[ci/524288] = j;} 
						}
					 return;
					}else if(ti==18){ 
						if(cbpk18==null) cbpk18=new short[(1+(int)chshorts/262144)];
						for( int ci=l; ci<u; ci=ci+4){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk18[ci/262144] < j ) {cbpk18[ci/262144] = j;} 
						}
					 return;
					}else if(ti==17){
						if(cbpk17==null) cbpk17=new short[(1+(int)chshorts/131072)];
						for( int ci=l; ci<u; ci=ci+4){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk17[ci/131072] < j ) {cbpk17[ci/131072] = j;} 
						}
					 return;
					}else if(ti==16){
						if(cbpk16==null) cbpk16=new short[(1+(int)chshorts/65536)];
						for( int ci=l; ci<u; ci=ci+4){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk16[ci/65536] < j ) {cbpk16[ci/65536] = j;} 
						}
					 return;
					}else if(ti==15){
						if(cbpk15==null) cbpk15=new short[(1+(int)chshorts/32768)];
						for( int ci=l; ci< u; ci=ci+4){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk15[ci/32768] < j ) {cbpk15[ci/32768] = j;} 
						}
					  return;
					}else if(ti==14){
						if(cbpk14==null) cbpk14=new short[(1+(int)chshorts/16384)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk14[ci/16384] < j ) {cbpk14[ci/16384] = j;} 
						}
					  return;
					}else if(ti==13){  
						if(cbpk13==null) cbpk13=new short[(1+(int)chshorts/8192)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk13[ci/8192] < j ) {cbpk13[ci/8192] = j;} 
						}
					  return;
					}else if(ti==12){
						if(cbpk12==null) cbpk12=new short[(1+(int)chshorts/4096)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk12[ci/4096] < j ) {cbpk12[ci/4096] = j;} 
						}
					 return;  
					}else if(ti==11){
						if(cbpk11==null) cbpk11=new short[(1+(int)chshorts/2048)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk11[ci/2048] < j ) {cbpk11[ci/2048] = j;} 
						}
					 return;
					}else if(ti==10){
						if(cbpk10==null) cbpk10=new short[(1+(int)chshorts/1024)];
						for( int ci=l; ci< u; ci=ci+3){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk10[ci/1024] < j ) {cbpk10[ci/1024] = j;} 
						}
					 return;
					}else if(ti==9){
						if(cbpk9==null) cbpk9=new short[(1+(int)chshorts/512)];
						for( int ci=l; ci< u; ci=ci+2){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk9[ci/512] < j ) {cbpk9[ci/512] = j;} 
						}
					 return;
					}else if(ti==8){
						if(cbpk8==null) cbpk8=new short[(1+(int)chshorts/256)];
						for( int ci=l; ci< u; ci=ci+2){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk8[ci/256] < j ) {cbpk8[ci/256] = j;} 
						}
					 return;
					}else if(ti==7){
						if(cbpk7==null) cbpk7=new short[(1+(int)chshorts/128)];
						for( int ci=l; ci< u; ci=ci+2){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk7[ci/128] < j ) {cbpk7[ci/128] = j;} 
						}
					 return;
					}else if(ti==6){
						if(cbpk6==null) cbpk6=new short[(1+(int)chshorts/64)];
						for( int ci=l; ci< u; ci=ci+2){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk6[ci/64] < j ) {cbpk6[ci/64] = j;} 
						}
					 return;
					}else if(ti==5){
						if(cbpk5==null) cbpk5=new short[(1+(int)chshorts/32)];
						for( int ci=l; ci< u; ci=ci+2){
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk5[ci/32] < j ) {cbpk5[ci/32] = j;} 
						}
					 return;
					}else if(ti==4){
						if(cbpk4==null) cbpk4=new short[(1+(int)chshorts/16)];
						for( int ci=l;  ci< u;  ci++ ){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk4[ci/16] < j ) {cbpk4[ci/16] = j;} 
						}
					 return;
					}else if(ti==3){
						if(cbpk3==null) cbpk3=new short[(1+(int)chshorts/8)];
						for( int ci=l;  ci< u;  ci++ ){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk3[ci/8] < j ) {cbpk3[ci/8] = j;} 
						}
					 return;
					}else if(ti==2){
						if(cbpk2==null) cbpk2=new short[(1+(int)chshorts/4)];
						for( int ci=l;  ci< u;  ci++ ){  
							short j=(short)(Math.abs(cb[ci]));  
							if(cbpk2[ci/4] < j ) {cbpk2[ci/4] = j;} 
						}
					 return;
					}
}  //calccbpk(int l, int u)
	
	/**
	 * Smooths channel A over the whole file with sam 4.
	 */
	void ave(){
		ave(0,(int)chshorts,4);
	}

/**
 * Each output averages samples i-sam to i+2*sam-1 that fall inside the range, 12 for sam 4 away
 * from the edges, read from the unchanged ca because results go to a copy first. Channel A and its
 * bytes change, then the range is redrawn.
 */
void ave(int x, long ww,int sam){
	int www=(int)ww;
	short[] cc=new short[ca.length];
	for(int i=x;i<x+ww ;i++){
		int sum=0;
		int s=0;
		for(int j=i-sam;j<i+(2*sam);j++){
		 if(j<x || j>=x+ww){
			 continue; 	
		 }
		 s++; 
		 sum+=ca[j];     
		}
		cc[i]=(short)(sum/s); 
	}
	System.arraycopy(cc,x,ca,x,www);
	for(int i=x;i<x+ww;i++) cai2ba(i);
	graph(x,www); 
}	

/**
 * Sets the view through testlxw and draws; a refused request draws nothing.
 */
synchronized void graph(int ll, int ww){
	if(!testlxw(ll,ww)) return; 
 	graph();
}
	
/**
 * With both channels, grscy is height/150000 and each trace sits height/4 from centre, so on 600
 * px full scale spans about 131 px around plus or minus 150. Points are wig samples and
 * wig*width/(w-1) px apart, 0.8 px for 800 px, w 1000. Views under 300 samples also get handles.
 */
synchronized void graph(){
	if(ca==null) return; // nothing loaded, nothing to graph
	long tyme=System.currentTimeMillis();
	dispa=1;  dispb=(chs==2)?1:0;
	lc.clearscreen(); 
	tu.dgrid();
	gwx=lc.width;
	gwy=lc.height;
	if(dispa==1 && dispb==1 ){
		grscy=gwy/150000d;
		offay=gwy/4d;
		offby=-gwy/4d;
	}else{
		grscy=gwy/75000d;
		offay=0d;
		offby=0d;
	}
	double ya=0;
	double yb= 0d, oya= 0d, oyb= 0d;
	double gdx=	(wig*gwx)/(w-1);
	dx=gdx;  //for recs
	glx=-gwx/2d;
	lc.spk(new K(270,1,1,255));
	double gox= glx;
	long tymea=System.currentTimeMillis();
	long tdelta=tymea-tyme;
	if(dispa==1){
		double gx=glx;	double gy=0;
		gox=gx;  gx=gx+gdx;
		double goy=offay+ca[lx]*grscy;
		int i=lx+wig;
		int j=lx+w;
		if(j>ca.length){
			j=ca.length;
		}
		while( i<j){ 
			gy=offay+ca[i]*grscy;
			lc.drawLine( gox, goy, gx, gy);
			gox=gx;
			goy=gy;
			i=i+wig;
			gx=gx+gdx;
		}
	}
	long tymeb=System.currentTimeMillis();
	tdelta=tymeb-tymea; 
	if(dispb==1){
	lc.spk(new K(180,1,1,255));
	 double gx=glx;	double gy=0;
		gox=gx;  gx=gx+gdx;
		double goy=offby+cb[lx]*grscy;
		int i=lx+wig;
		int j=lx+w;
		if(j>cb.length){
			j=cb.length;
		}
		while( i<j){
			gy=offby +cb[i]*grscy;
			lc.drawLine( gox, goy, gx, gy);
			gox=gx;
			goy=gy;
			i=i+wig;
			gx=gx+gdx;
		}
	}
	if(w<300){
		tpts=w-1;
		if(dispa==1 ){
			mkreca();
		}
		if(dispb==1 ){
			mkrecb();
		}
		renderrecs();
	}
	long tymec=System.currentTimeMillis();
	tdelta=tymec-tymeb;		
}

/**
 * Maps the band to samples with lx + w*(x-glx)/gwx; lx 0, w 10000, gwx 800 and glx -400 turn a
 * band at x -200, 80 px wide, into samples 2500 to 3499.
 */
boolean testrbrec(Rec rbrec){
		this.rbrec=rbrec;
		int rbmlx=(int)(lx+(w*(rbrec.x-glx)/gwx)) ;
		int rbmw=(int)(w*rbrec.w/gwx) ;
		return testlxw(rbmlx, rbmw);
}

/**
 * Refuses a view if the header data size disagrees with the array or the bounds are bad. Past the
 * end with autoscale 1 the moved end is clipped: a changed lx trims w, otherwise lx shifts. With
 * chshorts 1000, a new lx 800 and w 400, w becomes 200.
 */
boolean testlxw(int nlx, int nw){
					if(databytes!=(a.length-44) ){
						tta("Wav.graph a.length-44 not equal to databytes:"+ databytes);
						return false; 
					}
					if(nlx==lx && nw==w){
						return true; 
					}
					if((nw) > ca.length ||
					  (nw) < 0 || (nlx) > ca.length||
						(nlx) < 0 ) {
						tta("Wav.testlxw Bad request ");
						return false; 
					}
					if( (nlx+nw) >(int)chshorts   ){
						if(autoscale!=1){
							tta("Wav.testlxw Bad request"); 
							return false; 
						}
						if(olx!=nlx){
								nw=((int)chshorts)-nlx ; 
						}else if(ow!=nw) {
								nlx=((int)chshorts)-nw ; 
						}
					}
				if(nlx>(int)chshorts ||  nw>(int)chshorts || (nlx+nw)>(int)chshorts  ){
					tta("Wav.test;xw early return  if(lx>(int)chshorts ||  w>(int)chshorts || lx+w>(int)chshorts ) " );
					return false;
				}
				if((autowig)==1){
						setWig(); 
				}
				if(nlx!=lx){
					lx=nlx; 
					parent.te.teS("= lx "+lx);
				}
				if(nw!=w){
					w=nw; 
					parent.te.teS("= w "+w);
				}
				olx=lx; ow=w; 
				tta("Wav.testlxw true lx:"+lx+" w:"+w);
				return true; 
}

void zoomFull(){
	graph(0,ca.length);
}

void zoomIn(){
	// Halves the width around the centre: lx 1000, w 800 become 1200, 400.
	graph(lx+(w/4),w/2);
}

void zoomOut(){
	// Doubles the width around the centre: lx 1000, w 800 become 600, 1600; testlxw refuses a
	// negative lx.
	graph(lx-(w/2),w*2);
}

	void setLx(){
	}

	/**
	 * Moves the start; a view that would pass the end gets w set to the full length rather than
	 * trimmed.
	 */
	void setLx(int ll){
		lx=ll;
		if((lx+w) > ca.length){
			w=ca.length;
		}
		olx=lx; 
	}

	void setW(int ww){
		w=ww; 
	}
	
	void setWig(){
		setWig(-1);
	}
	
	/**
	 * -1 picks the stride from w as w/100000-4, at least 1, so 1,000,000 samples give 6 and
	 * anything under 600,000 gives 1; a change is reported to M.te0.
	 */
	void setWig(int ww){
		if(ww==-1){
				wig=(w/100000)-4;
		}else{
			wig=ww;
		}
		if(wig<=0) wig=1;
		if(wig!=owig){
		  M.te0.teS("= wig "+wig );  
		  tta("setWig wig:"+wig);
		}
		owig=wig; 
	}

/**
 * Draws pk at pki samples per bucket; a null array triggers calccapk and calccbpk and returns, so
 * the next call draws. Spacing is width over (w-1)/pki in int division: w 44100 and pki 256 give
 * 172 buckets, about 4.65 px each on 800 px.
 */
void graphpk(short[] pk, int pki){
	 pkint=pki;
	 if(pk==null){
			calccapk();
			calccbpk();
			tta("calced pk's and returning no graph");
			return;	
	 }
	 int pkl=pk.length;
	 double rlx=lx/pkint;
	 if((lx+w)<=(int)chshorts && (lx)<=(int)chshorts && (w)<=(int)chshorts){		
			gwx=lc.width;
			gwy=lc.height;
			dx=(gwx/((w-1)/pkint));
			double lxa=-gwx/2d;
			glx=lxa;
			double ya=(double)(offy+pk[(int)rlx]*grscy);
			double xb=lxa;
			double yb=0;
			double yc=0;
			double r=0;
			double kr=0;
			double ro=offy;
			lc.spk(new K(0,0,0,255));
			for(int i=lx+1;i<lx+w+pkint;i=i+pkint){   
				xb+=dx; 
				int ind=i/pkint;
				if( ind<pkl){
					if(popss>1000){
						kr=(pkrms(ind,pk)*grscy);
						r=offy+kr;
						if(kr<2 ){
								lc.spk(new K(90,1,1,55));
						}else if(kr<5 ){
								lc.spk(new K(120,1,1,55));  
						}else if(kr<10 ){
								lc.spk(new K(150,1,1,55));  
						}else if(kr<15){
							lc.spk(new K(180,1,1,55));  
						}else if(kr<65){
							lc.spk(new K(60,1,1,55));  
						}else if(kr<85){
							lc.spk(new K(40,1,1,55));  
						}else if(kr<125){
							lc.spk(new K(20,1,1,55));  
						}else {
							lc.spk(new K(0,1,1,55));  
						}
						lc.drawLine( xb, ro, xb, r );
						lc.spk(new K(0,0,0,255));  
					}
					if(popss>100){
						calcedK(  pk[ind],  pkrms(ind,pk) );
					}
					yb=(double)(offy+pk[ind]*grscy);
					lc.drawLine(  lxa, ya, xb, yb);
					lxa=xb;  ya=yb;
				}
			}
			tta("graphpk bottom");
		}else{
			tta("graphpk early out");
		}
	} //graphpk(short[] pk, int pki)
		
	/**
	 * Class is the first level whose peak threshold and rms ratio are both exceeded: peak 20000
	 * with rms 15000 beats neither 26000 nor 22000 but beats 18000 and 19500, so class 3.
	 */
	int calced(double d, double e){
		if (d>d1 && d>e1*e ){return 1;
			}else if(d>d2 && d>e2*e){return 2;
			}else if(d>d3 && d>e3*e ){return 3;
			}else if(d>d4 && d>e4*e ){return 4;
			}else if(d>d5 && d>e5*e ){return 5;
			}else {
				return 6;
		}
	}

	/**
	 * Sets the lc pen for a class; class 6 and any other value use K(0,0,0,255).
	 */
	void calcedK(double d, double e){
	 int k=calced(d,e);
		if(k==1){
				lc.spk(new K(60,1,1,255));  
		}else if(k==2){
				lc.spk(new K(120,1,1,255));  
		}else if(k==3){
				lc.spk(new K(180,1,1,255));  
		}else if(k==4){
				lc.spk(new K(240,1,1,255));  
		}else if(k==5){
				lc.spk(new K(300,1,1,255));  
		}else {
			lc.spk(new K(0,0,0,255));  
		}
	}
		
	/**
	 * Variant of graphpk drawn against offby, with an rms bar and calcedK pen at every bucket.
	 */
	void altgraphpk(short[] pk, int pki){
		if(chs==1) dispb=0;
		pkint=pki;
		int pkl=pk.length;
		double rlx=lx/pkint;
		if((lx+w)<=(int)chshorts && (lx)<=(int)chshorts && (w)<=(int)chshorts){		
			gwx=lc.width;
			gwy=lc.height;
			if(dispa==1 && dispb==1 ){
				grscy=gwy/130000d;
				offay=gwy/4d;
				offby=-gwy/4d;
			}else{
				grscy=gwy/65000d;
				offay=0d;
				offby=0d;
			}
			dx=(gwx/((w-1)/pkint));
			double lxa=-gwx/2d;
			glx=lxa;
			double ya=(double)(offby+pk[(int)rlx]*grscy);
			double xb=lxa;		
			double yb=0;
			double yc=0;
			double r=0;
			double kr=0;
			double ro=offby;
			for(int i=lx+1;i<lx+w+pkint;i=i+pkint){   
				xb+=dx; 
				int ind=i/pkint;
				if( ind<pkl){
					double d=pk[ind];  
					double e=pkrms(ind,pk);
					yb=(double)(offby+pk[ind]*grscy);
					kr=(pkrms(ind,pk)*grscy);
					r=offby+kr;
					lc.spk(new K(kr,1.0,1.0,55.0));       
					lc.drawLine( xb, ro, xb, r );
					calcedK(d,e);
					lc.drawLine(  lxa, ya, xb, yb);
					lxa=xb;  ya=yb;
				}
			}
		}
	}

	/**
	 * Normalizes the band's samples, then puts the view back.
	 */
	void rbNormalize(){
		int tlx=lx;
		int tw=w;
		rbrec=lc.rbRec();
		if(!testrbrec(rbrec)){
			return;
		}
		normalize();
		lx=tlx;
		w=tw;
		graph();
	}
		
	void normalize(int nlx, int nw){
	 if(!testlxw(nlx, nw)){
				return;
			}
			normalize();
	}
		
	/**
	 * Centres and stretches samples lx+1 to lx+w-1 per channel: max 8000 and min -4000 give offset
	 * 2000 and gain 32767/12000, about 2.73, so 8000 becomes 16383. Each compound step casts back
	 * to short; peaks are rebuilt and the view redrawn.
	 */
	void normalize(){
		tta("Wav.normalize attend to camin cbmin");
		short camax=(short)-10000; short cbmax=(short)-10000;
		short camin=(short)10000; short cbmin=(short)10000;
		double caoff=0;
		double cboff=0;
		double caamp=10;
		double cbamp=10;
		for(int i=lx+1;i<lx+w;i++){
			if(ca[i]>camax){ camax=ca[i];
			}else if(ca[i]<camin){ camin=ca[i]; }
		}
		caoff=(camax+camin)/2d;
		caamp=32767d/(camax-camin);
		for(int i=lx+1;i<lx+w;i++){
			ca[i]-=caoff;
			ca[i]*=caamp;
			cai2ba(i);
		}
		tta("Wav.normalize camax:"+camax+" caamp:"+caamp);
		if(chs==2){
			for(int i=lx+1;i<lx+w;i++){
				if(cb[i]>cbmax){ cbmax=cb[i];
				}else if(cb[i]<cbmin){ cbmin=cb[i]; }
			}
			cboff=(cbmax+cbmin)/2d;
			cbamp=32767d/(cbmax-cbmin);
			tta("Wav normalize cbmax:"+cbmax+" cbamp:"+cbamp);
			for(int i=lx+1;i<lx+w;i++){
				cb[i]-=cboff;
				cb[i]*=cbamp;
				cbi2ba(i);
			}
		}
		repeak(lx,lx+w-1);
		graph(lx,w-1);
		tta("Wav.normalize done");
	}
	
	/**
	 * Copies the band's samples into a new stereo 16-bit image stored in Te.Wavh under n; 1000
	 * samples give 4000 data bytes.
	 */
	void rbCreate(String n){
		int rbmlx=(int)(lx+(w*(rbrec.x-glx)/gwx)) ;
		int rbmw=(int) (w*rbrec.w/gwx) ;
		byte[] ba=stdcommb(4*rbmw);  
		for(int i=0; i<44; i++){
    tta("ba["+i+"]:"+ba[i]);
		}
		int j=44;
		for(int i=rbmlx; i<rbmw+rbmlx; i++){
		 ba[j++]=(byte)ca[i];
		 ba[j++]=(byte)(ca[i]>>>8);
		 ba[j++]=(byte)cb[i];
		 ba[j++]=(byte)(cb[i]>>>8);
		}
	 Wavegraph nw=new Wavegraph(parent,n,ba ); 					
	 Te.Wavh.put(n,nw);
	}
		
	/**
	 * Across the view, channel A drops to a tenth and channel B takes the value cb[lx+1], with
	 * bytes updated.
	 */
	void mute(){
			for(int i=lx; i< lx+w; i++){
				ca[i]/=10;
				cai2ba(i);
				cb[i]=cb[lx+1];
				cbi2ba(i);
			}
	}

	/**
	 * Mutes xx to xx+ww, then restores the view and redraws.
	 */
	void mute(int xx, int ww){
	 int tlx=lx;
	 int tw=w;
	 if(!testlxw(xx, ww)){
				return;
			}
	 mute();
	 lx=tlx; w=tw;
	 graph();
	}
	
	/**
	 * Mutes the band, restores the view and redraws.
	 */
	void rbMute(){
		int tlx=lx;
		int tw=w;
		rbrec=lc.rbRec();
		if(!testrbrec(rbrec)){
			return;
		}
		mute();
		lx=tlx; w=tw;
	 parent.te.teS("= lx "+lx+" = w "+w);
		graph();
	}

/**
 * Zooms to the band; testrbrec sets lx and w.
 */
void rbZoom(){
	rbrec=lc.rbRec();
	if(!testrbrec(rbrec)){
		return;
	}
	graph();
}
	
/**
 * Pushes lx, w and wig to parent.te.
 */
void ssl(){
	parent.te.teS("= lx "+lx+" w.ul "+ ca.length +" = w "+w+" = wig "+wig );
}

	/**
	 * Runs cut over the band, then restores the view and redraws.
	 */
	void rbCut(){
		int tlx=lx;
		int tw=w;
		rbrec=lc.rbRec();
		if(!testrbrec(rbrec)){
			return;
		}
		cut();
		lx=tlx; w=tw;
	 parent.te.teS("= lx "+lx+" = w "+w);
	 graph();
	}

	void cut(){ 
		int wl=cai2bai(lx-1);
		int wu=cai2bai(lx+w);
		int aw=cw2baw(w+1);
		tta("Wav.cut wl:"+wl+" wu:"+wu+" aw:"+aw+" lx:"+lx+" w:"+w);
		if(w<30){
		 for(int ind=lx; ind<w; ind++){
		  short cashort=bai2Short(ind);
				tta("ind:"+ind+" a[ind]:"+a[ind]+" cashort:"+cashort);
			}
		}
		tta("cut complete");
	}
	
	/**
	 * Removes bytes: a view reaching the end truncates the array, otherwise bytes before wl and
	 * after wl+aw are joined. For lx 10, w 5 stereo 16-bit, wl is 80 and aw 24, so bytes 80 to 103
	 * go. psdo rebuilds channels and header.
	 */
	void oldcut(){ 
		int wl=cai2bai(lx-1);
		cai2bai(lx+w);
		int aw=cw2baw(w+1);
		if(w==(int)chshorts-lx){
			tta("Modified cloning trial");  
			databytes-=aw;
			byte[] b=new byte[44+(int)databytes];
			for(int i=0;i<b.length;i++){
			 b[i]=a[i];
			}
			a=b.clone();  
			if(a.length!=databytes){
				tta("bad clone databytes:"+databytes+" a.length:"+a.length);
			}
			commb();
		}else{
			tta("Cloning");  
			byte[] b=a.clone();  
			databytes-=aw;
			a=new byte[b.length-aw];
			int j=0;int i=0;
			for(i=0;i<wl;i++){
			  a[i]=b[i];
			}
			j=i;
			i=aw+i;		//skip the cut part
			for(;(i<b.length);i++){
				a[j++]=b[i];
			}
		}
		tta("cut complete");
		psdone=false; 
		psdo();
		ssl(); 
		graph(lx,w);
	}

	/**
	 * Writes every sample of ca and cb into a, then psdo reads them back.
	 */
	void modify(){
		tta("starting a array modify");
		for(int i=0;i<(int)chshorts;i++){
		 cabi2ba(i);
		}
		tta("done modify");
		psdone=false; 
		psdo();
		ssl(); 
	}

	/**
	 * Saves the band as its own file: the header is copied, then 36+l and l are patched at 4 and
	 * 40; 1000 stereo frames give 4000 and 4036. The view is restored.
	 */
	void rbSave(String fn){
		int tlx=lx;
		int tw=w;
		rbrec=lc.rbRec();
		if(!testrbrec(rbrec)){
			return;
		}
		int wl=cai2bai(lx);
		int wu=cai2bai(lx+w);
		int aw=cw2baw(w); 
		byte[] b=new byte[44+aw];
		int l=b.length-44;
		int m=36+l; 
		tta("Wav.rbSave lx:"+lx+" w:"+w+" aw:"+aw+" b.length:"+l);
		int j=0;
	 System.arraycopy(a, 0, b, 0, 44);
		int slx=wl;
		int sw=wu-slx;
		System.arraycopy(a, slx, b, 44, sw);
		tta("Wav.rbSave a.length:"+a.length+" databytes:"+databytes+" b.length:"+b.length); 
		setbade(b,m,4);
		setbade(b,l,40);
		double db=getbade(b,40);
		tta("Wav.rbSave new databytes:"+db);
		save(fn,b);
		lx=tlx; w=tw;
	}
	
	/**
	 * Channel A to bytes, 16-bit data only.
	 */
	void cai2gba(int i) { //assumes 44 byte wav header
		if(samplebits==16){
			if(chs==1){	
				a[44+(2*i)]=(byte)ca[i];
				a[45+(2*i)]=(byte)(ca[i]>>>8);
			}else if(chs==2){
				a[44+(4*i)]=(byte)ca[i];
				a[45+(4*i)]=(byte)(ca[i]>>>8);
			}
		}
	}
	
	/**
	 * Writes sample i of both channels into a; run it after any change to ca or cb.
	 */
	void cabi2ba(int i) { //assumes 44 byte wav header
			int hi=i;
			cai2ba(hi);
			cbi2ba(hi);
	}
	
	/**
	 * Offsets match cai2bai: stereo 16-bit sample 10 goes to bytes 84 and 85.
	 */
	void cai2ba(int i) { //assumes 44 byte wav header
	int ci=i;
	int hi=i;
	if(samplebits==16){
		if(chs==1){	
			a[44+(2*hi)]=(byte)ca[ci];
			a[45+(2*hi)]=(byte)(ca[ci]>>>8);
		}else if(chs==2){
			a[44+(4*hi)]=(byte)ca[ci];
			a[45+(4*hi)]=(byte)(ca[ci]>>>8);
		}
	}else if(samplebits==8){
	  if(chs==1){
			a[44+hi]=(byte)ca[ci];
		}else if(chs==2){
			a[44+(2*hi)]=(byte)ca[ci];
		}
	}	
	}
	
	/**
	 * Channel B follows channel A in each stereo frame, so 16-bit sample 10 goes to bytes 86 and
	 * 87.
	 */
	void cbi2ba(int i) { //assumes 44 byte wav header
		int ci=i;
		int hi=i;
		if(samplebits==16){
			a[46+(4*hi)]=(byte)cb[ci]; //low byte
			a[47+(4*hi)]=(byte)(cb[ci]>>>8);//high byte
		}else if(samplebits==8){
			a[45+ (2*hi)]=(byte)cb[ci];
		}
	}
		
	/**
	 * 1000 stereo 16-bit samples are 4000 bytes; 8-bit stereo and other formats give -1.
	 */
	int cw2baw(int i) { //channel word count to byte count
	 int ci=i;
		int hi=i;
		if(samplebits==16){
			if(chs==1){	
				return 2*ci;
			}else if(chs==2){
				return 4*ci;
			}
		}else if(samplebits==8){
			if(chs==1){
				 return ci;
		 }
		}
		return -1;
	}
	
	/**
	 * rms of ca over samples i-rmsss/2 to i+rmsss/2-1; a constant 1000 gives 1000. -1 when the
	 * window leaves the data.
	 */
	int carms(int i){
		int hi=i;
		double al=0;
		int h=rmsss/2; 
		if(hi-h>=0 && hi+h<=(int)chshorts){
			for(int j=hi-h; j<hi+h;j++ ){
				al=al+Math.pow(ca[j],2);
			}
			al/=(2*h); 
			return (int) Math.pow(al,.5); 
		}
		return -1;
	}

	/**
	 * Same rms for cb.
	 */
	int cbrms(int i){
		int hi=i;
		double al=0;
		int h=rmsss/2; 
		if( hi-h>=0  &&  hi+h<=(int)chshorts){
			for(int j=hi-h; j<hi+h;j++ ){
				al=al+(Math.pow(cb[j],2)); 
			}
			al/=(2*h); 
			return (int) Math.pow(al,.5);
		}
		return -1;
	}

	/**
	 * Sums squares of buckets i-hss through i+hss, divides by rmsss and returns the root; -1 for
	 * buckets within hss of either end.
	 */
	int pkrms(int i,short[] pk){
		double pkrms=0d;
		int hss=rmsss/2;
		if(i>hss && i<pk.length-hss){ 
			int jj=i-hss;
			int k=i+hss;
			for(int j=i-hss; j<=i+hss; j++ ){
			 pkrms+=(Math.pow( pk[j],2)); 
			}
			pkrms/=rmsss; 
			return (int) Math.pow(pkrms,.5);
		}
		return -1;
	}
		
	void ckwright(){
		int si=0; int ci=0;
		double arms=0; 
		double brms=0; 

		while(ci<((int)chshorts-rmsss) ){
			for(int i=1;i<=rmsss; i++){
				arms+=Math.pow(ca[ci++],2);
				brms+=Math.pow(cb[ci++],2);
			}
			arms/=rmsss;
			brms/=rmsss;
			arms=Math.pow( arms,.5);
			brms=Math.pow( brms,.5);
		}
	}

	/**
	 * Searches back from the last sample.
	 */
	void bea(){
		bea((int)chshorts-1, (int)chshorts);
	}

	// walks back from ci to the last sample louder than beth
	void bea(long ci,long ux){
		// Steps back two samples at a time while |ca| is under beth, then bedx more; from 99999
		// with the first loud index met at 80001 and bedx 1000, beax is 79001 and becut 20999, and
		// that stretch is drawn.
		int hi=(int)ci;
		while ((hi-bedx) > 10 && Math.abs(ca[hi])<beth){
			hi=hi-2;
		}
		hi=hi-bedx;
		beax=hi;
		becut=(int)(ux-beax);
		tta("hi:"+hi+" ci:"+ci+" beax:"+beax+" ux:"+ux+" becut:"+becut);
		graph(beax, becut);
	}
	
	void beb(){
	 beb((int)chshorts-1, (int)chshorts);
	}
	
	/**
	 * Same search as bea, storing bebx.
	 */
	void beb(long ci,long ux){
	 while ((ci-bedx) > 10 && Math.abs(ca[(int)ci])<beth){
			ci=ci-2;
		}	
		ci=ci-bedx;
		bebx=(int)ci; 
		graph(bebx,(int)(ux-bebx)); 
	}

	/**
	 * Rebuilds every peak level for the whole file.
	 */
	void repeak(){
		repeak(0,(int)chshorts);
	}

	/**
	 * Per level the done flag is cleared, both channels rebuilt over lx to ux and the flag set;
	 * levels 0 and 1 match no branch, and the parameters hide the lx and w fields.
	 */
	void repeak(int lx, int w){
		int ux=lx+w; 
	 if(ux>=(int)chshorts){
			tta("Wav.repeak fix ux");
			ux=(int)chshorts-1;
		}
		tta("Repeaking lx:"+lx+" ux:"+ux);
		int oti=ti;
		ti=0;
		while(ti<25){
			pkaboo[ti]=0;
			calccapk(lx,ux);
			calccbpk(lx,ux);
			pkaboo[ti]=1;
			ti++;  
		}
		ti=oti; 
	}

	/**
	 * Sends lc.tformsc the ratio of new to old scale; going to 2 and then 3 sends 2 and then 1.5.
	 */
	void lcsc(dP scale){
		lc.tformsc(scale.x/lcsc.x,scale.y/lcsc.y);
		lcsc=scale;
	}

	/**
	 * Blank stereo 16-bit image at stdbr lasting s seconds; 2 s give databytes 352800 and 88200
	 * samples per channel.
	 */
	void stdCommb(double s){
		secs=s;
		tu=parent.tu;
		lc=parent.lc;
		mode=2; 
		samplerate=stdbr;
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		databytes=(int)(chs*(samplebits/8)*samplerate*secs);
		a=commb( new byte[44+(int)databytes],
								databytes, 2, 
								samplerate, blockrate, 4, 16);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ca=new short[(int)chshorts]; cb=new short[(int)chshorts];
	}//end stdCommb(double s)

	void Sine(double freq, double s){
		Sine(freq,s,true);
	}

	/**
	 * Builds the image with stdCommb if b, else calcparams with the current format, checks sizes,
	 * then writes a full-scale sine to both channels; rj is radians per sample, 0.0628 for 441 Hz,
	 * one period per 100 samples.
	 */
	void Sine(double freq, double s, Boolean b){
		secs=s;
		if(b){
			stdCommb(secs);
		}else{
			calcparams();
		}
		int l=ca.length;
		int al=a.length;
		if(l!=(int)chshorts){
			tta("Wav.sine chsorts:"+chshorts+" not equal to ca.length:"+l+" a.length:"+al);
			return; 
		}else{
			tta("Wav.sine Good chsorts:"+chshorts+" ==  ca.length:"+l+" a.length:"+al);
		}
		double rscs = Math.round(samplerate/freq);
		double rj=Math.PI*2 * freq/samplerate ;
		for(int i=0; i<(int)chshorts;i++){   
			ca[i] = (short)(Math.round(32767d*
				Math.sin( i*rj)));
			cb[i]=ca[i];
			cabi2ba(i);
		}
		tta("synth done");
		conn();
	}

	/**
	 * Like Sine with a separate frequency per channel.
	 */
	void Binaural(double freqa, double freqb, double s){
		secs=s;
		stdCommb(secs);
		double rja=Math.PI*2 * freqa/samplerate ;
		double rjb=Math.PI*2 * freqb/samplerate ;
		for(int i=0; i<(int)chshorts;i++){   
			ca[i] = (short)(Math.round(32767d*
				Math.sin( i*rja)));
			cb[i] = (short)(Math.round(32767d*
				Math.sin( i*rjb)));
			cabi2ba(i);
		}
		tta("Binaural synth done");
	}

	void Stair(){
	}
	
	/**
	 * Linear sweep: frequency is bf+df*i, phase the integral 2*pi*(bf*i + df*i*i/2)/samplerate;
	 * 100 to 1000 Hz over 2 s give df 900/88200 per sample.
	 */
	void Sweep(double bf, double ef, double s){
		secs=s;
		stdCommb(secs);
		double df=(ef-bf)/(int)chshorts;
		for(int i=0; i<(int)chshorts;i++){   
				double yValue=32767d*Math.sin(  
					 (2*Math.PI)*((bf*i)+(df*i*i/2d)) / samplerate   );  
			ca[i] = (short)(Math.round(yValue));
			cb[i] = ca[i];
			cabi2ba(i);
		}
		tta("synth done");
	}

	/**
	 * Fetches a double array by name through te.
	 */
	void da2Wavegraph(String daname){
		double[] da=te.dahg(daname);
		da2Wavegraph(da);
	}
	
	/**
	 * Rebuilds this image from doubles, sized as in the double[] constructor.
	 */
	void da2Wavegraph(double[] da){
		tta("Wav.da2Wav  needs attention");
		int chansamples=da.length;
		tu=parent.tu;
		lc=parent.lc;
		mode=2; 
		samplerate=stdbr;
		secs=chansamples/samplerate; 
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		databytes=(int)(4f*samplerate*secs);
		a=commb( new byte[44+(int)databytes],
										databytes, 2, 
										samplerate, blockrate, 4, 16);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ca=new short[(int)chshorts]; cb=new short[(int)chshorts];
		for(int i=0;i<chansamples;i++){
			 ca[i]=(short)da[i]; cb[i]=(short)da[i];
			 cabi2ba(i);
		}
		tta("Wavegraph.da2Wavegraph done   chshorts:"+chshorts);
	}

	void Normalize(){}

	/**
	 * samples/samplerate is float division, so 22050 samples at 44100 give 0.5 s.
	 */
	void Rampsamp(int samples){
		Ramp(samples/samplerate);
	}

	/**
	 * Linear ramp across the file: ystep is 65536/chshorts, 1.486 for one second, starting at
	 * -32767+ystep.
	 */
	void Ramp(double s){
		secs=s;
		stdCommb(secs);
		double rampstep = 0;	
		double yValue=-32767d;
		double ystep=65536d/(int)chshorts; 
		tta("Wav.Ramp secs:"+secs+" (int)chshorts:"+(int)chshorts+" ystep:"+ystep);
		for(int i=0; i<(int)chshorts;i++){   
			yValue=yValue+ystep; 
			ca[i] = (short)(Math.round(yValue));
			cb[i] = ca[i];
			cabi2ba(i);
		}
	}

	/**
	 * Ten minutes of stepped levels: every 44100 samples the target moves 32767, 0, -16384, -32767
	 * and back to 32767, eased from the old level over 4410 samples. Negative values gain 65536
	 * before the short cast, which wraps them back.
	 */
	void synth(){
		tu=parent.tu;
		lc=parent.lc;
		mode=2; 
		samplerate=stdbr;
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		databytes= 4f*samplerate*600f;     //10 minute recording
		a=commb( new byte[44+(int)databytes],
								databytes, 2, 
								samplerate, blockrate, 4, 16);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ca=new short[(int)chshorts]; cb=new short[(int)chshorts];
		int tr=44100;
		int ttr=4410;
		int j=0;
		int jj=ttr;
		double yValue=32767d;
		double oyV=32767d;
		double yV=32767d;
		double ny=0;
		int kt=6;
		for(int i=0; i<(int)chshorts;i++){   
			if(j==0){ 
				j=tr;
				oyV=yV;
				if(yV==32767){
					yV=0d;
				}else if(yV==16384){
					yV=0d;  
				}else if(yV==0){
					yV=-16384;
				}else if(yV==-16384){
					yV=-32767d;
				}else if(yV==-32767d){
					yV=32767d;
				}
				jj=ttr;
			}
			if(jj>0){
				jj--; 
			}
			yValue=(yV)+  ((oyV-yV) *jj/ttr  );
			if(yValue<0 ){
				yValue+=65536d; 
			}  
			ca[i] = (short)(Math.round(yValue));
			cb[i] = ca[i];
			cabi2ba(i);
			j--; 
		}
		tta("synth done");
	}

	/**
	 * Ten minutes of random steps: the gap before each new level is 100+1000*kt samples, 1100 then
	 * 2100 and so on, and each level, -9767, 0 or 9767, is reached by a 100-sample ramp.
	 */
	void pulsesynth(){
		tu=parent.tu;
		lc=parent.lc;
		mode=2; 
		samplerate=stdbr;
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		databytes= 4f*samplerate*600f; //10 minute recording
		a=commb( new byte[44+(int)databytes],
								databytes, 2, 
								samplerate, blockrate, 4, 16);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ca=new short[(int)chshorts]; cb=new short[(int)chshorts];
		int j=0;
		int tr=100;
		double yValue=32767d;
		double oyV=32767d;
		double yV=32767d;
		int kt=1;
		for(int i=0; i<(int)chshorts;i++){   
			if(j==0){ 
				tr=100;
				oyV=yValue;
				j=100+(kt*1000);
				kt++;
				yV=9767d*(-1+(int)( 3*Math.random()));  
			}
			if(tr==0){
				yValue=yV; 
			}else{
				yValue=(yV)+  ((oyV-yV) *tr/100d  );
				tr--; 
			}
			ca[i] = (short)(Math.round(yValue));
			cb[i] = ca[i];
			cabi2ba(i);
			j--; 
		}
		tta("synth done");
	}

	/**
	 * Ten-minute tone whose frequency cf falls linearly from 10 Hz to 0.005 Hz, each sample using
	 * sin(2*pi*i*cf/samplerate).
	 */
	void holdsynth(){
		tu=parent.tu;
		lc=parent.lc;
		mode=2; 
		samplerate=stdbr;
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		databytes= 4f*samplerate*600f; //10 minute recording
		a=commb( new byte[44+(int)databytes],
								databytes, 2, 
								samplerate, blockrate, 4, 16);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ca=new short[(int)chshorts]; cb=new short[(int)chshorts];
		double sf=10d,ef=.005d; 
	for(int i=0;i<(int)chshorts;i++){   
			double cf=(sf+  ( (ef-sf)*i/(int)chshorts)  );
			double rscs = samplerate/cf;
			double yValue=32767d*Math.sin(  (i*(2*Math.PI)) / rscs   );
			ca[i] = (short)(Math.round(yValue));
			cb[i] = ca[i];
			cabi2ba(i);
		}//for
		tta("synth done");
	}

	/**
	 * Same scheme as holdsynth from 100 Hz down to 0.01 Hz.
	 */
	void singlesynth(){
		tu=parent.tu;
		lc=parent.lc;
		mode=2; 
		samplerate=stdbr;
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		databytes= 4f*samplerate*600f; //10 minute recording
		a=commb( new byte[44+(int)databytes],
								databytes, 2, 
								samplerate, blockrate, 4, 16);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ca=new short[(int)chshorts]; cb=new short[(int)chshorts];
		double sf=100d,ef=.01d; 
	for(int i=0;i<(int)chshorts;i++){   
			double cf=(sf+  ( (ef-sf)*i/(int)chshorts)  );
			double rscs = samplerate/cf;
			double yValue=32767d*Math.sin(  (i*(2*Math.PI)) / rscs   );
			ca[i] = (short)(Math.round(yValue));
			cb[i] = ca[i];
			cabi2ba(i);
		}//for
		tta("synth done");
	}

	//frequency decreases linearly over the recording
	void synthsweep(){
		// Same scheme from 5 Hz down to 0.01 Hz, with the header taking stdbr directly.
		tu=parent.tu;
		lc=parent.lc;
		mode=2; 
		samplerate=stdbr;
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		databytes= 4f*samplerate*600f; //10 minute recording
		a=commb( new byte[44+(int)databytes],
								databytes, 2, 
								stdbr, 4*stdbr, 4, 16);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ca=new short[(int)chshorts]; cb=new short[(int)chshorts];
		double sf=5d,ef=.01d; 
	for(int i=0;i<(int)chshorts;i++){   
			double cf=(sf+  ( (ef-sf)*i/(int)chshorts)  );
			double rscs = samplerate/cf;
			double yValue=32767d*Math.sin(  (i*(2*Math.PI)) / rscs   );
			ca[i] = (short)(Math.round(yValue));
			cb[i] = ca[i];
			cabi2ba(i);
		}
		tta("synth done");
	}

	/**
	 * Twenty seconds of a 4-sample cycle, round(44100/10000); phases 0, 0.25, 0.5 and 0.75 give
	 * about 0, 32767, 0 and -32767.
	 */
	void oldsynth(){
		tu=parent.tu;
		lc=parent.lc;
		mode=2; 
		samplerate=stdbr;
		samplebits=16; chs=2; 
		blockbytes=4;
		blockrate=(float)(samplerate*blockbytes);
		databytes= 4f*samplerate*20f;
		a=commb( new byte[44+(int)databytes],
								databytes, 2, 
								samplerate, blockrate, 4, 16);
		chshorts=(int)databytes/(chs*(samplebits/8));
		ca=new short[(int)chshorts]; cb=new short[(int)chshorts];
		for(int i=0; i<(int)chshorts;i++){   
				double rscs = Math.round(samplerate/10000f);
				double yValue=32767d*Math.sin(  
				  (i % rscs)  / rscs  
				   * (2*Math.PI) );  
				ca[i] = (short)(Math.round(yValue));
				cb[i] = ca[i];
				cabi2ba(i);
		}
		tta("synth done");
	}

	void square(){
			square(1);
	}
	
	/**
	 * Channel B becomes the inverse of A; -32768 stays -32768 after the short cast.
	 */
	void compab(){
			tta("Start compab");
			for(int i=0; i<(int)chshorts;i++){   
				cb[i]=(short) (-ca[i]); 
				cabi2ba(i);
			}
	}

	void compba(){
			tta("Start compab");
			for(int i=0; i<(int)chshorts;i++){   
				ca[i]=(short) (-cb[i]); 
				cabi2ba(i);
			}
	}

	void cpab(){
			tta("Start cpab");
			for(int i=0; i<(int)chshorts;i++){   
				cb[i]=ca[i]; 
				cabi2ba(i);
			}
	}

	void cpba(){
			tta("Start cpba");
			for(int i=0; i<(int)chshorts;i++){   
				ca[i]=cb[i]; 
				cabi2ba(i);
			}
	}
	
	/**
	 * Mode 1 maps ca to three levels: below -27000 to -30000, below 3000 to 0, else 30000. Mode 2
	 * also sets cb to a running sum of recent ca values divided by 30. Mode 3 uses plus and minus
	 * 21000 and puts the inverse in cb.
	 */
	void square(int lode){
		tta("Start square lode:"+lode);
		if(lode==1){
			for(int i=0; i<(int)chshorts;i++){   
				if(ca[i]<(-27000)){
					ca[i]=-30000;
				}else if(ca[i]<3000){
					ca[i]=0;
				 }else{
				 ca[i]=30000;
				}
				cabi2ba(i);
			}
		}else if(lode==2){
			for(int i=0; i<(int)chshorts;i++){   
				if(ca[i]<(-27000)){
					ca[i]=-30000;
				}else if(ca[i]<3000){
					ca[i]=0;
				 }else{
				 ca[i]=30000;
				}
				double ave=0;
				for(int j=i; j>0 && j>(i-31); j--){
					ave+=ca[j];
				}
				ave/=30; 
				cb[i]=(short) ave;
				cabi2ba(i);
			}
		}  //lode2
		if(lode==3){
			for(int i=0; i<(int)chshorts;i++){   
				if(ca[i]<(-21000)){
					ca[i]=-30000;
				}else if(ca[i]>=(-21000) && ca[i]<(21000)){
					ca[i]=0;
				 }else{
				 ca[i]=30000;
				}
				cb[i]=(short) (-ca[i]); 
				cabi2ba(i);
			}
		}  //lode3
		tta("End square");
	}

public void bigg()
{
	loadbigg();
}

/**
 * Streams audio/3sec.wav straight to a new line in its own format, apart from a; a read may be
 * partial, so only bytesRead bytes are written, and the first 20 bytes of each chunk are logged.
 */
public void loadbigg()
{
		String audioFilePath = parent.fio.filescodebase.getPath()+"audio/3sec.wav";
		File audioFile = new File(audioFilePath);
		try {
				AudioInputStream audioStream = AudioSystem.getAudioInputStream(audioFile);

				AudioFormat format = audioStream.getFormat();
				tta("bigg format:"+format.toString()); 
				sdlineInfo = new DataLine.Info(SourceDataLine.class, format);
				sdline = (SourceDataLine) AudioSystem.getLine(sdlineInfo);
				sdline.open(format);
				sdline.start();

				buff1 = new byte[playbufsize];
				int bytesRead = -1;
				int chunk=0;
				while ((bytesRead = audioStream.read(buff1)) != -1) {
						for(int rko=0; rko<20; rko++ ){
		    		tta("rko:"+rko+" buff1[rko]:"+buff1[rko]);
						}
						tta("chunk:"+chunk);	
						chunk++; 
						sdline.write(buff1, 0, bytesRead);
				}

				sdline.drain();
				sdline.close();
				audioStream.close();

		} catch (UnsupportedAudioFileException ex) {
				System.out.println("The specified audio file is not supported.");
				ex.printStackTrace();
		} catch (LineUnavailableException ex) {
				System.out.println("Audio line for playing back is unavailable.");
				ex.printStackTrace();
		} catch (IOException ex) {
				System.out.println("Error playing the audio file.");
				ex.printStackTrace();
		}
}

/**
 * Prints examples of Arrays.copyOf and copyOfRange, apart from the audio state.
 */
public void exp()
{
		int original[] = { 10,20,30,40,50,60,70,80,90,100 };
		
		System.out.println("original array: " + Arrays.toString(original) );
		
		// copy all values
		int copy[] = Arrays.copyOf(original,10);
		System.out.println("exact copy: " + Arrays.toString(copy) );
		
		// copy only the first five
		int firstFive[] = Arrays.copyOf(original,5);
		System.out.println("exact copy: " + Arrays.toString(firstFive) );
		
		// a longer copy is padded with zeros
		int bigger[] = Arrays.copyOf(original,15);
		System.out.println("bigger copy: " + Arrays.toString(bigger) );
		
		// toIndex is exclusive
		int range[] = Arrays.copyOfRange(original,2,5);
		System.out.println("copying range of values 2 to 5: " + Arrays.toString(range) );
}

/**
 * Sets secs to whole seconds, 2 for 100000 samples at 44100, and returns a comma-separated
 * summary.
 */
public String toStr(){
		secs= (int)(chshorts/samplerate);
		return "aWav "+name+","+samplebits+","+samplerate+","+chs+","+secs;
	}

	/**
	 * Static, so it logs through the shared parent of the most recently constructed instance.
	 */
	public static void tta(String s ) {
		parent.tta(s);
	}

	public static void tta1(String s ) {
		parent.tta1(s);
	}

	/**
	 * Sleeps; an interruption ends the sleep early.
	 */
	void schleep(long zzz){
		try{Thread.sleep(zzz);}catch(InterruptedException e){
		}  
	}
}
