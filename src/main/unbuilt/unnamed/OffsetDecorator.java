/*
 * Wraps another SpriteFactory, shifting each drawable it creates vertically and returning it
 * inside a SpriteGroup.
 */
package unnamed;

/**
 * Offsets the sprite to center it
 */
public class OffsetDecorator extends SpriteFactory {

    public final SpriteFactory delegate;

    public OffsetDecorator(SpriteFactory delegate) {
        this.delegate = delegate;

    }

    @Override
    public BaseDrawable create(Context2 context) {
        BaseDrawable drawable = delegate.create(context);

        // Centres on the midpoint of top and bottom, then lifts by the spacing in pixels; for top
        // -10, bottom 30 and 4px spacing, the offset is -(20 / 2) - 4 = -14.
        drawable.setOffsetY(-((drawable.getTop() + drawable.getBottom()) / 2.0F) -
                context.getDensity().toPx(context.getSpacing()));

        return new SpriteGroup(drawable);
    }
}
