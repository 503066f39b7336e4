/*
 * Exercises the interpreter's file and network commands end to end. Each test feeds command text
 * to Logo.run, then checks the static registries on Te (Buh, Slh, LPh, Sah, Imgh and others) or
 * files under Logo.dir. The save and load tests build widgets and copy their listing lines with
 * the line helper before saving. They then remove the objects and replay load plus those lines,
 * expecting each widget back on the same parent. The other tests cover a save path that leaves the
 * files folder, reading a text file into a string array, and fetching a page and a PNG from local
 * HTTP servers.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Test;

public class FilesTest {

  @Test
  public void saveWritesIntoFilesFolderAndLoadRunsIt() throws Exception {
    Logo.m();
    Logo.run("mk sv(()()() = svd 7)");
    String out = Logo.run("save myprog");
    assertTrue(out, out.contains("myprog is saved"));
    // The program is written under logoprogs in Logo.dir, with .logo added to the name given to
    // save.
    assertTrue(Files.readString(new File(Logo.dir, "logoprogs/myprog.logo").toPath()).contains("svd 7"));
    Logo.run("rm sv");
    Logo.run("load myprog");
    Logo.run("sv");
    assertEquals(7, Logo.d("svd"), 0);
  }

  /**
   * Runs a listing command and returns the first output line beginning with start, or null if none
   * matches. The tests replay that line later to rebuild the object exactly as it was listed.
   */
  static String line(String list, String start) throws Exception {
    for (String l : Logo.run(list).split("\n")) if (l.startsWith(start)) return l;
    return null;
  }

  @Test
  public void savedWidgetsAndTheirListingsLoadBack() throws Exception {
    Logo.run("aLF f8,(100,100,600,400)");
    // Waits 800 ms after the frame is created, before any pane names it as parent.
    Thread.sleep(800);
    Logo.run("aLSpP sp8(f8,vert,0.5,0.5)");
    Logo.run("aLC cq1(sp8,bottom,(0,0,300,300))");
    Logo.run("aTA tq1(sp8,top,true,(0,0,300,200),(30,0,0),(225,200,150),(40,0,0))");
    Logo.run("aBu bq1 aXYZ xq1(10,20,30) aSl xq1");
    String lc = line("lLC", "aLC cq1"), ta = line("lTA", "aTA tq1");
    Logo.run("save sv8");
    Logo.run("rm bq1,xq1,cq1,tq1");
    String out = Logo.run("load sv8\n" + lc + "\n" + ta);
    // An unknown name makes the interpreter print "Don't know about". Its absence means every
    // replayed line found its parent.
    assertFalse(out, out.contains("Don't know about"));
    assertNotNull(Te.Buh.get("bq1"));
    // The slider was built on the triple xq1 (10,20,30), so a y of 20 shows it regained that
    // triple.
    assertEquals(20, ((Sl) Te.Slh.get("xq1")).xyz.y, 0);
    LSpP sp = (LSpP) Te.LSpPh.get("sp8");
    // cq1 was placed at the bottom of the vertical split sp8, so its lscp must be that pane's
    // bottom component.
    assertSame(((LC) Te.LCh.get("cq1")).lscp, sp.getBottomComponent());
    // tq1's rectangle (0,0,300,200) has a height of 200.
    assertEquals(200, ((TA) Te.TAh.get("tq1")).lscprec.h, 0);

    // Second part: a horizontal split gets an LP panel on each side, and lLP must list lpb with
    // its split and side first.
    Logo.run("aLSpP sp9(f8,horz,0.5,0.5) aLP lpa(sp9,top,(0,0,100,100)) aLP lpb(sp9,bottom,(0,0,100,100))");
    LSpP sp9 = (LSpP) Te.LSpPh.get("sp9");
    assertSame(Te.LPh.get("lpa"), sp9.getTopComponent());
    assertTrue(line("lLP", "aLP lpb").startsWith("aLP lpb(sp9,bottom,"));
    // Removing lpa, together with the frame, leaves sp9 with no top component.
    Logo.run("rm lpa,f8");
    assertNull(sp9.getTopComponent());
  }

  @Test
  public void widgetsOnASavedPanelAndMenusLoadBack() throws Exception {
    Logo.run("aLF fa,(150,120,640,420)");
    Thread.sleep(800);
    Logo.run("aLSpP spa(fa,horz,0.5,0.5) aLSpP spb(spa,right,vert,0.5,0.5) aLP lpq(spb,bottom,(0,0,200,200))");
    Logo.run("aBu (bqa,momentary,{\"go\"},0,true,(-1000,-1000),lpq) aSl (sz,r,2.5,0,10,(-1000,-1000),lpq)");
    Logo.run("aMenu (mq,rotary,{\"red\",\"1\"},1,true,(-1000,-1000),lpq)");
    String mq = line("lMenu", "aMenu (mq"), bq = line("lBu", "aBu (bqa");
    Logo.run("pushtts fa pushtts spa pushtts spb pushtts lpq save rt1");
    Logo.run("rm ttsave,mq,bqa,sz,lpq,spb,spa,fa");
    // Only the menu's listing is replayed, so the slider's hostlp being the reloaded lpq shows
    // that the file restored it.
    String out = Logo.run("load rt1\n" + mq);
    assertFalse(out, out.contains("Don't know about") || out.contains("Exception"));
    LP lpq = (LP) Te.LPh.get("lpq");
    assertSame(lpq, ((Sl) Te.Slh.get("sz")).hostlp);
    assertArrayEquals(new String[] {"red", "1"}, ((Menu) Te.Menuh.get("mq")).labels);
    // The button is removed and rebuilt from its listing after the load; its parent must be the
    // reloaded panel.
    Logo.run("rm bqa\n" + bq);
    assertSame(lpq, ((Bu) Te.Buh.get("bqa")).getParent());
    Logo.run("rm ttsave,mq,bqa,sz,fa");
  }

  @Test
  public void saveOutsideFilesFolderReportsNoSuccess() throws Exception {
    Logo.m();
    // The quoted path climbs two folders above the files folder, and the command must report an
    // error, not success.
    String out = Logo.run("save \"../../nowhere/x\"");
    assertTrue(out, out.contains("File save error"));
    assertFalse(out, out.contains("is saved"));
  }

  @Test
  public void loadSaReadsTextFromFilesFolder() throws Exception {
    Logo.m();
    // The empty line between beta and gamma is dropped, so names gets three entries.
    Logo.write("words.txt", "alpha\nbeta\n\ngamma\n");
    Logo.run("loadSa names, words.txt");
    assertArrayEquals(new String[] {"alpha", "beta", "gamma"}, (String[]) Te.Sah.get("names"));
  }

  @Test
  public void webPagesAndImagesAreRead() throws Exception {
    Logo.m();
    // Bound to loopback on a free port with a backlog of 1, this socket answers a single
    // connection with a raw HTTP reply.
    try (ServerSocket ss = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
      new Thread(() -> {
        try (Socket c = ss.accept()) {
          c.getInputStream().read(new byte[4096]);
          // The chunked body is one 3-byte chunk, "ab\n", and then the socket closes. The stored
          // string is expected to be "ab", so the trailing newline is cut.
          c.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3\r\nab\n\r\n".getBytes());
        } catch (Exception e) { }
      }).start();
      // newTeS runs gurl on its own Te thread. The 5-second join followed by the isAlive check
      // shows the command returns once the socket closes.
      Te t = Logo.m().newTeS("gurl cut \"http://127.0.0.1:" + ss.getLocalPort() + "/\"");
      t.join(5000);
      assertFalse(t.isAlive());
      assertEquals("ab", Te.Sh.get("cut"));
    }
    BufferedImage b = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
    b.setRGB(1, 1, 0x00ff00);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(b, "png", png);
    HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Sends the PNG with its exact length, so the client reads the whole image.
    hs.createContext("/w.png", x -> { x.sendResponseHeaders(200, png.size()); x.getResponseBody().write(png.toByteArray()); x.close(); });
    hs.start();
    Logo.run("loadImg (wi1,\"http://127.0.0.1:" + hs.getAddress().getPort() + "/w.png\")");
    hs.stop(0);
    // The alpha byte is masked off. Green at (1,1) shows the image was decoded from the URL.
    assertEquals(0x00ff00, ((BufferedImage) Te.Imgh.get("wi1")).getRGB(1, 1) & 0xffffff);
  }
}
