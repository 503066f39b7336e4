/*
 * Tests the FFT view made by aFFT. Transforming to frequency and back must restore the time
 * samples within 1e-9, and their energy must be nonzero so the check is meaningful. A second test
 * drags a time-domain bar on the bottom-left canvas with synthetic mouse events, checks that only
 * this instance's spectrum changed, then resizes it to 64 samples.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class FFTTest {
  /**
   * One instance f1 is made once and shared by both tests.
   */
  static FFT f;

  @BeforeClass
  public static void make() throws Exception {
    Logo.run("aFFT f1");
    f = (FFT) Te.FFTh.get("f1");
  }

  @Test
  public void transformsUndoEachOther() {
    double[] tr = f.timeReal.clone(), ti = f.timeImag.clone();
    f.trt();
    f.trf();
    assertArrayEquals(tr, f.timeReal, 1e-9);
    assertArrayEquals(ti, f.timeImag, 1e-9);
    double e = 0;
    for (int i = 0; i < tr.length; i++) e += tr[i] * tr[i] + ti[i] * ti[i];
    assertTrue(e > 0);
  }

  static void mouse(LC lc, int id, double x, double y) {
    // Converts logo coordinates, whose origin is the canvas centre with y up, to pixels with y
    // down. On a 400-pixel-high canvas, y = 50 gives row 200 - 50 = 150.
    int px = (int) Math.round(x + lc.width / 2.0), py = (int) Math.round(lc.height / 2.0 - y);
    MouseEvent e = new MouseEvent(lc, id, System.currentTimeMillis(), 0, px, py, 1, false);
    if (id == MouseEvent.MOUSE_PRESSED) lc.mousePressed(e);
    else if (id == MouseEvent.MOUSE_DRAGGED) lc.mouseDragged(e);
    else lc.mouseReleased(e);
  }

  @Test
  public void draggingATimeSampleChangesTheFrequencyViews() throws Exception {
    Logo.run("aFFT fz2");
    FFT f2 = (FFT) Te.FFTh.get("fz2");
    double[] fr2 = f2.freqReal.clone();
    f.drawFFTS("tr");
    LC lc = f.canvasBottomLeft;
    Rec r = f.timeRealRects[5];
    double[] fr = f.freqReal.clone();
    mouse(lc, MouseEvent.MOUSE_PRESSED, r.x + 3, r.y + 3);
    mouse(lc, MouseEvent.MOUSE_DRAGGED, r.x + 3, r.y + 53);
    mouse(lc, MouseEvent.MOUSE_RELEASED, r.x + 3, r.y + 53);
    // After the release, the drag has changed the spectrum, hitIndex is back to -1, and the
    // separate instance fz2 is untouched.
    assertNotEquals(fr[0], f.freqReal[0], 1e-6);
    assertEquals(-1, f.hitIndex);
    assertArrayEquals(fr2, f2.freqReal, 0);
    mouse(lc, MouseEvent.MOUSE_PRESSED, r.x + 3, lc.height / 2.0 - 2);
    mouse(lc, MouseEvent.MOUSE_RELEASED, r.x + 3, lc.height / 2.0 - 2);
    Logo.run("f1.l 64");
    assertEquals(64, f.timeRealRects.length);
    assertNotNull(f.timeRealRects[63]);
  }
}
