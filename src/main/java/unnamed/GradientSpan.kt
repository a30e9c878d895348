/*
 * Draws its text run with a linear gradient spread across the run's measured width. It sets the
 * Paint's shader only for that drawText call and then puts the old shader back. getSize returns
 * the same measured width, so layout reserves exactly the drawn space.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.style.ReplacementSpan

class GradientSpan constructor(private val colors: IntArray, private val orientation: Float = 0f) : ReplacementSpan() {

    /** A styled chunk's gradient: its colours and the gradient's angle in degrees (0 runs left to right). */
    constructor(text: CharSequence, colors: List<Int>, orientation: Float) : this(colors.toIntArray(), orientation)

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val subSequence = text.subSequence(start, end).toString()
        // 获取文本渲染宽度
        val textWidth = paint.measureText(subSequence)
        val substring = text.toString()
        // 以文字的宽度动态设置渐变色
        val angle = Math.toRadians(orientation.toDouble())
        // The gradient ends at x + width·cos(angle) and top + height·sin(angle). With orientation
        // 0 it runs horizontally from x to x + width. With orientation 90 it runs from the top
        // edge to the bottom edge.
        val shader = LinearGradient(
            x, top.toFloat(), x + textWidth * Math.cos(angle).toFloat(), top + (bottom - top) * Math.sin(angle).toFloat(),
            colors, getStops(), Shader.TileMode.CLAMP
        )
        // The old shader is restored afterwards so that later drawing with this Paint does not
        // keep the gradient.
        val previousShader = paint.shader
        paint.shader = shader
        canvas.drawText(
            subSequence, x,
            y.toFloat(), paint
        )
        paint.shader = previousShader
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        return paint.measureText(text, start, end).toInt()
    }

    /**
     * Spaces the colour stops evenly from 0 to 1. Three colours give stops at 0, 0.5 and 1.
     */
    private fun getStops(): FloatArray {
        return FloatArray(colors.size).apply {
            val stepValue = 1f / (this.size - 1)
            for (i in indices) {
                this[i] = i * stepValue
            }
        }
    }
}
