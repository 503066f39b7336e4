import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class Img  extends BufferedImage {

// general graphics utility methods
    // raster bitmap drawing routines

    int [] pixa; // array of pixels
    Img img;
    private static final Component comp = new Component() {};
    private static final MediaTracker tracker = new MediaTracker(comp);
    private static int trackerID=0; // used by 'waitForImage()'

    Rec rec; // bounding rectangle of the image
    String name;
    static M parent;
    public Img(ColorModel cm,WritableRaster raster,boolean b, Hashtable h) {
	super( cm, raster, b, h);
    }
    public Img(int width, int height,int anint) {
	super(width,height,anint);
    }

    public Img(String n,int width, int height,int anint) {
	super(width,height,anint);
	name=n;
    }

    
    public static void tta(String msg){
	parent.tta(msg);
    }
    public static void tta1(String msg){
	parent.tta1(msg);
    }
    public void jpgEncode(String fn,double quality){
	jpgEncode(this,fn,quality);
    }
    public static void jpgEncode(Image im,String fn,double quality){
	jpgEncode( mkImgforjpg(im),fn,quality);
    }
    public static void jpgEncode(Image im,String fn){
	jpgEncode( mkImgforjpg(im),fn,1);
    }
    public static void jpgEncode(BufferedImage img,String fn){
	jpgEncode(img,fn,1);
    }
    public static void jpgEncode(BufferedImage img,String fn,double quality){
	// Only bare names go to the images folder.
	if (fn.indexOf("/")==-1) fn=imgdir()+fn;
	try {
	    ImageWriter w=ImageIO.getImageWritersByFormatName("jpeg").next();
	    ImageWriteParam p=w.getDefaultWriteParam();
	    p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
	    p.setCompressionQuality((float)quality);
	    ImageOutputStream ios=ImageIO.createImageOutputStream(new File(fn));
	    w.setOutput(ios);
	    w.write(null,new IIOImage(img,null,null),p);
	    w.dispose();
	    ios.close();
	} catch (IOException ie) {tta("Error writing jpg:"+fn);}
    }
    static String imgdir(){String d=parent.fio.filescodebase.getPath()+"images/"; new File(d).mkdirs(); return d;}
    public static Img mkImg(Image im){return mkImg(im,BufferedImage.TYPE_INT_ARGB);} 
    public static Img mkImgforjpg(Image im){return mkImg(im,BufferedImage.TYPE_INT_RGB); } 
/**
 * Make an Img of the given type from an Image
 *
 */
    public static Img mkImg( Image im, int type){
	// must use waitforImage-- 
	if (! waitForImage( im )) return null; 
	if (im==null)tta("Img.mkImg im is null");
	// Width and height are read only after loading, when they are known.
	Img img=new Img(im.getWidth(null), im.getHeight(null),type);
	img.rec=new Rec(0.0,0.0,im.getWidth(null),im.getHeight(null));
	Graphics2D g2=(Graphics2D)(img.createGraphics());
	g2.drawImage(im,null,null);
	g2.dispose();
	// Replaces the rectangle set above with an equal one at origin 0,0 and the image's size.
	img.rec=setRec(img); // for 'img' set the 'Rec' attribute
	return img; 
    }
/**
 * Make an image from a pixel Array
 *
 */
    public static  Img mkImggy(int w, int h,int pixels[]){
	long[] longs=new long[pixels.length];
	for (int i=0; i<pixels.length; i++) longs[i]=(long)pixels[i];
	return mkImg(w,h,longs);
    }


/**
 * Make an image from a pixel Array
 *
 */
    public static Img mkImg(int w,int h,long pixels[]){
	Img result=new Img(w,h,BufferedImage.TYPE_INT_ARGB);
	// setRGB takes only an int array
	int[] ipa = new int[pixels.length];
	// Each value keeps only its low 32 bits, so ARGB ints passed through mkImggy come back
	// unchanged.
	for (int i=0; i<pixels.length; i++) ipa[i]=(int)(pixels[i]);
	// The array must hold at least w*h values, row by row with stride w.
	result.setRGB(0,0,w,h,ipa,0,w);
	result.rec=new Rec(0.0,0.0,w,h);
	return result;
    }
    public static Img mkImg(int w,int h,int pixels[]){
	Img result=new Img(w,h,BufferedImage.TYPE_INT_ARGB);
	result.setRGB(0,0,w,h,pixels,0,w);
	result.rec=new Rec(0.0,0.0,w,h);
	return result;
    }
    static Rec setRec(Img img,dP origin){
	return new Rec(origin,img.getWidth(null),img.getHeight(null));
    }
    static Rec setRec(Img img){
	return new Rec(0.0,0.0,img.getWidth(null),img.getHeight(null));
    }
/**
 * gopix: read one pixel
 *
 */
    static public int gopix(Img libm,int ix,int iy){
	if (libm==null){ System.out.println("img is null");tta("Img.gopix  img is null");return 0;}
	return libm.getRGB(ix,iy);
	}
/**
 * gspix: read a rectangle of pixels
 *
 */
    static public int[] gspix(Img libm,int ix,int iy,int dx,int dy){
	// Pixels come back row-major with stride dx; for dx=3, dy=2 the array has 6 entries.
	int[] pixels=new int[dx*dy];
	libm.getRGB(ix,iy,dx,dy,pixels,0,dx);
	return pixels;
    }
    static public int[] gspix(Image libm,int ix,int iy,int dx,int dy){
	int[] pixels=new int[dx*dy];
	// The source is first copied into an ARGB Img, which waits for it to load.
	Img iml=mkImg(libm);
	iml.getRGB(ix,iy,dx,dy,pixels,0,dx);
	return pixels;
    }
/**
 * gapix: make an array of ints from and image
 *
 */
    int[] gapix(Img libm){
	int dx=libm.getWidth(null);
	int dy=libm.getHeight(null);
	int[] pixels=new int[dx*dy];
	libm.getRGB(0,0,dx,dy,pixels,0,dx);
	return pixels;
    }
/**
 * sopix: set one pixel
 *
 */
    static public void sopix(Img libm,int ix,int iy,int pix){
	libm.setRGB(ix,iy,pix);
    }
    static public void sopix(Img libm,int ix,int iy,K k){
	if (libm==null){ System.out.println("libm is null"); return;}
	libm.setRGB(ix,iy,k.i);
    }
/**
 * sspix: set a rectangle of pixels
 *
 */
    static public void sspix(Img libm,int ix,int iy,int dx,int dy,int[] pixels){
	libm.setRGB(ix,iy,dx,dy,pixels,0,dx);
    }



// *********** waitForImage **************************************************************************  
////
////                          waitForImage
////
// *****************************************************************************************************
/**
 * Allows an Image to be loaded before being dealt with
 * puts the "wait logic" into this 'class' instead of the client's
 *
 * @param Image to wait for
 *
 */
public static boolean waitForImage(Image im) {
    int id; // this number identifies this image for 'tracker'
    // Each call takes a fresh id under the lock so concurrent waits never share an id in the one
    // static tracker.
    synchronized(comp){ id=trackerID++; } // trackerID is static and shared
    tracker.addImage(im, id);
    // An interrupt is reported as a failed load, the same as a load error.
    try { tracker.waitForID(id);} catch (InterruptedException ie){ tracker.removeImage(im, id); return false;} // wait for it to load
    boolean err=tracker.isErrorID(id);  //check for an error, return false for unsuccessful load
    tracker.removeImage(im, id);
    return !err; 
}



// ************* Scale *****************************************************************************  
////
////            	                  scale
////
// *****************************************************************************************************

/**
 * Scales an img and returns the new image;
 * sorts the waiting issues for the client
 * @param input img, scale factor in x, scale factor in y
 *
 */
public static Img scalelib(Img source, double scaleX, double scaleY) {
     // A zero factor gives null; otherwise the factors are percentages, so 50 halves a 400-pixel
     // side to 200.
     if (scaleX==0|| scaleY==0) return null;
     int w=(int)((double)((source.getWidth())*scaleX/100.)); // new w and h
     int h=(int)((double)((source.getHeight())*scaleY/100.));
     // Very small factors still give at least a 1x1 image, since getScaledInstance rejects a zero
     // size.
     if (w==0) w=1;
     if (h==0) h=1;
     return mkImg(source.getScaledInstance(w, h, Image.SCALE_DEFAULT)); 
    }//end scale method


public static BufferedImage scalelib(BufferedImage source, double scaleX, double scaleY) {
    // No zero guard here: a factor small enough to give 0 width or height reaches
    // getScaledInstance unchanged.
    int w=(int)(((double)(source.getWidth()))*scaleX/100.); // new w and h
    int h=(int)(((double)(source.getHeight()))*scaleY/100.);
    MediaTracker localTracker= new MediaTracker(comp);
    // mkImg already waits for the scaled image, so the local tracker wait that follows adds
    // nothing further.
    BufferedImage scaled= mkImg(source.getScaledInstance(w, h,Image.SCALE_DEFAULT ));
    try {
	localTracker.addImage(scaled,0);
	localTracker.waitForID(0);
    }
    catch(InterruptedException ie){ ie.printStackTrace();}
    return scaled;
}//end BufferedImage scale method



// ****************************************************************************  
////
////                           Save images to disk
////
// ****************************************************************************
public static void pngEncode(Image im, String filename) {
    // A bare name with neither slash nor backslash is placed in the images folder.
    if ((filename.indexOf("/")==-1) && (filename.indexOf("\\")==-1) ) {
	tta("Img.pngEncode adding images/");
	filename=imgdir()+filename;
    }
    tta("Img.pngEncode  fn:"+filename);


    boolean encodeAlpha=true;
    int filter=0;
    int pixelDepth=24;
    int compressionLevel=1;

    //=====Make the PNG encoder object/////
    Png png = new Png(im, encodeAlpha, filter, compressionLevel);
    try { 
	FileOutputStream outfile=new FileOutputStream(filename);
	//========Export PNG File=====
	byte[] pngbytes=null;

	pngbytes = png.pngEncode();

	// A null result still creates the file, left empty.
	if(pngbytes==null) {
	    System.out.println("Null image");
	}
	else { 
	    outfile.write(pngbytes);
	}
	outfile.flush();
	outfile.close();
    }
    catch (IOException ie) {ie.printStackTrace();}
}//end pngEncode///////
////*********gif encode**************/////
    public static void gifEncode(Image im,String fn){gifEncode(im,fn,-1,false);} // call with defaults
    public static void gifEncode(Image im,String fn,int transindex, boolean inter) {
	fn=imgdir()+fn;
	try { // use base class to make a stream
	    FileOutputStream fos=new FileOutputStream(fn);
	    try { // encode it
		GE gifen = new GE( im, fos,transindex, inter );
		gifen.encode();
	    } catch (IOException ie){ tta("Error encoding gif");
	    }
	} catch (IOException ie) {tta("Error creating FileOutputStream for:"+fn);}
    }

    public static Img loadpng(String fn) {
	PNGReader reader = new PNGReader();
	fn=imgdir()+fn;
	tta("Img.loadpng   fn:"+fn);
	reader.setImageFile(fn);
	return mkImg(reader.getImage()); 
    }
    // dump the rec values
    void ed(String name) {
    tta1(name+".x "+(Te.Svo(rec.bl.x)));
    tta1(name+".y "+(Te.Svo(rec.bl.y)));
    tta1(name+".bl "+(Te.Svo(rec.bl)));
    tta1(name+".cp "+(Te.Svo(rec.cp)));
}
}
