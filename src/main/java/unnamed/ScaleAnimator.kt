package unnamed

import android.view.View

/** Scales a view evenly on both axes, as the glass button does when pressed and released. */
object ScaleAnimator {
    /** Scales [view] from [from] to [to] over [duration] ms, then runs [onEnd]. */
    fun animateScale(view: View, from: Float, to: Float, duration: Long, onEnd: () -> Unit) {
        view.animate().cancel()
        view.scaleX = from
        view.scaleY = from
        view.animate().scaleX(to).scaleY(to).setDuration(duration).withEndAction { onEnd() }.start()
    }

    /** Brings [view] back from [from] to [to] over [duration] ms. */
    fun restoreScale(view: View, from: Float, to: Float, duration: Long) {
        animateScale(view, from, to, duration) {}
    }
}
