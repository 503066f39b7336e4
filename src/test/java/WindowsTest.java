/*
 * Tests window-level commands through Logo.run and through direct Swing and mouse events. It
 * covers frames and split panes, re-running a listed frame command, removing a canvas from its
 * split pane, layer panels, and slider values and layout. It also covers a slider's digit buttons
 * and level drags, the Julia set demo, and XOR drawing.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WindowsTest {

  @Test
  public void framesShowTheirPaneListReRunAndGo() throws Exception {
    Logo.run("aLF f1,(100,100,500,400)");
    // The sleeps give Swing time to show the frame before a pane is added to it and measured.
    Thread.sleep(800);
    Logo.run("aLSpP sp1(f1,horz,0.5,0.5)");
    Thread.sleep(300);
    assertTrue(((LSpP) Te.LSpPh.get("sp1")).getWidth() > 0);
    Logo.run("aLF f2,(300,300,200,150)");
    String line = null;
    for (String l : Logo.run("lLF").split("\n")) if (l.startsWith("aLF f2")) line = l;
    Logo.run("rm f2");
    assertNull(Te.LFh.get("f2"));
    assertFalse(Logo.run("lLF").contains("aLF f2"));
    // Running the listed aLF line must recreate f2 at its old x of 300, proving that the listing
    // reads back as a command.
    String out = Logo.run(line);
    assertFalse(out, out.contains("Don't know about"));
    assertEquals(300, ((LF) Te.LFh.get("f2")).rec.x, 0);
    Logo.run("rm f1,f2");
  }

  @Test
  public void canvasRemovalLayerPanelAndSliders() throws Exception {
    LC lc0 = Logo.m().lc0;
    // Validating on the event thread lays out lc0's scroll pane, so its view height can be
    // compared with the canvas height.
    javax.swing.SwingUtilities.invokeAndWait(() -> lc0.lscp.validate());
    assertEquals(lc0.height, lc0.lscp.getViewport().getViewSize().height);
    Logo.run("aRec ra(0,0,200,200) aLC lc9(lsppbh,right,ra,ra)");
    LC lc9 = (LC) Te.LCh.get("lc9");
    assertSame(lc9.lscp, Logo.m().lsppbh.getRightComponent());
    Logo.run("rm lc9");
    assertNotSame(lc9.lscp, Logo.m().lsppbh.getRightComponent());
    Logo.run("aLP lpx(lsppbh,right,(0,0,100,100))");
    assertTrue(Logo.run("lLP").contains("aLP lpx"));
    Logo.run("aSl sld1 sld1.v 100");
    assertEquals(100, ((Sl) Te.Slh.get("sld1")).v, 0);
    Logo.run("aSl (sli,i,100,0,200) = slv sli.v");
    assertEquals(100, Logo.d("slv"), 0);
    // With the top divider at .6, the sliders and button added one after another must end up with
    // increasing tl.y, in the order ws1, ws2, ws3.
    Logo.run("lsppth.div .6 aSl ws1 aSl (ws2,r,2.5,0,10) aBu (wb1,momentary,{\"go\"},0,true) aSl ws3 lsppth.div .5");
    Thread.sleep(300);
    Sl a = (Sl) Te.Slh.get("ws1"), b = (Sl) Te.Slh.get("ws2"), c = (Sl) Te.Slh.get("ws3");
    assertTrue(a.tl.y + " " + b.tl.y + " " + c.tl.y, a.tl.y < b.tl.y && b.tl.y < c.tl.y);
  }

  static void mouse(Sl s, int id, int x, int y) {
    s.dispatchEvent(new java.awt.event.MouseEvent(s, id, 0, 0, x, y, 1, false));
  }

  @Test
  public void signedDigitsCarryOverThePointAndLevelDragsKeepTheHeight() throws Exception {
    Logo.run("aSl (slc,r,1.95,0,10) slc.bu2 1");
    Sl s = (Sl) Te.Slh.get("slc");
    // Pressing buttons[13] after bu2 1 steps 1.95 by 0.1 to 2.05, carrying across the decimal
    // point into the units digit.
    java.awt.Rectangle r = s.buttons[13].rect;
    mouse(s, java.awt.event.MouseEvent.MOUSE_PRESSED, r.x + r.width / 2, r.y + r.height / 2);
    Logo.idle();
    assertEquals(2.05, s.v, 1e-9);
    Logo.run("slc.bu2 3");
    double x = s.tl.x, y = s.tl.y;
    mouse(s, java.awt.event.MouseEvent.MOUSE_PRESSED, 100, 20);
    mouse(s, java.awt.event.MouseEvent.MOUSE_DRAGGED, 150, 20);
    // After bu2 3, a 50-pixel horizontal drag moves tl by 45 in x and leaves its y unchanged.
    assertEquals(x + 45, s.tl.x, 0);
    assertEquals(y, s.tl.y, 0);
  }

  @Test
  public void juliaSetPaintsAfterPrep() throws Exception {
    Logo.run("rm w,h cs jfprep");
    assertEquals(400, ((Sl) Te.Slh.get("w")).v, 0);
    Logo.run("jf");
    LC lc = Logo.m().lc;
    // Once jf has drawn, a pixel 190 right of and 190 above the centre must differ from the
    // top-right background.
    assertNotEquals(lc.offsim.getRGB(lc.width - 2, 2), lc.offsim.getRGB(lc.width / 2 + 190, lc.height / 2 - 190));
  }

  @Test
  public void xorModeDrawsTwiceToNothing() throws Exception {
    LC lc = Logo.m().lc;
    Logo.run("cs aRec rx(0,0,40,40)");
    int bg = lc.offsim.getRGB(lc.width / 2 + 20, lc.height / 2 - 20);
    Logo.run("xoron fRec (rx,(0,1,1))");
    assertNotEquals(bg, lc.offsim.getRGB(lc.width / 2 + 20, lc.height / 2 - 20));
    // Filling the same rectangle a second time in XOR mode restores the background colour.
    Logo.run("fRec (rx,(0,1,1)) xoroff");
    assertEquals(bg, lc.offsim.getRGB(lc.width / 2 + 20, lc.height / 2 - 20));
  }
}
