/*
 * Text view that draws the first revealCount characters of its text sharply and the rest through a
 * BlurMaskFilter. Animating revealCount upward makes the text sharpen from left to right. The blur
 * radius and starting reveal count come from XML attributes. Each onDraw copies the TextView's
 * paint into two paints, only one of which carries the mask filter, and draws both parts on the
 * baseline.
 */
package com.lormetia.translate.lib.widget.blur

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatTextView

import unnamed.Styleable

class BlurTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val normalPaint = Paint()
    private val blurPaint = Paint()

    /**
     * Count that the reveal animation starts from. A text no longer than this is never animated.
     */
    private var initialRevealCount: Int = 1 // 默认值
    private var blurMaskFilter: BlurMaskFilter? = null

    // 当前可见的字符数
    private var revealCount: Int = 0

    init {
        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleable.BlurTextView,
            0, 0
        )
        setBlurRadius(typedArray.getDimension(Styleable.BlurTextView_blur_radius, 12f))
        initialRevealCount = typedArray.getInt(Styleable.BlurTextView_reveal_count, 1)
        revealCount = initialRevealCount
        typedArray.recycle()
    }

    /**
     * Animates revealCount linearly from initialRevealCount up to the text length over duration
     * ms, redrawing at each step. An exception while setting it up is returned as a failure
     * instead of thrown. A null or short text returns success with nothing animated.
     */
    fun animateRevealText(duration: Long = 100): Result<Unit> {
        return runCatching {
            val s = text?.toString() ?: return@runCatching
            if (s.length <= initialRevealCount) return@runCatching

            ValueAnimator.ofInt(initialRevealCount, s.length).apply {
                setDuration(duration)
                setInterpolator(LinearInterpolator())
                addUpdateListener {
                    revealCount = it.animatedValue as Int
                    invalidate()
                }
                start()
            }
        }
    }

    /**
     * super.onDraw is not called, so this drawing replaces the TextView's own rendering of the
     * text.
     */
    override fun onDraw(canvas: Canvas) {
        // Copying the view's paint on every frame keeps text size, typeface and other paint
        // settings in step with the TextView.
        normalPaint.set(paint)
        blurPaint.set(paint)
        normalPaint.setColor(currentTextColor)
        blurPaint.setColor(currentTextColor)
        blurPaint.setMaskFilter(blurMaskFilter)

        val s = text?.toString() ?: return
        if (s.isEmpty()) return

        // For "hello" with revealCount 2, "he" is drawn sharp at x 0 and "llo" is drawn blurred
        // starting at the measured width of "he". The coerce stops a count larger than the text
        // from overrunning substring.
        val visibleText = s.substring(0, revealCount.coerceAtMost(s.length))
        canvas.drawText(visibleText, .0f, baseline.toFloat(), normalPaint)
        if (revealCount < s.length) {
            val blurX = normalPaint.measureText(visibleText)
            val blurText = s.substring(revealCount)
            canvas.drawText(blurText, blurX, baseline.toFloat(), blurPaint)
        }
    }

    fun setBlurRadius(radius: Float) {
        // A radius of zero or less removes the filter, so the unrevealed part is drawn as plain
        // text.
        blurMaskFilter = if (radius > 0) BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL) else null
        invalidate()
    }

    fun setRevealCount(count: Int) {
        // Clamped to the current text length, so a count of 9 on a 5-character text becomes 5.
        revealCount = count.coerceIn(0, text?.length ?: 0)
        invalidate()
    }

    companion object {
        private const val TAG = "BlurTextView"
    }

}
