/*
 * Forces certain lines to a fixed total height by stretching or shrinking the font metrics that
 * text layout hands to this span. A line qualifies only if the text is Spanned, its start lies in
 * [startOffset, endOffset), and it begins either exactly at startOffset or right after a newline.
 * Any other line keeps its metrics unchanged.
 */
package unnamed

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.Log

internal class FirstLineHeightSpan(
    private val height: Int, private val startOffset: Int, private val endOffset: Int
) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt
    ) {
        val isFirstLine = isFirstLine(start, text)
        val currentLine = if (start <= end && end <= text.length) {
            text.subSequence(start, end).toString().take(30)
        } else ""
        if (isFirstLine) {
            val originalHeight = fm.descent - fm.ascent
            if (originalHeight != height) {
                val heightDiff = height - originalHeight
                // Splits the difference 60/40 between top and bottom. For example, height 60 and
                // original 40 give heightDiff 20 and topDiff 12, so the ascent rises by 12 and the
                // descent grows by 8. A negative diff shrinks the line the same way: -10 gives
                // topDiff -6.
                val topDiff = (heightDiff * 0.6).toInt()
                fm.ascent -= topDiff
                fm.descent += heightDiff - topDiff
                // Top and bottom are set to the new ascent and descent, so the line box spans
                // exactly the requested height.
                fm.top = fm.ascent
                fm.bottom = fm.descent

            }
        }
    }


    private fun isFirstLine(start: Int, text: CharSequence): Boolean {
        if (text !is Spanned) {
            Log.w("FirstLineHeightSpan", "文本不是Spanned类型，无法判断首行")
            return false
        }
        return start >= startOffset && start < endOffset && (start == startOffset || isLineStart(
            start, text
        ))
    }

    private fun isLineStart(start: Int, text: CharSequence): Boolean {
        return start > 0 && start <= text.length && text[start - 1] == '\n'
    }
}
