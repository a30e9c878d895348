/*
 * Clears an AnimatedTextView's clip bounds when its reveal animator ends, including after a
 * cancel, so the view is drawn uncropped again.
 */
package com.lormetia.translate.ui.views

import android.animation.Animator

class ClipResetListener(
    private val view: AnimatedTextView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.clipBounds = null
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
