/*
 * Drives long speech-to-text recording and turns each finished utterance into text for the UI. The
 * init block initializes the STT service on an IO coroutine with a callback that forwards audio
 * levels and keeps the latest results under a lock. On end or silence for the current task, the
 * callback calls startRecordAgent and posts recordEnd. startRecord stops any playing TTS, makes a
 * new task id and starts recording between the two dictionary language tabs, while stopRecord sets
 * the stop flag so that a later end callback finalizes. startRecordAgent takes and clears the
 * stored results, joins them, and posts non-empty text on agentText.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenrivio.tts.Text2SpeechManager
import com.cylerex.overlay.speech.SpeechWillowSTT
import com.cylerex.overlay.speech.SpeechWillowService
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.translate.App
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AudioInputConfig
import unnamed.AudioResultJoiner
import unnamed.AudioToTextCallback
import unnamed.Event
import unnamed.ListUpdater
import unnamed.Logger4
import unnamed.MessageBuilder
import unnamed.TextResultInfo

class IntelligenceAgentRecordViewModel(application: Application) :
    AndroidViewModel(application) {

    private val TAG = "IntelligenceAgentRecordViewModel"

    /**
     * Holds the latest result list from onSTTInfo. It is written by the callback and taken by
     * startRecordAgent, both under a lock on this ViewModel.
     */
    private var sttResults: List<TextResultInfo>? = null

    // 使用 MutableLiveData 作为内部数据，LiveData 作为外部只读数据
    private val _audioLevel = MutableLiveData<Int>()
    val audioLevel: LiveData<Int> = _audioLevel

    private val sttService by lazy { createSpeechWillowSTT() }

    private fun createSpeechWillowSTT(): SpeechWillowSTT = SpeechWillowSTT()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            sttService.initialize(application, WsConstant.SCENE.SCENE_INTELLIGENCE_AGENT, object : AudioToTextCallback {
                override fun onSTTStart(info: AudioToTextInfo?) {
                    super.onSTTStart(info)
                }

                override fun onSTTError(code: Int?, info: AudioToTextInfo?) {
                    super.onSTTError(code, info)
                }

                override fun onAudioLevel(byteArrayData: ByteArray, level: Int) {
                    // Each level goes to ListUpdater together with the LiveData that the UI
                    // observes as audioLevel.
                    ListUpdater.updateAudioLevel(_audioLevel, level)
                }

                override fun onSTTStop(info: AudioToTextInfo?) {
                    super.onSTTStop(info)
                }

                override fun onSTTInfo(
                    resultInfos: MutableList<TextResultInfo>,
                    info: AudioToTextInfo?
                ) {
                    super.onSTTInfo(resultInfos, info)
                    Logger4.d(TAG, "onSTTInfo currentInfo:$info")
                    // The list is replaced rather than appended, so only the last callback's
                    // results are kept. The lock pairs with the take-and-clear in
                    // startRecordAgent.
                    synchronized(this@IntelligenceAgentRecordViewModel) {
                        sttResults = resultInfos
                    }
                }

                override fun onSTTEnd(info: AudioToTextInfo?) {
                    super.onSTTEnd(info)
                    // Callbacks whose taskId differs from currentTaskId are ignored. Once
                    // startRecordAgent clears currentTaskId after a non-empty result, late
                    // callbacks carrying the old id no longer match.
                    if (info?.taskId != currentTaskId) {
                        Logger4.d(TAG, "onSTTEnd taskId不一致 mCurrentTaskId:$currentTaskId,${info?.taskId}")
                        return
                    }
                    //录音结束结果回调
                    Logger4.d(TAG, "onSTTEnd isStopRecord:$isStopRecord")
                    // An end finalizes only after stopRecord has set the flag. While recording
                    // continues, the results stay in sttResults.
                    if (isStopRecord) {
                        startRecordAgent()
                        _recordEnd.postValue(Event(true))
                    }
                }

                override fun onSilenceStop(info: AudioToTextInfo?) {
                    super.onSilenceStop(info)
                    Logger4.d(TAG, "onSilenceStop")
                    if (info?.taskId != currentTaskId) {
                        Logger4.d(TAG, "onSilenceStop taskId不一致 mCurrentTaskId:$currentTaskId,${info?.taskId}")
                        return
                    }
                    //断句结束结果回调
                    startRecordAgent()
                    _recordEnd.postValue(Event(true))
                }
            })
        }
    }

    private val _agentText = MutableLiveData<Event<String>>()
    val agentText: LiveData<Event<String>> = _agentText

    private val _recordEnd = MutableLiveData<Event<Boolean>>()
    val recordEnd: LiveData<Event<Boolean>> = _recordEnd

    /**
     * Set false by startRecord and true by stopRecord. onSTTEnd reads it to decide whether to
     * finalize.
     */
    private var isStopRecord: Boolean = true // 是否停止录制：默认停止
    private var currentTaskId = ""

    //录音结束结果结果回调
    fun startRecordAgent() {
        viewModelScope.launch {
            // Taking and clearing under the same lock means each result list is joined at most
            // once, even if both end and silence callbacks call this method.
            val results = synchronized(this@IntelligenceAgentRecordViewModel) {
                val taken = sttResults
                sttResults = null
                taken
            }
            val resultText = results?.let { AudioResultJoiner.joinResultText(it) } ?: ""
            // The callback is reset even when the joined text turns out to be empty.
            sttService.resetCallback()
            if (resultText.isEmpty()) {
                Logger4.d(TAG, "requestAgent text isEmpty")
                return@launch
            }
            // The task id is cleared only for non-empty text. After an empty result the old id
            // still matches, so later callbacks for that task can finalize again.
            currentTaskId = ""
            Logger4.d(TAG, "requestAgent text:$resultText")

            // 发射状态给UI
            _agentText.postValue(Event(resultText))
        }
    }

    /**
     * This must be called from a coroutine. Any TTS playback is stopped before recording starts.
     */
    suspend fun startRecord() {
        Logger4.d(TAG, "startRecord isStopRecord:$isStopRecord")
        val context = getApplication<App>()
        if (Text2SpeechManager.getInstance().isPlaying(false)) {
            Text2SpeechManager.getInstance().stopSpeak(false)
        }
        isStopRecord = false
        // A fresh id on each start lets the end and silence callbacks reject events from any
        // earlier task.
        currentTaskId = MessageBuilder.generateTaskId()
        val fromLan = getDictionaryFirstLanTab(context)
        val toLan = getDictionarySecondLanTab(context)

        sttService.start(
            activity = context,
            fromLan = fromLan,
            toLan = toLan,
            taskUuid = currentTaskId,
            isLongRecord = true,
            supportAudioRecordPlan = AudioInputConfig.createList(),
            isCloudVad = false,
        )
    }

    override fun onCleared() {
        super.onCleared()
        Logger4.d(TAG, "onCleared")
        // Stopping all recording and then the service ties the recognizer's lifetime to this
        // ViewModel.
        stopRecord(true)
        SpeechWillowService.stopService(getApplication())
    }

    /**
     * The flag is set before stopping, so an onSTTEnd that arrives during the stop finalizes the
     * utterance. stopAll is passed straight to sttService.stop.
     */
    fun stopRecord(stopAll: Boolean) {
        Logger4.d(TAG, "stopRecord flag:$stopAll isStopRecord:$isStopRecord")
        isStopRecord = true
        sttService.stop(stopAll)
    }
}
