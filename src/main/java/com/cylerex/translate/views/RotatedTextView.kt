/*
 * A View that draws a block of wrapped text on a rounded background, rotated about a chosen centre
 * point. onMeasure picks the largest text size in range whose StaticLayout fits the maximum box,
 * builds the layout and sizes the view to it. onDraw moves the canvas to the centre point, rotates
 * it, paints the background centred there and draws the layout on top. Setters that change the
 * text, size range or limits request a new layout; colour, angle and centre setters only
 * invalidate.
 */
package com.cylerex.translate.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.lormetia.lib.base.activity.dpToPx

import kotlin.jvm.JvmOverloads

class RotatedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    private var text: String = "Sample Text"
    private var alignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER
    private var rotationAngle: Float = 0f
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var cornerRadius: Float = dpToPx(4).toFloat()
    private var minTextSize: Float = dpToPx(5).toFloat()
    private var maxTextSize: Float = dpToPx(20).toFloat()
    private var staticLayout: StaticLayout? = null
    private var maxTextWidth: Int = 300
    private var maxTextHeight: Int = 300
    private var backgroundColor: Int = Color.WHITE

    /**
     * Steps down from maxTextSize by 2px until the layout fits. For example, with max 60 and min
     * 15 it tries 60, 58, … 16, then returns 15 without testing it. A StaticLayout's width is the
     * width it was built with, so the height check is what decides the result.
     */
    private fun calculateOptimalTextSize(): Float {
        var testSize = maxTextSize
        while (testSize >= minTextSize) {
            paint.textSize = testSize
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, maxTextWidth)
                .setAlignment(alignment)
                .setIncludePad(false)
                .build()
            val width = staticLayout?.width ?: 0
            val height = staticLayout?.height ?: 0
            if (width <= maxTextWidth && height <= maxTextHeight) {
                return testSize
            }
            testSize -= 2f
        }
        return minTextSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // width holds the layout's height and height holds its width. The rectangle below is
        // therefore as wide as the layout and as tall as it, centred on the rotation origin.
        val width = staticLayout?.height ?: 0

        val height = staticLayout?.width ?: 0

        println("debuguser onDraw textWidth:$height textHeight:$width $text")

        canvas.save()
        canvas.translate(centerX, centerY)
        // Canvas.rotate takes degrees clockwise about the point moved to just above, so the text
        // turns around (centerX, centerY) and not around the view's corner.
        canvas.rotate(rotationAngle)

        // 以中心点为原点的背景矩形
        val backgroundRect = RectF(
            -height / 2f, // 左边界
            -width / 2f, // 上边界
            height / 2f, // 右边界
            width / 2f // 下边界
        )
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

        // 调整文字绘制位置
        canvas.translate(-height / 2f, -width / 2f)
        // After this shift the layout's origin sits at the background's top-left corner, so text
        // and background stay aligned at any angle.
        staticLayout?.draw(canvas)

        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The measure specs are ignored. The size comes only from the text layout, capped at the
     * maximum dimensions, so the measured width equals maxTextWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 直接测量文字实际需要的宽高
        val optimalTextSize = calculateOptimalTextSize()
        paint.textSize = optimalTextSize

        staticLayout = StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            paint,
            maxTextWidth
        )
            .setAlignment(alignment)
            .setIncludePad(false)
            .build()

        val layoutWidth = staticLayout?.width ?: 0
        val layoutHeight = staticLayout?.height ?: 0

        // 使用文字的实际绘制结果作为本View的宽高
        val finalWidth = minOf(layoutWidth, maxTextWidth)
        val finalHeight = minOf(layoutHeight, maxTextHeight)

        setMeasuredDimension(finalWidth, finalHeight)
    }

    fun setBackground(cornerRadiusDp: Float, backgroundColor: Int) {
        // The value is converted from dp to pixels before it is stored.
        this.cornerRadius = cornerRadiusDp * resources.displayMetrics.density
        this.backgroundColor = backgroundColor
        backgroundPaint.color = backgroundColor
        invalidate()
    }

    fun setCenterPoint(x: Float, y: Float) {
        centerX = x
        centerY = y
        invalidate()
    }

    // 空实现
    fun setGravity(gravity: Int) {
    }

    /**
     * Both limits are in pixels and feed into onMeasure, so a new layout pass is requested and not
     * just a redraw.
     */
    fun setMaxDimensions(maxWidth: Int, maxHeight: Int) {
        maxTextWidth = maxWidth
        maxTextHeight = maxHeight
        requestLayout()
        invalidate()
    }

    fun setRotationAngle(angle: Float) {
        rotationAngle = angle
        invalidate()
    }

    fun setText(newText: String) {
        text = newText
        requestLayout()
        invalidate()
    }

    /**
     * Invalidates so the new colour appears at once.
     */
    fun setTextColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /**
     * The sizes are stored as pixel text sizes and compared directly with paint.textSize in
     * calculateOptimalTextSize.
     */
    fun setTextSizeRange(minSize: Float, maxSize: Float) {
        minTextSize = minSize
        maxTextSize = maxSize
        requestLayout()
        invalidate()
    }

    // 空实现
    fun setTypeface(tf: Typeface?, style: Int) {
    }
}
