import static org.junit.Assert.*;

import org.junit.Test;

public class SceneTest {

  @Test
  public void polygonFromXYZArrayTurnsWithItsScene() throws Exception {
    Logo.run("aXYZa xa{(0,0,0),(100,0,0),(100,100,0)} aPP pp1(xa) aSc s1() s1.add pp1 s1.r");
    PP p = (PP) Te.PPh.get("pp1");
    assertEquals(3, p.a.length);
    Logo.run("s1.rL 90");
    assertEquals(0, p.a[1].x, 1e-6);
    assertEquals(100, Math.abs(p.a[1].z), 1e-6);
    Logo.run("s1.rR 90");
    assertEquals(100, p.a[1].x, 1e-6);
    assertEquals(0, p.a[1].z, 1e-6);
  }
}
