/*
 * Draws the span's text with the given paint, then a line below it in its own color and stroke
 * width.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class UnderlineSpan2(
    private val color: Int,
    private val strokeWidth: Float,
    private val underlineOffset: Float // 距离文字底部的偏移量
) : ReplacementSpan() {

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Reserves the measured text width; fm is left unchanged, so line height follows the
        // surrounding text.
        return paint.measureText(text, start, end).toInt()
    }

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
        // 绘制文字
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

        // 创建下划线画笔
        val linePaint = Paint(paint).apply {
            // Set on a copy so the caller's paint keeps its color and stroke.
            color = this@UnderlineSpan2.color
            strokeWidth = this@UnderlineSpan2.strokeWidth
        }

        // 计算文字宽度
        val textWidth = paint.measureText(text, start, end)

        // 绘制下划线
        val lineY = y + paint.descent() + underlineOffset + strokeWidth / 2
        // The line's centre is baseline + descent + offset + half the stroke, so its top edge sits
        // underlineOffset below the descent; e.g. y 100, descent 8, offset 2, stroke 4 gives 112.
        canvas.drawLine(x, lineY, x + textWidth, lineY, linePaint)
    }
}
