/*
 * Converts sizes linearly by a fixed font scale: it multiplies to scale and divides to unscale.
 * With fontScale 1.5, toScaled(12) gives 18 and toUnscaled(18) gives 12. Equality and hashing
 * depend on the scale alone.
 */
package unnamed;

public final class LinearFontScaleConverter implements ScaleConverter {
    public final float fontScale;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinearFontScaleConverter)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode.
        return Float.compare(this.fontScale, ((LinearFontScaleConverter) other).fontScale) == 0;
    }

    public LinearFontScaleConverter(float fontScale) {
        this.fontScale = fontScale;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.fontScale);
    }

    @Override
    public String toString() {
        return "LinearFontScaleConverter(fontScale=" + this.fontScale + ')';
    }

    @Override
    public float toUnscaled(float pixels) {
        return pixels / this.fontScale;
    }

    @Override
    public float toScaled(float pixels) {
        return pixels * this.fontScale;
    }
}
