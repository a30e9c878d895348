/*
 * A text view that can paint its glyphs with a three-color linear gradient shader instead of the
 * plain text color. XML attributes supply the colors, the middle stop, the angle and an enable
 * flag, and all colors default to one resource color. The shader is built once after the first
 * global layout, when the width is known. It is rebuilt when the setters change the colors or
 * toggle the gradient.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView

import unnamed.ColorResources
import unnamed.StyleableResources

class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var defaultColor = context.getColor(ColorResources.color_818898)
    private var colorStart = defaultColor
    private var colorMid = defaultColor
    private var colorEnd = defaultColor

    private var gradientEnable = false
    /**
     * midStop places the middle color between 0 and 1. At the default 0 the first two stops share
     * position 0.
     */
    private var midStop = 0F
    private var gradientAngle = 0

    init {
        val attributes = StyleableResources.GradientTextView
        val typeArray = context.obtainStyledAttributes(attrs, attributes, 0,0)
        gradientEnable = typeArray.getBoolean(StyleableResources.GradientTextView_gradientEnable, gradientEnable)
        colorStart = typeArray.getColor(StyleableResources.GradientTextView_gradientColorStart, colorStart)
        colorMid = typeArray.getColor(StyleableResources.GradientTextView_gradientColorMid, colorMid)
        colorEnd = typeArray.getColor(StyleableResources.GradientTextView_gradientColorEnd, colorEnd)
        midStop = typeArray.getFloat(StyleableResources.GradientTextView_gradientMidStop, midStop)
        gradientAngle = typeArray.getInt(StyleableResources.GradientTextView_gradientAngle, 0)
        typeArray.recycle()

        // The listener removes itself, so the shader is built only once from layout. Later text or
        // size changes don't rebuild it unless a setter is called.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                applyGradient()
            }
        })
    }

    private fun applyGradient() {
        val tW= width
        val mW = measuredWidth
        if(gradientEnable) {
            // The whole text is measured as a single line, and startX places the gradient over the
            // text by horizontal gravity. For example, viewWidth 200 and textWidth 80 centred give
            // startX 60, so the gradient spans 60 to 140; other gravities start at 0.
            val textWidth = paint.measureText(text.toString())
            val viewWidth = (getWidth() - compoundPaddingLeft - compoundPaddingRight).toFloat()
            val startX = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> (viewWidth - textWidth) / 2
                Gravity.RIGHT -> viewWidth - textWidth
                else -> 0f
            }
            val str = text.toString()
            val gravity = gravity
            // Only 90 gives a vertical gradient over the full view height. Both 0 and every other
            // value give the same horizontal gradient across the text.
            val shader = when(gradientAngle) {
                0 ->{
                    LinearGradient(
                        startX, 0f, startX + textWidth, 0f,
                        intArrayOf(colorStart, colorMid, colorEnd),
                        floatArrayOf(0f, midStop, 1f),
                        Shader.TileMode.CLAMP
                    )
                }
                90 -> {
                    val viewHeight = getHeight().toFloat()
                    LinearGradient(
                        0f, 0f, 0f, viewHeight,  // 渐变的起点和终点坐标
                        intArrayOf(colorStart, colorMid, colorEnd),
                        floatArrayOf(0f, midStop, 1f),
                        Shader.TileMode.CLAMP
                    )
                }
                else -> LinearGradient(
                    startX, 0f, startX + textWidth, 0f,
                    intArrayOf(colorStart, colorMid, colorEnd),
                    floatArrayOf(0f, midStop, 1f),
                    Shader.TileMode.CLAMP
                )
            }
            paint.setShader(shader)
        } else {
            // With no shader, the text is drawn in its normal text color.
            paint.setShader(null)
        }
    }

    fun gradientEnable(gradientEnable: Boolean) {
        this.gradientEnable = gradientEnable
        applyGradient()
        invalidate()
    }

    fun setColor(midStop: Float, start: Int, mid: Int, end: Int) {
        this.midStop = midStop
        setColor(start, mid, end)
    }

    /**
     * Setting colors through either overload also turns the gradient on.
     */
    fun setColor(colorStart: Int, colorMid: Int, colorEnd: Int) {
        this.colorStart = colorStart
        this.colorMid = colorMid
        this.colorEnd = colorEnd
        this.gradientEnable = true
        applyGradient()
        invalidate()
    }

    companion object {
        private const val TAG = "GradientTextView"
    }
}
