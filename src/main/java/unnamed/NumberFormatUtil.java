/*
 * Rounds a float to n decimal places (negative n counts as 0) and returns it as text.
 */
package unnamed;

public final class NumberFormatUtil {

    public static final String format(float value, int n) {
        if (Float.isNaN(value)) {
            return "NaN";
        }

        if (Float.isInfinite(value)) {
            return value < 0.0f ? "-Infinity" : "Infinity";
        }

        int safeN = Math.max(n, 0);

        float factor = (float) Math.pow(10f, safeN);
        float scaled = value * factor;

        // The cast truncates toward zero, then the fraction rounds half away from zero:
        // format(-2.7f, 0) gives scaled -2.7, rounded -2, fraction -0.7, so -3 and the text "-3".
        int rounded = (int) scaled;
        float fraction = scaled - rounded;

        if (fraction >= 0.5f) {
            rounded++;
        } else if (fraction <= -0.5f) {
            rounded--;
        }

        float result = rounded / factor;

        return safeN > 0
                ? String.valueOf(result)
                : String.valueOf((int) result);
    }
}
