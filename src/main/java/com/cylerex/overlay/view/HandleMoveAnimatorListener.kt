/*
 * Completes a handle movement animation by recording its end point as the next start point and
 * placing the floating view there. The other callbacks are empty.
 */
package com.cylerex.overlay.view

import android.animation.Animator

class HandleMoveAnimatorListener: Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        val instance = FloatingManager.instance
        // The end point is passed for both coordinate pairs of moveFloatingView, so the view
        // settles exactly on the end position.
        instance.floatPosition.startX = instance.floatPosition.endX
        instance.floatPosition.startY = instance.floatPosition.endY
        instance.moveFloatingView(instance.floatPosition.endX, instance.floatPosition.endY,
            instance.floatPosition.endX, instance.floatPosition.endY)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
