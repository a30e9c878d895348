package unnamed;

import android.graphics.Paint;
import android.text.Layout;

/**
 * Computes offsets for ellipsized lines that extend past the layout bounds.
 */
public final class TextLayoutOffsets {

  /**
   * For an ellipsized left-to-right line that starts left of the layout, returns the x offset
   * to apply to the ellipsis.
   */
  public static final float getEllipsisLeftOffset(Layout layout, int i, Paint paint) {
    float lineLeft = layout.getLineLeft(i);
    if (!LayoutUtils.isEllipsized(layout, i) || layout.getParagraphDirection(i) != 1 || !(lineLeft < 0)) {
      return 0;
    }

    float horizontal = layout.getPrimaryHorizontal(layout.getLineStart(i) + layout
        .getEllipsisStart(i)) - lineLeft;
    horizontal = paint.measureText("") + horizontal;

    float f;
    Layout.Alignment alignment = layout.getParagraphAlignment(i);
    if (alignment == Layout.Alignment.ALIGN_CENTER) {
      f = Math.abs(lineLeft);
      return f + (layout.getWidth() - horizontal) / 2;
    } else {
      return Math.abs(lineLeft) + (layout.getWidth() - horizontal);
    }
  }

  /**
   * See {@link #getEllipsisLeftOffset(Layout, int, Paint)} for details; bit 2 of
   * {@code defaultsMask} selects the layout's own paint.
   */
  public static float getEllipsisLeftOffsetWithDefaults(Layout layout, int i, Paint paint, int defaultsMask, Object marker) {
    if ((defaultsMask & 2) != 0) {
      paint = layout.getPaint();
    }
    return getEllipsisLeftOffset(layout, i, paint);
  }

  /**
   * For an ellipsized right-to-left line that ends right of the layout, returns the x offset
   * to apply to the ellipsis.
   */
  public static final float getEllipsisRightOffset(Layout layout, int i, Paint paint) {
    float lineRight;
    float width;

    if (!LayoutUtils.isEllipsized(layout, i) ||
        layout.getParagraphDirection(i) != Layout.DIR_RIGHT_TO_LEFT || !(layout.getWidth() < layout.getLineRight(i))) {
      return 0.0f;
    }

    float horizontal = layout.getPrimaryHorizontal(layout.getLineStart(i) + layout.getEllipsisStart(i));
    float lineRight2 = layout.getLineRight(i);
    float measureText = paint.measureText("");

    Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(i);
    if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
      lineRight = layout.getWidth() - layout.getLineRight(i);
      width = (layout.getWidth() - ((lineRight2 - horizontal) + measureText)) / 2;
    } else {
      lineRight = layout.getWidth() - layout.getLineRight(i);
      width = layout.getWidth() - ((lineRight2 - horizontal) + measureText);
    }
    return lineRight - width;
  }

  /**
   * See {@link #getEllipsisRightOffset(Layout, int, Paint)} for details; bit 2 of
   * {@code defaultsMask} selects the layout's own paint.
   */
  public static float getEllipsisRightOffsetWithDefaults(Layout layout, int i, Paint paint, int defaultsMask, Object marker) {
    if ((defaultsMask & 2) != 0) {
      paint = layout.getPaint();
    }
    return getEllipsisRightOffset(layout, i, paint);
  }

}
