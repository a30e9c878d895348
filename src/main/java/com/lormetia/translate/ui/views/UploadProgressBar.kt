/*
 * A bar that fills progress percent of its width with a rounded rectangle shaded from transparent
 * at the left to the configured color. setProgress jumps straight to a value one step higher or to
 * any lower value; larger increases are animated with a ValueAnimator. setVisibility records each
 * requested visibility, and a hide during an animation cancels it so the end listener applies that
 * value. Detaching from the window cancels any running animation.
 */
package com.lormetia.translate.ui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import unnamed.StyleableIds

class UploadProgressBar(context: Context, attrs: AttributeSet, ) : View(context, attrs) {

    private var progressBarColor : Int = Color.BLUE
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val rectF = RectF()
    private var animator: ValueAnimator? = null

    var progress: Int = 0
        private set
    /**
     * Shadows the View property and holds the last requested visibility for the animation end
     * listener.
     */
    private var visibility :Int = getVisibility()
    private var cornerRadius: Float = 0f
    init {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.UploadProgressBar, 0, 0).apply {
            try {
                progressBarColor = getColor(StyleableIds.UploadProgressBar_progressColor, Color.BLUE)
                cornerRadius = getDimension(StyleableIds.UploadProgressBar_cornerRadius, 0f)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Cancelling makes ValueAnimator call onAnimationEnd, which applies the recorded visibility
     * and clears the field.
     */
    private fun recycle() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        recycle()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Progress is read as a percentage, e.g. width 200 at progress 50 fills 100 pixels.
        val currentWidth: Float = (width * (progress / 100.0)).toFloat()
        paint.shader = LinearGradient(0f, 0f, currentWidth, 0f, Color.TRANSPARENT, progressBarColor, Shader.TileMode.CLAMP)
        rectF.set(0f, 0f, currentWidth, height.toFloat())
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint) // 绘制带圆角的矩形
        paint.shader = null // 清除Shader
    }



    fun setProgress(progress: Int, duration: Long = 100) {
        animator?.cancel()
        animator = null
        if (progress == this.progress) return
        // For example, 40 to 41 or 40 to 30 is drawn at once, while 40 to 70 animates over
        // duration milliseconds.
        if (progress - this.progress == 1 || progress < this.progress) {
            this.progress = progress
            invalidate()
        } else {
            animator = ValueAnimator.ofInt(this.progress, progress).apply {
                addUpdateListener {
                    this@UploadProgressBar.progress = it.animatedValue as Int
                    invalidate()
                }
                addListener(object  : Animator.AnimatorListener{
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Read before applying, so reaching the end while a GONE request is
                        // pending also resets progress to 0.
                        val visibilityGoneAndPre = this@UploadProgressBar.visibility == View.GONE
                        // Calls the View implementation directly so the override does not
                        // re-record the value or cancel again.
                        super@UploadProgressBar.setVisibility(this@UploadProgressBar.visibility)
                        if (visibilityGoneAndPre ) {
                            this@UploadProgressBar.progress = 0
                        }
                        this@UploadProgressBar.animator = null
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                this@UploadProgressBar.animator = this
            }.also {
                it.duration = duration
                it.start()
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // The value asked for is recorded first: hiding while an animation runs only cancels it,
        // and the animation's end then applies that value and resets the progress.
        this.visibility = visibility
        if (visibility!= View.VISIBLE && this.animator != null) {
            recycle()
        }
        else {
            super.setVisibility(visibility)
        }
    }

}
