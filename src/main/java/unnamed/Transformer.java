/*
 * Declares one generic method that turns a Compose TwoWayConverter for T into a TripleResolver
 * over the converter's vector type.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.TwoWayConverter;

public interface Transformer<T> {
    <V extends AnimationVector> TripleResolver<V> transform(TwoWayConverter<T, V> converter);
}
