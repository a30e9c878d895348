/*
 * Wraps the path made by the base effect in an ArrowEdgeTreatment whose size is four times the
 * unit measured from the context.
 */
package unnamed;

public class ScaledModifier extends BaseEffect {
    public ScaledModifier(SpriteFactory pathProvider) {
        super(pathProvider);
    }

    @Override
    public BaseDrawable createPath(Context2 context) {
        return new ArrowEdgeTreatment((PathShape) super.createPath(context), context.getMeasurer().measure(context.getMeasureUnit()) * 4.0f);
    }
}
