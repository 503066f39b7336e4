/*
 * Stand-in for the chat server, which can't be had here. A small relay for the chat client (CC):
 * "reqchatid|" is answered with "setchatid:<id>|", "settype:..." is taken and dropped, and every
 * other line ("<id>|<text>") goes on unchanged to every other connected client.
 * Start: java -cp target/test-classes ChatRelay PORT   (it listens on 127.0.0.1 only)
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class ChatRelay {
  final ServerSocket ss;
  final List<PrintStream> outs = new ArrayList<>();
  int ids = 0;

  ChatRelay(int port) throws IOException {
    ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
  }

  public static void main(String[] a) throws IOException {
    new ChatRelay(a.length > 0 ? Integer.parseInt(a[0]) : 8728).serve();
  }

  void serve() throws IOException {
    while (true) {
      Socket s = ss.accept();
      new Thread(() -> client(s), "relay").start();
    }
  }

  void client(Socket s) {
    try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
      PrintStream out = new PrintStream(s.getOutputStream(), true);
      synchronized (outs) { outs.add(out); }
      try {
        for (String l; (l = in.readLine()) != null;) {
          if (l.startsWith("reqchatid|")) {
            synchronized (outs) { out.println("setchatid:" + (++ids) + "|"); }
          } else if (!l.startsWith("settype:")) {
            synchronized (outs) { for (PrintStream o : outs) if (o != out) o.println(l); }
          }
        }
      } finally {
        synchronized (outs) { outs.remove(out); }
      }
    } catch (IOException e) {
      // the client went away
    }
  }
}
