/*
 * Wraps a ValueAnimator with a 250 ms duration and flips a flag on each reverse() call.
 */
package unnamed

import android.animation.ValueAnimator

class ReversibleAnimator(val animator: ValueAnimator) {
    var isReversed = false

    init {
        animator.duration = 250
    }

    fun toggleDirection() {
        isReversed = !isReversed
        animator.reverse()
    }

    val isRunning: Boolean
        get() = animator.isRunning

    fun cancelAnimation() {
        animator.cancel()
    }
}
