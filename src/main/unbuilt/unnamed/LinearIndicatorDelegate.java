/*
 * Draws a horizontal progress bar on a canvas whose origin sits at the center of the track.
 * drawIndicator sets the canvas transform and clip and stores trackWidth, strokeWidth,
 * cornerRadius, roundCaps and showFraction, which every later drawing call reads, so it has to run
 * first in each frame. Segments map fractions from 0 to 1 onto x positions across trackWidth, then
 * draw as a stroked line with filled rounded caps built by drawRoundedRect.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

/** Draws a linear progress indicator. */
public final class LinearIndicatorDelegate extends DrawingDelegate<LinearProgressIndicatorSpec> {
  // The stroke width of the progress indicator.
  public float strokeWidth;
  // The width of the track.
  public float trackWidth = 300f;
  // The corner radius of the active indicator.
  public float cornerRadius;
  // The fraction of showing the indicator. This can be < 1 when draw the end.
  public float showFraction;
  // Whether or not to use round caps when drawing the indicator. This is true if the
  // corner radius is half the indicator size.
  public boolean roundCaps;

  public LinearIndicatorDelegate(LinearProgressIndicatorSpec spec) {
    super(spec);
  }

  @Override
  public void drawIndicator(
      Canvas canvas,
      Rect bounds,
      float fraction,
      boolean showEndCap,
      boolean showStartCap) {
    trackWidth = bounds.width();
    float trackHeight = ((LinearProgressIndicatorSpec) spec).trackThickness;

    // The extra term moves the track to the bottom of taller bounds: with a height of 20 and a
    // thickness of 4, the center lands at 18, so the track spans 16 to 20.
    canvas.translate(
        bounds.left + bounds.width() / 2f,
        bounds.top + bounds.height() / 2f + Math.max(0, (bounds.height() - trackHeight) / 2f));

    if (((LinearProgressIndicatorSpec) spec).drawHorizontallyInverse) {
      canvas.scale(-1, 1);
    }

    // Anything drawn outside the centered track rectangle, such as cap overhang, is cut off.
    canvas.clipRect(
        /* left= */ -trackWidth / 2,
        /* top= */ -trackHeight / 2,
        /* right= */ trackWidth / 2,
        /* bottom= */ trackHeight / 2);

    // trackThickness is an int, so halving it truncates: a thickness of 5 counts as round with a
    // corner radius of 2.
    roundCaps = ((LinearProgressIndicatorSpec) spec).trackThickness / 2 == ((LinearProgressIndicatorSpec) spec).trackCornerRadius;
    // Both values shrink with fraction during show and hide: with a thickness of 8, a radius of 8
    // and a fraction of 0.5, strokeWidth is 4 and cornerRadius is min(4, 8) * 0.5 = 2.
    strokeWidth = ((LinearProgressIndicatorSpec) spec).trackThickness * fraction;
    cornerRadius = Math.min(((LinearProgressIndicatorSpec) spec).trackThickness / 2, ((LinearProgressIndicatorSpec) spec).trackCornerRadius) * fraction;

    if (showEndCap || showStartCap) {
      if ((showEndCap && ((LinearProgressIndicatorSpec) spec).showAnimationBehavior == 2)
          || (showStartCap && ((LinearProgressIndicatorSpec) spec).hideAnimationBehavior == 1)) {
        canvas.scale(1, -1);
      }
      if (showEndCap || (showStartCap && ((LinearProgressIndicatorSpec) spec).hideAnimationBehavior != 3)) {
        // Pushes the thinner stroke against one track edge: with a thickness of 8 and a fraction
        // of 0.5, it shifts by 2, so a 4-pixel stroke spans 0 to 4. The earlier vertical flip
        // decides which edge.
        float segmentYTranslate = ((LinearProgressIndicatorSpec) spec).trackThickness * (1 - fraction) / 2F;
        canvas.translate(0, segmentYTranslate);
      }
    }

    if (showStartCap && ((LinearProgressIndicatorSpec) spec).hideAnimationBehavior == 3) {
      // With hide behavior 3 the thickness stays, and drawProgressSegment squeezes positions
      // toward the end through showFraction instead.
      showFraction = fraction;
    } else {
      showFraction = 1f;
    }
  }

  @Override
  public void drawTrack(
      Canvas canvas, Paint paint, int trackColor, int trackAlpha) {
    int scaledTrackColor = ColorAlphaUtils.withAlphaScaled(trackColor, trackAlpha);
    // Draws only the stop indicator at the right end. It is skipped when the size is not positive
    // or the alpha-scaled color int is 0.
    if (((LinearProgressIndicatorSpec) spec).trackStopIndicatorSize <= 0 || scaledTrackColor == 0) {
      return;
    }

    paint.setStyle(Style.FILL);
    paint.setColor(scaledTrackColor);
    // With a trackWidth of 300 and a strokeWidth of 8, the center is at x = 146.
    PointF capCenterPoint = new PointF(trackWidth / 2 - strokeWidth / 2, 0);
    drawCap(canvas, paint, capCenterPoint, ((LinearProgressIndicatorSpec) spec).trackStopIndicatorSize, ((LinearProgressIndicatorSpec) spec).trackStopIndicatorSize);
  }

  @Override
  public void drawSegment(
      Canvas canvas,
      Paint paint,
      SegmentState segmentState,
      int alpha) {
    int expectedColor = ColorAlphaUtils.withAlphaScaled(segmentState.color, alpha);
    drawProgressSegment(
        canvas,
        paint,
        segmentState.startFraction,
        segmentState.endFraction,
        expectedColor,
        segmentState.gapSize,
        segmentState.gapSize);
  }

  @Override
  public void drawSegmentFraction(
      Canvas canvas,
      Paint paint,
      float from,
      float to,
      int color,
      int alpha,
      int inset) {
    // Converts the color with alpha.
    int expectedColor = ColorAlphaUtils.withAlphaScaled(color, alpha);
    drawProgressSegment(canvas, paint, from, to, expectedColor, inset, inset);
  }

  public final void drawProgressSegment(
      Canvas canvas,
      Paint paint,
      float from,
      float to,
      int color,
      int gapSize,
      int drawnGapSize) {
    // After clamping, positions are interpolated between 1 - showFraction and 1, which crowds
    // segments toward the end while the bar hides.
    from = ClampUtils.clamp(from, 0, 1);
    to = ClampUtils.clamp(to, 0, 1);

    from = LerpUtils.lerp(1 - showFraction, 1, from);
    to = LerpUtils.lerp(1 - showFraction, 1, to);

    // Gaps taper near the ends: with a gap of 10, from = 0.005 gives a gap of 5 and from = 0 gives
    // none; a to of 0.995 likewise trims only 5.
    float fromStartFraction = ClampUtils.clamp(from, 0, 0.01f);
    int expectedGap = (int) (gapSize * fromStartFraction / 0.01f);
    float toEndFraction = 1 - ClampUtils.clamp(to, 0.99f, 1);
    int expectedEndGap = (int) (drawnGapSize * toEndFraction / 0.01f);

    // Pixel positions are truncated to int: with a width of 300, from 0.2, to 0.5 and a full gap
    // of 10, start is 70 and end is 140.
    int start = (int) (trackWidth * from + expectedGap);
    int end = (int) (trackWidth * to - expectedEndGap);
    // The start point of the path, make it center point relative to the canvas.
    float centerX = -trackWidth / 2;
    // Nothing is drawn when the gaps swallow the whole segment.
    if (start <= end) {
      // Ends are pulled in by cornerRadius because the caps extend the line back out.
      float startX = start + cornerRadius;
      float endX = end - cornerRadius;

      float drawLength = cornerRadius * 2;
      paint.setColor(color);
      paint.setAntiAlias(true);
      paint.setStrokeWidth(strokeWidth);

      // Draws the overlap of two 2r-wide rounded rects centered at startX and endX: with r = 4,
      // start 100 and end 104, the overlap is 4 pixels wide.
      if (startX >= endX) {
        // Draw the segment with size smaller than 2x corner radius.
        PointF barStartPoint = new PointF(startX + centerX, 0);
        PointF barEndPoint = new PointF(endX + centerX, 0);
        drawRoundedRect(canvas, paint, barStartPoint, barEndPoint, drawLength, strokeWidth);
        return;
      }

      paint.setStyle(Style.STROKE);
      // When roundCaps holds, cornerRadius is about strokeWidth / 2, so the round cap covers the
      // inset.
      paint.setStrokeCap(roundCaps ? Cap.ROUND : Cap.BUTT);
      canvas.drawLine(/* startX= */ startX + centerX,
          /* startY= */ 0,
          /* stopX= */ endX + centerX,
          /* stopY= */ 0,
          paint);

      // Draw caps if the line caps are flat and corner radius > 0.
      if (!roundCaps && cornerRadius > 0) {
        PointF capCenter;
        paint.setStyle(Style.FILL);
        // Each cap is a 2r-wide rounded rect centered on a line end, so half of it covers the
        // stroke's flat end.
        if (startX > 0) {
          capCenter = new PointF(startX + centerX, 0);
          drawCap(canvas, paint, capCenter, drawLength, strokeWidth);
        }
        if (endX < trackWidth) {
          capCenter = new PointF(endX + centerX, 0);
          drawCap(canvas, paint, capCenter, drawLength, strokeWidth);
        }
      }
    }
  }

  @Override
  public int getIndicatorSize() {
    return ((LinearProgressIndicatorSpec) spec).trackThickness;
  }

  @Override
  public int getOpacity() {
    return -1;
  }

  public final void drawCap(Canvas canvas, Paint paint, PointF capCenter, float width, float height) {
    drawRoundedRect(canvas, paint, capCenter, null, width, height);
  }

  public final void drawRoundedRect(
      Canvas canvas, Paint paint, PointF standardRectCenter, PointF rotateCenter, float width, float height) {
    // Height is capped at strokeWidth, and the radius scales with it: with a strokeWidth of 8, a
    // cornerRadius of 4 and a size of 6, the radius is 3, also capped at width / 2.
    height = Math.min(height, strokeWidth);
    float radius = cornerRadius * height / strokeWidth;
    radius = Math.min(width / 2, radius);

    RectF bar = new RectF(-width / 2, -height / 2, width / 2, height / 2);
    paint.setStyle(Style.FILL);

    // save and restore keep the clip and translations from leaking into later draws.
    canvas.save();
    if (rotateCenter != null) {
      canvas.translate(rotateCenter.x, rotateCenter.y);
      Path clipPath = new Path();
      clipPath.addRoundRect(bar, radius, radius, Direction.CCW);
      canvas.clipPath(clipPath);
      // The clip is placed at rotateCenter and then undone, so the bar draws at standardRectCenter
      // in the unshifted coordinates.
      canvas.translate(-rotateCenter.x, -rotateCenter.y);
    }
    canvas.translate(standardRectCenter.x, standardRectCenter.y);
    canvas.drawRoundRect(bar, radius, radius, paint);
    canvas.restore();
  }
}
