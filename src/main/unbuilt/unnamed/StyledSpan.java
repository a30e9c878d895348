/*
 * Span that applies a MarginProvider's paint changes for both measuring and drawing, and sets the
 * background color only when drawing.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class StyledSpan extends MetricAffectingSpan {
   public final MarginProvider style;

   public StyledSpan(MarginProvider style) {
      this.style = style;
   }

   public final void applyStyle(TextPaint paint) {
      this.style.apply(paint);
   }

   @Override
   public void updateDrawState(TextPaint paint) {
      this.applyStyle(paint);
      // Background color affects drawing only, so it is set here and not in updateMeasureState; it
      // overwrites any bgColor already on the paint.
      paint.bgColor = this.style.getBackgroundColor(paint);
   }

   @Override
   public void updateMeasureState(TextPaint paint) {
      this.applyStyle(paint);
   }
}
