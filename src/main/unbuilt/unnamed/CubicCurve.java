/*
 * Describes a curve by a duration and two control points, and the curve cannot change once built.
 * Builder starts from duration 1 with points (0,0) and (1,1), the same values DEFAULT sets
 * explicitly. Each setter replaces one value and returns the builder for chaining, and build
 * copies the current values into a new CubicCurve. No value is range-checked, so negative
 * durations or points outside 0..1 pass through.
 */
package unnamed;

public class CubicCurve {

    /**
     * Duration 1 with control points (0, 0) and (1, 1).
     */
    public final static CubicCurve DEFAULT = new CubicCurve.Builder()
            .setDuration(1.0f)
            .setStartControl(0.0f, 0.0f)
            .setEndControl(1.0f, 1.0f)
            .build();

    /**
     * The duration of the curve.
     */
    public final float duration;

    /**
     * The first control point.
     */
    public final ValuePair<Float, Float> startControl;

    /**
     * The second control point.
     */
    public final ValuePair<Float, Float> endControl;

    /**
     * Stores the given pairs as they are. The fields are final references, so a curve cannot be
     * pointed at other pairs after construction.
     */
    public CubicCurve(float duration, ValuePair<Float, Float> startControl, ValuePair<Float, Float> endControl) {
        this.duration = duration;
        this.startControl = startControl;
        this.endControl = endControl;
    }

    public float getDuration() {
        return duration;
    }

    public ValuePair<Float, Float> getStartControl() {
        return startControl;
    }

    public ValuePair<Float, Float> getEndControl() {
        return endControl;
    }

    /**
     * The builder's fields are public and mutable. Calling build again after more setters produces
     * a second curve and leaves the first unchanged.
     */
    public static final class Builder {
        public float duration;

        public ValuePair<Float, Float> startControl;
        public ValuePair<Float, Float> endControl;

        public Builder() {
            duration = 1;
            startControl = ValuePair.create(0f, 0f);
            endControl = ValuePair.create(1f, 1f);
        }

        public CubicCurve build() {
            return new CubicCurve(duration, startControl, endControl);
        }

        public Builder setDuration(float duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Creates a fresh pair instead of changing the old one, so curves already built from this
         * builder keep their earlier point.
         */
        public Builder setStartControl(float x, float y) {
            this.startControl = ValuePair.create(x, y);
            return this;
        }

        public Builder setEndControl(float x, float y) {
            this.endControl = ValuePair.create(x, y);
            return this;
        }
    }
}
