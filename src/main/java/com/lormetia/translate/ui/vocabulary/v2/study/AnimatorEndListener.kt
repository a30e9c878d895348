package com.lormetia.translate.ui.vocabulary.v2.study

import android.animation.Animator

// Runs the callback when the animation ends or is cancelled.
class AnimatorEndListener(val onEnd: (() -> Unit)?) : Animator.AnimatorListener {
    private var done = false

    override fun onAnimationStart(animation: Animator) {
        done = false
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!done) {
            done = true
            onEnd?.invoke()
        }
    }

    /**
     * Android follows a cancel with onAnimationEnd; onEnd runs only once per run.
     */
    override fun onAnimationCancel(animation: Animator) {
        if (!done) {
            done = true
            onEnd?.invoke()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
