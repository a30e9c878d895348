/*
 * Decorates a BorderedShape by drawing its content, stroking a border around it and filling two
 * thin bands along the bottom and right edges. The shape's width and depth grow by arrowWidth to
 * make room for the bands. getEdgePath saves the caller's stroke first and restores it last.
 */
package unnamed;

public class ArrowEdgeTreatment extends BorderedShape {
  public float arrowWidth;

  /**
   * Copies content, border width and padding from the wrapped shape; width and depth then grow by
   * arrowWidth, which getEdgePath subtracts again to size the border box.
   */
  public ArrowEdgeTreatment(BorderedShape edgeTreatment, float arrowWidth) {
    super(edgeTreatment.content, edgeTreatment.borderWidth, edgeTreatment.padding);
    this.arrowWidth = arrowWidth;
    this.depth += this.arrowWidth;
    this.width += this.arrowWidth;
  }

  @Override
  public void getEdgePath(DrawTarget target, float x, float y) {
    float measuredWidth = this.borderWidth / 2.0f;
    this.content.getEdgePath(target, this.padding + x + this.borderWidth, y);
    StrokeStyle savedStroke = target.getStroke();
    target.setStroke(new SolidStroke(this.borderWidth, 0, 0));
    // The border box is inset by half the border width; for example, width 20, arrowWidth 3 and
    // borderWidth 2 give a stroked width of 20 - 3 - 2 = 15, starting at x + 1.
    target.draw(new Geometry.RectShape(
        measuredWidth + x,
        (measuredWidth + y) - this.height,
        (this.width - this.arrowWidth) - this.borderWidth,
        ((this.height + this.depth) - this.arrowWidth) - this.borderWidth));
    // Stroke one device pixel wide for the offset bands along the bottom and right edges
    float abs = (float) Math.abs(1.0d / target.getTransform().getScaleX());
    // With a transform x-scale of 2, abs is 0.5 units.
    target.setStroke(new SolidStroke(abs, 0, 0));
    target.fill(new Geometry.RectShape(
        (this.arrowWidth + x) - abs,
        ((y + this.depth) - this.arrowWidth) - abs,
        this.width - this.arrowWidth,
        this.arrowWidth));
    target.fill(new Geometry.RectShape(
        ((x + this.width) - this.arrowWidth) - abs,
        ((measuredWidth + y) - this.height) + this.arrowWidth,
        this.arrowWidth,
        ((this.depth + this.height) - (this.arrowWidth * 2.0f)) - measuredWidth));
    target.setStroke(savedStroke);
  }

  @Override
  public int getEdgeTreatmentType() {
    return this.content.getEdgeTreatmentType();
  }
}
