/*
 * Reveals the layout from top to bottom while it fades in. startAnimation hides and clips the view
 * to zero height at once, then posts a delayed runnable. That runnable plays a set in which the
 * clip rectangle grows to full height while alpha climbs to 1. release removes a pending runnable
 * and cancels a running set, and reset clears isAnimationPlayed.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

class AnimatedLinearLayout : LinearLayout {
    private val TAG = "AnimatedLinearLayout"

    private var mRunnable : Runnable? = null

    private var mAnimatorSet : AnimatorSet? = null
    private var isAnimationPlayed : Boolean = false

    constructor(context : Context) : super(context) {
        init(context, null)
    }

    constructor(context : Context, attributeSet : AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context : Context, attributeSet : AttributeSet, defStyleAttr : Int) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private fun init(context : Context, attrs : AttributeSet?) {
    }

    private fun startAnim(durationTranY : Long = 400, durationAlpha : Long = 500) {
        try {
            // Reads the height when the runnable runs, after the delay, so the reveal uses the
            // laid-out size.
            val objAnimTran = ValueAnimator.ofInt(0, height)
            objAnimTran.duration = durationTranY
            objAnimTran.interpolator = AccelerateDecelerateInterpolator()
            objAnimTran.addUpdateListener {
                val animatedValue = it.animatedValue as Int
                val rect = Rect(0, 0, width, animatedValue)
                clipBounds = rect
            }
            objAnimTran.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation : Animator) {
                }

                override fun onAnimationEnd(animation : Animator) {
                    // Dropping the clip at the end leaves the whole view drawn, even if its height
                    // changed during the reveal.
                    clipBounds = null
                }

                override fun onAnimationCancel(animation : Animator) {
                }

                override fun onAnimationRepeat(animation : Animator) {
                }
            })

            // Keyframes are spread evenly: with 500 ms, alpha reaches 0.3 at 125 ms, holds until
            // 250 ms, is 0.5 at 375 ms and 1 at 500 ms, so the fade ends after the 400 ms reveal.
            val objAnimAlph = ObjectAnimator.ofFloat(this, "alpha", 0f, 0.3f, 0.3f, 0.5f, 1f).apply {
                duration = durationAlpha
            }

            val set = AnimatorSet()
            set.play(objAnimTran).with(objAnimAlph)
            set.start()
            mAnimatorSet = set
        } catch (e : Exception) {
            // If building or starting the set throws, the view is made fully opaque so it does not
            // stay invisible.
            alpha = 1f
        }
    }

    fun release() {
        removeCallbacks(mRunnable)
        mRunnable = null

        mAnimatorSet?.cancel()
        // Clearing both references lets a later startAnimation begin from scratch.
        mAnimatorSet = null
    }

    fun reset() {
        isAnimationPlayed = false
    }

    fun startAnimation(durationTranY : Long = 400, durationAlpha : Long = 500, timeDelayed : Long = 0) {
        alpha = 0f
        // Hiding and clipping happen before the delay, so the view stays invisible for the whole
        // of timeDelayed.
        clipBounds = Rect(0, 0, width, 0)
        removeCallbacks(mRunnable)
        mRunnable = Runnable {
            startAnim(durationTranY, durationAlpha)
        }
        // Replaces mRunnable after removing an earlier posted one, so only the latest is pending
        // and release can cancel it.
        postDelayed(mRunnable, timeDelayed)
    }
}
