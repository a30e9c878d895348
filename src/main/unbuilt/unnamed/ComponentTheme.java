/*
 * Holder of five animation values: two integer keyframe animations, two float animations and one
 * transform value, under palette, shape and typography names.
 */
package unnamed;

public class ComponentTheme {
    public final IntegerKeyframeAnimation primaryPalette;
    public final IntegerKeyframeAnimation secondaryPalette;
    public final FloatAnimation primaryShape;
    public final FloatAnimation secondaryShape;
    public final AnimatableTransformValue typography;

    /**
     * Stores each argument reference as given, with no null checks; every field is final, so the
     * set never changes after construction.
     */
    public ComponentTheme(IntegerKeyframeAnimation primaryPalette, IntegerKeyframeAnimation secondaryPalette, FloatAnimation primaryShape, FloatAnimation secondaryShape, AnimatableTransformValue typography) {
        this.primaryPalette = primaryPalette;
        this.secondaryPalette = secondaryPalette;
        this.primaryShape = primaryShape;
        this.secondaryShape = secondaryShape;
        this.typography = typography;
    }
}
