package unnamed

import android.text.Spannable

/** Follows the text TTS reads, as updated text and the index range being read. */
interface TextFollowListener : TtsPlaybackListener {
    fun onUpdateText(spannable: Spannable?, isEnd: Boolean)

    fun onUpdateTextIndex(key: Any?, startIndex: Int, endIndex: Int, isSupportCaption: Boolean)

    override fun onHighlightChanged(spannable: Spannable?, isEnd: Boolean) = onUpdateText(spannable, isEnd)

    override fun onKeyRangeChanged(key: Any?, start: Int, end: Int, isSupportCaption: Boolean) =
        onUpdateTextIndex(key, start, end, isSupportCaption)
}
