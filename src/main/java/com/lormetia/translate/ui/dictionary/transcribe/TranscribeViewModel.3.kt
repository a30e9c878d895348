package com.lormetia.translate.ui.dictionary.transcribe

import android.os.Handler
import android.os.Looper
import android.text.Spannable
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenrivio.speech2text.STTType
import com.fenrivio.tts.Text2SpeechManager
import com.cylerex.translate.lib.middle.language.getSourceLanguageFlow
import com.cylerex.translate.lib.middle.language.getTargetLanguageFlow
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.app.AppHolder
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.info.AudioProduct
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import unnamed.BaseViewModel
import unnamed.EarphoneManager
import unnamed.LogUtil
import unnamed.MutableLiveEvent
import unnamed.NeedPlayTextInfo
import unnamed.NetworkStateListener
import unnamed.PlayCompletionListener
import unnamed.TextFollowListener
import unnamed.TranscribeUsageCallback
import unnamed.UiVolumeState
import unnamed.ValueObserver
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.Pair

/**
 * State for the transcribe screen. It holds speech-to-text results, the TTS playback queue,
 * usage-time counting, volume and language state, and the network/error events posted to the UI.
 */
class TranscribeViewModel : BaseViewModel() {

    companion object {
        private val LOCK = Any()
        private val GSON = Gson()
    }

    var isHighAccuracyUserClosed = false
    var isSpeakerOpenUserClosed = false
    private var isSlowSpeech = false
    var isPaused = false
    var recordFileName: String? = null
    private var hasReportedRecordStart = false
    var transcribeSeconds = 0L
    var isReleased = false
    var usageTimeInfo: TranscribeUsageTimeInfo? = null
    var isTtsPlaying = false
    var sourceAdapter: TranscribeAdapter? = null
    var resultAdapter: TranscribeAdapter? = null

    /** 是否开启高精度 */
    private val isHighLiveFlag = MutableStateFlow(false)
    val isHighAccurate = isHighLiveFlag

    private val isSpeakerOpenFlag = MutableStateFlow(false)
    val isSpeakerOpen = isSpeakerOpenFlag

    /** 用于GSON解析 */
    private val gson = Gson()

    /**
     * The accumulated recognised text and its translation as single strings.
     */
    var mTextStringInfo = ""

    var mTargetTextStringInfo = ""

    private val mMainHandler: Handler = Handler(Looper.getMainLooper())

    private var mIsFirstText = true

    private var engineType: STTType = STTType.NONE

    private var isEnd = true

    private var mWsState: Int = 2

    private var currentTextUpdateStateNew: Int = 2

    private val mASRStatusLiveData = MutableLiveEvent<Boolean>()
    val asrStatusLiveData: LiveData<Boolean> = mASRStatusLiveData

    private val mLoadingLiveData = MutableLiveEvent<Boolean>()
    val loadingLiveData: LiveData<Boolean> = mLoadingLiveData

    private val mCurrentHistoryLiveData = MutableLiveEvent<TranscribeHistory>()
    val currentHistoryLiveData: LiveData<TranscribeHistory> = mCurrentHistoryLiveData

    private val mErrorLoadingLiveData = MutableLiveEvent<Boolean>()
    val errorLoadingLiveData: LiveData<Boolean> = mErrorLoadingLiveData

    private val mOverLiveData = MutableLiveEvent<Boolean>()
    val overLiveData: LiveData<Boolean> = mOverLiveData

    private val mPlayCompleteLiveData = MutableLiveEvent<Boolean>()
    val playCompleteLiveData: LiveData<Boolean> = mPlayCompleteLiveData

    private val errorLiveData = MutableLiveEvent<Pair<Int, String>>()
    val errorInfoLiveData: LiveData<Pair<Int, String>> = errorLiveData

    private val mTranscribeProcess = MutableLiveEvent<Pair<Long, Long>>()
    val transcribeProcess: LiveData<Pair<Long, Long>> = mTranscribeProcess

    private val mIsPlayLiveData = MutableLiveEvent<Boolean>()
    val isPlayLiveData: LiveData<Boolean> = mIsPlayLiveData

    private val mIsPauseLiveData = MutableLiveEvent<Boolean>()
    val isPauseLiveData: LiveData<Boolean> = mIsPauseLiveData

    private val mTextSizeLiveData = MutableLiveEvent<Int>()
    val textSizeLiveData: LiveData<Int> = mTextSizeLiveData

    private val mModelNameLiveData = MutableLiveEvent<String>()
    val modelNameLiveData: LiveData<String> = mModelNameLiveData

    private val mNetStateLiveData = MutableLiveEvent<Pair<Int, String>>()
    val netStateLiveData = mNetStateLiveData

    /**
     * A concurrent queue, because the TTS completion callback polls it to chain playback.
     */
    val pendingMsgQueue = ConcurrentLinkedQueue<NeedPlayTextInfo>()

    var isAutoScroll = true

    private var isRecordEnable = true

    private var currentLanSrc: String = ""

    private val mAudioToTextLiveData = MutableLiveEvent<AudioToTextInfo>()
    val audioToTextLiveData: LiveData<AudioToTextInfo> = mAudioToTextLiveData

    private val audioRecorder by lazy { createAudioRecorder() }

    private var currentMsgId = ""

    /**
     * A LinkedHashMap keeps message ids in insertion order.
     */
    private val itemIndexMap = LinkedHashMap<String, Int>()

    private val timestampMap = mutableMapOf<String, Long>()

    val idSet = mutableSetOf<Long>()

    private val sourceTextList = mutableListOf<String>()

    private var lastInput = ""

    val deletedIds = mutableSetOf<Long>()

    private val mutex = Mutex()

    /**
     * These stay at -1 until a usage value is set. The timer adds to them each second while usage
     * counting is on.
     */
    var highAccuracySeconds = -1L
    var standardSeconds = -1L
    private var usageCheckSeconds = 60L

    private val maxSourceVolume = MutableStateFlow(15)
    private val maxTargetVolume = MutableStateFlow(15)
    private var lastSourceVolume = -1
    private var lastTargetVolume = -1
    private val sourceVolume = MutableStateFlow(-1)
    private val targetVolume = MutableStateFlow(-1)
    private val isVolumeAdjusting = MutableStateFlow(false)

    /**
     * Every input is a StateFlow with an initial value, so this emits at once. Volumes read -1
     * until real levels are set.
     */
    val uiVolumeStateFlow: Flow<UiVolumeState> = combine(
        maxSourceVolume, maxTargetVolume, sourceVolume, targetVolume, isVolumeAdjusting
    ) { maxSource, maxTarget, source, target, adjusting ->
        UiVolumeState(maxSource, maxTarget, source, target, adjusting)
    }

    var transcribeFont = TranscribeFont.Font1

    private val recordJob by lazy { createRecordJob() }

    private val historyRepository by lazy { createHistoryRepository() }

    private val usageTimeRepository by lazy { createUsageTimeRepository() }

    private val ttsManager = Text2SpeechManager.getInstance()

    var ttsPlayMode = 1

    var isAutoPlay = true

    private val allowedCodes = listOf(4005, 4006, 4007, 4017, 4018, 100000006, 100000005)

    private val iTextFollowListener = object : TextFollowListener {
        override fun onUpdateText(spannable: Spannable?, isEnd: Boolean) {}

        override fun onUpdateTextIndex(key: Any?, startIndex: Int, endIndex: Int, isSupportCaption: Boolean) {
            LogUtil.d(
                "TranscribeViewModel",
                "WsManager TTS onUpdateTextIndex:$key startIndex:$startIndex endIndex:$endIndex isSupportCaption:$isSupportCaption"
            )
            // The highlight runs on viewModelScope, not on the TTS callback's thread. Only the
            // item key is used; the indices are just logged.
            viewModelScope.launch {
                highlightPlayingItem(key)
            }
        }
    }

    /** 计时任务：录音或播放时每次累加已用时长，并在仍在进行时重新排期 */
    private val timerRunnable = object : Runnable {
        // Runs once per tick, and only while recording or playing. checkUsageTime gates the tick
        // and is checked again after the counters grow. The runnable reschedules itself only while
        // still active, so the timer stops on its own once both recording and playback end.
        override fun run() {
            if (isRecording() || isPlaying()) {
                if (checkUsageTime(currentAudioToTextInfo, true)) {
                    transcribeSeconds += 1
                    if (isUsageCounting() && isHighAccuracyMode()) {
                        highAccuracySeconds += 1
                        sttViewModel?.updateUsedTime(currentSessionId, highAccuracySeconds)
                    }
                    // standardSeconds starts at -1 and is counted only once it is 0 or more. The
                    // high-accuracy counter has no such check.
                    if (isUsageCounting() && !isHighAccuracyMode() && standardSeconds >= 0L) {
                        standardSeconds += 1
                        sttViewModel?.updateUsedTime(currentSessionId, standardSeconds)
                    }
                    checkUsageTime(currentAudioToTextInfo, true)
                    if (isPlaying() || isRecording()) {
                        scheduleTimer()
                    }
                }
            }
        }
    }

    private val sourceLanguageFlow = MutableStateFlow("zh")
    private val targetLanguageFlow = MutableStateFlow("en")

    init {
        viewModelScope.launch {
            initTranscribeConfig()
            isHighAccuracyUserClosed = HiSPUtil.get("isHighAccuracyUserClosed", false)
            // With no stored choice, high accuracy defaults to the current subscription state. The
            // same rule applies to the speaker setting below.
            val highAccuracy = HiSPUtil.get("isHighAccuracy", SubscriptionManager.isSubscribed())
            isHighLiveFlag.update { highAccuracy }
            // The empty collect suspends this coroutine until viewModelScope is cancelled.
            isHighLiveFlag.asStateFlow().collect { }
        }
        viewModelScope.launch {
            isSpeakerOpenUserClosed = HiSPUtil.get("isSpeakerOpenUserClosed", false)
            val speakerOpen = HiSPUtil.get("isSpeakerOpen", SubscriptionManager.isSubscribed())
            isSpeakerOpenFlag.update { speakerOpen }
            isSpeakerOpenFlag.asStateFlow().collect { }
        }
        viewModelScope.launch {
            val application = AppHolder.getInstance().getApplication()
            // Without an application, or when no language flow is returned, the local flows keep
            // their "zh"/"en" defaults.
            if (application != null) {
                getSourceLanguageFlow(application)?.collect { language ->
                    sourceLanguageFlow.value = language
                }
            }
        }
        viewModelScope.launch {
            val application = AppHolder.getInstance().getApplication()
            if (application != null) {
                getTargetLanguageFlow(application)?.collect { language ->
                    targetLanguageFlow.value = language
                }
            }
        }
    }

    private val iPlayCompletionListener = object : PlayCompletionListener {
        // Without an earphone, completion is posted only for an item not yet marked played. With
        // an earphone, the next queued item is spoken and `this` is passed as its completion
        // listener, so each completion starts the next one until the queue is empty.
        override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
            LogUtil.d("TranscribeViewModel", "WsManager TTS onCompletion isEarphonePlay\uff1a$isEarphonePlay key:$key")
            var completedHistory: TranscribeHistory? = null
            val playInfo: NeedPlayTextInfo?
            if (key is NeedPlayTextInfo && key.data is TranscribeHistory) {
                playInfo = key
                completedHistory = key.data as TranscribeHistory
            } else {
                playInfo = null
            }
            var nextHistory: TranscribeHistory? = null
            if (!isEarphonePlay) {
                if (playInfo != null && !playInfo.isPlayed) {
                    mPlayCompleteLiveData.postValue(true)
                }
            } else if (pendingMsgQueue.isNotEmpty()
                && (isEarphonePlay && isEarphoneAvailable() || EarphoneManager.getInstance().isConnected(null))
            ) {
                try {
                    val nextInfo = pollNextPlayInfo(pendingMsgQueue)
                    if (nextInfo != null) {
                        nextHistory = if (nextInfo.data is TranscribeHistory) nextInfo.data as TranscribeHistory else null
                        val application = AppHolder.getInstance().getApplication()
                        LogUtil.d(
                            "TranscribeViewModel",
                            "WsManager TTS onCompletion context:$application \u5373\u5c06\u64ad\u653e2:$nextInfo"
                        )
                        if (application != null) {
                            ttsManager.speak(
                                application,
                                toTtsLanguage(nextInfo.languageCode),
                                nextInfo.text,
                                null,
                                nextInfo.isEarphonePlay,
                                nextInfo,
                                this,
                                iTextFollowListener,
                                needCache = false,
                                isStream = true,
                                voiceName = nextInfo.voice,
                                slowSpeech = isSlowSpeech
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e("TranscribeViewModel", "\u64ad\u653e\u5f02\u5e38", e)
                }
            }
            // Marked played only after the check above, so the first completion of an item can
            // still post playCompleteLiveData.
            playInfo?.isPlayed = true
            // Consecutive items of the same history share a key, so the history counts as
            // completed only when the next item belongs to another history or nothing follows.
            // When both are null the keys are equal and nothing is launched.
            if (completedHistory?.key != nextHistory?.key) {
                viewModelScope.launch(Dispatchers.IO) {
                    onHistoryPlayCompleted(completedHistory)
                }
            }
        }

        override fun onStart(key: Any?) {}
    }

    private val playIndexMap = HashMap<String, Int>()

    private val audioToTextObserver = ValueObserver<AudioToTextInfo> { info ->
        onAudioToTextInfoChanged(info)
    }

    /**
     * Reads transcribeSeconds on each call, so callers always see the current count and not a
     * snapshot.
     */
    private val timeProvider: () -> Long = { transcribeSeconds }

    private val networkStateListener = object : NetworkStateListener {
        override fun onAirplaneModeChange(isOn: Boolean) {}

        // On reconnect, only an error with code 1 is cleared, and the net state is reset with it.
        // Other errors stay as they are.
        override fun onNetChange(isConnected: Boolean) {
            if (isConnected) {
                val value = errorLiveData.value
                if (value != null && 1 == value.first) {
                    errorLiveData.value = errorPair(0)
                    mNetStateLiveData.value = netStatePair(0, "")
                }
                return
            }
            // When offline and an error with code 1 is already shown, no second network state is
            // posted.
            val value = errorLiveData.value
            if (value != null && 1 == value.first) {
                return
            }
            mNetStateLiveData.value = netStatePair(1, "")
        }
    }

    private val deviceChangeCallback = DeviceChangeCallback(this)

    private val usageTimeCallback = object : TranscribeUsageCallback {
        override fun onAudioProductsRequestSucceed(audioProducts: List<AudioProduct>) {}

        override fun onTranscribeUsageTimeInfoRequestSucceed(transcribeUsageTimeInfo: TranscribeUsageTimeInfo) {
            LogUtil.i("TranscribeViewModel", "onTranscribeUsageTimeInfoRequestSucceed")
            updateUsageTimeInfo(transcribeUsageTimeInfo)
        }

        override fun onTranscribeUsageTimeInfoRequestFailed() {
            LogUtil.i("TranscribeViewModel", "onTranscribeUsageTimeInfoRequestFailed")
        }

        override fun onAudioProductsRequestFailed() {}
    }

    var sourceLanguage = "zh"
    var targetLanguage = "en"
}
