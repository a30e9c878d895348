package unnamed

import com.lormetia.translate.global.asr.AudioToTextInfo

/**
 * Callbacks from one speech session: results, raw audio, audio info, translations, errors and
 * listening state.
 */
interface SpeechListener {
    /**
     * speech 结果回调
     *
     * @param engineInfos 识别引擎结果
     */
    fun onResults(engineInfos: List<EngineInfo>)

    /**
     * 音频数据回调
     *
     * @param data 音频数据
     * @param size 数据长度
     */
    fun onAudioData(data: ByteArray, size: Int)

    /**
     * 音频信息回调
     *
     * @param audioToTextInfo 音频数据
     */
    fun onAudioInfo(audioToTextInfo: AudioToTextInfo)

    /**
     * asr网络翻译结果回调
     */
    fun onTranslation(text: String, sourceLanguage: String?, targetLanguage: String, tag: Int?): String {
        // An empty string is returned unless an implementer overrides this to handle translations.
        return ""
    }

    /**
     * 语音识别错误回调
     *
     * @param errorCode 错误码
     */
    fun onError(errorCode: Int)

    /**
     * 语音识别状态改变回调
     *
     */
    fun onListeningChanged(value: Boolean)
}
