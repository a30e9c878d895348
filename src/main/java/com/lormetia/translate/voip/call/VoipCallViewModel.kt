/*
 * Runs one translated phone call for the call screen and exposes its state as LiveData. startVoip
 * switches audio to communication mode, starts the PCM player and opens a WebSocket whose
 * callbacks come back to this class. onOpen sends a start request under a new session id, and
 * server messages are then dispatched by header type: CallStarted starts the timer and the
 * recorder, inbound audio is decoded and queued in the player, and translated text becomes chat
 * bubbles. Own-side sentences pass through pendingQueue and the pending/completed LiveData so the
 * UI animates one sentence at a time. stopVoip, release and onCleared tear the call down, and
 * saveVoipConverse writes it to history.
 */
package com.lormetia.translate.voip.call

import android.content.Context
import android.media.AudioManager
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lormetia.translate.analysis.AnalysisTracker
import com.lormetia.translate.base.bean.CallInfo
import com.lormetia.translate.lib.ext.booleanToInt
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.widget.VoipTranslateView
import com.lormetia.translatf.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.AccountManager
import unnamed.BindingItemState
import unnamed.ContextUtils
import unnamed.ElapsedTimer
import unnamed.GsonHolder
import unnamed.InboundAudioPushPayload
import unnamed.ListUpdater
import unnamed.RingbackPayload
import unnamed.TranslatePayload
import unnamed.UiHelper
import unnamed.WsListener
import unnamed.WsMessage
import unnamed.PendingSentence
import unnamed.VoipRequests
import unnamed.WarningTipInfo

/**
 * Implements WsListener for the VoipWsManager built in startConnect, so onOpen, onMessage and
 * onFailure of that socket land here.
 */
class VoipCallViewModel : ViewModel(), WsListener {

    /**
     * Started once when CallStarted arrives; the timer loop reads its formatted and millisecond
     * values every second.
     */
    private val timer by lazy { ElapsedTimer() }
    /**
     * Switched to MODE_IN_COMMUNICATION by startVoip and back to MODE_NORMAL by stopVoip or
     * release.
     */
    private val audioManager by lazy {
        ContextUtils.getAppContext()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Being lazy, the apply block runs on first use after construction, when playbackListener
     * (declared below) is already set.
     */
    private val audioPlayer: VoipPcmPlayer by lazy {
        VoipPcmPlayer().apply {
            setListener(playbackListener)
        }
    }

    //提示
    private val tipCase by lazy { VoipCallingTipCase() }

    //翻译状态
    private val translateStatusCase by lazy { VoipTranslateStatusCase() }

    /**
     * Used only by saveVoipConverse; unlike viewModelScope, nothing here cancels it when the
     * ViewModel is cleared, so the history write can outlive the screen.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    companion object

    /**
     * Set to a new session id in onOpen; every outgoing request carries it, and incoming messages
     * whose header taskId differs are dropped.
     */
    private var taskId: String = ""
    /**
     * Milliseconds, refreshed by the timer loop each second and divided by 1000 when the history
     * is saved.
     */
    private var callDuration: Long = 0L
    private var webSocket: VoipWsManager? = null
    private var recorder: VoipRecorder? = null
    /**
     * Id of the own-side sentence now being shown; handleUnTranslateInfo updates it in place on a
     * match and queues any other id, and it is cleared when the queue drains.
     */
    private var currentSentenceId: String? = null
    /**
     * Stays true from the start of a queued sentence until playNextQueuedSentence finds the queue
     * empty; while false, a newly queued sentence starts at once.
     */
    private var isPlaying = false // 控制是否正在动画播放
    /**
     * Holds only own-side sentences; a final entry is polled when its animation starts, and
     * notifyAnimationCompleted removes every entry left with that sentenceId.
     */
    private val pendingQueue = ConcurrentLinkedQueue<PendingSentence>() // 暂存区，用于存储待播放的句子信息，包括是否完成

    /**
     * Starts Idle; the code then sets Connecting, Connected, InCall, Disconnected or Error, and
     * never Idle again, so one ViewModel can start at most one call.
     */
    private val _callState = MutableLiveData<CallState>(CallState.Idle)
    private val callState: LiveData<CallState> = _callState

    // 通话信息
    private val _callInfo = MutableLiveData<CallInfo>()
    private val callInfo = _callInfo as LiveData<CallInfo>

    private val _translateMessages = MutableLiveData<ArrayList<BindingItemState>>()
    private val translateMessages: LiveData<ArrayList<BindingItemState>> = _translateMessages
    /**
     * Applied in notifyAnimationCompleted: a list that reaches 101 items loses its oldest, leaving
     * 100.
     */
    private val maxBubbles = 100//最多显示100条
    /**
     * Fallback when no list has been posted yet; it is mutated and posted, so it then becomes the
     * live list itself.
     */
    private val initialMessages = ArrayList<BindingItemState>()

    /**
     * Elapsed call time, posted each second by the timer loop.
     */
    private val _statusText = MutableLiveData<String>()
    private val statusText: LiveData<String> = _statusText

    private val _microphoneEnabled = MutableLiveData(true)
    private val microphoneEnabled: LiveData<Boolean> = _microphoneEnabled

    /**
     * True means the recorder is muted: toggleRecording passes it to setRecorderMute and
     * startRecorder passes it as the muted flag.
     */
    private val _recordEnabled = MutableLiveData(false)
    private val recordEnabled: LiveData<Boolean> = _recordEnabled

    /**
     * Only a UI flag; player routing is changed through setSpeakerOn, which toggleMicrophone
     * calls.
     */
    private val _speakerOn = MutableLiveData(false)
    val speakerOn: LiveData<Boolean> = _speakerOn

    /**
     * Loading indicator: true from startVoip until clearConnecting or onCallEnd.
     */
    private val _connecting = MutableLiveData<Boolean>()
    private val connecting = _connecting as LiveData<Boolean>

    private val _tip: MutableLiveData<WarningTipInfo> = MutableLiveData()
    private val tip = _tip as LiveData<WarningTipInfo>

    /**
     * Set from translateStatusCase results other than own-side text results, and to READY when
     * pendingQueue empties after an animation.
     */
    private val _statusInfo = MutableLiveData<VoipTranslateStatusCase.TranslateStatusInfo>()
    private val statusInfo: LiveData<VoipTranslateStatusCase.TranslateStatusInfo> = _statusInfo

    /**
     * Interim own-side text of the sentence now shown; posted null when that sentence's final text
     * arrives.
     */
    private val _pendingMessage = MutableLiveData<BindingItemState?>()
    private val pendingMessage: LiveData<BindingItemState?> = _pendingMessage

    /**
     * Final own-side sentence handed to the UI for its animation; the UI reports back through
     * notifyAnimationCompleted with the same sentenceId, which appends it and clears this.
     */
    private val _completedMessage = MutableLiveData<BindingItemState?>()
    private val completedMessage = _completedMessage as LiveData<BindingItemState?>

    /**
     * Last inbound sentence highlighted; a repeat completion for this id does not re-highlight.
     */
    private var lastSentenceId = ""

    private val _dialPadVisible = MutableLiveData(false)
    private var timerJob: Job? = null
    /**
     * Set when CallStarted arrives and never reset here.
     */
    private var callStarted = false

    /**
     * The player reports each sentence whose audio finished; "0" is the default id of playAudio,
     * used for ringback, so ringback never touches the bubble highlight.
     */
    private val playbackListener = object : VoipPcmPlayer.SentenceListener {
        override fun onSentenceDone(completedSentenceId: String) {
            if (completedSentenceId != "0" && completedSentenceId != lastSentenceId) {
                sentencePlayState[completedSentenceId] = false
                updateOtherSentenceUIById(completedSentenceId)
            }
        }
    }

    /**
     * False marks a sentence whose audio finished playing or failed to decode.
     */
    private val sentencePlayState = ConcurrentHashMap<String, Boolean>()

    // 通话配置信息
    private var highQualityAudio: Boolean = false

    /**
     * Recorder chunks go to onRecordedAudio, which sends them only while InCall; recorder errors
     * are only logged and the call goes on.
     */
    private val recorderListener = object : VoipRecorder.Listener {
        override fun onAudioData(audioData: ByteArray, size: Int) {
            onRecordedAudio(audioData)
        }

        override fun onError(error: VoipRecorderError, message: String?) {
            Log.e("VoipCallViewModel", "VoipRecorder error:$error, message: $message")
        }
    }

    fun getConnectingLive(): LiveData<Boolean> = connecting

    fun getRecordEnabledLive(): LiveData<Boolean> = recordEnabled

    fun getMicrophoneLive(): LiveData<Boolean> = microphoneEnabled

    fun getCallInfoLive(): LiveData<CallInfo> = callInfo

    fun getCallStateLive(): LiveData<CallState> = callState

    fun getStatusTextLive(): LiveData<String> = statusText

    fun getTranslateMessagesLive(): LiveData<ArrayList<BindingItemState>> = translateMessages

    fun getTipLive(): LiveData<WarningTipInfo> = tip

    fun getPendingMessageLive(): LiveData<BindingItemState?> = pendingMessage
    fun getCompletedMessageLive(): LiveData<BindingItemState?> = completedMessage
    private fun setConnecting() {
        _connecting.value = true
    }

    fun setCallInfo(info: CallInfo?) {
        _callInfo.value = info
    }

    /**
     * Returns translateStatusCase's castInfo directly, not the posted LiveData value.
     */
    fun getStatusInfo() = translateStatusCase.castInfo

    fun getStatusInfoLive(): LiveData<VoipTranslateStatusCase.TranslateStatusInfo> = statusInfo

    fun isHighQualityAudio() = highQualityAudio

    fun setHighQualityAudio(enable: Boolean) {
        highQualityAudio = enable
    }

    fun onStatusInfo(info: VoipTranslateStatusCase.TranslateStatusInfo) {
    }

    /**
     * A null result from disableClickable leaves the current tip unchanged.
     */
    fun onTipClicked(info: WarningTipInfo) {
        tipCase.disableClickable(info)?.let {
            ListUpdater.update(_tip, it)
        }
    }

    /**
     * Example: a non-MUTE tip resolved before CallStarted is dropped, while a MUTE tip is shown in
     * any state.
     */
    fun refreshTip(info: WarningTipInfo) {
        // 通话中，或者是静音提示时才更新
        tipCase.resolveTip(info)?.let {
            if (_callState.value == CallState.InCall || it.clickType() == TipClickType.MUTE) {
                ListUpdater.update(_tip, it)
            }
        }
    }

    /**
     * Called by startVoip; the quality flag must be set before it, since requestStart reads it.
     */
    fun applyAudioMode() {
        audioPlayer.requestStart(highQualityAudio)
    }

    /**
     * Needs taskId set first; onOpen assigns it right before calling this.
     */
    private fun sendCallStart(info: CallInfo) {
        val message = VoipRequests.startCall(taskId, info)
        webSocket?.send(message)
    }

    /**
     * Called by the UI when the completed bubble's animation ends: it moves that sentence into the
     * list, trims and sorts the list, clears the hand-off, drops the sentence from the queue, sets
     * READY if nothing waits and then starts the next sentence.
     */
    fun notifyAnimationCompleted(sentenceId: String) {
        viewModelScope.launch {
            val item = _completedMessage.value
            // Ignores a stale or repeated call: after the first call clears completedMessage, the
            // same id no longer matches.
            if (item?.sentenceId != sentenceId)
                return@launch

            // The list is changed in place and the same object is posted again.
            val currentMessages = translateMessages.value ?: initialMessages
            currentMessages.add(item)

            // 控制最大数量
            if (currentMessages.size > maxBubbles) {
                currentMessages.removeAt(0)
            }

            // Numeric order, so "10" sorts after "9" where a string sort would put it first; items
            // with a null id sort to the front.
            currentMessages.takeIf { it.size > 1 }?.sortBy {
                it.sentenceId?.toLong()
            }

            _translateMessages.postValue(currentMessages)

            _completedMessage.postValue(null)
            // Removes every queued entry for this sentence, including interim entries that were
            // peeked but never polled.
            pendingQueue.removeIf { it.record.sentenceId == sentenceId }

            if (pendingQueue.isEmpty()) {
                Log.e("VoipCallViewModel", "暂存区为空，change to TranslateStatus.READY")
                _statusInfo.postValue(
                    VoipTranslateStatusCase.TranslateStatusInfo(
                        VoipTranslateView.TranslateStatus.READY,
                        R.string.translate_ready,
                        "",
                        R.string.warning_tip_speak_slowly_clearly,
                        true
                    )
                )
            }

            // The next sentence starts only after this one has been moved into the list and the
            // queue updated.
            viewModelScope.launch(Dispatchers.Main) {
                // 动画结束后开始下一句
                playNextQueuedSentence()
            }
        }
    }

    /**
     * Only acts from Idle; repeat calls while connecting or in a call are logged and ignored.
     */
    fun startVoip() {
        if (_callState.value is CallState.Idle) {
            _callState.value = CallState.Connecting
            // 1. 配置音频模式
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION

            // 2. 启动音频播放器
            applyAudioMode()
            // 3. 启动 WebSocket
            setConnecting()
            // Connects asynchronously; the state stays Connecting until onOpen.
            startConnect()
        } else {
            Log.w("VoipCallViewModel", "startVoip called in a non-idle state: ${_callState.value.toString()}")
        }
    }

    /**
     * Order matters: the recorder stops first so no more audio is sent, the stop request goes out
     * before the socket closes, and nulling webSocket makes a second call skip the request.
     */
    fun stopVoip(reason: String?, highlight: Boolean = true, restart: Boolean = false) {
        releaseRecorder()
        if (webSocket != null) {
            val jsonRequest = VoipRequests.stopCall(taskId = taskId)
            webSocket?.send(jsonRequest)
            webSocket?.close()
            webSocket = null
            // Passes the same stop request JSON to tipCase.
            viewModelScope.launch {
                tipCase.sendRequestStopVoip(jsonRequest)
            }
        }
        flushAudio()
        audioManager.mode = AudioManager.MODE_NORMAL
        // Disconnected also ends the timer loop at its next check; highlight and restart go to the
        // observer, e.g. error code 4805 gives false and true.
        _callState.value = CallState.Disconnected("stop Voip $reason", highlight, restart)
    }

    fun toggleSpeaker() {
        // A missing value counts as false, so the first toggle turns it on.
        _speakerOn.value = !(_speakerOn.value ?: false)
    }

    fun disableSpeaker() {
        if (_speakerOn.value == true)
            _speakerOn.value = false
    }

    fun clearConnecting() {
        _connecting.value = false
    }

    fun hasMessages(): Boolean {
        return !_translateMessages.value.isNullOrEmpty()
    }

    /**
     * A missing value counts as true, so the first toggle yields false; the new value sets the
     * player's speaker routing, not the recorder.
     */
    fun toggleMicrophone() {
        val newValue = !(_microphoneEnabled.value ?: true)
        _microphoneEnabled.value = newValue
        setSpeakerOn(newValue)
    }

    /**
     * A missing or false value becomes true (muted); if the recorder does not exist yet,
     * startRecorder reads this flag later, so the choice still applies.
     */
    fun toggleRecording() {
        val newValue = _recordEnabled.value != true
        _recordEnabled.value = newValue
        setRecorderMute(newValue)

        tipCase.selectMutedTip(newValue)?.let {
            ListUpdater.update(_tip, it)
        }
    }

    fun setRecorderMute(muted: Boolean) {
        recorder?.setMuted(muted)
    }

    /**
     * Does nothing without an app context.
     */
    fun setSpeakerOn(enabled: Boolean) {
        ContextUtils.getAppContext()?.let {
            audioPlayer.setSpeakerOn(it, enabled)
        }
    }

    /**
     * Ignored before a call starts and after it ended, so one hang-up is reported once.
     */
    fun hangUp() {
        if (_callState.value !is CallState.Idle && _callState.value !is CallState.Disconnected) {
            stopVoip("User hung up.")
            ContextUtils.getAppContext()?.let {
                AnalysisTracker.report(it, "HangUp", highQualityAudio)
            }
        }
    }

    /**
     * Without call info no start request is sent and the state stays Connecting; only a "Service"
     * event is reported.
     */
    override fun onOpen() {
        val info = _callInfo.value
        if (info == null) {
            ContextUtils.getAppContext()?.let {
                AnalysisTracker.report(it, "Service", highQualityAudio)
            }
        } else {
            _callState.value = CallState.Connected
            taskId = VoipRequests.newSessionId()
            sendCallStart(info)
        }
    }

    override fun onMessage(text: String) {
        handleReceivedMessage(text)
    }

    /**
     * The state is posted, not set; the socket is not closed here, and release frees the audio for
     * the Error state. SSL, timeout, unknown-host and connect failures report "Network", all
     * others "Service".
     */
    override fun onFailure(t: Throwable) {
        Log.e("VoipCallViewModel", "WebSocket failure", t)
        _callState.postValue(CallState.Error(t.message ?: "Unknown WebSocket error"))
        viewModelScope.launch {
            ContextUtils.getAppContext()?.let {
                AnalysisTracker.report(
                    it,
                    if (t is SSLException
                        || t is SocketTimeoutException
                        || t is UnknownHostException
                        || t is ConnectException
                    ) "Network"
                    else "Service",
                    highQualityAudio
                )
            }
            tipCase.sendRequestStopVoip("onFailure")
        }
    }

    override fun onClosing(code: Int, reason: String) {}

    override fun onClosed(code: Int, reason: String) {}

    /**
     * With high-quality audio the URL comes from the trial endpoint, otherwise from the anonymous
     * device cache; a null or empty URL ends in Error without any socket.
     */
    private fun startConnect() {
        viewModelScope.launch {
            val url = if (highQualityAudio) {
                VoipHttpManager.getTrialOperateUrl()
            } else {
                VoipHttpManager.getVoipAnonymousDeviceCache()?.url
            }

            if (!url.isNullOrEmpty()) {
                webSocket = VoipWsManager.Builder()
                    .withUrl(url)
                    .withListener(this@VoipCallViewModel)
                    .build()
                // Socket callbacks then arrive at this ViewModel through the listener set above.
                webSocket?.connect2()
            } else {
                ListUpdater.update(_callState, CallState.Error("url is null"))
                tipCase.sendRequestStopVoip("url is null")
            }
        }
    }

    /**
     * Digits are sent only while InCall; at other times they are dropped.
     */
    fun sendDtmf(digit: String) {
        if (_callState.value is CallState.InCall) {
            val message = VoipRequests.pushOutboundDigit(taskId, digit)
            webSocket?.send(message)
        }
    }

    /**
     * Created once and reused; with no app context the recorder stays null and start is skipped.
     */
    private fun startRecorder() {
        if (recorder == null) {
            val sampleRate = if (highQualityAudio) 16000 else 8000
            recorder = ContextUtils.getAppContext()?.let {
                VoipRecorder(it, recorderListener, sampleRate)
            }
        }
        val isMuted = _recordEnabled.value == true
        recorder?.start(isMuted)
    }

    /**
     * Nulling it makes the next startRecorder build a fresh recorder.
     */
    private fun releaseRecorder() {
        recorder?.stop()
        recorder = null
    }

    /**
     * Audio captured before InCall or after the call ends is dropped.
     */
    fun onRecordedAudio(audioData: ByteArray) {
        val state = _callState.value
        // 通话开始后才发送录音
        if (state is CallState.InCall) {
            val message = VoipRequests.pushOutboundAudio(taskId, audioData)
            webSocket?.send(message)
        }
    }

    /**
     * Decodes on an IO thread; on failure the sentence is marked finished so it is not left
     * waiting.
     */
    private fun playPcmAudio(
        taskId: String,
        audioBase64: String,
        sentenceId: String
    ) {
        // 3. 在后台线程解码和播放
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val audioBytes = Base64.decode(audioBase64, Base64.DEFAULT)
                // 4. 将音频负载加入播放队列
                audioPlayer.enqueueAudio(audioBytes, sentenceId)
            } catch (e: Exception) {
                Log.e("VoipCallViewModel", "Failed to decode or play inbound audio", e)
                // 如果解码失败，需要手动将对应句子的状态设置为完成，避免卡住
                sentencePlayState[sentenceId] = false
            }
        }
    }

    /**
     * The default id "0" is ignored by playbackListener and updateOtherSentenceUIById.
     */
    private fun playAudio(taskId: String, audioBase64: String, sentenceId : String = "0") {
        playPcmAudio(taskId, audioBase64, sentenceId)
    }

    private fun flushAudio() {
        audioPlayer.stopAndFlush()
    }

    /**
     * Clears every highlight and highlights the last bubble with this sentenceId; the list is
     * posted only when such a bubble exists.
     */
    private fun updateOtherSentenceUIById(sentenceId: String) {
        Log.e("VoipCallViewModel", "updateOtherSentenceUI sentenceId: $sentenceId")

        if (sentenceId == "0") {
            Log.w("VoipCallViewModel", "updateOtherSentenceUI 无效sentenceId")
            return
        }
        // With no list yet, a new empty list finds no match, so nothing is posted.
        val otherMessage = translateMessages.value ?: ArrayList()
        // 找到 sentenceId 匹配的最后一条消息，并更新高亮
        val updatedItem = otherMessage.lastOrNull{ it.sentenceId == sentenceId }

        otherMessage.forEach {
            it.isHighlighted = false
        }
        updatedItem?.let {
            lastSentenceId = sentenceId
            it.isHighlighted = true

            // 4. 更新整个列表
            _translateMessages.postValue(otherMessage)
            Log.e("VoipCallViewModel", "updateOtherSentenceUI refresh data: $otherMessage")
        }
    }

    /**
     * Parses once for the header, drops messages of another session, updates tips and status in a
     * coroutine, then dispatches by type; any exception thrown here stops the call and reports
     * "Service".
     */
    private fun handleReceivedMessage(text: String) {
        try {
            val response = try {
                // Unparsable text becomes null and the message is ignored without stopping the
                // call.
                GsonHolder.gson.fromJson(text, WsMessage::class.java)
            } catch (e: Exception) {
                null
            }
            if (response != null) {
                if (taskId != response.header.taskId) {
                    Log.e("VoipCallViewModel", "Received message taskId error.")
                    return
                }
                viewModelScope.launch {
                    tipCase.getResponseTip(response, text, highQualityAudio)?.let {
                        ListUpdater.update(_tip, it)
                    }
                    translateStatusCase.handleResponse(response, text)?.let {
                        // Own-side text results go to the sentence queue only when handleResponse
                        // returns a value; otherwise they change nothing.
                        if (response.header.type == "OutboundAudioTextResult") {
                            handleUnTranslateInfo(text)
                        } else {
                            ListUpdater.update(_statusInfo, it)
                        }
                    }
                }
                // Types not listed here, and CallStatusChanged, change nothing beyond the tip and
                // status step above.
                when (response.header.type) {
                    "CallStarted" -> {
                        // Posted rather than set; the recorder starts right away, but its audio is
                        // sent only once the InCall value is visible.
                        _callState.postValue(CallState.InCall)
                        callStarted = true
                        startCallTimer()
                        startRecorder()
                    }
                    "InboundAudioTextResult" -> {
                        // 如果是对方的翻译文本，就调用这个函数
                        handleReceiveTranslateText(text, VoipHolderType.VOIP_OTHER)
                    }
                    "OutboundAudioTextResult" -> {
                        // 已在上面的协程中处理
                    }
                    "InboundAudioPush" -> {
                        // Parsed again with the typed payload; a parse failure skips the push.
                        val audioPush = try {
                            GsonHolder.gson.fromJson<WsMessage<InboundAudioPushPayload>>(text, object : TypeToken<WsMessage<InboundAudioPushPayload>>() {}.type)
                        } catch (ignored: Exception) {
                            null
                        }
                        if (audioPush != null) {
                            handleInboundAudioPush(audioPush)
                        }
                    }
                    "CallStatusChanged" -> {
                    }
                    "RingbackToneAudioPush" -> {
                        val ringback = try {
                            GsonHolder.gson.fromJson<WsMessage<RingbackPayload>>(text, object : TypeToken<WsMessage<RingbackPayload>>() {}.type)
                        } catch (ignored: Exception) {
                            null
                        }
                        if (ringback != null) {
                            handleRingbackTone(ringback)
                        }
                    }
                    "CallHangup" -> {
                        stopVoip("Remote party hung up.")
                        ContextUtils.getAppContext()?.let {
                            AnalysisTracker.report(it, "HangUp", highQualityAudio)
                        }
                    }
                    "Error" -> {
                        // Code 4805 stops without highlight and with restart set, without
                        // analytics; code 4804 keeps the call going; any other code stops and
                        // reports "Service".
                        if (response.header.code == 4805) {
                            stopVoip(response.header.message, false,true)
                        } else if (response.header.code != 4804) {
                            stopVoip(response.header.message)
                            ContextUtils.getAppContext()?.let {
                                AnalysisTracker.report(it, "Service", highQualityAudio)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("VoipCallViewModel", "Error parsing message", e)
            stopVoip("Message parsing error: ${e.message}")
            ContextUtils.getAppContext()?.let {
                AnalysisTracker.report(it, "Service", highQualityAudio)
            }
        }
    }

    /**
     * Handles the other party's text: the last non-final bubble of the same type is updated in
     * place, otherwise a new bubble is appended. Example: interim, interim, final update one
     * bubble; the next message starts a new one. Matching uses type and finality, not sentenceId.
     */
    private fun handleReceiveTranslateText(text: String, type: VoipHolderType) {
        try {
            val messageType = object : TypeToken<WsMessage<TranslatePayload>>() {}.type
            val response = try {
                GsonHolder.gson.fromJson<WsMessage<TranslatePayload>>(text, messageType)
            } catch (e: Exception) {
                null
            }
            response?.payload?.let { payload ->
                val currentMessages = _translateMessages.value ?: initialMessages
                val existingTranslationItem = currentMessages.lastOrNull {
                    it.type == type && !it.isFinal
                }
                if (existingTranslationItem == null) {
                    // 4. 如果找不到，说明是第一次收到这个句子的翻译
                    currentMessages.add(
                        BindingItemState(
                            type,
                            payload.myText,
                            payload.otherText,
                            payload.isFinal,
                            UiHelper.toTimeString(payload.timestamp),
                            payload.sentenceId
                        )
                    )
                } else {
                    // 5. 如果找到了，说明是后续的翻译更新，就直接修改它
                    // 因为数据对象和显示对象是同一个，所以这里的修改会自动同步到 UI
                    existingTranslationItem.let { item ->
                        item.isFinal = payload.isFinal
                        item.otherText = payload.otherText
                        item.myText = payload.myText
                    }
                }

                // Reposts the same list object so observers see the in-place edit.
                _translateMessages.postValue(currentMessages)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("VoipCallViewModel", "handleReceiveTranslateText error: ${e.message}")
        }
    }

    /**
     * Handles own-side text through the queue. Example: with the queue empty, interim text for
     * sentence 5 is queued and shown at once, making 5 current; later interims and the final for 5
     * match currentSentenceId and go straight to pendingMessage and completedMessage.
     */
    private fun handleUnTranslateInfo(text: String) {
        try {
            val messageType = object : TypeToken<WsMessage<TranslatePayload>>() {}.type
            val response = try {
                GsonHolder.gson.fromJson<WsMessage<TranslatePayload>>(text, messageType)
            } catch (e: Exception) {
                null
            }

            response?.payload?.let { payload ->
                val sentenceId = payload.sentenceId
                // 将收到的消息封装成 BindingItemState
                val messageItem  = BindingItemState(
                    VoipHolderType.VOIP_MY,
                    payload.myText,
                    payload.otherText,
                    payload.isFinal,
                    UiHelper.toTimeString(payload.timestamp),
                    sentenceId
                )

                // 封装成 PendingSentence，以便存入暂存区
                val pendingSentence = PendingSentence(messageItem, payload.isFinal)

                // 1. 检查是否为当前正在播放的句子
                if (sentenceId == currentSentenceId) {
                    // Interim text replaces the pending bubble; final text is handed over for
                    // animation and is not queued.
                    if (!payload.isFinal) {
                        // 是中间文本，直接更新 pendingMessage
                        _pendingMessage.postValue(messageItem)
                    } else {
                        // 是最终文本，结束当前句子的流并开始播放
                        _pendingMessage.postValue(null)
                        _completedMessage.postValue(messageItem)
                        isPlaying = true
                    }
                } else {
                    // 2. 是下一个句子，暂存起来
                    pendingQueue.offer(pendingSentence)

                    // 3. 检查是否需要开始播放下一句
                    if (!isPlaying) {
                        playNextQueuedSentence()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("VoipCallViewModel", "handleUnTranslateInfo error: ${e.message}")
        }
    }

    /**
     * Starts the head of the queue: an interim head stays queued and is shown as pending, a final
     * head is polled and handed over for animation.
     */
    private fun playNextQueuedSentence() {
        // 从队列头部获取下一句
        if (pendingQueue.isEmpty()) {
            isPlaying = false
            currentSentenceId = null
            return
        }

        // The queue can be emptied from another thread between the check and peek, in which case
        // nothing starts.
        val nextSentence = pendingQueue.peek() ?: return // 先查看队列头部，但不移除

        // 如果下一句是中间文本，我们只需要播放，不移除
        // 如果下一句是最终文本，我们移除并开始动画
        if (!nextSentence.isFinal) {
            // 这是一个中间文本，唤醒它开始流式渲染，但动画会由 pendingMessage 处理
            currentSentenceId = nextSentence.record.sentenceId
            isPlaying = true
            // 通知 pendingMessage，让它开始“假装”正在播放
            _pendingMessage.postValue(nextSentence.record)
        } else {
            // 这是一个最终文本，移除它并开始动画
            pendingQueue.poll()
            currentSentenceId = nextSentence.record.sentenceId
            isPlaying = true
            _completedMessage.postValue(nextSentence.record)
        }
    }

    /**
     * A push without audio is ignored; a missing sentenceId becomes an empty string.
     */
    private fun handleInboundAudioPush(push: WsMessage<InboundAudioPushPayload>?) {
        val audioData = push?.payload?.audio ?: return
        playAudio(push.header.taskId, audioData, push.payload?.sentenceId ?: "")
    }

    /**
     * Uses the default sentence id "0", so ringback never changes bubble highlights.
     */
    private fun handleRingbackTone(response: WsMessage<RingbackPayload>?) {
        val audioData = response?.payload?.audioData ?: return
        playAudio(response.header.taskId, audioData )
    }

    /**
     * Joins each bubble's text (own text for own bubbles, other text for the rest) with no
     * separator, skipping empty values and the literal "null", then writes a call record and a
     * conversation record.
     */
    fun saveVoipConverse() {
        scope.ensureActive()
        _callInfo.value.toString() // 转成字符串

        scope.launch {
            var converse = ""
            val value = _translateMessages.value
            // Copies the list first, since other paths mutate it while this runs on the IO scope.
            value?.toList()?.forEach {
                converse = converse + if (it.type == VoipHolderType.VOIP_MY)
                    it.myText.takeIf { string -> !string.isNullOrEmpty() && string != "null" } ?: ""
                else
                    it.otherText.takeIf { string -> !string.isNullOrEmpty() && string != "null" } ?: ""
            }

            val source = taskId
            val myLan = _callInfo.value?.myLanguageCode ?: ""
            val otherLan = _callInfo.value?.otherLanguageCode ?: ""
            val number = _callInfo.value?.fromNumber
            val toNumber = _callInfo.value?.number
            val myVoice = _callInfo.value?.myVoice
            val otherVoice = _callInfo.value?.otherVoice
            val uid = AccountManager.getAccountService()?.getUserInfo()?.uid
            val myVoiceName = _callInfo.value?.myVoiceName
            val otherVoiceName = _callInfo.value?.otherVoiceName
            val voipHistory = VoipHistory(
                taskId = taskId,
                sourceLanguage = myLan,
                targetLanguage = otherLan,
                fromNumber = number,
                toNumber = toNumber,
                uid = uid,
                auto_notification = booleanToInt(_callInfo.value?.autoNotificationOpen),
                voice1 = myVoice,
                voice2 = otherVoice,
                voice1_name = myVoiceName,
                voice2_name = otherVoiceName,
                outbound_audio_origin = _callInfo.value?.outboundAudioOriginOpen?.let { booleanToInt(it) },
                inbound_audio_origin = _callInfo.value?.inboundAudioOriginOpen?.let { booleanToInt(it) }
            )

            // If either getter returns null, this record is not written.
            TranscribeManager.getInterAd()?.getSession()?.insertHistory(voipHistory)

            // High-quality calls are titled with the call-center string, others with the dialled
            // number.
            val fromFlag = if (highQualityAudio) ContextUtils.getAppContext()?.getString(R.string.call_center)
                else _callInfo.value?.number

            // 翻译
            val converseHistory = ConverseHistory(
                word = converse,
                translated = converse,
                from = myLan,
                to = otherLan,
                duration = (callDuration / 1000),
                title = fromFlag,
                history_type = 2,
                card_type = 18,
                taskId = taskId
            )

            TranscribeManager.getTranscribeState()?.insertHistory(converseHistory)
        }
    }

    fun dialPadVisible(): LiveData<Boolean> = _dialPadVisible

    fun toggleDialPad() {
        // A missing value counts as false, so the first toggle shows the pad.
        _dialPadVisible.value = _dialPadVisible.value != true
    }

    /**
     * Only ends the loop that posts the time; the timer object is not stopped.
     */
    fun stopCallTimer() {
        timerJob?.cancel()
    }

    fun isCallStarted() = callStarted

    /**
     * The call screen shows the end of the call: the loading ends and the conversation is saved to
     * the history.
     */
    fun onCallEnd() {
        clearConnecting()
        saveVoipConverse()
    }

    /**
     * A failed call (Error) has not been through stopVoip, so its recorder, player and audio mode
     * are freed here when the call screen goes.
     */
    fun release() {
        // Only the Error state is handled here, since stopVoip already frees recorder, player and
        // audio mode in the other end states.
        if (_callState.value is CallState.Error) {
            releaseRecorder()
            flushAudio()
            audioManager.mode = AudioManager.MODE_NORMAL
        }
    }

    private fun startCallTimer() {
        timer.start()
        timerJob = viewModelScope.launch {
            // The loop ends once the state becomes Disconnected or Error, or when the job is
            // cancelled.
            while (_callState.value !is CallState.Disconnected && _callState.value !is CallState.Error) {
                _statusText.postValue(timer.formatElapsed())
                // Refreshed once per tick, so the saved duration can lag by up to a second.
                callDuration = timer.getElapsedMillis()
                delay(1000)
            }
        }
    }

    /**
     * Stops only a call still in progress (Connecting, Connected or InCall) and reports it as a
     * hang-up; Idle, Disconnected and Error are left alone.
     */
    override fun onCleared() {
        super.onCleared()
        // 当 ViewModel 被清除时，如果 WebSocket 仍然连接，则断开连接
        when (val state = _callState.value) {
            is CallState.Idle,
            is CallState.Disconnected, // 已经断开了，不做处理
            is CallState.Error -> { // 已经出错了，不做处理
            }
            else -> {
                stopVoip("ViewModel cleared.")
                ContextUtils.getAppContext()?.let {
                    AnalysisTracker.report(it, "HangUp", highQualityAudio)
                }
            }
        }
    }
}
