/*
 * Wraps a BaseDrawable and draws it rotated by a fixed angle about an anchor point, recomputing
 * width, top and bottom as the extent of the rotated box. The constructor rotates the four corners
 * of the source's box, where x runs from 0 to width and y from -top to bottom, and keeps their
 * extremes. draw then rotates the drawing scope about an offset derived from those extremes and
 * draws the source inside it. The anchor can be given directly, as a pair, or as a gravity code
 * from parseGravity passed through computeGravityOffset.
 */
package unnamed;

/**
 * Wraps a Drawable in a rotation.
 */
public class RotatedShape extends BaseDrawable {
  public double angleRadians;
  public float minX, minY, maxX, maxY, translateX, translateY;
  public BaseDrawable source;

  /** Drawable is rotated about origin {@code anchorX, anchorY} by {@code angleDegrees}.
   *
   * @param source Drawable that you want to rotate
   * @param angleDegrees angle to rotate the Drawable (specifically, its enclosing rectangle) in degrees
   * @param anchorX the X coordinate of the point about which the Drawable should be rotated
   * @param anchorY the Y coordinate of the point about which the Drawable should be rotated
   */
  public RotatedShape(BaseDrawable source, double angleDegrees, float anchorX, float anchorY) {
    this.source = source;
    // Converts degrees to radians; 90 becomes pi/2.
    angleRadians = Math.PI * angleDegrees / 180.0;
    bottom = source.bottom;
    top = source.top;
    width = source.width;

    double sin = Math.sin(angleRadians);
    double cos = Math.cos(angleRadians);
    // The anchor minus the rotated anchor: the shift that turns a rotation about the origin into a
    // rotation about the anchor.
    translateX = (float) (anchorX * (1.0 - cos) + anchorY * sin);
    translateY = (float) (anchorY * (1.0 - cos) - anchorX * sin);

    // Each candidate is one rotated corner. Example: angle 90, anchor (0, 0), width 10, top 4 and
    // bottom 2 give x from -2 to 4 and y from 0 to 10, so width becomes 6, bottom 10 and top 0.
    maxX = (float) Math.max(-bottom * sin, Math.max(top * sin, Math.max(width * cos + top * sin, width * cos - bottom * sin)))
            + translateX;
    minX = (float) Math.min(-bottom * sin, Math.min(top * sin, Math.min(width * cos + top * sin, width * cos - bottom * sin)))
            + translateX;
    maxY = (float) Math.max(bottom * cos, Math.max(-top * cos, Math.max(width * sin - top * cos, width * sin + bottom * cos)));
    minY = (float) Math.min(bottom * cos, Math.min(-top * cos, Math.min(width * sin - top * cos, width * sin + bottom * cos)));

    // These assignments overwrite the source values that the corner formulas above read, so they
    // must stay after those formulas.
    width = maxX - minX;
    bottom = maxY + translateY;
    top = -minY - translateY;
  }

  public RotatedShape(BaseDrawable source, double angleDegrees, OffsetPair pair) {
    this(source, angleDegrees, pair.x, pair.y);
  }

  // gravity codes are the ones returned by parseGravity
  public static OffsetPair computeGravityOffset(BaseDrawable source, int gravity) {
    // Any code outside 0 to 11 keeps this default, which equals case 0.
    OffsetPair offset = new OffsetPair(0f, -source.top);
    // Horizontally, 0, width/2 and width match the l, c and r letters. Vertically, -top, bottom, 0
    // and (bottom - top)/2 match the b, t, B and c letters of parseGravity.
    switch (gravity) {
      case 0: offset.x = 0; offset.y = -source.top; break;
      case 1: offset.x = source.width / 2f; offset.y = -source.top; break;
      case 2: offset.x = source.width; offset.y = -source.top; break;
      case 3: offset.x = 0; offset.y = source.bottom; break;
      case 4: offset.x = source.width / 2f; offset.y = source.bottom; break;
      case 5: offset.x = source.width; offset.y = source.bottom; break;
      case 6: offset.x = 0; offset.y = 0; break;
      case 7: offset.x = source.width; offset.y = 0; break;
      case 8: offset.x = source.width / 2f; offset.y = 0; break;
      case 9: offset.x = 0; offset.y = (source.bottom - source.top) / 2f; break;
      case 10: offset.x = source.width / 2f; offset.y = (source.bottom - source.top) / 2f; break;
      case 11: offset.x = source.width; offset.y = (source.bottom - source.top) / 2f; break;
    }
    return offset;
  }

  /**
   * Letter order does not matter, and a single letter gets a c appended, so "l" becomes "lc" and
   * gives 9. Null, empty and unrecognised strings give 6.
   */
  public static int parseGravity(String gravityString) {
    if (gravityString == null || gravityString.length() == 0) {
      return 6;
    }
    if (gravityString.length() == 1) {
      gravityString += "c";
    }
    if (gravityString.equals("bl") || gravityString.equals("lb")) {
      return 0;
    } else if (gravityString.equals("bc") || gravityString.equals("cb")) {
      return 1;
    } else if (gravityString.equals("br") || gravityString.equals("rb")) {
      return 2;
    } else if (gravityString.equals("cl") || gravityString.equals("lc")) {
      return 9;
    } else if (gravityString.equals("cc")) {
      return 10;
    } else if (gravityString.equals("cr") || gravityString.equals("rc")) {
      return 11;
    } else if (gravityString.equals("tl") || gravityString.equals("lt")) {
      return 3;
    } else if (gravityString.equals("tc") || gravityString.equals("ct")) {
      return 4;
    } else if (gravityString.equals("tr") || gravityString.equals("rt")) {
      return 5;
    } else if (gravityString.equals("Bl") || gravityString.equals("lB")) {
      return 6;
    } else if (gravityString.equals("Bc") || gravityString.equals("cB")) {
      return 8;
    } else if (gravityString.equals("Br") || gravityString.equals("rB")) {
      return 7;
    }
    return 6;
  }

  public RotatedShape(BaseDrawable source, double angleDegrees, int gravity) {
    this(source, angleDegrees, computeGravityOffset(source, gravity));
  }

  @Override
  public void draw(DrawScope drawScope, float offsetX, float offsetY) {
    drawBounds(drawScope, offsetX, offsetY);
    source.drawContent(drawScope, offsetX, offsetY, true);
    // The origin is shifted by -translateY and by translateX - minX, which is minus the unshifted
    // minimum x, so the left edge of the rotated box lands at offsetX.
    float newOffsetY = offsetY - translateY;
    float newOffsetX = offsetX + (translateX - minX);
    // The source is drawn between a rotation by -angleRadians and a rotation by +angleRadians
    // about the same point; its content is also drawn once at the unrotated offset beforehand.
    drawScope.rotate(-angleRadians, newOffsetX, newOffsetY);
    source.draw(drawScope, newOffsetX, newOffsetY);
    source.drawContent(drawScope, newOffsetX, newOffsetY, true);
    drawScope.rotate(angleRadians, newOffsetX, newOffsetY);
  }

  @Override
  public int getSides() {
    return source.getSides();
  }

}
