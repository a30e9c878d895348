/*
 * Builds one AnimatorSet of alpha animators, one per view, sharing one duration, and starts it at
 * once.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/** Fades views together from one alpha to another, then runs [onEnd]. */
object ViewAnimator {
    fun animateViews(views: List<View>, from: Float, to: Float, duration: Long, onEnd: () -> Unit) {
        AnimatorSet().apply {
            playTogether(views.map { ObjectAnimator.ofFloat(it, View.ALPHA, from, to) })
            this.duration = duration
            addListener(object : AnimatorListenerAdapter() {
                // onEnd also runs when the set is cancelled, since cancelling an animator ends it
                // too.
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
            start()
        }
    }
}
