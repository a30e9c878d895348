/*
 * Interpolates, adds and measures pairs of VectorValue, with a threshold.
 */
package unnamed;

public interface VectorSpace<V extends VectorValue> {
    float getThreshold();

    V interpolate(long j, V v, V other);

    V interpolateUnbounded(long j, V v, V other);

    V add(V v, V other);

    long measure(V v, V other);
}
