import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

/**
 * Test helper: starts the program once, as AJLogo.main does, with a files folder of its own that
 * holds logoprogs/start.logo, and runs typed lines through M.newTeS.
 */
class Logo {
  static File dir;
  static M m;

  static synchronized M m() throws Exception {
    // Started once and shared by every test, so all tests use one program and one files folder.
    if (m == null) {
      dir = Files.createTempDirectory("ajlogo").toFile();
      for (String s : new String[] {"logoprogs", "images", "audio"}) new File(dir, s).mkdirs();
      write("logoprogs/start.logo", "mk started(()()() = loaded 42)\nstarted\n");
      // The files folder is passed as a URI.
      AJLogo.main(new String[] {"start", "filescodebase", dir.toURI().toString()});
      m = AJLogo.logo.maine;
      // Waits for the main thread, then for the threads running start.logo.
      m.join();
      idle();
    }
    return m;
  }

  static File write(String name, String text) throws Exception {
    File f = new File(dir, name);
    Files.writeString(f.toPath(), text);
    return f;
  }

  /** Waits until no interpreter thread runs. */
  static void idle() throws Exception {
    long end = System.currentTimeMillis() + 20000;
    // One 20 s deadline covers all threads. max(1) is needed because join(0) would wait forever.
    for (Enumeration e = m.Teh.elements(); e.hasMoreElements();)
      ((Te) e.nextElement()).join(Math.max(1, end - System.currentTimeMillis()));
  }

  /** Runs a line as if typed, waits for it and returns what it printed to ta0. */
  static String run(String line) throws Exception {
    // Output length before the run, so only new output is returned.
    int n = m().ta0.getText().length();
    m.newTeS(line).join(20000);
    idle();
    return m.ta0.getText().substring(n);
  }

  static double d(String name) {
    // An unset name unboxes null and throws NullPointerException.
    return (Double) Te.dh.get(name);
  }
}
