/*
 * Checks that a typed line moves the turtle exactly 100 units, and that the start argument ran
 * start.logo, setting loaded to 42.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

  @Test
  public void typedLineMovesTheTurtle() throws Exception {
    Tu tu = Logo.m().tu;
    double y = tu.y, x = tu.x;
    Logo.run("pd sh 0 fd 100");
    assertEquals(100, Math.hypot(tu.x - x, tu.y - y), 1e-6);
  }

  @Test
  public void startArgumentLoadsProgramFromFilesFolder() throws Exception {
    Logo.m();
    assertEquals(42, Logo.d("loaded"), 0);
  }
}
