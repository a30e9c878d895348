/*
 * Clears the activity's hideButtonAnimator reference once its animation finishes or is cancelled,
 * so the field is null when no hide animation is running.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.animation.Animator

class HideButtonAnimatorListener(private val activity: TranscribeHistoryActivity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.hideButtonAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
        // Handled separately because a cancel may come before onAnimationEnd.
        activity.hideButtonAnimator = null
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
