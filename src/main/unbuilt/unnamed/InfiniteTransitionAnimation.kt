/*
 * Wraps an InfiniteTransition as a ComposeAnimation, reporting its label and a single placeholder
 * state, 0. The create function returns null when the tooling enum has no INFINITE_TRANSITION
 * constant.
 */
package unnamed

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

class InfiniteTransitionAnimation(
    val clock: grc<Long>,
    override val animationObject: InfiniteTransition
) : ComposeAnimation {
    override val type = ComposeAnimationType.INFINITE_TRANSITION
    override val label = animationObject.label
    override val states: Set<Any> = setOf(0)

    companion object {
        // The lookup runs once, when the companion loads. A missing name makes valueOf throw
        // IllegalArgumentException, so the result is cached as false instead of failing.
        private val supported = try {
            ComposeAnimationType.valueOf("INFINITE_TRANSITION")
            true
        } catch (e: IllegalArgumentException) {
            false
        }

        fun isSupported(): Boolean = supported

        fun create(source: ap.uh): InfiniteTransitionAnimation? {
            return if (isSupported()) {
                InfiniteTransitionAnimation(source.ub(), source.ua())
            } else {
                null
            }
        }
    }
}
