/*
 * Wraps another sprite factory and reports a padding that starts as all zeros and can be
 * reassigned.
 */
package unnamed;

public class PaddedNode extends SpriteFactory {
   public SpriteFactory delegate;
   public BaseDrawable padding = new LayoutHelperStub(0.0f, 0.0f, 0.0f, 0.0f);

   public PaddedNode(SpriteFactory delegate) {
      this.delegate = delegate;
   }

   @Override
   public BaseDrawable getPadding(LayoutContext context) {
      return padding;
   }
}
