/**
 * A sorting view: ne numbers drawn as bars on an LC, sorted by one of five algorithms.
 * Every swap redraws the bars, so the sort can be watched.
 */
class LSort {
  static M parent;
  String name;
  LC lc;
  int s;
  int[] a = new int[0];

  LSort(M p, String n, int ne, LC c) {
    parent = p; name = n; lc = c;
    setsize(ne); shuffle(); render();
  }

  void setsize(int ne) {
    // Values run 1..ne, so a sorted array has a[i] == i + 1.
    s = ne; a = new int[ne];
    for (int i = 0; i < ne; i++) a[i] = i + 1;
  }

  void shuffle() {
    // Fisher-Yates: each i swaps with a random index in 0..i. Every swap also redraws.
    for (int i = a.length - 1; i > 0; i--) sw(i, (int)(Math.random() * (i + 1)));
  }

  void render() {
    // The origin is the canvas centre. max(1) keeps an empty array from dividing by zero. With 20
    // bars and gh 400, the tallest is 20*400/21, about 381, just under full height.
    double gw = lc.width, gh = lc.height, bw = gw / Math.max(1, a.length);
    lc.clearscreen();
    for (int i = 0; i < a.length; i++)
      lc.offsgfill(new Rec(-gw / 2.0 + i * bw, -gh / 2.0, Math.max(1, bw - 1), a[i] * gh / (a.length + 1)).rect);
    lc.repaint();
  }

  void sw(int i, int j) {
    int t = a[i]; a[i] = a[j]; a[j] = t;
    render();
  }

  void qs() { qs(0, a.length - 1); }

  void qs(int lo, int hi) {
    if (lo >= hi) return;
    // Middle-element pivot with a Hoare-style scan. The loop ends with j < i, and both halves
    // recurse.
    int p = a[(lo + hi) / 2], i = lo, j = hi;
    while (i <= j) {
      while (a[i] < p) i++;
      while (a[j] > p) j--;
      // Skips the swap when i == j, saving a redraw.
      if (i <= j) { if (i < j) sw(i, j); i++; j--; }
    }
    qs(lo, j); qs(i, hi);
  }

  void bubble() {
    for (int n = a.length - 1; n > 0; n--)
      for (int i = 0; i < n; i++) if (a[i] > a[i + 1]) sw(i, i + 1);
  }

  void selection() {
    for (int i = 0; i < a.length - 1; i++) {
      int m = i;
      for (int j = i + 1; j < a.length; j++) if (a[j] < a[m]) m = j;
      if (m != i) sw(i, m);
    }
  }

  void insertion() { gapsort(1); }

  void shell() {
    // Gaps halve down to 1, for example 10, 5, 2, 1 for 20 bars. The final gap 1 pass leaves the
    // array sorted.
    for (int g = a.length / 2; g > 0; g /= 2) gapsort(g);
  }

  // Insertion sort over every g-th element; g = 1 is plain insertion sort.
  void gapsort(int g) {
    for (int i = g; i < a.length; i++)
      for (int j = i; j >= g && a[j - g] > a[j]; j -= g) sw(j - g, j);
  }

  void ed() {
    // Prints s and a as lines that set the same fields.
    parent.tta1(name + ".s " + Te.Svo(s));
    parent.tta1(name + ".a " + Te.Svo(a));
  }
}
