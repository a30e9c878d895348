package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * The agent chat's quote: a stripe of [color], [stripeWidth] wide, at the line start, with the
 * text [gap] further in.
 */
class BlockQuoteSpan(
    private val color: Int,
    private val stripeWidth: Int,
    private val gap: Int
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = stripeWidth + gap

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int, text: CharSequence,
        start: Int, end: Int, first: Boolean, layout: Layout
    ) {
        val style = paint.style
        val oldColor = paint.color
        paint.style = Paint.Style.FILL
        paint.color = color
        // dir is -1 in right-to-left paragraphs, where the stripe grows leftwards from x.
        val right = x + dir * stripeWidth
        canvas.drawRect(minOf(x, right).toFloat(), top.toFloat(), maxOf(x, right).toFloat(), bottom.toFloat(), paint)
        paint.style = style
        paint.color = oldColor
    }
}
