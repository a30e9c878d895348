package unnamed

/** A speech playback's callback that also hears, as onPlayCompletion, that playback ended. */
interface PlayCompletionListener : SpeechCallback {
    fun onPlayCompletion() {}
}
