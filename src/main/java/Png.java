/*
 * Produces a complete PNG file in memory from an Image using the JDK's ImageIO PNG writer.
 * encodeAlpha chooses an ARGB over an RGB copy of the image. Any exception during encoding yields
 * null instead of being thrown.
 */
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * PNG encoder: pngEncode returns the whole PNG file, written by the JDK's PNG writer.
 */
class Png {
  Image im;
  boolean encodeAlpha;
  int compressionLevel;

  Png(Image im, boolean encodeAlpha, int filter, int compressionLevel) {
    this.im = im; this.encodeAlpha = encodeAlpha;
    this.compressionLevel = compressionLevel;
  }

  byte[] pngEncode() {
    try {
      BufferedImage bi = Img.mkImg(im, encodeAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
      ImageWriter w = ImageIO.getImageWritersByFormatName("png").next();
      ImageWriteParam p = w.getDefaultWriteParam();
      p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
      // The level is clamped to 0..9 and mapped to quality 1 - level/9. Level 9 gives 0, the
      // strongest compression, level 0 gives 1, and 12 is treated as 9.
      p.setCompressionQuality(1f - Math.max(0, Math.min(9, compressionLevel)) / 9f);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ImageOutputStream ios = ImageIO.createImageOutputStream(bos);
      w.setOutput(ios);
      w.write(null, new IIOImage(bi, null, null), p);
      w.dispose();
      // Closing the ImageOutputStream pushes its buffered bytes into bos before toByteArray reads
      // them.
      ios.close();
      return bos.toByteArray();
    } catch (Exception e) { return null; }
  }
}
