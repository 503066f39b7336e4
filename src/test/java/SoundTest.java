/*
 * Runs the wave, WAV and clip commands with sound output sent to a raw file named by the
 * stub.sound.out property and recording read from a WAV named by stub.sound.in. Tests build input
 * with wav and pcm and run commands. They then compare played or saved bytes with the source, or
 * measure pitch by counting zero crossings with hz. Recording runs on a separate Te thread started
 * by record and is ended by setting the object's mode to 0.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs the sound commands through the stand-in sound device in stubs/. */
public class SoundTest {
  /**
   * The file that collects played sample bytes. Tests delete it before each playback so it holds
   * only that sound.
   */
  static File out;

  @BeforeClass
  public static void device() throws Exception {
    Logo.m();
    out = new File(Logo.dir, "played.raw");
    // Set once for the class, before any test plays sound.
    System.setProperty("stub.sound.out", out.getPath());
  }

  /** A 16-bit stereo WAV whose left channel is a sine of f Hz, secs long. */
  static byte[] wav(File f, double hz, double secs) throws Exception {
    // n frames at 44100 Hz, 4 bytes per frame: two little-endian 16-bit channels. For example,
    // secs 0.1 gives 4410 frames and 17640 bytes. The right channel is the ramp i % 1000, so the
    // two channels differ.
    int n = (int) (44100 * secs);
    byte[] b = new byte[n * 4];
    for (int i = 0; i < n; i++) {
      short s = (short) (8000 * Math.sin(2 * Math.PI * hz * i / 44100)), r = (short) (i % 1000);
      b[4 * i] = (byte) s; b[4 * i + 1] = (byte) (s >> 8); b[4 * i + 2] = (byte) r; b[4 * i + 3] = (byte) (r >> 8);
    }
    return pcm(f, 16, 2, b);
  }

  /**
   * Estimates the left channel's frequency over frames starting at byte offset from. Each sign
   * change is a crossing, two crossings make a cycle, and the count is divided by the duration.
   * For example, 440 Hz over 44000 frames (about 0.998 s) gives about 878 crossings, which works
   * out to 440.
   */
  static double hz(byte[] b, int from, int frames) {
    int crossings = 0;
    short prev = 0;
    for (int i = 0; i < frames; i++) {
      short s = (short) ((b[from + 4 * i] & 255) | (b[from + 4 * i + 1] << 8));
      if (i > 0 && (prev < 0) != (s < 0)) crossings++;
      prev = s;
    }
    return crossings / 2.0 / (frames / 44100.0);
  }

  @Test
  public void synthesizedTonePlaysAndSaves() throws Exception {
    out.delete();
    // sine 440,1 makes one second of 440 Hz, and play sends it to the output file.
    Logo.run("aWave tone1 tone1.sine 440,1 tone1.play");
    byte[] b = Files.readAllBytes(out.toPath());
    assertEquals(440, hz(b, 0, 44000), 3);
    Logo.run("saveWave tone1, x.wav");
    AudioInputStream a = AudioSystem.getAudioInputStream(new File(Logo.dir, "audio/x.wav"));
    // 44100 frames is one second. The saved WAV must hold exactly the bytes that were played.
    assertEquals(44100, a.getFrameLength());
    assertArrayEquals(a.readAllBytes(), b);
    Logo.run("tone1.popss 100");
    assertEquals(100, ((Wave) Te.Waveh.get("tone1")).popss);
    Logo.run("tone1.da2Wave {1,2,3,4}");
    assertEquals(4, ((Wave) Te.Waveh.get("tone1")).chshorts, 0);
  }

  /** Records into name from the stand-in's input for about a second. */
  static void record(String name) throws Exception {
    // rec blocks, so it runs on its own thread. After 1.2 s, mode 0 ends it, and join waits up to
    // 10 s for the thread to finish.
    Te rec = Logo.m().newTeS(name + ".rec");
    Thread.sleep(1200);
    Logo.run(name + ".mode 0");
    rec.join(10000);
  }

  @Test
  public void recordingSavesTheCapturedSamplesAndGraphs() throws Exception {
    File in = new File(Logo.dir, "in.wav");
    // Three seconds of 1000 Hz input, longer than the roughly 1.2 s that record captures.
    byte[] want = wav(in, 1000, 3);
    System.setProperty("stub.sound.in", in.getPath());
    Logo.run("sWav rec1 rec1.gb 0");
    record("rec1");
    Logo.run("saveWav rec1, rec.wav");
    byte[] got = AudioSystem.getAudioInputStream(new File(Logo.dir, "audio/rec.wav")).readAllBytes();
    assertTrue(got.length > 44100);
    // The recording must start at the first byte of the input, with no samples skipped.
    for (int i = 0; i < 44100; i++) assertEquals("byte " + i, want[i], got[i]);
    Logo.run("rec1.mode 0 graphWav rec1");
    Wav wr = (Wav) Te.Wavh.get("rec1");
    // w equals the frame count, got.length / 4, and ca holds one value per frame.
    assertEquals(got.length / 4, wr.w);
    assertEquals(wr.w, wr.ca.length);
    Logo.run("sWavegraph rg1");
    record("rg1");
    Logo.run("graphWavegraph rg1 gridoff");
    Wavegraph g = (Wavegraph) Te.Wavegraphh.get("rg1");
    assertTrue(g.w > 44100);
    assertEquals(g.w, g.ca.length);
    Logo.run("aWave r1");
    record("r1");
    Wave r = (Wave) Te.Waveh.get("r1");
    assertTrue(r.wavBytes.length > 44100);
    // The payload of wavBytes starts after a 44-byte header, and the expected bytes are offset by
    // bufferBytes. Payload byte i must equal input byte bufferBytes + i.
    for (int i = 0; i < 44100; i++) assertEquals("byte " + i, want[r.bufferBytes + i], r.wavBytes[44 + i]);
    File wf = new File(Logo.dir, "wsub/wrec.wav");
    // The quoted absolute path puts the file in wsub rather than the audio folder. Its frame count
    // must equal the file length minus the 44-byte header, divided by 4.
    Logo.run("saveWave r1, \"" + wf + "\"");
    assertEquals((wf.length() - 44) / 4, AudioSystem.getAudioInputStream(wf).getFrameLength());
  }

  @Test
  public void normalizeAverageAndMuteEditTheSamples() throws Exception {
    wav(new File(Logo.dir, "audio/edw.wav"), 440, 0.5);
    Logo.run("loadWav we1, edw.wav we1.norm");
    Wav w = (Wav) Te.Wavh.get("we1");
    int max = 0, min = 0;
    // The first and last samples are skipped. norm is expected to scale the peaks to about ±16383.
    for (int i = 1; i < w.ca.length - 1; i++) { max = Math.max(max, w.ca[i]); min = Math.min(min, w.ca[i]); }
    assertEquals(16383, max, 20);
    assertEquals(-16383, min, 20);
    short[] c = w.ca.clone();
    // The test expects ca[100] to become the integer mean of the twelve original samples c[96]
    // through c[107].
    Logo.run("we1.ave 0, " + c.length + ", 4");
    Logo.run("gridoff");
    int sum = 0;
    for (int j = 96; j < 108; j++) sum += c[j];
    assertEquals(sum / 12, w.ca[100]);
    // Frame 100 starts at byte 44 + 100 × 4 = 444 of a. So ave writes the averaged left sample
    // back into the WAV bytes too.
    assertEquals(w.ca[100], (short) ((w.a[444] & 255) | (w.a[445] << 8)));
    Logo.run("loadWav we2, edw.wav we2.mute = muted 1");
    // mute is used as an expression, and its result, 1, is stored in muted.
    assertEquals(1.0, Te.dh.get("muted"));
  }

  /** A WAV of the PCM bytes b, 8-bit unsigned or 16-bit signed. */
  static byte[] pcm(File f, int bits, int chs, byte[] b) throws Exception {
    // 8-bit data is written unsigned and 16-bit data signed, little-endian, with chs × bits / 8
    // bytes per frame.
    AudioFormat af = new AudioFormat(bits == 8 ? AudioFormat.Encoding.PCM_UNSIGNED : AudioFormat.Encoding.PCM_SIGNED,
        44100f, bits, chs, chs * bits / 8, 44100f, false);
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(b), af, b.length / af.getFrameSize()), AudioFileFormat.Type.WAVE, f);
    return b;
  }

  @Test
  public void eightBitWavesAndMonoWindowsPlayWhole() throws Exception {
    byte[] b = new byte[88200];
    // 88200 ramp bytes make 88200 frames of 8-bit mono. Playback must pass them through unchanged.
    for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 7);
    pcm(new File(Logo.dir, "audio/tone8l.wav"), 8, 1, b);
    out.delete();
    Logo.run("loadWave t10, tone8l.wav t10.play");
    assertArrayEquals(b, Files.readAllBytes(out.toPath()));
    assertTrue(Logo.run("pr t10").contains("tone8l.wav"));
    pcm(new File(Logo.dir, "audio/m16.wav"), 16, 1, b);
    out.delete();
    // The same bytes as 16-bit mono make 44100 frames. A window from 0 of width 40000 frames plays
    // 80000 bytes.
    Logo.run("loadWav m3, m16.wav m3.lx 0 m3.w 40000 m3.playwindow");
    assertArrayEquals(java.util.Arrays.copyOfRange(b, 0, 80000), Files.readAllBytes(out.toPath()));
  }

  @Test
  public void clipCommandsLoadAndPlayAuPlays() throws Exception {
    byte[] beep = wav(new File(Logo.dir, "audio/beep.wav"), 880, 0.25);
    // All the clip commands run in one call, and none may name something the interpreter doesn't
    // know.
    String o = Logo.run("aAC (clip1,beep) playAC clip1 loopAC clip1 stopAC clip1 loadplayAC (clip2,beep)");
    assertNotNull(Te.ACh.get("clip1"));
    assertNotNull(Te.ACh.get("clip2"));
    assertFalse(o, o.contains("Don't know about"));
    out.delete();
    Logo.run("playAu beep.wav");
    // Waits 800 ms, longer than the 0.25 s sound, before reading what was played.
    Thread.sleep(800);
    byte[] b = Files.readAllBytes(out.toPath());
    assertArrayEquals(beep, b);
  }

  @Test
  public void listedSoundCommandsAreJoined() throws Exception {
    byte[] a = wav(new File(Logo.dir, "audio/a.wav"), 440, 0.1);
    // Several Wavegraph and Wav commands share one line. The text "not good" must not appear in
    // the output.
    String o = Logo.run("aWavegraph gr1 sWavegraph gr1 loadWavegraph gr2, a.wav loadWav wl3, a.wav");
    assertNotNull(Te.Wavegraphh.get("gr1"));
    assertNotNull(Te.Wavegraphh.get("gr2"));
    assertNotNull(Te.Wavh.get("wl3"));
    assertFalse(o, o.contains("not good"));
    out.delete();
    Logo.run("loadWave wv5, a.wav wv5.play");
    assertArrayEquals(a, Files.readAllBytes(out.toPath()));
    out.delete();
    Logo.run("wl3.lx 100 wl3.w 1000 wl3.playwindow");
    // At 4 bytes per stereo frame, lx 100 and w 1000 select bytes 400 to 4400.
    assertArrayEquals(java.util.Arrays.copyOfRange(a, 400, 4400), Files.readAllBytes(out.toPath()));
    Logo.run("aWave wv4");
    o = Logo.run("sWave wv4 newTeSTC \"= stc 2\"");
    // sWave makes wv4 the interpreter's current wave, wue, and newTeSTC runs the quoted text,
    // which sets stc.
    assertSame(Te.Waveh.get("wv4"), Logo.m().wue);
    assertEquals(2, Logo.d("stc"), 0);
  }

  @Test
  public void aBandedWindowSavesItsFrames() throws Exception {
    byte[] a = wav(new File(Logo.dir, "audio/rb.wav"), 440, 0.1);
    Logo.run("loadWavegraph rbg, rb.wav graphWavegraph rbg rbg.lx 100 rbg.w 1000");
    Wavegraph g = (Wavegraph) Te.Wavegraphh.get("rbg");
    // rbsave waits for a rubber band, so it runs on its own thread. The loop polls up to 5 s for
    // lc.rband, then sets a band across the window (glx to glx + gwx) and stops it. The saved file
    // must equal frames 100 to 1099, which are bytes 400 to 4400.
    Te t = Logo.m().newTeS("rbg.rbsave rbs.wav");
    for (int i = 0; i < 100 && !g.lc.rband; i++) Thread.sleep(50);
    g.lc.rbrec = new Rec(g.glx, 0, g.gwx, 10);
    g.lc.rbStop();
    t.join(5000);
    Logo.run("gridoff");
    byte[] s = AudioSystem.getAudioInputStream(new File(Logo.dir, "audio/rbs.wav")).readAllBytes();
    assertArrayEquals(java.util.Arrays.copyOfRange(a, 400, 4400), s);
  }
}
