package com.lormetia.translate.ui.dictionary.transcribe

import android.media.AudioManager
import android.os.Handler
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.fenrivio.speech2text.STTType
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.ue
import unnamed.AppScope
import unnamed.BaseViewModel
import unnamed.Coordinator
import unnamed.DataFlow
import unnamed.DispatcherSource
import unnamed.JobFactory
import unnamed.LazyValue
import unnamed.MutableLiveValue
import unnamed.NeedPlayTextInfo
import unnamed.StateHolder
import unnamed.StateValue
import unnamed.UiVolumeState
import unnamed.ValueObserver

class TranscribeViewModel : BaseViewModel() {

    @JvmField
    var isDeviceConnected = false

    @JvmField
    var isSpeakerMode = false

    @JvmField
    var loggedIn = false

    @JvmField
    var canUseOffline: Boolean = false

    @JvmField
    var hasPendingStop: Boolean = false

    @JvmField
    var isEarphonesAudioOpen = false

    @JvmField
    var isTimerRunning = false

    @JvmField
    var isFollowMode = false

    @JvmField
    var autoScroll = false

    @JvmField
    var audioManager: AudioManager? = null

    @JvmField
    var canShowTrialTip = false

    @JvmField
    var sttViewModel: STTViewModel? = null

    @JvmField
    var hasReportedSessionStart = false

    @JvmField
    var previousAudioInfo: AudioToTextInfo? = null

    @JvmField
    var isAudioPaused: Boolean = false

    @JvmField
    var currentAudioInfo: AudioToTextInfo? = null

    @JvmField
    var isPaused = false

    @JvmField
    var currentMsgId: String? = null

    @JvmField
    var currentLanguage2: String? = null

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

    @JvmField
    var lastSpeechTime: Long = 0L

    @JvmField
    var lastVolumeUpdateTime = 0L

    @JvmField
    var isConverting = false

    @JvmField
    var isServiceRunning = false

    @JvmField
    var elapsedTimeMillis: Long = 0L

    @JvmField
    var baseTotalTimeMillis: Long = 0L

    @JvmField
    var isListening = false

    @JvmField
    var usageTimeInfo: TranscribeUsageTimeInfo? = null

    @JvmField
    var hasTimeoutError = false

    @JvmField
    var hasOfflineSession = false

    @JvmField
    var isCancelled = false

    @JvmField
    var mainAdapter: TranscribeAdapter? = null

    @JvmField
    var secondaryAdapter: TranscribeAdapter? = null

    @JvmField
    val canRecord: StateValue<Boolean>

    @JvmField
    val isErrorLiveFlag: StateValue<Boolean>

    @JvmField
    val isCompleteLiveFlag: StateValue<Boolean>

    @JvmField
    val highAccuracyStateAlias: StateValue<Boolean>

    @JvmField
    val gson: Gson

    @JvmField
    var sourceText: String? = null

    @JvmField
    var targetText: String? = null

    @JvmField
    val mainHandler: Handler

    @JvmField
    var isFinal = false

    @JvmField
    var sttType: STTType? = null

    @JvmField
    var onDeviceRegistered = false

    @JvmField
    var retryCount: Int = 0

    @JvmField
    var counter = 0

    @JvmField
    val asrState: MutableLiveValue<Boolean>

    /**
     * LiveData has no public setter, so observers holding this type cannot post values themselves.
     */
    @JvmField
    val asrStateLive: LiveData<Boolean>

    @JvmField
    val loadingState: MutableLiveValue<Boolean>

    @JvmField
    val isLoading: LiveData<Boolean>

    @JvmField
    val historyState: MutableLiveValue<TranscribeHistory>

    @JvmField
    val historyLiveData: LiveData<TranscribeHistory>

    @JvmField
    val errorVisibleState: MutableLiveValue<Boolean>

    @JvmField
    val isErrorVisible: LiveData<Boolean>

    @JvmField
    val finishedState: MutableLiveValue<Boolean>

    @JvmField
    val finishedStateData: LiveData<Boolean>

    @JvmField
    val earphoneState: MutableLiveValue<Boolean>

    @JvmField
    val earphoneLiveData: LiveData<Boolean>

    @JvmField
    val errorCodeLiveData: MutableLiveValue<Pair<Int, String>>

    @JvmField
    val error: LiveData<Pair<Int, String>>

    @JvmField
    val mutableTimeRange: MutableLiveValue<Pair<Long, Long>>

    @JvmField
    val timeProgressData: LiveData<Pair<Long, Long>>

    @JvmField
    val isStartedLiveData: MutableLiveValue<Boolean>

    @JvmField
    val isStarted: LiveData<Boolean>

    @JvmField
    val isStoppedLiveData: MutableLiveValue<Boolean>

    @JvmField
    val isStopped: LiveData<Boolean>

    @JvmField
    val progressLiveData: MutableLiveValue<Int>

    @JvmField
    val progressState: LiveData<Int>

    @JvmField
    val modelNameFlow: MutableLiveValue<String>

    @JvmField
    val modelNameLiveData: LiveData<String>

    @JvmField
    val errorChannel: MutableLiveValue<Pair<Int, String>>

    @JvmField
    val noticeChannel: MutableLiveValue<Pair<Int, String>>

    /**
     * Lock-free queue that can be offered to and polled from different threads; poll returns null
     * when empty, and null elements are rejected.
     */
    @JvmField
    val pendingPlayQueue: ConcurrentLinkedQueue<NeedPlayTextInfo>

    @JvmField
    var hasPendingSave = false

    @JvmField
    var isWidthConstrained: Boolean = false

    /**
     * Separate field from currentLanguage2; writing one does not change the other.
     */
    @JvmField
    var currentLanguage: String? = null

    @JvmField
    val asrResultState: MutableLiveValue<AudioToTextInfo>

    @JvmField
    val asrResult: LiveData<AudioToTextInfo>

    @JvmField
    val cleanupJob: LazyValue<*>

    @JvmField
    var lastFullAsrSentence: String? = null

    /**
     * Iterates in first-insertion order; putting an existing key updates its count without moving
     * it.
     */
    @JvmField
    val countByText: LinkedHashMap<String, Int>

    @JvmField
    val timestampMap: Map<String, Long>

    /**
     * Read-only type: this reference cannot add or remove ids, though the object behind it may
     * still change.
     */
    @JvmField
    val deletedIds: Set<Long>

    @JvmField
    val itemTexts: List<String>

    @JvmField
    var lastInput: String? = null

    @JvmField
    val idSet: Set<Long>

    @JvmField
    val stateHolder: StateHolder

    @JvmField
    var endTime: Long = 0L

    @JvmField
    var maxDuration: Long = 0L

    @JvmField
    var baseTimestamp: Long = 0L

    @JvmField
    val mainCount: StateValue<Int>

    @JvmField
    val secondaryCount: StateValue<Int>

    @JvmField
    var lastEarphoneVolume = 0

    @JvmField
    var transcribeMode: Int = 0

    @JvmField
    val mainIndex: StateValue<Int>

    @JvmField
    val secondaryIndex: StateValue<Int>

    @JvmField
    val isPlaybackEnabled: StateValue<Boolean>

    @JvmField
    val volumeStateFlow: DataFlow<UiVolumeState>

    @JvmField
    var transcribeFont: TranscribeFont? = null

    @JvmField
    val lazyHelper: LazyValue<*>

    @JvmField
    val lazyService: LazyValue<*>

    @JvmField
    val lazyStore: LazyValue<*>

    @JvmField
    val ttsManager: Text2SpeechManager

    @JvmField
    var displayMode: Int = 0

    /**
     * Separate field from isCancelled; setting one leaves the other unchanged.
     */
    @JvmField
    var isCanceled = false

    @JvmField
    val positions: List<Int>

    @JvmField
    val iTextFollowListener: ITextFollowListener

    @JvmField
    val playbackCallback: PlaybackCallback

    @JvmField
    val sourceTextState: StateValue<String>

    @JvmField
    val targetTextState: StateValue<String>

    @JvmField
    val iPlayCompletionListener: IPlayCompletionListener

    /**
     * Plain HashMap with no iteration order and no thread safety, so access from several threads
     * needs outside locking.
     */
    @JvmField
    val keyCache: HashMap<String, Int>

    @JvmField
    val asrResultObserver: ValueObserver<AudioToTextInfo>

    @JvmField
    val elapsedTimeProvider: () -> Long

    @JvmField
    val sessionCallback: SessionCallback

    @JvmField
    val serviceCallback: ServiceCallback

    @JvmField
    val coordinator: Coordinator

    @JvmField
    var currentSpeakerName: String? = null

    @JvmField
    var lastFullSentence: String? = null

    /**
     * Companion members are static: one copy per process, shared by every TranscribeViewModel and
     * kept after any single instance is cleared.
     */
    companion object {
        /**
         * Static, so this history stays referenced until reassigned, even after the view model
         * that set it is gone.
         */
        @JvmField
        var conversationHistory: ConverseHistory? = null

        /**
         * Process-wide monitor shared by all instances, so synchronizing on it serializes work
         * across view models, not just within one.
         */
        @JvmField
        val lock: Any = Any()

        /**
         * One Gson shared by all instances; Gson is thread-safe, so concurrent calls need no extra
         * locking.
         */
        @JvmField
        val sharedGson = Gson()

        // Shared scope for background work that outlives a single view model instance
        @JvmField
        val scope: AppScope = ue.ua(JobFactory.newJob(null, 1, null).plus(DispatcherSource.dispatcher()))
    }
}
