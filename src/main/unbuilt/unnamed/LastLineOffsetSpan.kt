/*
 * A leading-margin span that adds no margin. When the line being drawn is the layout's last line
 * and that line is ellipsized, it shifts the canvas by the sum of the left and right ellipsis
 * offsets.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class LastLineOffsetSpan : LeadingMarginSpan {
    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) return

        val startLine = layout.getLineForOffset(start)

        // A span whose start falls on any earlier line returns without moving the canvas.
        if (startLine != layout.lineCount - 1) return

        if (!LayoutUtils.isEllipsized(layout, startLine)) return

        val ellipsisLeftOffset = TextLayoutOffsets.getEllipsisLeftOffset(layout, startLine, paint)
        val ellipsisRightOffset = TextLayoutOffsets.getEllipsisRightOffset(layout, startLine, paint)
        val offset = ellipsisLeftOffset + ellipsisRightOffset

        // A zero sum leaves the canvas as it is. For example, offsets of 4f and 6f translate it by
        // 10 along x.
        if (offset == 0f) return

        canvas!!.translate(offset, 0f)
    }

    /**
     * Returns 0 so the span reserves no width and only moves the drawing.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }
}
