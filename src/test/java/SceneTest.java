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
}
