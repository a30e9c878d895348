/*
 * A camera capture button that is sized and drawn by its current CaptureState: CameraState2 paints
 * three concentric circles, ResultState paints a restart bitmap, and setState swaps between them.
 * Both states share mPaint, mAlpha and transformRate, which startAnim fades and shrinks through
 * TransparentAnim and revertAnim restores; setStyle changes only the middle ring's color.
 */
package com.cylerex.translate.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation

import androidx.core.content.ContextCompat

import com.cylerex.translate.activity.CameraActivity

import unnamed.CameraIds
import unnamed.CaptureState
import unnamed.ColorResources
import unnamed.DrawableResources

class CaptureButton(context: Context, attributeSet: AttributeSet?, defStyle: Int) : View(context, attributeSet, defStyle) {

    /**
     * Both states are created once per view; setState takes either one, or null, which falls back
     * to plain View measuring and draws no foreground.
     */
    val cameraState = CameraState2()
    val resultState = ResultState()
    private var state : CaptureState ?= cameraState
    private val mRestartBitmap : Bitmap

    private var mAlpha: Int = 255
    private var mStyle: CameraActivity.Style = CameraActivity.Style.V3

    private fun cameraDraw(canvas: Canvas) {
        //白色背景
        mPaint.color = Color.WHITE
        mPaint.alpha = mAlpha
        // The center uses measuredHeight for both axes, relying on CameraState2 measuring a
        // square; with a height of 200 and transformRate 1, the radii are 100, 92 and 84 px.
        val x = measuredHeight.toFloat() / 2
        val y = measuredHeight.toFloat() / 2
        val radius = measuredHeight / 2f * transformRate
        canvas.drawCircle(x, y, radius, mPaint)

        //中框

        mPaint.color = ContextCompat.getColor(
            context,
            when (mStyle) {
                CameraActivity.Style.V3 -> {
                    ColorResources.pickerview_bg_topbar
                }

                CameraActivity.Style.V4 -> {
                    ColorResources.pickerview_bg_topbar_v4
                }
            }
        )
        mPaint.alpha = mAlpha
        canvas.drawCircle(x, y, radius - 8 * transformRate, mPaint)


        mPaint.color = Color.WHITE
        mPaint.alpha = mAlpha
        // The inner circle sits two 8 px steps inside the outer one; both steps scale with
        // transformRate, so at 0.75 each becomes 6 px.
        canvas.drawCircle(x, y, radius - 8f * transformRate - 8 * transformRate, mPaint)
    }

    fun setState(state: CaptureState?) {
        this.state = state

        // The two states measure to different dimension resources, so switching state needs a
        // fresh measure pass.
        requestLayout()
    }

    private val mPaint = Paint()

    init {
        mPaint.isAntiAlias = true
        // Wraps whatever background is already set as the ripple's content, using the
        // capture_foreground color as the ripple and no mask.
        background = RippleDrawable(
            ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.capture_foreground)),
            background,
            null
        )
        mRestartBitmap = context.resources.let { BitmapFactory.decodeResource(it, DrawableResources.ic_restart) }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    override fun onDraw(canvas: Canvas) {
        state?.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        state?.measure(widthMeasureSpec, heightMeasureSpec)
        // Without a state, normal View measuring applies, since setMeasuredDimension must still be
        // called.
        if (state == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 未拍摄之前的效果   三个同心圆
     */
    inner class CameraState2 : CaptureState {
        override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(
                    resources.getDimensionPixelSize(CameraIds.camera_capture),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    resources.getDimensionPixelSize(CameraIds.camera_capture),
                    MeasureSpec.EXACTLY
                )
            )
        }

        override fun draw(canvas: Canvas) {
            cameraDraw(canvas)
        }
    }

    /**
     * 预览界面  刷新图标
     */
    inner class ResultState : CaptureState {
        override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(
                    resources.getDimensionPixelSize(CameraIds.translation_result),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    resources.getDimensionPixelSize(CameraIds.translation_result),
                    MeasureSpec.EXACTLY
                )
            )
        }

        override fun draw(canvas: Canvas) {
            mPaint.alpha = mAlpha
            // The bitmap is drawn unscaled at the top-left corner; transformRate isn't applied
            // here, only mAlpha.
            canvas.drawBitmap(mRestartBitmap, 0f, 0f, mPaint)

        }
    }

    private val transparentAnim = TransparentAnim()

    /**
     * Scale factor for all circle radii and ring widths: 1 at rest, falling to 0.75 at the end of
     * TransparentAnim.
     */
    private var transformRate = 1f

    fun startAnim() {
        startAnimation(transparentAnim)
    }

    fun revertAnim() {
        // Cancel first so a running animation can't overwrite the restored alpha and scale on its
        // next frame.
        animation?.cancel()
        mAlpha = 255
        transformRate = 1f
        invalidate()
    }

    inner class TransparentAnim : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            // Linear over 50 ms: at interpolatedTime 1, alpha is 255 - 127 = 128 and transformRate
            // is 0.75; fillAfter holds that end state until revertAnim.
            mAlpha = 255 - (interpolatedTime * 0.5 * 255).toInt()
            transformRate = 1 - interpolatedTime * 0.25f
            postInvalidate()
        }

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            this.duration = 50
            this.fillAfter = true
            this.interpolator = LinearInterpolator()
        }
    }

    fun setStyle(style: CameraActivity.Style) {
        this.mStyle = style
        invalidate()
    }
}
