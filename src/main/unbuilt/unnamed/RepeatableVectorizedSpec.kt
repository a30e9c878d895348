/*
 * Each pick or pickAlternate call maps the play time, after adding the start offset, to a position
 * within one iteration and passes it, with a value taken from the first iteration, to the same
 * call on the wrapped spec.
 */
package unnamed

import androidx.compose.animation.core.RepeatMode

/**
 * Repeats a duration-based spec without end, starting at the given offset.
 * In reverse mode every odd iteration is played backwards.
 */
class RepeatableVectorizedSpec<V : AnimationVector> constructor(
    private val spec: TimeWindow<V>,
    private val repeatMode: androidx.compose.animation.core.RepeatMode,
    startOffsetMs: Long,
) : TripleResolver<V> {
    /**
     * One iteration in nanoseconds, delay included: 100 ms delay plus 400 ms gives 500,000,000.
     */
    private val iterationDurationNanos: Long = (spec.delayMillis + spec.durationMillis) * 1000000L
    private val startOffsetNanos: Long = startOffsetMs * 1000000L

    override fun isReady(): Boolean = true

    // The animation repeats forever, so it has no end.
    override fun computeWeight(initialValue: V, targetValue: V, initialVelocity: V): Long = Long.MAX_VALUE

    override fun pick(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        val currentAnimationPlayTimeNanos = getPlayTimeNanos(playTimeNanos);
        val lastIterationStartState =
            getLastIterationValue(playTimeNanos, initialValue, initialVelocity, targetValue);
        return spec.pick(
            currentAnimationPlayTimeNanos,
            initialValue,
            targetValue,
            lastIterationStartState,
        );
    }
    override fun pickAlternate(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        val currentAnimationPlayTimeNanos = getPlayTimeNanos(playTimeNanos);
        val lastIterationStartState =
            getLastIterationValue(playTimeNanos, initialValue, initialVelocity, targetValue);
        return spec.pickAlternate(
            currentAnimationPlayTimeNanos,
            initialValue,
            targetValue,
            lastIterationStartState,
        );
    }
    private fun getPlayTimeNanos(playTimeNanos: Long): Long {
        val totalPlayTime = playTimeNanos + startOffsetNanos;

        // Times before the start, once the offset is added, pin to the beginning of the first
        // iteration.
        if (totalPlayTime <= 0) return 0

        // With a 500 ms iteration, 1200 ms is iteration 2 at 200 ms; 700 ms is iteration 1 at 200
        // ms, or 1000 - 700 = 300 ms when reversed.
        val iterationIndex: Long = totalPlayTime / iterationDurationNanos;
        var currentAnimationPlayTimeNanos = totalPlayTime - (iterationIndex * iterationDurationNanos);
        // In reverse mode odd iterations run backwards
        if (repeatMode != RepeatMode.Restart && (iterationIndex) % 2 != 0L) {
            currentAnimationPlayTimeNanos = ((iterationIndex + 1) * iterationDurationNanos) - totalPlayTime;
        }

        return currentAnimationPlayTimeNanos
    }
    private fun getLastIterationValue(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        // Callers pass velocity third and target fourth, so here targetValue holds the initial
        // velocity and initialVelocity the target; the pick below gets them in its usual order,
        // and the else branch returns the initial velocity.
        return if ((playTimeNanos + startOffsetNanos) > iterationDurationNanos) {
            spec.pick(
                iterationDurationNanos - startOffsetNanos,
                initialValue,
                initialVelocity,
                targetValue,
            )
        } else {
            targetValue
        }
    }
}
