/*
 * Blends two shadows by interpolating color, offset and blur radius separately with the same
 * fraction f.
 */
package unnamed;

public final class StyleInterpolator {
    public static final ShadowSpec lerp(ShadowSpec a, ShadowSpec b, float f) {
        return new ShadowSpec(ColorFactory.lerp(a.getColor(), b.getColor(), f), OffsetInterpolation.lerp(a.getOffset(), b.getOffset(), f), FloatInterpolation.lerp(a.getBlurRadius(), b.getBlurRadius(), f), null);
    }
}
