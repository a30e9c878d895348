/*
 * Pairs an animation spec with a repeat mode and start offset so it can become a
 * RepeatableVectorizedSpec for any vector converter.
 */
package unnamed

import androidx.compose.animation.core.RepeatMode

class VectorizedSpecWrapper<T>(
    val spec: AnimationSpec<T>,
    val repeatMode: RepeatMode,
    private val initialPauseTime: RepeatStartOffset
): Transformer<T> {

    override fun equals(other: Any?): Boolean {
        if (other !is VectorizedSpecWrapper<*>) return false
        return other.spec == spec && other.repeatMode == repeatMode && other.initialPauseTime == initialPauseTime
    }

    override fun hashCode(): Int {
        // All three fields are folded in with the 31 multiplier, matching equals.
        var result = spec.hashCode()
        result = 31 * result + repeatMode.hashCode()
        result = 31 * result + initialPauseTime.hashCode()
        return result
    }

    override fun <V : AnimationVector> transform(converter: TwoWayConverter<T, V>):
            TripleResolver<V> {
        // The inner spec is transformed first, then wrapped with the same mode and offset.
        return RepeatableVectorizedSpec(
            spec.transform(converter),
            repeatMode,
            initialPauseTime
        )
    }
}
