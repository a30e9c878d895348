/*
 * Animator listener that runs block on the activity's main-thread handler 100 ms after the
 * animation ends or is cancelled, unless the activity is already finishing or destroyed; start and
 * repeat events are ignored.
 */
package com.lormetia.translate.ui.dictionary.transcribe.summary

import android.animation.Animator

class DelayedEndListener(
    private val activity: SummaryActivity,
    private val block: () -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.handler.postDelayed({
                block()
            }, 100)
        }
    }

    /**
     * Cancellation is handled exactly like an end, so block still runs when the animator is
     * cancelled.
     */
    override fun onAnimationCancel(animation: Animator) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.handler.postDelayed({
                block()
            }, 100)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }

    override fun onAnimationStart(animation: Animator) {
        // no-op
    }
}
