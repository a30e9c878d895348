package unnamed

/** The TTS playback callbacks, [SpeechCallback], under the name some callers use. */
typealias TtsPlayCompletionListener = SpeechCallback
