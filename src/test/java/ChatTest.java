/*
 * Drives the chat client end to end against an in-process ChatRelay on a free loopback port, with
 * a raw socket acting as a second client. In order, it checks the refusal before joining, the
 * offline path against a port nobody listens on, and connecting and showing the panes. It then
 * checks the interpret switch that decides whether relayed lines run, saving the session, sending,
 * logging off, and finally the label shown when the server drops the connection.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import org.junit.Test;

public class ChatTest {

  /**
   * Polls every 50 ms for up to 200 tries, about ten seconds, then asserts the condition so that a
   * timeout fails the test.
   */
  static void until(BooleanSupplier b) throws Exception {
    for (int i = 0; i < 200 && !b.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(b.getAsBoolean());
  }

  @Test
  public void programAndSecondClientTalkThroughTheRelay() throws Exception {
    ChatRelay relay = new ChatRelay(0);
    Thread t = new Thread(() -> { try { relay.serve(); } catch (Exception e) { } });
    t.setDaemon(true);
    t.start();
    M m = Logo.m();
    // Before any chat client exists, a line starting with @ is refused with a message.
    assertTrue(Logo.run("@hi").contains("Join chat first"));
    int closed;
    // Binds and at once releases a port, giving one nothing listens on, so cc0 cannot connect and
    // its output stays unsent.
    try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
    Logo.run("aCC (cc0, " + closed + ", lsppbh, bottom)");
    m.newTeSTC("= unsent 1");
    Logo.run("logoff\n= loggedoff 1");
    assertEquals(1, Logo.d("loggedoff"), 0);
    Logo.run("schatcodebase \"http://127.0.0.1:" + relay.ss.getLocalPort() + "/\"");
    Logo.run("aCC (cc1, " + relay.ss.getLocalPort() + ", lsppbh, bottom)");
    CC cc = (CC) Te.CCh.get("cc1");
    // Waits for both the relay connection and an assigned chat id before checking that the panes
    // hang on lsppbh.
    until(() -> cc.conn && !cc.chatid.equals(""));
    assertSame(m.lsppbh, cc.lsppcc.getParent());
    assertTrue(cc.ta2.isShowing() && cc.ta3.isShowing());

    try (Socket s = new Socket("127.0.0.1", relay.ss.getLocalPort())) {
      PrintStream out = new PrintStream(s.getOutputStream(), true);
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
      out.println("settype:JavaClient|");
      out.println("reqchatid|");
      // The relay answers reqchatid with setchatid:<n>|; the regex keeps only n, so this socket
      // can send lines under that id.
      String id = in.readLine().replaceAll("setchatid:(\\d+)\\|", "$1");
      // With interpret off, a relayed line is only shown in ta3 and its variable stays unset;
      // after turning it back on, the next relayed line runs.
      Logo.run("cc1.interpret false");
      out.println(id + "|= chatquiet 5");
      until(() -> cc.ta3.getText().contains("chatquiet"));
      assertNull(Te.dh.get("chatquiet"));
      Logo.run("cc1.interpret true");
      out.println(id + "|= chatmoved 5");
      until(() -> Te.dh.get("chatmoved") != null);
      assertTrue(cc.ta3.getText().contains("= chatmoved 5"));
      Logo.run("savechat sess1");
      assertEquals(cc.ta3.getText(), java.nio.file.Files.readString(new java.io.File(Logo.dir, "chatsessions/sess1.txt").toPath()));

      m.newTeSTC("= sent 3");
      // Whatever the program sends reaches this socket prefixed by the client's chat id and a bar.
      assertEquals(cc.chatid + "|= sent 3", in.readLine());
      cc.ta2.preTerp("hello there");
      assertEquals(cc.chatid + "|hello there", in.readLine());

      cc.mr();
      until(() -> cc.lsppcc.getParent() == null && !cc.conn);
      assertEquals(cc.chatid + "|loging off", in.readLine());
    }

    // the server goes away
    try (ServerSocket ss = new ServerSocket(0)) {
      Logo.run("aCC (cc2, " + ss.getLocalPort() + ", lsppbh, bottom)");
      CC cc2 = (CC) Te.CCh.get("cc2");
      // Accepting and at once closing the connection makes the server vanish for cc2, whose button
      // label must then report chat as unavailable.
      ss.accept().close();
      until(() -> cc2.chatlbu.label.equals("Chat is not available"));
    }
  }
}
