/*
 * Builds a SpriteGroup that places another factory's node together with a bigcirc sprite.
 */
package unnamed;

public class BigCircleWrapper extends SpriteFactory {
   public SpriteFactory inner;

   public BigCircleWrapper(SpriteFactory inner) {
      this.inner = inner;
   }

   @Override
   public BaseDrawable createNode(Context2 context) {
      // The circle is offset by -0.07 times the dp-scaled unit.
      BaseDrawable circle = SpriteLoader.load("bigcirc").createNode(context);
      circle.setOffsetX(Dimens.dp(1, context) * -0.07F);
      BaseDrawable content = this.inner.createNode(context);
      SpriteGroup group = new SpriteGroup(content, circle.getWidth(), 2);
      // The stub, built from the negated group width, goes in before the circle.
      group.add(new LayoutHelperStub(-group.getWidth(), 0.0F, 0.0F, 0.0F));
      group.add(circle);
      return group;
   }
}
