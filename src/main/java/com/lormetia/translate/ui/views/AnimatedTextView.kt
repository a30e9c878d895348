/*
 * Reveals text by growing a clip rectangle from the top edge downward while the view fades in. In
 * normal mode (mode attribute 0), the view starts transparent, and the first non-empty setText
 * calls startAnimation. Other modes keep their alpha and animate only when startAnimation is
 * called directly. After the optional delay, startAnimation runs a height animator and an alpha
 * animator together; ClipResetListener clears the clip when the height animator ends. reset lets
 * the next non-empty text animate again.
 */
package com.lormetia.translate.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import unnamed.Logger4
import unnamed.Styleable

class AnimatedTextView : AppCompatTextView {

    private val TAG = "AnimatedTextView"
    private var isAnimationPlayed = false

    private var MODE_NORMAL = 0
    private val MODE_SPEECH = 1

    private var mode = MODE_NORMAL

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.AnimatedTextView)
            typedArray?.run {
                mode = getInteger(Styleable.AnimatedTextView_mode, MODE_NORMAL)
            }
        }
        // Normal mode starts hidden so the first text appears only through the fade-in.
        if (mode == MODE_NORMAL) {
            alpha = 0f
        }
    }

    fun startAnimation(heightDuration: Long = 400, alphaDuration: Long = 500, delay: Long = 0) {
        // Set immediately so the view stays hidden during the delay before the animators start.
        alpha = 0f
        postDelayed({
            try {
                Logger4.log(TAG, "startAnimation, isAnimationPlayed : $isAnimationPlayed , text : ${this.text} ,object : ${this} , height: $height")
                // height is read when the delayed block runs; for a 120px-tall view the visible
                // area grows from 0 to 120px over heightDuration.
                val heightAnimator = ValueAnimator.ofInt(0, height).apply {
                    duration = heightDuration
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animator ->
                        val clipHeight = animator.animatedValue as Int
                        clipBounds = Rect(0, 0, width, clipHeight)
                    }
                    addListener(ClipResetListener(this@AnimatedTextView))
                }
                // Keyframes are spaced evenly. With the 500ms default, alpha goes 0 to 0.3 over
                // the first 125ms, holds at 0.3, moves to 0.5, then reaches 1.
                val fadeInAnimator = ObjectAnimator.ofFloat(
                    this@AnimatedTextView,
                    "alpha",
                    0f, 0.3f, 0.3f, 0.5f, 1f
                ).apply {
                    duration = alphaDuration
                }
                AnimatorSet().apply {
                    // 同时进行
                    play(heightAnimator).with(fadeInAnimator)
                }.start()
            } catch (ex: Exception) {
                // If setting up the animators fails, the view is made fully opaque so it is not
                // left invisible at alpha 0.
                alpha = 1f
            }
        }, delay)
    }

    fun reset() {
        isAnimationPlayed = false
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Only the first non-empty setText in normal mode plays the animation; reset() allows it
        // again.
        if (!isAnimationPlayed && !text.isNullOrEmpty() && mode == MODE_NORMAL) {
            startAnimation()
            isAnimationPlayed = true
        }
    }
}
