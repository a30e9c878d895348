/*
 * Runs a two-stage loading indicator: startAnimation shows and plays loadingView, and when that
 * animation ends the listener swaps to thinkingView, starts it and, if still playing, passes this
 * view to thinkingLoadingStartBlock. stopAnimation fires thinkingLoadingEndBlock once per play,
 * cancels both children and hides them; isPlaying is the state shared between the listener and
 * both public calls.
 */
package com.lormetia.translate.ui.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import unnamed.CombinedLoadingBinding
import unnamed.Logger2

class CombinedLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = CombinedLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    var thinkingLoadingStartBlock: ((View) -> Unit)? = null
    var thinkingLoadingEndBlock: (() -> Unit)? = null

    var isPlaying = false
        private set

    private fun resetViews() {
        binding.run {
            loadingView.visibility = GONE
            thinkingView.visibility = GONE
        }
    }

    private class AnimationListener(
        private val binding: CombinedLoadingBinding,
        private val view: CombinedLoadingView,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            binding.run {
                loadingView.visibility = GONE
                thinkingView.visibility = VISIBLE
                thinkingView.startAnimator()
            }

            Logger2.log(TAG, "onAnimationEnd isPlaying:${view.isPlaying}")
            // Guarded because stopAnimation clears isPlaying before cancelling, so an end event
            // that arrives after a stop does not fire the start block.
            if (view.isPlaying) {
                view.thinkingLoadingStartBlock?.invoke(view)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            view.resetViews()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    fun startAnimation() {
        Logger2.log(TAG, "startAnimation isPlaying:$isPlaying")
        binding.run {
            loadingView.visibility = VISIBLE
            thinkingView.visibility = GONE

            loadingView.repeatCount = 2
            // Clearing earlier listeners keeps repeated startAnimation calls from stacking
            // listeners, so the end handling runs once per play.
            loadingView.removeAllAnimatorListeners()
            loadingView.addAnimatorListener(AnimationListener(binding, this@CombinedLoadingView))
            loadingView.playAnimation()

            isPlaying = true
        }
    }

    fun stopAnimation() {
        Logger2.log(TAG, "stopAnimation isPlaying:$isPlaying")
        // Only a view that was playing reports the end, so a second stopAnimation in a row does
        // not call the block again.
        if (isPlaying) {
            thinkingLoadingEndBlock?.invoke()
        }

        binding.run {
            isPlaying = false

            loadingView.cancelAnimation()
            thinkingView.cancelAnimator()

            resetViews()
        }
    }

    companion object {
        private const val TAG = "CombinedLoadingView"
    }
}
