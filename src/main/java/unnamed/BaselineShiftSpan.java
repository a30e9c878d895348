/*
 * Shifts the baseline of spanned text by ratio times the font ascent, identically when measuring
 * and drawing so layout and rendering agree.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BaselineShiftSpan extends MetricAffectingSpan {
    public final float ratio;

    public BaselineShiftSpan(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // ascent() is negative, so a positive ratio raises the text; ceil rounds toward zero, e.g.
        // -10.4 becomes -10.
        textPaint.baselineShift += (int) (float) Math.ceil(textPaint.ascent() * this.ratio);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.baselineShift += (int) (float) Math.ceil(textPaint.ascent() * this.ratio);
    }
}
