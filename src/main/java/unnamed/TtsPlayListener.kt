package unnamed

/** The playback callbacks of a TTS request, as the app's speak call takes them. */
typealias TtsPlayListener = SpeechCallback

/** Follows the text a TTS request reads, as the app's speak call takes it. */
typealias TtsStateListener = TtsPlaybackListener
