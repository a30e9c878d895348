package com.lormetia.translate.ui.dictionary.transcribe

import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.transcribe.adapter.RoleType
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.Logger
import unnamed.NeedPlayTextInfo
import unnamed.NvMsgBuilder
import unnamed.TranscribeHelper
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class TranscribeViewModel : ViewModel(){

    companion object {
        private const val TAG = "TranscribeViewModel"
                private val gson = Gson()
        /**
         * This scope is shared by every instance and runs on Dispatchers.Default. release()
         * cancels only viewModelScope, so work launched here keeps running after release.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    }

    private var audioManager: AudioManager? = null
    private var sttViewModel: STTViewModel? = null
    private var lastFullASRSentence: String? = null
    private var currentLanguage: String? = null
    private var currentHistory: TranscribeHistory? = null
    private var isCancelled: Boolean = false
    private var budsDevices: List<HiDeviceBean>? = null
    private var isReleased = false
    private var isFirstRecord = false
    private var startTime = 0L
    private var isHeaderAdded = false

    private var mainAdapter: TranscribeAdapter? = null
    private var subAdapter: TranscribeAdapter? = null
    private val gson2 = Gson()
    private var isStarted = false
    private var lastIndex = 0

    private val asrState = MutableLiveData<Boolean>()
    private val loadingState = MutableLiveData<Boolean>()
    private val asrStateLiveData: LiveData<Boolean> = asrState

    private val historyLiveData: LiveData<TranscribeHistory> = MutableLiveData()
    
    private val isErrorVisible: LiveData<Boolean> = MutableLiveData()
    private val earphoneLiveData: LiveData<Boolean> = MutableLiveData()
    private val errorCodeLiveData = MutableLiveData<Pair<Int, String>>()

    //存储每句话的时间段
    private val mutableTimeRange = MutableLiveData<Pair<Long, Long>>()

    private val isStoppedLiveData = MutableLiveData<Boolean>()
    private val stoppedLiveData: LiveData<Boolean> = isStoppedLiveData
    private val fontSizeLiveData: LiveData<Int> = MutableLiveData()

    private val playQueue = ConcurrentLinkedQueue<NeedPlayTextInfo>()
    private var isPlaying = false
    private var isPaused = false

    private val audioInfoState = MutableLiveData<AudioToTextInfo>()
    private val audioInfoLiveData: LiveData<AudioToTextInfo> = audioInfoState

    private val text2SpeechManager by lazy { Text2SpeechManager() }

    private var currentMsgId: String? = null
    private val countByText = LinkedHashMap<String, Int>()
    private val timestampMap: MutableMap<String, Long> = mutableMapOf()

    private val idSet: MutableSet<Long> = mutableSetOf()

    private val itemTexts: MutableList<String> = mutableListOf()

    private var lastInput: String? = null

    private val fileMutex = Mutex()
    private var retryCount = 0
    private val isEnabled = MutableStateFlow(false)
    private val audioFileLazy = lazy { getAudioDataFile() }
    private val allowedCodes: List<Int> = mutableListOf()
    private val callback = Callback()
    private val transcribeHelper = TranscribeHelper()

    fun refreshShowMode(mode: Int) {
        // Adapter updates run on the main thread because they notify views.
        viewModelScope.launch(Dispatchers.Main) {
            Logger.d(TAG, "refreshShowMode, mode: mode, transcribeShowMode: ${getTranscribeShowMode()}")
            getMainAdapter()?.setShowMode(getDisplayMode(), getTranscribeShowMode())
            getMainAdapter()?.notifyDataSetChanged()
            getSubAdapter()?.setShowMode(getDisplayMode(), getTranscribeShowMode())
            getSubAdapter()?.notifyDataSetChanged()
        }
    }

    fun getAudioFile(): File = audioFileLazy.value

    fun getStartTime(): Long = startTime

    fun release() {
        Logger.d(TAG, "release")
        // After this cancel, later launches on viewModelScope never start. That includes the
        // queued adapter refresh, the header update and the audio-time request.
        viewModelScope.cancel()
        if (isRecording()) {
            setTranscribing(false)
            setRecording(false)
        }
        sttViewModel?.release()
    }

    fun updateAudioInfo(info: AudioToTextInfo?) {
        audioInfoState.value = info
        processAudioInfo(info, true)
    }

    fun getMainAdapter(): TranscribeAdapter? = mainAdapter

    fun getStoppedLiveData(): LiveData<Boolean> = stoppedLiveData

    fun clearErrorCode() {
        val value = errorCodeLiveData.value
        // An error whose first value is 1 stays in place. Only other errors are replaced by the
        // code-0 value.
        if (value != null && value.first == 1) {
            return
        }
        errorCodeLiveData.value = buildErrorCode(0)
    }

    fun setRecording(recording: Boolean) {
        // Starting publishes the state to observers before recording begins. Stopping clears the
        // recording flag before observers hear of it, then stops recording and runs the stop
        // handling.
        if (recording) {
            asrState.value = recording
            updateRecordingFlag(true)
            startRecording()
            return
        }
        updateRecordingFlag(false)
        asrState.value = recording
        stopRecording()
        onRecordingStopped()
    }

    fun getAsrAudioTime(showToast: Boolean, forceUpdateTotalTime: Boolean, tryTimes: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val response = DictRequestHelper.getApiService().getAsrAudioTime(
                    getAccountProvider()?.getUserInfo()?.uid.toString(),
                    getAccountProvider()?.getUserInfo()?.token,
                    getAccountProvider()?.getDeviceId(),
                    4,
                    "no-cache"
                )
                // A null response or any code other than 1000 leaves usage info untouched. Only
                // the finally block runs in that case.
                if (response != null && response.code == 1000) {
                    val result = response.result
                    AudioInfoProvider.getInstance().updateUsageTimeInfo(result)
                    withContext(Dispatchers.Main) {
                        onAsrAudioTimeLoaded(result, forceUpdateTotalTime, tryTimes)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // This runs after success, a failed call or an exception. The toast shows only
                // when asked for and the app is in the foreground.
                if (!isInBackground() && showToast) {
                    withContext(Dispatchers.Main) {
                        showAsrAudioTimeToast()
                    }
                }
                // postValue is used because this block runs on Dispatchers.Default, not the main
                // thread.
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
            updateHeaderMsg(getSourceLanguageCode(), getTargetLanguageCode(), checkFreeMode())
        }
    }

    fun getHistoryLiveData(): LiveData<TranscribeHistory> = historyLiveData

    fun highlightLastSentence() {
        try {
            val adapter = mainAdapter
            if (adapter != null && adapter.getHistoryList().size > 0) {
                val history = adapter.getHistoryList()
                val currentValue = history.last();
                val fullSentence = lastFullASRSentence
                // Finds the last full sentence in the newest item's target text. For target "Hello
                // world" and sentence "world", start is 6 and end is 11. If the sentence is not
                // found, start is negative and this branch is skipped.
                var start = indexOfIgnoreCase(currentValue.targetText, fullSentence, -1)
                // A null sentence counts as length 0, so end equals start.
                var end = (fullSentence?.length ?: 0) + start
                if (start >= 0 && end > 0) {
                    Logger.d(
                        TAG,
                        "highlightLastSentence1:[${currentValue.targetText}]lastFullASRSentence:[${fullSentence}] start:${start} end:${end} "
                    )
                    currentValue.targetTextHighlightList = adapter.mergeHighlightRange(
                        currentValue.targetTextHighlightList,
                        start,
                        end
                    )
                    saveTranscribeIfNotEmpty(currentValue)
                    updateHistoryLiveData(currentValue)
                } else if (history.size == 1) {
                    currentLanguage?.let {
                        start = indexOfIgnoreCase(currentValue.targetText, it, -1)
                        end = it.length + start
                        Logger.d(
                            TAG,
                            "highlightLastSentence2:[${currentValue.targetText}] lastASRSentence:[$it] start:${start} end:${end} "
                        )

                        if (start >= 0) {
                            currentValue.targetTextHighlightList = adapter.mergeHighlightRange(
                                currentValue.targetTextHighlightList, start, end
                            )
                            saveTranscribeIfNotEmpty(currentValue)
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

                    prev.targetTextHighlightList = adapter.mergeHighlightRange(
                        prev.targetTextHighlightList, start, end
                    )

                    saveTranscribeIfNotEmpty(prev)
                    updateHistoryLiveData(prev)
                }

            }
        } catch (e: Exception) {
            Logger.e(TAG, "highlightLastSentence", e)
        }

    }

    // Appends the amplitude to the amplitude file and the raw audio bytes to the audio data file.
    private suspend fun saveAudioDataWithAmp(data: ByteArray, amp: Int) {
        // The lock keeps one amplitude and its audio bytes written as a pair, with no interleaving
        // between concurrent callers.
        fileMutex.withLock {
            // The amplitude file grows as a comma-led list. Amplitudes 3 then 7 give ",3,7".
            getAudioFile().appendText(",$amp")
            getAudioDataFile().appendBytes(data)
        }
    }

    fun updateHeaderMsg(sourceLanguageCode: String, targetLanguageCode: String, isFreeMode: Boolean) {
        // The caller's free-mode flag counts only when free mode is supported; otherwise it is
        // false.
        var freeMode = false
        if (isFreeModeSupported()) {
            freeMode = isFreeMode
        }
        val budsMode = isBudsMode()
        // Read before the new id is added, so this is the previous item's id, or null for the
        // first item.
        val itemText = itemTexts.lastOrNull()
        // 生成新数据
        val msgId = NvMsgBuilder.buildMsgId()
        lastInput = msgId
        itemTexts.add(msgId);

        timestampMap[msgId] = System.currentTimeMillis()

        // A new item inherits the previous item's role. The first item, which has no previous key,
        // gets the PHONE role id.
        countByText[msgId] = countByText.getOrDefault(itemText, RoleType.PHONE.id)
        currentMsgId = msgId
        // Run on the shared scope, so the history update is not cancelled with viewModelScope.
        scope.launch {
            //更新转翻译列表
            addUid2HistoryData(
                msgId, sourceLanguageCode, targetLanguageCode, itemText, freeMode, budsMode
            )
        }

    }

}
