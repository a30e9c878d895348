/*
 * Wraps the shared Speech2Text engine in a ViewModel. init or initEngine sets the engine up with
 * languages, scene and VAD settings and registers one listener; start then builds a
 * Speech2TextParams and begins recognition. The listener turns engine callbacks into LiveData:
 * results, error codes, mic state and engine lists are published as they arrive, and each audio
 * chunk's level becomes a state code and a sustained-speech flag. resetSpeechEngine releases the
 * engine and sets it up again, and onCleared releases it and drops the audio callback. A separate
 * helper edits the recent-language lists kept in HiSPUtil.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.content.Context
import androidx.lifecycle.LiveData
import com.fenrivio.speech2text.STTType
import com.fenrivio.speech2text.Speech2Text
import com.fenrivio.text2speech.websocket.bean.WsStartParam
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.Dispatchers
import unnamed.EngineInfo
import unnamed.Event
import unnamed.Logger
import androidx.lifecycle.MutableLiveData
import unnamed.Speech2TextParams
import unnamed.SpeechListener
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class STTViewModel : ViewModel() {

    /**
     * This is a var because resetSpeechEngine releases the current engine and stores a freshly
     * fetched instance here.
     */
    private var speechToText = Speech2Text.getInstance()

    private val tag = "STTViewModel"
    // 存储麦克风打开状态
    private val micOpenState = MutableLiveData<Boolean>()
    val micOpenStateLiveData: LiveData<Boolean> = micOpenState

    // 存储错误码
    private val errorCode = MutableLiveData<Int>()
    val errorCodeLiveData: LiveData<Int> = errorCode

    // 存储识别结果信息
    val resultInfo = MutableLiveData<AudioToTextInfo>()
    val resultInfoLiveData: LiveData<AudioToTextInfo> = resultInfo

    private val engineListData = MutableLiveData<Event<List<EngineInfo>>>()
    val engineListLiveData: LiveData<Event<List<EngineInfo>>> = engineListData

    // 持续说话（连续超过3次）的状态
    val sustainedSpeech = MutableLiveData<Boolean>()
    val sustainedSpeechLiveData: LiveData<Boolean> = sustainedSpeech

    // 状态码
    val stateCode = MutableLiveData<Int>()
    val stateCodeLiveData: LiveData<Int> = stateCode

    // 连续说话的计数器
    private var streakCount = 0

    /**
     * Gets every raw chunk and its level before the state code is worked out. It is set to null in
     * onCleared.
     */
    var audioDataCallback: ((ByteArray, Int) -> Unit)? = null

    private val speechListener = object : SpeechListener{
        override fun onAudioChunk(byteArrayData: ByteArray, i: Int) {
            audioDataCallback?.invoke(byteArrayData, i)
            // A chunk whose level is above 55 counts as speaking (state 1); otherwise it is
            // quiet (state 0).
            val state = if (i > 55) 1 else 0
            updateStateCode(state == 1, state)
        }

        override fun onResult(audioToTextInfo: AudioToTextInfo) {
            // This uses setValue, not postValue, so LiveData requires this callback to arrive on
            // the main thread. The other callbacks post their values and may come from any thread.
            resultInfo.value = audioToTextInfo
        }

        override fun buildDictionaryKey(
            text: String,
            sourceLang: String?,
            targetLanguage: String,
            dataType: Int?
        ): String {
            // When interAd is absent or returns no key, an empty string is returned instead.
            val dictionaryKey = TranscribeManager.instance.interAd?.buildKey(text,sourceLang,targetLanguage,dataType)
            return dictionaryKey ?: ""
        }

        override fun onErrorCode(errorCode: Int) {
            this@STTViewModel.errorCode.postValue(errorCode)
        }

        override fun onMicOpen(active: Boolean) {
            // The mic-open state is stored as the flag the engine reports.
            micOpenState.postValue(active)
        }

        override fun onEngineList(engineList: List<EngineInfo>) {
            engineListData.postValue(Event(engineList))
        }
    }

    /**
     * 初始化引擎
     */
    fun init(
        context: Context,
        sourceLanguage: String,
        targetLanguage: String,
        scene: WsConstant.SCENE,
        currentTimestampMsCallback: (() -> Long)? = null,
        parentID: String? = null,
        clientVadSpeechTimeout: Int = 100,
        clientVadSilenceTimeout: Int = 100,
        vadEnabled: Boolean = true
    ) {
        Logger.info(tag, "initHttp WsManager $sourceLanguage $targetLanguage")
        // 异步初始化 opus 编码器
        viewModelScope.launch(Dispatchers.IO) {
            // This launch is not awaited. The engine init and listener registration below go ahead
            // while the encoder may still be starting.
            Pcm2OpusEncoder.getInstance().init()
        }
        speechToText.init(
            context,
            sourceLanguage,
            targetLanguage,
            scene,
            currentTimestampMsCallback,
            parentID,
            vadEnabled,
            clientVadSpeechTimeout,
            clientVadSilenceTimeout
        )
        // The listener is attached only here, so initEngine and resetSpeechEngine both call init
        // to keep callbacks flowing.
        speechToText.setListener(speechListener)
    }

    /**
     * Sets the engine up for a session and loads the recognition engines of both languages with
     * the given engine types (100 online, 102 on device).
     */
    fun initEngine(
        context: Context,
        sourceLanguage: String,
        targetLanguage: String,
        scene: WsConstant.SCENE,
        currentTimestampMsCallback: (() -> Long)?,
        parentID: String?,
        sourceEngineType: Int,
        targetEngineType: Int,
        canGoDiskDynamic: Boolean
    ) {
        // This call takes init's defaults: both VAD timeouts 100 and VAD enabled.
        init(context, sourceLanguage, targetLanguage, scene, currentTimestampMsCallback, parentID)
        Logger.debug(tag, "initEngine canGoDiskDynamic: $canGoDiskDynamic")
        loadEngine(sourceLanguage, sourceEngineType)
        // A same-language pair loads one engine with sourceEngineType, and targetEngineType is not
        // used.
        if (targetLanguage != sourceLanguage) {
            loadEngine(targetLanguage, targetEngineType)
        }
    }

    fun loadEngine(
        language: String,
        engineType: Int = 100
    ) {
        Logger.debug(tag, "loadEngine , language: $language, engineType: $engineType")
        speechToText.loadEngine(language, engineType)
    }

    /**
     * Callers pass 1 or 0. A 1 is always posted. A 0 is posted unless the current value is 1: it
     * goes through the second branch for any value other than -1 and 1, and through the third
     * branch when the value is -1. So speaking is not overwritten by quiet. The checks read value,
     * which does not yet reflect posts still pending.
     */
    private fun updateStateCode(isSpeaking: Boolean, newStateCode: Int) {
        when {
            // 立即更新状态码的条件
            newStateCode == -1 || newStateCode == 1 -> stateCode.postValue(newStateCode)

            // 避免被安静状态覆盖
            (stateCode.value != -1 && stateCode.value != 1) -> stateCode.postValue(newStateCode)

            newStateCode == 0 && stateCode.value != 1 -> stateCode.postValue(newStateCode)
        }

        // The counter only moves while the flag differs from isSpeaking. From null or false,
        // speaking chunks count 1, 2, 3, 4, and true is posted at the fourth. While the flag is
        // true, speaking chunks are skipped. A quiet chunk resets the count to 0 and posts false
        // only when the flag is not already false.
        if (sustainedSpeechLiveData.value != isSpeaking) { // 减少 LiveData 的更新频率
            if (isSpeaking) {
                streakCount++
                if (streakCount > 3) {
                    sustainedSpeech.postValue(true)
                }
            } else {
                streakCount = 0
                sustainedSpeech.postValue(false)
            }
        }
    }

    fun start(
        context: Context,
        firstLangCode: String,
        secondLangCode: String,
        isEarphone: Boolean = false,
        isFarField: Boolean = false,
        taskId: String = "",
        addTtsCallback: Boolean = false,
        forceSTTType: STTType = STTType.WS,
        vadBegin: Boolean? = null,
        vadEnd: Boolean? = false,
        recordingType: Int? = null,
        speaker: Int? = null,
        bToPDevices: List<HiDeviceBean>? = null,
        engineType: Int? = 100,
        vadEnabled:Boolean? = false,
        languages: List<String>? = null,
        bindService: Boolean = true,
        sendProxyRequest: Boolean = false,
    ) {
        // The arguments go in by position, so their order must match the constructor. With
        // sendProxyRequest set, a copy with proxyForClient = true is used instead.
        val params = Speech2TextParams(
            firstLangCode,
            secondLangCode,
            isEarphone,
            isFarField,
            taskId,
            addTtsCallback,
            forceSTTType,
            vadBegin,
            vadEnd,
            recordingType,
            speaker,
            bToPDevices,
            null,
            engineType,
            vadEnabled,
            languages
        ).let { if (sendProxyRequest) it.copy(proxyForClient = true) else it }
        Logger.debug(tag, "start bindService: $bindService, sendProxyRequest: $sendProxyRequest")
        speechToText.start(context, params)
    }

    fun stopRecognition() {
        Throwable()
        speechToText.stopAll()
    }

    fun release() {
        // This only pauses the engine. The full engine release happens in onCleared.
        speechToText.pause()
    }

    fun setHiDevices(hiDevices: List<HiDeviceBean>?) {
        speechToText.setBleDevices(hiDevices)
    }

    fun isRecognizing(): Boolean {
        return speechToText.resumeIfPossible()
    }

    fun setVadEnabled(isEnabled: Boolean) {
        speechToText.setAudioEnabled(isEnabled)
    }

    fun setParentId(parentId: String) {
        speechToText.setParentId(parentId)
    }

    fun getSttType(): STTType {
        return speechToText.getSttTypeValue()
    }

    fun setTaskTimestamp(taskId: String, end: Long) {
        speechToText.updateTaskMessage(taskId, end)
    }

    fun setRecordTimeout(value: Long?) {
        speechToText.sendMuteData(value)
    }

    fun sendStartParam(wsStartParam: WsStartParam) {
        speechToText.updateStartMsg(wsStartParam)
    }

    // Seconds of recognition counted so far, per task.
    private val usedSeconds = HashMap<String, Long>()

    fun updateUsedTime(taskId: String?, seconds: Long) {
        // A null taskId is ignored. A later call for the same task replaces the stored seconds and
        // does not add to them.
        taskId ?: return
        usedSeconds[taskId] = seconds
        Logger.debug(tag, "updateUsedTime taskId: $taskId, seconds: $seconds")
    }

    override fun onCleared() {
        super.onCleared()
        // This runs when the framework clears the model, and also through releaseViewModel. The
        // callback is dropped so this model no longer forwards audio chunks.
        speechToText.release()
        audioDataCallback = null
    }

    // Whether the running recording was started from the dynamic island.
    private var fromIsland = false

    fun setFromIsland(fromIsland: Boolean) {
        Logger.debug(tag, "setFromIsland: $fromIsland")
        this.fromIsland = fromIsland
    }

    /**
     * Adds the language to the recently used speech languages of both slots, behind each slot's
     * choice (its first entry), which stays.
     */
    fun addRecentLanguage(languageTag: String) {
        // Each of the two stored lists is comma-separated. Example: "en,fr,de" with "ja" becomes
        // "en,ja,fr,de". Empty segments are filtered out first.
        for (key in listOf(9, 10).map { com.cylerex.translate.lib.middle.language.getLanguageKey(it) }) {
            val tags = HiSPUtil.getString(key, "").orEmpty().split(",").filter { it.isNotEmpty() }
            // Empty lists are left as they are, and so are lists that already hold the tag, so no
            // duplicates are written.
            if (tags.isEmpty() || languageTag in tags) continue
            HiSPUtil.putString(key, (listOf(tags[0], languageTag) + tags.drop(1)).joinToString(","))
        }
    }

    fun isLanguagePairSupported(sourceLanguageCode: String, targetLanguageCode: String): Boolean {
        return false
    }

    fun canStartEngine(context: Context, firstLangCode: String, secondLangCode: String): Boolean {
        return false
    }

    fun resetSpeechEngine(
        context: Context,
        sourceLanguage: String,
        targetLanguage: String,
        scene: WsConstant.SCENE,
        currentTimestampMsCallback: (() -> Long)? = null,
        parentID: String? = null
    ) {
        // The old engine is released before a new instance is fetched.
        speechToText.release()
        speechToText = Speech2Text.getInstance()
        // Passing init with 101 for both VAD timeouts also re-registers the listener on the new
        // instance, and VAD keeps its default of enabled.
        init(
            context,
            sourceLanguage,
            targetLanguage,
            scene,
            currentTimestampMsCallback,
            parentID,
            101,
            101
        )
    }

    fun releaseViewModel() {
        // This calls the lifecycle hook directly, so the engine's release can run again when the
        // framework later clears this model.
        onCleared()
    }

}
