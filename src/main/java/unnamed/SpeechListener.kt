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
    fun onResults(engineInfos: List<EngineInfo>) = onEngineList(engineInfos)

    /**
     * 音频数据回调
     *
     * @param data 音频数据
     * @param size 数据长度
     */
    fun onAudioData(data: ByteArray, size: Int) = onAudioChunk(data, size)

    /**
     * 音频信息回调
     *
     * @param audioToTextInfo 音频数据
     */
    fun onAudioInfo(audioToTextInfo: AudioToTextInfo) = onResult(audioToTextInfo)

    /**
     * asr网络翻译结果回调
     */
    fun onTranslation(text: String, sourceLanguage: String?, targetLanguage: String, tag: Int?): String {
        // An empty string is returned unless an implementer overrides this to handle translations.
        return buildDictionaryKey(text, sourceLanguage, targetLanguage, tag)
    }

    /**
     * 语音识别错误回调
     *
     * @param errorCode 错误码
     */
    fun onError(errorCode: Int) = onErrorCode(errorCode)

    /**
     * 语音识别状态改变回调
     *
     */
    fun onListeningChanged(value: Boolean) = onMicOpen(value)

    /*
     * The same events under the names other listeners implement; each hands on to the next name
     * and the last does nothing, so a listener overrides whichever names it uses.
     */
    fun onEngineList(engineList: List<EngineInfo>) {}

    fun onAudioChunk(byteArrayData: ByteArray, i: Int) = onAudioBytes(byteArrayData, i)

    fun onAudioBytes(byteArrayData: ByteArray, length: Int) {}

    fun onResult(audioToTextInfo: AudioToTextInfo) = onAudioToText(audioToTextInfo)

    fun onAudioToText(audioToTextInfo: AudioToTextInfo) {}

    fun buildDictionaryKey(text: String, sourceLang: String?, targetLanguage: String, dataType: Int?): String = ""

    fun onErrorCode(errorCode: Int) = onStatus(errorCode)

    fun onStatus(status: Int) {}

    fun onMicOpen(active: Boolean) = onActiveChanged(active)

    fun onActiveChanged(active: Boolean) {}
}
