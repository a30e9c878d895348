package com.lormetia.translate.ui.dictionary.transcribe

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.fenrivio.speech2text.STTType
import com.fenrivio.tts.Text2SpeechManager
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.lormetia.lib.base.activity.isNetworkConnected
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showTipsDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.info.BindSpeakerEntity
import com.lormetia.translate.ui.dictionary.trans.TransWorldPlayIndex
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.tool.logInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.ActivityStack
import unnamed.BaseViewModel
import unnamed.EventFlow
import unnamed.Logger2
import unnamed.ObservableValue
import unnamed.SafeLiveData
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.StringSimilarity
import unnamed.viewModelCoroutineScope

class TranscribeViewModel : BaseViewModel() {

    var isFollowMode = false

    var isFinal = false

    private var isStickToBottom = false

    private var preCheckStickToBottom = false

    private var noteViewMode = false

    private var connected = false

    private var baseTotalTimeMillis = 0L

    private var earPhotoVolumeOnClick: Boolean = true

    private var isStarted = false

    var mainAdapter: TranscribeAdapter? = null
    var secondaryAdapter: TranscribeAdapter? = null

    private val isErrorLiveFlag = ObservableValue(false)

    private val isCompleteLiveFlag = ObservableValue(false)

    private val canRecord = ObservableValue(false)

    val highAccuracyStateAlias = ObservableValue(false)

    private val gson = Gson()
    private var sourceText: String? = null
    private var targetText: String? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private var isCanceled = false

    private var sttType: STTType? = null

    var isServiceRunning: Boolean = false

    var transcribeMode = 0

    var conversationMode = 0

    val asrState = SafeLiveData<Boolean>()
    val asrStateLive: LiveData<Boolean> = asrState

    val loadingState = SafeLiveData<Boolean>()

    val currentHistory2 = SafeLiveData<TranscribeHistory>()
    val historyLiveData: LiveData<TranscribeHistory> = currentHistory2

    private val _recordingState = SafeLiveData<Boolean>()
    private val recordingState: LiveData<Boolean> = _recordingState

    private val finishedState = SafeLiveData<Boolean>()
    private val errorState = SafeLiveData<Boolean>()

    private val _errorPairLiveData = SafeLiveData<Pair<Int, String>>()
    val errorPairLiveData: LiveData<Pair<Int, String>> = _errorPairLiveData

    private val _isStoppedLiveData = SafeLiveData<Boolean>()
    val isStoppedLiveData: LiveData<Boolean> = _isStoppedLiveData

    private val _progressLiveData = SafeLiveData<Int>()
    val progressState: LiveData<Int> = _progressLiveData

    private val pendingNoticeData = SafeLiveData<Pair<Int, String>>()
    val noticeData = SafeLiveData<Pair<Int, String>>()

    /**
     * A copy-on-write list lets callers iterate over a snapshot while entries are added elsewhere.
     * The list is created on first access.
     */
    private val speakerIdsLazy = lazy { CopyOnWriteArrayList<Int>() }

    val timestampMap = mutableMapOf<String, Long>()
    val idSet = mutableSetOf<Long>()

    var endTime = 0L
    /**
     * 3600 * 1000 = 3,600,000 ms, one hour. The product fits in an Int before it is widened to
     * Long.
     */
    var maxDuration: Long = (3600 * 1000).toLong()

    private val earphoneVolumeState = ObservableValue(0)

    /**
     * The file is resolved on first access, using the record file name as it is at that moment.
     */
    val cacheFileLazy = lazy { TransFileHelper.getFile(getRecordFileName()) }

    val accountLazy = lazy { ServiceLocator.get(AccountService::class.java) }

    private val ttsManager: Text2SpeechManager? = null

    private val iTextFollowListener = object : TextFollowListener {
        override fun onTextFollow(
            joinedList: List<TransWorldPlayIndex?>?,
            playingWordIndex: TransWorldPlayIndex?
        ) {
            mainAdapter?.onTextFollow(joinedList, playingWordIndex)
            secondaryAdapter?.onTextFollow(joinedList, playingWordIndex)
        }
    }

    private val playStateListener = object : PlayStateListener {
        override fun onPlayState(playState: Int) {
            Logger2.debug("TranscribeViewModel", "onPlayState playState:$playState")
        }
    }

    private val contentTextState = ObservableValue("")
    private val resultTextState = ObservableValue("")

    private val iPlayCompletionListener = object : PlayCompletionListener {
        override fun onCompletion(congMode: Int) {
            Logger2.debug("TranscribeViewModel", "OnCompletionListener onCompletion congMode:$congMode")
        }
    }

    private val pendingLanguage = HashMap<String, Int>()

    private val audioToTextFlow = EventFlow<AudioToTextInfo>()

    /**
     * This reads the field at each call, so it always reflects the latest updateAudioTime value.
     */
    private val audioTimeProvider: () -> Long = { baseTotalTimeMillis }

    private val updateRunnable = object : Runnable {
        override fun run() {
        }
    }

    // Receives each recorded PCM frame together with its level
    private fun onPcmData(pcmData: ByteArray, level: Int) {
        recordAudioLevel(level)
        updateAudioLevel(level)
        // Level bookkeeping runs on the calling thread. Each PCM frame is then handled in its own
        // IO coroutine so the caller is not blocked.
        viewModelCoroutineScope.launch(Dispatchers.IO) {
            handlePcmData(pcmData, level)
        }
    }

    fun getRecordingLiveData(): LiveData<Boolean> {
        return recordingState
    }

    fun isSimilarEnough(polyic: String?, fallbackText: String): Boolean {
        // A null text is never similar. The score must be strictly above 50, so exactly 50 fails.
        return polyic != null && StringSimilarity.similarity(polyic, fallbackText) > 50
    }

    fun saveFollowMode(isShow: Boolean) {
        // The mode is persisted as 2 for shown and 1 for hidden, and the field is updated
        // afterwards.
        HiSPUtil.putInt(TranscribeActivity.getFollowModeKey(), if (isShow) 2 else 1)
        isFollowMode = isShow
    }

    fun isModelUsable(language: String): Boolean {
        "checkAsrModelUseful:$language".logInfo("lbx_TranscribeViewModel")
        // The toast is shown only when tips are enabled and an application is available. Error
        // code 6 carrying the language is posted in every unsupported case.
        if (!isAsrModelSupported(language)) {
            AppState.getInstance().getApplication()?.run {
                val isShowTips = isPlaybackEnabled()
                val message = String.format(
                    getString(StringResources.not_suppor_cur_language),
                    resources?.languageDisplayNameForLiveCaption(language)
                )
                if (isShowTips) {
                    showToast(message)
                }
            }
            _errorPairLiveData.value = buildErrorPair(6, language)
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
        // The tick fires only when the new time is a multiple of 4 ms (1000 ticks, 1001 does not),
        // and it runs before the field is updated, so anything that reads audioTimeProvider during
        // the tick still sees the previous time.
        if (audioTimeMillis % 4 == 0L) {
            onAudioTimeTick()
        }
        baseTotalTimeMillis = audioTimeMillis
    }

    fun checkCanStartRecord(isDebug: Boolean): Boolean {
        val isShowTips = isPlaybackEnabled()
        // In the non-debug branch the two languages swap roles: the target language must have a
        // usable recognition model, and the source language is checked as the target.
        if (isDebug) {
            if (!isModelUsable(sourceLanguage)) {
                return false
            }

            if (!checkTargetLanguage(targetLanguage)) {
                return false
            }

            if (isLanguageCheckRequired() && !checkLanguagePair(sourceLanguage, targetLanguage)) {
                return false
            }

            if (isLanguageCheckRequired() && !checkSourceLanguage(sourceLanguage)) {
                return false
            }
        } else {
            if (!isModelUsable(targetLanguage)) {
                return false
            }
            if (!checkTargetLanguage(sourceLanguage)) {
                return false
            }
            if (isLanguageCheckRequired() && !checkLanguagePair(targetLanguage, sourceLanguage)) {
                return false
            }
            if (isLanguageCheckRequired() && !checkSourceLanguage(targetLanguage)) {
                return false
            }

        }

        // Only the first failing check reports an error, so the order fixes which code wins:
        // network (1), then isFinal (5), then duration (4), then usage (2).
        if (isOnlineMode()) {
            AppState.getInstance().getApplication()?.run {
                if (!isNetworkConnected()) {
                    if (isShowTips) {
                        showToast(AppState.getInstance().getApplication()?.getString(StringResources.network_error))
                    }
                    _errorPairLiveData.value = buildErrorPair(1)
                    Logger2.debug("TranscribeViewModel", "checkCanStartRecord1")
                    return false
                }
            }

            // The tips dialog is shown only when tips are enabled and the top activity is a
            // TranscribeActivity. The usage refresh and error code 5 happen either way.
            if (!isFinal) {
                if (isShowTips) {
                    val activity = ActivityStack.getTopActivity()
                    if (activity is TranscribeActivity) {
                        activity.showTipsDialog()
                    }
                }
                refreshUsageInfo(true)
                _errorPairLiveData.value = buildErrorPair(5)
                Logger2.debug("TranscribeViewModel", "checkCanStartRecord2")
                return false
            }

            // Non-premium users may record until the session reaches maxDuration. At or past it
            // they get error code 4.
            if (!isPremium() && baseTotalTimeMillis < maxDuration) {
                return true
            }

            if (!isPremium()) {
                _errorPairLiveData.value = buildErrorPair(4)
                Logger2.debug("TranscribeViewModel", "checkCanStartRecord3")
                return false
            }

            // Remaining time is resolved from endTime, and the elapsed session time is subtracted
            // from it.
            val tiralReductionTimes = resolveRemainingTime(endTime)

            val value = tiralReductionTimes - baseTotalTimeMillis

            // Blocking needs all three conditions. With remaining time 60000 and elapsed 60000 the
            // difference is 0 and recording is refused with code 2. A negative remaining time
            // skips this check and recording is allowed.
            if (isUsageLimited() && tiralReductionTimes >= 0 && value <= 0) {
                _errorPairLiveData.value = buildErrorPair(2)
                Logger2.debug("TranscribeViewModel", "checkCanStartRecord4")
                return false
            }
        }

        return true
    }

    fun onBindSpeaker(speaker: BindSpeakerEntity, clickOriginSpeakerId: String?, clickSpeakerId: Int?) {
        Logger2.info(
            "TranscribeViewModel",
            "onBindSpeaker speaker:$speaker,clickOriginSpeakerId:$clickOriginSpeakerId, clickSpeakerId:$clickSpeakerId"
        )
        // bindType 1 binds by origin speaker id, bindType 2 binds by sentence id, and any other
        // value rebinds items that already carry clickSpeakerId. Each branch walks both adapters,
        // so both lists stay consistent.
        if (speaker.bindType == 1) {
            // Items of the clicked origin speaker that have no speaker bound yet
            val mainList = mainAdapter?.getDataList()
            if (mainList != null) {
                for (history in mainList) {
                    Logger2.debug(
                        "TranscribeViewModel",
                        "onBindSpeaker item.id:${history.id},item.speakerOriginId:${history.speakerOriginId},item.speakerId:${history.speakerId},item.speakerName:${history.speakerName}"
                    )
                    // Items that already have a speaker are left alone. A speakerId of 0 counts as
                    // unbound.
                    if (history.speakerId != null && history.speakerId != 0) {
                        continue
                    }
                    if (history.speakerOriginId == clickOriginSpeakerId) {
                        Logger2.debug("TranscribeViewModel", "onBindSpeaker item:$history")
                        history.speakerId = speaker.id
                        history.speakerAbbr = speaker.abbr
                        history.speakerName = speaker.name
                        history.speakerColor = speaker.color
                        // Per-word speaker entries are overwritten too, so they match the item's
                        // own speaker fields.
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
                    // When the word list is null or empty, the id is null and toString() yields
                    // the text "null", which is what gets matched.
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
                    // When clickSpeakerId is null, this matches every item whose speakerId is also
                    // null.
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
        // Both lists are refreshed once after all items are updated, even when nothing matched.
        mainAdapter?.notifyDataSetChanged()
        secondaryAdapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Companion members are shared by every instance of this view model.
         */
        private var canMergeHistory: ConverseHistory? = null

        private val lock = Any()

        val gson2 = Gson()

        /**
         * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
         */
        private val ioScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
    }
}
