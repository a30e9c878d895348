package unnamed;

/**
 * Turns a converter from T to an animation vector type V into a resolver over that same V.
 */
public interface Transformer<T> {
    <V extends AnimationVector> TripleResolver<V> transform(TwoWayConverter<T, V> converter);
}
