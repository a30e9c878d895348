/*
 * Draws a text run itself in textColor, with a line in lineColor along the bottom of the line box,
 * and supplies no drawable. getSize reports the run's width, and draw measures the same characters
 * again so the line spans the text it underlines.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

open class ColoredUnderlineSpan(private var lineColor: Int, private var textColor: Int) :
    DynamicDrawableSpan(1) {
    override fun getDrawable(): Drawable? {
        // 不需要绘制任何Drawable
        return null
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // fm is left untouched, so this span never changes the line's ascent or descent.
        return MeasureUtils.toIntSize(paint.measureText(text, start, end))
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
        val width = paint.measureText(text.subSequence(start, end).toString()).toInt()
        // 绘制下划线
        paint.color = lineColor
        paint.strokeWidth = 3f // 下划线的宽度
        // A 3f stroke centred at bottom - 1.5 covers bottom - 3 to bottom, so the line stays
        // inside the row. The shared paint keeps this colour and width once drawing ends.
        canvas.drawLine(
            x, bottom - 1.5f, x + width, bottom - 1.5f,
            paint
        )
        // 恢复文本颜色
        paint.color = textColor
        // 绘制文本
        canvas.drawText(
            text.subSequence(start, end).toString(), x,
            y.toFloat(), paint
        )
    }

    companion object {
        const val DEFAULT_PADDING: Int = 8
    }
}
