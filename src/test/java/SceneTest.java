/*
 * Checks 3D scenes built from XYZ arrays. Turning a scene 90 degrees left and back right moves a
 * vertex from the x axis onto the z axis and back again. A flat square facing the light is painted
 * a grey brighter than mid grey, and tU then lifts it by 100 in y.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SceneTest {

  @Test
  public void polygonFromXYZArrayTurnsWithItsScene() throws Exception {
    Logo.run("aXYZa xa9{(0,0,0),(100,0,0),(100,100,0)} aPP pp9(xa9) aSc scn9() scn9.add pp9 scn9.r");
    PP p = (PP) Te.PPh.get("pp9");
    assertEquals(3, p.a.length);
    Logo.run("scn9.rL 90");
    assertEquals(0, p.a[1].x, 1e-6);
    assertEquals(100, Math.abs(p.a[1].z), 1e-6);
    Logo.run("scn9.rR 90");
    assertEquals(100, p.a[1].x, 1e-6);
    assertEquals(0, p.a[1].z, 1e-6);
  }

  @Test
  public void faceInAnAxisPlaneIsShadedGreyAndTUMovesUp() throws Exception {
    Logo.run("cs aXYZa xs8{(0,0,0),(100,0,0),(100,100,0),(0,100,0)} aPP pp8(xs8) aSc sc8() sc8.add pp8 sc8.r");
    LC lc = Logo.m().lc;
    int k = lc.offsim.getRGB(lc.width / 2 + 50, lc.height / 2 - 50) & 0xffffff;
    // Equal red, green and blue bytes mean grey, so k must equal its low byte times 0x10101.
    assertTrue(Integer.toHexString(k), k > 0 && k == (k & 255) * 0x10101);
    // its normal is +z, toward the light at (200,200,200), so it is lit more than mid grey
    assertTrue(Integer.toHexString(k), (k & 255) > 128);
    Logo.run("sc8.tU 100");
    assertEquals(100, ((PP) Te.PPh.get("pp8")).a[0].y, 1e-6);
  }
}
