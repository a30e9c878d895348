package unnamed

import com.lormetia.translate.global.asr.AudioToTextInfo

/** The recognized sentences of one speech session, by task. */
typealias STTResultInfo = SttResultInfo

/** Hears a speech-to-text session; every method does nothing unless overridden. */
interface STTListener {
    fun onSTTStart(audioToTextInfo: AudioToTextInfo?) {}

    fun onSTTStatusChange(code: Int?, audioToTextInfo: AudioToTextInfo?) {}

    fun onAudioData(data: ByteArray?, size: Int) {}

    fun onSTTStop(audioToTextInfo: AudioToTextInfo?) {}

    /** The session's sentences so far, each with its recognized and translated text. */
    fun onSTTInfo(resultInfos: List<STTResultInfo?>, audioToTextInfo: AudioToTextInfo?) {}

    fun onSTTEnd(audioToTextInfo: AudioToTextInfo?) {}

    fun onSTTCancel(audioToTextInfo: AudioToTextInfo?) {}
}
