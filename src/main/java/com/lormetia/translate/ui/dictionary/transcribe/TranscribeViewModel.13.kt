package com.lormetia.translate.ui.dictionary.transcribe

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.um
import com.google.gson.Gson
import com.fenrivio.tts.TTSPlayManager
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.md5
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.trackEventRaw
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.tool.logObject
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.LanguagePairChecker
import unnamed.Logger4
import unnamed.MutableData
import unnamed.NeedPlayTextInfo

class TranscribeViewModel : BaseViewModel() {
    private var onDeviceRegistered = false
    private val mainHandler = Handler(Looper.getMainLooper())

    private var lastSpeechTime = 0L
    private val ttsManager: Text2SpeechManager = Text2SpeechManager.getInstance()

    /** 播放队列 */
    private val pendingItems = ConcurrentLinkedQueue<NeedPlayTextInfo>()


    /** 当前字体 */
    private var font: TranscribeFont? = null


    private var _transcribeMode = 0

    /**
     * Any mode other than 2 drops queued playback and stops current speech; mode 2 keeps both. The
     * mode is persisted before the field changes.
     */
    fun setTranscribeMode(mode: Int) {
        if (mode != 2) {
            pendingItems.clear()
            ttsManager.stopSpeak()
        }
        HiSPUtil.putInt("KEY_TRANSCRIBE_MODE", mode)
        _transcribeMode = mode
    }

    private var isAutoScroll: Boolean = false

    private val txtToSpeechStatus: MutableData<Boolean> = MutableData(false)

    private var _showMode = 0

    fun setShowMode(mode: Int) {
        Logger4.verbose("TranscribeViewModel", "set KEY_TRANSCRIBE_SHOW_MODE: $mode")
        HiSPUtil.putInt("KEY_TRANSCRIBE_SHOW_MODE", mode)
        _showMode = mode
    }

    val _currentHistory: MutableData<TranscribeHistory?> =
        MutableData<TranscribeHistory?>(null)

    private val _volume = MutableStateFlow(0)
    private val _phoneVolume = MutableStateFlow(0)
    private val _isEarphoneConnected = MutableStateFlow(false)

    val _error = MutableData<Pair<Int, String?>>()
    val error: um<Pair<Int, String?>> = _error

    val mutableTimeRange: MutableData<Pair<Long, Long?>> = MutableData()


    private var maxDuration = -1L
    private var endTime = -1L

    private var baseTotalTimeMillis = 0L
    private var guestFreeRemaining = 0L
    private var canUseOffline = false
    private var canShowTrialTip = false
    private var hasTimeoutError = false
    private var hasPendingStop = false
    private var hasShownMoreTip = false

    private val timeProgressData: um<Pair<Long, Long?>> = mutableTimeRange
    private val modelNameFlow = MutableData<String>()

    fun getTimeRangeLiveData(): um<Pair<Long, Long?>> {
        return timeProgressData
    }


    private var currentAudioInfo: AudioToTextInfo? = null
    private val errorChannel = MutableData<Pair<Int, String?>>()

    private var sttViewModel: STTViewModel? = null

    /**
     * Created on first access; if the application is still null, the File constructor treats the
     * null parent as absent and yields a relative "transcribe" path.
     */
    val transcribeCacheDir: File by lazy {
        File(AppState.getInstance().application?.cacheDir, "transcribe")
    }


    private var mainAdapter: TranscribeAdapter? = null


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
        sttViewModel?.updateLanguage(languageCode)
    }


    companion object {
        private val gson2 = Gson()

        /**
         * A null or empty list, or a null uid, writes nothing. Each history is changed in place
         * and then updated one row at a time off the caller's thread.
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
         * Returns 0 when no transcribe result store is available.
         */
        suspend fun countTotalRecords(): Int {
            return withContext(Dispatchers.IO) {
                TranscribeManager.getTranscribeResult()?.count() ?: 0
            }
        }

        /**
         * Time, a random UUID and a random long are hashed together, so two calls in the same
         * millisecond still get different keys.
         */
        fun createTranscribeKey(): String {
            return "trans_" + md5("${System.currentTimeMillis()}_${UUID.randomUUID()}_${Random.nextLong()}")
        }

        fun getCurrentConverseHistory(): ConverseHistory? {
            return getConversationHistory()
        }

        fun getCoroutineScope(): CoroutineScope {
            return getScope()
        }

        /**
         * The uid is part of the key, so a null uid reads its own "null" entry rather than a
         * shared one.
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
         * Null or empty source text is never saved.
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
            val originList =
                TranscribeManager.getTranscribeResult()?.getByKey(history.key)

            // An empty or null lookup falls through to insert.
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
                // Only text, highlight, play-index and speaker fields are copied, so the kept
                // row's id and other columns stay as stored.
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

        fun setCurrentConverseHistory(history: ConverseHistory?) {
            setConversationHistory(history)
        }

        fun updateHighlightList(history: TranscribeHistory) {
            getCoroutineScope().launchSafe {
                updateHighlightListByKey(history)
            }
        }

        private fun updateHighlightListByKey(history: TranscribeHistory) {
            val currentTimeMillis = System.currentTimeMillis()
            Logger4.info(
                "TranscribeViewModel",
                "updateHighlightListByKey, updateTime:$currentTimeMillis,:$history"
            )
            // Only highlights and the update time change for every row matching the key.
            TranscribeManager.getTranscribeResult()?.updateHighlightByKey(
                history.key,
                history.sourceTextHighlightList,
                history.targetTextHighlightList,
                currentTimeMillis
            )
        }

    }


    fun getSpeakingIndex(): Int {
        return if (isLocalStt()) {
            1
        } else {
            0
        }
    }

    fun validateLanguage(modelName: String?): Boolean {

        // Without on-device registration, a null name is checked as an empty code. An unsupported
        // non-null name is published to modelNameFlow; a null name is not.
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
        if (isEarPhone) {
            _volume.update { volume }
            HiSPUtil.putInt("key_volume_earphone", volume)
            return
        }
        _phoneVolume.update { volume }
        HiSPUtil.putInt("key_volume_phone", volume)
    }


    fun isAsrModelSupported(modelName: String?): Boolean {
        "checkASRModelSupported  onDeviceReg:$onDeviceRegistered  $modelName isSTTMixOrLocalType:${isMixType()}"
            .logObject("lbx_TranscribeViewModel")
        if (isMixType()) {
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

    fun createErrorPair(code: Int, message: String?): Pair<Int, String?> {
        // Code 4 marks a timeout. The flag is only ever set here, never cleared.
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
        // The offline path shows elapsed time with no end bound and always lets processing
        // continue.
        if (!isMixOrWsStt()) {
            Logger4.info("TranscribeViewModel", "展示离线模式UI")
            mutableTimeRange.setValue(Pair(baseTotalTimeMillis, null))
        } else {
            // A null result skips all time and limit handling and still returns true at the end.
            if (audioToTextInfo != null) {
                Logger4.info("TranscribeViewModel", "展示在线模式UI")
                val application = AppState.getInstance().application
                // This code with no network reports error 1 and ends processing. The session
                // restarts 400 ms later on the main thread. With a null application the check is
                // skipped.
                if (application != null && audioToTextInfo.code == 100000001 &&
                    !isNetworkAvailable(application)) {
                    errorChannel.value = createErrorPair(1, "")
                    _error.value = buildDefaultErrorPair(1)
                    val runnable =
                        Runnable { restartSession() }
                    mainHandler.postDelayed(runnable, 400L)
                    return false
                }

                currentAudioInfo = audioToTextInfo
                // endTime starts at -1, so the later `currentTime >= 0L` checks exclude an unset
                // end. Example: endTime 60000 and base 59800 give 200 remaining, which is under
                // 300 and counts as near the end.
                val currentTime = nullToZeroLong(endTime)
                val timeRemaining = currentTime - baseTotalTimeMillis
                val isNearEnd = timeRemaining < 300L
                val shouldShowEndTime =
                    isOnlineMode() && isTimeLimited() && currentTime >= 0L && isNearEnd
                // The time range is published before any stop below, so the UI shows the final
                // time even when recording ends.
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

                // The limit checks below apply only when one of these flags is set.
                val hasUsedTrialTime = canUseOffline || hasPendingStop
                Logger4.info(
                    "TranscribeViewModel",
                    "WsManager checkAsrLineTopUi:$hasUsedTrialTime audioToTextInfo:$audioToTextInfo"
                )

                // The order matters: 1016, then 1013, then an exhausted time, then 1002 or the max
                // duration. The first match decides the error, and each one stops recording and
                // returns false.
                if (hasUsedTrialTime && audioToTextInfo.code == 1016) {
                    _error.value = buildDefaultErrorPair(5)
                    stopPendingRecord()
                    return false
                }

                // The stop happens even when no UI or toast is wanted; only the error message is
                // skipped.
                if (hasUsedTrialTime && audioToTextInfo.code == 1013) {
                    stopPendingRecord()
                    if (needShowUiOrToast) {
                        _error.value = buildDefaultErrorPair(2)
                    }
                    return false
                }

                // A remaining time of zero or less ends the session here, while the near-end
                // window alone only warns further down.
                if (isOnlineMode() && isTimeLimited() &&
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
                if (shouldStopAtFreeLimit) {
                    stopPendingRecord()
                    if (needShowUiOrToast) {
                        // Both tracking events are sent only when UI is requested and the
                        // application is present.
                        val application1 = AppState.getInstance().application
                        if (application1 != null) {
                            application1.trackEventRaw("CO_trans_try1min_out")
                        }

                        val params = mapOf("source" to "onemin", "type" to "1")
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

                // The warning fires at most once, because hasShownMoreTip is never reset in this
                // class.
                val shouldShowLimitWarning = isOnlineMode() && isTimeLimited() &&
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
        // Returns 2 only when canUseOffline is false and hasPendingStop is true; otherwise it
        // returns 1.
        return if (canUseOffline) {
            1
        } else if (hasPendingStop) {
            2
        } else {
            1
        }
    }

    /**
     * Case-insensitive first match. Example: "Hello World" with "world" gives 6. A null input or
     * no match logs a warning and returns fallbackIndex.
     */
    fun indexOfIgnoreCase(str: String?, text: String?, fallbackIndex: Int): Int {
        val index =
            if (str != null && text != null) str.lowercase()
                .indexOf(text.lowercase()) else -1
        if (index < 0) {
            Logger4.warn(
                "TranscribeViewModel",
                "获取索引异常 lastIndexOf:$str txt:$text"
            )
        }
        return if (index < 0) fallbackIndex else index
    }

}
