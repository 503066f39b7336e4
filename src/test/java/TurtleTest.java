/*
 * Checks turtle motion, colours, curves and drawn models by running commands and then reading
 * fields of Tu, K, BSCu and Ci or pixels of the canvas. Colours are given as (hue, saturation,
 * brightness) triples and compared through the Color of a K built from the same triple. Canvas
 * pixels use the same centre-origin mapping, width/2 + X and height/2 - Y.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import org.junit.Test;

public class TurtleTest {

  @Test
  public void allTurtlesTurnAndMoveBackTogether() throws Exception {
    Logo.run("aTu (tt2,0,1,1)");
    Tu a = Logo.m().tu, b = (Tu) Te.Tuh.get("tt2");
    double ax = a.x, ay = a.y, ah = a.h, bx = b.x, by = b.y, bh = b.h;
    // Between atuon and atuoff, both turtles run the same moves: the heading ends unchanged and
    // both move by the same offset.
    Logo.run("atuon rt 45 fd 30 lt 45 bk 20 atuoff");
    assertEquals(ah, a.h, 1e-9);
    assertEquals(bh, b.h, 1e-9);
    assertEquals(a.x - ax, b.x - bx, 1e-6);
    assertEquals(a.y - ay, b.y - by, 1e-6);
    double y = b.y;
    // A heading of 0 points up the y axis, so bk 30 lowers y by 30.
    Logo.run("tt2.sh 0 tt2.bk 30");
    assertEquals(y - 30, b.y, 1e-6);
  }

  @Test
  public void colourMembersAndArguments() throws Exception {
    Logo.run("aK kt1(0,1,1) kt1.h 240 spk kt1");
    // hsb[0] is the hue as a fraction of a full turn, so 240° is blue.
    float[] hsb = Color.RGBtoHSB(Logo.m().tu.pk.c.getRed(), Logo.m().tu.pk.c.getGreen(), Logo.m().tu.pk.c.getBlue(), null);
    assertEquals(240, hsb[0] * 360, 1);
    Logo.run("ed kt1");
    // ed shows kt1's definition in ta1, member settings included.
    assertTrue(Logo.m().ta1.getText().contains("kt1.h 240"));
    Logo.run("aXYZ xt1(120,1,1) spk xt1");
    // An XYZ triple used as the pen colour gives the same Color as a K built from it.
    assertEquals(new K(120., 1., 1.).c, Logo.m().tu.pk.c);
  }

  @Test
  public void curvesAndCirclesAreSetUp() throws Exception {
    Logo.run("aQuCu (qc1,false,true,{(0,0),(50,100),(100,0)})");
    assertNotNull(Te.QuCuh.get("qc1"));
    Logo.run("aBSCu (bs2,false,true,{(0,0),(50,100),(100,0),(150,50)})");
    BSCu b = (BSCu) Te.BSCuh.get("bs2");
    assertEquals("bs2", b.name);
    assertEquals(4, b.dpa.length);
    K pk = b.pk;
    Logo.run("bs2.shadk (0,1,1)");
    assertEquals(new K(0., 1., 1.).c, b.shadk.c);
    // Setting the shadow colour replaces shadk but leaves the pen colour object untouched.
    assertSame(pk, b.pk);
    Logo.run("aCi (ci3,-150,50,30,20)");
    Ci c = (Ci) Te.Cih.get("ci3");
    // The third and fourth numbers become the radii rx and ry.
    assertEquals(30, c.rx, 0);
    assertEquals(20, c.ry, 0);
  }

  @Test
  public void scaledModelStaysCentredOnTheTurtle() throws Exception {
    // The model's vertices, ±20, are scaled by 2 around the turtle at (100,0). The triangle spans
    // x from 60 to 140, so (100,0) is filled red and (200,0) keeps the background.
    Logo.run("ada tridp{-20,-20,20,-20,0,20} cs pu home sh 90 fd 100 sh 0 pd fPolyMod(tri,2,(0,1,1))");
    LC lc = Logo.m().lc;
    // The background colour is sampled near the top-right corner, away from the drawing.
    int bg = lc.offsim.getRGB(lc.width - 2, 2);
    assertEquals(new K(0., 1., 1.).c.getRGB(), lc.offsim.getRGB(lc.width / 2 + 100, lc.height / 2));
    assertEquals(bg, lc.offsim.getRGB(lc.width / 2 + 200, lc.height / 2));
  }

  @Test
  public void modelCentresOnItsDrawnPointsAndShtwGivesTheHeading() throws Exception {
    Logo.run("cs pu sp (-300,-150) sh 0 pd rcMod fd 40 rt 90 fd 40 rt 90 fd 40 rt 90 fd 40 nMod m7");
    // The model recorded from rcMod to nMod is stored in Te.dah as a double array.
    double[] m = (double[]) Te.dah.get("m7");
    assertArrayEquals(new double[] {11, -20, -20}, java.util.Arrays.copyOfRange(m, 6, 9), 0);
    // Facing the point (100,0,0) from home gives a heading of 90.
    Logo.run("3d = hw shtw (100,0,0) nhcs");
    assertEquals(90, Logo.d("hw"), 1e-9);
    Logo.run("pu home pd rMod fd 10 pu nMod m21 pd dMod m21");
    assertFalse(Logo.m().tu.pd);
    // The model holds a relative move of 30. Played from (100,100), it leaves the turtle at x 130,
    // so the move is applied from the current position.
    Logo.run("rMod spmr (30,0) nMod m22 sp (100,100) dMod m22");
    assertEquals(130, Logo.m().tu.x, 1e-9);
  }

  @Test
  public void modeThreeFillStopsAtTheEdge() throws Exception {
    LC lc = Logo.m().lc;
    Logo.run("cs pu sp (-20,-20) sh 0 pd rp 4 [fd 40 rt 90] pu");
    int bg = lc.offsim.getRGB(lc.width / 2 + 30, lc.height / 2);
    // A mode-3 fill from the centre of the 40-pixel square colours the centre. (30,0), outside the
    // square, keeps the background, so the fill stops at the drawn edge.
    Logo.run("mff ((0,0),(120,1,1),3)");
    assertEquals(new K(120., 1., 1.).c.getRGB(), lc.offsim.getRGB(lc.width / 2, lc.height / 2));
    assertEquals(bg, lc.offsim.getRGB(lc.width / 2 + 30, lc.height / 2));
  }
}
