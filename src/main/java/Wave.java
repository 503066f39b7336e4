/*
 * Holds PCM audio twice, as a WAV image in wavBytes (a 44-byte header, then interleaved frames)
 * and as one short array per channel, and can synthesize it, play it, record it and monitor an
 * input. calcparams sizes both forms from chs, samplebits, samplerate and secs, then mkhead writes
 * those fields into the header; conn reads them back, so the header must exist before conn or play
 * runs. Synthesis and edit methods change channelA..D and copy each changed frame into wavBytes,
 * some through writeChannelA..D and some inline. Playback streams wavBytes after the header to a
 * SourceDataLine, and recording appends TargetDataLine reads to a ByteArrayOutputStream that
 * starts with a header. The loops poll the shared mode field, and playstop, recstop and monstop
 * end a loop by setting mode to 0.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class Wave extends Thread {

int autoscale=1;
int autowig=1;
int tracecount=0;
int traceEvery=20;

boolean graphrms=false;
boolean graphpeaks=false;
boolean graphdiff=false;


static String type = "Wave";

int tfLx=0;
double tfScale=100000;
int tfw=128;

double d1=26000;
double d2=22000;
double d3=18000;
double d4=14000;
double d5=2000;
double e1=1.1;
double e2=1.2;
double e3=1.3;
double e4=1.4;
double e5=1.6;


int oldPopLx=0;
int popPeakInt=0;

boolean busy=false;
boolean debugEnabled=true;
boolean popoff=true;

long popss=5000;
double popmx=0;
double popd=0;
int popMaxIndex=0;
int popki=0;
int popadv=10;
int poppost=40;

double popmxth=45;
double popdy=0;
double popCurv=0;
int popSlopeIndex=0;
int popCurvIndex=0;
double popdyth=20;
double popddyth=20;
int popRiseIndex=0;
int popTimeIndex=0;

long tymo=800000;

long startTimeA=0;
long startTimeB=0;

int pkLevel=1;

int disres=0;
int displayA=1;//active channel
int displayB=1;//active channel
int displayC=0;//active channel
int displayD=0;//active channel

double offsetAY=100;
double offsetBY=-100;
double offsetCY=-100;
double offsetDY=-100;
double offsetY=0;

int markStartA=0;
int markStartB=0;
int markEndA=0;
int markEndB=0;
int markA=0;
int markB=0;

double mutefactor=0.01;
int beth=1000;
int bedx=1000;
int beAx=0;
int bebStartB=0;
int becut=0;
int locmax=0;
int crms=0;
int trackGuess=0;
int oldRms=0;
int zeroRmsCount=0;
int tcrms=5800;

int flowerCount=8;
boolean fillChannel=true;
int gb=1;

Thread thread;
/**
 * recmaine sets mode to 0 as soon as databytes passes this value, so a recording can run past it
 * by up to one capture buffer. The file constructor passes it as the second argument to
 * parent.fio.readbytefile.
 */
long maxlength=1000000;//maximum allowable recording length in bytes
/**
 * rec sets this false while it runs and true on both of its exits; recstop polls it.
 */
boolean saveable;
/**
 * play, syne and syde set this true just before they drain the line; playstop waits up to ten
 * seconds for it.
 */
boolean stopable;

int expo=2;

int stpth=0;
int levelThreshold=0;

int connOff=0;

int kth= 0;
int coth=0;

  
/**
 * frameSize, bufFrames and bufferBytes are set by newprerec and prerec. If the line grants the
 * 65536 bytes requested, bufFrames is 65536/8 = 8192 and bufferBytes is 8192*4 = 32768, so each
 * read asks for half the line's buffer.
 */
int frameSize;
int bufFrames;
int bufferBytes;
int bytesRead=0;

boolean flashon=false;
boolean flashoff=false;

int rangeLx=0;
int rangeUx=0;

int rmsss=8;
short lastPeakA=0;
short lastPeakB=0;

/**
 * The same array is used for playback chunks and for capture reads, and play and syne replace it
 * with a new copy on each chunk.
 */
byte playBuffer[];
byte buffers[][];
int bufferIndex=0;
/**
 * play, syne, syde and sypp loop while this is 1, recmaine while it is 2, and monmaine while it is
 * 3; recpost also checks for 21.
 */
int mode=0;//1 play 2 rec 3 monitor
boolean psdone=false;
boolean unusedFlag;

Rec rbrec=new Rec(0.0,0.0,1.0,1.0);

double xStep;
double graphLeftX;
double graphLeftY;
double graphWidth;//unused
double graphHeight;//unused
double graphScaleY=0.01;
double xAnchor;
int peakIndex=0;

Te te;
LC lc;
dP lcsc= new dP(1,1);
Tu tu;

static final double PI=Math.PI;
static final double  degToRad=PI/180.0;
static final double   radToDeg=180.0/PI;
static final double twoPi=2*PI;
int degree= 2;



int totalPoints;
int hoverIndex=-1;
int beginIndex=0;
int endIndex=0;
double x=0;
double y=0;
double originalPw=3;
Point point;
dP dragPoint;

dP[] dragPointsA=new dP[0];
dP[] dragPointsB=new dP[0];
Rec[] recA=new Rec[0];
Rec[] recB=new Rec[0];
int selectedA=-1;
int selectedB=-1;

int pmode=1;
dP originalDragA;
dP originalDragB;

Graphics2D graphics;
boolean handles=true;


boolean clipSafe=true;
double penWidth=3;


boolean bige=false;//big endian header ("RIFX")
boolean lineOpen=false;

int bs;
int bufferSize=40000000;
double rf=440;
double freqLeft=880;
int rc=1000;

byte sineData[];

int lx=0;
int oldLx=0;
int oldW=0;
int w=0;
/**
 * Decimation factor for makeBuckets, which keeps one frame in every wig; setWig derives it from w.
 */
int wig=7;
int oldWig=0;
boolean fixLxW=true;
ByteArrayOutputStream baos;
TargetDataLine tdline;
SourceDataLine sdline;
AudioFormat format;
DataLine.Info sdlineInfo;

/**
 * This is only a request: newprerec and prerec log the size the line actually grants, and the
 * buffer sizes are derived from that.
 */
int capbufsize=65536;
/**
 * Size in bytes of each chunk that play and syne write; the last chunk is shortened to what
 * remains.
 */
int pbs=65536;
boolean announce=true;
int chs=1;//number of channels
/**
 * Set by makeBuckets. graphbuff draws nothing unless it is at least 2.
 */
int bucketCount;


/**
 * Because this is static, every instance and the static tta share whichever parent the most recent
 * constructor stored.
 */
static M parent;
/**
 * One short per frame per channel. After calcparams each allocated channel has chshorts entries.
 */
short channelA[];
short channelB[];
short channelC[];
short channelD[];
int channelAIndex=0;
int channelBIndex=0;
short peakA[];
short peakB[];
short peakA2[];
short peakA3[];
short peakA4[];
short peakA5[];
short peakA6[];
short peakA7[];
short peakA8[];
short peakA9[];
short peakA10[];
short peakA11[];
short peakA12[];
short peakA13[];
short peakA14[];
short peakA15[];
short peakA16[];
short peakA17[];
short peakA18[];
short peakA19[];
short peakA20[];
short peakA21[];
short peakA22[];
short peakA23[];
short peakA24[];
short peakB2[];
short peakB3[];
short peakB4[];
short peakB5[];
short peakB6[];
short peakB7[];
short peakB8[];
short peakB9[];
short peakB10[];
short peakB11[];
short peakB12[];
short peakB13[];
short peakB14[];
short peakB15[];
short peakB16[];
short peakB17[];
short peakB18[];
short peakB19[];
short peakB20[];
short peakB21[];
short peakB22[];
short peakB23[];
short peakB24[];
/**
 * makeBuckets allocates all four at bucketCount, even when fewer channels are filled.
 */
short bucketsA[];
short bucketsB[];
short bucketsC[];
short bucketsD[];

int pkaboo[]=new int[30];
int peakCount=0;

String name="wave";
String fn="notset";//file name
AudioFormat audioFmt;

byte wavBytes[];//44 byte header followed by the sample data
float samplerate;//samples per sec
float blockrate;// bytes per sec
/**
 * Bytes per frame, chs*(samplebits/8); for 16-bit stereo that is 2*2 = 4.
 */
double blockbytes;
int samplebits;
boolean mono=true;
/**
 * Number of sample bytes after the header, kept as a double. mkhead writes it at offset 40 and,
 * with 36 added, at offset 4.
 */
double databytes;
long chshorts;//samples per channel
/**
 * Length in seconds. calcparams derives chshorts from it, and conn and toStr recompute it from
 * other fields.
 */
double secs;

float stdBitRate=44100;
double freq1=262;
double freq2=1000;
double pamp=0.5;
double bufftime=0.5;
float scbr=stdBitRate;
float scaledBitPeriod=1.0f/stdBitRate;


/**
 * Registers name under type in lc.hh but leaves wavBytes unset, so something such as Sine,
 * Binaural or da2Wave must build the image before play or conn is called.
 */
public Wave(M p){
thread = new Thread (this, "main");
parent=p;
tta("Wav constructor no args");
name="jj"; 
tu=parent.tu;
lc=parent.lc;
lc.hh.put(name,type);
}

public Wave(M p,String fn){
thread = new Thread (this, "main");
parent=p;
this.fn=fn;
// name is the text between the last '/' and the first '.' after it; "/x/tone.a.wav" gives "tone".
// If that part has no '.', indexOf returns -1 and substring throws
// StringIndexOutOfBoundsException.
String ss=fn.substring(1+fn.lastIndexOf("/"));
name=ss.substring(0,ss.indexOf("."));
tta("Wave.name:"+name);

tu=parent.tu;
lc=parent.lc;
lc.hh.put(name,type);
wavBytes=parent.fio.readbytefile(fn,maxlength);
conn();
}

/**
 * Only computes a path under the "audio/" folder and builds an empty image in memory through
 * coocoo; nothing is written to disk until save is called.
 */
public Wave(M p,String n,int sb,float sr, int ch, double seconds){
parent=p;
name=n;
fn=parent.fio.filescodebase.getPath()+"audio/"+n+".wav";
samplebits=sb;
samplerate=sr;
chs=ch;
secs=seconds;
coocoo();
}

/**
 * bige decides byte 3 of the header in mkhead. mono is stored but calcparams does not read it.
 */
public Wave(M p,String n,int sb,float sr, int ch, double seconds,boolean m,boolean b){
parent=p;
name=n;
fn=parent.fio.filescodebase.getPath()+"audio/"+n+".wav";
mono=m;
bige=b;
samplebits=sb;
samplerate=sr;
chs=ch;
secs=seconds;
coocoo();
}

/**
 * Order matters: calcparams must allocate channelA and the header before the lengths are logged,
 * and conn reads back the header that mkhead just wrote. Because mkhead wrote byte 3 from bige,
 * conn keeps the same bige.
 */
public void coocoo(){
thread = new Thread (this, "main");
tu=parent.tu;
lc=parent.lc;
lc.hh.put(name,type);
mode=2;
calcparams();
// w covers every frame and lx=0 starts at the first, so the whole signal is in range.
w=(int)chshorts;
lx=0;
parent.te.teS("lx.ul "+channelA.length+" = lx "+lx);
parent.te.teS("w.ul "+channelA.length+" = w "+w);
parent.te.teS("= wig "+wig);
psdone=true;
conn();
tta("Wave.constructor bottom");
}

/**
 * Example for 2 channels, 16 bits, 44100 Hz and 3 s: blockbytes 4, blockrate 176400, chshorts
 * 132300, databytes 529200, wavBytes 529244 bytes. With chs 1 only channelA is reallocated, so
 * channelB to channelD keep any arrays they already had.
 */
public void calcparams(){
//chs is given set the others
blockbytes=(chs*(samplebits/8));
blockrate=(float)(samplerate*blockbytes);
chshorts=Math.round(secs*samplerate);
// chshorts is a long, so the product is computed in long arithmetic, and the /8 is integer
// division.
databytes=Math.round((chshorts*chs*(samplebits)/8));
wavBytes=new byte[44+(int)databytes];        
channelA=new short[(int)chshorts];
if(chs==2)channelB=new short[(int)chshorts];
else if(chs==4){
channelB=new short[(int)chshorts];  
channelC=new short[(int)chshorts];  
channelD=new short[(int)chshorts];  
}
mkhead();
}

/**
 * Layout: RIFF size at 4, "fmt " chunk of size 16 at 12, format tag 1 at 20, channels at 22,
 * sample rate at 24, byte rate at 28, block align at 32, bits at 34, data size at 40, and samples
 * from 44. Only byte 3 depends on bige; every number is written low byte first.
 */
public void mkhead(){
wavBytes[0]=82;//R
wavBytes[1]=73;//I
wavBytes[2]=70;//F 
if(bige)wavBytes[3]=88;//X
else wavBytes[3]=70;//F
wavBytes[8]=87;//W
wavBytes[9]=65;//A
wavBytes[10]=86;//V
wavBytes[11]=69;//E
wavBytes[12]=102;//f
wavBytes[13]=109;//m
wavBytes[14]=116;//t
wavBytes[15]=32;//space
wavBytes[16]=16;//fmt chunk size
wavBytes[17]=0;
wavBytes[18]=0;
wavBytes[19]=0;
wavBytes[20]=1;//PCM
wavBytes[21]=0;
wavBytes[36]=100;//d
wavBytes[37]=97;//a
wavBytes[38]=116;//t
wavBytes[39]=97;//a
// The RIFF size counts everything after offset 8: 36 header bytes plus the data, for example
// 36+529200 = 529236.
writeLeDouble(wavBytes,(double)(36+databytes),4);
writeLeShort(wavBytes,chs,22);
writeLeDouble(wavBytes,(double)samplerate,24);
writeLeDouble(wavBytes,(double)blockrate,28);
writeLeDouble(wavBytes,(double)blockbytes,32);
// writeLeDouble at 32 filled bytes 32 to 35, so this call must come after it in order to put
// samplebits into bytes 34 and 35.
writeLeShort(wavBytes,samplebits,34);
writeLeDouble(wavBytes,(double)databytes,40);
}

/**
 * If byte 3 is neither value, bige keeps its previous setting. Example: databytes 529200 at 44100
 * Hz, 2 channels and 16 bits gives secs 529200/(44100*2*2) = 3.0.
 */
void conn(){//reads the format fields back from the header
if (wavBytes[3]==88) bige=true; else if(wavBytes[3]==70) bige=false;
tta("a[3] :"+wavBytes[3]+" bige:"+bige);
chs=readHeaderShort(22);
samplerate=readHeaderFloat(24); 
blockrate=readHeaderFloat(28); 
blockbytes=readHeaderShort(32);             
samplebits=readHeaderShort(34);
databytes=readHeaderFloat(40);
secs=databytes/(samplerate*chs*(samplebits/8));
}

void settings(){
tta("secs:"+secs+" chs:"+chs+"  samplerate:"+samplerate+" blockrate:"+blockrate);
tta("samplebits:"+samplebits+"  blockbytes:"+blockbytes);
tta("databytes:"+databytes);
}


/**
 * Returns one signed byte widened to short, so a header byte of 200 comes back as -56.
 */
short headerShortAt(int i){
return wavBytes[i];
}

String headerString(int i){
String s="";
return s;
}

/**
 * Reads two bytes low first, turning each negative byte into 0..255. Bytes 68 and -84 give
 * 68+(172<<8) = 44100.
 */
int readHeaderShort(int i){
int aa=wavBytes[i++];int bb= wavBytes[i];
if(aa<0) aa+=256;
if(bb<0) bb+=256;
return aa+(bb<<8);
}

/**
 * Reads four bytes low first, shifting them by 0, 8, 16 and 24. Bytes 68, -84, 0, 0 give 44100.0.
 * A top byte of 128 or more makes aa<<24 negative in int arithmetic, so the value is right only
 * below 2^31.
 */
float readHeaderFloat(int ind){
 int i=ind;
int aa=0;
float rez= 0;
for(int t=0;t<25;t+=8){
aa=wavBytes[i++];
if(aa<0)aa+=256;
if(t==0){
rez=(float)aa;
}
else  {
rez+=(float)(aa<<t);
}
}
return rez;
}

/**
 * The same four-byte little-endian read as readHeaderFloat, but it returns a double.
 */
double readHeaderDouble(int i){
tta("Wave.mkad use mkaf");
int aa=0;
double rez= 0;
for(int t=0;t<25;t+=8){
aa=wavBytes[i++];
if(aa<0)aa+=256;
if(t==0){
rez=(double)aa;
}
else  {
rez+=(double)(aa<<t);
}
}
return rez;
}

/**
 * The same two-byte little-endian read as readHeaderShort, but from any array.
 */
int readLeShort(byte[] z,int i){
int aa=z[i++];int bb= z[i];
if(aa<0) aa+=256;
if(bb<0) bb+=256;
return aa+(bb<<8);
}

double readLeDouble(byte[] z,int i){
int aa=0;
double rez= 0;
for(int t=0;t<25;t+=8){
aa=z[i++];
if(aa<0)aa+=256;
if(t==0)rez=(double)aa;
else rez+=(double)(aa<<t);
}
return rez;
}

/**
 * Truncates the value to a long and keeps its low 32 bits. 176400 (0x2B110) is stored as 0x10,
 * 0xB1, 0x02, 0x00.
 */
void writeLeDouble(byte[] z,double vv,int ind){//4 bytes, low byte first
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

/**
 * Keeps only the low 16 bits of v.
 */
void writeLeShort(byte[] z,int v,int ind){
byte b0=(byte)(v&0xff);
byte b1=(byte)(v&0xff);
z[ind++]=(byte)(v&0xff);
z[ind]=(byte)((v&0xff00)>>8);
}   

/**
 * The same as writeLeDouble, but aimed at wavBytes.
 */
void putLong(double vv,int ind){
long v=(long)vv;
wavBytes[ind++]=(byte)(v&0xff);
wavBytes[ind++]=(byte)((v&0xff00)>>8);
wavBytes[ind++]=(byte)((v&0xff0000)>>16);
wavBytes[ind]=(byte)((v&0xff000000)>>24);
}

/**
 * The same as writeLeShort, but aimed at wavBytes.
 */
void putShort(int v,int ind){
wavBytes[ind++]=(byte)(v&0xff);
wavBytes[ind]=(byte)((v&0xff00)>>8);
}

@Override
public void finalize(){
sdline.stop();
sdline.flush();
sdline.close();
}




/**
 * An existing format is reused, so one built by an earlier call keeps its rate, bits and channels.
 * On LineUnavailableException sdline stays null and lineOpen is not changed. Other exceptions from
 * getLine, such as IllegalArgumentException when no line matches, are not caught here.
 */
void mkl(){

tta("Wave.mkl force new AudioFormat SourceDataLine");
sdline=null;
if(format==null) format=new AudioFormat((float)samplerate,samplebits,chs,true,bige);
tta("Wave.mkl  format:"+format.toString());
sdlineInfo=new DataLine.Info(SourceDataLine.class, format);
try{
sdline = (SourceDataLine) AudioSystem.getLine(sdlineInfo);
sdline.open(format);
}
catch(LineUnavailableException lua){
tta("There was no available sdline.");
sdline=null;
return;
}
tta("Wave.mkl()  sdline.start()");
sdline.start();
lineOpen=true;
}
 

/**
 * Fixes 16-bit, 44100 Hz stereo and builds a 3 s header, then streams a 1 kHz sine computed on the
 * fly in blocks of bs frames while mode is 1, drawing each block.
 */
void syde(){

bs=1024;
int loopz=100;
int loope=0;

samplebits=16;
samplerate=44100.0f;
chs=2;
calcparams();

double freq=1000;
secs=3;
double p2pamp=0.5; //max value 1.0
calcparams();
conn();

tta("Wave.syde");

// 0.5*64*1023 = 32736 peak to peak, so pamp is 16368, about half of full 16-bit scale. rj =
// 2π*1000/44100, about 0.1425 radians per sample.
double scaledp2pamp=p2pamp*64.0*(1024.0-1.0);
double pamp=scaledp2pamp/2.0;

double rscs= Math.round(samplerate/freq);
double rj= twoPi*freq/samplerate;

playBuffer=new byte[pbs];

int i=0;

format=new AudioFormat((float)samplerate,samplebits,chs,true,bige);
sdlineInfo=new DataLine.Info(SourceDataLine.class, format);

try{
sdline = (SourceDataLine) AudioSystem.getLine(sdlineInfo);
sdline.open(format);
sdline.start();
tta("Wave.syde sdline opened and started format:"+format.toString());
}catch(Exception e){tta("Wave.syde error");return;}

conn();

mode=1;
tta("Wave.syde pre while bs:"+bs);
playBuffer=new byte[bs*4];  
short hs=0;
int zi=0;
int gb=1;

while(mode==1 && loope<loopz){
tta("loope:"+loope);
for(int hi=0;hi<bs;hi++){
// Each sample goes to both channels of a 4-byte stereo frame, so the byte index is 4*hi.
hs=(short)(Math.round(pamp*(Math.sin(zi*rj))));
playBuffer[4*hi]=(byte)(hs);
playBuffer[1+4*hi]=(byte)(hs>>>8);
playBuffer[2+4*hi]=(byte)(hs);
playBuffer[3+4*hi]=(byte)(hs>>>8);
zi++;
}
// All bs frames are sent, which is the whole of playBuffer.
sdline.write(playBuffer,0,bs*4); 

// This gb is the local set to 1 above, not the field, so each block is drawn.
if(gb==1){
makeBuckets(playBuffer);
lc.clearscreen();
graphbuff(); 
}

}
stopable=true;
sdline.drain();
sdline.close();
tta("Wave.syde finished");
}

/**
 * Synthesizes 3 s of a 1 kHz sine into channelA and copies it to channelB, writes both into
 * wavBytes, then streams the image like play. It uses the current chs, samplebits and samplerate,
 * and channelB must exist.
 */
void syne(){

double freq=1000;
secs=3;
double p2pamp=0.5; //max value 1.0
calcparams();
conn();


tta("Wave.syne p2pamp:"+p2pamp);
double scaledp2pamp=p2pamp*64.0*(1024.0-1.0);
double pamp=scaledp2pamp/2.0;
int l=channelA.length;
int al=wavBytes.length;
// If chshorts and the length of channelA differ, it returns before writing anything, so the
// channel loop cannot index past channelA.
if(l!=chshorts){
tta("Wave.syne chsorts:"+chshorts+" not equal to ca.length:"+l+" a.length:"+al);
return;
}
tta("Wave.syne p2pamp:"+p2pamp+" scaledp2pamp:"+scaledp2pamp+" pamp:"+pamp);
double rscs= Math.round(samplerate/freq);
double rj= twoPi*freq/samplerate;

int i=0;
for(i=0;i<(int)chshorts;i++){
channelA[i]=(short)Math.round(pamp*(Math.sin(i*rj)));
channelB[i]=channelA[i];
writeChannelsAB(i);
}
tta("Wave.Syne synth done");
conn();
lineOpen=true;
gb=1;
int j=0;
i=44;
stopable=false;
mode=1;
   
playBuffer=new byte[pbs];
format=new AudioFormat((float)samplerate,samplebits,chs,true,bige);

sdlineInfo=new DataLine.Info(SourceDataLine.class, format);
try{
sdline = (SourceDataLine) AudioSystem.getLine(sdlineInfo);
sdline.open(format);
sdline.start();
tta("Wave.play sdline opened and started format:"+format.toString());
}catch(Exception e){tta("Wave.play error");return;}

int chunk=0;
int bs=pbs;
int offset=chunk*bs;
// The number of playable bytes excludes the 44-byte header; offset counts from the first sample.
int alm=wavBytes.length-44;
tta("Wave.play buffersize:"+bs+" chunk:"+chunk+" alm:"+alm);
conn();

// Example: 529200 sample bytes in 65536-byte chunks give 8 full chunks (524288 bytes) and a last
// chunk of 4912.
while(mode==1 && offset<alm){
if(offset+bs>alm) bs=alm-offset;
playBuffer=Arrays.copyOfRange(wavBytes, 44+offset, 44+offset+bs);
sdline.write(playBuffer,0,bs); 

offset+=bs;
if(gb==1){
makeBuckets(playBuffer);
lc.clearscreen();
graphbuff();
} 
}
stopable=true;
sdline.drain();
sdline.close();
parent.te.teS("play.i 0");
tta("Wave.play finished");

}

/**
 * Plays wavBytes as loaded or synthesized. conn rereads the format from the header, so the header
 * must describe the samples. Each call opens a new line and closes it at the end.
 */
void play(){
lineOpen=true;
gb=1;
int j=0;
int i=44;
stopable=false;
mode=1;
playBuffer=new byte[pbs];
conn();
format=new AudioFormat(samplerate,samplebits,chs,true,bige);
sdlineInfo=new DataLine.Info(SourceDataLine.class, format);
try{
sdline = (SourceDataLine) AudioSystem.getLine(sdlineInfo);
sdline.open(format);
sdline.start();
}catch(Exception e){tta("Wave.play error");return;}

int chunk=0;
int bs=pbs;
int alm=wavBytes.length-44;
// SourceDataLine.write blocks until its chunk is queued, so mode is only checked between chunks,
// and a stop takes effect after the current chunk.
for(int offset=chunk*bs;mode==1 && offset<alm;offset+=bs){
if(offset+bs>alm) bs=alm-offset;
playBuffer=Arrays.copyOfRange(wavBytes, 44+offset, 44+offset+bs);
sdline.write(playBuffer,0,bs);
if(gb==1){
makeBuckets(playBuffer);
lc.clearscreen();
graphbuff();
}
}
stopable=true;
sdline.drain();
sdline.close();
parent.te.teS("play.i 0");
tta("Wave.play finished");
}


/**
 * Plots the buckets of channels A to D as polylines. The display flags are reset from chs on every
 * call, so flags set elsewhere do not last, and chs values other than 1, 2 or 4 fall into the last
 * branch.
 */
void graphbuff(){
K mk=new K(0,0,0,255);
lc.spk(mk);
double bw=bucketCount;
double lgwx=lc.width;
double lgwy=lc.height;
double ch1xa,ch1xb,ch1ya,ch1yb,ch2xa,ch2xb,ch2ya,ch2yb,ch3xa,ch3xb,ch3ya,ch3yb,ch4xa,ch4xb,ch4ya,ch4yb,lxa;

displayB=0;displayC=0;displayD=0;
displayA=1;
if(chs==2)displayB=1;
else if(chs==4){
displayB=1;  
displayC=1;  
displayD=1;  
}

// One channel: 65000 units of sample span the height, so ±32767 fills about the full height.
if(displayA==1&&displayB==0 && displayC==0&&displayD==0){
graphScaleY=lgwy/65000.0;
offsetAY=lgwy/2.0;}
else if(displayA==1&&displayB==1 && displayC==0&&displayD==0){
graphScaleY=lgwy/130000.0;
offsetAY=lgwy/4.0;
offsetBY=-lgwy/4.0;}
else if(displayA==1&&displayB==1 && displayC==1&&displayD==1){
graphScaleY=lgwy/260000.0;
offsetAY=lgwy*3.0/8.0;
offsetBY=lgwy/8.0;
offsetCY=-lgwy/8.0;
offsetDY=-lgwy*3.0/8.0;
}
else{
graphScaleY=lgwy/65000.0;
offsetAY=0;
offsetBY=0;
}
    
// This spreads bw points across the width. A line needs at least 2 points, because indexes 0 and 1
// are read before the loop and bw==1 would divide by zero.
if(bw<2) return;
// x runs from -width/2 to +width/2. With width 800 and 201 buckets, xStep is 4.
xStep=lgwx/(bw-1);
lxa=-lgwx/2;//adjust to left edge
graphLeftX=lxa;
ch1xa=lxa;
ch1xb=ch1xa+xStep;
ch1ya=offsetAY+(bucketsA[0]*graphScaleY);
ch1yb=offsetAY+(bucketsA[1]*graphScaleY);   
lc.drawLine(ch1xa,ch1ya,ch1xb,ch1yb);
for(int i=2;i<bw;i++){
ch1xb+=xStep;
ch1yb=offsetAY+(bucketsA[i]*graphScaleY);
lc.drawLine(ch1xa,ch1ya,ch1xb,ch1yb);
ch1xa=ch1xb;
ch1ya=ch1yb;
}
// Without B, C and D are not drawn either. D is drawn whenever C is, which only the four-channel
// case sets.
if(displayB==0) return;

ch2xa=lxa;
ch2xb=ch2xa+xStep;
ch2ya=offsetBY+(bucketsB[0]*graphScaleY);         
ch2yb=offsetBY+(bucketsB[1]*graphScaleY);
lc.drawLine(ch2xa,ch2ya,ch2xb,ch2yb);
for(int i=2;i<bw;i++){
ch2xb+=xStep;
ch2yb=offsetBY+(bucketsB[i]*graphScaleY);
lc.drawLine(ch2xa,ch2ya,ch2xb,ch2yb);
ch2xa=ch2xb;
ch2ya=ch2yb;
}
if(displayC==0) return;
ch3xa=lxa;
ch3xb=ch3xa+xStep;
ch3ya=offsetCY+(bucketsC[0]*graphScaleY);         
ch3yb=offsetCY+(bucketsC[1]*graphScaleY);
lc.drawLine(ch3xa,ch3ya,ch3xb,ch3yb);
for(int i=2;i<bw;i++){
ch3xb+=xStep;
ch3yb=offsetCY+(bucketsC[i]*graphScaleY);
lc.drawLine(ch3xa,ch3ya,ch3xb,ch3yb);
ch3xa=ch3xb;
ch3ya=ch3yb;
}

ch4xa=lxa;
ch4xb=ch4xa+xStep;
ch4ya=offsetDY+(bucketsD[0]*graphScaleY);         
ch4yb=offsetDY+(bucketsD[1]*graphScaleY);
lc.drawLine(ch4xa,ch4ya,ch4xb,ch4yb);
for(int i=2;i<bw;i++){
ch4xb+=xStep;
ch4yb=offsetDY+(bucketsD[i]*graphScaleY);
lc.drawLine(ch4xa,ch4ya,ch4xb,ch4yb);
ch4xa=ch4xb;
ch4ya=ch4yb;
}
}




/**
 * Draws only channel A, with no vertical offset, using the older two-case scale.
 */
void oldgraphbuff(){
long tymc=System.currentTimeMillis();
   

K mk=new K(0,0,0,255);
lc.spk(mk);
double bw=bucketCount;
double lgwx=lc.width;
double lgwy=lc.height;
double ya,yb,xa,xb,lxa;
tta("Wave.graphbuff chs:"+chs);
if(chs==1) displayB=0;

if(displayA==1&&displayB==1){
graphScaleY=lgwy/130000.0;
offsetAY=lgwy/4.0;
offsetBY=-lgwy/4.0;}
else{
graphScaleY=lgwy/65000.0;
offsetAY=0;
offsetBY=0;}
    
xStep=lgwx/(bw-1);
double x=-lgwx/2;//adjust to left edge
graphLeftX=x;      
lxa=x;
ya=bucketsA[0]*graphScaleY;
xa=lxa;yb=0;
long deltyme=System.currentTimeMillis()-tymc;
for(int i=1;i<bw;i++){
xb=xa+xStep;
yb=bucketsA[i]*graphScaleY;
lc.drawLine(xa,ya,xb,yb);
xa=xb;
ya=yb;
}
} 

/**
 * Runs setup, capture and finish in order, and sets saveable back to true whether or not setup
 * succeeds.
 */
void rec(){
saveable=false;
mode=2;
if(!newprerec()){
saveable=true;
return;
}
recmaine();
recpost();
saveable=true;}





     
/**
 * Opens a 44100 Hz, 16-bit, stereo, little-endian capture line at capbufsize. It returns false on
 * any failure, leaving rec to abort, and true once the line has started.
 */
boolean newprerec(){
mixer();
psdone=false;
lastPeakA=0;
lastPeakB=0;
samplerate=stdBitRate;
samplebits=16;
chs=2;
blockbytes=4;
blockrate=(float)(samplerate*blockbytes);
// This header goes into whatever array wavBytes held before. The 44-byte copy made below is
// provisional, because databytes is still the old value until it is reset below. recpost rebuilds
// the header with the final size.
mkhead();
audioFmt=new AudioFormat(samplerate,samplebits,chs,true,false);
DataLine.Info sdlineInfo=new DataLine.Info(TargetDataLine.class, audioFmt);
try{
if(!AudioSystem.isLineSupported(sdlineInfo)){
tta("Wave.newprerec Line matching " + sdlineInfo + " not supported." );
return false;}
}catch(Exception e){tta("Wave.newprerec  "+e.toString());return false;}
try{
tdline= (TargetDataLine) AudioSystem.getLine(sdlineInfo);
tdline.open(audioFmt,capbufsize);
tta("Wave.newprerec  capbufsize:"+capbufsize+"  actual:"+tdline.getBufferSize());
}
catch (IllegalArgumentException iae){
tta("Wave.newprerec IllegalArgumentException");
return false;
}
catch(LineUnavailableException ex) {
tta("Wave.newprerec Unable to open the tdline");
return false;
}
catch(SecurityException test){
tta(test.toString());
return false;
}
catch(Exception t){
tta("Wave.newprerec  "+t.toString());
return false;
}
frameSize=audioFmt.getFrameSize();
bufFrames=tdline.getBufferSize()/8;
bufferBytes=bufFrames*frameSize;
playBuffer=new byte[bufferBytes];
buffers=new byte[flowerCount][bufferBytes];
ckbuffprep(playBuffer);
baos=new ByteArrayOutputStream();
wavBytes=new byte[44];
mkhead();
for(int jj=0;jj<44;jj++)baos.write(wavBytes[jj]);
tdline.start();
databytes=0;
// recmaine's first read overwrites playBuffer before anything is appended, so these bytes don't
// reach baos and databytes stays 0.
bytesRead=tdline.read(playBuffer,0,bufferBytes);
return true;
}

/**
 * The same setup as newprerec without a result; mon uses it. Most failures are only logged, and
 * monmaine skips reads while tdline is null.
 */
void prerec(){
psdone=false;
lastPeakA=0;
lastPeakB=0;
samplerate=stdBitRate;
samplebits=16;
chs=2;
blockbytes=4;
blockrate=(float)(samplerate*blockbytes);
mkhead();
audioFmt=new AudioFormat(samplerate,samplebits,chs,true,false);
tta("Quiet on the set");
sdlineInfo=new DataLine.Info(TargetDataLine.class, audioFmt);
if(!AudioSystem.isLineSupported(sdlineInfo)){
tta("Wave.recpre Line matching " + sdlineInfo + " not supported." );
return;}
try{
tdline= (TargetDataLine) AudioSystem.getLine(sdlineInfo);
tdline.open(audioFmt,capbufsize);
tta("Wave.recpre  capbufsize:"+capbufsize+"  actual:"+tdline.getBufferSize());
}
catch (IllegalArgumentException iae){
tta("Wave.recpre IllegalArgumentException");
}
catch(LineUnavailableException ex) {
tta("Wave.recpre Unable to open the tdline");
return;
}
catch(SecurityException test){
tta(test.toString());
return;
}
catch(Exception t){
tta("Wave.recpre  "+t.toString());
return;
}
frameSize=audioFmt.getFrameSize();
bufFrames=tdline.getBufferSize()/8;
bufferBytes=bufFrames*frameSize;
playBuffer=new byte[bufferBytes];
buffers=new byte[flowerCount][bufferBytes];
ckbuffprep(playBuffer);
baos=new ByteArrayOutputStream();
wavBytes=new byte[44];
mkhead();
for(int jj=0;jj<44;jj++)baos.write(wavBytes[jj]);
tdline.start();
databytes=0;
}

/**
 * Each pass reads one buffer, appends it to baos, optionally draws it and adds its size to
 * databytes. With 32768-byte reads and maxlength 1,000,000, the 31st read brings databytes to
 * 1,015,808 and stops the loop, about 5.76 s at 176400 bytes per second.
 */
void recmaine(){
int rms=0;
locmax=0;
startTimeA=System.currentTimeMillis();
while(mode==2){
if(tdline==null){
tta("Wave.recmaine tdline is null");
return;
}
// TargetDataLine.read blocks until the requested bytes arrive, so a stop request is seen only
// after the current buffer fills.
bytesRead=tdline.read(playBuffer,0,bufferBytes);
if(bytesRead==-1)tta("Wave.recmaine bail out");
baos.write(playBuffer,0,bytesRead);
if(gb==1){
makeBuckets(playBuffer);
lc.clearscreen();
graphbuff();
}
databytes+=bytesRead;
if(databytes>maxlength){
mode=0;
tta("Wave.recmaine Maxlength reached");
}
}
// The line is released and nulled, so the next recording opens a new one.
tdline.stop();
tdline.close();
tdline=null;
}

/**
 * Refuses to start while recording, then blocks in monmaine until mode leaves 3.
 */
void mon(){
if(mode==2){
tta("Monitoring and Recording");
return;
}
tta("Monitoring");
mode=3;
prerec();
monmaine();
}

void monmaine(){
locmax=0;
while(mode==3){
if(tdline!=null){
bytesRead=tdline.read(playBuffer,0,bufferBytes);
if(bytesRead==-1)tta("bail out");
// In 16-bit little-endian frames the odd byte indexes hold each sample's high byte, so locmax
// tracks peak level on a 0..128 scale; Math.abs of byte -128 gives 128. Nothing is kept.
for(int i=1;i<bufferBytes;i+=2) if(Math.abs(playBuffer[i])>locmax){
locmax=Math.abs(playBuffer[i]);
tta("locmax:"+locmax);
}
databytes+=bytesRead;
}
}
tdline.stop();
tdline.close();
tdline=null;
}


/**
 * Turns the captured stream into the WAV image, sets databytes to the byte count actually
 * captured, and rewrites the header in the new array.
 */
void recpost(){
tta("Wave.recpost");
wavBytes=baos.toByteArray();
if(databytes==(wavBytes.length-44))tta("Good match:"+databytes);
else{
double db=wavBytes.length-44;
tta("Wave.recpost  Mismatch a.length-44:"+db+"  databytes:"+databytes);
databytes=db;
}
mkhead();
tta("Wave.recpost  Recording complete");
psdone=false;
if(mode==21){
mode=0;
parent.te.teS("durp2");
}
}



/**
 * Example: a 32768-byte buffer at 16-bit stereo gives 8192 shorts per channel.
 */
void ckbuffprep(byte[] buff){//sizes the channel arrays for one capture buffer
chshorts=buff.length/(chs*(samplebits/8));
if(chs==2) channelB=new short[(int)chshorts];
channelA=new short[(int)chshorts];
}

/**
 * Example: 32768 bytes, wig 7, 16-bit stereo gives 32768/28 = 1170 buckets, and each bucket starts
 * 28 bytes after the last, so the last one reads bytes 32732 to 32735.
 */
void makeBuckets(byte[] buff){//samples every wig-th frame of the buffer for display
int lwig=wig;
bucketCount=buff.length/(lwig*chs*(samplebits/8));
int bl=buff.length;
int ci,ai,sb=samplebits/8;
double t;
tta("Wave.mkbcs bcs:"+bucketCount+" buff.length:"+bl);
bucketsA=new short[bucketCount];
bucketsB=new short[bucketCount];
bucketsC=new short[bucketCount];
bucketsD=new short[bucketCount];
ci=0;
ai=0;
t=0;
while(ci<bucketCount){
tta("ci:"+ci+" ai:"+ai);
// Each bucket takes one little-endian sample per channel from one frame.
bucketsA[ci]=sample(buff,ai); ai+=sb;
if(chs==2)       {bucketsB[ci]=sample(buff,ai); ai+=sb;}
else if(chs==4)       {
bucketsB[ci]=sample(buff,ai); ai+=sb;
bucketsC[ci]=sample(buff,ai); ai+=sb;
bucketsD[ci]=sample(buff,ai); ai+=sb;
}
// ai has already moved past one frame's samples, so adding (wig-1) frames puts it at the next kept
// frame.
ci++;
// Skips the remaining wig-1 frames.
ai+=(wig-1)*chs*sb;
}
}

// A 16-bit sample, or an unsigned 8-bit one raised to the 16-bit scale.
short sample(byte[] b,int i){
// Unsigned 8-bit values are centred on 128: 128 becomes 0, 0 becomes -32768 and 255 becomes 32512.
if(samplebits==8) return (short)(((b[i] & 0xff)-128) << 8);
// The high byte keeps its sign when it is widened, so bytes 0x00 and 0x80 give -32768.
return (short)(b[i] & 0xff | b[i+1] << 8);
}

void save(String s){
save(s,wavBytes);
}

/**
 * A name with no '/' is placed in the "audio/" folder under filescodebase. Write errors are only
 * logged.
 */
void save(String s,byte[]z){
String fn=s;
int jo=z.length;
if (fn.indexOf("/")==-1)fn=parent.fio.filescodebase.getPath()+"audio/"+fn;  
tta("Wave.save  fn:"+fn+" file size:"+jo);
try{
parent.fio.wfba(fn,z);
}catch(Exception e){tta("Wave.save  error fn:"+fn);return;}
tta("save complete fn:"+fn);
}

void schtop(){
mode=0;
tta("Wave.schtop  mode:"+mode);
if(mode==1) playstop();
else if(mode==2) recstop();
else if(mode==3) monstop();
}

/**
 * Waits up to ten one-second sleeps for the play loop to finish its current write, then drains and
 * closes the line if one exists.
 */
void playstop(){
mode=0;
int count=0;
while(!stopable && count <10){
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

void recstop(){
tta("Wave.recstop");
mode=0;
// There is no timeout here. rec() sets saveable even when newprerec fails, so this returns once
// rec() is done.
while(!saveable){
tta("rec stop sleeping not saveable");
schleep(1000);
}
tta("Wave.recstop   saveable");
}


void psdo(){
tta("Wave.psdo removed");
}





short  channelAValue(int i ){
return channelA[i];
}

/**
 * i is an absolute index into wavBytes, header included, so 44 reads the first sample.
 */
short byteIndexToShort(int i){
int bai=i;
return (short)(wavBytes[bai++] & 0xff | wavBytes[bai] << 8);
}

void byteIndexToChannels(int i){
int ai=i;
if(samplebits!=16){
tta("Wave.ba2cab only 16 samplebits for now");
return;
}
int ci=ai-44;
if(chs==1)channelA[ci]=(short)(wavBytes[ai++] & 0xff | wavBytes[ai] << 8);      
else if(chs==2) {
channelA[ci]=(short)(wavBytes[ai++] & 0xff | wavBytes[ai++] << 8);
channelB[ci++]=(short)(wavBytes[ai++] & 0xff | wavBytes[ai] << 8);
}
}

/**
 * Rebuilds the channel arrays from wavBytes using databytes, not the array length. For example,
 * 529200 stereo bytes give 132300 frames.
 */
void bytesToChannels(){
int l=wavBytes.length-44;
tta("Wave.ba2cab a.length-44:"+l+" databytes:"+databytes);
chshorts=(long)(databytes/(chs*(samplebits/8)));
if(chs==2)channelB=new short[(int)chshorts];
// The arrays are reallocated before the 16-bit check, so for other bit depths, and for channel
// counts other than 1 or 2, they come back zero-filled.
channelA=new short[(int)chshorts];
int ai=44;//index into wavBytes
int ci=0;//index into the channels
if(samplebits!=16){
tta("Wave.ba2cab only 16 samplebits for now");
return;
}
if(chs==1){
// Java evaluates operands left to right, so the first ai++ reads the low byte and the second reads
// the high byte.
while(ai<44.0+databytes){
channelA[ci++]=(short)(wavBytes[ai++] & 0xff | wavBytes[ai++] << 8);      
}
return;
}
if(chs==2){
while(ai<44.0+databytes){
channelA[ci]=(short)(wavBytes[ai++] & 0xff | wavBytes[ai++] << 8);      
channelB[ci++]=(short)(wavBytes[ai++] & 0xff | wavBytes[ai++] << 8);      
}
return;
}
}

/**
 * Example: 16-bit stereo, frame 10 is at 44+4*10 = 84. Any other combination returns -1.
 */
int channelAIndexToByte(int i){
int chai=i;
if(samplebits==16){
if(chs==1) return(44+2*chai);
if(chs==2) return(44+4*chai);
}
else if (samplebits==8) {
if(chs==1) return(44+chai);
if(chs==2) return(44+2*chai);
}
return -1;
}
int channelBIndexToByte(int i){
int cbi=i;
if(samplebits==16)return(46+channelBIndex*4);
if(samplebits==8)return(46+channelBIndex*2);
return -1;
}

/**
 * Reads channel A's 16-bit sample for frame i at the position given by channelAIndexToByte.
 */
short channelAIndexToValue(int i){
int cai=i;
int bai=channelAIndexToByte(i);
if(samplebits!=16){
tta("Wave.cai2gba only 16 samplebits for now");
return -1;
}
return (short)(wavBytes[bai++] & 0xff | wavBytes[bai] << 8);      
}

void averageAll(){
ave(0,(int)chshorts,4);
}

/**
 * Smooths channelA from x over ww frames. The results go into a separate array, so each average
 * uses original values.
 */
void ave(int x,long ww,int sam){
int www=(int)ww;
short averaged[]=new short[channelA.length];  
for(int i=x;i<x+ww;i++) {
int sum=0;int s=0;
// The window is asymmetric: with sam 4 it takes j from i-4 to i+7, 12 values inside the range, but
// only 8 at i = x.
for(int j=i-sam;j<i+2*sam;j++){
if(j>=x&&j<x+ww){s++;sum+=channelA[j];}
}
// s is at least 1 because j = i is always in range. Integer division truncates toward zero.
averaged[i]=(short)(sum/s);
}

// Only the window is copied back, and written to wavBytes for play and save.
System.arraycopy(averaged,x,channelA,x,www);
for(int i=x;i<x+ww;i++) writeChannelA(i);
}

void setWig(){
setWig(-1);
}

void setWig(int ww){
// Example: w = 132300 gives 1-4 = -3, which becomes 1 below; w = 1,323,000 gives 13-4 = 9.
if(ww==-1)wig=(w/100000)-4;
else wig=ww;
if(wig<=0)wig=1;
if(wig!=oldWig){
M.te0.teS("= wig "+wig);
tta("setWig wig:"+wig);
}
oldWig=wig;
}

void modify(){
tta("starting a array modify");
for(int i=0;i<(int)chshorts;i++){
writeChannelsAB(i);
}
tta("done modify");
psdone=false;
psdo();
}    

void writeChannelAShort(int i){
if(samplebits==16) {
if(chs==1 ){
wavBytes[44+2*i]=(byte)channelA[i];
wavBytes[45+2*i]=(byte)(channelA[i]>>>8);
}
else if(chs==2){
wavBytes[44+4*i]=(byte)channelA[i];
wavBytes[45+4*i]=(byte)(channelA[i]>>>8);
}
}
}


void writeChannelsAB(int i) {
int hi=i;
writeChannelA(hi);
writeChannelB(hi);
}

void writeAllChannels(int i) {
int hi=i; 
writeChannelA(hi);
writeChannelB(hi);
writeChannelC(hi);
writeChannelD(hi);
}

/**
 * At 16 bits each frame is 2*chs bytes and channel A is its first sample; stereo frame 3 lands at
 * bytes 56 and 57. >>>8 works on the int-promoted value, but the byte cast keeps bits 8 to 15, so
 * negative samples get their correct high byte.
 */
void writeChannelA(int i) {
int ci=i;
int hi=i;
if(samplebits==16) {
if(chs==1 ){
wavBytes[44+2*hi]=(byte)channelA[ci];
wavBytes[45+2*hi]=(byte)(channelA[ci]>>>8);
}
else if(chs==2){
wavBytes[44+4*hi]=(byte)channelA[ci];
wavBytes[45+4*hi]=(byte)(channelA[ci]>>>8);
}
else if(chs==4){
wavBytes[44+8*hi]=(byte)channelA[ci];
wavBytes[45+8*hi]=(byte)(channelA[ci]>>>8);
}
}
else if(samplebits==8) {
if(chs==1 )wavBytes[44+hi]=(byte)channelA[ci];
else if(chs==2)wavBytes[44+2*hi]=(byte)channelA[ci];
}
}

/**
 * Channel B is the second sample of each frame, so it starts 2 bytes after A.
 */
void writeChannelB(int i) {
 int ci=i;
int hi=i;  
if(samplebits==16) {
if(chs==2){
wavBytes[46+4*hi]=(byte)channelB[ci];
wavBytes[47+4*hi]=(byte)(channelB[ci]>>>8);
}
else if(chs==4) {
// For 4 channels the 8-byte stride matches the frames that Quad writes.
wavBytes[46+8*hi]=(byte)channelB[ci];
wavBytes[47+8*hi]=(byte)(channelB[ci]>>>8);
}
}
else if(samplebits==8) {
// At 8 bits B is byte 1 of each 2-byte frame.
wavBytes[45+2*hi]=(byte)channelB[ci];
}
}

void writeChannelC(int i) {
 int ci=i;
int hi=i;  
if(samplebits==16){
wavBytes[48+6*hi]=(byte)channelC[ci];
wavBytes[49+6*hi]=(byte)(channelC[ci]>>>8);
}
else if(samplebits==8){
wavBytes[46+2*hi]=(byte)channelC[ci];
}
}

void writeChannelD(int i) {
 int ci=i;
int hi=i;  
if(samplebits==16){
wavBytes[50+6*hi]=(byte)channelD[ci];
wavBytes[51+6*hi]=(byte)(channelD[ci]>>>8);
}
else if(samplebits==8){
wavBytes[47+2*hi]=(byte)channelD[ci];
}
}

/**
 * Gives a byte offset from the start of the samples, without the 44-byte header; unsupported
 * layouts return -1.
 */
int channelWordsToBytes(int i){
int ci=i;
int hi=i;  
if(samplebits==16){
if(chs==1)return 2*ci;
else if(chs==2) return 4*ci;
}
else if(samplebits==8){
if(chs==1)return ci;
}
return -1;
}

/**
 * Plays a continuous tone in 50 ms blocks without touching wavBytes. freq1 is reread on each pass,
 * so a change takes effect at the next block.
 */
void sypp() {//synth and play a sine until mode changes
bige=true;
samplerate=44100.0f;
samplebits=16;
chs=1;
mono=true;    
bufftime=0.05;
// 0.05*44100*2 = 4410 bytes, one block of 2205 mono 16-bit samples. The line is asked for twice
// that.
int sps = (int)(bufftime * samplerate * samplebits/8.0);
freq1=262;
pamp=0.5;
double phase=0;
try {
// The fourth AudioFormat argument is the signed flag, taken here from mono, which is true.
AudioFormat af = new AudioFormat(samplerate,samplebits,chs,mono,bige);
DataLine.Info info = new DataLine.Info(SourceDataLine.class,af, sps*2);
if(!AudioSystem.isLineSupported(info)) throw new LineUnavailableException();
sdline = (SourceDataLine)AudioSystem.getLine(info);
sdline.open(af);
sdline.start();
}catch(LineUnavailableException ex) {
tta("sdline of that type is not available");
return;
}
tta("Requested sdline buffer size:"+sps*2+" Actual buffer size:"+sdline.getBufferSize());
// ByteBuffer defaults to big-endian order, which matches bige = true in the format.
ByteBuffer bytebuff = ByteBuffer.allocate(sps);

mode=1;
double deltaphase=freq1/samplerate;
// 2205 samples of 2 bytes fill the 4410-byte buffer exactly, so putShort never overflows it.
int zapp=(int)Math.round(bufftime*samplerate);
while(mode==1){
deltaphase=freq1/samplerate;
bytebuff.clear();
for(int i = 0; i < zapp; i++){
// phase counts cycles and carries over between blocks, so the wave is continuous at block edges.
// 0.5*32767 is 16383.5, which the cast truncates.
bytebuff.putShort((short)(pamp*32767.0*Math.sin(2*Math.PI*phase)));
phase += deltaphase;
}
sdline.write(bytebuff.array(),0,bytebuff.position());
}
sdline.drain();
sdline.close();
}

/**
 * Rebuilds the image at 16-bit, 44100 Hz and writes each frame inline at 2*chs bytes, copying A
 * into B for stereo and into C and D for four channels. conn then rereads the header.
 */
void Sine(double freq,double s,double pamp,int c){
secs=s;chs=c;
samplerate=44100.0f;//samples per sec
samplebits=16;
calcparams();
double rj= twoPi*freq/samplerate;
int i=0;
int z=0;//byte index into wavBytes
for(i=0;i<(int)chshorts;i++){
// Each frame starts 2*chs bytes after the previous one, so in stereo frame 5 begins at 64.
z=44+2*chs*i;
channelA[i]=(short)(Math.round(pamp*32767*(Math.sin(i*rj))));
wavBytes[z++]=(byte)channelA[i];
wavBytes[z++]=(byte)(channelA[i]>>>8);
if(chs==1) continue;
channelB[i]=channelA[i];
wavBytes[z++]=(byte)channelB[i];
wavBytes[z++]=(byte)(channelB[i]>>>8);
if(chs==2) continue;
channelC[i]=channelA[i];
wavBytes[z++]=(byte)channelC[i];
wavBytes[z++]=(byte)(channelC[i]>>>8);
channelD[i]=channelA[i];
wavBytes[z++]=(byte)channelD[i];
wavBytes[z]=(byte)(channelD[i]>>>8);
}
tta("Wave.Sine synth done");
conn();
}

void Ramp(double s,int ramps,double p2pamp,int c){
tta("Fix Ramp");
}

/**
 * Writes ramps repeated sawtooth ramps, A rising from -32767 and B falling from 32767, into a
 * 16-bit stereo image.
 */
void dubRamp(double s,int ramps,double p2pamp){//rising ramp on A, falling ramp on B
bige=false;
secs=s;
samplebits=16;
samplerate=44100.0f;//samples per sec
chs=2;
calcparams();
int chsamples=(int)(secs * samplerate);
// Example: 1 s with 10 ramps gives 4410 steps per ramp and a step of about 14.86, so A's last
// value in a ramp is about 32754. Any frames left after ramps*stepsperramp stay zero.
int stepsperramp=chsamples/ramps;
double ystep=65536.0/stepsperramp;
double yaValue=-32767.0;
double ybValue=32767.0;
int j=0;
int z=0;
for(int r=0;r<ramps;r++){
yaValue=-32767.0;
ybValue=32767.0;
for(int i=0;i<stepsperramp;i++){
channelA[j]=(short)(Math.round(yaValue));
channelB[j]=(short)(Math.round(ybValue));
z=44+4*j;
if(j%100==0) tta("z:"+z+" j:"+j+" yaValue:"+yaValue+" chshorts:"+chshorts);
wavBytes[z++]=(byte)channelA[j];
wavBytes[z++]=(byte)(channelA[j]>>>8);
wavBytes[z++]=(byte)channelB[j];
wavBytes[z]=(byte)(channelB[j]>>>8);
yaValue+=ystep;
ybValue-=ystep;
j++;
}
}
tta("dubramp done");
}

/**
 * Builds a four-channel, 16-bit image with a separate sine of amplitude pamp*32767 in each
 * channel.
 */
void Quad(double freqa,double freqb,double freqc,double freqd,double s,double pamp){
bige=false;
secs=s;
samplebits=16;
samplerate=44100.0f;//samples per sec
chs=4;
calcparams();
int l=wavBytes.length;
int m=(int)(44+8*chshorts);
double rja= twoPi*freqa/samplerate, rjb=twoPi*freqb/samplerate,rjc= twoPi*freqc/samplerate, rjd=twoPi*freqd/samplerate;
int i=0;
int z=0;
for(i=0;i<(int)chshorts;i++){
channelA[i]=(short)(Math.round( pamp*32767.0*(Math.sin(i*rja))));
channelB[i]=(short)(Math.round( pamp*32767.0*(Math.sin(i*rjb))));
channelC[i]=(short)(Math.round( pamp*32767.0*(Math.sin(i*rjc))));
channelD[i]=(short)(Math.round( pamp*32767.0*(Math.sin(i*rjd))));
// Eight-byte frames hold A, B, C and D in that order, each low byte first.
z=44+8*i;
wavBytes[z++]=(byte)(channelA[i]);
wavBytes[z++]=(byte)(channelA[i]>>>8);
wavBytes[z++]=(byte)(channelB[i]);
wavBytes[z++]=(byte)(channelB[i]>>>8);
wavBytes[z++]=(byte)(channelC[i]);
wavBytes[z++]=(byte)(channelC[i]>>>8);
wavBytes[z++]=(byte)(channelD[i]);
wavBytes[z]=(byte)(channelD[i]>>>8);
}
tta("Quad synth done  i:"+i+" z:"+z);
}


/**
 * Two-channel, 16-bit image with a different sine frequency in A and in B. bige is not set here,
 * so the header keeps its current byte 3.
 */
void Binaural(double freqa,double freqb,double s,double pamp) {
secs=s;
chs=2;
samplebits=16;
samplerate=44100.0f;//samples per sec
calcparams();
double rja= twoPi*freqa/samplerate, rjb=twoPi*freqb/samplerate;
int i=0;
int z=0;
for(i=0;i<(int)chshorts;i++){
channelA[i]=(short)(Math.round( pamp*32767.0*(Math.sin(i*rja))));
channelB[i]=(short)(Math.round( pamp*32767.0*(Math.sin(i*rjb))));
z=44+4*i;
wavBytes[z++]=(byte)(channelA[i]);
wavBytes[z++]=(byte)(channelA[i]>>>8);
wavBytes[z++]=(byte)(channelB[i]);
wavBytes[z++]=(byte)(channelB[i]>>>8);
}
tta("Binaural synth done");
}



void Stair(){
}

void Sweep(double bf,double ef,double s,double pamp, int c){
tta("Fix Sweep");
}

void setTDL(int i){
}

/**
 * Only logs. The line is still chosen by AudioSystem.getLine in newprerec.
 */
void mixer(){//lists the mixers and whether they support a target data line
Mixer.Info[] mixerInfo;
Mixer currentMixer;
Line.Info targetDLInfo;
int i;
mixerInfo=AudioSystem.getMixerInfo();
targetDLInfo=new Line.Info(TargetDataLine.class);
i=mixerInfo.length;
for(int cnt = 0; cnt < i; cnt ++){
currentMixer = AudioSystem.getMixer(mixerInfo[cnt]);
if(currentMixer.isLineSupported(targetDLInfo)) tta("ind:"+cnt+"  name:"+mixerInfo[cnt].getName());
else tta("not supported ind:"+cnt+"  name:"+mixerInfo[cnt].getName());
}
}

void loadDoubleArrayByName(String daname){
double da[]=te.dahg(daname);
da2Wave(da);
}

/**
 * Turns an array of doubles into a 16-bit stereo image with the same value in both channels, one
 * frame per element.
 */
void da2Wave(double[] da){
int chansamples=da.length;

tu=parent.tu;
lc=parent.lc;
mode=2;
samplerate=stdBitRate;
samplebits=16;
chs=2;
secs= chansamples/samplerate;
calcparams();
for(int i=0;i<chansamples;i++){
// The cast goes through int, so 40000.0 becomes int 40000 and then short -25536.
channelA[i]=(short)da[i];
channelB[i]=(short)da[i];
writeChannelsAB(i);
}   
tta("Wave.da2Wav done   chshorts:"+chshorts);
}

/**
 * Builds a 600 s stereo staircase. Every 44100 frames (1 s) the level moves to the next in the
 * cycle 0, -16384, -32767, 32767, over a 4410-frame linear ramp.
 */
void synth(){
tu=parent.tu;
lc=parent.lc;
mode=2;
samplerate=stdBitRate;
samplebits=16;
chs=2;
// 600 seconds of stereo 16-bit audio: 4*44100*600 = 105,840,000 bytes.
secs=600;
calcparams();
int tr=44100;
int ttr=4410;
int j=0;
int jj=ttr;//length of the ramp between levels
double yValue=32767.0;
double oyV=32767.0;//old y value
double yV=32767.0;//new y value
double ny=0;
int kt=6;
for(int i=0;i<(int)chshorts;i++){
// At i = 0 the level is already 32767, so the first ramp runs from 32767 down to 0.
if(j==0){
j=tr;oyV=yV;
if(yV==32767.0)yV=0.0;
else if(yV==16384.0)yV=0.0;
else if(yV==0.0)yV=-16384.0;
else if(yV==-16384.0)yV=-32767.0;
else if(yV==-32767.0)yV=32767.0;
jj=ttr;
}
if(jj>0)jj--;
// jj is decremented before use, so the first frame of a ramp is 4409/4410 of the way back toward
// the old level.
yValue=yV+(oyV-yV)*jj/ttr;
// The value doesn't change: after Math.round the short cast keeps the low 16 bits, so -16384 +
// 65536 = 49152 becomes -16384 again.
if(yValue<0) yValue+=65536.0;
channelA[i]=(short)(Math.round( yValue ));
channelB[i]=channelA[i];
writeChannelsAB(i);
j--;
}
tta("synth done");
}


/**
 * Sets the format fields directly instead of calling calcparams, then writes 600 s of stereo steps
 * between randomly chosen levels.
 */
void pulsesynth(){
tu=parent.tu;
lc=parent.lc;
mode=2;
samplerate=stdBitRate;
samplebits=16;
chs=2;
blockbytes=4;
blockrate=(float)(samplerate*blockbytes);
// 4*44100*600 = 105,840,000 bytes. The int cast below happens before the division, giving
// 26,460,000 frames.
databytes=4.0f*samplerate*600.0f;
chshorts=(int)databytes/(chs*(samplebits/8));
channelA=new short[(int)(chshorts)];
channelB=new short[(int)(chshorts)];
wavBytes=new byte[44+(int)databytes];
mkhead();
int j=0;
int tr=100;
double yValue=32767.0;
double oyV=32767.0;//old y value
double yV=32767.0;//new y value
int kt=1;
// Segment k lasts 100 + k*1000 frames (1100, 2100, ...). Its first 100 frames move linearly from
// the previous value to the new level, and then it holds.
for(int i=0;i<(int)chshorts;i++){
if(j==0){
tr=100;oyV=yValue;
j=100+kt*1000;
kt++;
// (int)(3*random) is 0, 1 or 2, so the level is -9767, 0 or 9767.
yV=9767.0*(-1+(int)(3*Math.random()));
}
if(tr==0) yValue=yV;
else{
yValue=yV+(oyV-yV)*tr/100.0;
tr--;
}
channelA[i]=(short)(Math.round(yValue));
channelB[i]=channelA[i];
writeChannelsAB(i);
j--;
}
tta("synth done");
}

/**
 * Writes 600 s where each sample is sin(i*2π*cf/44100) and cf moves linearly from 100 toward 0.01
 * across the length.
 */
void singlesynth(){
tu=parent.tu;
lc=parent.lc;
mode=2;
samplerate=stdBitRate;
samplebits=16;
chs=2;
blockbytes=4;
blockrate=(float)(samplerate*blockbytes);
databytes=4.0f*samplerate*600.0f;
chshorts=(int)databytes/(chs*(samplebits/8));
channelA=new short[(int)(chshorts)];
channelB=new short[(int)(chshorts)];
wavBytes=new byte[44+(int)databytes];
mkhead();
double sf=100;
double ef=0.01;
for(int i=0;i<(int)chshorts;i++){
// Example: at i = 0 cf is 100, and halfway through it is about 50.005.
double cf=sf+(ef-sf)*i/(int)chshorts;
double rscs= samplerate/cf;
double yValue=32767.0*Math.sin(i* twoPi/rscs);
channelA[i]=(short)(Math.round( yValue));
channelB[i]=channelA[i];
writeChannelsAB(i);
}
tta("synth done");
}


/**
 * The same construction as singlesynth, with cf moving from 5 toward 0.01.
 */
void synthsweep(){
tu=parent.tu;
lc=parent.lc;
mode=2;
samplerate=stdBitRate;
samplebits=16;
chs=2;
blockbytes=4;
blockrate=(float)(samplerate*blockbytes);
databytes=4.0f*samplerate*600.0f;
chshorts=(int)databytes/(chs*(samplebits/8));
channelA=new short[(int)(chshorts)];
channelB=new short[(int)(chshorts)];
wavBytes=new byte[44+(int)databytes];
mkhead();
double sf=5;
double ef=0.01;
for(int i=0;i<(int)chshorts;i++){
double cf=sf+(ef-sf)*i/(int)chshorts;
double rscs= samplerate/cf;
double yValue=32767.0*Math.sin(i* twoPi/rscs);
channelA[i]=(short)(Math.round( yValue));
channelB[i]=channelA[i];
writeChannelsAB(i);
}
tta("synth done");
}

void square(){
square(1);
}
/**
 * Sets B to minus A for every frame and rewrites both channels.
 */
void compab(){
tta("Start compab");
for(int i=0;i<(int)chshorts;i++){
// Negation promotes to int, so -(-32768) is 32768, which the short cast turns back into -32768.
channelB[i]=(short)-channelA[i];
writeChannelsAB(i);
}
}

void compba(){
tta("Start compab");
for(int i=0;i<(int)chshorts;i++){
channelA[i]=(short)-channelB[i];
writeChannelsAB(i);
}
}

void cpab(){
tta("Start cpab");
for(int i=0;i<(int)chshorts;i++){
channelB[i]=channelA[i];
writeChannelsAB(i);
}
}

void cpba(){
tta("Start cpba");
for(int i=0;i<(int)chshorts;i++){
channelA[i]=channelB[i];
writeChannelsAB(i);
}
}

/**
 * lode 1 quantizes A to -30000, 0 or 30000 with thresholds -27000 and 3000. lode 2 also sets B to
 * a running sum of quantized A. lode 3 uses symmetric ±21000 thresholds and sets B to minus A.
 */
void square(int lode){
tta("Start square lode:"+lode);
if(lode==1) {
for(int i=0;i<(int)chshorts;i++){
if(channelA[i]<-27000) channelA[i]=-30000;
else if(channelA[i]<3000  ) channelA[i]=0;
else channelA[i]=30000;
writeChannelsAB(i);
}
}
else if(lode==2) {
for(int i=0;i<(int)chshorts;i++){
if(channelA[i]<-27000) channelA[i]=-30000;
else if(channelA[i]<3000  ) channelA[i]=0;
else channelA[i]=30000;
double ave=0;
// Sums up to 31 values (j from i down to i-30, not below 1) and divides by 30, so a steady 30000
// gives 31000.
for(int j=i;j>0 && j>i-31;j--){
ave+=channelA[j];
}
ave/=30.0;
channelB[i]=(short)ave;
writeChannelsAB(i);
}
}
if(lode==3) {
for(int i=0;i<(int)chshorts;i++){
if(channelA[i]<-21000) channelA[i]=-30000;
else if((channelA[i]>=-21000) && (channelA[i]<21000  )) channelA[i]=0;
else channelA[i]=30000;
channelB[i]=(short)-channelA[i];
writeChannelsAB(i);
}
}   
trace_end();
}

private void trace_end(){
tta("End square");
}
    
public void bigg(){
loadbigg();
}
/**
 * Streams the fixed file audio/3sec.wav through AudioInputStream in its own format, logging the
 * first 20 bytes of each chunk. It doesn't touch wavBytes or the channel arrays.
 */
public void loadbigg() {
String audioFilePath=parent.fio.filescodebase.getPath()+"audio/3sec.wav";
File audioFile = new File(audioFilePath);
try{
AudioInputStream audioStream = AudioSystem.getAudioInputStream(audioFile);
AudioFormat format = audioStream.getFormat();
tta("bigg format:"+format.toString());
sdlineInfo=new DataLine.Info(SourceDataLine.class, format);
sdline = (SourceDataLine) AudioSystem.getLine(sdlineInfo);
sdline.open(format);
sdline.start();
playBuffer=new byte[pbs];
int bytesRead = -1;
int chunk=0;
// read returns -1 at the end of the stream. Otherwise only bytesRead bytes of the buffer are
// written.
while (( bytesRead = audioStream.read(playBuffer)) != -1){
for(int rko=0;rko<20;rko++) tta("rko:"+rko+" buff1[rko]:"+playBuffer[rko]);
tta("chunk:"+chunk);
chunk++;
sdline.write(playBuffer, 0, bytesRead);
}
sdline.drain();
sdline.close();
audioStream.close();
}catch (UnsupportedAudioFileException ex){
tta("The specified audio file is not supported.");
ex.printStackTrace();
}catch (LineUnavailableException ex){
tta("Audio line for playing back is unavailable.");
ex.printStackTrace();
}catch (IOException ex){
tta("Error playing the audio file.");
ex.printStackTrace();
}
}  

/**
 * Has a side effect: it recomputes secs from chshorts and samplerate before formatting.
 */
public String toStr(){
secs=chshorts/samplerate;
return "aWav "+name+","+samplebits+","+samplerate+","+chs+","+secs;
}
  
/**
 * Static, so it logs through the shared static parent.
 */
public static void tta(String s){   
    parent.tta(s);
}
 
public static void tta1(String s){   
   parent.tta1(s);
}


/**
 * sleep is the static Thread.sleep, so it pauses the calling thread, not necessarily this object's
 * thread.
 */
void schleep(long zzz){
try{
// An interrupt is swallowed: the wait ends early, and the loops in playstop and recstop go on to
// their next check.
sleep(zzz);
}catch(InterruptedException e){
}
}
}
