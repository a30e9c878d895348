/*
 * Measures the ink bounds of a text range. For Spanned text with metric-affecting spans, it
 * measures each run between span transitions with its own styled paint and joins the runs side by
 * side into one rectangle.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Appends rect2 horizontally: right grows by rect2's width, left stays, top takes the smaller
 * value and bottom the larger, so (0,0,0,0) and (1,-10,21,3) give (0,-10,20,3).
 */
fun mergeRect(rect1: Rect, rect2: Rect) {
    rect1.right += rect2.width()
    rect1.top = rect1.top.coerceAtMost(rect2.top)
    rect1.bottom = rect1.bottom.coerceAtLeast(rect2.bottom)
}

fun getTextBounds(
    paint: Paint, text: CharSequence, start: Int, end: Int,
    outRect: Rect
) {
    if (SDK_INT >= Build.VERSION_CODES.Q) {
        TextBoundsApi29.getTextBounds(paint, text, start, end, outRect)
    } else {
        // Below API 29, Paint has no CharSequence overload, so the text is flattened to a String.
        paint.getTextBounds(text.toString(), start, end, outRect)
    }
}

fun measureSpannedText(
    paint: TextPaint,
    text: CharSequence,
    start: Int,
    end: Int
): Rect {
    if (text !is Spanned
        || !SpanUtils.hasSpan(text, MetricAffectingSpan::class.java, start, end)
    ) {
        return measureTextBounds(paint, text, start, end)
    }

    val totalBounds = Rect()
    val bounds = Rect()
    val workPaint = TextPaint()

    var spanStart = start
    while (spanStart < end) {
        val spanEnd = text.nextSpanTransition(spanStart, end, MetricAffectingSpan::class.java)
        val spans = text.getSpans(spanStart, spanEnd, MetricAffectingSpan::class.java)
        // Resetting from the base paint for each run keeps one run's styles out of the next;
        // zero-length spans are skipped.
        workPaint.set(paint)

        for (span in spans) {
            if (text.getSpanStart(span) != text.getSpanEnd(span)) {
                span.updateMeasureState(workPaint)
            }
        }
        getTextBounds(workPaint, text, spanStart, spanEnd, bounds)
        mergeRect(totalBounds, bounds)

        spanStart = spanEnd
    }

    return totalBounds
}

fun measureTextBounds(
    paint: Paint, text: CharSequence, start: Int, end: Int
): Rect {
    val bounds = Rect()
    getTextBounds(paint, text, start, end, bounds)
    return bounds
}
