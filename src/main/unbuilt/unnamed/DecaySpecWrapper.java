/*
 * Adapts a FloatSpecSet to VectorAnimationSpec by forwarding every infinity, duration, value and
 * velocity query unchanged to a FloatSpecAdapter built from it. The first constructor builds that
 * set with SpecFactory.createSpecs from v and the two floats, then chains to the second
 * constructor, which also stores those floats as minValue and maxValue.
 */
package unnamed;

public final class DecaySpecWrapper<V extends MotionVector> implements VectorAnimationSpec<V> {
    public final FloatSpecAdapter<V> delegate;
    public final float maxValue;
    public final float minValue;

    public DecaySpecWrapper(float f, float f2, V v) {
        this(f, f2, SpecFactory.createSpecs(v, f, f2));
    }

    @Override
    public boolean isInfinite() {
        return this.delegate.isInfinite();
    }

    @Override
    public long getDurationNanos(V v, V v2, V v3) {
        return this.delegate.getDurationNanos(v, v2, v3);
    }

    @Override
    public V getVelocityFromNanos(V v, V v2, V v3) {
        return this.delegate.getVelocityFromNanos(v, v2, v3);
    }

    @Override
    public V getValueFromNanos(long j, V v, V v2, V v3) {
        return this.delegate.getValueFromNanos(j, v, v2, v3);
    }

    @Override
    public V getVelocityFromNanosAt(long j, V v, V v2, V v3) {
        return this.delegate.getVelocityFromNanosAt(j, v, v2, v3);
    }

    public DecaySpecWrapper(float f, float f2, FloatSpecSet specs) {
        this.delegate = new FloatSpecAdapter<>(specs);
        this.minValue = f;
        this.maxValue = f2;
    }
}
