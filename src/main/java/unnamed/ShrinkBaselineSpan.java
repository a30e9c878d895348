/*
 * Draws and measures text at three quarters of its size, and both hooks share applyShrink so that
 * measuring matches drawing.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that shrinks the text and lowers its baseline.
 */
public class ShrinkBaselineSpan extends MetricAffectingSpan {

  public final void applyShrink(TextPaint paint) {
    paint.setTextSize(paint.getTextSize() * 0.75f);
    // ascent() is read after the resize, so the shift uses the shrunk size; since ascent is
    // negative, baselineShift grows.
    paint.baselineShift -= (int) (paint.ascent() / 2);
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    applyShrink(paint);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    applyShrink(paint);
  }
}
