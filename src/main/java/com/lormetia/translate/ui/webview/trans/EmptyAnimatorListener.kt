/*
 * Implements every Animator listener callback as an empty body, so a caller can attach a listener
 * that reacts to nothing.
 */
package com.lormetia.translate.ui.webview.trans

import android.animation.Animator

class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
