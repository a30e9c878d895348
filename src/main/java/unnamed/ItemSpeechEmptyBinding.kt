package unnamed

/** The speech-to-text list's empty row (item_speech_empty) under the name its adapter uses. */
typealias ItemSpeechEmptyBinding = SpeechEmptyBinding
