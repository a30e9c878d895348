package unnamed

/** The recorder interface under the name com.lormetia.voice.VoiceRecorder implements. */
typealias AudioSource = VoiceRecorder
