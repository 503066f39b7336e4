/*
 * Runs all five LSort algorithms on 20 shuffled values, requiring exactly 1..20 in order after
 * each. It then samples the main canvas: the tallest, last bar covers a pixel near the top right,
 * while the short first bar leaves the left middle as background.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LSortTest {

  @Test
  public void eachAlgorithmSortsAndDrawsTheBars() throws Exception {
    Logo.m();
    for (String alg : new String[] {"bubble", "quick", "selection", "insertion", "shell"}) {
      Logo.run("aLSort a a.ss 20 a." + alg);
      LSort a = (LSort) Te.LSorth.get("a");
      assertEquals(20, a.s);
      for (int i = 0; i < 20; i++) assertEquals(alg, i + 1, a.a[i]);
    }
    LC lc = Logo.m().lc;
    int bg = lc.offsim.getRGB(lc.width - 2, 2);
    // the last, tallest bar reaches near the top; the first is short
    assertNotEquals(bg, lc.offsim.getRGB(lc.width - 4, lc.height / 10));
    assertEquals(bg, lc.offsim.getRGB(4, lc.height / 2));
  }
}
