/*
 * Transforms the first n complex samples in re and im in place with a unitary Commons Math FFT on
 * copies. A negative sign runs the forward transform; any other sign runs the inverse.
 */
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

/**
 * The complex transform behind FFT: sign -1 goes from time to frequency, +1 back.
 */
class FFTGuts {

  static void complexToComplex(int sign, int n, double[] re, double[] im) {
    double[][] d = {java.util.Arrays.copyOf(re, n), java.util.Arrays.copyOf(im, n)};
    FastFourierTransformer.transformInPlace(d, DftNormalization.UNITARY,
        sign < 0 ? TransformType.FORWARD : TransformType.INVERSE);
    System.arraycopy(d[0], 0, re, 0, n);
    System.arraycopy(d[1], 0, im, 0, n);
  }
}
