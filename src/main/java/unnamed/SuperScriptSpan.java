/*
 * Text span that shrinks text to three quarters of its size and raises its baseline, the same way
 * when drawing and when measuring.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class SuperScriptSpan extends MetricAffectingSpan {
   public final void applyStyle(TextPaint ds) {
      float sp = 0.75f;
      ds.setTextSize(ds.getTextSize() * sp);
      // ascent() is negative and is read after the size change, so the text rises by half the
      // reduced ascent. With an ascent of -20, the baseline moves up 10 pixels.
      ds.baselineShift += (int) (ds.ascent() / 2);
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      applyStyle(ds);
   }

   @Override
   public void updateMeasureState(TextPaint ds) {
      // Applying the same change while measuring keeps the line layout matched to what is drawn.
      applyStyle(ds);
   }
}
