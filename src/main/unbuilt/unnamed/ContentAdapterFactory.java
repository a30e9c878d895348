/*
 * Makes drawables by letting the parent factory create one, casting it to SpriteDrawable and
 * wrapping it in ContentAdapter.
 */
package unnamed;

public class ContentAdapterFactory extends SpriteDrawableFactory {
    public ContentAdapterFactory(SpriteFactory spriteFactory) {
        super(spriteFactory);
    }

    @Override // unnamed.SpriteDrawableFactory
    public BaseDrawable create(Context2 context) {
        return new ContentAdapter((SpriteDrawable) super.create(context));
    }
}
