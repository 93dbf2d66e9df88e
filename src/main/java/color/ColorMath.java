/*
 * Converts CIE XYZ colours into packed opaque sRGB ints.
 */
package color;

// Colour space conversions.
public final class ColorMath {

    /**
     * Each row yields one linear channel from X, Y and Z, in red, green, blue order.
     */
    private static final double[][] XYZ_TO_SRGB = {
            {3.2404542, -1.5371385, -0.4985314},
            {-0.9692660, 1.8760108, 0.0415560},
            {0.0556434, -0.2040259, 1.0572252}};

    // XYZ on the 0-100 scale to an opaque sRGB colour.
    public static int xyzToArgb(float x, float y, float z) {
        int argb = 0xFF000000;
        for (int i = 0; i < 3; i++) {
            double[] row = XYZ_TO_SRGB[i];
            double linear = (row[0] * x + row[1] * y + row[2] * z) / 100.0;
            // sRGB transfer curve: linear below the 0.0031308 knee, a 1/2.4 power curve above it.
            double encoded = linear <= 0.0031308 ? linear * 12.92 : 1.055 * Math.pow(linear, 1.0 / 2.4) - 0.055;
            // Clamping keeps out-of-gamut results from spilling into a neighbouring channel's
            // bits.
            int channel = (int) Math.max(0, Math.min(255, Math.round(encoded * 255.0)));
            // For i = 0, 1, 2 the shift is 16, 8, 0, placing red, green and blue under the 0xFF
            // alpha byte.
            argb |= channel << (16 - 8 * i);
        }
        return argb;
    }
}
