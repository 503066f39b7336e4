/*
 * Tests the image commands by drawing on the main canvas, the offsim image of LC, then comparing
 * pixels with files saved in Logo.dir/images and with images held in Te.Imgh. A point (X,Y) on the
 * canvas maps to the pixel at column width/2 + X and row height/2 - Y. The square at (0,0,50,50)
 * is therefore sampled at the point (25,25). JPEG output is checked with near, which allows each
 * colour channel to drift by up to 12.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

public class ImagesTest {

  /** The canvas pixel inside the filled square at (0,0,50,50). */
  static int canvasPixel() throws Exception {
    LC lc = Logo.m().lc;
    // Masking with 0xffffff drops the alpha byte, so the result compares as plain RGB.
    return lc.offsim.getRGB(lc.width / 2 + 25, lc.height / 2 - 25) & 0xffffff;
  }

  static int filePixel(String name, int x, int y) throws Exception {
    BufferedImage bi = ImageIO.read(new File(Logo.dir, "images/" + name));
    assertNotNull(name, bi);
    return bi.getRGB(x, y) & 0xffffff;
  }

  static void near(int want, int got) {
    // Checks blue, green and red (shifts 0, 8 and 16) separately, each within 12 levels.
    for (int s = 0; s < 24; s += 8) assertEquals(want >> s & 255, got >> s & 255, 12);
  }

  @Test
  public void rectangleSnapshotSavesAsPngGifAndJpgInFilesFolder() throws Exception {
    Logo.run("cs aRec rq1(0,0,50,50) fRec rq1");
    // The grab starts at canvas (-10,-10) and is 100 pixels on a side.
    Logo.run("pgRec (grab1,(-10,-10,100,100))");
    // The GIF is read back as "out1", so the file keeps the name exactly as given, without an
    // added suffix.
    Logo.run("saveImggif grab1, out1");
    Logo.run("saveImgpng grab1, out2.png");
    Logo.run("saveImgjpg grab1, out3.jpg");
    int k = canvasPixel();
    // (35,65) in the 100x100 grab is (25,25) on the canvas.
    assertEquals(k, filePixel("out1", 35, 65));
    assertEquals(k, filePixel("out2.png", 35, 65));
    near(k, filePixel("out3.jpg", 35, 65));
    // Pixel (95,5) of the grab is canvas (85,85): x = -10+95, y = 90-5. That lies outside the
    // 50-pixel square, so it must differ.
    assertNotEquals(k, filePixel("out2.png", 95, 5));
    Logo.run("loadImg (im2, out2.png)");
    assertEquals(k, ((BufferedImage) Te.Imgh.get("im2")).getRGB(35, 65) & 0xffffff);
  }

  @Test
  public void pixelsAndFloodFillUseThePicture() throws Exception {
    Logo.run("cs aRec rq5(0,0,50,50) fRec (rq5,(0,0,0))");
    // Fills from (60,25), just right of the black square, with hue 60 at full saturation and
    // brightness. The point turns yellow while the square stays black, so the fill stops at the
    // square's edge.
    Logo.run("mff((60,25),(60,1,1))");
    LC lc = Logo.m().lc;
    assertEquals(0, canvasPixel());
    assertEquals(0xffff00, lc.offsim.getRGB(lc.width / 2 + 60, lc.height / 2 - 25) & 0xffffff);
    // psdP sets the pixel at (100,100) to red, hue 0.
    Logo.run("psdP (100,100),(0,1,1)");
    assertEquals(0xff0000, lc.offsim.getRGB(lc.width / 2 + 100, lc.height / 2 - 100) & 0xffffff);
    // pgdP reads the pixel back as a list of hue, saturation, brightness and alpha.
    assertTrue(Logo.run("pr pgdP (100,100)").startsWith("(0,1,1,255)"));
  }

  @Test
  public void canvasSavesHoldTheCanvas() throws Exception {
    Logo.run("cs aRec rq1(0,0,50,50) fRec rq1");
    Logo.run("LCpng c1.png");
    Logo.run("LCgif c2.gif");
    LC lc = Logo.m().lc;
    // LCpng and LCgif save the whole canvas, so canvas pixel coordinates are used directly in the
    // files.
    int x = lc.width / 2 + 25, y = lc.height / 2 - 25;
    assertEquals(canvasPixel(), filePixel("c1.png", x, y));
    assertEquals(canvasPixel(), filePixel("c2.gif", x, y));
  }

  @Test
  public void imageShowsOnButtonAndRubberBandStops() throws Exception {
    Logo.m();
    BufferedImage t = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
    t.setRGB(2, 2, 0xff0000);
    ImageIO.write(t, "png", new File(Logo.dir, "images/t1.png"));
    Logo.run("loadImg (im1,t1.png) aBu bu9");
    Logo.run("dImgBu im1");
    assertSame(Te.Imgh.get("im1"), ((Bu) Te.Buh.get("bu9")).img);
    Logo.run("loadpngImg p1 t1.png");
    assertEquals(0xff0000, ((BufferedImage) Te.Imgh.get("p1")).getRGB(2, 2) & 0xffffff);
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_BYTE_GRAY), "png", new File(Logo.dir, "images/g1.png"));
    Logo.run("loadpngImg p2 g1.png");
    assertNull(Te.Imgh.get("p2"));
    String out = Logo.run("rboff");
    assertTrue(out, out.contains("rb stopped"));
  }
}
