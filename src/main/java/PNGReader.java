import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/*****************************************************************************
CLASS PNGReader
*****************************************************************************/

class PNGReader extends PIV {

/*****************************************************************************
PRIVATE CONSTANTS & VARIABLES
*****************************************************************************/

	//WELL-KNOWN PNG FILE ID BYTES
	private final byte[] PNG_IDENTIFICATION_BYTES =
		{(byte)137, 80, 78, 71, 13, 10, 26, 10};

	//CHUNK SIZES
	private static final int CHUNK_LENGTH_SIZE = 4;
	private static final int CHUNK_TYPE_SIZE = 4;
	private static final int CHUNK_CRC_SIZE = 4;
	private static final int IHDR_DATA_SIZE = 13;

	//BUFFER SIZE FOR INFLATER
	//512 is a decent size.
	private static final int INFLATE_BUF_SIZE = 512;

	//PIXEL AND IMAGE CONSTANTS
	private static final byte COLOR_TYPE_USE_ALPHA_CHANNEL = (byte)4;

	//FILTER TYPE IDENTIFIERS
	private static final byte NO_FILTERING = 0;
	private static final byte SUB_FILTER = 1;
	private static final byte UP_FILTER = 2;
	private static final byte AVERAGE_FILTER = 3;
	private static final byte PAETH_FILTER = 4;

	//THE CHUNK TYPES
	private static final byte[] IHDR_CHUNK_TYPE = {73, 72, 68, 82};
	private final byte[] IDAT_CHUNK_TYPE = {73, 68, 65, 84};
	private final byte[] IEND_CHUNK_TYPE = {73, 69, 78, 68};

	//THE OBVIOUS
	private File pictureFile;
	private FileInputStream pictureFIS;
	private BufferedInputStream pictureBIS;

	private Image pngImage;
	private boolean verbose;

	//THE PNG IMAGE DATA FROM THE IHDR CHUNK
	private int width;
	private int height;
	private int bitDepth;
	private int colorType;
	private int compressionMethod;
	private int filterMethod;
	private int interlaceMethod;
	private int version;

	//THE CURRENT IMAGE FOR DRAWING
	private Graphics drawGraphics;
	private Component drawComponent;
	private boolean hdrIsRead = false;

	//THE DATA BUFFER FOR THE PIXELS
	private byte[] rawPixmap;

	//THE CURRENT PIXEL
	private int pixmapX;
	private int pixmapY;
	private int bytesPerPixel;

	//ALPHA CHANNEL STATUS
	private boolean useAlpha;

/*****************************************************************************
CONSTRUCTOR METHOD PNGReader
*****************************************************************************/

	public PNGReader() {
		verbose = false;
		useAlpha = false;
	}

/*****************************************************************************
METHOD getWidth
Return image width.
*****************************************************************************/

	public int getWidth() {
		if (!hdrIsRead) getFrame();
		return width;
	}

/*****************************************************************************
METHOD getHeight
Return image height.
*****************************************************************************/

	public int getHeight() {
		if (!hdrIsRead) getFrame();
		return height;
	}

/*****************************************************************************
METHOD getImage

@returns	Image
*****************************************************************************/

	public Image getImage() {
		if (pngImage == null) {
			readPNGFile();
		}
		return pngImage;
	}

/*****************************************************************************
METHOD playIt

@param g The current Graphics object.
@param component Component to use.
*****************************************************************************/

	public void playIt(Graphics g, Component component) {
		drawGraphics = g;
		drawComponent = component;
		if(readPNGFile()) {
			if(pngImage != null) {
				drawGraphics.drawImage(pngImage, 0, 0, drawComponent);
			}
		}
	} 

/*****************************************************************************
METHOD checkImage
This is actually ImageObserver information.
@return ImageObserver.ALLBITS
*****************************************************************************/

	public int checkImage() {
		return ImageObserver.ALLBITS;
	} 

/*****************************************************************************
METHOD setImageFile

Set image file name to open

@param fileName Name of file
*****************************************************************************/

	public void setImageFile(String fileName) {
		pictureFile = new File(fileName);
		hdrIsRead = false;
		pngImage = null;
	}

/*****************************************************************************
METHOD setVerbose

Turn verbose messages on.  Useful for debugging.

@param verboseOn True turns on verbose mode.
*****************************************************************************/

	public void setVerbose(boolean verboseOn) {
		verbose = verboseOn;
	}

/*****************************************************************************
METHOD isVerbose

@return True if in verbose mode.
*****************************************************************************/

	public boolean isVerbose(boolean value) {
		return verbose;
	}

/*****************************************************************************
METHOD readPNGFile

Do actual work for decoding file.

@return True if successful.
*****************************************************************************/

	public boolean readPNGFile() {
		if(!getInputStreams()) return false;
		
		if(!readHeader(pictureBIS)) {
			if(verbose) System.out.println("Error parsing file!");
			closeInputStreams();
			return false;
		}
		if(!readChunks(pictureBIS)) {
			closeInputStreams();
			if(verbose) System.out.println("Error parsing file!");
			return false;
		}
		closeInputStreams();
		if(verbose) System.out.println("Finished reading file!");
		return true;
	}

/*****************************************************************************
METHOD getFrame

Read the image header to get the image size.

@return True if successful.
*****************************************************************************/

	private boolean getFrame(){
		//OPEN THE INPUT STREAMS
		if(!getInputStreams()) return false;
		
		//READ THE PNG IMAGE HEADER
		if(!readHeader(pictureBIS)) {
			if(verbose) System.out.println("Error parsing file!");
			closeInputStreams();
			return false;
		}
		closeInputStreams();
		return true;
	}

/*****************************************************************************
METHOD getInputStreams

Set up the input streams.

@return True if successful.
*****************************************************************************/

	private boolean getInputStreams() {
		//MAKE INPUT STREAMS IF OK
		if(pictureFile != null && pictureFile.exists()) {
			try {
				pictureFIS = new FileInputStream(pictureFile);
				pictureBIS = new BufferedInputStream(pictureFIS);
				return true;
			} catch(IOException ioe) {
				return false;
			}
		} else {
			return false;
		}		
	}

/*****************************************************************************
METHOD closeInputStreams

Close the input streams.

@return void.
*****************************************************************************/

	private void closeInputStreams() {
		try {
			if(pictureBIS != null) pictureBIS.close();
			if(pictureFIS != null) pictureFIS.close();
		} catch(IOException ioe) {
			//IGNORED
		}		
	}

/*****************************************************************************
METHOD readHeader

Read the PNG file's header information from the "IHDR" chunk.

@param input Incoming data file stream.
@return True if successful.
*****************************************************************************/

	private boolean readHeader(BufferedInputStream input) {
		byte[] identifier, ihdrBuf = new byte[CHUNK_LENGTH_SIZE +
			CHUNK_TYPE_SIZE + IHDR_DATA_SIZE + CHUNK_CRC_SIZE];
	
		if(input == null) return false;
				
		try {
			//VERIFY THE FILE IDENTIFICATION BYTES [always first 8 bytes]
			identifier = new byte[PNG_IDENTIFICATION_BYTES.length];
			fillByteBuf(input, identifier, 0, identifier.length);
			for(int i = 0; i < identifier.length &&
				i < PNG_IDENTIFICATION_BYTES.length; i++) {
				if(identifier[i] != PNG_IDENTIFICATION_BYTES[i]) {
					if(verbose) System.out.println("Not valid PNG file " +
						"identifier!");
					return false;
				}
			}

			//READ THE HEADER BLOCK
			fillByteBuf(input, ihdrBuf, 0, ihdrBuf.length);

			//THE FIRST CHUNK IS ALWAYS THE IHDR CHUNK
			int dataSize = BCA.bytesBEasUINT(ihdrBuf, 0, 4);
			if(dataSize != IHDR_DATA_SIZE) {
				if(verbose) System.out.println("Wrong IHDR data size!");
				return false;
			}
			//CHECK FOR IHDR CHUNK TYPE
			for(int i = 0; i < 4; i++) {
				if(ihdrBuf[i + CHUNK_LENGTH_SIZE] !=
				IHDR_CHUNK_TYPE[i]) {
					if(verbose) System.out.println(
						"File does not begin with an IHDR chunk!");
					return false;
				}
			}
		
			//GET IMAGE SIZE FROM IHDR BLOCK
			width = BCA.bytesBEasUINT(ihdrBuf, CHUNK_LENGTH_SIZE +
				CHUNK_TYPE_SIZE, CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 4);
			height =
				BCA.bytesBEasUINT(ihdrBuf, CHUNK_LENGTH_SIZE +
				CHUNK_TYPE_SIZE + 4, CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 8);

			//GET THE BIT DEPTH
			bitDepth = BCA.bytesBEasUINT(ihdrBuf,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 8,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 9);

			//COLOR TYPE
			colorType = BCA.bytesBEasUINT(ihdrBuf,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 9,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 10);

			//COMPRESSION METHOD
			compressionMethod = BCA.bytesBEasUINT(ihdrBuf,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 10,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 11);

			//FILTER METHOD
			filterMethod = BCA.bytesBEasUINT(ihdrBuf,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 11,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 12);

			//INTERLACE METHOD
			interlaceMethod = BCA.bytesBEasUINT(ihdrBuf,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 12,
				CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE + 13);

			if(verbose) System.out.println("IHDR, width: " + width +
				", height: " + height + ", bitDepth: " + bitDepth +
				", colorType: " + colorType + ", compressionMethod: " +
				compressionMethod + ", filterMethod: " + filterMethod +
				", interlaceMethod: " + interlaceMethod);

			//IMAGE SIZE MUST FIT INTO THE PIXEL BUFFER
			if(width <= 0 || height <= 0 ||
				(long)width * height * 4 > Integer.MAX_VALUE) {
				if(verbose) System.out.println("Invalid image size!");
				return false;
			}

			//ONLY 8-BIT RGB AND RGBA PIXELS ARE DECODED
			if(bitDepth != 8 || (colorType != 2 && colorType != 6)) {
				if(verbose) System.out.println("Unsupported pixel format!");
				return false;
			}

			bytesPerPixel = 3;
			useAlpha = false;

			//ALPHA CHANNEL INFO
			//ONLY THE ALPHA BIT OF THE COLOR TYPE IS CHECKED
			if((colorType & COLOR_TYPE_USE_ALPHA_CHANNEL) > 0) {
				bytesPerPixel = 4;
				useAlpha = true;
			}
		} catch(IOException ioe) {
			closeInputStreams();
			return false;
		}
		hdrIsRead = true;
		return true;
	}

/*****************************************************************************
METHOD readChunks

Read remaining PNG file's chunks.

@param input The incoming data file stream.
@return True if successful.
*****************************************************************************/

	private boolean readChunks(BufferedInputStream input) {
		byte[] chunkHeader = new byte[CHUNK_LENGTH_SIZE + CHUNK_TYPE_SIZE],
			crcBuf = new byte[CHUNK_CRC_SIZE], readBuf = new
			byte[INFLATE_BUF_SIZE], inflateBuf = new byte[INFLATE_BUF_SIZE];
		int passCount = 0, rawWindowIndex = 0;
		byte filterType = 0;
		boolean done = false, firstByte = true;

		//THE ZIP INFLATER
		Inflater inflater = new Inflater();
		
		if(input == null) return false;

		rawPixmap = new byte[width * height * bytesPerPixel];
		pixmapY = 0;
		pixmapX = 0;

		try {
			while(!done) {
				//READ THE NEXT CHUNK HEADER [LENGTH & TYPE]
				fillByteBuf(input, chunkHeader, 0, chunkHeader.length);
				//GET DATA LENGTH FROM CHUNK HEADER
				int chunkLength =  BCA.bytesBEasUINT(chunkHeader,
					0, CHUNK_LENGTH_SIZE);
				if(verbose) System.out.println("Chunk data length: " +
					chunkLength);
				if(chunkLength < 0) {
					if(verbose) System.out.println("Invalid chunk length!");
					return false;
				}

				//CHECK CHUNK TYPE
				switch(chunkHeader[CHUNK_LENGTH_SIZE]) {
					//SKIP ANY CHUNK TYPE NOT STARTING WITH 'I'
					default :
						fillByteBuf(input, new byte[chunkLength],
							0, chunkLength);
						if(verbose)
							System.out.println("Unknown chunk: "
								+ new String(chunkHeader,
								CHUNK_LENGTH_SIZE, CHUNK_TYPE_SIZE));
						break;

					//IDAT (IMAGE DATA) CHUNK
					case 'I' :
						//BE SURE CHUNK TYPE IS ACTUALLY "IDAT"
						if(chunkHeader[CHUNK_LENGTH_SIZE + 1] ==
							IDAT_CHUNK_TYPE[1] &&
							chunkHeader[CHUNK_LENGTH_SIZE + 2] ==
							IDAT_CHUNK_TYPE[2] &&
							chunkHeader[CHUNK_LENGTH_SIZE + 3] ==
							IDAT_CHUNK_TYPE[3]) {
							if(verbose) System.out.println("IDAT chunk.");

							//USE THE INFLATER TO READ IDAT BLOCK(S)
							int chunkOffset = 0;
							while(chunkOffset < chunkLength) {
								fillByteBuf(input,
									readBuf, 0, Math.min(readBuf.length,
									chunkLength - chunkOffset));
								inflater.setInput(readBuf, 0, 
									Math.min(readBuf.length,
									chunkLength - chunkOffset));
								while (!inflater.needsInput()) {
									try {
										int inflatedLength = inflater.
											inflate(inflateBuf);
										for(int i = 0;
											i < inflatedLength; i++) {

											//PERFORM FILTER ON RAW DATA
											if(firstByte) {
												filterType = inflateBuf[i];
												firstByte = false;
											} else {
												//IF END OF LINE
												if(passCount == width *
													bytesPerPixel) {
													pixmapX = 0;
													pixmapY++;
													passCount = 0;
													filterType = inflateBuf[i];
												//CONTINUE ON ROW
												} else {
													if(rawWindowIndex >=
														rawPixmap.length) {
														if(verbose)
															System.out.println(
															"Too much image data!");
														return false;
													}
													int filteredValue =
														0;
													switch(passCount %
														bytesPerPixel) {
														//RED PASS
														case 0 :
															filteredValue =
															getFltrValue(
															filterType,
															inflateBuf[i] & 0xFF,
															rawPixmap,
															rawWindowIndex);
															rawPixmap[rawWindowIndex++] =
															(byte)(filteredValue
															& 0xFF);
															break;
														//GREEN PASS
														case 1 :
															filteredValue =
															getFltrValue(
															filterType,
															inflateBuf[i] & 0xFF,
															rawPixmap,
															rawWindowIndex);
															rawPixmap[rawWindowIndex++] =
															(byte)(filteredValue
															& 0xFF);
															break;
														//BLUE PASS
														case 2 :
														//ALPHA PASS
														default : 
															filteredValue =
															getFltrValue(
															filterType,
															inflateBuf[i] & 0xFF,
															rawPixmap,
															rawWindowIndex);
															rawPixmap[rawWindowIndex++] =
															(byte)(filteredValue
															& 0xFF);
															break;
													}
													//INCREMENT X ON LAST BYTE OF PIXEL
													if(passCount %
														bytesPerPixel ==
														bytesPerPixel
														- 1) {
														pixmapX++;
													}
													
													//INCREMENT PASS COUNT
													passCount++;
												}
											}
										}
									} catch (DataFormatException dfe) {
										if(verbose)
											System.out.println(
												"DataFormatException: " + dfe);
										return false;
									}
								}
								chunkOffset += INFLATE_BUF_SIZE;
							}
						} else if(
						chunkHeader[CHUNK_LENGTH_SIZE + 1] ==
							IEND_CHUNK_TYPE[1] &&
							chunkHeader[CHUNK_LENGTH_SIZE + 2] ==
							IEND_CHUNK_TYPE[2] &&
							chunkHeader[CHUNK_LENGTH_SIZE + 3] ==
							IEND_CHUNK_TYPE[3]) {
							if(verbose) System.out.println("IEND chunk.");
							done = true;	
						}
						break;
				}
				//READ CHUNK CRC [CYCLIC REDUNDANCY CHECK], NOT VERIFIED
				fillByteBuf(input, crcBuf, 0, crcBuf.length);
			}
		} catch (IOException ioe) {
			if(verbose) System.out.println("IOException: " + ioe);
			closeInputStreams();
			return false;
		}
		
		//CREATE THE IMAGE --------------------------------------------------
		
		int[] argb = new int[width * height];

		int p = 0, i = 0;
		while(p < width * height) {
			if(useAlpha) {
				argb[p] = ((int)(rawPixmap[i] & 0xFF) << 16) + 
					((int)(rawPixmap[i + 1] & 0xFF) << 8) +
					(int)(rawPixmap[i + 2] & 0xFF) +
					((int)(rawPixmap[i + 3] & 0xFF) << 24);
			} else {
				argb[p] = -16777216 + ((int)(rawPixmap[i] & 0xFF) << 16) +
					((int)(rawPixmap[i + 1] & 0xFF) << 8) +
					(int)(rawPixmap[i + 2] & 0xFF);
			}
			p++;
			i += bytesPerPixel;
		}
		pngImage = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height, argb, 0, width));
		//END CREATE THE IMAGE ----------------------------------------------

		return true;
	}

/*****************************************************************************
METHOD getFltrValue

Perform the filter on the given pixel.

@param filterType The type of filtering scheme to use.
@param rawByte The raw byte value.
@param pixmap The buffer with the current pixel information.
@param bufferIndex The index into the buffer.
@return The resulting filtered value for this pixel.
*****************************************************************************/

	private int getFltrValue(int filterType, int rawByte, byte[] pixmap, int bufferIndex) {
		int bytesWidth = width * bytesPerPixel;
		int filteredValue = 0;

		int a = bufferIndex - bytesPerPixel;
		int leftValue = pixmapX <= 0 ? 0 : pixmap[a] & 0xFF;

		a = bufferIndex - bytesWidth;
		int upValue = pixmapY <= 0 ? 0 : pixmap[a] & 0xFF;

		a = bufferIndex - bytesWidth - bytesPerPixel;
		int upLeftValue = pixmapX <= 0 || pixmapY <= 0 ? 0 :
			pixmap[a] & 0xFF;

		//DO THE FILTER
		switch(filterType) {
			//NO FILTER
			case NO_FILTERING :
				filteredValue = rawByte;
				break;
			//FILTER TYPE 1
			case SUB_FILTER :
				filteredValue = ((rawByte & 0xFF) + leftValue) & 0xFF;
				break;
			//FILTER TYPE 2
			case UP_FILTER :
				filteredValue = ((rawByte & 0xFF) + upValue) & 0xFF;
				break;
			//FILTER TYPE 3
			case AVERAGE_FILTER :
				filteredValue = ((rawByte & 0xFF) +
					((leftValue + upValue) / 2)) & 0xFF;
				break;
			//FILTER TYPE 4
			case PAETH_FILTER :
				filteredValue = ((rawByte & 0xFF) +
					paethPredictor(leftValue, upValue, upLeftValue)) & 0xFF;
				break;
			//UNKNOWN FILTER: KEEP THE RAW BYTE
			default :
				filteredValue = rawByte;
				break;
		}
		return filteredValue;
	}

/*****************************************************************************
METHOD paethPredictor

Paeth predictor:
Computes a simple linear function of the three neighboring pixels (left, above, upper
left), then chooses as Predictor the pixel among the three that is closest to the computed
value.  This technique is due to Alan Paeth
(notes from Portable Network Graphics (PNG) Specification)

@param a byte value to the left of current pixel.
@param b byte value above the current pixel.
@param c byte value to the upper left of the current pixel.
@return Whichever of a, b and c is closest to the computed estimate.
*****************************************************************************/

	private int paethPredictor(int a, int b, int c) {
		int p = a +  b - c;
		int pa = Math.abs(p - a);
		int pb = Math.abs(p - b);
		int pc = Math.abs(p - c);

		if(pa <= pb && pa <= pc) {
			return a;
		} else if(pb <= pc) {
			return b;
		} else {
			return c;
		}
	}

/*****************************************************************************
METHOD fillByteBuf

Reads data into buffer.

@param is The current input stream to use to read data.
@param b The buffer to fill with data.
@param off The index into the buffer.
@param len The amount of data to read.
@return void
*****************************************************************************/

	private void fillByteBuf(InputStream is, byte b[], int off, int len) 
		throws IOException {
			int n;
	
		while(len > 0) {
			n = is.read(b, off, len);
			if(n == -1) throw new IOException("Unexpected EOF");
			off += n;
			len -= n;
		}
	}
}
//PNGReader
