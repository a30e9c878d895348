/*
 * Returns a SpannableString of the text with one ForegroundColorSpan per match of the keyword,
 * ignoring case.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/** Colours each occurrence of a keyword in a text (ignoring case) with a colour resource, searching from [start]. */
object KeywordHighlighter {
    fun highlight(context: Context, text: String?, keyword: String?, start: Int, colorRes: Int): SpannableString {
        val spannable = SpannableString(text.orEmpty())
        // An empty keyword would match at the same index forever, since each search would restart
        // where it began. Null text still returns an empty spannable.
        if (text.isNullOrEmpty() || keyword.isNullOrEmpty()) return spannable
        val color = ContextCompat.getColor(context, colorRes)
        // A negative start counts as 0. Matches never overlap: in "aaa", the keyword "aa" colours
        // only 0 to 2, because the next search starts at 2.
        var index = text.indexOf(keyword, start.coerceAtLeast(0), ignoreCase = true)
        while (index >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), index, index + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            index = text.indexOf(keyword, index + keyword.length, ignoreCase = true)
        }
        return spannable
    }
}
