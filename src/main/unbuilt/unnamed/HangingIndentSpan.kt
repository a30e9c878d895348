/*
 * Margin span that draws a separately built text layout over a background, only on the line where
 * the span starts. Constructor sizes are rounded into startMargin and remainingWidth. Drawing
 * applies textStyle to the paint, packs width and height into one ULong, and draws through
 * withBackground and drawLayout before restoring the paint style.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.absoluteValue

class HangingIndentSpan(
    private val layoutFactory: LayoutFactory,
    private val width: Float,
    private val height: Float,
    startOffset: Float,
    private val background: dk0,
    private val backgroundAlpha: Float,
    private val textStyle: y13,
    private val density: DisplayDensity,
    availableWidth: Float
) : LeadingMarginSpan {
    /**
     * With availableWidth 100 and startMargin 110, remainingWidth is -10 and the margin is 10; any
     * non-negative remainder gives 0.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return remainingWidth.coerceAtMost(0).absoluteValue
    }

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
        if (canvas == null) return

        val drawTop = top
        val drawBottom = bottom
        val centerY = (drawBottom + drawTop) / 2f
        // Shifts x back by startMargin and clamps it at 0: x 50 with startMargin 110 draws at 0.
        val textX = (x - startMargin).coerceAtLeast(0)
        // Only apply the span on the line the markup is attached to.
        val spanned = text as Spanned
        if (spanned.getSpanStart(this) == start) {
            paint ?: return
            val prevStyle = paint.style
            paint.applyDrawStyle(textStyle)
            // Width's float bits go in the high 32 bits and height's in the low 32.
            val size = width.toRawBits().toUInt().toULong() shl 32 or height.toRawBits().toUInt()
                .toULong()
            paint.withBackground(background, backgroundAlpha, size) {
                drawLayout(textX, centerY, dir, canvas, paint, size)
            }
            paint.style = prevStyle
        }
    }

    /**
     * Must stay above remainingWidth, which reads it during construction.
     */
    private val startMargin = PixelConverter.round(width + startOffset)
    private val remainingWidth = PixelConverter.round(availableWidth) - startMargin

    private fun drawLayout(
        textX: Int,
        centerY: Float,
        dir: Int,
        canvas: Canvas,
        paint: Paint,
        textSize: ULong
    ) {
        // Rebuilt on every draw; dir above 0 means Ltr, anything else Rtl.
        val layout =
            layoutFactory.create(
                textSize,
                if (dir > 0) LayoutDirection.Ltr else LayoutDirection.Rtl,
                density
            )
        layout.drawTextLayout(canvas, paint, textX, centerY, dir)
    }
}
