/*
 * Holds the state of the transcribe screen and turns recognition results into transcript rows.
 * initialize builds two TranscribeAdapters and an STTViewModel and observes its results, which
 * reach the companion's onWsMessage. That method decides whether a message extends the last row of
 * its task or opens a new one, updates both adapters, may queue the translation for speech, and
 * stores the row on an IO scope. Recording starts through startRecord and stops through stopRecord
 * or setRecording2. A one-second main-thread timer counts session and used seconds, and
 * handleAsrResult checks each result and tick against the time allowance.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.getSourceLanguageFlow
import com.cylerex.translate.lib.middle.language.getTargetLanguageFlow
import com.fenrivio.speech2text.STTType
import com.fenrivio.text2speech.websocket.bean.WsStartParam
import com.fenrivio.tts.TTSPlayManager
import com.fenrivio.tts.Text2SpeechManager
import com.google.gson.Gson
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.isNetworkConnected
import com.lormetia.lib.base.activity.md5
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.isAppInForeground
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showTipsDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToastOnMain
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.analysis.trackEventRaw
import com.lormetia.translate.app.AppContext
import com.lormetia.translate.app.AppHolder
import com.lormetia.translate.app.AppState
import com.lormetia.translate.app.GlobalApplication
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.transcribe.summary.SummaryViewModel
import com.cylerex.translate.lib.middle.language.setLanguageCode
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.AudioProduct
import com.lormetia.translate.ui.dictionary.info.BindSpeakerEntity
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.trans.SpeakerInfo
import com.lormetia.translate.ui.dictionary.trans.TransWorldPlayIndex
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.dictionary.transcribe.adapter.RoleType
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import com.lormetia.translate.ui.dictionary.transcribe.service.getStatusText
import com.lormetia.translate.ui.dictionary.transcribe.service.updateNotification
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.logInfo
import com.lormetia.translate.ui.tool.logMessage
import com.lormetia.translate.ui.tool.logObject
import com.lormetia.translate.ui.tool.logTrace
import com.lormetia.translate.ui.tool.printLog
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.Pair
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.ActivityStack
import unnamed.AppDispatchers
import unnamed.AppScope
import unnamed.AudioInfoListener
import unnamed.BaseViewModel
import unnamed.CollectionExtensions
import unnamed.CoroutineDispatchers
import unnamed.DataFlow
import unnamed.EarphoneManager
import unnamed.EventFlow
import unnamed.LanguagePairChecker
import unnamed.LogUtil
import unnamed.Logger
import unnamed.Logger2
import unnamed.Logger4
import unnamed.LoginHelper
import unnamed.MessageBuilder
import unnamed.NeedPlayTextInfo
import unnamed.NetworkStateListener
import unnamed.NoOpDeviceManager
import unnamed.OnDeviceSpeechLanguages
import unnamed.PlayCompletionListener
import unnamed.SafeLiveData
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.StringSimilarity
import unnamed.TextFollowListener
import unnamed.UiVolumeState
import unnamed.currentApplication

/**
 * Sends the start parameters of a recognition task to the STT view model. lastTaskId ties the new
 * task to the one before it. Recording type, speaker separation (isEnableSpeaker, 0 or 1), page id
 * and translate flag are read from the view model at call time. An exception from building or
 * sending is logged and swallowed, so callers never see a failure here.
 */
private fun TranscribeViewModel.updateHeaderMsg(taskId: String, sourceLanguageCode: String, targetLanguageCode: String, lastTaskId: String, isTwoWaySpeechRecognition: Boolean, isNvBuds: Boolean) {
    try {
        val startParam = WsStartParam.builder(taskId, sourceLanguageCode, targetLanguageCode)
            .recordingType(transcribeMode)
            .lastTaskId(lastTaskId)
            .speakerDiarization(isEnableSpeaker())
            .pageOperateId(getPageOperateId())
            .needTranslateResult(needTranslate)
            .isTwoWaySpeechRecognition(isTwoWaySpeechRecognition)
            .setNvBuds(isNvBuds)
            .build()
        Logger4.d("TranscribeViewModel", "updateHeaderMsg:$startParam")
        getSttViewModel()?.sendStartParam(startParam)
    } catch (e: Exception) {
        Logger4.e("TranscribeViewModel", "updateHeaderMsg error, msg: ${e.message}")
    }
}

/**
 * State for the transcribe screen. It holds speech-to-text results, the TTS playback queue,
 * usage-time counting, volume and language state, and the network/error events posted to the UI.
 * The var flags are plain fields, so changing one notifies nothing.
 */
class TranscribeViewModel : BaseViewModel() {


    /**
     * Set by setConnected, for example from refreshBleDevices, which passes hasAvailableDevice().
     * isConnected and isBleConnected read it.
     */
    @JvmField
    var isDeviceConnected = false

    @JvmField
    var isSpeakerMode = false

    @JvmField
    var loggedIn = false

    /**
     * Set by checkCanUseOfflineMode and never cleared in this class. handleAsrResult counts it as
     * trial-limited use (hasUsedTrialTime), and stopPendingRecord then stops the phone side with
     * pause.
     */
    @JvmField
    var canUseOffline: Boolean = false

    /**
     * When true, the end codes in onWsMessage and stopPendingRecord stop the earphone-mic side
     * outright rather than pausing it. getSpeakerSide reports 2 unless canUseOffline is set, and
     * handleAsrResult counts this flag as trial-limited use.
     */
    @JvmField
    var hasPendingStop: Boolean = false

    /**
     * Gates speaking translations in onWsMessage: while it is false, final results are shown but
     * not played.
     */
    var isEarphonesAudioOpen = false
        private set

    /**
     * Read by onWsMessage on its two end codes; when true, those codes show error 5 and stop the
     * phone side.
     */
    @JvmField
    var isTimerRunning = false

    @JvmField
    var isFollowMode = false

    /**
     * startRecordImpl resets this to false at every start.
     */
    @JvmField
    var autoScroll = false

    @JvmField
    var audioManager: AudioManager? = null

    @JvmField
    var canShowTrialTip = false

    /**
     * Created in initialize. Until then every call through it does nothing, because each use is
     * null-safe.
     */
    @JvmField
    var sttViewModel: STTViewModel? = null

    /**
     * startRecord reports the session-start event only while this is false, then sets it.
     * parseTranscribeUsageTimeInfo also sets it on any non-null info and uses it so the guest
     * allowance is adopted only once. endSession clears it for the next session.
     */
    @JvmField
    var hasReportedSessionStart = false

    /**
     * The last accepted recognition message. When a 100000002 message arrives while this one still
     * has start status, onWsMessage promotes this message to a final result. It is cleared after
     * that and by resetRecordingState at each start.
     */
    @JvmField
    var previousAudioInfo: AudioToTextInfo? = null

    @JvmField
    var isAudioPaused: Boolean = false

    /**
     * Last non-null message checked by handleAsrResult. The timer and onAudioTimeTick re-check it,
     * so allowance checks run even when no new message arrives.
     */
    @JvmField
    var currentAudioInfo: AudioToTextInfo? = null

    @JvmField
    var isPaused = false

    /**
     * Task id of the recording in progress; the timer passes it to updateUsedTime. startRecordImpl
     * and updateHeaderMsg replace it with each new task.
     */
    @JvmField
    var currentMsgId: String? = null

    @JvmField
    var currentLanguage2: String? = null

    /**
     * The row whose speech is playing. highlightPlayingItem sets it; setPlaying(false) resets its
     * playing indices and mark, redraws it, then clears this field.
     */
    @JvmField
    var currentHistory: TranscribeHistory? = null

    @JvmField
    var isEditing = false

    @JvmField
    var hasShownMoreTip: Boolean = false

    @JvmField
    var deviceList: List<HiDeviceBean>? = null

    @JvmField
    var isAutoScroll: Boolean = false

    @JvmField
    var isAutoPlay: Boolean = false

    /**
     * Used time from the server, taken from used_time when the allowance is first set up;
     * setLastSpeechTime can also set it.
     */
    @JvmField
    var lastSpeechTime: Long = 0L

    /**
     * Time of the last accepted level in onVolumeChanged, which ignores levels arriving within 150
     * ms of it.
     */
    @JvmField
    var lastVolumeUpdateTime = 0L

    @JvmField
    var isConverting = false

    @JvmField
    var isServiceRunning = false

    /**
     * In onVolumeChanged this counts consecutive accepted levels below 15; any level of 15 or more
     * resets it to 0.
     */
    @JvmField
    var elapsedTimeMillis: Long = 0L

    /**
     * Total audio time reported through updateAudioTime. handleAsrResult and checkCanStartRecord
     * compare it with endTime and maxDuration; getDuration and audioTimeProvider expose it.
     */
    @JvmField
    var baseTotalTimeMillis: Long = 0L

    @JvmField
    var isListening = false

    @JvmField
    var usageTimeInfo: TranscribeUsageTimeInfo? = null

    /**
     * Set by createErrorPair whenever error code 4 is built; nothing in this class resets it.
     */
    @JvmField
    var hasTimeoutError = false

    @JvmField
    var hasOfflineSession = false

    /**
     * True once stopRecord has stopped the earphone-mic side. onWsMessage then treats status
     * 100000003 as a user stop and finishes earphone rows on stop status, resetting it there.
     * startRecordImpl and the end codes also reset it.
     */
    @JvmField
    var isCancelled = false

    /**
     * Both adapters receive every row update, mode change and speaker change, but only the main
     * adapter decides which row a message extends.
     */
    @JvmField
    var mainAdapter: TranscribeAdapter? = null

    @JvmField
    var secondaryAdapter: TranscribeAdapter? = null

    val canRecord = MutableStateFlow(false)

    val isErrorLiveFlag = MutableStateFlow(false)

    val isCompleteLiveFlag = MutableStateFlow(false)

    val highAccuracyStateAlias = MutableStateFlow(false)

    /**
     * Serializes rows and maps for logs, and the play-index lists stored as JSON on each row.
     */
    var gson: Gson = Gson()

    @JvmField
    var sourceText: String? = null

    @JvmField
    var targetText: String? = null


    /**
     * Main-looper handler for the usage timer, the play-state check, usage-time retries and
     * session restarts; shutdown removes every callback on it.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmField
    var isFinal = false

    /**
     * Explicitly chosen recognition type. resolveSttType returns it when it is set to anything but
     * NONE. isLocalStt, isMixOrLocalStt, isMixOrWsStt and isWsStt read only this field, so while
     * it is null all of them are false.
     */
    @JvmField
    var sttType: STTType? = null

    /**
     * Loaded from the on_device_speech_recognize preference in initSpData. It selects on-device
     * language checks and lets resolveSttType choose MIX.
     */
    @JvmField
    var onDeviceRegistered = false

    @JvmField
    var retryCount: Int = 0

    @JvmField
    var counter = 0

    /**
     * Recording state set by setRecording: true before the timer starts, false after the recording
     * flag is cleared.
     */
    val asrState = SafeLiveData<Boolean>()

    val asrStateLive: LiveData<Boolean> = asrState

    val loadingState = SafeLiveData<Boolean>()

    val isLoading = MutableLiveData(false)


    /**
     * Exposes currentHistory2, which updateHistoryItem sets to the row it just drew.
     */
    @get:JvmName("historyLiveDataProp")
    val historyLiveData: LiveData<TranscribeHistory> get() = currentHistory2


    val isErrorVisible = MutableLiveData<Boolean>(false)

    val finishedState = SafeLiveData<Boolean>()

    val finishedStateData = MutableLiveData<Boolean>()


    val earphoneLiveData = MutableLiveData<Boolean>()

    /**
     * Tip shown on the screen as (code, text). startRecordImpl clears it with code 0;
     * clearErrorCode clears it unless a network error (code 1) is showing.
     */
    var errorCodeLiveData: MutableLiveData<Pair<Int, String>> = MutableLiveData()

    /**
     * Exposes _error, where handleAsrResult posts allowance and network errors.
     */
    val error: MutableLiveData<Pair<Int, String?>> get() = _error

    /**
     * Pair of (used time, end of allowance) for the time display. The second value is null except
     * when handleAsrResult finds the allowance within 300 of its end.
     */
    val mutableTimeRange: MutableLiveData<Pair<Long, Long?>> = MutableLiveData()

    val timeProgressData = MutableLiveData<Pair<Long, Long>>()

    @JvmField
    val isStartedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    var isStarted = false

    /**
     * Exposes _isStoppedLiveData. It becomes true after a recording stops or an earphone task ends
     * empty, and resetStopped sets it back to false at each start.
     */
    val isStoppedLiveData: MutableLiveData<Boolean> get() = _isStoppedLiveData

    var isStopped = false

    /**
     * Speaking indicator from onVolumeChanged: 2 for loud, 1 for normal, 0 after a long quiet
     * stretch.
     */
    val progressLiveData = MutableLiveData<Int>()

    val progressState: LiveData<Int> get() = _progressLiveData

    /**
     * Holds the last language whose on-device model validateLanguage rejected;
     * getCanTranscribeText exposes it.
     */
    val modelNameFlow = MutableLiveData<String>()

    val modelNameLiveData: LiveData<String> get() = mModelNameLiveData

    /**
     * Error pairs from handleErrorCode and from the network check in handleAsrResult; code 0
     * clears the tip.
     */
    var errorChannel: MutableLiveData<Pair<Int, String>> = MutableLiveData()

    /**
     * 需要播放音频的事件队列
     */



    var pendingPlayQueue: ConcurrentLinkedQueue<NeedPlayTextInfo> = ConcurrentLinkedQueue()

    @JvmField
    var hasPendingSave = false

    @JvmField
    var isWidthConstrained: Boolean = false


    /**
     * A non-empty value is also remembered as lastLanguage for languageOrDefault and loads the
     * recognition engine for that language. An empty value is stored without either step.
     */
    var currentLanguage: String = ""
        set(value) {
            if (value.length > 0) {
                lastLanguage = value
                sttViewModel?.loadEngine(value)
            }
            field = value
        }




    @JvmField
    var lastFullAsrSentence: String? = null


    /**
     * Maps each task id started by startRecordImpl or updateHeaderMsg to a RoleType id. As a
     * LinkedHashMap, its last entry is the newest task. onWsMessage takes the row role from here
     * and falls back to PHONE for an unknown task.
     */
    var countByText: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Task id to its start time in milliseconds. onWsMessage reads it (0 for an unknown task) and
     * records it in idSet when it opens a row.
     */
    val timestampMap = mutableMapOf<String, Long>()

    /**
     * Sentence ids whose message came with silence status. If a later message of the same task
     * finds one of these ids as its last row's sentence, it opens a new row instead of extending
     * that row.
     */
    val deletedIds = mutableSetOf<Long>()

    /**
     * Task ids whose translations may be spoken in the earphone; playSentence matches them
     * ignoring the first character. The phone-side stop and shutdown clear it, so late results of
     * stopped tasks are not spoken.
     */
    var itemTexts: MutableList<String> = mutableListOf()

    /**
     * Newest cloud phone-side task id. startRecordImpl reuses it when the phone recognizer is
     * still running, instead of sending a new start.
     */
    @JvmField
    var lastInput: String? = null

    /**
     * Start timestamps of tasks that have already opened a row in onWsMessage.
     */
    val idSet = mutableSetOf<Long>()


    /**
     * End of the time allowance, on the same scale as baseTotalTimeMillis.
     * parseTranscribeUsageTimeInfo sets or shifts it. For a time-limited user, checkCanStartRecord
     * and handleAsrResult refuse or stop once baseTotalTimeMillis reaches it.
     */
    var endTime = 0L

    /**
     * Limit for users without a time budget: 3600 * 1000 = 3,600,000 by default. The first usage
     * parse replaces it with guest_free_time when guestFreeRemaining is negative.
     */
    var maxDuration: Long = (3600 * 1000).toLong()

    @JvmField
    var baseTimestamp: Long = 0L



    /**
     * Music-stream volume last copied by onSysVolumeChanged, so each distinct system value is
     * synced only once.
     */
    @JvmField
    var lastEarphoneVolume = 0

    /**
     * Recording type from KEY_TRANSCRIBE_MODE (default 2 in initSpData). It is passed to the
     * adapters and to each task's start parameters.
     */
    @JvmField
    var transcribeMode: Int = 0



    val isPlaybackEnabled = MutableLiveData<Boolean>()


    @JvmField
    var transcribeFont: TranscribeFont? = null




    /**
     * Player for translations; playSentence and the completion listener speak through it.
     */
    var ttsManager: Text2SpeechManager = Text2SpeechManager.getInstance()

    /**
     * Show mode from KEY_TRANSCRIBE_SHOW_MODE (default 2), passed together with transcribeMode to
     * both adapters.
     */
    @JvmField
    var displayMode: Int = 0


    @JvmField
    var isCanceled = false


    /**
     * Follows the player's progress. Text updates are ignored; each index update marks the row
     * being spoken as playing, on the main thread through viewModelScope.
     */
    val iTextFollowListener = object : TextFollowListener {
        override fun onUpdateText(spannable: Spannable?, isEnd: Boolean) {}

        override fun onUpdateTextIndex(key: Any?, startIndex: Int, endIndex: Int, isSupportCaption: Boolean) {
            LogUtil.d(
                "TranscribeViewModel",
                "WsManager TTS onUpdateTextIndex:$key startIndex:$startIndex endIndex:$endIndex isSupportCaption:$isSupportCaption"
            )
            viewModelScope.launch {
                highlightPlayingItem(key)
            }
        }
    }

    /** 计时任务：录音或播放时每次累加已用时长，并在仍在进行时重新排期 */




    val iPlayCompletionListener = object : PlayCompletionListener {
        // Runs when a playback ends. For phone playback it posts play-complete once per item,
        // guarded by hasPlayed. For earphone playback, with items queued and an earphone
        // connected, it speaks the next queued item with this same listener, so the queue drains
        // one item per completion. The finished row's playing mark is then cleared on IO, unless
        // the next item belongs to the same row.
        override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
            LogUtil.d("TranscribeViewModel", "WsManager TTS onCompletion isEarphonePlay\uff1a$isEarphonePlay key:$key")
            var completedHistory: TranscribeHistory? = null
            val playInfo: NeedPlayTextInfo?
            if (key is NeedPlayTextInfo && key.extra is TranscribeHistory) {
                playInfo = key
                completedHistory = key.extra
            } else {
                playInfo = null
            }
            var nextHistory: TranscribeHistory? = null
            if (!isEarphonePlay) {
                if (playInfo != null && !playInfo.hasPlayed) {
                    mPlayCompleteLiveData.postValue(true)
                }
            } else if (pendingPlayQueue.isNotEmpty()
                && (isEarphonePlay && isEarphoneConnected || EarphoneManager.getInstance().isConnected(null))
            ) {
                try {
                    val nextInfo = pollPlayItem(pendingPlayQueue)
                    if (nextInfo != null) {
                        nextHistory = if (nextInfo.extra is TranscribeHistory) nextInfo.extra else null
                        val application = AppHolder.getInstance().getApplication()
                        LogUtil.d(
                            "TranscribeViewModel",
                            "WsManager TTS onCompletion context:$application \u5373\u5c06\u64ad\u653e2:$nextInfo"
                        )
                        if (application != null) {
                            ttsManager.speak(
                                application,
                                nextInfo.text ?: "",
                                nextInfo.languageCode,
                                isSlow = isSlowSpeech,
                                completionListener = this,
                                follow = iTextFollowListener,
                                useCache = false,
                                playInEarphone = nextInfo.isPlayInEarphone,
                                needPlayText = nextInfo
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e("TranscribeViewModel", "\u64ad\u653e\u5f02\u5e38", e)
                }
            }
            // Marked after the check above, so only the first completion of an item posts
            // play-complete.
            playInfo?.hasPlayed = true
            // For example, with keys 7 and 7 the next sentence of the same row plays and its mark
            // stays on. With keys 7 and null (queue empty), row 7 is unmarked and stored.
            if (completedHistory?.key != nextHistory?.key) {
                viewModelScope.launch(Dispatchers.IO) {
                    onHistoryPlayCompleted(completedHistory)
                }
            }
        }

        override fun onStart(key: Any?) {}
    }

    /**
     * Used by handleErrorCode: task id to the error type already shown for that task. Each task
     * raises at most one error tip, and later text for the task can clear it.
     */
    val keyCache = HashMap<String, Int>() // key 对应最后一个 value 的下标






    @JvmField
    var currentSpeakerName: String? = null

    @JvmField
    var lastFullSentence: String? = null


    companion object {
        /**
         * The conversation being recorded, shared by all instances. initialize resets it to null;
         * new rows take its parentId, and the recording files are named from it.
         */
        @JvmField
        var conversationHistory: ConverseHistory? = null


        @JvmField
        val lock: Any = Any()


        @JvmField
        val sharedGson = Gson()

        /**
         * Companion scope on Default with a SupervisorJob, so one failed child does not cancel the
         * others. It is not tied to any view model, so saves launched here continue after
         * onCleared.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        /**
         * 处理 WebSocket 返回的识别结果，更新或新建转写条目并按需播放翻译。
         */

        private val LOCK = Any()

        private val GSON = Gson()

        /**
         * Handles one recognition message; when it comes from the result observer, it runs on the
         * main thread. The stages run in order. End codes stop recording. The status is normalized
         * for user stops and promoted finals. Messages without a task id, with an unhandled status
         * or with empty text are dropped. The row to extend or open is chosen, and source and
         * target texts are rebuilt. Finally the row is redrawn, possibly spoken, and saved on
         * ioScope.
         */
        fun onWsMessage(viewModel: TranscribeViewModel, info: AudioToTextInfo) {
            var audioToTextInfo = info
            val status = info.code
            // Runs for every message before anything is dropped, so allowance and network checks
            // also see messages that are not transcribed. Its result is ignored here.
            viewModel.handleAsrResult(info, true)
            // On these two codes the message is not transcribed. If either side is active, error 5
            // is shown. The phone side is stopped with pause, which releases its recognizer, and
            // the earphone side is stopped outright.
            if ((status != null && status == 100000004) || (status != null && status == 100000006)) {
                if (viewModel.isTimerRunning || viewModel.hasPendingStop) {
                    viewModel.errorCodeLiveData.value = viewModel.buildDefaultErrorPair(5)
                }
                if (viewModel.isTimerRunning) {
                    viewModel.stopRecordWithPause(false, false, false)
                }
                if (viewModel.hasPendingStop) {
                    viewModel.stopRecordWithPause(true, false, true)
                }
                viewModel.isCancelled = false
                return
            }

            // Code 100000003 counts as a user stop only after the earphone side was stopped
            // (isCancelled); the message is then forced to stop status.
            val isCanceledEvent = (status != null
                    && status == 100000003
                    && viewModel.isCancelled)
            if (isCanceledEvent) {
                Logger2.i(
                    "TranscribeViewModel",
                    "WsManager 收到用户主动停止消息：${viewModel.gson.toJson(info)}"
                )
            }

            // A 100000002 message that follows a message still in start status finishes that
            // earlier sentence: the previous message is promoted to result status and processed in
            // place of this one.
            val isLastResult =
                (status != null
                        && status == 100000002
                        && viewModel.previousAudioInfo?.audioWsStatus == WsConstant.instance.statusStart)
            if (isCanceledEvent) {
                audioToTextInfo.audioWsStatus = WsConstant.instance.statusStop
            } else if (isLastResult) {
                val previous = viewModel.previousAudioInfo
                if (previous != null) {
                    previous.audioWsStatus = WsConstant.instance.statusResult
                    audioToTextInfo = previous
                }
            } else {
                // Any other message becomes the current audio info, which runs handleAsrResult a
                // second time.
                viewModel.updateAudioInfo(info)
            }
            val wsStatus = audioToTextInfo.audioWsStatus
            // On silence, the previous message's sentence is recorded, so the task's next message
            // opens a new row.
            if (wsStatus == WsConstant.instance.statusSilence) {
                viewModel.previousAudioInfo?.sentenceId?.let { viewModel.deletedIds.add(it) }
            }

            // 识别完成且置信度低时，弹出语种不一致的提示
            if (wsStatus == WsConstant.instance.statusResult && audioToTextInfo.confidence == "Low") {
                viewModel.languageMismatchLiveData.postValue(true)
                logTrace("------弹语种不一致的气泡------")
            }

            // For example, a message with an empty taskId, or with a status other than start,
            // interim, result or stop, ends here.
            if (TextUtils.isEmpty(audioToTextInfo.taskId) || !viewModel.isWsLanguageSupported(wsStatus)) {
                return
            }

            if (TextUtils.isEmpty(audioToTextInfo.resultText)) {
                // 结果为空时，仅在取消后收到停止状态才继续处理
                val digitalEarphone = viewModel.isCancelled && wsStatus == WsConstant.instance.statusStop
                // This path lets the earphone row be finished and spoken below.
                if (!digitalEarphone) {
                    return
                }
                Logger2.d(
                    "TranscribeViewModel",
                    "WsManager 开始录音时有蓝牙耳机插入，需要播放"
                )
            }

            // A promoted final is consumed here so it cannot be promoted twice. Otherwise this
            // message becomes the one a later 100000002 can promote.
            if (isLastResult) {
                viewModel.previousAudioInfo = null
            } else {
                viewModel.previousAudioInfo = audioToTextInfo
            }

            // Without translation, the target mirrors the source and translate is set to 0, so
            // rows show the recognized text on both sides. With cloud recognition, the screen's
            // translate switch has the same effect.
            if (!audioToTextInfo.needTranslate()) {
                audioToTextInfo.translateResult = audioToTextInfo.resultText
                audioToTextInfo.translate = 0
            } else if (viewModel.isWsStt()) {
                if (!viewModel.needTranslate) {
                    audioToTextInfo.translateResult = audioToTextInfo.resultText
                    audioToTextInfo.translate = 0
                }
            }
            val currentTaskId = audioToTextInfo.taskId
            // Role of the task as registered at its start. An unregistered task falls back to
            // PHONE and is logged.
            var role = viewModel.countByText[currentTaskId]
            if (role == null) {
                role = RoleType.PHONE.id
                Logger2.d(
                    "TranscribeViewModel",
                    "WsManager taskIdForServer:" + currentTaskId + " 没有获取到角色：" + viewModel.gson.toJson(
                        viewModel.countByText
                    )
                )
            }
            val timestamp = viewModel.longOrZero(viewModel.timestampMap[currentTaskId])

            // 获取同一 taskId 的最后一项数据
            val mainPositionInList =
                viewModel.mainAdapter?.getHistoryList()?.findLast { it.taskId == currentTaskId }
            logTrace(
                "asrAdapter last item:${
                    viewModel.gson.toJson(
                        mainPositionInList
                    )
                }",
                "lbx_TranscribeViewModel"
            )

            // mainPositionInList is the last main-adapter row of this task, and tmpKey is that
            // row's last sentence id (0 if none). The row is extended unless one of the rules
            // below asks for a new one.
            val tmpKey = viewModel.longOrZero(mainPositionInList?.tmpKey)
            var needNewItem = false
            // A message of a different or unnamed sentence opens a new phone row when the row's
            // last sentence ended in silence, or when isSimilarEnough accepts the row.
            if ((audioToTextInfo.sentenceId == null || tmpKey != audioToTextInfo.sentenceId) && mainPositionInList != null) {
                if (role == RoleType.PHONE.id
                    && (viewModel.deletedIds.contains(mainPositionInList.tmpKey)
                            || viewModel.isSimilarEnough(
                        mainPositionInList.sourceLanguage, mainPositionInList.sourceText ?: ""
                    ))
                ) {
                    Logger2.d(
                        "TranscribeViewModel",
                        "需要换行silenceStopSentenceIdSet:" + viewModel.deletedIds + " item:" + viewModel.gson.toJson(
                            mainPositionInList
                        )
                    )
                    needNewItem = true
                }
            }
            // A different audio channel (audioSourceLeftRight) opens a new row; a message without
            // a channel keeps the current row.
            if (mainPositionInList != null && !needNewItem && mainPositionInList.audioSourceLeftRight != audioToTextInfo.audioSourceLeftRight) {
                if (audioToTextInfo.audioSourceLeftRight != null) {
                    needNewItem = true
                }
            }
            // 有需要新条目的情况
            if (!needNewItem) {
                // A final phone result whose languages, speaker or translate mode differ from the
                // row's cannot share that row. The interim tail last written to the row
                // (lastCacheSourceText) is cut off first, because it belongs to this result and
                // will reappear in the new row.
                if (role == RoleType.PHONE.id
                    && wsStatus == WsConstant.instance.statusResult
                    && mainPositionInList != null
                    && (!viewModel.isSameLanguage(audioToTextInfo, mainPositionInList)
                            || !viewModel.isSameSpeaker(audioToTextInfo, mainPositionInList)
                            || !viewModel.isSameTranslateMode(audioToTextInfo, mainPositionInList))
                ) {
                    // The target cut is not guarded by endsWith. If lastCacheTargetText is longer
                    // than targetText, the index is clamped to 0 and the whole target text is cut.
                    // The catch swallows any error, and needNewItem is still set to true afterwards.
                    try {
                        var expectRemoveStr: String? = null
                        var expectRemoveStr2: String? = null
                        if (!TextUtils.isEmpty(mainPositionInList.lastCacheSourceText)) {
                            val sourceText = mainPositionInList.sourceText
                            if (sourceText != null && sourceText.endsWith(mainPositionInList.lastCacheSourceText ?: "")) {
                                // 去掉末尾缓存的最后一段文字
                                val sourceRemoveIndex = sourceText.length - (mainPositionInList.lastCacheSourceText?.length
                                    ?: 0)
                                val targetRemoveIndex =
                                    ((mainPositionInList.targetText?.length
                                        ?: 0) - (mainPositionInList.lastCacheTargetText?.length
                                        ?: 0)).coerceAtLeast(0)
                                // For example, source 'Hello world' with cached tail 'world' gives
                                // removeRange(6, 11), leaving 'Hello '.
                                if (mainPositionInList.sourceText != null) {
                                    expectRemoveStr =
                                        (mainPositionInList.sourceText ?: "").removeRange(
                                            sourceRemoveIndex,
                                            mainPositionInList.sourceText?.length
                                                ?: 0
                                        )
                                }
                                if (mainPositionInList.targetText != null) {
                                    expectRemoveStr2 =
                                        (mainPositionInList.targetText ?: "").removeRange(
                                            targetRemoveIndex,
                                            mainPositionInList.targetText?.length
                                                ?: 0
                                        )
                                }
                                // The row is rewritten only when some source text remains. Its
                                // play indices are then trimmed to the shorter texts, and it is
                                // redrawn and saved.
                                if (!TextUtils.isEmpty(expectRemoveStr)) {
                                    mainPositionInList.sourceText = expectRemoveStr
                                    mainPositionInList.targetText = expectRemoveStr2
                                    viewModel.validateAndCleanIndices(mainPositionInList)
                                    viewModel.updateHistoryItem(
                                        mainPositionInList,
                                        true,
                                        audioToTextInfo
                                    )
                                    mainPositionInList.uid =
                                        viewModel.getAccount()?.getUserInfo()?.uid
                                    viewModel.updateTranslateResult(audioToTextInfo)
                                    ioScope.launch {
                                        saveTranscribeHistory(mainPositionInList)
                                    }
                                }
                            }
                        }
                        Logger2.d(
                            "TranscribeViewModel",
                            "需要换行audioToTextInfo.sourceLanguage:" + audioToTextInfo.sourceLanguage + " item.sourceLanguage:" + viewModel.gson.toJson(
                                mainPositionInList
                            ) + " last:" + expectRemoveStr + "-" + expectRemoveStr2 + " needNewItem:" + true + " isSameSpeaker:" + viewModel.isSameSpeaker(
                                audioToTextInfo, mainPositionInList
                            ) + " isSameLanguage:" + viewModel.isSameLanguage(audioToTextInfo, mainPositionInList)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    needNewItem = true
                }
            }

            // True when the message extends an existing row and is not a stop. The text builders
            // then prepend the row's stored final chunks to this message's text; otherwise the row
            // text is this message's text alone.
            val clearData = (wsStatus != WsConstant.instance.statusStop && !needNewItem && mainPositionInList != null)
            if (!clearData) {
                Logger2.d(
                    "TranscribeViewModel",
                    "WsManager clearData wsStatus:" + wsStatus + " needNewItem:" + needNewItem + " item:" + viewModel.gson.toJson(
                        mainPositionInList
                    ) + " silenceStopSentenceIdSet：" + viewModel.gson.toJson(viewModel.deletedIds)
                )
            }
            // For example, a stored final 'Hello. ' and the interim 'How ar' give 'Hello. How ar'.
            // The next interim 'How are you' replaces that tail, because interims are never
            // stored.
            val asrResult = viewModel.buildResultText(
                mainPositionInList, audioToTextInfo, clearData
            )
            val translateResult = viewModel.buildTranslatedText(
                mainPositionInList, audioToTextInfo, clearData
            )

            Logger2.w(
                "TranscribeViewModel",
                "云端语音识别的数据 WsManager item:${viewModel.gson.toJson(mainPositionInList)}"
            )
            Logger2.w(
                "TranscribeViewModel",
                "云端语音识别的数据 WsManager needNewItem:$needNewItem wsStatus:$wsStatus role:$role"
            )
            Logger2.w(
                "TranscribeViewModel",
                "云端语音识别的数据 WsManager content: ${viewModel.gson.toJson(audioToTextInfo)}"
            )

            // New row: key and tmpKey are the sentence id (0 when absent). Languages fall back to
            // the view model's codes when the message has none, parentId comes from the current
            // conversation, and the role defaults to PHONE.
            val historyItem = if (mainPositionInList == null || needNewItem) {
                val isNew = !viewModel.idSet.contains(timestamp)
                viewModel.idSet.add(timestamp)
                val sourceLanguage = if (!TextUtils.isEmpty(audioToTextInfo.sourceLanguage)) {
                    audioToTextInfo.sourceLanguage
                } else {
                    viewModel.getSourceLangCode()
                }
                val targetLanguage = if (!TextUtils.isEmpty(audioToTextInfo.targetLanguage)) {
                    audioToTextInfo.targetLanguage
                } else {
                    viewModel.getTargetLangCode()
                }
                val currentLanguageCode = viewModel.languageOrDefault()
                val application: Application? = AppHolder.instance.application
                val versionName = application?.getAppVersionName()
                TranscribeHistory(
                    key = viewModel.longOrZero(audioToTextInfo.sentenceId),
                    parentId = getCurrentConverseHistory()?.parentId ?: "",
                    sourceText = asrResult,
                    targetText = translateResult,
                    sourceLanguage = sourceLanguage,
                    targetLanguage = targetLanguage,
                    needTranslate = audioToTextInfo.needTranslate(),
                    asr_mode = viewModel.transcribeMode,
                    version_name = versionName,
                    uid = viewModel.getAccount()?.getUserInfo()?.uid,
                    taskId = currentTaskId,
                    speakerId = role,
                    role = role ?: RoleType.PHONE.id,
                    createTime = System.currentTimeMillis(),
                    updateTime = System.currentTimeMillis(),
                    audioSourceLeftRight = audioToTextInfo.audioSourceLeftRight,
                ).apply {
                    this.tmpKey = viewModel.longOrZero(audioToTextInfo.sentenceId)
                }
            } else {
                mainPositionInList
            }
            // Only finals are kept on the row, so later messages rebuild its text from them.
            if (wsStatus == WsConstant.instance.statusResult) {
                historyItem.tmpAudioToTextInfoList += audioToTextInfo
            }
            var needSave = false
            if (wsStatus == WsConstant.instance.statusResult) {
                // Speaker fields come from the incoming message, even when a promoted previous
                // message is the one being processed.
                viewModel.convertSpeakerInfo(historyItem, info)
                needSave = true
            }
            // The latest chunk is cached so that a later final with a different speaker or
            // language can cut it back out.
            if (!TextUtils.isEmpty(audioToTextInfo.resultText)) {
                historyItem.lastCacheSourceText = audioToTextInfo.resultText ?: ""
                historyItem.lastCacheTargetText = audioToTextInfo.translateResult ?: ""
            }
            // Final results overwrite the row's languages only when both are present.
            if (wsStatus == WsConstant.instance.statusResult) {
                if (!TextUtils.isEmpty(audioToTextInfo.sourceLanguage)
                    && !TextUtils.isEmpty(audioToTextInfo.targetLanguage)
                ) {
                    historyItem.sourceLanguage = audioToTextInfo.sourceLanguage
                    historyItem.targetLanguage = audioToTextInfo.targetLanguage
                }
            }
            // Text is written only for messages with a sentence id, since tmpKey is derived from
            // it.
            if (!TextUtils.isEmpty(translateResult)) {
                if (audioToTextInfo.sentenceId != null) {
                    logTrace(
                        "translateResult:$translateResult", "lbx_TranscribeViewModel"
                    )
                    historyItem.targetText = viewModel.stringOrEmpty(translateResult)
                    historyItem.tmpKey = viewModel.longOrZero(audioToTextInfo.sentenceId)
                    needSave = true
                }
            }
            if (!TextUtils.isEmpty(asrResult)) {
                if (audioToTextInfo.sentenceId != null) {
                    logTrace(
                        "asrResult:$asrResult", "lbx_TranscribeViewModel"
                    )
                    historyItem.sourceText = viewModel.stringOrEmpty(asrResult)
                    historyItem.tmpKey = viewModel.longOrZero(audioToTextInfo.sentenceId)
                    needSave = true
                }
            }
            // A changed row gets its play index for this sentence and is redrawn in both adapters.
            // Its translation is also remembered for highlightLastSentence.
            if (needSave) {
                viewModel.addWordPlayIndex(historyItem, audioToTextInfo)
                viewModel.updateHistoryItem(historyItem, true, audioToTextInfo)
                viewModel.updateTranslateResult(audioToTextInfo)
            }

            val lastEntry = viewModel.countByText.entries.lastOrNull()
            // 获取最后一个 key
            val lastKey = lastEntry?.key ?: ""
            val isBleDevice = viewModel.hasAvailableDevice()
            Logger2.i(
                "TranscribeViewModel", "WsManager" + "播放 isBleDevice:" + isBleDevice + ", lastTaskId:" + lastKey + " wsStatus:" + wsStatus + " taskId:" + currentTaskId + ":" + viewModel.gson.toJson(
                    viewModel.countByText
                ) + ", isEarphoneConnected:" + viewModel.isEarphoneConnected + ", needTranslate:" + audioToTextInfo.needTranslate()
            )
            // Playback is considered only for result and stop messages of a known task.
            if (currentTaskId != null && (wsStatus == WsConstant.instance.statusResult || wsStatus == WsConstant.instance.statusStop)) {
                // A cancelled earphone task that ends with translated text: the row is completed
                // and, if earphone audio is on, spoken on the phone (isPlayInEarphone false).
                if (!TextUtils.isEmpty(historyItem.targetText?.trim()) && role == RoleType.EARPHONE.id && viewModel.isCancelled && wsStatus == WsConstant.instance.statusStop
                ) {
                    Logger2.d(
                        "TranscribeViewModel",
                        "WsManager" + "播放 蓝牙录音，手机播放 1 isEarphonesAudioOpen:" + viewModel.isEarphonesAudioOpen
                    )
                    // 取消了显示完成，这里重置
                    viewModel.isCancelled = false
                    // 把录音整理完整
                    if (!TextUtils.isEmpty(historyItem.sourceText)) {
                        viewModel.addWordPlayIndex(historyItem, audioToTextInfo)
                        viewModel.updateHistoryItem(historyItem, true, audioToTextInfo)
                    }
                    if (viewModel.isEarphonesAudioOpen) {
                        // 播放实时翻译音频
                        viewModel.playSentence(
                            currentTaskId, historyItem.targetText, false, historyItem.targetLanguage, historyItem
                        )
                    }
                } else if (TextUtils.isEmpty(
                        historyItem.targetText?.trim()
                    ) && wsStatus == WsConstant.instance.statusStop && role == RoleType.EARPHONE.id && viewModel.isCancelled
                ) {
                    Logger2.d(
                        "TranscribeViewModel",
                        "WsManager" + "播放 蓝牙录音，手机播放，没有内容，不用播放"
                    )
                    viewModel.isCancelled = false
                    viewModel.isStoppedLiveData.postValue(true)
                }

                // Phone-side tasks, or any task while a BLE device is selected, are spoken in the
                // earphone when one is connected and translation is needed. An active
                // NoOpDeviceManager allows playback regardless.
                if (((role == RoleType.PHONE.id || isBleDevice) && viewModel.isEarphoneConnected && audioToTextInfo.needTranslate())
                    || NoOpDeviceManager.getInstance().isActive(null)
                ) {
                    Logger2.d(
                        "TranscribeViewModel",
                        "WsManager" + "播放 手机录音，耳机播放 isEarphonesAudioOpen:" + viewModel.isEarphonesAudioOpen
                    )
                    if (viewModel.isEarphonesAudioOpen) {
                        viewModel.playSentence(
                            currentTaskId,
                            viewModel.stringOrEmpty(audioToTextInfo.translateResult),
                            true,
                            audioToTextInfo.targetLanguage,
                            historyItem
                        )
                    }
                }
            }

            // Every message that gets this far is saved with the current uid.
            // saveTranscribeHistory matches rows by key, so repeated saves update one stored row.
            val currentUid = viewModel.getAccount()?.getUserInfo()?.uid
            historyItem.uid = currentUid
            ioScope.launch {
                saveTranscribeHistory(historyItem)
            }
        }

        private var canMergeHistory: ConverseHistory? = null

        val gson2 = Gson()


        private val ioScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

        private const val TAG = "TranscribeViewModel"

        val gson = Gson()

        /**
         * Sets uid on the given rows in memory and in storage, on the companion scope. An empty
         * list or a null uid (logged out) changes nothing.
         */
        fun addUid2HistoryData(list: List<TranscribeHistory>?, uid: Long?) {
            if (!list.isNullOrEmpty()) {
                if (uid == null) {
                    return
                }
                getCoroutineScope().launch {
                    list.forEach { history ->
                        history.uid = uid
                        TranscribeManager.getTranscribeResult()?.update(history)
                    }
                }
            }
        }


        /**
         * Counts on IO; 0 when no store is available.
         */
        suspend fun countTotalRecords(): Int {
            return withContext(Dispatchers.IO) {
                TranscribeManager.getTranscribeResult()?.count() ?: 0
            }
        }


        /**
         * Builds trans_ followed by the MD5 of the time, a random UUID and a random long, so two
         * calls in the same millisecond still differ.
         */
        fun createTranscribeKey(): String {
            return "trans_" + "${System.currentTimeMillis()}_${UUID.randomUUID()}_${Random.nextLong()}".md5()
        }

        fun getCurrentConverseHistory(): ConverseHistory? {
            return conversationHistory
        }

        /** The conversation being recorded, the one the history screen opens next. */
        val latestHistory: ConverseHistory? get() = conversationHistory

        fun getCoroutineScope(): CoroutineScope {
            return scope
        }


        /**
         * True means the given-minutes tip was already shown to this uid, because
         * setNeedShowGivenFreeTimes stores true once it is shown. A null uid uses the key ending
         * in null.
         */
        suspend fun needShowGivenFreeTimes(uid: Long?): Boolean {
            val key = "sp_key_need_show_given_free_times_$uid"
            return HiSPUtil.getBoolean(key, false)
        }

        fun setNeedShowGivenFreeTimes(uid: Long?) {
            val key = "sp_key_need_show_given_free_times_$uid"
            HiSPUtil.putBoolean(key, true)
        }


        /**
         * Rows with empty source text are not saved; the others are upserted on the companion
         * scope.
         */
        fun saveTranscribe(history: TranscribeHistory) {
            val sourceText: CharSequence? = history.sourceText
            if (!sourceText.isNullOrEmpty()) {
                Logger4.info("TranscribeViewModel", "saveTranscribe $history")
                getCoroutineScope().launchSafe {
                    saveTranscribeHistory(history)
                }
            }
        }

        private fun saveTranscribeConverse(history: TranscribeHistory, time: Long) {
            getCoroutineScope().launch {
                saveTranscribeHistory(history)
            }
        }

        /**
         * 保存转写结果到数据库
         */

        private fun saveTranscribeHistory(history: TranscribeHistory) {
            // Upserts by key on the caller's thread. If no row is stored, this row is inserted.
            // Otherwise the first stored row is kept and any other row with the same key is
            // deleted. Only the text, highlight, play-index and speaker fields are copied into the
            // kept row before the update; its other stored columns keep their values.
            val originList =
                TranscribeManager.getTranscribeResult()?.getByKey(history.key)

            val targetHistory = originList?.firstOrNull()
            if (null == targetHistory) {
                Logger4.info(
                    "TranscribeViewModel",
                    "need saveTranscribe insert $history"
                )
                Logger4.debug("TranscribeViewModel", "startSaveTranscribeInsert:$history")
                TranscribeManager.getTranscribeResult()?.insert(history)
            } else {
                originList.forEach { item ->
                    if (item.id != targetHistory.id) {
                        Logger4.warn("TranscribeViewModel", "startDelete:$item")
                        TranscribeManager.getTranscribeResult()?.delete(item)
                    }
                }
                Logger4.info("TranscribeViewModel", "saveTranscribe update $history")
                targetHistory.sourceText = history.sourceText
                targetHistory.targetText = history.targetText
                targetHistory.sourceTextHighlightList = history.sourceTextHighlightList
                targetHistory.targetTextHighlightList = history.targetTextHighlightList
                targetHistory.sourceWorldPlayIndexList = history.sourceWorldPlayIndexList
                targetHistory.targetWorldPlayIndexList = history.targetWorldPlayIndexList
                targetHistory.speakerOriginId = history.speakerOriginId
                targetHistory.speakerOriginName = history.speakerOriginName
                targetHistory.speakerOriginAbbr = history.speakerOriginAbbr
                targetHistory.speakerOriginColor = history.speakerOriginColor
                targetHistory.speakerId = history.speakerId
                targetHistory.speakerName = history.speakerName
                targetHistory.speakerAbbr = history.speakerAbbr
                targetHistory.speakerColor = history.speakerColor

                Logger4.debug(
                    "TranscribeViewModel",
                    "saveTranscribe update it:$targetHistory"
                )
                // 保存到数据库
                TranscribeManager.getTranscribeResult()?.update(targetHistory)
            }
        }

        /**
         * Writes an edited history (text, highlights, play indices, speakers) back to its stored row.
         */
        fun updateHistory(history: TranscribeHistory) {
            getCoroutineScope().launchSafe {
                saveTranscribeHistory(history)
            }
        }

        /**
         * The PCM frame and its amplitude are appended to the recording files under a mutex.
         */
        suspend fun handleAudioPcm(model: TranscribeViewModel, pcmData: ByteArray, amp: Int) {
            model.saveAudioDataWithAmp(pcmData, amp)
        }

        /**
         * Entry point for usage-time updates; it delegates to parseTranscribeUsageTimeInfo.
         */
        fun updateAsrAudioTime(model: TranscribeViewModel, data: TranscribeUsageTimeInfo, forceUpdateTotalTime: Boolean, tryTimes: Int) {
            model.parseTranscribeUsageTimeInfo(data, forceUpdateTotalTime, tryTimes)
        }

        fun deviceCallbackOf(model: TranscribeViewModel): DeviceChangeCallback = model.deviceChangeCallback

        fun srcLanguageLiveData(model: TranscribeViewModel): MutableStateFlow<String> = model.sourceLanguageFlow

        fun targetLanguageLiveData(model: TranscribeViewModel): MutableStateFlow<String> = model.targetLanguageFlow

        fun getEngineCallback(model: TranscribeViewModel): () -> Long = model.audioTimeProvider

        /**
         * Sets the shared conversation used for new rows, recording files and summaries.
         */
        fun setCurrentConverseHistory(history: ConverseHistory?) {
            conversationHistory = history
        }

        fun updateHighlightList(history: TranscribeHistory) {
            getCoroutineScope().launchSafe {
                updateHighlightListByKey(history)
            }
        }

        /**
         * Writes only the two highlight lists and the update time of the stored row with this key;
         * the stored text is left unchanged.
         */
        private fun updateHighlightListByKey(history: TranscribeHistory) {
            val currentTimeMillis = System.currentTimeMillis()
            Logger4.info(
                "TranscribeViewModel",
                "updateHighlightListByKey, updateTime:$currentTimeMillis,:$history"
            )
            TranscribeManager.getTranscribeResult()?.updateHighlights(
                history.key,
                history.sourceTextHighlightList,
                history.targetTextHighlightList,
                currentTimeMillis
            )
        }
    }

    /**
     * Loaded from the isHighAccuracyUserClosed preference in init.
     */
    var isHighAccuracyUserClosed = false

    var isSpeakerOpenUserClosed = false

    /**
     * Passed to the player as the slow-speech flag for chained earphone playback.
     */
    private var isSlowSpeech = false

    var recordFileName: String? = null

    private var hasReportedRecordStart = false

    /**
     * Seconds counted by the timer while recording or playing. It is reset at each startRecord and
     * reported as session time and before-login time.
     */
    var transcribeSeconds = 0L

    var isReleased = false

    var isTtsPlaying = false

    var sourceAdapter: TranscribeAdapter? = null

    var resultAdapter: TranscribeAdapter? = null

    /** 是否开启高精度 */

    private val isHighLiveFlag = MutableStateFlow(false)

    /**
     * The same mutable flow as isHighLiveFlag, so writes through it change the high-accuracy
     * switch directly.
     */
    val isHighAccurate = isHighLiveFlag

    private val isSpeakerOpenFlag = MutableStateFlow(false)

    /**
     * The same mutable flow as isSpeakerOpenFlag, exposed without a read-only wrapper.
     */
    val isSpeakerOpen = isSpeakerOpenFlag

    /** 用于GSON解析 */

    var mTextStringInfo = ""

    var mTargetTextStringInfo = ""

    private val mMainHandler: Handler = Handler(Looper.getMainLooper())

    private var mIsFirstText = true

    private var engineType: STTType = STTType.NONE

    private var isEnd = true

    private var mWsState: Int = 2

    private var currentTextUpdateStateNew: Int = 2

    private val mASRStatusLiveData = MutableLiveData<Boolean>()

    val asrStatusLiveData: LiveData<Boolean> = mASRStatusLiveData

    private val mLoadingLiveData = MutableLiveData<Boolean>()

    val loadingLiveData: LiveData<Boolean> = mLoadingLiveData

    private val mCurrentHistoryLiveData = MutableLiveData<TranscribeHistory>()

    val currentHistoryLiveData: LiveData<TranscribeHistory> = mCurrentHistoryLiveData

    private val mErrorLoadingLiveData = MutableLiveData<Boolean>()

    val errorLoadingLiveData: LiveData<Boolean> = mErrorLoadingLiveData

    private val mOverLiveData = MutableLiveData<Boolean>()

    val overLiveData: LiveData<Boolean> = mOverLiveData

    private val mPlayCompleteLiveData = MutableLiveData<Boolean>()

    val playCompleteLiveData: LiveData<Boolean> = mPlayCompleteLiveData

    /**
     * Network error state as (code, text); the network listener clears a code-1 entry on
     * reconnect.
     */
    private val errorLiveData = MutableLiveData<Pair<Int, String>>()

    val errorInfoLiveData: LiveData<Pair<Int, String>> = errorLiveData

    private val mTranscribeProcess = MutableLiveData<Pair<Long, Long>>()

    val transcribeProcess: LiveData<Pair<Long, Long>> = mTranscribeProcess

    private val mIsPlayLiveData = MutableLiveData<Boolean>()

    val isPlayLiveData: LiveData<Boolean> = mIsPlayLiveData

    private val mIsPauseLiveData = MutableLiveData<Boolean>()

    val isPauseLiveData: LiveData<Boolean> = mIsPauseLiveData

    private val mTextSizeLiveData = MutableLiveData<Int>()

    val textSizeLiveData: LiveData<Int> = mTextSizeLiveData

    private val mModelNameLiveData = MutableLiveData<String>()

    private val mNetStateLiveData = MutableLiveData<Pair<Int, String>>()

    /**
     * (1, '') after the network drops, and (0, '') after it returns while a network error was set.
     */
    val netStateLiveData = mNetStateLiveData

    /**
     * A concurrent queue, so it can be filled and polled from different threads.
     */

    val pendingMsgQueue = ConcurrentLinkedQueue<NeedPlayTextInfo>()

    private var isRecordEnable = true

    private var currentLanSrc: String = ""

    private val mAudioToTextLiveData = MutableLiveData<AudioToTextInfo>()

    val audioToTextLiveData: LiveData<AudioToTextInfo> = mAudioToTextLiveData

    private val itemIndexMap = LinkedHashMap<String, Int>()

    private val sourceTextList = mutableListOf<String>()

    private val mutex = Mutex()


    /**
     * Used seconds reported while high accuracy is on. Starting from -1, the first tick makes it
     * 0.
     */
    var highAccuracySeconds = -1L

    /**
     * Used seconds for standard recognition. The timer advances it only when it is already 0 or
     * more.
     */
    var standardSeconds = -1L

    private var usageCheckSeconds = 60L

    /**
     * Stream maxima and current levels for the volume UI. Maxima default to 15 until measured, and
     * -1 marks an unknown level.
     */
    private val maxSourceVolume = MutableStateFlow(15)

    private val maxTargetVolume = MutableStateFlow(15)

    private var lastSourceVolume = -1

    private var lastTargetVolume = -1

    private val sourceVolume = MutableStateFlow(-1)

    private val targetVolume = MutableStateFlow(-1)

    private val isVolumeAdjusting = MutableStateFlow(false)


    /**
     * Combines the five volume flows into one UI state. All inputs are StateFlows, so it emits as
     * soon as it is collected and again whenever any of them changes.
     */
    val uiVolumeStateFlow: Flow<UiVolumeState> = combine(
        maxSourceVolume, maxTargetVolume, sourceVolume, targetVolume, isVolumeAdjusting
    ) { maxSource, maxTarget, source, target, adjusting ->
        UiVolumeState(maxSource, maxTarget, source, target, adjusting)
    }

    fun uiVolumeFlow(): Flow<UiVolumeState> = uiVolumeStateFlow

    var ttsPlayMode = 1

    /**
     * Recognition codes that handleErrorCode maps to error tips.
     */
    private val allowedCodes = listOf(4005, 4006, 4007, 4017, 4018, 100000006, 100000005)

    /**
     * One-second tick while recording or playing. If handleAsrResult allows it, the session gets
     * one more second and the progress pair is posted. For cloud recognition, the used-time
     * counter of the active accuracy is also advanced and sent with the task id. The tick
     * reschedules only on this path, so a refusal from handleAsrResult or an idle state ends the
     * chain until startRecording schedules it again.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (isRecording() || isPlaying) {
                if (handleAsrResult(currentAudioInfo, true)) {
                    transcribeSeconds += 1
                    // The running time the screen and the float card show: seconds, and the allowance's end.
                    timeProgressData.value = Pair(transcribeSeconds, endTime)
                    if (isUsageCounting() && isHighLiveFlag.value) {
                        highAccuracySeconds += 1
                        sttViewModel?.updateUsedTime(currentMsgId, highAccuracySeconds)
                    }
                    if (isUsageCounting() && !isHighLiveFlag.value && standardSeconds >= 0L) {
                        standardSeconds += 1
                        sttViewModel?.updateUsedTime(currentMsgId, standardSeconds)
                    }
                    // A second check whose result is not used; it posts the time range again.
                    handleAsrResult(currentAudioInfo, true)
                    if (isPlaying || isRecording()) {
                        scheduleTimer()
                    }
                }
            }
        }
    }

    /**
     * Posts one tick a second later. startRecording removes any pending tick first, so only one
     * chain runs.
     */
    private fun scheduleTimer() {
        mainHandler.postDelayed(timerRunnable, 1000L)
    }

    /**
     * Defaults used until the app-wide language flows collected in init emit.
     */
    private val sourceLanguageFlow = MutableStateFlow("zh")

    private val targetLanguageFlow = MutableStateFlow("en")

    /**
     * Launches four coroutines on viewModelScope. The first two load the high-accuracy and
     * speaker-separation switches, defaulting to on for subscribers, then collect their flow
     * without acting, which only keeps them alive until the scope ends. The last two mirror the
     * app-wide source and target languages into this model.
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            // Loads the translate, on-device, mode and show-mode preferences before the accuracy
            // switch.
            initSpData()
            isHighAccuracyUserClosed = HiSPUtil.get("isHighAccuracyUserClosed", false)
            val highAccuracy = HiSPUtil.get("isHighAccuracy", SubscriptionManager.isSubscribed())
            isHighLiveFlag.update { highAccuracy }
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

    fun getSourceLangCode(): String = sourceLanguageCode

    /**
     * Follows targetLanguageCode, which equals the source code while translation is off.
     */
    fun getTargetLangCode(): String = targetLanguageCode

    /**
     * Uses postValue, so it can be called from any thread; the highlight save paths call it.
     */
    private fun updateHistoryLiveData(history: TranscribeHistory) {
        mCurrentHistoryLiveData.postValue(history)
    }

    private val playIndexMap = HashMap<String, Int>()

    /**
     * Registered with observeForever in initialize, which is not lifecycle-bound, so shutdown must
     * remove it.
     */
    private val audioToTextObserver = Observer<AudioToTextInfo> { info ->
        onWsMessage(this, info)
    }


    private val timeProvider: () -> Long = { transcribeSeconds }

    /**
     * Reconnecting clears the network error only when code 1 is showing. Losing the network posts
     * (1, '') unless that error is already showing.
     */
    private val networkStateListener = object : NetworkStateListener {
        override fun onAirplaneModeChange(isOn: Boolean) {}

        override fun onNetChange(isConnected: Boolean) {
            if (isConnected) {
                val value = errorLiveData.value
                if (value != null && 1 == value.first) {
                    errorLiveData.value = buildErrorPair(0)
                    mNetStateLiveData.value = Pair(0, "")
                }
                return
            }
            val value = errorLiveData.value
            if (value != null && 1 == value.first) {
                return
            }
            mNetStateLiveData.value = Pair(1, "")
        }
    }

    /**
     * Unregistered from the AudioManager in shutdown.
     */
    private val deviceChangeCallback = DeviceChangeCallback(this)

    /**
     * Usage info pushed by AudioInfoProvider is parsed as a total update, without retries.
     */
    private val usageTimeCallback = object : AudioInfoListener {
        override fun onUsageTimeUpdated(transcribeUsageTimeInfo: TranscribeUsageTimeInfo) {
            LogUtil.i("TranscribeViewModel", "onTranscribeUsageTimeInfoRequestSucceed")
            parseTranscribeUsageTimeInfo(transcribeUsageTimeInfo, true, 0)
        }
    }

    /**
     * Language pair checked by checkCanStartRecord; updateLanguagePair sets it along with the
     * flows.
     */
    var sourceLanguage = "zh"

    var targetLanguage = "en"

    var isAudioEnabled = false

    /**
     * Earphone volume level for the seekbar. It stays null until initVolume sets it; afterwards
     * onSysVolumeChanged keeps it equal to the system music volume.
     */
    val earphoneVolumeState = MutableStateFlow<Int?>(null)

    val isEnabled = MutableStateFlow(false)

    /**
     * Earphone flag read by onWsMessage and the completion listener. setBluetoothConnected sets a
     * separate flag, earphoneConnected, which onSysVolumeChanged uses.
     */
    var isEarphoneConnected = false

    var lastAudioInfo: AudioToTextInfo? = null

    var needRecordToast = false

    var isNeedManual = false

    var lastScrollPosition: Int = -1

    // 低置信度时提示语种不一致
    val languageMismatchLiveData = MutableLiveData<Boolean>()

    // 50 个角色位，初始均为 0
    private val roleList: Lazy<CopyOnWriteArrayList<Int>> = lazy {
        val list = ArrayList<Int>(50)
        repeat(50) {
            list.add(0)
        }
        CopyOnWriteArrayList(list)
    }

    var lastScrollOffset: Int = -1

    val countFlow = MutableStateFlow(0)

    /**
     * The account service is looked up on first use. getAccount returns it, and every caller
     * null-checks the result.
     */
    val accountLazy = lazy { ServiceLocator.get(AccountService::class.java) }

    private fun getAccount(): AccountService? = accountLazy.value

    private var isStickToBottom = false

    private var preCheckStickToBottom = false

    private var noteViewMode = false

    private var connected = false

    private var earPhotoVolumeOnClick: Boolean = true

    var conversationMode = 0

    /**
     * Row last drawn by updateHistoryItem. It is set with value, so it may only be changed on the
     * main thread.
     */
    var currentHistory2: MutableLiveData<TranscribeHistory> = MutableLiveData()

    /**
     * Recording state exposed by getRecordingLiveData and getPhoneRecordLiveData.
     */
    private val _recordingState = SafeLiveData<Boolean>()

    private val recordingState: LiveData<Boolean> = _recordingState

    private val errorState = SafeLiveData<Boolean>()

    /**
     * Reasons why checkCanStartRecord and isModelUsable refuse a start, as error pairs.
     */
    private val _errorPairLiveData = SafeLiveData<Pair<Int, String>>()

    val errorPairLiveData: LiveData<Pair<Int, String>> = _errorPairLiveData

    private val _isStoppedLiveData = SafeLiveData<Boolean>()

    private val _progressLiveData = SafeLiveData<Int>()

    val pendingNoticeData = MutableLiveData<Pair<Int, String>>()

    val noticeData = SafeLiveData<Pair<Int, String>>()


    /**
     * Speaker id list used by pushSpeakerId, created on first use.
     */
    private val speakerIdsLazy = lazy { CopyOnWriteArrayList<Int>() }

    /**
     * Logs the player state once; schedulePlayStateCheck runs it one second after the last
     * request.
     */
    private val playStateListener = object : Runnable {
        override fun run() {
            Logger2.debug("TranscribeViewModel", "onPlayState playState:${ttsManager.isPlaying()}")
        }
    }

    var contentTextState: MutableStateFlow<String> = MutableStateFlow("")

    var resultTextState: MutableStateFlow<String> = MutableStateFlow("")

    private val pendingLanguage = HashMap<String, Int>()

    private val audioToTextFlow = EventFlow<AudioToTextInfo>()


    /**
     * Exposed through getEngineCallback; it returns baseTotalTimeMillis as it is at the time of
     * the call.
     */
    private val audioTimeProvider: () -> Long = { baseTotalTimeMillis }

    private val updateRunnable = object : Runnable {
        override fun run() {
        }
    }

    // Receives each recorded PCM frame together with its level
    private fun onPcmData(pcmData: ByteArray, level: Int) {
        // The level updates the volume flow and the speaking indicator on the calling thread. The
        // frame itself is handed to pcmAction on IO, so the caller does not wait for it.
        recordAudioLevel(level)
        onVolumeChanged(level)
        viewModelScope.launch(Dispatchers.IO) {
            pcmAction(this@TranscribeViewModel, pcmData, level)
        }
    }

    fun getRecordingLiveData(): LiveData<Boolean> {
        return recordingState
    }

    /**
     * True when the similarity score is above 50; a null first argument gives false.
     */
    fun isSimilarEnough(polyic: String?, fallbackText: String): Boolean {
        return polyic != null && StringSimilarity.similarity(polyic, fallbackText) > 50
    }

    fun saveFollowMode(isShow: Boolean) {
        // Stores 2 when follow mode is shown and 1 when it is hidden.
        HiSPUtil.putInt(TranscribeActivity.getFollowModeKey(), if (isShow) 2 else 1)
        isFollowMode = isShow
    }

    fun isModelUsable(language: String): Boolean {
        "checkAsrModelUseful:$language".logInfo("lbx_TranscribeViewModel")
        // An unsupported recognition language is reported as error 6 with the language code. The
        // toast appears only while the transcribe screen is in front.
        if (!isAsrModelSupported(language)) {
            AppState.getInstance().getApplication()?.run {
                val isShowTips = isTranscribeActivityInForeground()
                val message = String.format(
                    getString(StringResources.not_suppor_cur_language),
                    resources?.languageDisplayNameForLiveCaption(language)
                )
                if (isShowTips) {
                    showToast(message)
                }
            }
            _errorPairLiveData.setValue(buildErrorPair(6, language))
            return false
        }
        return true
    }

    fun getSpeakerIds(): CopyOnWriteArrayList<Int> {
        return speakerIdsLazy.value
    }

    fun isWsConstantType(type: String?): Boolean {
        return type == WsConstant.primaryType || type == WsConstant.secondaryType
                || type == WsConstant.tertiaryType
    }

    fun updateAudioTime(audioTimeMillis: Long) {
        // For example, 8 triggers a tick but 9 does not. The tick runs before the new value is
        // stored, so handleAsrResult still sees the previous total.
        if (audioTimeMillis % 4 == 0L) {
            onAudioTimeTick()
        }
        baseTotalTimeMillis = audioTimeMillis
    }

    /**
     * Decides whether a start may proceed and reports the reason through _errorPairLiveData. With
     * isDebug true, the source language is checked for recognition and the target for translation;
     * false swaps the pair. Cloud and mixed recognition also need a network, isFinal and time
     * left. A non-subscriber under maxDuration may start, and any other non-subscriber gets error
     * 4. A time-limited subscriber who has reached endTime gets error 2.
     */
    fun checkCanStartRecord(isDebug: Boolean): Boolean {
        val isShowTips = isTranscribeActivityInForeground()
        if (isDebug) {
            if (!isModelUsable(sourceLanguage)) {
                return false
            }

            if (!warnIfLanguageUnsupported(targetLanguage)) {
                return false
            }

            if (isMixOrLocalStt() && !checkDownloadUseful(sourceLanguage, targetLanguage)) {
                return false
            }

            if (isMixOrLocalStt() && !validateLanguage(sourceLanguage)) {
                return false
            }
        } else {
            if (!isModelUsable(targetLanguage)) {
                return false
            }
            if (!warnIfLanguageUnsupported(sourceLanguage)) {
                return false
            }
            if (isMixOrLocalStt() && !checkDownloadUseful(targetLanguage, sourceLanguage)) {
                return false
            }
            if (isMixOrLocalStt() && !validateLanguage(targetLanguage)) {
                return false
            }

        }

        if (isMixOrWsStt()) {
            AppState.getInstance().getApplication()?.run {
                if (!isNetworkConnected()) {
                    if (isShowTips) {
                        showToast(AppState.getInstance().getApplication()?.getString(StringResources.network_error))
                    }
                    _errorPairLiveData.setValue(buildErrorPair(1))
                    Logger2.debug("TranscribeViewModel", "checkCanStartRecord1")
                    return false
                }
            }

            // Without isFinal, the start is refused with error 5 after the tips dialog is shown
            // and the usage time is requested again.
            if (!isFinal) {
                if (isShowTips) {
                    val activity = ActivityStack.getTopActivity()
                    if (activity is TranscribeActivity) {
                        activity.showTipsDialog()
                    }
                }
                getAsrAudioTime(true, false, 0)
                _errorPairLiveData.setValue(buildErrorPair(5))
                Logger2.debug("TranscribeViewModel", "checkCanStartRecord2")
                return false
            }

            // For example, 1,200,000 used against the default 3,600,000 allows the start.
            if (!SubscriptionManager.isSubscribed() && baseTotalTimeMillis < maxDuration) {
                return true
            }

            if (!SubscriptionManager.isSubscribed()) {
                _errorPairLiveData.setValue(buildErrorPair(4))
                Logger2.debug("TranscribeViewModel", "checkCanStartRecord3")
                return false
            }

            // For example, endTime 5000 and a total of 5000 leave 0, which refuses the start for a
            // time-limited user.
            val tiralReductionTimes = longOrZero(endTime)

            val value = tiralReductionTimes - baseTotalTimeMillis

            if (isTimeLimited() && tiralReductionTimes >= 0 && value <= 0) {
                _errorPairLiveData.setValue(buildErrorPair(2))
                Logger2.debug("TranscribeViewModel", "checkCanStartRecord4")
                return false
            }
        }

        return true
    }

    /**
     * Applies a bound speaker to rows of both adapters and saves each changed row. Type 1 binds
     * rows of the clicked origin speaker that have no speaker yet (speakerId null or 0). Type 2
     * binds rows whose first play-index sentence id is among the speaker's sentence ids. Any other
     * type rebinds rows of the clicked speaker id. Each matched row's per-sentence speaker infos
     * get the same values, and both adapters are redrawn at the end.
     */
    fun onBindSpeaker(speaker: BindSpeakerEntity, clickOriginSpeakerId: String?, clickSpeakerId: Int?) {
        Logger2.info(
            "TranscribeViewModel",
            "onBindSpeaker speaker:$speaker,clickOriginSpeakerId:$clickOriginSpeakerId, clickSpeakerId:$clickSpeakerId"
        )
        if (speaker.bindType == 1) {
            // Items of the clicked origin speaker that have no speaker bound yet
            val mainList = mainAdapter?.getDataList()
            if (mainList != null) {
                for (history in mainList) {
                    Logger2.debug(
                        "TranscribeViewModel",
                        "onBindSpeaker item.id:${history.id},item.speakerOriginId:${history.speakerOriginId},item.speakerId:${history.speakerId},item.speakerName:${history.speakerName}"
                    )
                    if (history.speakerId != null && history.speakerId != 0) {
                        continue
                    }
                    if (history.speakerOriginId == clickOriginSpeakerId) {
                        Logger2.debug("TranscribeViewModel", "onBindSpeaker item:$history")
                        history.speakerId = speaker.id
                        history.speakerAbbr = speaker.abbr
                        history.speakerName = speaker.name
                        history.speakerColor = speaker.color
                        for (info in history.tmpSpeakerInfoList) {
                            info.speakerId = speaker.id
                            info.speakerAbbr = speaker.abbr
                            info.speakerName = speaker.name
                            info.speakerColor = speaker.color
                        }
                        updateHistory(history)
                    }
                }
            }
            val secondaryList = secondaryAdapter?.getDataList()
            if (secondaryList != null) {
                for (history in secondaryList) {
                    Logger2.debug(
                        "TranscribeViewModel",
                        "onBindSpeaker item.id:${history.id},item.speakerOriginId:${history.speakerOriginId},item.speakerId:${history.speakerId},item.speakerName:${history.speakerName}"
                    )
                    if (history.speakerId != null && history.speakerId != 0) {
                        continue
                    }
                    if (history.speakerOriginId == clickOriginSpeakerId) {
                        Logger2.debug("TranscribeViewModel", "onBindSpeaker item:$history")
                        history.speakerId = speaker.id
                        history.speakerAbbr = speaker.abbr
                        history.speakerName = speaker.name
                        history.speakerColor = speaker.color
                        for (info in history.tmpSpeakerInfoList) {
                            info.speakerId = speaker.id
                            info.speakerAbbr = speaker.abbr
                            info.speakerName = speaker.name
                            info.speakerColor = speaker.color
                        }
                        updateHistory(history)
                    }
                }
            }
        } else if (speaker.bindType == 2) {
            // Items whose first sentence id is part of the bound sentence ids
            val mainList = mainAdapter?.getDataList()
            if (mainList != null) {
                for (history in mainList) {
                    // An empty play-index list yields the string null here.
                    val itemFirstSentenceId = history.tmpSourceWorldPlayIndexList?.firstOrNull()?.id.toString()
                    Logger2.debug(
                        "TranscribeViewModel",
                        "onBindSpeaker itemFirstSentenceId:$itemFirstSentenceId,item.speakerOriginId:${history.speakerOriginId},item.speakerId:${history.speakerId},item.speakerName:${history.speakerName}"
                    )
                    if (speaker.sentenceId?.contains(itemFirstSentenceId) == true) {
                        Logger2.debug("TranscribeViewModel", "onBindSpeaker item:$history")
                        history.speakerId = speaker.id
                        history.speakerAbbr = speaker.abbr
                        history.speakerName = speaker.name
                        history.speakerColor = speaker.color
                        for (info in history.tmpSpeakerInfoList) {
                            info.speakerId = speaker.id
                            info.speakerAbbr = speaker.abbr
                            info.speakerName = speaker.name
                            info.speakerColor = speaker.color
                        }
                        updateHistory(history)
                    }
                }
            }
            val secondaryList = secondaryAdapter?.getDataList()
            if (secondaryList != null) {
                for (history in secondaryList) {
                    val itemFirstSentenceId = history.tmpSourceWorldPlayIndexList?.firstOrNull()?.id.toString()
                    Logger2.debug(
                        "TranscribeViewModel",
                        "onBindSpeaker itemFirstSentenceId:$itemFirstSentenceId,item.speakerOriginId:${history.speakerOriginId},item.speakerId:${history.speakerId},item.speakerName:${history.speakerName}"
                    )
                    if (speaker.sentenceId?.contains(itemFirstSentenceId) == true) {
                        Logger2.debug("TranscribeViewModel", "onBindSpeaker item:$history")
                        history.speakerId = speaker.id
                        history.speakerAbbr = speaker.abbr
                        history.speakerName = speaker.name
                        history.speakerColor = speaker.color
                        for (info in history.tmpSpeakerInfoList) {
                            info.speakerId = speaker.id
                            info.speakerAbbr = speaker.abbr
                            info.speakerName = speaker.name
                            info.speakerColor = speaker.color
                        }
                        updateHistory(history)
                    }
                }
            }
        } else {
            // Items of the clicked speaker id
            val mainList = mainAdapter?.getDataList()
            if (mainList != null) {
                for (history in mainList) {
                    Logger2.debug(
                        "TranscribeViewModel",
                        "onBindSpeaker item.speakerOriginId:${history.speakerOriginId},item.speakerId:${history.speakerId},item.speakerName:${history.speakerName}"
                    )
                    if (clickSpeakerId == history.speakerId) {
                        Logger2.debug("TranscribeViewModel", "onBindSpeaker item:$history")
                        history.speakerId = speaker.id
                        history.speakerAbbr = speaker.abbr
                        history.speakerName = speaker.name
                        history.speakerColor = speaker.color
                        for (info in history.tmpSpeakerInfoList) {
                            info.speakerId = speaker.id
                            info.speakerAbbr = speaker.abbr
                            info.speakerName = speaker.name
                            info.speakerColor = speaker.color
                        }
                        updateHistory(history)
                    }
                }
            }
            val secondaryList = secondaryAdapter?.getDataList()
            if (secondaryList != null) {
                for (history in secondaryList) {
                    Logger2.debug(
                        "TranscribeViewModel",
                        "onBindSpeaker item.speakerOriginId:${history.speakerOriginId},item.speakerId:${history.speakerId},item.speakerName:${history.speakerName}"
                    )
                    if (clickSpeakerId == history.speakerId) {
                        Logger2.debug("TranscribeViewModel", "onBindSpeaker item:$history")
                        history.speakerId = speaker.id
                        history.speakerAbbr = speaker.abbr
                        history.speakerName = speaker.name
                        history.speakerColor = speaker.color
                        for (info in history.tmpSpeakerInfoList) {
                            info.speakerId = speaker.id
                            info.speakerAbbr = speaker.abbr
                            info.speakerName = speaker.name
                            info.speakerColor = speaker.color
                        }
                        updateHistory(history)
                    }
                }
            }
        }
        mainAdapter?.notifyDataSetChanged()
        secondaryAdapter?.notifyDataSetChanged()
    }

    suspend fun showGivenFreeTimeTips(loginFreeTimeInfo: TranscribeUsageTimeInfo?) {
        // Shows the given-minutes toast once per uid. It returns quietly when the string, account,
        // user or tip flag is missing, and also when the tip flag is not 1. Any exception is
        // logged.
        val formatMinutes =
            AppState.holder.getInstance().getApplication()?.getString(StringResources.minutes_have_been_given)
                ?: return
        try {
            val accountService = getAccount() ?: return
            val userInfo = accountService.getUserInfo() ?: return
            val uid = userInfo.uid
            val loginFreeTimeTip = loginFreeTimeInfo?.login_free_time_tip ?: return
            if (loginFreeTimeTip != 1) {
                Logger.d(
                    "TranscribeViewModel",
                    "showGivenFreeTimeTips loginFreeTimeTip:${loginFreeTimeTip} uid:$uid"
                )
                return
            }
            val showed = needShowGivenFreeTimes(uid)
            Logger.d(
                "TranscribeViewModel",
                "showGivenFreeTimeTips loginFreeTimeTip:${loginFreeTimeTip} showed:$showed uid:$uid"
            )
            if (!showed) {
                setNeedShowGivenFreeTimes(uid)
                val toastContent = String.format(formatMinutes, AudioInfoProvider.getInstance().getLoginFreeTimeMinute())
                showToastOnMain(toastContent)
            }
        } catch (e: Exception) {
            Logger.e("TranscribeViewModel", "showGivenFreeTimeTips:$formatMinutes", e)
        }
    }

    fun getCanTranscribeText(): MutableLiveData<String> {
        return modelNameFlow
    }


    /**
     * Removes the bound speaker, not the origin speaker, from every row and per-sentence info that
     * carries this id. Each such row is saved, and both adapters are redrawn.
     */
    fun onDeleteSpeaker(speakerId: Int) {
        Logger.i("TranscribeViewModel", "onDeleteSpeaker speakerId:$speakerId")
        mainAdapter?.getHistoryList()?.forEach { item ->
            Logger.d("TranscribeViewModel", "onDeleteSpeaker item.speakerId:${item.speakerId}")
            item.speakerId?.let {
                if (speakerId == it) {
                    Logger.d("TranscribeViewModel", "onDeleteSpeaker item:$item")
                    item.speakerId = null
                    item.speakerAbbr = ""
                    item.speakerName = ""
                    item.speakerColor = ""
                    item.tmpSpeakerInfoList.forEach {
                        it.speakerId = null
                        it.speakerAbbr = ""
                        it.speakerName = ""
                        it.speakerColor = ""
                    }
                    saveTranscribe(item)
                }
            }
        }

        // 刷新UI以显示更新后的说话人识别结果
        mainAdapter?.notifyDataSetChanged()

        secondaryAdapter?.getHistoryList()?.forEach { item ->
            Logger.d("TranscribeViewModel", "onDeleteSpeaker item.speakerId:${item.speakerId}")
            item.speakerId?.let {
                if (speakerId == it) {
                    Logger.d("TranscribeViewModel", "onDeleteSpeaker item:$item")
                    item.speakerId = null
                    item.speakerAbbr = ""
                    item.speakerName = ""
                    item.speakerColor = ""
                    item.tmpSpeakerInfoList.forEach {
                        it.speakerId = null
                        it.speakerAbbr = ""
                        it.speakerName = ""
                        it.speakerColor = ""
                    }
                    saveTranscribe(item)
                }
            }
        }

        secondaryAdapter?.notifyDataSetChanged()
    }

    // ======================== Record Controls ========================
    fun startRecord(isMicEarphone: Boolean, deviceList: List<HiDeviceBean>? = null): Boolean {
        // The session-start event is reported once, until endSession clears the flag.
        if (!hasReportedSessionStart) {
            hasReportedSessionStart = true
            AppState.holder.getInstance().getApplication()?.let { ApplicationModel ->
                EventTracker.trackEventWithInstallId(
                    ApplicationModel, "CO_trans_session_start",
                )
            }
        }

        Logger.w("TranscribeViewModel", "startRecord, micEarphone:$isMicEarphone, isSTTMixOrLocalType:${isMixOrLocalStt()}, bleDeviceList: ${deviceList?.size}")

        // Devices are stored here and in the STT view model before starting, so hasAvailableDevice
        // reflects them in onWsMessage.
        this@TranscribeViewModel.deviceList = deviceList
        sttViewModel?.setHiDevices(deviceList)

        Logger.d("TranscribeViewModel", "Record:开始录音, micEarphone:$isMicEarphone")
        // Clears the stopped state, the pending previous message and the second count before the
        // start.
        resetRecordingState()

        return startRecordImpl(isMicEarphone, deviceList)
    }

    /**
     * 用于检查离线模式状态
     */

    fun checkCanUseOfflineMode() {
        // A positive result is kept; a negative one is checked again on the next call.
        if (canUseOffline) {
            return
        }
        // 确保在协程中执行检查，避免阻塞主线程
        viewModelScope.launch {
            // The model check runs on IO and only on API levels above 30, so older devices keep
            // false.
            withContext(Dispatchers.IO) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    canUseOffline = configureOfflineModeSelection()
                    logObject("checkAsrLineTopUi watch  离线语言包模式  canUseOffline：$canUseOffline", "abcmvvm_")
                }
            }
            // Back on the main thread, the current message is re-checked, because canUseOffline
            // changes what handleAsrResult allows.
            handleAsrResult(currentAudioInfo, false)
        }
    }

    fun isPrimaryEnabled(): Boolean {
        return isHighLiveFlag.value
    }

    fun onIsHighAccuracyChanged(isHighAccuracy: Boolean) {
        Logger.d("TranscribeViewModel", "onIsHighAccuracyChanged isHighAccuracy:$isHighAccuracy")
        isHighLiveFlag.update { isHighAccuracy }
    }

    // No action is taken here.
    fun onLanguagesSelected(sourceLanguageCode: String, targetLanguageCode: String) {
    }

    fun isSecondaryEnabled(): Boolean {
        return isSpeakerOpenFlag.value
    }

    fun onIsSpeakerOpenChanged(isSpeakerOpen: Boolean) {
        Logger.d("TranscribeViewModel", "onIsHighAccuracyChanged isSpeakerOpen:$isSpeakerOpen")
        isSpeakerOpenFlag.update { isSpeakerOpen }
    }

    /**
     * 开始录音实现
     */

    fun startRecordImpl(isMicEarphone: Boolean, deviceList: List<HiDeviceBean>?): Boolean {
        // Before the new start, pending speech and the error tip are cleared, and playback marks
        // in both adapters are reset.
        pendingItems.clear()
        // 停止正在播放的 TTS（如果存在）
        ttsManager.stopSpeech()
        // 清除错误文本
        errorCodeLiveData.value = buildErrorPair(0)

        // A pending auto-scroll request is dropped at every start.
        if (autoScroll) {
            autoScroll = false
            viewModelScope.launch {
            }
        }

        mainAdapter?.resetPlayback()
        secondaryAdapter?.resetPlayback()
        // The phone side stops the Bluetooth SCO start attempt; the earphone side leaves it alone.
        if (!isMicEarphone) TTSPlayManager.getInstance().stopTryStartBluetoothSco()
        isCancelled = false
        // The earphone side sets the recording flag and timer directly. The phone side goes
        // through setRecording2, which also updates the notification and in-app playback.
        if (isMicEarphone) {
            setRecording(true)
        } else {
            setRecording2(true)
        }
        // While the phone recognizer is still running, the previous phone task id becomes current
        // again and no new start is sent.
        if (!isMicEarphone && sttViewModel?.isRecognizing() == true) {
            lastInput?.let {
                currentMsgId = it
                itemTexts.add(it)
            }
            return true
        }
        // The earphone side recognizes the target language and translates into the source
        // language; the phone side does the reverse.
        val fromLang = if (!isMicEarphone) getSourceLangCode() else getTargetLangCode()
        val toLang = if (!isMicEarphone) getTargetLangCode() else getSourceLangCode()
        val currentTaskId = MessageBuilder.generateTaskId()
        this@TranscribeViewModel.currentMsgId = currentTaskId
        // Only cloud phone tasks become lastInput, the id reused above.
        if (!isMicEarphone && !isMixOrLocalStt()) {
            this@TranscribeViewModel.lastInput = currentTaskId
        }

        // The task is registered before the start so that onWsMessage can find its role and start
        // time as soon as results arrive.
        itemTexts.add(currentTaskId)
        timestampMap[currentTaskId] = System.currentTimeMillis()
        countByText[currentTaskId] = if (isMicEarphone) RoleType.EARPHONE.id else RoleType.PHONE.id

        Logger.d(
            "TranscribeViewModel",
            "WsManager  startRecord micEarphone:${isMicEarphone} sourceLanguageCode：${fromLang} targetLanguageCode:${toLang} taskId:${currentTaskId}:${gson.toJson(countByText)}",
        )

        if (resolveSttType() == STTType.LOCAL) {
            Logger.d(
                "TranscribeViewModel",
                "checkAsrLineTopUi WsManager startRecord 现在尝试使用的是端侧识别-端侧翻译",
            )
        } else if (resolveSttType() == STTType.MIX) {
            Logger.d(
                "TranscribeViewModel",
                "checkAsrLineTopUi WsManager startRecord 现在尝试使用的是端侧识别-云侧翻译",
            )
        } else {
            Logger.d(
                "TranscribeViewModel",
                "checkAsrLineTopUi WsManager startRecord 现在尝试使用的是云侧识别-云侧翻译",
            )
        }

        // The earphone side never uses speaker separation.
        val speakerOpenValue = if (isMicEarphone) 0 else isEnableSpeaker()

        logObject(
            "sttType:${resolveSttType()}  onDeviceReg:${onDeviceRegistered}",
            "lbx_TranscribeViewModel"
        )
        // 102: the language is supported on device, the device is not registered and there is no network
        val initEngineType =
            if (isLangCodeSupport(fromLang) && !onDeviceRegistered &&
                currentApplication()?.let { !it.isNetworkConnected() } == true
            ) {
                102
            } else {
                // Every other case uses 100.
                100
            }

        logObject("init engineType:${initEngineType}  ${resolveSttType()}", "lbx_TranscribeViewModel")

        viewModelScope.launch {
            getSttViewModel()?.start(
                AppState.holder.getInstance().getApplication()!!,
                fromLang,
                toLang,
                isMicEarphone,
                !isMicEarphone,
                currentTaskId,
                needTranslate,
                resolveSttType(),
                getIsTwoWaySpeechRecognition(),
                !isMicEarphone,
                speakerOpenValue,
                getSpeakerSide(),
                deviceList,
                initEngineType
            )
        }
        return true
    }

    /**
     * Set through setLastTranscribeTime. A negative value lets the first usage parse adopt
     * guest_free_time as maxDuration and reset this to 0.
     */
    var guestFreeRemaining = 0L

    private var earphoneConnected = false

    fun setBluetoothConnected(connected: Boolean) {
        // Read only by onSysVolumeChanged; isEarphoneConnected is a separate flag.
        earphoneConnected = connected
    }

    fun isTextPlaying(): Boolean = ttsManager.isPlaying()

    // Marks the history being spoken as playing, so both lists redraw its row.
    private fun highlightPlayingItem(key: Any?) {
        // Returns early for a row that is already marked, so repeated index updates redraw it only
        // once.
        val history = (key as? NeedPlayTextInfo)?.extra as? TranscribeHistory ?: return
        if (history.playing) return
        history.playing = true
        currentHistory = history
        updateHistoryItem(history, true, null)
    }

    // Clears the playing mark of a history whose speech has ended and stores it.
    private fun onHistoryPlayCompleted(history: TranscribeHistory?) {
        // The row is saved through the companion updateHistory, on the companion scope.
        history ?: return
        history.playing = false
        updateHistory(history)
    }

    // 播放队列
    val playQueue = ConcurrentLinkedQueue<NeedPlayTextInfo>()

    var font: TranscribeFont? = null

    /**
     * Both the recognition model and the translation model must be present. A missing recognition
     * model also has its name posted to modelNameFlow through validateLanguage.
     */
    fun checkDownloadUseful(recognizerLang: String?, trancLang: String?): Boolean {
        var haveNotDownRecognizer = false
        var haveNotDownTranslation = false
        if (!validateLanguage(recognizerLang)) {
            Logger2.debug("TranscribeViewModel", "checkDownloadUseful识别模型:" + recognizerLang + "没有下载")
            haveNotDownRecognizer = true
        }
        if (!isSttModelReady(trancLang)) {
            Logger2.debug("TranscribeViewModel", "checkDownloadUseful翻译模型:" + trancLang + "没有下载")
            haveNotDownTranslation = true
        }
        return !haveNotDownRecognizer && !haveNotDownTranslation
    }

    fun isRecordingActive2(): Boolean {
        return this.hasOfflineSession
    }

    fun onSysVolumeChanged() {
        // Without an earphone, or while the player is adjusting the volume temporarily, only the
        // current system volumes are snapshotted.
        if (!this.earphoneConnected) {
            Logger2.debug("TranscribeViewModel", "onSysVolumeChanged 未带耳机，不同步系统音量！")
            this.initTempVolume()
            return
        }
        if (TTSPlayManager.getInstance().isVolumeAdjusting()) {
            Logger2.debug("TranscribeViewModel", "onSysVolumeChanged 正在临时调解系统音量！")
            this.initTempVolume()
            return
        }
        val curMode = TTSPlayManager.getInstance().getAudioMode()
        Logger2.debug("TranscribeViewModel", "onSysVolumeChanged isEarphoneConnected:" + this.earphoneConnected + ",curMode:" + curMode)
        // Only in normal audio mode is the music-stream volume synced. For example, with last seen
        // 7, system 9 and seekbar 7, the seekbar, preference and player become 9, and 9 becomes
        // the last seen value.
        if (curMode == AudioManager.MODE_NORMAL) {
            val curSysEarphoneVolume = TTSPlayManager.getInstance().getVolume(AudioManager.STREAM_MUSIC)
            Logger2.debug("TranscribeViewModel", "onSysVolumeChanged curSysEarphoneVolume:$curSysEarphoneVolume,preSysEarphoneVolume:${this.lastEarphoneVolume}")
            if (this.lastEarphoneVolume != curSysEarphoneVolume) {
                Logger2.debug("TranscribeViewModel", "onSysVolumeChanged seekbar耳机音量:${this.earphoneVolumeState.value}")
                if (curSysEarphoneVolume != this.earphoneVolumeState.value) {
                    // 原子更新耳机音量
                    while (true) {
                        // compareAndSet in a loop replaces the value whatever it was, even if
                        // another writer changed it in the meantime.
                        val current = this.earphoneVolumeState.value
                        if (this.earphoneVolumeState.compareAndSet(current, curSysEarphoneVolume)) break
                    }
                    Logger2.debug("TranscribeViewModel", "onSysVolumeChanged 耳机音量被置为系统音量:$curSysEarphoneVolume")
                    HiSPUtil.putInt("key_volume_earphone", curSysEarphoneVolume)
                    TTSPlayManager.getInstance().saveVolume(curSysEarphoneVolume, true)
                }
                this.lastEarphoneVolume = curSysEarphoneVolume
            }
        }
    }

    fun schedulePlayStateCheck() {
        // Restarts the one-second delay, so only the last of several quick calls logs.
        mainHandler.removeCallbacks(playStateListener)
        mainHandler.postDelayed(playStateListener, 1000L)
    }

    fun checkRecognizerEngineInitSuccess(sourceLanguage: String?): Boolean {
        // Status of the engine whose id equals the language; null when none matches or no list has
        // been posted. Status 0 only logs; status 2 shows a toast and posts error 5. The return
        // value is true on every path, so failure is reported through errorCodeLiveData instead.
        val status = sttViewModel?.engineListLiveData?.value?.peekContent()?.firstOrNull { it.getId() == sourceLanguage }?.getStatus()
        when (status) {
            0 -> {
                Logger2.debug(
                    "TranscribeViewModel", "checkRecognizerEnginInitSuccess EnginInitializing:" + sttViewModel?.engineListLiveData?.value?.peekContent()
                )
            }

            1 -> {
                return true
            }

            2 -> {
                Logger2.debug(
                    "TranscribeViewModel", "checkRecognizerEnginInitSuccess EnginInitFail:" + sttViewModel?.engineListLiveData?.value?.peekContent()
                )
                if (isTranscribeActivityInForeground()) {
                    val message = com.lormetia.translate.app.AppManager.getInstance().getContext()?.getString(StringResources.engin_init_fail) ?: ""
                    showToast(message)
                }
                errorCodeLiveData.setValue(buildDefaultErrorPair(5))
            }
        }
        Logger2.debug(
            "TranscribeViewModel",
            "checkRecognizerEnginInitSuccess status$status:" + sttViewModel?.engineListLiveData?.value?.peekContent()
        )
        return true
    }

    fun isEnableSpeaker(): Int {
        // 1 or 0, as the start parameters expect.
        return if (isSpeakerOpenFlag.value) 1 else 0
    }

    fun onUnbindSpeaker(sentenceId: String) {
        // Clears the bound speaker of rows whose first play-index sentence id, as a string, equals
        // sentenceId, in both adapters. Each matched row is saved, and both adapters are redrawn.
        Logger2.info("TranscribeViewModel", "onUnbindSpeaker sentenceId:" + sentenceId)
        for (item in mainAdapter?.getDataList() ?: emptyList()) {
            val itemFirstSentenceId = item.tmpSourceWorldPlayIndexList?.let { it.firstOrNull() }?.id.toString()
            Logger2.debug("TranscribeViewModel", "onUnbindSpeaker itemFirstSentenceId:" + itemFirstSentenceId)
            if (sentenceId != itemFirstSentenceId) continue
            Logger2.debug("TranscribeViewModel", "onUnbindSpeaker item:" + item)
            item.speakerId = null
            item.speakerAbbr = ""
            item.speakerName = ""
            item.speakerColor = ""
            for (item1 in item.tmpSpeakerInfoList) {
                item1.speakerId = null
                item1.speakerAbbr = ""
                item1.speakerName = ""
                item1.speakerColor = ""
            }
            saveTranscribe(item)
        }
        mainAdapter?.notifyDataSetChanged()
        for (item in secondaryAdapter?.getDataList() ?: emptyList()) {
            val itemFirstSentenceId = item.tmpSourceWorldPlayIndexList?.let { it.firstOrNull() }?.id.toString()
            Logger2.debug("TranscribeViewModel", "onUnbindSpeaker itemFirstSentenceId:" + itemFirstSentenceId)
            if (sentenceId != itemFirstSentenceId) continue
            Logger2.debug("TranscribeViewModel", "onUnbindSpeaker item:" + item)
            item.speakerId = null
            item.speakerAbbr = ""
            item.speakerName = ""
            item.speakerColor = ""
            for (item1 in item.tmpSpeakerInfoList) {
                item1.speakerId = null
                item1.speakerAbbr = ""
                item1.speakerName = ""
                item1.speakerColor = ""
            }
            saveTranscribe(item)
        }
        secondaryAdapter?.notifyDataSetChanged()
    }

    fun stopPendingRecord() {
        // Both checks run, so with both flags set both sides stop: the earphone side outright and
        // the phone side with pause.
        if (hasPendingStop) {
            stopRecordWithPause(true, false, true)
        }
        if (canUseOffline) {
            stopRecordWithPause(false, false, false)
        }
    }

    fun checkSpeakerOpen() {
        Logger2.info("TranscribeViewModel", "checkSpeakerOpen")
        // Paid non-trial subscribers keep their choice; for everyone else the preference is turned
        // off. The in-memory flag is not changed here.
        if (SubscriptionManager.isSubscribed() && !SubscriptionManager.isTrial()) {
            return
        }
        Logger2.info("TranscribeViewModel", "checkSpeakerOpen set isSpeakerOpen false")
        HiSPUtil.putBoolean("isSpeakerOpen", false)
    }

    /**
     * 获取最终使用的STT类型
     * 优先级：外部指定 > 已注册离线引擎 > 支持的语言code > 默认WS
     */

    fun resolveSttType(): STTType {
        // For example, a registered on-device engine with network gives MIX. Registered but
        // offline falls through to the language rule, where an on-device language gives LOCAL or
        // MIX. Every other case gets WS.
        val explicitType = this.sttType
        if (explicitType != null && explicitType != STTType.NONE) {
            ("sttTypeFromIntent:" + explicitType).printLog("dev_TranscribeViewModel")
            return explicitType
        }
        if (onDeviceRegistered) {
            val app = AppHolder.getInstance().getApplication()
            if (app != null && app.isNetworkAvailable()) {
                "onDeviceReg with MIX".printLog("dev_TranscribeViewModel")
                return STTType.MIX
            }
        }
        // Reached when the on-device rule did not return. LOCAL is used only when isOnDeviceAsrSupported accepts
        // the source code; otherwise MIX.
        if (isLangCodeSupport(getSourceLangCode())) {
            val app = AppHolder.getInstance().getApplication()
            if (app != null && !app.isNetworkAvailable()) {
                val isLocalModel = LanguagePairChecker.isOnDeviceAsrSupported(getSourceLangCode())
                val type = if (isLocalModel) STTType.LOCAL else STTType.MIX
                "LangCodeSupport with $type $isLocalModel".printLog("dev_TranscribeViewModel")
                return type
            }
        }
        ("def with WS code:" + getSourceLangCode()).printLog("dev_TranscribeViewModel")
        return STTType.WS
    }

    fun onUpdateFontSize(index: Int) {
        val fontSize = fontForIndex(index)
        saveFontSize(index)
        mainAdapter?.getDataList()?.let {
            for (historyItem in it) {
                if (historyItem.fontSize != fontSize) {
                    historyItem.fontSize = fontSize
                } else {
                    return
                }
            }
        }
        Logger2.debug("TranscribeViewModel", "onUpdateFontSize, index:$index ,fontSize: $fontSize")
        this.font = fontSize
        mainAdapter?.notifyDataSetChanged()

        secondaryAdapter?.getDataList()?.let {
            for (historyItem in it) {
                historyItem.fontSize = fontSize
            }
        }
        secondaryAdapter?.notifyDataSetChanged()
    }

    fun stopRecordWithPause(isMic: Boolean, autoPlay: Boolean, isStop: Boolean) {
        // isStop true means a full stop; false means a pause, which for the phone side makes
        // stopRecord release the recognizer.
        val isPause = !isStop
        Logger2.debug("TranscribeViewModel", "Record:停止录音, isPause:$isPause")
        stopRecord(isMic, autoPlay, isPause)
    }

    fun isSttModelReady(lang: String?): Boolean {
        // Only LOCAL recognition needs the language pair on the device; every other type reports
        // ready.
        if (resolveSttType() == STTType.LOCAL) {
            return LanguagePairChecker.isLanguageSupported(lang)
        }
        return true
    }

    fun getSttViewModel(): STTViewModel? {
        return this.sttViewModel
    }

    /**
     * Applies usage info from the server. The first branch sets endTime from a fresh budget. The
     * second branch shifts endTime by the change in total time, and retries the request after 600
     * ms while the total is unchanged and tries remain. The user type is then posted as a new
     * audio info, which re-runs handleAsrResult. Any non-null info marks the session as reported.
     */
    fun parseTranscribeUsageTimeInfo(transcribeUsageTimeInfo: TranscribeUsageTimeInfo?, isUpdateTotal: Boolean, sttCount: Int) {
        val audioToTextInfo = AudioToTextInfo(
            userType = transcribeUsageTimeInfo?.user_type
        )
        viewModelScope.launch {
            AudioInfoProvider.getInstance().usageTimeInfo = transcribeUsageTimeInfo
        }
        // Only users with user_type above 0 have a time budget.
        val isPro = intOrZero(transcribeUsageTimeInfo?.user_type) > 0
        if (guestFreeRemaining < 0 && !hasReportedSessionStart /*首次*/) {
            maxDuration = transcribeUsageTimeInfo?.guest_free_time ?: 0L
            guestFreeRemaining = 0L
        }
        if (endTime < 0 && isPro && transcribeUsageTimeInfo?.total_time != null && longOrZero(transcribeUsageTimeInfo.total_time) >= 0) {
            // 剩余时长 = 基础时长 + 总时长 - 已用时长
            endTime = baseTotalTimeMillis + longOrZero(transcribeUsageTimeInfo.total_time) - longOrZero(transcribeUsageTimeInfo.used_time)
            // For example, base 0, total 3600 and used 600 give 3000. Used time above the total
            // would go negative and is clamped to 0.
            if (endTime < 0) endTime = 0L
            usageTimeInfo = transcribeUsageTimeInfo
            lastSpeechTime = longOrZero(transcribeUsageTimeInfo.used_time)
        } else if (isUpdateTotal && isPro && transcribeUsageTimeInfo?.total_time != null && longOrZero(transcribeUsageTimeInfo.total_time) >= 0) {
            // 追加总时长的变化量，无变化时延迟重试
            val temp1 = longOrZero(transcribeUsageTimeInfo.total_time)
            // For example, a stored total of 3600 and a new total of 4200 move endTime later by
            // 600. Equal totals with tries left ask again, with one try fewer.
            val temp2 = longOrZero(usageTimeInfo?.total_time)
            var temp = temp1 - temp2
            if (temp == 0L && sttCount > 0) {
                mainHandler.postDelayed({ getAsrAudioTime(false, true, sttCount - 1) }, 600)
            }
            endTime += temp
            usageTimeInfo = transcribeUsageTimeInfo
        }
        updateAudioInfo(audioToTextInfo)
        if (transcribeUsageTimeInfo != null) {
            hasReportedSessionStart = true
        }
    }

    fun checkTranslateModelSupported(langCode: String?): Boolean {
        ("checkTranslateModelSupported  onDeviceReg:" + onDeviceRegistered + "  " + langCode + " isSTTLocalType:" + isLocalStt())
            .printLog("dev_TranscribeViewModel")
        // Local recognition checks on-device support; every other type checks online support.
        if (isLocalStt()) {
            return LanguagePairChecker.isOnDeviceAsrSupported(langCode)
        }
        return LanguagePairChecker.isOnlineAsrSupported(langCode)
    }

    // Only a user with a usage budget (user_type above 0) is limited by endTime; others by maxDuration.
    private fun isTimeLimited(): Boolean = intOrZero(usageTimeInfo?.user_type) > 0

    fun getLastSpeechTime(): Long {
        return lastSpeechTime
    }

    fun stopRecord(micEarphone: Boolean = false, autoPlay: Boolean = false, isPause: Boolean = false) {
        // The earphone side is marked cancelled so that its final stop message finishes the row.
        // The phone side drops the play queue and task ids and stops speech, so no late result is
        // spoken. A phone pause releases the recognizer; every other stop only stops recognition.
        Logger2.debug("TranscribeViewModel", "stopRecord micEarphone:$micEarphone autoPlay:$autoPlay")
        mainAdapter?.onStopRecord()
        secondaryAdapter?.onStopRecord()
        if (micEarphone) {
            isCancelled = true
            setRecording(false)
        } else {
            playQueue.clear()
            itemTexts.clear()
            ttsManager.stopPlay()
            setRecording2(false)
        }

        if (!micEarphone && isPause) {
            sttViewModel?.release()
        } else {
            sttViewModel?.stopRecognition()
        }
    }

    lateinit var eventFlow: DataFlow<UiVolumeState>


    /**
     * 需要播放音频句子的 taskId 集合
     */

    fun warnIfLanguageUnsupported(lang: String): Boolean {
        "checkTranslateModelUseful:$lang".logInfo("lbx_TranscribeViewModel")
        // Like isModelUsable, but for the translation side, and the error goes to
        // errorCodeLiveData.
        if (checkTranslateModelSupported(lang)) return true

        val isSpeaker = isTranscribeActivityInForeground()
        AppContext.getInstance().getApplication()?.also {
            val warnString = it.getString(StringResources.not_suppor_cur_language)
            val tipString = String.format(
                warnString,
                AppContext.getInstance().getApplication()?.resources?.languageDisplayNameForLiveCaption(lang)
            )

            if (isSpeaker) {
                showToast(tipString)
            }
        }
        errorCodeLiveData.value = buildErrorPair(6, lang ?: "")
        return false
    }

    private fun removePlayCallbacks() {
        mainHandler.removeCallbacks(playStateListener)
    }

    private fun convertSpeakerInfo(history: TranscribeHistory, info: AudioToTextInfo) {
        // Copies the message's speaker fields onto the row. For a message with a sentence id, it
        // also appends a per-sentence SpeakerInfo, which validateAndCleanIndices and the bind
        // methods read later.
        Logger.v("TranscribeViewModel", "convertSpeakerInfo info:$info")
        history.speakerOriginId = info.speakerOriginId
        history.speakerOriginName = info.speakerOriginName
        history.speakerOriginAbbr = info.speakerOriginAbbr
        history.speakerOriginColor = info.speakerOriginColor
        history.speakerId = info.speakerId
        history.speakerName = info.speakerName
        history.speakerAbbr = info.speakerAbbr
        history.speakerColor = info.speakerColor
        info.sentenceId?.let {
            val speakerInfo = SpeakerInfo(it)
            speakerInfo.speakerOriginId = info.speakerOriginId
            speakerInfo.speakerOriginName = info.speakerOriginName
            speakerInfo.speakerOriginAbbr = info.speakerOriginAbbr
            speakerInfo.speakerOriginColor = info.speakerOriginColor
            speakerInfo.speakerId = info.speakerId
            speakerInfo.speakerName = info.speakerName
            speakerInfo.speakerAbbr = info.speakerAbbr
            speakerInfo.speakerColor = info.speakerColor
            history.tmpSpeakerInfoList += speakerInfo
        }
    }

    private fun resetTtsAndQueue() {
        pendingPlayQueue.clear()
        ttsManager.stopSpeak()
    }

    private fun shutdown() {
        // Tear-down order: listeners and the device callback first, then queues and handler
        // callbacks. The result observer is removed before the STT view model is released, so no
        // late result reaches this model. Players and adapters are released last.
        isSpeakerMode = true
        setNeedShowGivenFreeTimes(getAccount()?.userInfo()?.uid)
        AudioInfoProvider.getInstance().removeListener(usageTimeCallback)
        audioManager?.unregisterAudioDeviceCallback(deviceChangeCallback)
        mainAdapter?.resetPlayback()
        pendingPlayQueue.clear()
        itemTexts.clear()
        removePlayCallbacks()
        mainHandler.removeCallbacksAndMessages(null)
        sttViewModel?.resultInfoLiveData?.removeObserver(audioToTextObserver)
        sttViewModel?.releaseViewModel()
        ttsManager.stopSpeak()
        ttsManager.release()
        mainAdapter?.release()
        sttViewModel?.apply { audioDataCallback = null }
        TTSPlayManager.getInstance().resetVolumes()
        secondaryAdapter?.resetPlayback()
        secondaryAdapter?.release()
    }

    private fun trackUnloginBefore() {
        // Reports the not-logged-in event at most once per model.
        if (!isAutoPlay) {
            if (!LoginHelper.isLoggedIn()) {
                AppContext.getInstance().getApplication()?.also {
                    it.logEvent("CO_trans_unlogin_before")
                }
            }

            isAutoPlay = true
        }
    }

    fun playSentence(
        taskIdForServer: String,
        playText: String?,
        isPlayInEarphone: Boolean,
        sourceLanguageCode: String?,
        item: TranscribeHistory
    ) {
        // Speaks a translated sentence. The language is the given code, or else the target
        // language for the earphone and the source language for the phone. Earphone playback is
        // queued and allowed only for tasks still listed in itemTexts; phone playback starts at
        // once without the queue.
        val languageCode = if (isPlayInEarphone) {
            getTargetLangCode()
        } else {
            getSourceLangCode()
        }

        val languageCodePlay = if (sourceLanguageCode != null) {
            sourceLanguageCode
        } else {
            languageCode
        }

        Logger.i(
            "TranscribeViewModel",
            "WsManager播放 taskIdForServer:$taskIdForServer playText:$playText isPlayInEarphone:$isPlayInEarphone languageCode:$languageCodePlay 来自于后端的referenceLanguageCode:$sourceLanguageCode isPlaying:${ttsManager.isPlaying()}"
        )

        if (isPlayInEarphone) {
            val hasNeedPlay = itemTexts.any {
                // Task ids are compared without their first character, so for example A1234
                // matches B1234.
                it.substring(1) == taskIdForServer.substring(1)
            }
            if (hasNeedPlay) {
                val needPlayText = NeedPlayTextInfo(
                    playText, isPlayInEarphone,
                    languageCodePlay, item,
                    computeSimilarity(
                        item.targetText,
                        stringOrEmpty(playText)
                    ),
                    taskId = taskIdForServer
                )
                pendingPlayQueue.add(needPlayText)
                // If the player reports that it is busy for this task, the item waits in the queue
                // for the completion listener.
                if (ttsManager.isPlaying(sourceTaskId = taskIdForServer)) {
                    Logger.i("TranscribeViewModel", "WsManager播放 播放器正在播放其他内容，该句不能播放:${needPlayText.text}")
                    return
                }
                // The queue head is spoken, which may be an older item than the one just added.
                pollPlayItem(pendingPlayQueue)?.also {
                    val context = AppContext.getInstance().getApplication()
                    Logger.d("TranscribeViewModel", "WsManager播放 TTS onCompletion context:$context 即将播放1:$it")

                    if (context != null) {
                        ttsManager.speak(
                            context,
                            stringOrEmpty(it.text),
                            it.languageCode,
                            null,
                            playInEarphone = it.isPlayInEarphone,
                            needPlayText = it,
                            completionListener = iPlayCompletionListener,
                            follow = iTextFollowListener,
                            showLoading = false,
                            requestAudioFocus = true,
                            hasPlayedLen = it.hasPlayedLen,
                            playOnline = !isLocalStt()
                        )
                    }
                }
            } else {
                Logger.i(
                    "TranscribeViewModel",
                    "WsManager播放 这个taskID可能已经移除了：$taskIdForServer needPlayTaskIdSet:${gson.toJson(itemTexts)}"
                )
            }
        } else {
            // Phone playback passes 0 where the earphone path passes the computed offset.
            val needPlayText = NeedPlayTextInfo(
                stringOrEmpty(playText), isPlayInEarphone,
                languageCodePlay, item, 0
            )

            AppContext.getInstance().getApplication()?.also { context ->
                ttsManager.speak(
                    context,
                    stringOrEmpty(playText),
                    languageCodePlay,
                    null,
                    playInEarphone = isPlayInEarphone,
                    needPlayText = needPlayText,
                    completionListener = iPlayCompletionListener,
                    follow = iTextFollowListener,
                    showLoading = false,
                    requestAudioFocus = true,
                    playOnline = !isLocalStt()
                )
            }
        }
    }

    private fun handleErrorCode(info: AudioToTextInfo) {
        // Maps recognition codes to tips: 4005 to 9, 4006 to 8, 4007 to 7, 4018 and 100000005 to
        // 1, and 4017 and 100000006 to 5. The first such code of a task shows its tip, and text
        // arriving later for that task clears it. A message with text and no listed code clears
        // any tip that is not already cleared.
        val code = info.code
        val taskId = info.taskId
        val content = info.resultText
        Logger.d("TranscribeViewModel", "errorTipLiveData errorCheck : code: $code content: $content")

        if (allowedCodes.contains(code)) {
            val errorType = when (code) {
                4005 -> 9
                4006 -> 8
                4007 -> 7
                4018, 100000005 -> 1
                4017, 100000006 -> 5
                else -> 0
            }
            Logger.d("TranscribeViewModel", "contain errorCode: $code, errorType:$errorType")
            if (!taskId.isNullOrEmpty() && !keyCache.keys.contains(taskId)) {
                keyCache[taskId] = errorType
                errorChannel.value = buildErrorPair(errorType)
            } else if (taskId in keyCache.keys && !content.isNullOrEmpty()) {
                Logger.d("TranscribeViewModel", "has code but get Asr result, close errorTipView")
                errorChannel.value = buildErrorPair(0)
            }
        } else {
            if (!content.isNullOrEmpty()) {
                if (errorChannel.value?.first == 0) {
                    return
                }
                Logger.d("TranscribeViewModel", "no code get Asr result, close errorTipView")
                errorChannel.value = buildErrorPair(0)
            }
        }
    }

    private fun buildTranslatedText(
        history: TranscribeHistory?, info: AudioToTextInfo,
        checkHistory: Boolean
    ): String {
        // Built the same way as buildResultText, but for translations: the stored final
        // translations, if requested, followed by this message's translation.
        var translatedText = ""
        if (checkHistory && history != null) {
            for (audioInfo in history.tmpAudioToTextInfoList ?: emptyList()) {
                if (!TextUtils.isEmpty(audioInfo.translateResult)) translatedText += audioInfo.translateResult
            }
        }
        if (!TextUtils.isEmpty(info.translateResult)) {
            translatedText += info.translateResult
        }
        return translatedText
    }

    private fun updateWorldPlayIndex(
        history: TranscribeHistory, info: AudioToTextInfo,
        list: List<TransWorldPlayIndex>?, translateTextFullTextResult: String,
        fullText: String?, showOriginalLanguage: Boolean
    ) {
        // Keeps one play-index entry per sentence, on either the source or the target side. An
        // existing entry gets the new end time and text, and its end index moves to the full text
        // length; it is removed if that leaves it empty. A new entry starts where its text is
        // found in the full text. The list is stored on the row both as objects and as JSON.
        val sentenceId = info.sentenceId ?: return
        val sentenceBeginAt = info.sentenceBeginAt ?: return
        val sentenceEndAt = info.sentenceEndAt ?: return
        val worldPlayList = list?.toMutableList() ?: mutableListOf()
        val translatedText = if (showOriginalLanguage) info.resultText else info.translateResult
        // 将新数据与旧数据进行合并
        var oldIndex = -1
        for ((i, transWorldPlayIndex) in worldPlayList.withIndex()) {
            if (transWorldPlayIndex.id == sentenceId) {
                oldIndex = i
                break
            }
        }
        if (oldIndex != -1) {
            val transWorldPlayIndex = worldPlayList[oldIndex]
            transWorldPlayIndex.endTime = sentenceEndAt
            transWorldPlayIndex.endIndex = (fullText?.length ?: 0).toLong()
            transWorldPlayIndex.text = translatedText ?: ""
            if (transWorldPlayIndex.endIndex < 0) {
                transWorldPlayIndex.endIndex = 0
            }
            // An entry whose span shrinks to nothing, for example start 12 and end 12, is dropped.
            if (transWorldPlayIndex.endIndex == transWorldPlayIndex.startIndex) {
                worldPlayList.remove(transWorldPlayIndex)
            }
        } else {
            // For example, full text 'Hello there. How are you' and sentence 'how are you' match
            // at 13 regardless of case, so the entry spans 13 to 24.
            var startIndex = if (fullText != null) {
                fullText.lowercase(Locale.ROOT)
                    .indexOf(
                        translateTextFullTextResult.lowercase(
                            Locale.ROOT
                        )
                    ).toLong()
            } else 0L
            // Not found in the full text: assume the sentence sits at the end
            if (startIndex < 0 && fullText != null) {
                // For example, a text of length 24 and a sentence of length 11 give 13. A sentence
                // longer than the text starts at 0.
                startIndex = (fullText.length - translateTextFullTextResult.length).toLong()
                if (startIndex < 0) {
                    startIndex = 0
                }
            }
            worldPlayList.add(
                TransWorldPlayIndex(
                    sentenceId,
                    sentenceBeginAt,
                    sentenceEndAt,
                    startIndex,
                    (fullText?.length ?: 0).toLong(), translatedText ?: ""
                )
            )
        }
        if (showOriginalLanguage) {
            history.tmpSourceWorldPlayIndexList = worldPlayList
            history.sourceWorldPlayIndexList = gson.toJson(worldPlayList)
        } else {
            history.tmpTargetWorldPlayIndexList = worldPlayList
            history.targetWorldPlayIndexList = gson.toJson(worldPlayList)
        }
    }

    fun updateAdapterMode() {
        // Passes both modes to the adapters on the main dispatcher. Unlike refreshShowMode, it
        // requests no redraw.
        viewModelScope.launch(AppDispatchers.main()) {

            Logger.d("TranscribeViewModel", "updateAdapterMode, mode: mode, transcribeShowMode: $displayMode")
            mainAdapter?.setModes(transcribeMode, displayMode)
            secondaryAdapter?.setModes(transcribeMode, displayMode)
        }
    }

    fun pollPlayItem(needPlayTextList: ConcurrentLinkedQueue<NeedPlayTextInfo>): NeedPlayTextInfo? {
        // Null when the queue is empty.
        return needPlayTextList.poll()
    }

    private fun updateHistoryItem(
        history: TranscribeHistory,
        finished: Boolean,
        newCurrentSentence: AudioToTextInfo?
    ) {
        // Rows without source text are never drawn.
        if (TextUtils.isEmpty(history.sourceText)) return

        if (newCurrentSentence != null) {
            // The newest translation becomes the tail text of both adapters; a message with end
            // status clears it again.
            if (!TextUtils.isEmpty(newCurrentSentence.translateResult)) {
                mainAdapter?.tailText = newCurrentSentence.translateResult
                secondaryAdapter?.tailText = newCurrentSentence.translateResult
            }
            if (newCurrentSentence.audioWsStatus == WsConstant.getStatusEnd()) {
                mainAdapter?.tailText = ""
                secondaryAdapter?.tailText = ""
            }
        }

        // A row keeps its own font while the screen font is still null.
        if (history.fontSize != font) {
            history.fontSize = font ?: history.fontSize
        }

        mainAdapter?.addOrUpdateItem(history, finished, transcribeMode, displayMode)
        secondaryAdapter?.addOrUpdateItem(history, finished, transcribeMode, displayMode)


        // Set with value, so this must run on the main thread.
        currentHistory2.value = history
        Logger.d(
            "TranscribeViewModel",
            "WsManager asrResultLiveData:${gson.toJson(history)} newTranslateSentence:${newCurrentSentence?.translateResult}"
        )
    }

    private var lastFullASRSentence: String? = null

    private var budsDevices: List<HiDeviceBean>? = null

    private var isFirstRecord = false

    private var startTime = 0L

    private var isHeaderAdded = false

    private var subAdapter: TranscribeAdapter? = null

    private val gson2 = Gson()

    private var lastIndex = 0

    private val asrStateLiveData: LiveData<Boolean> = asrState

    private val stoppedLiveData: LiveData<Boolean> = isStoppedLiveData

    private val fontSizeLiveData: LiveData<Int> = MutableLiveData()

    private var isPlaying = false

    private val audioInfoState = MutableLiveData<AudioToTextInfo>()

    private val audioInfoLiveData: LiveData<AudioToTextInfo> = audioInfoState

    private val text2SpeechManager by lazy { Text2SpeechManager() }

    private val fileMutex = Mutex()

    /**
     * Resolved once, from the conversation that is current at first use; a later conversation
     * change does not move it.
     */
    private val audioFileLazy = lazy { TransFileHelper.getAmpOriginalFile(getCurrentConverseHistory()?.parentId ?: "") }

    fun refreshShowMode(mode: Int) {
        // Re-applies both modes and redraws both adapters on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            Logger.d(TAG, "refreshShowMode, mode: mode, transcribeShowMode: $displayMode")
            getMainAdapter()?.setModes(transcribeMode, displayMode)
            getMainAdapter()?.notifyDataSetChanged()
            secondaryAdapter?.setModes(transcribeMode, displayMode)
            secondaryAdapter?.notifyDataSetChanged()
        }
    }

    fun getAudioFile(): File = audioFileLazy.value

    fun getStartTime(): Long = startTime

    fun release() {
        Logger.d(TAG, "release")
        // Cancelling viewModelScope first means that later launches on it never run. Recording is
        // then stopped and the recognizer released.
        viewModelScope.cancel()
        if (isRecording()) {
            isTranscribing = false
            setRecording(false)
        }
        sttViewModel?.release()
    }

    fun updateAudioInfo(info: AudioToTextInfo?) {
        // Set with value, so callers must be on the main thread. It also runs the allowance checks
        // on this info.
        audioInfoState.value = info
        handleAsrResult(info, true)
    }

    fun getMainAdapter(): TranscribeAdapter? = mainAdapter

    fun getStoppedLiveData(): LiveData<Boolean> = stoppedLiveData

    fun clearErrorCode() {
        // A network error (code 1) stays until the network listener clears it.
        val value = errorCodeLiveData.value
        if (value != null && value.first == 1) {
            return
        }
        errorCodeLiveData.value = buildErrorPair(0)
    }

    fun setRecording(recording: Boolean) {
        // Starting posts the state before the timer starts. Stopping clears the flag first, then
        // stops recognition and posts the stopped event.
        if (recording) {
            asrState.setValue(recording)
            updateRecordingFlag(true)
            startRecording()
            return
        }
        updateRecordingFlag(false)
        asrState.setValue(recording)
        stopRecording()
        onRecordingStopped()
    }

    fun getAsrAudioTime(showToast: Boolean, forceUpdateTotalTime: Boolean, tryTimes: Int) {
        // Requests usage time on Default. A response with code 1000 is stored in AudioInfoProvider
        // and parsed on the main thread; failures are printed. In every case, the time-limit toast
        // (if requested and the screen is in front) and the loading state come last.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // A logged-out user sends the uid string null.
                val response = DictRequestHelper.getApiService().getAsrAudioTime(
                    getAccount()?.getUserInfo()?.uid.toString(),
                    getAccount()?.getUserInfo()?.token,
                    getAccount()?.sessionKey,
                    4,
                    "no-cache"
                )
                if (response != null && response.code == 1000) {
                    val result = response.result
                    AudioInfoProvider.getInstance().usageTimeInfo = result
                    withContext(Dispatchers.Main) {
                        parseTranscribeUsageTimeInfo(result, forceUpdateTotalTime, tryTimes)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (isTranscribeActivityInForeground() && showToast) {
                    withContext(Dispatchers.Main) {
                        showAsrAudioTimeToast()
                    }
                }
                loadingState.postValue(true)
            }
        }
    }

    fun getFontSizeLiveData(): LiveData<Int> = fontSizeLiveData

    fun resetStopped() {
        isStoppedLiveData.value = false
    }

    fun saveFontSize(size: Int) {
        HiSPUtil.putInt("SP_KEY_CONTENT_FONT_SIZE", size)
    }

    fun getAudioInfoLiveData(): LiveData<AudioToTextInfo> = audioInfoLiveData

    fun updateHeaderMsg() {
        viewModelScope.launch {
            updateHeaderMsg(getSourceLangCode(), getTargetLangCode(), getIsTwoWaySpeechRecognition())
        }
    }

    fun getHistoryLiveData(): LiveData<TranscribeHistory> = historyLiveData

    fun highlightLastSentence() {
        // Highlights the latest final translation in the transcript. It is searched for in the
        // last row first. If it is not found there and that is the only row, the latest
        // translation is searched for instead; otherwise the final translation is highlighted in
        // the row before the last. The changed row is saved and posted. For example, 'Good
        // morning. How are you?' with 'How are you?' gives start 14 and end 26.
        try {
            val adapter = mainAdapter
            if (adapter != null && adapter.getHistoryList().size > 0) {
                val history = adapter.getHistoryList()
                val currentValue = history.last();
                val fullSentence = finalTranslateText
                var start = indexOfIgnoreCase(currentValue.targetText, fullSentence, -1)
                var end = (fullSentence?.length ?: 0) + start
                if (start >= 0 && end > 0) {
                    Logger.d(
                        TAG,
                        "highlightLastSentence1:[${currentValue.targetText}]lastFullASRSentence:[${fullSentence}] start:${start} end:${end} "
                    )
                    currentValue.targetTextHighlightList = adapter.applyHighlightRange(
                        currentValue.targetTextHighlightList,
                        start,
                        end
                    )
                    saveTranscribe(currentValue)
                    updateHistoryLiveData(currentValue)
                } else if (history.size == 1) {
                    latestTranslateText?.let {
                        start = indexOfIgnoreCase(currentValue.targetText, it, -1)
                        end = it.length + start
                        Logger.d(
                            TAG,
                            "highlightLastSentence2:[${currentValue.targetText}] lastASRSentence:[$it] start:${start} end:${end} "
                        )

                        if (start >= 0) {
                            currentValue.targetTextHighlightList = adapter.applyHighlightRange(
                                currentValue.targetTextHighlightList, start, end
                            )
                            saveTranscribe(currentValue)
                            updateHistoryLiveData(currentValue)
                        }
                    }
                } else if (history.size >= 2) {
                    val prev = history[history.size - 2]

                    start = indexOfIgnoreCase(prev.targetText, fullSentence, -1)
                    end = (fullSentence?.length ?: 0) + start

                    Logger.d(
                        TAG,
                        "highlightLastSentence3:[${prev.targetText}] lastFullASRSentence:[${fullSentence}] start:${start} end:${end} "
                    )

                    prev.targetTextHighlightList = adapter.applyHighlightRange(
                        prev.targetTextHighlightList, start, end
                    )

                    saveTranscribe(prev)
                    updateHistoryLiveData(prev)
                }

            }
        } catch (e: Exception) {
            Logger.e(TAG, "highlightLastSentence", e)
        }

    }

    // Appends the amplitude to the amplitude file and the raw audio bytes to the audio data file.
    private suspend fun saveAudioDataWithAmp(data: ByteArray, amp: Int) {
        // The mutex keeps each amplitude and its frame written together when frames arrive from
        // concurrent IO coroutines. For example, amplitude 37 appends ',37'.
        fileMutex.withLock {
            getAudioFile().appendText(",$amp")
            getAudioDataFile().appendBytes(data)
        }
    }

    fun updateHeaderMsg(sourceLanguageCode: String, targetLanguageCode: String, isFreeMode: Boolean) {
        // Starts a new task without a new start call. The task gets a fresh id, inherits the role
        // of the previous task (PHONE if there was none), and becomes current and playable. Its
        // start parameters are sent on the companion scope together with the previous task id.
        // Two-way mode is honoured only for cloud recognition.
        var freeMode = false
        if (!isMixOrLocalStt()) {
            freeMode = isFreeMode
        }
        val budsMode = hasAvailableDevice()
        val itemText = itemTexts.lastOrNull()
        // 生成新数据
        val msgId = MessageBuilder.generateTaskId()
        lastInput = msgId
        itemTexts.add(msgId);

        timestampMap[msgId] = System.currentTimeMillis()

        countByText[msgId] = countByText.getOrDefault(itemText, RoleType.PHONE.id)
        currentMsgId = msgId
        scope.launch {
            //更新转翻译列表
            updateHeaderMsg(
                msgId, sourceLanguageCode, targetLanguageCode, itemText ?: "", freeMode, budsMode
            )
        }

    }

    private var finalTranslateText: String? = null

    private var latestTranslateText: String? = null

    var needTranslate: Boolean = true
        get() {
            // With persistTranslateSetting, the value is read from and written to
            // SP_KEY_NEED_TRANSLATE on every access; otherwise it lives only in memory. Turning it
            // off also drops queued speech.
            if (persistTranslateSetting) {
                field = HiSPUtil.getBoolean("SP_KEY_NEED_TRANSLATE", true)
            }
            return field
        }
        set(value) {
            if (!value) {
                playQueue.clear()
                ttsManager.stop()
            }
            if (persistTranslateSetting) {
                HiSPUtil.putBoolean("SP_KEY_NEED_TRANSLATE", value)
            }
            field = value
        }

    private var savedSysVolume = 0

    private var savedEarphoneVolume = 0

    private val speakingState: LiveData<Boolean> = MutableLiveData(false)

    private val playingQueue = ConcurrentLinkedQueue<NeedPlayTextInfo>()

    private val maxPhoneVolumeState: MutableStateFlow<Int> = MutableStateFlow(15)

    private val maxEarphoneVolumeState: MutableStateFlow<Int> = MutableStateFlow(15)

    private val phoneVolumeState: MutableStateFlow<Int> = MutableStateFlow(-1)

    private val playingState: MutableStateFlow<Boolean> = MutableStateFlow(false)


    fun buildResultText(history: TranscribeHistory?, info: AudioToTextInfo, appendTmpList: Boolean): String {
        // Concatenates the row's stored final texts, when requested, and this message's text,
        // skipping empty pieces. For example, finals 'A. ' and 'B. ' with message 'C' give 'A. B.
        // C'.
        var text = ""
        if (appendTmpList && history != null) {
            val tmpAudioToTextInfoList = history.tmpAudioToTextInfoList
            if (tmpAudioToTextInfoList != null) {
                for (tmpInfo in tmpAudioToTextInfoList) {
                    if (!TextUtils.isEmpty(tmpInfo.resultText)) {
                        text += tmpInfo.resultText
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(info.resultText)) {
            return text + info.resultText
        }
        return text
    }

    fun initialize(context: Context) {
        // Must run before recording. It creates both adapters and the STT view model, wires PCM
        // frames to onPcmData, observes results, applies the cached usage info and listens for
        // updates. Preferences and volumes load on a background dispatcher and the font on the
        // main one, so they may complete after this returns.
        loggedIn = LoginHelper.isLoggedIn()
        viewModelScope.launch(CoroutineDispatchers.background()) {
            initAction(context, this@TranscribeViewModel)
        }

        mainAdapter = TranscribeAdapter(true, false, null, null, displayMode, transcribeMode)

        secondaryAdapter = TranscribeAdapter(true, false, null, true, displayMode, transcribeMode)

        sttViewModel = STTViewModel().apply {
            audioDataCallback = { pcmData, length ->
                onPcmData(pcmData, length)
            }
        }
        // Resets the shared conversation; new rows get an empty parentId until
        // setCurrentConverseHistory runs.
        conversationHistory = null
        viewModelScope.launch(CoroutineDispatchers.background()) {
            text2SpeechManager.setScene(WsConstant.TtsScene.SCENE_TRANSCRIBE)
            initVolume()
        }

        sttViewModel?.resultInfoLiveData?.observeForever(audioToTextObserver)
        parseTranscribeUsageTimeInfo(AudioInfoProvider.getInstance().usageTimeInfo, false, 0)

        AudioInfoProvider.getInstance().addListener(usageTimeCallback)

        viewModelScope.launch {
            initContentFontSize()
        }
    }


    fun saveHistory() {
        // Saves the first row that has a translation; rows without one are skipped.
        mainAdapter?.getHistoryList()?.filter { !TextUtils.isEmpty(it.targetText) }
            ?.let { CollectionExtensions.firstOrNull(it) }
            ?.also { saveTranscribeConverse(it, baseTotalTimeMillis) }
    }

    fun updateTranslateResult(info: AudioToTextInfo) {
        // Final or complete results become finalTranslateText, which highlightLastSentence uses.
        // Every non-empty translation becomes latestTranslateText.
        if (TextUtils.isEmpty(info.translateResult)) {
            return
        }
        val audioWsStatus = info.audioWsStatus
        if (audioWsStatus == WsConstant.getFinalStatus() || info.audioWsStatus == WsConstant.getCompleteStatus()) {
            finalTranslateText = info.translateResult
        }
        latestTranslateText = info.translateResult
    }

    fun getAudioManager(): AudioManager? = audioManager

    fun setMainAdapter(adapter: TranscribeAdapter?) {
        mainAdapter = adapter
    }

    fun syncPlayIndexText(item: TranscribeHistory) {
        // Applies only to the last row, matched by createTime. Both highlight texts become its
        // last target play-index text, or null when it has none.
        val list = mainAdapter?.getHistoryList() ?: return
        val history = CollectionExtensions.lastOrNull(list)
        if (history != null && item.createTime == history.createTime) {
            finalTranslateText =
                item.tmpTargetWorldPlayIndexList?.let { CollectionExtensions.lastOrNull(it) }?.text
            latestTranslateText =
                item.tmpTargetWorldPlayIndexList?.let { CollectionExtensions.lastOrNull(it) }?.text
        }
    }

    fun getSpeakingState(): LiveData<Boolean> = speakingState

    suspend fun initContentFontSize() {
        // The stored index defaults to Font1's index, and fontForIndex maps it to a font.
        font = fontForIndex(
            HiSPUtil.getIntSuspend(
                "SP_KEY_CONTENT_FONT_SIZE", TranscribeFont.Font1.index
            )
        )
    }

    fun setAudioManager(manager: AudioManager?) {
        audioManager = manager
    }

    private var isRecording2 = false

    fun setRecording2(recording: Boolean) {
        // Phone-side recording switch. Starting updates the service notification, shows loading,
        // turns in-app playback on, and starts the recording flag and timer. Stopping updates the
        // notification, clears the recording flag if it is set, and releases the recognizer.
        // Stopping while speech plays also asks the player to restore Bluetooth output.
        if (isPlaying && !recording) {
            TTSPlayManager.getInstance().tryStartBluetooth()
        }

        if (recording) {
            GlobalApplication.getInstance().getApplication()?.also {
                it.updateNotification(
                    "TranscribeService",
                    102411,
                    it.getStatusText(true),
                    TranscribeActivity::class.java
                )
            }
            loadingState.setValue(recording)
            isRecording2 = false
            setPlayInApp(true)
            startRecognition()
            return
        }

        GlobalApplication.getInstance().getApplication()?.also {
            it.updateNotification(
                "TranscribeService",
                102411,
                it.getStatusText(false),
                TranscribeActivity::class.java
            )
        }

        // Recognition is stopped before in-app playback is turned off, and the recognizer is released last.
        sttViewModel?.stopRecognition()
        setPlayInApp(false)
        loadingState.setValue(recording)
        if (isRecording()) {
            isTranscribing = false
            setRecording(false)
        }
        sttViewModel?.release()
    }

    fun isTranslating(): Boolean {
        return canShowTrialTip
    }

    suspend fun initSpData() {
        // Reads the translate switch, on-device registration, transcribe mode (default 2) and show
        // mode (default 2) from preferences.
        val sp = HiSPUtil

        needTranslate =
            sp.getBoolean("SP_KEY_NEED_TRANSLATE", true)

        onDeviceRegistered =
            sp.getBoolean("on_device_speech_recognize", false)

        transcribeMode = sp.getInt(
            "KEY_TRANSCRIBE_MODE",
            2
        )
        displayMode = sp.getInt(
            "KEY_TRANSCRIBE_SHOW_MODE",
            2
        )
        LogUtil.loge(
            "TranscribeViewModel",
            "initSpData _needTranslate:$needTranslate onDeviceReg:$onDeviceRegistered _transcribeMode: " + "$transcribeMode _transcribeShowMode: $displayMode"
        )
    }

    fun setConnected(connected: Boolean) {
        isDeviceConnected = connected
    }

    fun initTempVolume() {
        // Snapshots the current call and music volumes, which initVolume later uses as defaults.
        val preSysVolume = TTSPlayManager.getInstance().getVolume(AudioManager.STREAM_VOICE_CALL)
        val preSysEarphoneVolume = TTSPlayManager.getInstance().getVolume(AudioManager.STREAM_MUSIC)
        savedSysVolume = preSysVolume
        savedEarphoneVolume = preSysEarphoneVolume
        LogUtil.loge(
            "TranscribeViewModel", "initTempVolume preSysVolume:$savedSysVolume,preSysEarphoneVolume:$savedEarphoneVolume"
        )
    }

    @JvmName("getFontAlias")
    fun getFont(): TranscribeFont? {
        return font
    }

    suspend fun initVolume() {
        // Takes the stream maxima first. Each level is then set to its saved preference, which is
        // also applied to the player, or to the current system volume when no preference exists.
        val curEarphoneVolume = TTSPlayManager.getInstance().getMaxVolume(AudioManager.STREAM_MUSIC)
        val curVolume = TTSPlayManager.getInstance().getMaxVolume(AudioManager.STREAM_VOICE_CALL)
        do {
            val value = maxPhoneVolumeState.value
        } while (!maxPhoneVolumeState.compareAndSet(value, curVolume))
        do {
            val value = maxEarphoneVolumeState.value
        } while (!maxEarphoneVolumeState.compareAndSet(value, curEarphoneVolume))

        initTempVolume()

        val sp = HiSPUtil
        if (!sp.containsKeySuspend("key_volume_phone")) {
            do {
                val value = phoneVolumeState.value
            } while (!phoneVolumeState.compareAndSet(value, savedSysVolume))
        } else {
            val levelPhone = sp.getIntSuspend("key_volume_phone")
            do {
                val value = phoneVolumeState.value
            } while (!phoneVolumeState.compareAndSet(value, levelPhone))
            TTSPlayManager.getInstance().saveVolume(levelPhone, false)
        }

        if (!sp.containsKeySuspend("key_volume_earphone")) {
            do {
                val value = earphoneVolumeState.value
            } while (!earphoneVolumeState.compareAndSet(value, savedEarphoneVolume))
        } else {
            val levelEarphone = sp.getIntSuspend("key_volume_earphone")
            do {
                val value = earphoneVolumeState.value
            } while (!earphoneVolumeState.compareAndSet(value, levelEarphone))
            TTSPlayManager.getInstance().saveVolume(levelEarphone, true)
        }
    }

    fun setPlaying(isPlaying: Boolean) {
        // Stopping drops queued speech, stops the second player, and unmarks and redraws the row
        // being spoken. The state is posted, so the LiveData follows later.
        this.isPlaying = isPlaying
        mainAdapter?.setPlaying(isPlaying)
        secondaryAdapter?.setPlaying(isPlaying)
        if (!isPlaying) {
            playingQueue.clear()
            text2SpeechManager.stopSpeaking()
            currentHistory?.also {
                it.targetPlayingStartIndex = -1
                it.targetPlayingEndIndex = -1
                it.playing = false
                updateHistoryItem(it, false, null)
            }
            currentHistory = null
        }
        isStartedLiveData.postValue(isPlaying)

        do {
            val value = playingState.value
        } while (!playingState.compareAndSet(value, isPlaying))
    }

    fun onVolumeChanged(volume: Int) {
        // For example, level 60 gives 2 and level 30 gives 1. After 21 consecutive accepted levels
        // below 15, about three seconds of quiet, 0 is posted until a louder level arrives.
        val now = System.currentTimeMillis()
        if (now - lastVolumeUpdateTime > 150) {
            val increase = volume > 55
            lastVolumeUpdateTime = System.currentTimeMillis()
            val level = if (increase) 2 else 1
            if (volume < 15) {
                elapsedTimeMillis += 1L
            } else {
                elapsedTimeMillis = 0L
            }
            progressLiveData.postValue(if (elapsedTimeMillis <= 20L) level else 0)
        }
    }

    fun isConnected(): Boolean = isDeviceConnected

    fun hasAvailableDevice(): Boolean {
        // 只要存在一个 key 非空，且 deviceType 不是 -1 就返回 true
        return deviceList?.any {
            !it.key.isNullOrEmpty() && it.deviceType != -1
        } == true
    }

    // 最近一次非空的语言
    private var lastLanguage: String = ""

    // 为 true 时翻译开关从 SP 读写
    var persistTranslateSetting = false

    var autoSave = false

    // 上一次检查到的登录状态
    var lastLoginState = false

    // 登录后首次开始时需要上报一次
    var pendingLoginReport = false

    var isUsageLoaded = false

    var cachedUsageMillis = 0L

    var isTranscribing = false
        set(value) {
            // The first true after a login reports the after-login event once and clears the
            // pending flag. The recording flag does the same, so whichever is set first reports.
            if (value && pendingLoginReport) {
                val application = AppState.getInstance().getApplication()
                if (application != null) {
                    EventTracker.track(application, "CO_trans_login_after")
                }
                pendingLoginReport = false
            }
            field = value
        }

    @set:JvmName("setRecordingField")
    private var recording = false
        set(value) {
            // Applies the same login-report rule as isTranscribing.
            if (value && pendingLoginReport) {
                val application = AppState.getInstance().getApplication()
                if (application != null) {
                    EventTracker.track(application, "CO_trans_login_after")
                }
                pendingLoginReport = false
            }
            field = value
        }

    fun isRecording(): Boolean = recording

    fun updateRecordingFlag(value: Boolean) {
        recording = value
    }

    var currentRecordingName: String = ""

    fun userHasLogin(): Boolean {
        // Checks the login state and reacts to a change since the last call. Usage is marked
        // stale, and a logout sets the cached usage to -1. A login marks the after-login report as
        // pending. The start parameters are then resent, usage time is requested again, and the
        // uid is attached to the shown rows.
        val hasLogin = getAccount()?.isLogin() == true
        if (lastLoginState != hasLogin) {
            Logger2.info("TranscribeViewModel", "userHasLogin登录状态已变化,当前状态:$hasLogin")
            isUsageLoaded = false
            if (lastLoginState && !hasLogin) {
                cachedUsageMillis = -1L
            }
            if (hasLogin) {
                pendingLoginReport = true
            }
            viewModelScope.launch {
                updateHeaderMsg(sourceLanguageCode, targetLanguageCode, getIsTwoWaySpeechRecognition())
            }
            AudioInfoProvider.getInstance().forceRequestTranscribeUsageTimeInfo()
            addUid2HistoryData(mainAdapter?.getDataList(), getAccount()?.getUserInfo()?.uid)
        }
        lastLoginState = hasLogin
        return hasLogin
    }

    val sourceLanguageCode: String
        get() = sourceLanguageFlow.value

    val targetLanguageCode: String
        get() {
            // With translation off, the target equals the source, so start parameters and new rows
            // use one language.
            if (!needTranslate) {
                return sourceLanguageCode
            }
            return targetLanguageFlow.value
        }

    fun isTranscribeActivityInForeground(): Boolean {
        // True only when the app is in front and the top activity is the transcribe screen; toasts
        // from this model depend on it.
        val activityStack = ActivityStack
        val activity = activityStack.topActivity
        return activity != null && isAppInForeground(activity) && activityStack.topActivity is TranscribeActivity
    }

    // 去掉越界的下标，并同步说话人信息
    fun validateAndCleanIndices(item: TranscribeHistory) {
        // For example, with a source text of length 10, an entry spanning 4 to 12 is dropped and
        // one spanning 4 to 10 is kept.
        val sourceText = item.sourceText
        if (sourceText != null) {
            val sourceIndexList = item.tmpSourceWorldPlayIndexList
            if (sourceIndexList != null) {
                val validList = sourceIndexList.filter {
                    it.startIndex >= 0L && it.endIndex >= it.startIndex && it.endIndex <= sourceText.length
                }
                item.tmpSourceWorldPlayIndexList = validList
                item.sourceWorldPlayIndexList = gson.toJson(validList)
            }
        }
        val targetText = item.targetText
        if (targetText != null) {
            val targetIndexList = item.tmpTargetWorldPlayIndexList
            if (targetIndexList != null) {
                val validList = targetIndexList.filter {
                    it.startIndex >= 0L && it.endIndex >= it.startIndex && it.endIndex <= targetText.length
                }
                item.tmpTargetWorldPlayIndexList = validList
                item.targetWorldPlayIndexList = gson.toJson(validList)
            }
        }
        // This runs on the already cleaned list. Every speaker entry whose id matches the entry
        // from lastOrNull is copied, so if several match, the last one wins.
        val sourceIndexList = item.tmpSourceWorldPlayIndexList
        if (sourceIndexList != null) {
            val index = sourceIndexList.lastOrNull()
            if (index != null) {
                for (info in item.tmpSpeakerInfoList) {
                    if (info.id == index.id) {
                        Logger2.debug("TranscribeViewModel", "validateAndCleanIndices speakerInfo:$info")
                        item.speakerOriginId = info.speakerOriginId
                        item.speakerOriginName = info.speakerOriginName
                        item.speakerOriginAbbr = info.speakerOriginAbbr
                        item.speakerOriginColor = info.speakerOriginColor
                        item.speakerId = info.speakerId
                        item.speakerName = info.speakerName
                        item.speakerAbbr = info.speakerAbbr
                        item.speakerColor = info.speakerColor
                    }
                }
            }
        }
    }

    fun stringOrEmpty(s: String?): String {
        return s ?: ""
    }

    fun intOrZero(value: Int?): Int {
        if (value != null) {
            return value
        }
        return 0
    }

    fun longOrZero(value: Long?): Long {
        if (value != null) {
            return value
        }
        return 0L
    }


    fun fontForIndex(index: Int): TranscribeFont {
        // Indexes 0 to 4 map directly; any other value, for example -1 or 9, gives Font5.
        return when (index) {
            0 -> TranscribeFont.Font0
            1 -> TranscribeFont.Font1
            2 -> TranscribeFont.Font2
            3 -> TranscribeFont.Font3
            4 -> TranscribeFont.Font4
            else -> TranscribeFont.Font5
        }
    }

    fun isLangCodeSupport(code: String): Boolean {
        // Only API 33 and above can report on-device support; older versions always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val supported = OnDeviceSpeechLanguages.getInstance().isSupported(code)
            logMessage("isLangCodeSupport: $code -> $supported", "lbx_TranscribeViewModel")
            if (supported) {
                return true
            }
        }
        return false
    }

    suspend fun getIsTwoWaySpeechRecognition(): Boolean {
        // Mixed and local recognition never use two-way mode; otherwise the stored mode (default
        // 1) must be 2.
        if (isMixOrLocalStt()) {
            return false
        }
        val mode = HiSPUtil.getInt(TranscribeActivity.twoWayRecognitionSpKey(), 1)
        return mode == 2
    }

    fun isLocalStt(): Boolean {
        return sttType == STTType.LOCAL
    }

    fun isMixOrLocalStt(): Boolean {
        return sttType == STTType.MIX || sttType == STTType.LOCAL
    }

    fun isMixOrWsStt(): Boolean {
        return sttType == STTType.MIX || sttType == STTType.WS
    }

    fun isWsStt(): Boolean {
        return sttType == STTType.WS
    }

    override fun onCleared() {
        // Tears everything down through shutdown before the base class clears the view model.
        Logger2.debug("TranscribeViewModel", "onCleared")
        shutdown()
        super.onCleared()
    }

    fun isSameLanguage(info: AudioToTextInfo, history: TranscribeHistory): Boolean {
        // Compared only when the row has a language and at least one speaker info; otherwise any
        // message counts as the same language.
        val sourceLanguage: CharSequence? = history.sourceLanguage
        if (sourceLanguage != null && sourceLanguage.length != 0 && !history.tmpSpeakerInfoList.isEmpty()) {
            return info.sourceLanguage == history.sourceLanguage && info.targetLanguage == history.targetLanguage
        }
        return true
    }

    fun isSameSpeaker(info: AudioToTextInfo, history: TranscribeHistory): Boolean {
        // A row without an origin speaker accepts any speaker; otherwise both the origin and the
        // bound speaker ids must match.
        val speakerOriginId: CharSequence? = history.speakerOriginId
        if (speakerOriginId != null && speakerOriginId.length != 0) {
            val speakerOriginIdAgain: CharSequence? = history.speakerOriginId
            if (speakerOriginIdAgain != null && speakerOriginIdAgain.length != 0) {
                return info.speakerOriginId == history.speakerOriginId && info.speakerId == history.speakerId
            }
        }
        return true
    }

    fun isSameTranslateMode(info: AudioToTextInfo, history: TranscribeHistory): Boolean {
        // An unknown translate mode on either side counts as the same.
        if (history.needTranslate == null) {
            return true
        }
        if (info.translate == null) {
            return true
        }
        return history.needTranslate == info.needTranslate()
    }

    // 追加最新的说话人，移除最早的一个
    fun pushSpeakerId(id: Int) {
        getSpeakerIds().add(id)
        getSpeakerIds().removeAt(0)
    }

    fun addWordPlayIndex(history: TranscribeHistory, info: AudioToTextInfo) {
        // Updates the source play index from the message's text and the target play index from its
        // translation. Each update happens only when that text and the row's matching text exist;
        // exceptions are logged.
        try {
            if (!TextUtils.isEmpty(info.resultText)) {
                val sourceIndexList = history.tmpSourceWorldPlayIndexList
                val resultText = info.resultText ?: return
                val sourceText = history.sourceText ?: return
                updateWorldPlayIndex(history, info, sourceIndexList, resultText, sourceText, true)
            }
            if (!TextUtils.isEmpty(info.translateResult)) {
                val targetIndexList = history.tmpTargetWorldPlayIndexList
                val translateResult = info.translateResult
                if (translateResult != null) {
                    val targetText = history.targetText
                    if (targetText != null) {
                        updateWorldPlayIndex(history, info, targetIndexList, translateResult, targetText, false)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error("TranscribeViewModel", "addWordPlayIndex 异常了", e)
        }
    }

    fun languageOrDefault(): String {
        // Falls back to the source code and caches it, so later source changes are not seen until
        // currentLanguage is set.
        if (lastLanguage.length > 0) {
            return lastLanguage
        }
        lastLanguage = getSourceLangCode()
        return lastLanguage
    }

    private val pendingItems = ConcurrentLinkedQueue<NeedPlayTextInfo>()


    /** 当前字体 */


    private var _transcribeMode = 0


    fun setTranscribeMode(mode: Int) {
        // Any mode other than 2 drops pending speech. The mode is persisted, and initSpData loads
        // it into transcribeMode.
        if (mode != 2) {
            pendingItems.clear()
            ttsManager.stopSpeak()
        }
        HiSPUtil.putInt("KEY_TRANSCRIBE_MODE", mode)
        _transcribeMode = mode
    }

    private val txtToSpeechStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    private var _showMode = 0

    fun setShowMode(mode: Int) {
        // Persisted; initSpData loads it into displayMode.
        Logger4.verbose("TranscribeViewModel", "set KEY_TRANSCRIBE_SHOW_MODE: $mode")
        HiSPUtil.putInt("KEY_TRANSCRIBE_SHOW_MODE", mode)
        _showMode = mode
    }

    val _currentHistory: MutableLiveData<TranscribeHistory?> =
        MutableLiveData<TranscribeHistory?>(null)

    private val _volume = MutableStateFlow(0)

    private val _phoneVolume = MutableStateFlow(0)

    private val _isEarphoneConnected = MutableStateFlow(false)

    val _error = MutableLiveData<Pair<Int, String?>>()

    fun getTimeRangeLiveData(): MutableLiveData<Pair<Long, Long?>> {
        return mutableTimeRange
    }

    val transcribeCacheDir: File by lazy {
        File(AppState.getInstance().application?.cacheDir, "transcribe")
    }


    fun setLastSpeechTime(time: Long) {
        lastSpeechTime = time
    }

    fun setLastTranscribeTime(time: Long) {
        guestFreeRemaining = time
    }

    fun isAutoScrollEnabled(): Boolean {
        return isAutoScroll
    }

    fun updateSttLanguage(languageCode: String) {
        sttViewModel?.loadEngine(languageCode)
    }


    fun getSpeakingIndex(): Int {
        return if (isLocalStt()) {
            1
        } else {
            0
        }
    }

    fun validateLanguage(modelName: String?): Boolean {

        // Registered devices check the language pair list, other devices check on-device support.
        // A rejected language is posted to modelNameFlow.
        val abled = if (onDeviceRegistered) {
            LanguagePairChecker.isLanguageSupported(modelName)
        } else {
            isLangCodeSupport(modelName ?: "")
        }
        if (!abled) {
            modelName?.let {
                modelNameFlow.setValue(modelName)
            }
        }

        return abled
    }




    fun setVolume(volume: Int, isEarPhone: Boolean) {
        // 设置音量并保存到SP
        TTSPlayManager.getInstance().saveVolume(volume, isEarPhone)
        // The level is applied to the player first, then kept in the matching flow and preference.
        if (isEarPhone) {
            _volume.update { volume }
            HiSPUtil.putInt("key_volume_earphone", volume)
            return
        }
        _phoneVolume.update { volume }
        HiSPUtil.putInt("key_volume_phone", volume)
    }


    fun isAsrModelSupported(modelName: String?): Boolean {
        "checkASRModelSupported  onDeviceReg:$onDeviceRegistered  $modelName isSTTMixOrLocalType:${isMixOrLocalStt()}"
            .logInfo("lbx_TranscribeViewModel")
        // Mixed and local recognition check on-device support, using the registered engine's list
        // when registered; cloud recognition checks online support.
        if (isMixOrLocalStt()) {
            // 混合模式 && 本地模式
            return if (onDeviceRegistered) {
                LanguagePairChecker.isOnDeviceAsrSupported(modelName)
            } else {
                isLangCodeSupport(modelName ?: "")
            }
        } else {
            // 在线
            return LanguagePairChecker.isOnlineAsrSupported(modelName)
        }
    }

    /**
     * Pair of code and message; the message is empty when none is given.
     */
    fun buildErrorPair(code: Int, message: String = ""): Pair<Int, String> =
        Pair(code, createErrorPair(code, message).second ?: "")

    fun buildDefaultErrorPair(code: Int): Pair<Int, String> = buildErrorPair(code)

    fun createErrorPair(code: Int, message: String?): Pair<Int, String?> {
        // Building code 4 also sets hasTimeoutError.
        if (code == 4) {
            hasTimeoutError = true
        }
        return Pair(code, message)
    }

    /**
     * 返回：是否需要继续处理 Listening 到的内容
     */

    fun handleAsrResult(
        audioToTextInfo: AudioToTextInfo?,
        needShowUiOrToast: Boolean
    ): Boolean {
        // Offline recognition only shows the elapsed time and never stops. For cloud or mixed
        // recognition with a message, the checks run in order: network loss on code 100000001
        // (restart after 400 ms), the end-of-allowance display, then codes 1016 and 1013, an
        // exhausted budget and the free limit. Each of these stops pending recording and returns
        // false. A one-time warning near the end comes last. A null message returns true with no
        // change.
        if (!isMixOrWsStt()) {
            Logger4.info("TranscribeViewModel", "展示离线模式UI")
            mutableTimeRange.setValue(Pair(baseTotalTimeMillis, null))
        } else {
            if (audioToTextInfo != null) {
                Logger4.info("TranscribeViewModel", "展示在线模式UI")
                val application = AppState.getInstance().application
                if (application != null && audioToTextInfo.code == 100000001 &&
                    !application.isNetworkAvailable()) {
                    errorChannel.value = buildErrorPair(1)
                    _error.value = buildDefaultErrorPair(1)
                    val runnable =
                        Runnable { restartSession() }
                    mainHandler.postDelayed(runnable, 400L)
                    return false
                }

                currentAudioInfo = audioToTextInfo
                val currentTime = longOrZero(endTime)
                val timeRemaining = currentTime - baseTotalTimeMillis
                // For example, endTime 10,000 and a total of 9,800 leave 200, which is under 300,
                // so the end is shown.
                val isNearEnd = timeRemaining < 300L
                val shouldShowEndTime =
                    isMixOrWsStt() && isTimeLimited() && currentTime >= 0L && isNearEnd
                if (shouldShowEndTime) {
                    mutableTimeRange.setValue(
                        Pair(
                            baseTotalTimeMillis,
                            currentTime
                        )
                    )
                } else {
                    mutableTimeRange.setValue(Pair(baseTotalTimeMillis, null))
                }

                // Only sessions flagged by canUseOffline or hasPendingStop are stopped by the
                // limits below.
                val hasUsedTrialTime = canUseOffline || hasPendingStop
                Logger4.info(
                    "TranscribeViewModel",
                    "WsManager checkAsrLineTopUi:$hasUsedTrialTime audioToTextInfo:$audioToTextInfo"
                )

                if (hasUsedTrialTime && audioToTextInfo.code == 1016) {
                    _error.value = buildDefaultErrorPair(5)
                    stopPendingRecord()
                    return false
                }

                if (hasUsedTrialTime && audioToTextInfo.code == 1013) {
                    stopPendingRecord()
                    if (needShowUiOrToast) {
                        _error.value = buildDefaultErrorPair(2)
                    }
                    return false
                }

                if (isMixOrWsStt() && isTimeLimited() &&
                    hasUsedTrialTime && currentTime >= 0L && timeRemaining <= 0L) {
                    stopPendingRecord()
                    if (needShowUiOrToast) {
                        _error.value = buildDefaultErrorPair(2)
                    }
                    return false
                }

                // Free trial is used up: either the server reports it or the unlimited session reached its maximum
                val shouldStopAtFreeLimit = hasUsedTrialTime && (audioToTextInfo.code == 1002 ||
                        (!isTimeLimited() && baseTotalTimeMillis >= maxDuration))
                // For example, a user without a budget at 3,600,000 of the default 3,600,000 is
                // stopped; with needShowUiOrToast, the events are tracked and error 4 is shown.
                if (shouldStopAtFreeLimit) {
                    stopPendingRecord()
                    if (needShowUiOrToast) {
                        val application1 = AppState.getInstance().application
                        if (application1 != null) {
                            application1.trackEventRaw("CO_trans_try1min_out")
                        }

                        val params = hashMapOf("source" to "onemin", "type" to "1")
                        val application2 = AppState.getInstance().application
                        if (application2 != null) {
                            application2.trackEventRaw(
                                "CO_trans_login_show",
                                params
                            )
                        }
                        _error.value = buildDefaultErrorPair(4)
                    }
                    return false
                }

                // Warning 3 appears once per model (hasShownMoreTip), and only near the end for a
                // user with a budget.
                val shouldShowLimitWarning = isMixOrWsStt() && isTimeLimited() &&
                        canShowTrialTip && isNearEnd && !hasShownMoreTip && canUseOffline
                if (shouldShowLimitWarning) {
                    hasShownMoreTip = true
                    _error.value = buildDefaultErrorPair(3)
                }
                return true
            }
        }
        return true
    }

    fun getSpeakerSide(): Int {
        return if (canUseOffline) {
            1
        } else if (hasPendingStop) {
            2
        } else {
            1
        }
    }


    fun indexOfIgnoreCase(fullText: String?, text: String?, fallbackIndex: Int): Int {
        val index =
            if (fullText != null && text != null) fullText.lowercase()
                .indexOf(text.lowercase()) else -1
        // For example, ('Good Morning', 'morning') gives 5. A null argument or no match is logged
        // and returns fallbackIndex.
        if (index < 0) {
            Logger4.warn(
                "TranscribeViewModel",
                "获取索引异常 lastIndexOf:$fullText txt:$text"
            )
        }
        return if (index < 0) fallbackIndex else index
    }

    /**
     * Fixed for the lifetime of this model.
     */
    private val pageOperateId = UUID.randomUUID().toString()

    // Sent with each start message so the server can group the tasks of one screen visit.
    fun getPageOperateId(): String = pageOperateId

    // Only the recognition events that carry a sentence are transcribed.
    fun isWsLanguageSupported(wsStatus: String?): Boolean {
        return wsStatus == WsConstant.statusStart || wsStatus == WsConstant.statusInterim() ||
                wsStatus == WsConstant.statusResult || wsStatus == WsConstant.statusStop
    }

    // Used time is counted for cloud recognition, which is what the time allowance covers.
    private fun isUsageCounting(): Boolean = isMixOrWsStt()

    private fun recordAudioLevel(level: Int) {
        sourceVolume.value = level
    }

    private fun onAudioTimeTick() {
        handleAsrResult(currentAudioInfo, false)
    }

    private fun resetRecordingState() {
        // Runs at each startRecord: the stopped state becomes false, the pending previous message
        // is dropped and the seconds return to 0.
        resetStopped()
        previousAudioInfo = null
        transcribeSeconds = 0L
    }

    // Offline mode needs both the recognition and the translation model on the device.
    private fun configureOfflineModeSelection(): Boolean =
        checkDownloadUseful(getSourceLangCode(), getTargetLangCode())

    // Where the spoken sentence starts in the item's full text, found as the translated sentences
    // are placed: case-insensitive, else at the end of the text.
    private fun computeSimilarity(fullText: String?, sentence: String): Int =
        indexOfIgnoreCase(fullText, sentence, maxOf(0, (fullText?.length ?: 0) - sentence.length))

    /**
     * PCM file named from the current conversation's parentId. Unlike the amplitude file, it is
     * resolved on every call.
     */
    private fun getAudioDataFile(): File = TransFileHelper.getPcmFile(getCurrentConverseHistory()?.parentId ?: "")

    private fun startRecording() {
        // Marks transcribing, records the start time and restarts the one-second timer chain.
        isTranscribing = true
        startTime = System.currentTimeMillis()
        mainHandler.removeCallbacks(timerRunnable)
        scheduleTimer()
    }

    private fun stopRecording() {
        // Clears the transcribing flag and stops recognition. Unless playback is on, the timer
        // ends on its next tick because recording is off.
        isTranscribing = false
        sttViewModel?.stopRecognition()
    }

    private fun onRecordingStopped() {
        isStoppedLiveData.value = true
    }

    private fun showAsrAudioTimeToast() {
        // Shown only to a user with a budget whose total minus used time is 0 or less.
        val info = AudioInfoProvider.getInstance().usageTimeInfo ?: return
        if (isTimeLimited() && longOrZero(info.total_time) - longOrZero(info.used_time) <= 0L) {
            AppState.getInstance().getApplication()?.let { showToast(it.getString(StringResources.you_are_hit_the_time_limit)) }
        }
    }

    private var isPlayInApp = false

    private fun setPlayInApp(playInApp: Boolean) {
        isPlayInApp = playInApp
    }

    private fun startRecognition() {
        updateRecordingFlag(true)
        startRecording()
    }

    private fun restartSession() {
        // Acts only while recording: the phone side is stopped and started again with the current
        // devices, which creates a new task.
        if (!isRecording()) return
        stopRecord()
        startRecord(false, deviceList)
    }

    // Non-subscribers lose the paid options: high accuracy and speaker separation.
    fun updateSubscriptionState(isSubscribed: Boolean) {
        // A subscriber's switches stay as they are. A non-subscriber's switches are turned off in
        // memory, and the speaker preference is turned off through checkSpeakerOpen.
        if (isSubscribed) return
        isHighLiveFlag.update { false }
        isSpeakerOpenFlag.update { false }
        checkSpeakerOpen()
    }

    // Seconds transcribed in this session, and how many of them came before the user logged in.
    fun getSessionTime(): Long = transcribeSeconds

    /**
     * All seconds count as before login until userHasLogin has seen a login.
     */
    fun getBeforeLoginTime(): Long = if (lastLoginState) 0L else transcribeSeconds

    fun endSession() {
        // Stops recording if it is running, cancels the pending tick and lets the next session
        // report its start.
        if (isRecording()) stopRecord()
        mainHandler.removeCallbacks(timerRunnable)
        hasReportedSessionStart = false
    }

    private var isFloatWindowShown = false

    fun setFloatWindowShown(shown: Boolean) {
        isFloatWindowShown = shown
    }

    fun isShowFloatCardFromFloatAction(): Boolean = isFloatWindowShown

    fun onShowFloatCard() {
        isFloatWindowShown = false
    }

    fun getRecordStateLiveData(): LiveData<Boolean> = asrStateLive

    fun getPauseLiveData(): LiveData<Boolean> = isPauseLiveData

    fun getPhoneRecordLiveData(): LiveData<Boolean> = recordingState

    @JvmName("getAudioToTextLiveDataAlias")
    fun getAudioToTextLiveData(): LiveData<AudioToTextInfo> = audioInfoLiveData

    fun getTipsLiveData(): LiveData<Pair<Int, String>> = errorCodeLiveData

    fun getRecordTimeLiveData(): LiveData<Pair<Long, Long>> = timeProgressData

    private var needResumeRecord = false

    fun isNeedResumeRecord(): Boolean = needResumeRecord

    fun setNeedResumeRecord(needResume: Boolean) {
        needResumeRecord = needResume
    }

    private var backgroundTipShown = false

    fun isBackgroundTipShown(): Boolean = backgroundTipShown

    fun setBackgroundTipShown(shown: Boolean) {
        backgroundTipShown = shown
    }

    // A model already released must not keep the device callback it registers on init.
    fun isCallbackRegistered(): Boolean = isReleased

    fun isPreferEarphone(): Boolean = isEarphonesAudioOpen

    fun getDebugInfo(): String = "sttType:${resolveSttType()} onDeviceReg:$onDeviceRegistered"

    // The recognition session is tagged with the conversation it belongs to.
    fun getSceneTag(): String? = getCurrentConverseHistory()?.parentId

    // 访谈模式（双方各一侧）
    private var interviewing = false

    fun isInterviewing(): Boolean = interviewing

    fun setInterviewing(interviewing: Boolean) {
        this.interviewing = interviewing
    }

    /** Seconds recorded so far; the guides wait until the recording has run a while. */
    val recordId: Long
        get() = transcribeSeconds

    fun isBleConnected(): Boolean = isConnected()

    /** Takes the chosen recording devices again; with [restartRecord] recording starts on them. */
    fun refreshBleDevices(restartRecord: Boolean, devices: List<HiDeviceBean>?) {
        // The stored devices decide the connection flag; with restartRecord, the phone side starts
        // on them.
        deviceList = devices
        setConnected(hasAvailableDevice())
        if (restartRecord) startRecord(false, devices)
    }

    private val summaryModel by lazy { SummaryViewModel() }

    fun getSummaryViewModel(): SummaryViewModel? = summaryModel

    /** The summaries of a recording are stored under its parent id. */
    fun getFileKey(): String? = getCurrentConverseHistory()?.parentId

    fun getParentId(): String? = getCurrentConverseHistory()?.parentId

    fun getDuration(): Long = baseTotalTimeMillis

    // MD5 of the transcript the last summary was made from
    private var lastUsedTranscribeContent = ""

    fun getLastUsedTranscribeContent(): String = lastUsedTranscribeContent

    fun setLastUsedTranscribeContent(md5: String) {
        lastUsedTranscribeContent = md5
    }

    fun currentTranscript(): String = contentTextState.value

    fun currentTranslation(): String = resultTextState.value

    fun isTranslateEnabled(): Boolean = needTranslate

    fun isSubscribed(): Boolean = SubscriptionManager.isSubscribed()

    /** Turns translation of the recognised speech on or off for the language pair shown. */
    fun updateTranslateSwitch(sourceLanguage: String, targetLanguage: String, enabled: Boolean) {
        Logger.d("TranscribeViewModel", "updateTranslateSwitch $sourceLanguage -> $targetLanguage enabled:$enabled")
        needTranslate = enabled
    }

    /** A language change while recording needs the user's confirmation, since it restarts recognition. */
    fun shouldConfirmSwitch(): Boolean = isListening

    /**
     * Stores the transcription pair (first tab 13, second tab 14) and shows it; while recording
     * ([restart]) the recogniser is reloaded for the new source language.
     */
    fun updateLanguagePair(source: String?, target: String?, restart: Boolean) {
        // A null language leaves everything unchanged.
        if (source == null || target == null) return
        sourceLanguage = source
        targetLanguage = target
        sourceLanguageFlow.value = source
        targetLanguageFlow.value = target
        AppHolder.getInstance().getApplication()?.let {
            setLanguageCode(it, 13, source)
            setLanguageCode(it, 14, target)
        }
        // Only a restart reloads the recognition engine for the new source language.
        if (restart) updateSttLanguage(source)
    }

    private val firstLanText = MutableLiveData<String>()

    private val secondLanText = MutableLiveData<String>()

    fun firstLanLiveData(): MutableLiveData<String> = firstLanText

    fun secondLanLiveData(): MutableLiveData<String> = secondLanText

    /** Applies the recognition mode chosen for the pair: manual (one side at a time) or automatic. */
    fun updateMode(fromCode: String, toCode: String, isManualMode: Boolean) {
        // Stores the manual flag; onLanguagesSelected takes no action.
        isNeedManual = isManualMode
        onLanguagesSelected(fromCode, toCode)
    }

    var voiceChooseGuideShown = false

    fun onGuideShown() {
        voiceChooseGuideShown = true
    }

    fun updateHistory(history: TranscribeHistory, dumpLog: Boolean) {
        // Only redraws the row in both adapters; unlike the companion updateHistory, nothing is
        // saved.
        if (dumpLog) Logger.d("TranscribeViewModel", "updateHistory key:${history.key}")
        updateHistoryItem(history, true, null)
    }

    /** The history whose speech is playing, as marked by [notifyPlayingItem]. */
    fun getLastPlayedHistory(): TranscribeHistory? = currentHistory

    fun notifyPlayingItem(history: TranscribeHistory) {
        currentHistory = history
    }
}
