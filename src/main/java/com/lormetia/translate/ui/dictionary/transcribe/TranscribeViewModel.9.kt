package com.lormetia.translate.ui.dictionary.transcribe

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.fenrivio.tts.TTSPlayManager
import com.fenrivio.tts.Text2SpeechManager
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.AppContext
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.trans.SpeakerInfo
import com.lormetia.translate.ui.dictionary.trans.TransWorldPlayIndex
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import com.lormetia.translate.ui.tool.logObject
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import unnamed.AppDispatchers
import unnamed.AudioInfoListener
import unnamed.BaseViewModel
import unnamed.DataFlow
import unnamed.ListenerManager
import unnamed.Logger
import unnamed.LoginHelper
import unnamed.NeedPlayTextInfo
import unnamed.StateLiveData
import unnamed.StringResources
import unnamed.UiVolumeState
import unnamed.ValueObserver
import unnamed.launch
import unnamed.viewModelScope

class TranscribeViewModel : BaseViewModel() {

    var transcribeMode = 0
    var displayMode = 0

    var font: TranscribeFont? = null

    var audioManager: AudioManager? = null

    lateinit var ttsManager: Text2SpeechManager

    var isAutoPlay = false

    var isSpeakerMode = false

    private val allowedCodes = mutableListOf(4018, 4017, 4005, 4006, 4007)

    var sttViewModel: STTViewModel? = null

    private lateinit var gson: Gson

    lateinit var currentHistory2: StateLiveData<TranscribeHistory>

    lateinit var errorCodeLiveData: StateLiveData<Pair<Int, String>>

    lateinit var errorChannel: StateLiveData<Pair<Int, String>>

    /**
     * 需要播放音频的事件队列
     */
    lateinit var pendingPlayQueue: ConcurrentLinkedQueue<NeedPlayTextInfo>

    var guestFreeRemaining = 0L

    lateinit var eventFlow: DataFlow<UiVolumeState>

    private val keyCache = hashMapOf<String, Int>()

    private lateinit var audioInfoFlow: ValueObserver<AudioToTextInfo>

    private lateinit var audioInfoListener: AudioInfoListener

    /**
     * 需要播放音频句子的 taskId 集合
     */
    lateinit var itemTexts: MutableList<String>


    val mainHandler: Handler = Handler(Looper.getMainLooper())

    var mainAdapter: TranscribeAdapter? = null

    var secondaryAdapter: TranscribeAdapter? = null

    fun warnIfLanguageUnsupported(lang: String): Boolean {
        "checkTranslateModelUseful:$lang".logObject("lbx_TranscribeViewModel")
        if (checkTranslateModelSupported(lang)) return true

        val isSpeaker = isSpeakerAvailable()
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
        // The error pair is posted with type 6 whether or not a toast was shown. The toast appears
        // only when a speaker is available.
        errorCodeLiveData.value = createErrorPair(6, lang)
        return false
    }

    private fun removePlayCallbacks() {
        mainHandler.removeCallbacks(playStateListener)
    }

    private fun convertSpeakerInfo(history: TranscribeHistory, info: AudioToTextInfo) {
        Logger.v("TranscribeViewModel", "convertSpeakerInfo info:$info")
        history.speakerOriginId = info.speakerOriginId
        history.speakerOriginName = info.speakerOriginName
        history.speakerOriginAbbr = info.speakerOriginAbbr
        history.speakerOriginColor = info.speakerOriginColor
        history.speakerId = info.speakerId
        history.speakerName = info.speakerName
        history.speakerAbbr = info.speakerAbbr
        history.speakerColor = info.speakerColor
        // The history-level speaker fields are overwritten on each call. A per-sentence record is
        // appended only when sentenceId is present, and calling again for the same sentence
        // appends another record.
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
            history.tmpSpeakerInfoList.add(speakerInfo)
        }
    }

    private fun resetTtsAndQueue() {
        pendingPlayQueue.clear()
        ttsManager.stopSpeak()
    }

    private fun shutdown() {
        isSpeakerMode = true
        setNeedShowGivenFreeTimes(accountService()?.userInfo()?.uid)
        AudioInfoProvider.getInstance().removeListener(audioInfoListener)
        audioManager?.unregisterAudioDeviceCallback(listenerCallbacks)
        mainAdapter?.resetPlayback()
        pendingPlayQueue.clear()
        itemTexts.clear()
        removePlayCallbacks()
        // Passing null removes every pending callback and message on the main handler, not just
        // the play listener.
        mainHandler.removeCallbacksAndMessages(null)
        // The observer is removed before the STT view model is released, so no result arrives
        // during teardown.
        sttViewModel?.resultInfoLiveData?.removeObserver(audioInfoFlow)
        sttViewModel?.releaseViewModel()
        // Speech is stopped before the manager is released.
        ttsManager.stopSpeak()
        ttsManager.release()
        mainAdapter?.release()
        sttViewModel?.apply { setAudioDataCallback(null) }
        ListenerManager.getInstance().unregister(callback)
        TTSPlayManager.getInstance().resetVolumes()
        secondaryAdapter?.resetPlayback()
        secondaryAdapter?.release()
    }

    private fun trackUnloginBefore() {
        if (!isAutoPlay) {
            if (!LoginHelper.isLoggedIn()) {
                AppContext.getInstance().getApplication()?.also {
                    it.logEvent("CO_trans_unlogin_before")
                }
            }

            // The flag is set even for logged-in users, so the event is logged at most once per
            // view model, and only if the user was logged out on the first call.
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
        val languageCode = if (isPlayInEarphone) {
            getTargetLangCode()
        } else {
            getSourceLangCode()
        }

        // A language code sent by the backend takes precedence over the locally chosen source or
        // target code.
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
            // Task ids are matched with their first character ignored. Both taskIdForServer and
            // each entry in itemTexts must be non-empty, or substring(1) throws.
            val hasNeedPlay = itemTexts.any {
                it.substring(1) == taskIdForServer.substring(1)
            }
            if (hasNeedPlay) {
                val needPlayText = NeedPlayTextInfo(
                    playText, isPlayInEarphone,
                    languageCodePlay, item,
                    computeSimilarity(
                        item.targetText,
                        resolveDisplayText(playText)
                    ),
                    sourceTaskId = taskIdForServer
                )
                // The sentence is queued before the busy check. If the player is busy for this
                // task, the sentence stays in the queue and is not spoken now.
                pendingPlayQueue.add(needPlayText)
                if (ttsManager.isPlaying(sourceTaskId = taskIdForServer)) {
                    Logger.i("TranscribeViewModel", "WsManager播放 播放器正在播放其他内容，该句不能播放:${needPlayText.text}")
                    return
                }
                // poll takes the head of the queue, so the sentence spoken may be an older queued
                // one rather than the one just added. It resumes from that entry's hasPlayedLen.
                pollPlayItem(pendingPlayQueue)?.also {
                    val context = AppContext.getInstance().getApplication()
                    Logger.d("TranscribeViewModel", "WsManager播放 TTS onCompletion context:$context 即将播放1:$it")

                    if (context != null) {
                        ttsManager.speak(
                            context,
                            resolveDisplayText(it.text),
                            it.languageCode,
                            null,
                            playInEarphone = it.playInEarphone,
                            needPlayText = it,
                            completionListener = iPlayCompletionListener,
                            follow = iTextFollowListener,
                            showLoading = false,
                            requestAudioFocus = true,
                            hasPlayedLen = it.hasPlayedLen,
                            playOnline = isPlayOnline()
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
            // The speaker path bypasses the queue and the itemTexts check and speaks straight
            // away, with similarity fixed at 0.
            val needPlayText = NeedPlayTextInfo(
                resolveDisplayText(playText), isPlayInEarphone,
                languageCodePlay, item, 0
            )

            AppContext.getInstance().getApplication()?.also { context ->
                ttsManager.speak(
                    context,
                    resolveDisplayText(playText),
                    languageCodePlay,
                    null,
                    playInEarphone = isPlayInEarphone,
                    needPlayText = needPlayText,
                    completionListener = iPlayCompletionListener,
                    follow = iTextFollowListener,
                    showLoading = false,
                    requestAudioFocus = true,
                    playOnline = isPlayOnline()
                )
            }
        }
    }

    private fun handleErrorCode(info: AudioToTextInfo) {
        val code = info.code
        val taskId = info.taskId
        val content = info.resultText
        Logger.d("TranscribeViewModel", "errorTipLiveData errorCheck : code: $code content: $content")

        // Only the five codes in allowedCodes reach this mapping. Each is turned into the error
        // type that is posted, for example 4005 gives 9 and 4018 gives 1.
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
            // An error tip is posted once per taskId. Later messages with the same taskId never
            // re-post it, and the taskId needs to be non-empty to be cached at all.
            if (!taskId.isNullOrEmpty() && !keyCache.keys.contains(taskId)) {
                keyCache[taskId] = errorType
                errorChannel.value = createErrorPair(errorType)
            } else if (taskId in keyCache.keys && !content.isNullOrEmpty()) {
                Logger.d("TranscribeViewModel", "has code but get Asr result, close errorTipView")
                errorChannel.value = createErrorPair(0, "")
            }
        } else {
            if (!content.isNullOrEmpty()) {
                // Type 0 already means the tip is closed, so posting it again is skipped.
                if (errorChannel.value?.first == 0) {
                    return
                }
                Logger.d("TranscribeViewModel", "no code get Asr result, close errorTipView")
                errorChannel.value = createErrorPair(0, "")
            }
        }
    }

    private fun buildTranslatedText(
        history: TranscribeHistory?, info: AudioToTextInfo,
        checkHistory: Boolean
    ): String {
        var translatedText = ""
        if (checkHistory && history != null) {
            // Earlier partial results come first, so the output is their translations in list
            // order followed by this one. For example, "Hello " then "world" gives "Hello world".
            // Empty pieces are skipped.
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
        val sentenceId = info.sentenceId ?: return
        val sentenceBeginAt = info.sentenceBeginAt ?: return
        val sentenceEndAt = info.sentenceEndAt ?: return
        val worldPlayList = list?.toMutableList() ?: mutableListOf()
        val translatedText = if (showOriginalLanguage) info.resultText else info.translateResult
        // 将新数据与旧数据进行合并
        var oldIndex = -1
        // Entries are keyed by sentenceId, so a repeated sentence updates its existing entry
        // instead of adding a second one.
        for ((i, transWorldPlayIndex) in worldPlayList.withIndex()) {
            if (transWorldPlayIndex.id == sentenceId) {
                oldIndex = i
                break
            }
        }
        if (oldIndex != -1) {
            val transWorldPlayIndex = worldPlayList[oldIndex]
            transWorldPlayIndex.endTime = sentenceEndAt
            // endIndex always tracks the current full text length, so an updated sentence extends
            // to the end of the text.
            transWorldPlayIndex.endIndex = (fullText?.length ?: 0).toLong()
            transWorldPlayIndex.text = translatedText ?: ""
            if (transWorldPlayIndex.endIndex < 0) {
                transWorldPlayIndex.endIndex = 0
            }
            // An entry whose span has become empty is dropped.
            if (transWorldPlayIndex.endIndex == transWorldPlayIndex.startIndex) {
                worldPlayList.remove(transWorldPlayIndex)
            }
        } else {
            // The match is case-insensitive. With no full text, both the start and end index are
            // 0.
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
                // For example, a 20-character full text and an 8-character sentence give a start
                // of 12. The start is clamped to 0 when the sentence is longer than the text.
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
        // The list and its JSON copy are written together so the in-memory list and the stored
        // string stay in step.
        if (showOriginalLanguage) {
            history.tmpSourceWorldPlayIndexList = worldPlayList
            history.sourceWorldPlayIndexList = gson.toJson(worldPlayList)
        } else {
            history.tmpTargetWorldPlayIndexList = worldPlayList
            history.targetWorldPlayIndexList = gson.toJson(worldPlayList)
        }
    }

    fun updateAdapterMode() {
        // Adapter modes are applied on the main dispatcher because the adapters drive the UI.
        viewModelScope.launch(AppDispatchers.main()) {

            Logger.d("TranscribeViewModel", "updateAdapterMode, mode: mode, transcribeShowMode: $displayMode")
            mainAdapter?.setModes(transcribeMode, displayMode)
            secondaryAdapter?.setModes(transcribeMode, displayMode)
        }
    }

    fun pollPlayItem(needPlayTextList: ConcurrentLinkedQueue<NeedPlayTextInfo>): NeedPlayTextInfo? {
        // Returns null when the queue is empty.
        return needPlayTextList.poll()
    }

    private fun updateHistoryItem(
        history: TranscribeHistory,
        finished: Boolean,
        newCurrentSentence: AudioToTextInfo?
    ) {
        // Histories without source text are never shown or published.
        if (TextUtils.isEmpty(history.sourceText)) return

        if (newCurrentSentence != null) {
            if (!TextUtils.isEmpty(newCurrentSentence.translateResult)) {
                mainAdapter?.setTailText(newCurrentSentence.translateResult)
                secondaryAdapter?.setTailText(newCurrentSentence.translateResult)
            }
            // An end status clears the tail text even if a translation was set just above, so the
            // end status wins.
            if (newCurrentSentence.audioWsStatus == WsConstant.getStatusEnd()) {
                mainAdapter?.setTailText("")
                secondaryAdapter?.setTailText("")
            }
        }

        if (history.fontSize != font) {
            history.fontSize = font
        }

        mainAdapter?.addOrUpdateItem(history, finished, transcribeMode, displayMode)
        secondaryAdapter?.addOrUpdateItem(history, finished, transcribeMode, displayMode)


        // Both adapters are updated before the live value is set, so observers see the history
        // after the lists hold it.
        currentHistory2.value = history
        Logger.d(
            "TranscribeViewModel",
            "WsManager asrResultLiveData:${gson.toJson(history)} newTranslateSentence:${newCurrentSentence?.translateResult}"
        )
    }
}
