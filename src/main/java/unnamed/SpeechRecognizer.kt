package unnamed

/** The on-device recognizer under the name the study screens use: start, stop, release(force). */
typealias SpeechRecognizer = SpeechEngine
