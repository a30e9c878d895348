/*
 * Converts between sRGB colors, CIE XYZ values and CIE L* lightness. It uses the sRGB transfer
 * curve, a 3x3 RGB-to-XYZ matrix, and the L* formulas with breakpoint 0.008856452 and slope
 * 903.2963. argbToLightness chains argbToY and yToLightness, while lightnessToY and labToArgb go
 * the other way. All methods are static and keep no state.
 */
package unnamed;

import android.graphics.Color;

public final class LabColorConverter {
    public static final float[][] xyzToLms = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    public static final float[][] lmsToXyz = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};

    /**
     * The reference white in XYZ with Y scaled to 100; labToArgb multiplies each relative
     * component by it.
     */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};


    /**
     * Builds a neutral gray with the given L*. x and z compute the same value as y because
     * 116*fy-16 is the lightness again, and all three are scaled by whitePoint. Example: L=50
     * gives fy=66/116≈0.569 and a cube of ≈0.1842, so XYZ≈(17.5, 18.4, 20.1). Inputs below 1 or
     * above 99 return pure black or pure white without computing anything.
     */
    public static int labToArgb(float lightness) {
        if (lightness < 1) {
            return Color.BLACK;
        }

        if (lightness > 99) {
            return Color.WHITE;
        }

        float fy = (lightness + 16.0f) / 116.0f;
        float y = lightness > (8.0f) ? (fy * fy * fy) : (lightness / 903.2963f);

        float y3 = fy * fy * fy;
        boolean isYLargeEnough = y3 > 0.008856452f;

        float x = (isYLargeEnough ? y3 : (116 * fy - 16) / 903.2963f);
        float z = (isYLargeEnough ? y3 : (116 * fy - 16) / 903.2963f);

        return androidx.core.graphics.ColorUtils.XYZToColor(x * whitePoint[0], y * whitePoint[1], z * whitePoint[2]);
    }

    public static float argbToLightness(int color) {
        return yToLightness(argbToY(color));
    }

    /**
     * Expects Y on a 0..100 scale. Example: Y=18.42 becomes 0.1842, whose cube root is 0.569, and
     * 0.569*116-16 gives L≈50. Y=100 gives 100.
     */
    public static float yToLightness(float y) {
        y = y / 100.0f;

        return (y <= 0.008856452f) ? (y * 903.2963f) : (float) Math.cbrt(y) * 116 - 16;
    }

    /**
     * The result is not clamped: an interpolation outside 0..1 extrapolates past start or end.
     */
    public static float lerp(float start, float end, float interpolation) {
        return start + (end - start) * interpolation;
    }

    /**
     * Decodes one 8-bit sRGB channel to linear light on a 0..100 scale. 255 gives 100 and 0 gives
     * 0, and fractions up to 0.04045 use the linear segment instead of the power curve.
     */
    public static float linearize(int channel) {
        float value = channel / 255.0f;
        value = (value <= 0.04045f) ? (value / 12.92f) : (float) Math.pow((value + 0.055f) / 1.055f, 2.4f);
        return 100 * value;
    }

    /**
     * Writes into the caller's array, which must hold at least three entries. Alpha is ignored.
     */
    public static void argbToXyz(int color, float[] xyz) {
        float r = linearize(Color.red(color));
        float g = linearize(Color.green(color));
        float b = linearize(Color.blue(color));
        float[] matrix = srgbToXyz[0];

        xyz[0] = matrix[0] * r + matrix[1] * g + matrix[2] * b;
        matrix = srgbToXyz[1];

        xyz[1] = matrix[0] * r + matrix[1] * g + matrix[2] * b;
        matrix = srgbToXyz[2];

        xyz[2] = matrix[0] * r + matrix[1] * g + matrix[2] * b;
    }

    /**
     * Gives the same value as the middle row of argbToXyz without computing X and Z. White gives
     * 100.
     */
    public static float argbToY(int color) {
        float r = linearize(Color.red(color));
        float g = linearize(Color.green(color));
        float b = linearize(Color.blue(color));
        float[] xyz = srgbToXyz[1];

        return xyz[0] * r + xyz[1] * g + xyz[2] * b;
    }

    /**
     * The inverse of yToLightness: L=50 gives (66/116)^3*100≈18.42.
     */
    public static float lightnessToY(float lightness) {
        return 100 * ((lightness > 8.0f) ? (float) Math.pow((lightness + 16.0) / 116.0, 3.0) : (lightness / 903.2963f));
    }

    /**
     * The rows produce X, Y and Z from linear R, G and B, and the middle row holds the luminance
     * weights. The array is declared last but is read only inside methods, so class initialization
     * fills it before any call uses it.
     */
    public static final float[][] srgbToXyz = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };
}
