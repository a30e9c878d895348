/*
 * Sizes an inline span. When the drawable is attached, the width comes from its bounds and the
 * line metrics are centered on it; otherwise the text is measured as plain text.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

public class DrawableSpan extends BaseSpan {
   public final SpanDrawable drawable;

   public DrawableSpan(
      MarginProvider provider, DayDrawable previous, int length) {
      super(provider, previous, length);
      this.drawable = previous;
   }

   @Override
   public int getSize(Paint p, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      if (this.drawable.isAttached()) {
         Rect bounds = this.drawable.getBounds();
         if (fm != null) {
            // Splits the drawable's bottom edge evenly around the baseline, e.g. a bottom of 40
            // gives ascent -20 and descent 20.
            fm.ascent = -bounds.bottom / 2;
            fm.descent = bounds.bottom / 2;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
         }

         return bounds.right;
      } else {
         // Adding 0.5 before truncating rounds the measured width to the nearest pixel.
         return (int)(p.measureText(text, start, end) + 0.5F);
      }
   }
}
