/*
 * Drives a cloud speech-to-text session and turns its callbacks into LiveData for the UI. Callers
 * run init to set the earphone flag and languages, then initHttp or onStart; both create the
 * single CloudSpeech2Text engine on first use and reuse it after that, and onStop, release or
 * onCleared tear it down. Language and text callbacks are handed to the main thread. Each sound
 * callback updates a 50-slot volume window, the level, a filtered status value and a debounced
 * voice flag. A usage count and the login state gate an interview entrance event.
 */
package com.lormetia.translate.ui.dictionary

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrivio.text2speech.CloudSpeech2Text
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.tool.ReportClientHelper
import com.lormetia.translate.ui.tool.printLog
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AbTestHelper
import unnamed.Event
import unnamed.Logger4
import unnamed.updateValue
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.cylerex.translate.lib.middle.language.readLanguageTag

class SpeechViewModel : ViewModel() {
    /**
     * Counts voiced samples that arrive while voiceState is not true; the fourth one in a row
     * turns the voice flag on.
     */
    var silenceCount = 0

    companion object {
    }

    // region 核心依赖

    private var speechEngine: CloudSpeech2Text? = null

    /**
     * Set only by initLanguageTag; onStart works with its own local copies and never writes these
     * fields.
     */
    private var firstLang: String? = null

    private var secondLang: String? = null

    /**
     * Read from the AB test in init; in this class it is only logged when the engine is created.
     */
    private var isDisableLongSpeech: Boolean = false

    // 音频是否来自耳机
    private var isEarphone = false

    // region Mutable LiveData

    private val _languageLive = MutableLiveData<Event<Pair<String, String>>>()
    val languageLive: LiveData<Event<Pair<String, String>>> get() = _languageLive

    private val _textLive = MutableLiveData<Event<Pair<String, AudioToTextInfo>>>()
    val textLive: LiveData<Event<Pair<String, AudioToTextInfo>>> get() = _textLive

    private val _voiceState = MutableLiveData<Boolean>()
    val voiceState: LiveData<Boolean> get() = _voiceState

    private val _statusLive = MutableLiveData<Int>()
    val statusLive: LiveData<Int> get() = _statusLive

    private val _levelLive = MutableLiveData<Int>()
    val levelLive: LiveData<Int> get() = _levelLive

    /**
     * Raised by updateUsedTimes and compared with speechTimeThreshold in updateInterviewEntrance.
     */
    private var useSpeechTimes: Int = 0

    /**
     * Carries callbacks posted by runOnMain; onCleared drops any that are still queued.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    private val _entranceLive = MutableLiveData<Event<Boolean>>()
    val entrance: LiveData<Event<Boolean>> get() = _entranceLive

    private val _interview = MutableLiveData<Event<Boolean>>()
    val interview: LiveData<Event<Boolean>> get() = _interview
    private val speechTimeThreshold = 5


    // endregion

    // 最近 50 次音量采样，静音记为 0
    val volumeWindow by lazy {
        // Starts as 50 zeros. The sound listener appends one sample and removes the oldest, so the
        // size stays at 50. Copy-on-write lets the UI read the list while the engine thread writes
        // it.
        CopyOnWriteArrayList(MutableList(50) { 0 })
    }

    fun getLevel(): LiveData<Int> {
        return levelLive
    }

    // 增加语音使用次数
    fun updateUsedTimes() {
        useSpeechTimes++
        Logger4.w("SpeechViewModel","updateInterviewEntrance updateUsedTimes useSpeechTimes: $useSpeechTimes ")
    }

    // region 初始化 & 释放

    /**
     * ViewModel 初始化：设置语音语言并读取长语音开关
     *
     * @param context Android Context
     * @param firstLanguageCode 首选语音语言（可为 null）
     * @param secondLanguageCode 次级语音语言（可为 null）
     * @param isAudioFromEarphone 是否来自耳机
     */
    fun init(
        context: Context?,
        firstLanguageCode: String? = null,
        secondLanguageCode: String? = null,
        isAudioFromEarphone: Boolean = false
    ) {
        isEarphone = isAudioFromEarphone
        // The earphone flag is stored even without a context, but the languages and the
        // long-speech switch are then left as they were.
        if (context == null) {
            return
        }
        initLanguageTag(context, firstLanguageCode, secondLanguageCode)
        isDisableLongSpeech =
            AbTestHelper.getBoolean(context, "key_long_speech_to_text_disable")
    }

    fun initHttp(
        context: Context, startRemoteRecognize: Boolean = false,
        paramsMap: Map<String, Any?>? = null
    ) {
        Logger4.d(
            tag = "SpeechViewModel",
            "initHttp WsManager $firstLang $secondLang"
        )
        // If the async language load from init has not finished yet, the fields are still null and
        // the engine is set up with empty strings.
        val first = firstLang ?: ""
        val second = secondLang ?: ""
        initStt(context, first, second, isEarphone)
        speechEngine?.initHttp(isEarphone, startRemoteRecognize, paramsMap)
    }

    private fun initStt(context: Context, firstLang: String, secondLang: String, isEarphone: Boolean) {
        this.isEarphone = isEarphone
        // The engine is created only once. Later calls update only the earphone flag, so new
        // languages reach the engine through startRecord rather than updateLanguageCode.
        if (speechEngine != null) {
            speechEngine?.setAudioFromEarphone(isEarphone)
            return
        }
        Logger4.i(
            "SpeechViewModel",
            "init stt, isDisableLongSpeech:$isDisableLongSpeech"
        )
        val langListener: (Pair<String, String>) -> Unit = { result ->
            runOnMain { _languageLive.updateValue(Event(result)) }
        }
        val textListener: (Pair<String, AudioToTextInfo>) -> Unit = { result ->
            runOnMain { _textLive.updateValue(Event(result)) }
        }
        // A level above 55 counts as voice and is stored; anything else goes into the window as 0.
        // For example, 60 is appended as 60 and 40 is appended as 0, then the oldest slot is
        // dropped.
        val soundListener: (ByteArray?, Int, Int) -> Unit = { _, level, status ->
            val isVoice = level > 55
            volumeWindow.add(if (isVoice) level else 0)
            volumeWindow.removeAt(0)
            _levelLive.updateValue(level)
            updateStatus(isVoice, status)
        }
        val ast =
            CloudSpeech2Text(context, langListener, textListener, soundListener, isPrepareAsr = true)
        ast.updateLanguageCode(firstLang, secondLang)
        speechEngine = ast
        ast.setAudioFromEarphone(isEarphone)
    }

    // 页面销毁时清理 handler 和 iStt
    override fun onCleared() {
        // Removing queued posts first keeps LiveData updates from runOnMain from running after the
        // ViewModel is cleared.
        mainHandler.removeCallbacksAndMessages(null)
        super.onCleared()
        speechEngine?.let {
            it.release(true)
            "iStt执行了release方法------------".printLog()
        }
        // Clearing the reference makes a second call, through release or onStop, find no engine,
        // so it is not released twice.
        speechEngine = null
    }

    private fun initLanguageTag(
        context: Context,
        firstLanguageCode: String?,
        secondLanguageCode: String?
    ) {
        // If either code is missing, both languages are reloaded from storage on IO, and a code
        // that was passed in is overwritten as well. The fields are set later, not when this call
        // returns.
        if (firstLanguageCode.isNullOrEmpty() || secondLanguageCode.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                val strFirstLanguage = getSpeechFirstLanguage(context)
                Logger4.v(
                    tag = "SpeechViewModel",
                    "initLanguageTag:first:$strFirstLanguage"
                )
                firstLang = strFirstLanguage
                val strSecondLanguage = getSpeechSecondLanguage(context)
                Logger4.v(
                    tag = "SpeechViewModel",
                    "initLanguageTag:second:$strSecondLanguage"
                )
                secondLang = strSecondLanguage
            }
        } else {
            firstLang = firstLanguageCode
            secondLang = secondLanguageCode
        }
    }
    // endregion

    private fun updateStatus(isVoice: Boolean, status: Int) {
        // Status -1 and 1 are always posted, and any status is posted while the current value is
        // neither -1 nor 1 (null included). When the current value is -1, only 0 replaces it; when
        // it is 1, nothing else does. For example, current 1 with incoming 0 is dropped, and
        // current -1 with incoming 0 is posted. postValue is asynchronous, so the value compared
        // here may lag behind.
        if (status == -1 || status == 1 || (statusLive.value != -1 && statusLive.value != 1)) {
            _statusLive.postValue(status)
        } else {
            if (status == 0 && statusLive.value != 1) {
                _statusLive.postValue(status)
            }
        }
        // A silent sample turns the flag off at once and resets the counter. A voiced sample must
        // repeat: voiced samples 1, 2 and 3 bring the count to 3, and the fourth makes it 4, which
        // is above 3 and posts true.
        if (voiceState.value != isVoice) {
            if (!isVoice) {
                silenceCount = 0
                _voiceState.postValue(false)
            } else {
                silenceCount += 1
                if (silenceCount > 3) {
                    _voiceState.postValue(true)
                }
            }
        }
    }

    fun jump2InterView() {
        viewModelScope.launch {
            // Both preferences are written before the event is posted, so an observer that opens
            // the next screen can already read them.
            HiSPUtil.putBoolean("SP_KEY_NEED_TRANSLATE", true)
            HiSPUtil.putInt(
                "KEY_TRANSCRIBE_MODE",
                1
            )
            _interview.postValue(Event(true))
        }
    }

    fun onStart(
        context: Context,
        firstLanguageCode: String?,
        secondLanguageCode: String?,
        isAudioFromEarphone: Boolean? = false,
        isFarField: Boolean? = false,
        isSendStartTransient: Boolean = false,
        params: Map<String, Any?>? = null,
        bleDeviceList: List<HiDeviceBean>? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The order of choice is the argument, then the stored field, then "en" for the first
            // language, or "" for the second.
            val firstLang = firstLanguageCode ?: resolveFirstLanguage()
            val secondLang = secondLanguageCode ?: this@SpeechViewModel.secondLang ?: ""
            // The stored isEarphone field is used here, while both the argument and the field are
            // passed to startRecord.
            this@SpeechViewModel.initStt(context, firstLang, secondLang, isEarphone)
            ReportClientHelper.onReport(
                className = "SpeechViewModel-onStart",
                sourceLang = firstLang,
                targetLang = secondLang,
                translateMode = params?.get("scene") as? Int ?: 0,
                successCount = null,
                duration = null,
                saveTxt = ""
            )
            // A scene that is missing or not an Int becomes 0, both for the report above and for
            // the TTS info.
            val scene = params?.get("scene") as? Int ?: 0
            val ttsInfo = Text2SpeechManager.getInstance().assembleTTSInfoInASR(scene, firstLang, secondLang, params)
            speechEngine?.startRecord(
                context,
                firstLang,
                secondLang,
                false,
                isAudioFromEarphone,
                isEarphone,
                isFarField,
                isSendStartTransient,
                ttsInfo,
                null,
                bleDeviceList = bleDeviceList,
                projection = null,
                proxy = null
            )
        }
    }


    /**
     * ViewModel 销毁时释放资源
     */
    fun release() {
        onCleared()
    }

    /**
     * 获取语言 code，默认 en
     */
    fun resolveFirstLanguage(): String {
        val firstLanguageCode = firstLang ?: "en"
        Logger4.v(tag = "SpeechViewModel", "firstLanguageCode:$firstLanguageCode")
        return firstLanguageCode
    }

    fun onStop(context: Context?, isRelease: Boolean?) {
        // Runs on the main dispatcher. The engine is stopped only when a context is given, and it
        // is released only when isRelease is true; null counts as false.
        MainScope().launch {
            context?.let { speechEngine?.stop(it) }
            if (isRelease == true) {
                speechEngine?.let {
                    it.release(true)
                    "iStt执行了release方法------------".printLog()
                }
                speechEngine = null
                "iStt被置空了------------".printLog()
            }
        }
    }

    private fun runOnMain(function: () -> Unit) {
        // Runs inline on the main thread, so callbacks already on it are not delayed; from any
        // other thread the work is posted through mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            function()
        } else {
            mainHandler.post(function)
        }
    }

    // 是否在等结果：识别文字到来时置为 false
    private var waitingResult = false

    fun setWaitingResult(waiting: Boolean) {
        waitingResult = waiting
    }

    /** Recording on resumes the engine's recorder, off pauses it; the session stays open. */
    fun setRecording(isRecording: Boolean) {
        if (isRecording) speechEngine?.resume() else speechEngine?.pause()
    }

    fun setRecording(context: Context, isRecording: Boolean) {
        setRecording(isRecording)
    }

    /** The sound meter starts from silence: the window and the voice counter are cleared. */
    fun beginSoundMeter() {
        // The slots are zeroed in place, so the window keeps its 50 entries.
        for (i in volumeWindow.indices) volumeWindow[i] = 0
        silenceCount = 0
        _levelLive.updateValue(0)
    }

    // 更新面试入口
    fun updateInterviewEntrance(canShow: Boolean) {
        Logger4.w(
            "SpeechViewModel",
            "updateInterviewEntrance useSpeechTimes: $useSpeechTimes ,canShow: $canShow"
        )
        // An event is posted only when the user is logged in and has used speech at least 5 times.
        // Otherwise nothing is posted, even when canShow is false. For example, after four
        // updateUsedTimes calls nothing is sent, and the fifth call makes the count 5.
        if (SubscriptionManager.isLoggedIn() && (useSpeechTimes >= speechTimeThreshold)) {
            _entranceLive.postValue(Event(canShow))
        }
    }

}

/**
 * Called on IO from initLanguageTag; it may return null when neither the stored tag nor the
 * dictionary tab has a value.
 */
suspend fun getSpeechFirstLanguage(context: Context): String? {
    return getSpeechFirstLanguageTab(context)
}

suspend fun getSpeechSecondLanguage(context: Context): String? {
    return getSpeechSecondLanguageTab(context)
}

// Uses the first stored tag, otherwise falls back to the dictionary tab.
private suspend fun getSpeechFirstLanguageTab(context: Context): String? {
    return readLanguageTag(context, 9).firstOrNull()
        ?: getDictionaryFirstLanTab(context)
}

/**
 * Same lookup as for the first language, using the second stored tag list and the dictionary's
 * second tab as the fallback.
 */
private suspend fun getSpeechSecondLanguageTab(context: Context): String? {
    return readLanguageTag(context, 10).firstOrNull()
        ?: getDictionarySecondLanTab(context)
}
