/*
 * Stands in for a sound device's lines (see StubSound): one class serves as SourceDataLine,
 * TargetDataLine and Clip. Lines run at the pace of their format. What is played (written to a
 * SourceDataLine, or a started Clip) is appended to the file named by the system property
 * stub.sound.out, if set. A TargetDataLine delivers the samples of the WAV file named by
 * stub.sound.in, converted to the line's format, then silence; silence only when none is named.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

public class StubLine implements SourceDataLine, TargetDataLine, Clip {
  final Line.Info info;
  final List<LineListener> listeners = new ArrayList<>();
  AudioFormat format = new AudioFormat(44100f, 16, 2, true, false);
  boolean open, running;
  int bufferSize;
  long done, last, t0; // bytes played or delivered so far; when done was last paced; capture start
  long written; // bytes handed to a SourceDataLine
  OutputStream out;
  AudioInputStream in;
  byte[] clip = new byte[0];
  int loops;
  Thread player;

  StubLine(Line.Info info) { this.info = info; }

  double rate() { return Math.max(1, format.getFrameRate() * format.getFrameSize()); }

  int frame() { return Math.max(1, format.getFrameSize()); }

  boolean is(Class<?> c) { return c.equals(info.getLineClass()); }

  /** Brings a SourceDataLine's played byte count up to now, at the format's pace. */
  synchronized void pace() {
    long now = System.nanoTime();
    if (running && is(SourceDataLine.class)) {
      long n = (long) ((now - last) * rate() / 1e9);
      n -= n % frame();
      done = Math.min(written, done + n);
      if (n > 0 || done == written) last = now;
    } else if (!is(Clip.class)) last = now;
  }

  /** The bytes a TargetDataLine has captured since it was opened. */
  long captured() {
    if (!running) return done;
    long n = (long) ((System.nanoTime() - t0) * rate() / 1e9);
    return n - n % frame();
  }

  static void nap() {
    try { Thread.sleep(2); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
  }

  void event(LineEvent.Type t) {
    for (LineListener l : new ArrayList<>(listeners)) l.update(new LineEvent(this, t, getLongFramePosition()));
  }

  public void open(AudioFormat f, int size) {
    if (open) return;
    format = f;
    bufferSize = size > 0 ? size - size % frame() : (int) rate() / 2 / frame() * frame();
    done = written = 0;
    try {
      String o = System.getProperty("stub.sound.out");
      if (o != null && !is(TargetDataLine.class)) out = new FileOutputStream(o, true);
      String i = System.getProperty("stub.sound.in");
      if (i != null && is(TargetDataLine.class)) {
        AudioInputStream a = AudioSystem.getAudioInputStream(new File(i));
        in = a.getFormat().matches(f) ? a : AudioSystem.getAudioInputStream(f, a);
      }
    } catch (Exception e) {
      throw new IllegalStateException("stub sound: " + e, e);
    }
    open = true;
    event(LineEvent.Type.OPEN);
  }

  public void open(AudioFormat f) { open(f, AudioSystem.NOT_SPECIFIED); }

  public void open() { open(format); }

  public void close() {
    stop();
    open = false;
    try {
      if (out != null) out.close();
      if (in != null) in.close();
    } catch (IOException e) { }
    out = null;
    in = null;
    event(LineEvent.Type.CLOSE);
  }

  public boolean isOpen() { return open; }

  public void start() {
    if (!open || running) return;
    last = System.nanoTime();
    t0 = last - (long) (done * 1e9 / rate());
    running = true;
    event(LineEvent.Type.START);
    if (is(Clip.class)) {
      player = new Thread(this::playClip, "stub clip");
      player.setDaemon(true);
      player.start();
    }
  }

  public void stop() {
    pace();
    if (!running) return;
    running = false;
    event(LineEvent.Type.STOP);
  }

  public boolean isRunning() { return running; }

  public boolean isActive() { pace(); return running && (!is(SourceDataLine.class) || done < written); }

  public void drain() {
    while (true) {
      pace();
      if (!running || done >= written) return;
      nap();
    }
  }

  public synchronized void flush() { written = done; }

  public int write(byte[] b, int off, int len) {
    // SourceDataLine.write throws IllegalArgumentException when len is not a whole number of
    // frames; this stub instead drops the partial frame and writes the rest.
    len -= len % frame();
    int n = 0;
    while (n < len && open) {
      pace();
      int room = (int) Math.min(len - n, bufferSize - (written - done));
      if (room > 0) {
        emit(b, off + n, room);
        synchronized (this) { written += room; }
        n += room;
      } else if (!running) break;
      else nap();
    }
    return n;
  }

  void emit(byte[] b, int off, int len) {
    try {
      if (out != null) out.write(b, off, len);
    } catch (IOException e) {
      throw new IllegalStateException("stub sound: " + e, e);
    }
  }

  public int read(byte[] b, int off, int len) {
    // TargetDataLine.read throws IllegalArgumentException for a partial frame; this stub instead
    // cuts the length down to whole frames.
    len -= len % frame();
    while (open && running && captured() < done + len) nap();
    int n = (int) Math.min(len, captured() - done);
    int got = 0;
    try {
      while (in != null && got < n) {
        int r = in.read(b, off + got, n - got);
        if (r < 0) break;
        got += r;
      }
    } catch (IOException e) { }
    java.util.Arrays.fill(b, off + got, off + n, (byte) 0);
    done += n;
    return n;
  }

  public int available() {
    if (is(TargetDataLine.class)) return (int) Math.min(bufferSize, captured() - done);
    pace();
    return (int) (bufferSize - (written - done));
  }

  public int getBufferSize() { return bufferSize; }

  public AudioFormat getFormat() { return format; }

  public int getFramePosition() { return (int) getLongFramePosition(); }

  public long getLongFramePosition() { pace(); return done / frame(); }

  public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / format.getFrameRate()); }

  public float getLevel() { return AudioSystem.NOT_SPECIFIED; }

  // Clip

  public void open(AudioFormat f, byte[] data, int off, int len) {
    open(f, len);
    clip = java.util.Arrays.copyOfRange(data, off, off + len - len % frame());
  }

  public void open(AudioInputStream s) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    s.transferTo(b);
    open(s.getFormat(), b.toByteArray(), 0, b.size());
  }

  public int getFrameLength() { return clip.length / frame(); }

  public long getMicrosecondLength() { return (long) (getFrameLength() * 1e6 / format.getFrameRate()); }

  public synchronized void setFramePosition(int frames) { done = Math.min(clip.length, (long) frames * frame()); }

  public void setMicrosecondPosition(long us) { setFramePosition((int) (us * format.getFrameRate() / 1e6)); }

  /**
   * This stub ignores loop points, so loop replays the whole clip; a real Clip loops between the
   * given start and end frames.
   */
  public void setLoopPoints(int start, int end) { }

  public void loop(int count) {
    loops = count;
    start();
  }

  /** Plays the clip from its position to the end, loops times more, at the format's pace. */
  void playClip() {
    int pos = (int) done;
    long t0 = System.nanoTime(), sent = 0;
    while (running && open) {
      if (pos >= clip.length) {
        if (loops == 0) break;
        if (loops > 0) loops--;
        pos = 0;
        if (clip.length == 0) break;
      }
      int n = Math.min(clip.length - pos, frame() * 256);
      emit(clip, pos, n);
      pos += n;
      sent += n;
      synchronized (this) { done = pos; last = System.nanoTime(); }
      while (running && (System.nanoTime() - t0) * rate() / 1e9 < sent) nap();
    }
    if (running) stop();
  }

  // Line

  public Line.Info getLineInfo() { return info; }

  public Control[] getControls() { return new Control[0]; }

  public boolean isControlSupported(Control.Type control) { return false; }

  public Control getControl(Control.Type control) { throw new IllegalArgumentException("no controls"); }

  public void addLineListener(LineListener l) { listeners.add(l); }

  public void removeLineListener(LineListener l) { listeners.remove(l); }
}
