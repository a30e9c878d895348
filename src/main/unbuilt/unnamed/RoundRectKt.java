/*
 * Builds and inspects RoundRect values whose corner radii are packed longs. The helpers give all
 * four corners one radius, copy bounds from a LayoutCoordinatesResult, convert back to plain
 * bounds, and test whether the corners are uniform.
 */
package unnamed;

public final class RoundRectKt {
  public static final RoundRect roundRectWithRadius(float left, float top, float right, float bottom, float radiusX, float radiusY) {
    // x radius in the high 32 bits, y radius in the low 32 bits
    long cornerRadius = RadiusPacking.packRadius((long) Float.floatToRawIntBits(radiusX) << 32 | Float.floatToRawIntBits(radiusY) & 0xFFFFFFFFL);
    return new RoundRect(left, top, right, bottom, cornerRadius, cornerRadius, cornerRadius, cornerRadius, null);
  }

  public static final RoundRect roundRectFromRect(LayoutCoordinatesResult rect, long topStart, long topEnd, long bottomEnd, long bottomStart) {
    return new RoundRect(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(), topStart, topEnd, bottomEnd, bottomStart, null);
  }

  public static final RoundRect roundRectWithPackedRadius(float left, float top, float right, float bottom, long corners) {
    // Reinterprets the high 32 bits of corners as the x radius and the low 32 bits as the y
    // radius, then reuses roundRectWithRadius.
    return roundRectWithRadius(left, top, right, bottom, Float.intBitsToFloat((int) (corners >> 32)), Float.intBitsToFloat((int) (corners & 0xFFFFFFFFL)));
  }

  public static final LayoutCoordinatesResult toRect(RoundRect roundRect) {
    return new LayoutCoordinatesResult(roundRect.getLeft(), roundRect.getTop(), roundRect.getRight(), roundRect.getBottom());
  }

  public static final boolean hasUniformCornerRadii(RoundRect roundRect) {
    long radius = roundRect.getTopLeftCornerRadius();
    long xScale = radius >>> 32;
    long yScale = radius & 0xFFFFFFFFL;

    // True only when the top-left radius has identical x and y bits and the other three corners
    // equal it bit for bit.
    return (xScale == yScale) && (roundRect.getTopLeftCornerRadius() == roundRect.getTopRightCornerRadius())
        && (roundRect.getTopLeftCornerRadius() == roundRect.getBottomRightCornerRadius())
        && (roundRect.getTopLeftCornerRadius() == roundRect.getBottomLeftCornerRadius());
  }
}
