/*
 * Encodes an Image as a GIF onto a caller's stream using the JDK's ImageIO GIF writer. The
 * constructor only stores the image, stream, transparent palette index and interlace flag, and
 * encode does all the work. encode converts the image through Img.mkImg to TYPE_INT_RGB, builds
 * the writer's default metadata for it, and optionally marks one palette index transparent before
 * writing.
 */
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * GIF encoder: writes an Image to a stream through the JDK's GIF writer.
 */
class GE {
  static M parent;
  Image im;
  OutputStream os;
  int transindex;
  boolean interlace;

  GE(Image im, OutputStream os, int transindex, boolean interlace) throws IOException {
    this.im = im; this.os = os; this.transindex = transindex; this.interlace = interlace;
  }

  void encode() throws IOException {
    BufferedImage bi = Img.mkImg(im, BufferedImage.TYPE_INT_RGB);
    ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
    ImageWriteParam p = w.getDefaultWriteParam();
    // Progressive mode is how ImageIO's GIF writer switches interlacing: MODE_DEFAULT interlaces
    // and MODE_DISABLED does not.
    p.setProgressiveMode(interlace ? ImageWriteParam.MODE_DEFAULT : ImageWriteParam.MODE_DISABLED);
    IIOMetadata md = w.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(bi), p);
    // A negative transindex means no transparency. Otherwise a GraphicControlExtension naming that
    // index as transparent is appended to the native metadata tree and merged back.
    if (transindex >= 0) {
      String f = md.getNativeMetadataFormatName();
      IIOMetadataNode root = (IIOMetadataNode) md.getAsTree(f);
      IIOMetadataNode gce = new IIOMetadataNode("GraphicControlExtension");
      gce.setAttribute("disposalMethod", "none");
      gce.setAttribute("userInputFlag", "FALSE");
      gce.setAttribute("transparentColorFlag", "TRUE");
      gce.setAttribute("delayTime", "0");
      gce.setAttribute("transparentColorIndex", "" + transindex);
      root.appendChild(gce);
      md.mergeTree(f, root);
    }
    ImageOutputStream ios = ImageIO.createImageOutputStream(os);
    w.setOutput(ios);
    w.write(null, new IIOImage(bi, null, md), p);
    w.dispose();
    // The streams are flushed, not closed, so the caller's OutputStream stays open for the caller
    // to close.
    ios.flush();
    os.flush();
  }
}
