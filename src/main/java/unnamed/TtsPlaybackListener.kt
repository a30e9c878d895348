package unnamed

import android.text.Spannable

/**
 * Follows what TTS playback reads: the text with the spoken part highlighted, and the range being
 * read. Every method does nothing unless overridden.
 */
interface TtsPlaybackListener {
    /** The text with its spoken part marked; [isEnd] once playback is over. */
    fun onHighlightChanged(spannable: Spannable?, isEnd: Boolean) {}

    /** The range [start] to [end] of the text of [key] being read, -1 when none. */
    fun onKeyRangeChanged(key: Any?, start: Int, end: Int, isSupportCaption: Boolean) {}

    /** The engine started reading [start] to [end] of utterance [utteranceId]. */
    fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int, isEnd: Boolean) {}
}
