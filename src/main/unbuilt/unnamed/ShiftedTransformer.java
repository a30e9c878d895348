/*
 * Wraps a delegate's drawable in a group with two extra entries. The first is a stub whose first
 * value is minus the content width. The second is a gap segment built from the font's em height
 * and target depth at the context's style index.
 */
package unnamed;

public class ShiftedTransformer extends SpriteFactory {

    public SpriteFactory delegate;

    public ShiftedTransformer(SpriteFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public BaseDrawable transform(Context2 context) {
        FontEngine layoutEngine = context.getFontEngine();
        int tunedSize = context.getStyleIndex();
        float emHeight = layoutEngine.getEmHeight(tunedSize);
        float targetDepth = layoutEngine.getTargetDepth(tunedSize);
        BaseDrawable content = delegate.transform(context);

        // The third value is targetDepth - emHeight; for example, emHeight 10 and targetDepth 3
        // give -7.
        LayoutSegment gap = new LayoutSegment(
                targetDepth,
                content.getWidth(),
                -emHeight + targetDepth,
                false
        );

        SpriteGroup group = new SpriteGroup();
        group.add(content);
        group.add(new LayoutHelperStub(
                -content.getWidth(),
                0.0f,
                0.0f,
                0.0f
        ));
        group.add(gap);
        return group;
    }
}
