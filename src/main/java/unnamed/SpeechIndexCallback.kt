package unnamed

import android.text.Spannable

/** Follows the text TTS reads; every method does nothing unless overridden. */
interface SpeechIndexCallback : TtsPlaybackListener {
    fun onTextReady(spannable: Spannable?, isEnd: Boolean) {}

    fun onUpdateTextIndex(key: Any?, startIndex: Int, endIndex: Int, isSupportCaption: Boolean) {}

    override fun onHighlightChanged(spannable: Spannable?, isEnd: Boolean) = onTextReady(spannable, isEnd)

    override fun onKeyRangeChanged(key: Any?, start: Int, end: Int, isSupportCaption: Boolean) =
        onUpdateTextIndex(key, start, end, isSupportCaption)

    fun onTextChunk(utteranceId: String?, start: Int, end: Int, frame: Int, isEnd: Boolean) {}

    override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int, isEnd: Boolean) =
        onTextChunk(utteranceId, start, end, frame, isEnd)
}
