/*
 * Runs an optional callback once, 100 ms after an animation ends or is cancelled, in the
 * activity's lifecycleScope. The callback is skipped if the activity is finishing or destroyed.
 */
package com.lormetia.translate.ui.dictionary.transcribe.ai

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 动画监听
 * **/
class AnimateViewToViewListener(
    private val activity: AiAskActivity,
    private val block: (() -> Unit)?
) : Animator.AnimatorListener {

    /**
     * A cancelled Animator also reports end, so this flag keeps block from running twice.
     * onAnimationStart clears it so the listener can be reused.
     */
    private var handled = false

    override fun onAnimationStart(animation: Animator) { handled = false }
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
        if (handled) return
        handled = true
        // The flag is set before this check, so a finishing activity still marks the run as
        // handled.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.lifecycleScope.launch {
            delay(100)
            block?.invoke()
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (handled) return
        handled = true
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.lifecycleScope.launch {
            delay(100)
            block?.invoke()
        }
    }
}
