package unnamed;

/** Draws the wrapped content shifted right, with a rounded border around it. */
public class ShadowBorderWrapper extends Path2 {

  public ShadowBorderWrapper(Path2 path2D) {
    super(path2D.placeable, path2D.borderWidth, path2D.offsetX);
  }

  @Override
  public void draw(DrawScope scope, float x, float y) {

    placeable.draw(scope, offsetX + x + borderWidth, y);
    
    DrawState state = scope.getState(); {
      scope.setState(new StrokeStyle(borderWidth, 0, 0));
      float borderWidth1 = borderWidth / 2;
      float max = Math.min(width - borderWidth, height + offsetY - borderWidth) * 0.5f;
      scope.drawRoundRect(new RoundRect(
          x + borderWidth1,
          (y - height + borderWidth1),
          width - borderWidth, 
          height + offsetY - borderWidth,
          max, max));
    }
    scope.setState(state);
    
  }

  /** The intrinsic height of the wrapped content. */
  @Override
  public int getIntrinsicHeight() {
    return placeable.getIntrinsicHeight();
  }
  
}
