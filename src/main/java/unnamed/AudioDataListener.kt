package unnamed

import com.transsion.aicore.speech.client.ASRProxyCallbackResult

/**
 * Receives what an offline recognition engine produces for a sentence: recognised text, the audio
 * it was fed, and buffer sizes. The engines' other calls land on the same handlers.
 */
interface AudioDataListener {
    fun onSegmentMessage(sentenceId: Long, result: ASRProxyCallbackResult?)

    fun onResultMessage(sentenceId: Long, result: ASRProxyCallbackResult?, end: Boolean)

    fun onAudioData(sentenceId: Long, data: ByteArray)

    fun onAudioBuffer(bs: ByteArray, result: Int)

    /** A running result of the sentence. */
    fun onResult(sentenceId: Long, result: ASRProxyCallbackResult?) = onResultMessage(sentenceId, result, false)

    fun onAudioResult(sentenceId: Long, result: ASRProxyCallbackResult?) = onResultMessage(sentenceId, result, false)

    /** The sentence's results taken together. */
    fun onAllResult(sentenceId: Long, result: ASRProxyCallbackResult?) = onSegmentMessage(sentenceId, result)

    fun onAudio(sentenceId: Long, data: ByteArray) = onAudioData(sentenceId, data)

    fun onVolume(data: ByteArray?, volume: Int) {}
}
