/*
 * Acts only when an animation ends, removing the floating container from the window manager held
 * by FloatingManager. Start, cancel and repeat do nothing, so a cancelled animation does not
 * remove the view.
 */
package com.cylerex.overlay.view

import android.animation.Animator

/**
 * 用于移除视图
 */
class ViewRemovalAnimatorListener(private val container: FloatingContainer) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // WindowManager throws when asked to remove a view that is not attached, so a second end
        // or an earlier removal is skipped.
        if (container.isAttachedToWindow) {
            FloatingManager.windowManager?.removeViewImmediate(container)
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
