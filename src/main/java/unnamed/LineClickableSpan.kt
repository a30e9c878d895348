package unnamed

import android.graphics.Rect
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * On click, reports the clicked text, the span offsets and an on-screen rectangle for the span.
 */
class LineClickableSpan(
    private val clickedText: String,
    private val listener: (View, String, Int, Int, Rect) -> Unit
) : ClickableSpan() {

    companion object {
        private const val TAG = "LineClickableSpan"
    }

    override fun onClick(widget: View) {
        // The span must be attached to a TextView. Any other view throws ClassCastException.
        val textView = widget as TextView
        val spanned = textView.text
        // Span offsets can only be read from Spannable text, so other text ignores the click.
        if (spanned !is Spannable) return

        // Start of click position
        val startIndex = spanned.getSpanStart(this)
        val endIndex = spanned.getSpanEnd(this)

        Logger4.info(
            TAG, "Clicked on text: $clickedText, start: $startIndex, end: $endIndex"
        )

        val layout = textView.layout
        // Line that contains the start of the span
        val lineNumber = layout.getLineForOffset(startIndex)
        // Horizontal positions of the span start and end within the layout
        val lineStartLeftX = layout.getPrimaryHorizontal(startIndex)
        val lineEndRightX = layout.getPrimaryHorizontal(endIndex)

        // Top and bottom come from the start line only, so the rectangle covers a single line.
        val lineTopY = layout.getLineTop(lineNumber)
        val lineBottomY = layout.getLineBottom(lineNumber)

        //Convert the absolute coordinates of the current screen
        val location = IntArray(2)
        // Layout positions are relative to the view. Adding the view's screen position gives
        // screen coordinates.
        textView.getLocationOnScreen(location)
        val screenOffsetX = location[0]
        val screenOffsetY = location[1]
        val lineStartLeftYAbsolute = screenOffsetX + lineStartLeftX.toInt()
        val lineEndRightYAbsolute = screenOffsetX + lineEndRightX.toInt()
        val lineTopYAbsolute = screenOffsetY + lineTopY
        val lineBottomYAbsolute = screenOffsetY + lineBottomY

        // Generate the coordinates of the current row
        val rect = Rect(
            lineStartLeftYAbsolute,
            lineTopYAbsolute,
            lineEndRightYAbsolute,
            lineBottomYAbsolute
        )
        listener.invoke(widget, clickedText, startIndex, endIndex, rect)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false // Removes the underline
    }

}
