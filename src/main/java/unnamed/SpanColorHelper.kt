package unnamed

import android.text.Spannable
import android.text.SpannableString

object SpanColorHelper {
    /** [fullText] with the range [targetStart] to [targetEnd] (exclusive) drawn in a gradient of [colors]. */
    fun createSpannable(fullText: String, targetStart: Int, targetEnd: Int, colors: IntArray): CharSequence {
        return SpannableString(fullText).apply {
            setSpan(GradientSpan(colors), targetStart, targetEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
