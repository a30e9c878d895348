/*
 * Applies a per-component spec to each component of an animation vector for interpolation,
 * addition and measurement. Results go into lazily created vectors that are reused, so each
 * returned vector is overwritten by the next call of the same kind. The first vector seen fixes
 * the component count for later calls.
 */
package unnamed

import kotlin.math.max

internal class VectorAnimationStateImpl<V : AnimationVector>(
    private val spec: VectorSpec
) : VectorSpace<V> {

    private lateinit var valueVector: V
    private lateinit var velocityVector: V
    private lateinit var targetVector: V

    override val threshold: Float = spec.threshold

    override fun interpolate(time: Long, first: V, second: V): V {
        // The returned vector is this shared field, so a caller that keeps it must copy it before
        // the next interpolate call.
        if (!::velocityVector.isInitialized) {
            velocityVector = first.newZeroVector()
        }
        var i = 0
        val size = velocityVector.size
        while (i < size) {
            velocityVector[i] = spec.interpolate(time, first[i], second[i])
            i++
        }
        return velocityVector
    }

    override fun interpolateUnbounded(time: Long, first: V, second: V): V {
        if (!::valueVector.isInitialized) {
            valueVector = first.newZeroVector()
        }
        var i = 0
        val size = valueVector.size
        while (i < size) {
            valueVector[i] = spec.interpolateUnbounded(time, first[i], second[i])
            i++
        }
        return valueVector
    }

    override fun add(first: V, second: V): V {
        if (!::targetVector.isInitialized) {
            targetVector = first.newZeroVector()
        }
        var i = 0
        val size = targetVector.size
        while (i < size) {
            targetVector[i] = spec.add(first[i], second[i])
            i++
        }
        return targetVector
    }

    override fun measure(first: V, second: V): Long {
        if (!::velocityVector.isInitialized) {
            velocityVector = first.newZeroVector()
        }
        var max = 0L
        var i = 0
        val size = velocityVector.size
        while (i < size) {
            // Keeps the largest per-component result, floored at 0 by the starting value:
            // components measuring 120 and 300 give 300.
            max = max(max, spec.measure(first[i], second[i]))
            i++
        }
        return max
    }
}
