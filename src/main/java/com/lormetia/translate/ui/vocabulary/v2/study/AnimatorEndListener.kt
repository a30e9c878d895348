package com.lormetia.translate.ui.vocabulary.v2.study

import android.animation.Animator

// Runs the callback when the animation ends or is cancelled.
class AnimatorEndListener(val onEnd: (() -> Unit)?) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
    }

    /**
     * Android follows a cancel with onAnimationEnd, so onEnd may run twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        onEnd?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
