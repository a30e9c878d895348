/*
 * Time-window animation spec whose offset and duration come straight from min and max. Both
 * evaluate methods hand time, endpoints and initial velocity to a VectorizedAnimationSpec built
 * once around a FloatTween.
 */
package unnamed;

/**
 * Time-based animation spec that delegates evaluation of AnimationVector values
 * to a {@link VectorizedAnimationSpec}.
 */
public final class TimedInterpolator<V extends AnimationVector> implements TimeWindow<V> {

    public final int min;

    public final int max;

    public final Easing source;

    public final VectorizedAnimationSpec<V> interpolator;

    public TimedInterpolator(int min, int max, Easing source) {
        this.min = min;
        this.max = max;
        this.source = source;

        // The getters are called only after min and max are assigned, so the tween receives the
        // final offset and duration.
        interpolator = new VectorizedAnimationSpec<>(
                new FloatTween(getOffsetMs(), getDurationMs(), source)
        );
    }

    @Override
    public int getOffsetMs() {
        return min;
    }

    @Override
    public int getDurationMs() {
        // max is reported as the duration itself, not as an end point of the window.
        return max;
    }

    @Override
    public V evaluate(long time, V begin, V end, V initialVelocity) {
        return interpolator.interpolate(time, begin, end, initialVelocity);
    }

    @Override
    public V evaluateInverse(long time, V begin, V end, V initialVelocity) {
        return interpolator.interpolateInverse(time, begin, end, initialVelocity);
    }
}
