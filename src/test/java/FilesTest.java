import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class FilesTest {

  @Test
  public void saveWritesIntoFilesFolderAndLoadRunsIt() throws Exception {
    Logo.m();
    Logo.run("mk sv(()()() = svd 7)");
    String out = Logo.run("save myprog");
    assertTrue(out, out.contains("myprog is saved"));
    assertTrue(Files.readString(new File(Logo.dir, "logoprogs/myprog.logo").toPath()).contains("svd 7"));
    Logo.run("rm sv");
    Logo.run("load myprog");
    Logo.run("sv");
    assertEquals(7, Logo.d("svd"), 0);
  }

  @Test
  public void saveOutsideFilesFolderReportsNoSuccess() throws Exception {
    Logo.m();
    String out = Logo.run("save \"../../nowhere/x\"");
    assertTrue(out, out.contains("File save error"));
    assertFalse(out, out.contains("is saved"));
  }

  @Test
  public void loadSaReadsTextFromFilesFolder() throws Exception {
    Logo.m();
    Logo.write("words.txt", "alpha\nbeta\n\ngamma\n");
    Logo.run("loadSa names, words.txt");
    assertArrayEquals(new String[] {"alpha", "beta", "gamma"}, (String[]) Te.Sah.get("names"));
  }
}
