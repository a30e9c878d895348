package unnamed

import android.text.Spannable

/** A [TextFollowListener] that takes the highlighted text only when there is one. */
interface ITextFollowListener : TextFollowListener {
    fun onUpdateSpan(spannable: Spannable, isEnd: Boolean)

    override fun onUpdateText(spannable: Spannable?, isEnd: Boolean) {
        if (spannable != null) onUpdateSpan(spannable, isEnd)
    }
}
