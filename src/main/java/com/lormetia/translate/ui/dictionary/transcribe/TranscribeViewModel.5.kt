package com.lormetia.translate.ui.dictionary.transcribe

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenrivio.speech2text.STTType
import com.lormetia.translate.app.AppHolder
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.transcribe.adapter.RoleType
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.logTrace
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AccountService
import unnamed.BaseViewModel
import unnamed.EventLiveData
import unnamed.Logger2
import unnamed.NoOpDeviceManager
import unnamed.VoiceTimerBuilder

class TranscribeViewModel : BaseViewModel() {
    var isEarphoneConnected = false

    var isStopped = false

    var hasPendingStop = false

    var isTimerRunning = false

    var lastAudioInfo: AudioToTextInfo? = null

    private var previousAudioInfo: AudioToTextInfo? = null

    var isAudioPaused = false

    private var currentHistory: TranscribeHistory? = null

    var isAutoScroll = false

    var needRecordToast = false

    var isCancelled = false

    var isNeedManual = false

    private var usageTimeInfo: TranscribeUsageTimeInfo? = null

    var hasReportedSessionStart: Boolean = false

    var mainAdapter: TranscribeAdapter? = null
    var secondaryAdapter: TranscribeAdapter? = null

    val isErrorLiveFlag = MutableStateFlow(false)

    private val gson = Gson()

    var canUseOffline: Boolean = false

    var sttType: STTType? = null

    var lastScrollPosition: Int = -1

    val isPlaybackEnabled = MutableLiveData<Boolean>()

    val isStoppedLiveData = EventLiveData<Boolean>()

    val earphoneLiveData = MutableLiveData<Boolean>()

    val isLoading = MutableLiveData(false)

    val isErrorVisible = MutableLiveData<Boolean>(false)

    val errorCodeLiveData = EventLiveData<Pair<Int, String>>()

    val mutableTimeRange = EventLiveData<Pair<Long, Long>>()

    val finishedStateData = MutableLiveData<Boolean>()

    // 低置信度时提示语种不一致
    val languageMismatchLiveData = EventLiveData<Boolean>()

    var currentLanguage2: String? = null

    // 50 个角色位，初始均为 0
    private val roleList: Lazy<CopyOnWriteArrayList<Int>> = lazy {
        // Fifty slots, all 0, created on first use. CopyOnWriteArrayList lets readers on other
        // threads iterate without locking.
        val list = ArrayList<Int>(50)
        repeat(50) {
            list.add(0)
        }
        CopyOnWriteArrayList(list)
    }

    // taskId 对应的角色
    private val countByText = LinkedHashMap<String, Int>()

    // taskId 对应的时间戳
    private val timestampMap: MutableMap<String, Long> = HashMap()

    // 已出现过的时间戳，用于判断新条目是否首次显示
    private val idSet = HashSet<Long>()

    // 静音停止的 sentenceId
    private val deletedIds = HashSet<Long>()

    var lastScrollOffset: Int = -1

    val countFlow = MutableStateFlow(0)

    private val accountLazy: Lazy<AccountService?> = lazy {
        AppHolder.instance.getAccountService()
    }

    /**
     * Only this class can change it; other classes can only read it.
     */
    var isEarphonesAudioOpen = false
        private set

    private val keyCache = HashMap<String, Int>() // key 对应最后一个 value 的下标

    private val voiceTimerBuilder = VoiceTimerBuilder()

    companion object {
        // Static, so every TranscribeViewModel instance sees and replaces the same value.
        var conversationHistory: ConverseHistory? = null
        // Lives in the companion object, so it is shared by all instances and not tied to any one
        // ViewModel. SupervisorJob keeps one failed child from cancelling the others.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        /**
         * 处理 WebSocket 返回的识别结果，更新或新建转写条目并按需播放翻译。
         */
        fun onWsMessage(viewModel: TranscribeViewModel, info: AudioToTextInfo) {
            var audioToTextInfo = info
            val status = info.code
            viewModel.onInfoReceived(info)
            // On either of these codes the recording is stopped and the message is not
            // transcribed. The error is shown only if a recording or a pending stop existed. Both
            // flags are read before either stop runs.
            if ((status != null && status == 100000004) || (status != null && status == 100000006)) {
                if (viewModel.isTimerRunning || viewModel.hasPendingStop) {
                    viewModel.errorCodeLiveData.value = viewModel.buildDefaultErrorPair(5)
                }
                if (viewModel.isTimerRunning) {
                    viewModel.stopRecordWithPause(
                        isSaveTime = false,
                        isClickEvent = false,
                        isUserInitiatedStop = false
                    )
                }
                if (viewModel.hasPendingStop) {
                    viewModel.stopRecordWithPause(
                        isSaveTime = true,
                        isClickEvent = false,
                        isUserInitiatedStop = true
                    )
                }
                viewModel.isCancelled = false
                return
            }

            // The stop code counts as a user cancel only while isCancelled is set. Its status is
            // then forced to statusStop so the playback and finish branches below run.
            val isCanceledEvent = (status != null
                    && status == 100000003
                    && viewModel.isCancelled)
            if (isCanceledEvent) {
                Logger2.i(
                    "TranscribeViewModel",
                    "WsManager 收到用户主动停止消息：${viewModel.gson.toJson(info)}"
                )
            }

            // A final result is recognised only when this code arrives straight after a message
            // whose status was statusStart. In that case the stored start message is marked as a
            // result and reused, and the incoming info is dropped. Any other 100000002 message
            // goes through the normal update path.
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
                // Only ordinary messages go to updateAudioInfo. Cancel and final-result messages
                // skip it.
                viewModel.updateAudioInfo(info)
            }
            val wsStatus = audioToTextInfo.audioWsStatus
            if (wsStatus == WsConstant.instance.statusSilence) {
                // Marks the sentence held from the previous message, not the current one, because
                // previousAudioInfo has not been updated yet. The next message with a different
                // sentenceId on the phone role will then start a new item.
                viewModel.previousAudioInfo?.sentenceId?.let { viewModel.deletedIds.add(it) }
            }

            // 识别完成且置信度低时，弹出语种不一致的提示
            if (wsStatus == WsConstant.instance.statusResult && audioToTextInfo.confidence == "Low") {
                viewModel.languageMismatchLiveData.postValue(true)
                logTrace("------弹语种不一致的气泡------")
            }

            // A missing taskId or an unsupported language ends processing before previousAudioInfo
            // is updated.
            if (TextUtils.isEmpty(audioToTextInfo.taskId) || !viewModel.isWsLanguageSupported(wsStatus)) {
                return
            }

            // Empty text is normally dropped. After a cancel, the stop message must still pass,
            // because it finalises the item and its playback.
            if (TextUtils.isEmpty(audioToTextInfo.resultText)) {
                // 结果为空时，仅在取消后收到停止状态才继续处理
                val digitalEarphone = viewModel.isCancelled && wsStatus == WsConstant.instance.statusStop
                if (!digitalEarphone) {
                    return
                }
                Logger2.d(
                    "TranscribeViewModel",
                    "WsManager 开始录音时有蓝牙耳机插入，需要播放"
                )
            }

            // Cleared after a final result so a later 100000002 cannot pair with a segment that is
            // already finished. Early returns above leave previousAudioInfo unchanged.
            if (isLastResult) {
                viewModel.previousAudioInfo = null
            } else {
                viewModel.previousAudioInfo = audioToTextInfo
            }

            // When no translation is needed, the source text doubles as the translation, so the
            // display and save paths always have target text.
            if (!audioToTextInfo.needTranslate()) {
                audioToTextInfo.translateResult = audioToTextInfo.resultText
                audioToTextInfo.translate = 0
            } else if (viewModel.isRealtimeSpeech()) {
                if (!viewModel.needTranslate()) {
                    audioToTextInfo.translateResult = audioToTextInfo.resultText
                    audioToTextInfo.translate = 0
                }
            }
            val currentTaskId = audioToTextInfo.taskId
            // An unknown taskId falls back to the phone role, which enables the phone-only split
            // rules.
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
            val timestamp = viewModel.nullToZeroLong(viewModel.timestampMap[currentTaskId])

            // 获取同一 taskId 的最后一项数据
            val mainPositionInList =
                viewModel.mainAdapter?.historyList?.findLast { it.taskId == currentTaskId }
            logTrace(
                "asrAdapter last item:${
                    viewModel.gson.toJson(
                        mainPositionInList
                    )
                }",
                "lbx_TranscribeViewModel"
            )

            val tmpKey = viewModel.nullToZeroLong(mainPositionInList?.tmpKey)
            var needNewItem = false
            // Only the phone role splits here. A different or missing sentenceId alone is not
            // enough; the previous sentence must also have ended in silence or pass
            // isSimilarEnough.
            if ((audioToTextInfo.sentenceId == null || tmpKey != audioToTextInfo.sentenceId) && mainPositionInList != null) {
                if (role == RoleType.PHONE.id
                    && (viewModel.deletedIds.contains(mainPositionInList.tmpKey)
                            || viewModel.isSimilarEnough(
                        mainPositionInList.sourceLanguage, mainPositionInList.sourceText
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
            // A change of left/right channel forces a new item. A null channel on the incoming
            // message never splits.
            if (mainPositionInList != null && !needNewItem && mainPositionInList.audioSourceLeftRight != audioToTextInfo.audioSourceLeftRight) {
                if (audioToTextInfo.audioSourceLeftRight != null) {
                    needNewItem = true
                }
            }
            // 有需要新条目的情况
            if (!needNewItem) {
                // At a final result on the phone role, any failed merge check (language, speaker
                // or translation) splits the entry. The cached tail is moved out of the old item
                // first.
                if (role == RoleType.PHONE.id
                    && wsStatus == WsConstant.instance.statusResult
                    && mainPositionInList != null
                    && (!viewModel.canMergeHistory(audioToTextInfo, mainPositionInList)
                            || !viewModel.canMergeSpeaker(audioToTextInfo, mainPositionInList)
                            || !viewModel.canMergeTranslate(audioToTextInfo, mainPositionInList))
                ) {
                    // The target cut is not guarded by endsWith. If lastCacheTargetText is longer
                    // than targetText, the index goes negative and removeRange throws. The catch
                    // swallows that, and needNewItem is still set to true afterwards.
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
                                    (mainPositionInList.targetText?.length
                                        ?: 0) - (mainPositionInList.lastCacheTargetText?.length
                                        ?: 0)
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
                                // If the whole source text was the cached segment, the remainder
                                // is empty and the existing item is left as it was.
                                if (!TextUtils.isEmpty(expectRemoveStr)) {
                                    mainPositionInList.sourceText = expectRemoveStr
                                    mainPositionInList.targetText = expectRemoveStr2
                                    viewModel.refreshHistoryItem(mainPositionInList)
                                    viewModel.saveHistoryItem(
                                        mainPositionInList,
                                        true,
                                        audioToTextInfo
                                    )
                                    mainPositionInList.uid =
                                        viewModel.getAccount()?.getUserInfo()?.uid
                                    viewModel.updateTranslateResult(audioToTextInfo)
                                    saveTranscribeHistory(mainPositionInList)
                                }
                            }
                        }
                        Logger2.d(
                            "TranscribeViewModel",
                            "需要换行audioToTextInfo.sourceLanguage:" + audioToTextInfo.sourceLanguage + " item.sourceLanguage:" + viewModel.gson.toJson(
                                mainPositionInList
                            ) + " last:" + expectRemoveStr + "-" + expectRemoveStr2 + " needNewItem:" + true + " isSameSpeaker:" + viewModel.canMergeSpeaker(
                                audioToTextInfo, mainPositionInList
                            ) + " isSameLanguage:" + viewModel.canMergeHistory(audioToTextInfo, mainPositionInList)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    needNewItem = true
                }
            }

            // Builders get clearData false for a stop, a new item or the first item of a task.
            val clearData = (wsStatus != WsConstant.instance.statusStop && !needNewItem && mainPositionInList != null)
            if (!clearData) {
                Logger2.d(
                    "TranscribeViewModel",
                    "WsManager clearData wsStatus:" + wsStatus + " needNewItem:" + needNewItem + " item:" + viewModel.gson.toJson(
                        mainPositionInList
                    ) + " silenceStopSentenceIdSet：" + viewModel.gson.toJson(viewModel.deletedIds)
                )
            }
            val asrResult = viewModel.buildFullText(
                mainPositionInList, audioToTextInfo, clearData
            )
            val translateResult = viewModel.buildTranslateText(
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

            val historyItem = if (mainPositionInList == null || needNewItem) {
                // isCanShow is true only the first time a timestamp is seen. A taskId missing from
                // timestampMap uses nullToZeroLong's result, so all such items share that one key.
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
                val currentLanguageCode = viewModel.getOrCreateTargetLang()
                val application: Application? = AppHolder.instance.application
                val versionName = application?.let { getAppVersionName(it) }
                TranscribeHistory(
                    sentenceId = viewModel.nullToZeroLong(audioToTextInfo.sentenceId),
                    isCanShow = isNew,
                    tmpKey = timestamp,
                    currentLanguage = currentLanguageCode,
                    sourceText = asrResult,
                    targetText = translateResult,
                    sourceLanguage = sourceLanguage,
                    targetLanguage = targetLanguage,
                    needTranslate = audioToTextInfo.needTranslate(),
                    mode = viewModel.getTranscribeMode(),
                    verificationCode = versionName,
                    uid = viewModel.getAccount()?.getUserInfo()?.uid,
                    taskId = currentTaskId,
                    speakerId = role,
                    createTime = System.currentTimeMillis(),
                    updateTime = System.currentTimeMillis(),
                    startTimestamp = System.currentTimeMillis(),
                    endTimestamp = System.currentTimeMillis(),
                    audioSourceLeftRight = audioToTextInfo.audioSourceLeftRight,
                ).apply {
                    // The constructor's tmpKey = timestamp is overwritten here, so a new item's
                    // tmpKey ends up as the sentenceId (0 when it is null). The timestamp only
                    // decides isCanShow. The sentenceId comparison and the deletedIds lookup below
                    // both rely on tmpKey holding a sentence id.
                    this.tmpKey = viewModel.nullToZeroLong(audioToTextInfo.sentenceId)
                }
            } else {
                mainPositionInList
            }
            // Only final results are kept as segments and trigger a save. Interim messages update
            // the text but save only when they carry a sentenceId and non-empty text.
            if (wsStatus == WsConstant.instance.statusResult) {
                historyItem.tmpAudioToTextInfoList.add(audioToTextInfo)
            }
            var needSave = false
            if (wsStatus == WsConstant.instance.statusResult) {
                viewModel.appendAudioSegment(historyItem, info)
                needSave = true
            }
            // This is the tail that a later split cuts off, so it must be refreshed on every
            // non-empty result.
            if (!TextUtils.isEmpty(audioToTextInfo.resultText)) {
                historyItem.lastCacheSourceText = audioToTextInfo.resultText ?: ""
                historyItem.lastCacheTargetText = audioToTextInfo.translateResult ?: ""
            }
            if (wsStatus == WsConstant.instance.statusResult) {
                if (!TextUtils.isEmpty(audioToTextInfo.sourceLanguage)
                    && !TextUtils.isEmpty(audioToTextInfo.targetLanguage)
                ) {
                    historyItem.sourceLanguage = audioToTextInfo.sourceLanguage
                    historyItem.targetLanguage = audioToTextInfo.targetLanguage
                }
            }
            // Text is written only when a sentenceId is present. tmpKey follows the latest
            // sentenceId, which is what the next message is compared against.
            if (!TextUtils.isEmpty(translateResult)) {
                if (audioToTextInfo.sentenceId != null) {
                    logTrace(
                        "translateResult:$translateResult", "lbx_TranscribeViewModel"
                    )
                    historyItem.targetText = viewModel.formatDisplayText(translateResult)
                    historyItem.tmpKey = viewModel.nullToZeroLong(audioToTextInfo.sentenceId)
                    needSave = true
                }
            }
            if (!TextUtils.isEmpty(asrResult)) {
                if (audioToTextInfo.sentenceId != null) {
                    logTrace(
                        "asrResult:$asrResult", "lbx_TranscribeViewModel"
                    )
                    historyItem.sourceText = viewModel.formatDisplayText(asrResult)
                    historyItem.tmpKey = viewModel.nullToZeroLong(audioToTextInfo.sentenceId)
                    needSave = true
                }
            }
            if (needSave) {
                viewModel.applyHistoryUpdate(historyItem, audioToTextInfo)
                viewModel.saveHistoryItem(historyItem, true, audioToTextInfo)
                viewModel.updateTranslateResult(audioToTextInfo)
            }

            // countByText is a LinkedHashMap, so this is the most recently inserted taskId. It is
            // used only for the log.
            val lastEntry = viewModel.countByText.entries.lastOrNull()
            // 获取最后一个 key
            val lastKey = lastEntry?.key ?: ""
            val isBleDevice = viewModel.isBleDevice()
            Logger2.i(
                "TranscribeViewModel", "WsManager" + "播放 isBleDevice:" + isBleDevice + ", lastTaskId:" + lastKey + " wsStatus:" + wsStatus + " taskId:" + currentTaskId + ":" + viewModel.gson.toJson(
                    viewModel.countByText
                ) + ", isEarphoneConnected:" + viewModel.isEarphoneConnected + ", needTranslate:" + audioToTextInfo.needTranslate()
            )
            if (currentTaskId != null && (wsStatus == WsConstant.instance.statusResult || wsStatus == WsConstant.instance.statusStop)) {
                // This path runs only for the earphone role after a user cancel that ends in stop.
                // It resets isCancelled so the next session starts clean.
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
                        viewModel.applyHistoryUpdate(historyItem, audioToTextInfo)
                        viewModel.saveHistoryItem(historyItem, true, audioToTextInfo)
                    }
                    if (viewModel.isEarphonesAudioOpen) {
                        // 播放实时翻译音频
                        viewModel.playTranslatedAudio(
                            currentTaskId, historyItem.targetText, false, historyItem.targetLanguage, historyItem
                        )
                    }
                } else if (TextUtils.isEmpty(
                        historyItem.targetText?.trim()
                    ) && wsStatus == WsConstant.instance.statusStop && role == RoleType.EARPHONE.id && viewModel.isCancelled
                ) {
                    // With nothing to play, the stop is reported here, because no playback will
                    // follow.
                    Logger2.d(
                        "TranscribeViewModel",
                        "WsManager" + "播放 蓝牙录音，手机播放，没有内容，不用播放"
                    )
                    viewModel.isCancelled = false
                    viewModel.isStoppedLiveData.postValue(true)
                }

                // Plays the current message's translation, not the item's accumulated text.
                // Nothing plays unless isEarphonesAudioOpen is set.
                if (((role == RoleType.PHONE.id || isBleDevice) && viewModel.isEarphoneConnected && audioToTextInfo.needTranslate())
                    || NoOpDeviceManager.instance.isActive(null)
                ) {
                    Logger2.d(
                        "TranscribeViewModel",
                        "WsManager" + "播放 手机录音，耳机播放 isEarphonesAudioOpen:" + viewModel.isEarphonesAudioOpen
                    )
                    if (viewModel.isEarphonesAudioOpen) {
                        viewModel.playTranslatedAudio(
                            currentTaskId,
                            viewModel.formatDisplayText(audioToTextInfo.translateResult),
                            true,
                            audioToTextInfo.targetLanguage,
                            historyItem
                        )
                    }
                }
            }

            // Runs for every message that gets past the early returns, even when needSave stayed
            // false, so the uid is refreshed each time.
            val currentUid = viewModel.getAccount()?.getUserInfo()?.uid
            historyItem.uid = currentUid
            saveTranscribeHistory(historyItem)
        }
    }

    private fun getAccount(): AccountService? = accountLazy.value

}
