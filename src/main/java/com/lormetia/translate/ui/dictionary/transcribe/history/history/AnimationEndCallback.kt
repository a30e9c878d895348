/*
 * Adapts a no-argument lambda into an animator listener that runs it whenever an animation ends.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndCallback(private val callback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Runs after the adapter's default handling; on Android a cancelled animation also reaches
        // onAnimationEnd.
        callback.invoke()
    }
}
