package unnamed

/** The voice input screen's recorder settings: RecorderInfo's, also read as properties. */
class AudioRecordConfig : RecorderInfo {
    val sampleRate: Int get() = sampleRate()
    val channelConfig: Int get() = channelConfig()
    val audioFormat: Int get() = audioFormat()
}
