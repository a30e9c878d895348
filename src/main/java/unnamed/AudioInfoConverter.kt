package unnamed

import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant

/**
 * Builds the recognition results that a speech round reports: a fresh result from the round's
 * record config, a copy, and the copy marked with one of the recognition statuses.
 */
object AudioInfoConverter {
    fun fromRecordConfig(config: RecordConfig): AudioToTextInfo = AudioToTextInfo(
        taskId = config.taskId,
        languageCode = config.sourceLanguage,
        sourceLanguage = config.sourceLanguage,
        targetLanguage = config.targetLanguage,
        translate = if (config.needTranslate) 1 else 2,
    )

    fun copy(info: AudioToTextInfo): AudioToTextInfo = info.copy()

    fun toStartStatus(info: AudioToTextInfo) = info.withStatus(WsConstant.transcriptionStarted)

    fun toPartialStatus(info: AudioToTextInfo) = info.withStatus(WsConstant.sentenceChanged)

    fun toEndStatus(info: AudioToTextInfo) = info.withStatus(WsConstant.sentenceEnd)

    fun toCompleteStatus(info: AudioToTextInfo) = info.withStatus(WsConstant.transcriptionCompleted)

    fun toSilentStatus(info: AudioToTextInfo) = info.withStatus(WsConstant.silenceStop)

    fun toLocalEngineErrorStatus(info: AudioToTextInfo) = info.withStatus(WsConstant.localAsrError)

    private fun AudioToTextInfo.withStatus(status: String) = apply { audioWsStatus = status }
}
