/*
 * Stands in for a sound device on machines that have none: a Java Sound mixer provider whose one
 * mixer hands out StubLine for SourceDataLine, TargetDataLine and Clip, 8/16-bit PCM.
 * Registered in META-INF/services; see StubLine for the system properties it reads.
 */
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Each getLine call builds a new StubLine after matching the request against eight PCM formats,
 * signed or unsigned, 8 or 16 bits, either byte order, with the other format fields left
 * unspecified.
 */
public class StubSound implements Mixer {
  static final Mixer.Info INFO = new Mixer.Info("Stub sound", "stubs", "stand-in sound device", "1") {};
  static final StubSound MIXER = new StubSound();
  static final int NS = javax.sound.sampled.AudioSystem.NOT_SPECIFIED;

  static Line.Info[] infos(Class<?>... cs) {
    AudioFormat.Encoding[] es = {AudioFormat.Encoding.PCM_SIGNED, AudioFormat.Encoding.PCM_UNSIGNED};
    AudioFormat[] fs = new AudioFormat[8];
    int i = 0;
    for (AudioFormat.Encoding e : es)
      for (int bits = 8; bits <= 16; bits += 8)
        for (boolean big : new boolean[] {false, true})
          fs[i++] = new AudioFormat(e, NS, bits, NS, NS, NS, big);
    Line.Info[] r = new Line.Info[cs.length];
    for (int j = 0; j < cs.length; j++) r[j] = new DataLine.Info(cs[j], fs, 32, NS);
    return r;
  }

  /** The provider that META-INF/services names. */
  public static class Provider extends MixerProvider {
    public Mixer.Info[] getMixerInfo() { return new Mixer.Info[] {INFO}; }

    public Mixer getMixer(Mixer.Info info) {
      if (info == null || info == INFO) return MIXER;
      throw new IllegalArgumentException("not this provider's mixer");
    }
  }

  public Mixer.Info getMixerInfo() { return INFO; }

  public Line.Info[] getSourceLineInfo() { return infos(SourceDataLine.class, Clip.class); }

  public Line.Info[] getTargetLineInfo() { return infos(TargetDataLine.class); }

  public Line.Info[] getSourceLineInfo(Line.Info info) { return supported(getSourceLineInfo(), info); }

  public Line.Info[] getTargetLineInfo(Line.Info info) { return supported(getTargetLineInfo(), info); }

  static Line.Info[] supported(Line.Info[] all, Line.Info info) {
    for (Line.Info i : all) if (info.matches(i)) return new Line.Info[] {i};
    return new Line.Info[0];
  }

  public boolean isLineSupported(Line.Info info) {
    return getSourceLineInfo(info).length + getTargetLineInfo(info).length > 0;
  }

  public Line getLine(Line.Info info) {
    if (!isLineSupported(info)) throw new IllegalArgumentException("unsupported line: " + info);
    return new StubLine(info);
  }

  public int getMaxLines(Line.Info info) { return isLineSupported(info) ? NS : 0; }

  /**
   * Lines handed out by getLine never appear here, unlike Java Sound, whose mixers list their open
   * lines.
   */
  public Line[] getSourceLines() { return new Line[0]; }

  public Line[] getTargetLines() { return new Line[0]; }

  public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException(); }

  public void unsynchronize(Line[] lines) { throw new IllegalArgumentException(); }

  public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }

  public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }

  public void open() {}

  public void close() {}

  /**
   * Always true, even before open and after close, which do nothing here; a Java Sound mixer
   * reports closed until opened.
   */
  public boolean isOpen() { return true; }

  public Control[] getControls() { return new Control[0]; }

  public boolean isControlSupported(Control.Type control) { return false; }

  public Control getControl(Control.Type control) { throw new IllegalArgumentException(); }

  public void addLineListener(LineListener listener) {}

  public void removeLineListener(LineListener listener) {}
}
