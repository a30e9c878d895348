package unnamed

/** The TTS playback callback [SpeechCallback], under the name the interphone screen uses. */
typealias ITTSPlayCompletionListener = SpeechCallback
