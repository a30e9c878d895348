/*
 * Float-only animation spec whose transform wraps the spec itself in a VectorizedAnimationSpec.
 * Implementers supply value, velocity and duration as functions of start, target and initial
 * velocity.
 */
package unnamed;

public interface FloatAnimationSpec extends Transformer<Float> {
    @Override
    default <V extends AnimationVector> VectorizedAnimationSpec<V> transform(TwoWayConverter<Float, V> converter) {
        return new VectorizedAnimationSpec<V>(this);
    }

    float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    long getDurationNanos(float initialValue, float targetValue, float initialVelocity);

    default float interpolate(float initialValue, float targetValue, float initialVelocity) {
        // Returns the velocity at the end of the animation, because play time is set to the full
        // duration. For example, a 300 ms spec is sampled at 300,000,000 ns.
        return getVelocityFromNanos(getDurationNanos(initialValue, targetValue, initialVelocity),
                initialValue, targetValue, initialVelocity);
    }
}
