import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays one AudioInputStream on its own thread; stop asks that thread to finish.
 */
public class  PlayAu  implements Runnable {

       //buffer size, in bytes, used when opening the SourceDataLine
       final int bufSize = 16384;

       AudioFormat myformat;
       AudioInputStream audioInputStream;
       String errStr;
       double duration;
       double seconds;
       SourceDataLine sdline;

       Thread thread;

//===================================================================
       public PlayAu(AudioInputStream sis) {

           /*
            sis is the audioInputStream
	    */
	audioInputStream = sis;
           //retrieve the format from sis
           myformat = audioInputStream.getFormat();
           try {
               /*
		retrieve the duration of the sis (audioInputStream)
		in seconds
		*/
	   	long audioFileLength = audioInputStream.getFrameLength();
               // Length in ms from frame count and frame rate: 44100 frames at 44100 Hz give 1000
               // ms, so duration is 1.0 s. An unknown length is reported as
               // AudioSystem.NOT_SPECIFIED and yields a negative value.
               long audioFileDurationInMilliseconds = (long) (audioFileLength * 1000L
		/ myformat.getFrameRate());
              duration = (audioFileDurationInMilliseconds / 1000.);
		
	   } catch (Exception e) {
               // Failures only set errStr and print it; the object is still built.
               reportStatus(e.toString());
           }//end catch

       }//end PlayAu  constructor
//===================================================================

       private void reportStatus(String msg) {
           errStr = msg;
             if(msg!=null){
		   System.out.println(errStr);
	   	}
    }//end reportStatus

//===================================================================
   public void start() {
        errStr = null;
        // Each start makes a new thread; run keeps going only while this field is non-null.
        thread = new Thread(this);
        thread.setName("PlayAu");
        thread.start();
    }

//===================================================================

     public void stop() {
        // This only clears the field. run notices it between buffer writes, so playback stops
        // after the current buffer and the line is not drained.
        thread = null;
    }

//===================================================================

    private void shutDown(String message) {
        errStr = message;
        if(message!=null){
		System.err.println(errStr);
             
        }
        if (thread != null) {
            thread = null;
        }
    }

//===================================================================
    public void run() {

        //get sis from the system that will have the same format
       //as our source.
     	AudioInputStream playbackInputStream = AudioSystem.getAudioInputStream(myformat, audioInputStream);

       //make sure we have something to play
        if (playbackInputStream==null) {
           shutDown("Unable to convert stream of format " + audioInputStream +
		   " to format " + myformat);
            return;
        }

   	//define the required sdl info
		DataLine.Info info = new DataLine.Info(SourceDataLine.class, myformat);
        //make sure the line is supported
		if (!AudioSystem.isLineSupported(info)) {
            shutDown("Line matching " + info + " not supported.");
           return;
        }

        //get and open the sdline for use
           try {
			sdline = (SourceDataLine) AudioSystem.getLine(info);
			// 16384 bytes is only a request; the line may grant another size, so getBufferSize is
			// used below.
			sdline.open(myformat, bufSize);
        } catch (LineUnavailableException ex) { 
			shutDown("Unable to open the sdline: " + ex);
            return;
        }

        //Create a buffer for moving data from the audio 
	//   stream -> sdline
        int frameSizeInBytes = myformat.getFrameSize();
        // One eighth of the line buffer, in whole frames: 2048 frames of 4 bytes give 8192 bytes.
        int bufferLengthInFrames = sdline.getBufferSize() / 8;
        int bufferLengthInBytes = bufferLengthInFrames * frameSizeInBytes;
        byte[] data = new byte[bufferLengthInBytes];
        int numBytesRead = 0;

        // Allows the line to move data in and out to a port 
        sdline.start();

        //loop until stopped or the stream ends
        while (thread != null) {
		try {
                if ((numBytesRead = playbackInputStream.read(data)) == -1) {
                    break;
                }
                int numBytesRemaining = numBytesRead;
                while (numBytesRemaining > 0 ) {
                    numBytesRemaining -= sdline.write(data, 0, numBytesRemaining);
                }
            } catch (Exception e) {
                shutDown("Error during playback: " + e);
                break;
            }
        }
        //we reached the end of the stream.
        //maybe someone clicked stop.
        //let the sdline flush itself
        if (thread != null) {
            // Drains only on a natural end, so the queued audio plays out; after stop, stop and
            // close end the line without draining it.
            sdline.drain();
        }
        //stop and close the sdline.
        sdline.stop();
        sdline.close();
        // shutDown(null) then clears errStr and the thread field.
        sdline = null;

       //reset state for the next round
	shutDown(null);

    } //end of run method


//===================================================================
 }//end PlayAu class
