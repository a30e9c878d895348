/*
 * Draws a checkbox as a rounded square, outlined when unchecked and filled with a stroked check
 * mark on top when checked. onStateChange reads the platform checked state into the checked flag
 * and asks for a redraw. onBoundsChange derives the box, the stroke width and the check path from
 * the smaller side of the bounds, and draw centres that cached geometry inside the bounds. The box
 * and path stay empty until bounds have been set, so nothing visible is drawn before the first
 * onBoundsChange.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CheckBoxDrawable extends Drawable {

  /**
   * A point stored as fractions of a square's side. moveTo and lineTo multiply both fractions by
   * the same width, so the path keeps its proportions at any size.
   */
  public static class PathPoint {
    public final float fractionX;
    public final float fractionY;

    public PathPoint(float fractionX, float fractionY) {
      this.fractionX = fractionX;
      this.fractionY = fractionY;
    }

    public void moveTo(Path path, float width) {
      path.moveTo(fractionX * width, width * fractionY);
    }

    public void lineTo(Path path, float width) {
      path.lineTo(fractionX * width, width * fractionY);
    }
  }

  /**
   * The three check-mark points as fractions of the content side; with a content side of 72 they
   * land at (11, 33), (28, 50) and (61, 19).
   */
  public static final PathPoint checkStartPoint = new PathPoint(0.15277778f, 0.45833334f);
  public static final PathPoint checkMiddlePoint = new PathPoint(0.3888889f, 0.6944444f);
  public static final PathPoint checkEndPoint = new PathPoint(0.8472222f, 0.2638889f);

  public final int checkedColor;
  public final int uncheckedColor;
  public final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF boxRect = new RectF();

  public final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Path checkPath = new Path();

  public boolean checked;

  public CheckBoxDrawable(int checkedColor, int uncheckedColor, int checkMarkColor) {
    this.checkedColor = checkedColor;
    this.uncheckedColor = uncheckedColor;
    checkPaint.setColor(checkMarkColor);
    checkPaint.setStyle(Paint.Style.STROKE);
  }

  @Override public boolean isStateful() {
    return true;
  }

  /**
   * Any occurrence of state_checked makes the box checked, and a null or empty state array means
   * unchecked. Returns true only when the flag flips, which is also the only case that requests a
   * redraw.
   */
  @Override public boolean onStateChange(int[] state) {
    boolean checked = false;

    if (state != null) {
      for (int s : state) {
        if (android.R.attr.state_checked == s) {
          checked = true;
          break;
        }
      }
    }

    final boolean changed = checked != this.checked;

    if (changed) {
      invalidateSelf();
      //noinspection AssignmentToField
      this.checked = checked;
    }

    return changed;
  }

  @Override public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Example: bounds of 96 x 80 give size 80, stroke 10 and a 70 x 70 box. Half the stroke
    // overhangs the box edges, and draw's centring offsets of (13, 5) place the stroked square
    // exactly at 0..80 vertically.
    float size = Math.min(bounds.width(), bounds.height());
    float strokeWidth = size / 8;
    float contentSize = size - strokeWidth;
    boxRect.set(0, 0, contentSize, contentSize);
    boxPaint.setStrokeWidth(strokeWidth);
    checkPaint.setStrokeWidth(strokeWidth);

    //update check path
    checkPath.reset();
    // The path is rebuilt from scratch on every bounds change and is scaled to the content side,
    // not the full size.
    checkStartPoint.moveTo(checkPath, contentSize);
    checkMiddlePoint.lineTo(checkPath, contentSize);
    checkEndPoint.lineTo(checkPath, contentSize);
  }

  @Override public void draw(Canvas canvas) {
    final Paint.Style style;
    final int color;
    if (checked) {
      style = Paint.Style.FILL_AND_STROKE;
      color = checkedColor;
    } else {
      style = Paint.Style.STROKE;
      color = uncheckedColor;
    }
    // boxPaint serves both states, so its style and colour are set again on every draw.
    boxPaint.setStyle(style);
    boxPaint.setColor(color);

    Rect b = getBounds();
    float dx = (b.width() - boxRect.width()) / 2;
    float dy = (b.height() - boxRect.height()) / 2;

    // The corner radius is one eighth of the box side, so it scales with the drawable.
    float cornerSize = boxRect.width() / 8;

    // Restoring to the saved count in finally keeps the translation out of the caller's canvas
    // even if drawing throws.
    int save = canvas.save();
    try {
      canvas.translate(dx, dy);

      canvas.drawRoundRect(boxRect, cornerSize, cornerSize, boxPaint);
      if (checked) {
        canvas.drawPath(checkPath, checkPaint);
      }
    } finally {
      canvas.restoreToCount(save);
    }
  }

  /**
   * Alpha and the colour filter reach only boxPaint; the check mark keeps its own colour and
   * opacity.
   */
  @Override public void setAlpha(int alpha) {
    boxPaint.setAlpha(alpha);
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    boxPaint.setColorFilter(colorFilter);
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
