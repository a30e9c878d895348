package unnamed

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.view.View

/** The question screens' option views: dimmed while pressed, so a tap shows before the answer does. */
object ViewStateHelper {
    @JvmStatic
    fun setup(view: View) {
        view.stateListAnimator = StateListAnimator().apply {
            addState(intArrayOf(android.R.attr.state_pressed), ObjectAnimator.ofFloat(view, View.ALPHA, 0.6f).setDuration(100))
            addState(intArrayOf(), ObjectAnimator.ofFloat(view, View.ALPHA, 1f).setDuration(100))
        }
    }
}
