package com.lormetia.translate.ui.dictionary.transcribe

import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.fenrivio.tts.TTSPlayManager
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.GlobalApplication
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont
import com.lormetia.translate.ui.dictionary.transcribe.adapter.TranscribeAdapter
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import com.lormetia.translate.ui.dictionary.transcribe.service.TranscribeNotifications
import java.util.concurrent.ConcurrentLinkedQueue
import unnamed.AsrServiceManager
import unnamed.BaseViewModel
import unnamed.CollectionExtensions
import unnamed.CoroutineDispatchers
import unnamed.LogUtil
import unnamed.LoginHelper
import unnamed.MutableLiveValue
import unnamed.PlayTask
import unnamed.StateValue
import unnamed.UsageTimeListener
import unnamed.ValueObserver
import unnamed.launch
import unnamed.viewModelScope

class TranscribeViewModel : BaseViewModel() {
    private var displayMode = 0
    private var canShowTrialTip = false
    private var sttViewModel: STTViewModel? = null
    private var finalTranslateText: String? = null
    private var latestTranslateText: String? = null
    private var mainAdapter: TranscribeAdapter? = null
    private var secondaryAdapter: TranscribeAdapter? = null
    private var needTranslate = false
    private var isDeviceConnected = false
    private var onDeviceRegistered = false
    private var transcribeMode = 0
    private var loggedIn = false
    private var baseTotalTimeMillis: Long = 0
    private var isPlaying = false
    private var audioManager: AudioManager? = null
    private var currentHistory: TranscribeHistory? = null
    private var font: TranscribeFont? = null
    private var savedSysVolume = 0
    private var savedEarphoneVolume = 0
    /**
     * A LinkedHashMap keeps the counts in insertion order.
     */
    var countByText: MutableMap<String, Int> = LinkedHashMap()
    private val loadingState: MutableLiveValue<Boolean>
    private val speakingState: LiveData<Boolean>
    private val isStartedLiveData: MutableLiveValue<Boolean>
    private val progressLiveData: MutableLiveValue<Int>
    private val playingQueue: ConcurrentLinkedQueue<PlayTask>
    private val maxPhoneVolumeState: StateValue<Int>
    private val maxEarphoneVolumeState: StateValue<Int>
    private val phoneVolumeState: StateValue<Int>
    private val earphoneVolumeState: StateValue<Int>
    private val playingState: StateValue<Boolean>
    private val text2SpeechManager: Text2SpeechManager
    private val audioInfoObserver: ValueObserver<AudioToTextInfo>
    private val asrCallback: AsrListener
    private val usageTimeListener: UsageTimeListener

    /**
     * Results from the history's temporary list are joined in order, skipping empty ones, and then
     * info's result is appended. For example, tmp results "ab" and "" with info "c" give "abc".
     * The result is "" when nothing has text.
     */
    fun buildResultText(history: TranscribeHistory?, info: AudioToTextInfo, appendTmpList: Boolean): String {
        var text = ""
        if (appendTmpList && history != null) {
            val tmpAudioToTextInfoList = history.getTmpAudioToTextInfoList()
            if (tmpAudioToTextInfoList != null) {
                for (tmpInfo in tmpAudioToTextInfoList) {
                    if (!TextUtils.isEmpty(tmpInfo.getResultText())) {
                        text += tmpInfo.getResultText()
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(info.getResultText())) {
            return text + info.getResultText()
        }
        return text
    }

    fun initialize(context: Context) {
        loggedIn = LoginHelper.isLoggedIn()
        viewModelScope.launch(CoroutineDispatchers.background()) {
            initTranscribe(context)
        }

        mainAdapter = TranscribeAdapter(true, false, null, null, getPrimaryStyle(), getSecondaryStyle())

        secondaryAdapter = TranscribeAdapter(true, false, null, true, getPrimaryStyle(), getSecondaryStyle())

        sttViewModel = STTViewModel().apply {
            setAudioDataCallback { pcmData, length ->
                onPcmData(this@TranscribeViewModel, pcmData, length)
            }
        }
        // This clears the shared companion value, so every initialize() starts without a converse
        // history.
        conversationHistory = null
        viewModelScope.launch(CoroutineDispatchers.background()) {
            text2SpeechManager.setScene(WsConstant.TtsScene.SCENE_TRANSCRIBE)
            initVolume()
        }

        sttViewModel?.getAudioInfoLiveData()?.observeForever(audioInfoObserver)
        // The usage time shown at startup comes from AudioInfoProvider's current info, and later
        // changes arrive through usageTimeListener.
        this.setAudioInfoBySp(AudioInfoProvider.getInstance().getUsageTimeInfo())

        AsrServiceManager.getInstance().addCallback(asrCallback)
        AudioInfoProvider.getInstance().addUsageTimeListener(usageTimeListener)

        viewModelScope.launch {
            initContentFontSize()
        }
    }

    /**
     * Only the first entry with non-empty target text is saved, together with baseTotalTimeMillis.
     * Nothing is saved if no entry qualifies.
     */
    fun saveHistory() {
        mainAdapter?.getHistoryList()?.filter { !TextUtils.isEmpty(it.getTargetText()) }
            ?.let { CollectionExtensions.firstOrNull(it) }
            ?.also { saveTranscribeConverseStatic(it, baseTotalTimeMillis) }
    }

    fun updateTranslateResult(info: AudioToTextInfo) {
        // An empty translation leaves both cached texts unchanged. Only final or complete statuses
        // replace finalTranslateText, while latestTranslateText follows every non-empty result.
        if (TextUtils.isEmpty(info.getTranslateResult())) {
            return
        }
        val audioWsStatus = info.getAudioWsStatus()
        if (audioWsStatus == WsConstant.getFinalStatus() || info.getAudioWsStatus() == WsConstant.getCompleteStatus()) {
            finalTranslateText = info.getTranslateResult()
        }
        latestTranslateText = info.getTranslateResult()
    }

    fun getAudioManager(): AudioManager? = audioManager

    fun setMainAdapter(adapter: TranscribeAdapter?) {
        mainAdapter = adapter
    }

    fun syncPlayIndexText(item: TranscribeHistory) {
        val list = mainAdapter?.getHistoryList() ?: return
        val history = CollectionExtensions.lastOrNull(list)
        // This applies only when item matches the last history entry by creation time. Both texts
        // take the last play-index text, which may be null.
        if (history != null && item.getCreateTime() == history.getCreateTime()) {
            finalTranslateText =
                item.getTmpTargetWorldPlayIndexList()?.let { CollectionExtensions.lastOrNull(it) }?.getText()
            latestTranslateText =
                item.getTmpTargetWorldPlayIndexList()?.let { CollectionExtensions.lastOrNull(it) }?.getText()
        }
    }

    fun getSpeakingState(): LiveData<Boolean> = speakingState

    suspend fun initContentFontSize() {
        font = getFontByIndex(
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
        // Stopping the recording while TTS is playing asks TTSPlayManager to start Bluetooth
        // again.
        if (isPlaying && !recording) {
            TTSPlayManager.getInstance().tryStartBluetooth()
        }

        if (recording) {
            GlobalApplication.getInstance().getApplication()?.also {
                TranscribeNotifications.updateNotification(
                    it,
                    "TranscribeService",
                    102411,
                    TranscribeNotifications.getStatusText(it, true),
                    TranscribeActivity::class.java
                )
            }
            // The recording branch returns early, so the stop steps below run only when recording
            // is false.
            loadingState.value = recording
            isRecording2 = false
            setPlayInApp(true)
            startRecognition()
            return
        }

        GlobalApplication.getInstance().getApplication()?.also {
            TranscribeNotifications.updateNotification(
                it,
                "TranscribeService",
                102411,
                TranscribeNotifications.getStatusText(it, false),
                TranscribeActivity::class.java
            )
        }

        // Recognition is stopped before in-app playback is turned off, and release() runs last.
        stopRecognition()
        setPlayInApp(false)
        loadingState.value = recording
        release()
    }

    fun isTranslating(): Boolean {
        return canShowTrialTip
    }

    suspend fun initSpData() {
        val sp = HiSPUtil

        // Defaults are translation on, on-device recognition off, and mode 2 for both the
        // transcribe and show modes.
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
        // The voice-call stream is kept as the phone volume and the music stream as the earphone
        // volume.
        val preSysVolume = TTSPlayManager.getInstance().getVolume(AudioManager.STREAM_VOICE_CALL)
        val preSysEarphoneVolume = TTSPlayManager.getInstance().getVolume(AudioManager.STREAM_MUSIC)
        savedSysVolume = preSysVolume
        savedEarphoneVolume = preSysEarphoneVolume
        LogUtil.loge(
            "TranscribeViewModel", "initTempVolume preSysVolume:$savedSysVolume,preSysEarphoneVolume:$savedEarphoneVolume"
        )
    }

    fun getFont(): TranscribeFont? {
        return font
    }

    suspend fun initVolume() {
        val curEarphoneVolume = TTSPlayManager.getInstance().getMaxVolume(AudioManager.STREAM_MUSIC)
        val curVolume = TTSPlayManager.getInstance().getMaxVolume(AudioManager.STREAM_VOICE_CALL)
        // Each compareAndSet loop retries until it wins, so the write acts as an unconditional set
        // even when other writers race with it.
        do {
            val value = maxPhoneVolumeState.value
        } while (!maxPhoneVolumeState.compareAndSet(value, curVolume))
        do {
            val value = maxEarphoneVolumeState.value
        } while (!maxEarphoneVolumeState.compareAndSet(value, curEarphoneVolume))

        // This must run before the fallbacks below, which read savedSysVolume and
        // savedEarphoneVolume.
        initTempVolume()

        val sp = HiSPUtil
        // A stored level takes priority over the current system volume and is pushed to
        // TTSPlayManager. The phone level is saved with false and the earphone level with true.
        if (!sp.containsKeySuspend("key_volume_phone")) {
            do {
                val value = phoneVolumeState.value
            } while (!phoneVolumeState.compareAndSet(value, savedSysVolume))
        } else {
            val levelPhone = sp.readIntSuspend("key_volume_phone")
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
            val levelEarphone = sp.readIntSuspend("key_volume_earphone")
            do {
                val value = earphoneVolumeState.value
            } while (!earphoneVolumeState.compareAndSet(value, levelEarphone))
            TTSPlayManager.getInstance().saveVolume(levelEarphone, true)
        }
    }

    fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        mainAdapter?.setPlaying(isPlaying)
        secondaryAdapter?.setPlaying(isPlaying)
        // Stopping playback clears pending tasks, resets the current history's play range to -1,
        // persists it and then drops the reference.
        if (!isPlaying) {
            playingQueue.clear()
            text2SpeechManager.stopSpeaking()
            currentHistory?.also {
                it.setTargetPlayingStartIndex(-1)
                it.setTargetPlayingEndIndex(-1)
                it.setPlaying(false)
                updateTranscribeHistory(it, false)
            }
            currentHistory = null
        }
        // postValue lets this be called from a background thread. playingState is set directly.
        isStartedLiveData.postValue(isPlaying)

        do {
            val value = playingState.value
        } while (!playingState.compareAndSet(value, isPlaying))
    }

    private var elapsedTimeMillis = 0L
    private var lastVolumeUpdateTime = 0L
    private var deviceList: List<HiDeviceBean>? = null

    /**
     * Updates are throttled to one per 150 ms or more. A volume above 55 reports level 2, anything
     * else level 1. Each accepted sample under 15 adds one quiet tick, and any louder sample
     * resets the count. Once more than 20 quiet ticks run in a row, progress reports 0. For
     * example, 21 consecutive samples of 10 give 0, and a single sample of 60 brings it back to 2.
     */
    fun onVolumeChanged(volume: Int) {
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
            !it.getKey().isNullOrEmpty() && it.getDeviceType() != -1
        } == true
    }

    companion object {
        var conversationHistory: ConverseHistory? = null
        val gson = Gson()
    }
}
