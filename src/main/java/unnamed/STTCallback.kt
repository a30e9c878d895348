package unnamed

import android.content.Context
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant

/**
 * Turns one speech session's engine callbacks into [STTListener] calls: the recognized sentences
 * so far (one entry per task and sentence, holding the sentence's latest result), raw audio,
 * error codes and the start and stop of listening.
 */
class STTCallback(
    private val context: Context,
    private val scene: WsConstant.SCENE,
    private val listener: STTListener?,
) : SpeechListener {
    private val results = ArrayList<STTResultInfo>()

    /** Forgets the sentences of the previous session. */
    fun reset() {
        synchronized(results) { results.clear() }
    }

    override fun onAudioInfo(audioToTextInfo: AudioToTextInfo) {
        val code = audioToTextInfo.code
        if (code != null && code != 0 && code != 1000) {
            listener?.onSTTStatusChange(code, audioToTextInfo)
            return
        }
        // Recognition results alone go on: the session's start, a mute and its end carry no text.
        val status = audioToTextInfo.audioWsStatus
        if (status != WsConstant.sentenceChanged && status != WsConstant.sentenceEnd) return
        val snapshot = synchronized(results) {
            val taskId = audioToTextInfo.taskId.orEmpty()
            val sentenceId = audioToTextInfo.sentenceId ?: 0L
            val entry = results.firstOrNull { it.taskId == taskId && it.sentenceId == sentenceId }
                ?: STTResultInfo(taskId, sentenceId).also { results.add(it) }
            entry.result.clear()
            entry.result.add(audioToTextInfo)
            results.toList()
        }
        listener?.onSTTInfo(snapshot, audioToTextInfo)
    }

    override fun onAudioData(data: ByteArray, size: Int) {
        listener?.onAudioData(data, size)
    }

    override fun onError(errorCode: Int) {
        listener?.onSTTStatusChange(errorCode, null)
    }

    override fun onListeningChanged(value: Boolean) {
        if (value) listener?.onSTTStart(null) else listener?.onSTTStop(null)
    }
}
