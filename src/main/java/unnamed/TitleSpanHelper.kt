/*
 * Builds a coloured title from a string resource template. One colour span covers the whole text,
 * and a second span laid over it covers the filled-in value.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

object TitleSpanHelper {
    /**
     * Fills [templateRes] with [highlight]; the whole title takes [baseColorRes] and the filled-in
     * part [highlightColorRes].
     */
    fun buildTitle(context: Context, baseColorRes: Int, highlightColorRes: Int, templateRes: Int, highlight: String): SpannableString {
        val text = context.getString(templateRes, highlight)
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, baseColorRes)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only the first match is coloured, so if the template's own text contains the value
        // earlier, that earlier spot gets the colour. An empty or unfound value leaves only the
        // base colour.
        val start = text.indexOf(highlight)
        if (start >= 0 && highlight.isNotEmpty()) {
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, highlightColorRes)), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
