/*
 * Builds a SpriteGroup timed by timeSpec and adds one LayoutSegment that starts at a value
 * measured from the context's reference, with dampedSpec's resolved value as its second argument.
 */
package unnamed;

public class SpringAnimator extends SpriteFactory {
    public static Dimension dampedSpec = new Dimension(0, 0.7f, 0.0f, 0.0f);
    public static Dimension timeSpec = new Dimension(0, 0.06f, 0.0f, 0.0f);

    @Override
    public BaseDrawable createAnimation(Context2 context2) {
        float fn = context2.getResolver().measure(context2.getReference());
        SpriteGroup spriteGroup = new SpriteGroup(timeSpec.resolve(context2));
        spriteGroup.addSegment(new LayoutSegment(fn, dampedSpec.resolve(context2).getValue(), 0.0f));
        return spriteGroup;
    }
}
