/*
 * Sets a paint's alpha from a fraction, ignoring NaN and clamping to 0..1 first.
 */
package unnamed;

import android.text.TextPaint;

public final class TextPaintUtils {
    public static final void setTextAlpha(TextPaint textPaint, float alpha) {
        if (Float.isNaN(alpha)) {
            return;
        }

        if (alpha < 0.0f) {
            alpha = 0.0f;
        }

        float finalAlpha = (alpha > 1.0f) ? 1.0f : alpha;
        // Scales to 0..255; for example, 0.5 gives round(127.5) = 128.
        textPaint.setAlpha(Math.round(finalAlpha * 255));
    }
}
