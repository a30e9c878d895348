/*
 * Forwards text-to-speech requests from a page to the shared Text2SpeechManager singleton and
 * holds a little page state. speak wraps speakText with the translate-result scene and a failure
 * callback. speakText drops empty text, fills in a task id and launches play in viewModelScope.
 * The high-accuracy flag starts from the subscription state, is replaced by the stored preference
 * read in init, and setHighAccuracy writes the preference before it sets the field. onCleared and
 * stopSpeaking both release the manager, and voice settings are inserted into the TTS database on
 * the IO dispatcher.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrivio.text2speech.datasource.TTSDataBase
import com.fenrivio.text2speech.datasource.TtsVoiceSet
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.tts.Text2AudioInfo
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.Logger2
import unnamed.SpeechCallback
import unnamed.TextFollowListener

class TTSViewModel : ViewModel() {
    private val tag = "TTSViewModel"

    /**
     * Until the coroutine in init finishes, readers see only the subscription-based default, not
     * the stored preference.
     */
    var isHighAccuracy = SubscriptionManager.isSubscriptionUser()
        private set  // 只允许内部更新，外部不能直接赋值
    private val statusData = MutableLiveData<Int>()
    val status: LiveData<Int> = statusData
    /**
     * A replay of zero means a collector that subscribes late gets none of the items emitted
     * before it.
     */
    private val textChannel = MutableSharedFlow<Text2AudioInfo>(0)
    val textFlow: SharedFlow<Text2AudioInfo> = textChannel.asSharedFlow()

    init {
        viewModelScope.launch {
            // The subscription state is the default only when no value is stored yet, and
            // setHighAccuracy then writes the loaded value straight back.
            val isHighAccuracy = HiSPUtil.getBooleanSuspend("isHighAccuracy", SubscriptionManager.isSubscriptionUser())
            setHighAccuracy(isHighAccuracy)
        }
    }

    private fun generateTaskId(): String {
        // The prefix is fixed and a random UUID follows it, so two generated ids for separate
        // calls differ.
        return "aitranslate@" + UUID.randomUUID()
    }

    override fun onCleared() {
        super.onCleared()

        // The release runs on every clear, even when nothing was played.
        Text2SpeechManager.getInstance().release() //始终释放内存
    }

    /**
     * 预准备文本转语音资源。
     *
     * 根据指定的场景初始化文本到语音的管理器。
     *
     * @param scene TTS 使用场景。
     */
    fun prepareSpeech(
        context: Context,
        sourceLanguage: String,
        targetLanguage: String,
        scene: WsConstant.TtsScene,
        forceUseNativeTTS: Boolean? = false,
    ) {
        // Only scene reaches the manager here.
        Text2SpeechManager.getInstance().init(scene)
    }

    fun isPlaying(): Boolean {
        val isPlaying = Text2SpeechManager.getInstance().isPlaying(checkSameTask = true)
        Logger2.d(tag, "isPlaying: $isPlaying")
        return isPlaying
    }

    /**
     * 检查设备是否支持离线语音合成功能
     *
     * 本函数用于查询设备是否具备特定语言的离线语音合成能力。
     *
     * @param code 语言代码，用于指定需要检查的语言。
     * @return Boolean 返回是否支持指定语言的离线语音合成功能。如果支持，返回true；否则，返回false。
     */
    fun isVoiceAvailable(
        code: String,
        forceUseNativeTTS: Boolean? = false
    ): Boolean {
        // A null forceUseNativeTTS is passed on as false.
        return Text2SpeechManager.getInstance()
            .isLocalTtsAvailable(code, forceUseNativeTTS == true)
    }

    /**
     * 停止正在进行的语音播放，并释放相关资源。
     */
    fun stopSpeaking() {
        // 停止当前正在播放的语音，第一个参数表示强制停止
        this.stopPlayback(true)
        // 释放相关资源
        Text2SpeechManager.getInstance().release()
    }

    /**
     * The preference is written first, so after each call the stored value and the property hold
     * the same flag.
     */
    fun setHighAccuracy(highAccuracy: Boolean) {
        HiSPUtil.putBoolean("isHighAccuracy", highAccuracy)
        this.isHighAccuracy = highAccuracy
    }

    /**
     * 将文本转换为语音并播放。
     *
     * @param context 应用程序上下文。
     * @param targetLanCode 目标语言代码，决定语音合成的语言和发音。
     * @param text 要转换为语音的文本内容，为空时不播放。
     * @param isEarphone 是否使用耳机播放。
     * @param taskId 播放任务的标识。
     * @param scene TTS 使用场景。
     * @param voice 使用的音色。
     * @param key 播放请求附带的标识。
     * @param ittsPlayCompletionListener 播放完成监听。
     * @param iTextFollowListener 用于监听朗读输出的文字。
     * @param needCaptions 用于返回字幕
     * @param forceUseNativeTTS 是否强制使用自带的tts
     * @param isAutoPlay 是否为自动播放。
     * @param isLastCallbackDo 是否执行最后一次回调。
     * @param isBuds 是否为耳机设备场景。
     */
    fun speakText(
        context: Context,
        targetLanCode: String,
        text: String?,
        isEarphone: Boolean = false,
        taskId: String = "",
        scene: WsConstant.TtsScene = WsConstant.TtsScene.SCENE_SPEECH_TO_TEXT,
        voice: String? = "",
        key: Any? = null,
        ittsPlayCompletionListener: SpeechCallback? = null,
        iTextFollowListener: TextFollowListener? = null,
        needCaptions: Boolean? = true,
        forceUseNativeTTS: Boolean? = false,
        isAutoPlay: Boolean? = false,
        isLastCallbackDo: Boolean? = true,
        isBuds: Boolean = false,
    ) {
        // Null and empty text both return here, before a task id is made or play is launched.
        if (text.isNullOrEmpty()) {
            Logger2.e(tag, "文本为空或非VIP，不能使用云端TTS")
            return
        }

        // An empty taskId is replaced by a generated one before play() is called.
        val playTaskId = if (taskId.isEmpty()) {
            // For example, the default taskId "" becomes "aitranslate@" followed by a fresh UUID,
            // while a caller-supplied id is passed through unchanged.
            this.generateTaskId()
        } else {
            taskId
        }

        // 调用Text2SpeechManager播放TTS语音
        Logger2.d(
            tag,
            "Get TTS audio from Web , isPlaying : ${Text2SpeechManager.getInstance().isPlaying()}"
        )
        // play runs in a coroutine tied to viewModelScope, so speakText returns before playback
        // starts and the coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            Text2SpeechManager.getInstance().play(
                context,
                text,
                targetLanCode,
                voice,
                isEarphone,
                key,
                ittsPlayCompletionListener,
                iTextFollowListener,
                forceUseNativeTTS,
                needCaptions,
                isAutoPlay = isAutoPlay,
                isLastCallbackDo = isLastCallbackDo,
                taskId = playTaskId,
                isBuds = isBuds
            )
        }
    }

    /**
     * Speaks [text] on the result page. When the voice fails, [fallback] speaks it another way.
     * [isQueueAdd] and [isRetry] change nothing here: each call is one new task.
     */
    fun speak(
        context: Context,
        targetLanCode: String,
        text: String?,
        isQueueAdd: Boolean = false,
        fallback: (() -> kotlin.Unit)? = null,
        autoPlay: Boolean = false,
        isRetry: Boolean = false,
    ) {
        // Parameters not named here take speakText's defaults, so for example the empty taskId
        // makes every call get a newly generated id.
        speakText(
            context, targetLanCode, text,
            scene = WsConstant.TtsScene.SCENE_TRANSLATE_RESULT,
            ittsPlayCompletionListener = object : SpeechCallback {
                // Only a failure reaches fallback, and a null fallback makes the failure a no-op.
                override fun onFailed(isEarphonePlay: Boolean) {
                    fallback?.invoke()
                }
            },
            isAutoPlay = autoPlay,
        )
    }

    /**
     * 停止当前正在播放的语音
     */
    fun stopPlayback(forceStopLocalTtsStt: Boolean? = false) {
        // A null or false flag counts as not forced. An idle player with no force returns here,
        // while stopSpeaking passes true so stopLocalStt runs even when nothing is playing.
        if (!this.isPlaying() && forceStopLocalTtsStt != true) {
            return
        }

        //通知停止本地stt
        Text2SpeechManager.getInstance().stopLocalStt()
    }

    // Set once the user scrolls the history list off its first row.
    private var listScrolled = false

    /**
     * The value is only stored here and nothing else in this class reads it.
     */
    fun setListScrolled(scrolled: Boolean) {
        listScrolled = scrolled
    }

    private var sourceLanCode: String? = null
    private var targetLanCode: String? = null

    /**
     * 记录当前源语言与目标语言（页面语言变化时调用）
     */
    fun setSourceLanguage(language: String?) {
        sourceLanCode = language
    }

    fun setTargetLanguage(language: String?) {
        targetLanCode = language
    }

    /**
     * 将音色设置写入数据库
     */
    fun updateVoiceSet(lanCode: String, voice: String, gender: String?) {
        // The insert runs on the IO dispatcher so the database write stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // When the application is null, the coroutine ends without writing anything.
            val context = AppState.getInstance().getApplication() ?: return@launch
            val voiceSet = TtsVoiceSet().apply {
                languageCode = lanCode
                timbre = voice
                // A null gender is stored as an empty string, so the saved row never holds null
                // for it.
                this.gender = (gender ?: "")
            }

            val dao = TTSDataBase.getDatabase(context.applicationContext).voiceSetDao()
            // The value returned by the insert is only logged and is not returned to the caller.
            val result = dao.insert(voiceSet)
            Logger2.d(tag,"updateVoiceSet : result: $result, insert TtsVoiceSet : $voiceSet")
        }
    }
}
