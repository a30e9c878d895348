/*
 * A CharacterStyle that gives the spanned text a shadow by setting the TextPaint's shadow layer
 * from four fixed values each time the span updates the draw state.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ShadowSpan extends CharacterStyle {
    public final int shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        // setShadowLayer takes the radius first and the color last, the reverse of the
        // constructor's order.
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
    }

    public ShadowSpan(int shadowColor, float shadowDx, float shadowDy, float shadowRadius) {
        this.shadowColor = shadowColor;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
    }
}
