/*
 * Exercises the Logo interpreter through Logo.run, which types a line and returns what it printed.
 * The tests cover optional-token parsing, return inside procedures and loops, procedure locals
 * shadowing globals, and number and string primitives. They also cover removal, dotted words,
 * triggers, and listings that must read back as commands.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class InterpreterTest {

  static String run(String s) throws Exception {
    return Logo.run(s);
  }

  @Test
  public void optionalTokenProbeLeavesTheNextLineAlone() throws Exception {
    // aSa may take an optional token after the array. The next line must still run as its own
    // command, so -- prints on a line alone and after is set.
    String out = run("aSa chars{\"a\",\"b\",\"c\"}\npr chars\npr \"--\"\n= after 1");
    assertTrue(out, out.contains("\n--\n"));
    assertEquals(1, Logo.d("after"), 0);
  }

  @Test
  public void returnEndsOnlyTheProcedureAndCarriesItsLocal() throws Exception {
    run("mk five(pr \"in five\" return(5) pr \"after\")");
    String out = run("five\npr \"next\"");
    assertTrue(out, out.contains("next"));
    assertFalse(out, out.contains("after"));
    // In mk name(()()(...)) the second list holds parameters, as sqr shows, and the third holds
    // locals. t here is local, yet return(t) still yields 7.
    run("mk rl(()()((d t)) = t 7 return(t))");
    run("= r rl");
    assertEquals(7, Logo.d("r"), 0);
    run("= q five = q2 q");
    assertEquals(5, Logo.d("q2"), 0);
  }

  @Test
  public void proceduresGiveTheirValuesAndReturnStopsLoops() throws Exception {
    run("mk sqr(()(x)() return(* x x))");
    run("= sq + sqr(3) 1");
    assertEquals(10, Logo.d("sq"), 0);
    run("mk inner(pr \"in\")");
    run("mk outer(inner if (== 1 1) { return(1) } pr \"after return\")");
    assertFalse(run("= ou outer").contains("after return"));
    assertEquals(1, Logo.d("ou"), 0);
    String[] loops = {"rp 10 [ ++ jr if (== jr 3) { return(jr) } ]",
      "while (< jr 10) { ++ jr if (== jr 3) { return(jr) } }",
      "for (= kr 1; < kr 10; ++ kr) { = jr kr if (== jr 3) { return(jr) } }"};
    for (int i = 0; i < loops.length; i++) {
      run("mk early" + i + "(= jr 0 " + loops[i] + ")");
      run("= er early" + i);
      // Each loop stops at jr = 3 and returns it, so jr + er - 3 = 3 + 3 - 3 = 3. A loop that ran
      // on would leave jr at 10 and fail.
      assertEquals(loops[i], 3, Logo.d("jr") + Logo.d("er") - 3, 0);
    }
    run("mk nothing(pr \"n\")");
    // Assigning from a procedure that never returns reports an empty rtsstk and leaves zf at 0.
    assertTrue(run("five\n= zf nothing").contains("rtsstk is empty"));
    assertEquals(0, Logo.d("zf"), 0);
    // kf is a local of cf2, so its for loop counts 1 to 3 without touching the global kf, which
    // stays 99.
    run("mk cf2(()()((d kf)) = kf 10 for (= kf 1; < kf 4; ++ kf) { pr \"cf2 kf=\"+kf } pr \"cf2 done\")");
    run("= kf 99");
    assertEquals("cf2 kf=1\ncf2 kf=2\ncf2 kf=3\ncf2 done\n", run("cf2"));
    assertEquals(99, Logo.d("kf"), 0);
  }

  @Test
  public void numberAndStringPrimitives() throws Exception {
    run("= mx max(3,7,5) = mn min(3,7,5) = av ave(3,6,9)");
    assertEquals(7, Logo.d("mx"), 0);
    assertEquals(3, Logo.d("mn"), 0);
    assertEquals(6, Logo.d("av"), 0);
    run("aS s \"hello\" concatS s \" world\"");
    assertEquals("hello world", Te.Sh.get("s"));
    String out = run("aS s2 \"hello\" pr ne s2 \"hello\" pr ne s2 \"world\"");
    assertTrue(out, out.startsWith("false\ntrue"));
    out = run("pr subS(s2,2) pr \"after\"");
    assertEquals("llo\nafter\n", out);
    // Sdv turns the substring 42 into a number. g2.ce appends the value of sqrt 16, which appears
    // as 4, giving hello4.
    run("aS sline \"42 apples\" = sn Sdv subS(sline,0,2) aS g2 \"hello\" g2.ce sqrt 16");
    assertEquals(42, Logo.d("sn"), 0);
    assertEquals("hello4", Te.Sh.get("g2"));
    assertTrue(run("pr \"abc").contains("abc"));
    assertEquals("hiabc\n", run("aS g3 \"hi\" pr g3.c \"abc"));
    // A backslash before a quote inside a Logo string yields the quote, while a backslash before b
    // stays literal.
    assertEquals("say \"hi\" now\na\\b\n", run("pr \"say \\\"hi\\\" now\" pr \"a\\b\""));
    run("split(\"a;b;c\",parts,\";\")");
    assertArrayEquals(new String[] {"a", "b", "c"}, (String[]) Te.Sah.get("parts"));
  }

  @Test
  public void localsRemovalAndDottedWords() throws Exception {
    // A local point declared with dP reads 0 for p.x, so px ends as 0.
    run("mk lvp(()()((dP p)) = px p.x)");
    run("lvp()");
    assertEquals(0, Logo.d("px"), 0);
    run("= v1 3 rm v1");
    assertNull(Te.dh.get("v1"));
    assertTrue(run("pr hello.world").contains("hello.world"));
    run("aSl slt");
    run("mk ontrig((slt)() pr \"moved\")");
    // Trigsrm clears every trigger, so ltrigs prints only a newline, yet the slider slt named by
    // the trigger survives.
    run("Trigsrm");
    assertEquals("\n", run("ltrigs"));
    assertTrue(Te.Methtrigh.isEmpty());
    assertNotNull(Te.Slh.get("slt"));
  }

  @Test
  public void listingsReadBack() throws Exception {
    run("aboa flags {true,false}");
    assertTrue(run("lboa").contains("aboa flags {true,false}"));
    run("aRec g1a(0,0,5,5) aRec g1b(0,0,5,5) group g1{g1a,g1b}");
    assertTrue(run("pr g1").contains("group g1{g1a,g1b}"));
    // group without '{' must be reported as a syntax error, not as g1a already being in a group,
    // and the next line must still run.
    String out = run("group g3 g1a\n= grouped 1");
    assertTrue(out.contains("expecting '{'"));
    assertFalse(out.contains("already in group"));
    assertEquals(1, Logo.d("grouped"), 0);
    run("aRec bu1(0,0,5,5) aRec bu2(0,0,5,5) bury bu1,bu2");
    out = run("lbury");
    // The listing starts with a bury line, followed by both buried rectangles' definitions in
    // either order.
    assertTrue(out, out.matches("(?s)bury .*\naRec bu\\d\\(.*\\)\naRec bu\\d\\(.*\\)\n.*"));
    run("aLSort ls1");
    // An LSort made without a size lists with 32 elements.
    assertEquals("aLSort ls1,32\n\n", run("lLSort"));
    run("unbury bu1,bu2");
  }
}
