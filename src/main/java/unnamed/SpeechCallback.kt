package unnamed

/**
 * Playback callbacks of one TTS request (the ITTSPlayCompletionListener of the logs): start,
 * completion with whether it played on the earphone and its key, and failure. Every method may be left out.
 */
interface SpeechCallback {
    fun onStart(key: Any?) {}

    fun onCompletion(isEarphonePlay: Boolean, key: Any?) {}

    fun onFailed(isEarphonePlay: Boolean) {}
}
