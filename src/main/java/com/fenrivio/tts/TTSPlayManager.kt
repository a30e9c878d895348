/*
 * Speaks text through Android TextToSpeech and routes the sound between Bluetooth SCO, the
 * speakerphone and another output device, changing stream volumes for playback and putting them
 * back afterwards. It is a process-wide singleton, and init must run before any method that
 * touches context. speechToFile checks its input and builds a fresh engine. When the engine is
 * ready, it either synthesizes the text to a temp file, which playWav later plays with
 * MediaPlayer, or speaks it directly through speakInMic with word-range highlighting. Routing,
 * volume and progress state live in shared fields: ttsPlaying, cancelled, tempFile, the saved and
 * temp volumes, speakerphoneFallback and savedAudioMode. stopPlay, stopTts, release and
 * restoreVolumes reset that state.
 */
package com.fenrivio.tts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.Toast

import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.utils.trackTtsPlay
import com.lormetia.lib.base.utils.trackTtsPlayFinished
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState

import java.io.File
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.CommonUtils2
import unnamed.DeviceUtils
import unnamed.Logger4
import unnamed.SpeechCallback
import unnamed.StringResources
import unnamed.SupportedLanguages
import unnamed.ThrowableUtils
import unnamed.TtsPlaybackListener
import unnamed.VolumeChangeListener
import unnamed.WeakHandler
import unnamed.getAppContext

/**
 * TTS播放管理
 */
class TTSPlayManager : WeakHandler.MessageListener {

    companion object {
        @Volatile
        private var instance: TTSPlayManager? = null

        @JvmStatic
        fun getInstance(): TTSPlayManager {
            // Double-checked lazy singleton: the unlocked read returns the existing instance, and
            // the second check inside the lock stops two threads that both saw null from each
            // building one. The field is volatile, so the unlocked read sees a fully built instance.
            return instance ?: synchronized(this) {
                instance ?: TTSPlayManager().also { instance = it }
            }
        }
    }

    /**
     * onAudioFocusChange does nothing, whatever focus change it receives.
     */
    class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
        }
    }

    private lateinit var context: Context
    /**
     * The AudioManager comes from AppState's application rather than from the context given to
     * init, so its first use depends on that application being set; the cast assumes the service
     * lookup returns an AudioManager.
     */
    private val audioManager by lazy {
        AppState.getInstance().application?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Stream volume read by useTempVolume just before it applies a temp volume; restoreVolumes
     * writes it back and resets it. A value of -1 means nothing is saved, so no restore happens.
     */
    private var savedPhoneVolume = -1
    private var savedMusicVolume = -1
    /**
     * Volume chosen through saveVolume for phone or earphone playback; -1 makes useTempVolume
     * leave that stream unchanged and return -1.
     */
    private var tempPhoneVolume = -1
    private var tempEarphoneVolume = -1
    private var audioStreamType = -1
    /**
     * True while playback has forced the speakerphone on. restoreVolumes then turns the speaker
     * off and restores savedAudioMode, and speakInMic will not overwrite savedAudioMode while it
     * is set.
     */
    private var speakerphoneFallback = false
    /** The audio mode read before speaker playback forced communication mode; restoreVolumes puts it back. */
    private var savedAudioMode = AudioManager.MODE_NORMAL
    private var defaultLanguage = "zh"
    private var fallbackLanguage = "en"
    /**
     * Set by setStreamVolume and cleared one second later, so isVolumeAdjusting reports volume
     * changes made by this class itself.
     */
    private var volumeAdjusting = false
    /**
     * stopTts sets this and every new speak request clears it; the synthesis onDone handler skips
     * playWav while it is set, so a stop during synthesis keeps the file from playing.
     */
    private var cancelled = AtomicBoolean(false)

    // 标记语音合成文件
    private val fileUtteranceId = "0001"

    // 标记语音播放
    private val speakUtteranceId = "0002"
    /**
     * Background scope with no exception handler, used for starting SCO, shutting the engine down
     * in stopPlay and the delayed reset of volumeAdjusting.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val coroutineExceptionHandler = CoroutineErrorHandler()
    /**
     * Main-thread scope with the logging handler, used to deliver listener callbacks, show toasts
     * and start the MediaPlayer.
     */
    private val lazyScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + coroutineExceptionHandler)
    }
    /**
     * Delivers messages on the main looper to handleMessage; the SCO receiver posts message 1 here
     * to retry starting SCO.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)

    private var mediaPlayer: MediaPlayer? = null
    private var tts: TextToSpeech? = null

    /**
     * 是否在说话
     */
    private var ttsPlaying = false
    /**
     * Changed only by audioDeviceCallback, and only when the added or removed device is of type
     * TYPE_BLUETOOTH_SCO.
     */
    private var bluetoothConnected = false
    /**
     * Output file of the latest synthesis; playWav reads it when it has no URI.
     */
    private var tempFile: File? = null

    // 是否优先耳机
    private var preferEarphone = false
    private var playCompletionListener: SpeechCallback? = null
    /**
     * Receives range, highlight and key-range updates, mostly posted on the main thread.
     * releaseListeners clears it, and release, stopPlay and playWav all run releaseListeners, so
     * it must be set again after any of them.
     */
    private var playbackListener: TtsPlaybackListener? = null
    /**
     * Caller token passed back in onCompletion and onKeyRangeChanged. stopPlay clears it only when
     * its argument is false, so playWav's stopPlay(true) keeps it for the new playback.
     */
    private var key: Any? = null

    // 音频焦点监听
    private val focusListener = AudioFocusListener()


    // 广播接收器：蓝牙SCO连接状态
    private val scoReceiver = object : BroadcastReceiver() {
        // Handles one SCO connection per registration. On CONNECTED it turns SCO on, routes to the
        // SCO device on API 31 and up, and unregisters itself. On ERROR or DISCONNECTED it retries
        // while a Bluetooth output still exists.
        override fun onReceive(context: Context?, intent: Intent) {
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED == intent.action) {
                val scoState =
                    intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                when (scoState) {
                    AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                        // 获取蓝牙扬声器设备
                        audioManager.isBluetoothScoOn = true
                        val scoDevice = DeviceUtils.findBluetoothScoDevice(audioManager)
                        if (scoDevice != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            audioManager.setCommunicationDevice(scoDevice)
                        }
                        if (context != null) {
                            context.unregisterReceiver(this)
                        }
                    }

                    // No action for the connecting state; a later broadcast reports the result.
                    AudioManager.SCO_AUDIO_STATE_CONNECTING -> {
                    }

                    AudioManager.SCO_AUDIO_STATE_ERROR,
                    AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                        // 检测蓝牙设备输出
                        val hasBtDevice = DeviceUtils.hasBluetoothOutput(audioManager, context!!)
                        if (hasBtDevice) {
                            // Delay is 400 * 2 = 800 ms. handleMessage turns message 1 into
                            // another startBluetoothSco, so retries go on until a connection
                            // arrives or stopTryStartBluetoothSco unregisters the receiver and
                            // removes pending messages.
                            handler.sendEmptyMessageDelayed(1, 400 * 2L)
                        }
                    }

                    else -> Log.e("TTSPlayManager", "SCO音频连接出错 else state:$scoState")
                }
            }
        }
    }

    /**
     * 设置是否在说话
     */
    fun setTtsPlaying(ttsPlaying: Boolean) {
        this.ttsPlaying = ttsPlaying
    }

    /**
     * 是否有蓝牙连接
     */
    fun isBluetoothConnected(): Boolean {
        return bluetoothConnected
    }

    /**
     * 设置是否有蓝牙连接
     */
    fun setBluetoothConnected(connected: Boolean) {
        this.bluetoothConnected = connected
    }

    /**
     * 设置播放进度监听
     */
    fun setPlaybackListener(listener: TtsPlaybackListener?) {
        this.playbackListener = listener
    }

    /**
     * 初始化
     */
    fun init(ctx: Context, priorityEarphone: Boolean = true) {
        // Stores the context and starts device callbacks. The callback runs on the main thread
        // because no handler is given. release unregisters it, so init must run again after
        // release to get device events back.
        this.context = ctx
        this.preferEarphone = priorityEarphone
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, null)
    }

    /**
     * Reacts only to devices of type TYPE_BLUETOOTH_SCO: an added SCO device marks Bluetooth
     * connected and tries to start SCO, and a removed one marks it disconnected.
     */
    private val audioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            super.onAudioDevicesAdded(addedDevices)
            // 处理设备增加时的逻辑
            addedDevices?.forEach { device ->
                device.takeIf { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }?.let {
                    setBluetoothConnected(true)
                    isBluetoothConnected()
                    tryStartBluetooth()
                }
            }
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            super.onAudioDevicesRemoved(removedDevices)
            // 处理设备移除时的逻辑
            removedDevices?.forEach { device ->
                device.takeIf { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }?.let {
                    setBluetoothConnected(false)
                    isBluetoothConnected()
                }
            }
        }
    }

    /**
     * Installed only in lazyScope. Uncaught exceptions from those coroutines, such as a throwing
     * listener, are printed and logged here instead of reaching the thread's default handler.
     */
    class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // 打印堆栈
            exception.printStackTrace()
            Log.e("TTSPlayManager", "TTSPlayManager CoroutineExceptionHandler", exception)
        }
    }

    /**
     * 在协程中尝试开启蓝牙SCO
     */
    fun tryStartBluetooth() {
        // Runs on the IO scope. On SDK levels at or above VANILLA_ICE_CREAM it returns without
        // starting SCO.
        scope.launch {
            Log.w("TTSPlayManager", "tryStartBluetooth~~~~~~")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Log.w(
                    "TTSPlayManager",
                    "over Android14 return~~~~~~"
                )
                return@launch
            }
            tryStartBluetoothSco(audioManager)
        }
    }

    /**
     * 重新创建TTS引擎并通过扬声器播放文本
     */
    fun createTtsAndSpeak(text: String, language: String): TextToSpeech {
        // Clears any earlier stop request and shuts down the previous engine. Errors from the old
        // engine are only logged, so they never stop the new one from being built.
        try {
            cancelled.set(false)
            tts?.stop()
            tts?.shutdown()
        } catch (e: Exception) {
            ThrowableUtils.stackTraceOf(e)
        }
        // On SUCCESS the callback sets the language and speaks; on any other status it does
        // nothing. It calls through the tts field, so it relies on the assignment below having
        // stored this new engine.
        val textToSpeech = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val locale = Locale(language)
                locale.language
                tts?.setLanguage(locale)
                speakInMic(text)
            }
        }
        this.tts = textToSpeech
        return textToSpeech
    }

    /**
     * 播放TTS文本转成的音频
     */
    fun speechToFile(
        text: String,
        earphonePlay: Boolean,
        language: String,
        iPlayCompletionListener: SpeechCallback? = null,
        speechRate: Float = 1.0f,
        autoPlay: Boolean = false,
        audioUri: Uri? = null,
        key: Any? = null,
        changePlanB: Boolean? = false
    ) {
        // Marks playback as started before validating input, clears cancel, drops the old engine
        // and stores the callback. Each failure path below resets ttsPlaying and calls
        // onCompletion and then onFailed.
        try {
            ttsPlaying = true
            Logger4.log("TTSPlayManager", "WsManager播放 isPlaying : isTTSPlaying:$ttsPlaying")
            cancelled.set(false)
            tts?.stop()
            tts?.shutdown()
            this.playCompletionListener = iPlayCompletionListener
        } catch (e: Exception) {
            ttsPlaying = false
            ThrowableUtils.stackTraceOf(e)
        }
        this.key = key
        // Guards against a call made before init; the other methods that use context have no such
        // check.
        if (!::context.isInitialized) {
            Log.e("TTSPlayManager", "context 没有初始化")
            ttsPlaying = false
            iPlayCompletionListener?.onCompletion(earphonePlay, key)
            iPlayCompletionListener?.onFailed(earphonePlay)
            trackTtsPlay(
                result = false,
                type = 1,
                errorCode = "context 没有初始化"
            )
            return
        }
        // Text made only of whitespace trims to empty and is reported as a failure without
        // creating an engine.
        if (TextUtils.isEmpty(text.trim())) {
            Log.e("TTSPlayManager", "没有需要播放的内容")
            ttsPlaying = false
            iPlayCompletionListener?.onCompletion(earphonePlay, key)
            iPlayCompletionListener?.onFailed(earphonePlay)
            trackTtsPlay(
                result = false,
                type = 1,
                errorCode = "没有需要播放的内容"
            )
            return
        }
        // A ready-made audio URI skips synthesis altogether and goes straight to playWav, with
        // earphonePlay acting as its useTempVolume flag.
        if (audioUri != null) {
            playWav(earphonePlay, iPlayCompletionListener, audioUri)
            EventTracker.logEvent(
                context,
                "CO_play_click_vip"
            )
            return
        }
        // The engine package given to the TextToSpeech constructor depends on AppState's flag.
        val googleTts = if (AppState.getInstance()?.flag == true) {
            "com.google.android.tts"
        } else {
            ""
        }
        // Everything in this lambda runs once the engine reports its init status. A failed init
        // only reports the failure and tracks it; the engine stays in the tts field.
        val textToSpeech = TextToSpeech(context, { status ->
            if (status != TextToSpeech.SUCCESS) {
                ttsPlaying = false
                iPlayCompletionListener?.onCompletion(earphonePlay, key)
                iPlayCompletionListener?.onFailed(earphonePlay)
                trackTtsPlay(
                    result = false,
                    type = 1,
                    errorCode = "Failed to initialize TTS engine"
                )
                lazyScope.launch {
                }
                return@TextToSpeech
            }
            val blue = Color.parseColor("#29C0FF")
            val highlightSpan = ForegroundColorSpan(blue)

            val theTargetLocale = Locale(language)
            // result is null if the tts field is null. Missing voice data and unsupported language
            // are only logged and tracked, so playback still goes ahead with whatever voice the
            // engine chooses.
            val result = tts?.setLanguage(theTargetLocale)
            Log.i(
                "TTSPlayManager",
                "locale: $theTargetLocale , langResult : $result"
            )
            if (result == TextToSpeech.LANG_MISSING_DATA) {
                Log.e("TTSPlayManager", "语种：${theTargetLocale.language}对应语音包缺失！")
                trackTtsPlay(
                    result = false,
                    type = 1,
                    errorCode = "语种：${theTargetLocale.language}对应语音包缺失！"
                )
            } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTSPlayManager", "TTS 引擎不支持语言：${theTargetLocale.language}")
            }
            // Captured for the error callbacks: operateWhenSpeakFail shows its toast only when
            // this is true.
            val isEarphone = isEarphoneLanguage(language)
            val targetLanguage = theTargetLocale.language
            val flag = AppState.getInstance()?.flag
            // A code found in neither language list fails at once. The key range is sent as -1/-1,
            // the caller gets completion and failure, and release shuts this engine down and drops
            // the listeners.
            if (isUnsupportedLanguage(language)) {
                if (autoPlay) {
                    EventTracker.logEvent(
                        context,
                        "CO_autoplay_fail"
                    )
                }
                playbackListener?.onKeyRangeChanged(key, -1, -1, false)
                iPlayCompletionListener?.onCompletion(earphonePlay, key)
                iPlayCompletionListener?.onFailed(earphonePlay)
                trackTtsPlay(
                    result = false,
                    type = 1,
                    errorCode = "language: $language NOT_SUPPORTED_ALL_TTS"
                )
                release()
                return@TextToSpeech
            }

            if (autoPlay) {
                EventTracker.logEvent(
                    context,
                    "CO_autoplay_success"
                )
            }
            // The rate must be set before synthesizeToFile or speak so that it applies to this
            // request.
            tts?.setSpeechRate(speechRate)
            // Each call deletes the previous temp file and makes a new one; playWav reads
            // this field when no URI is given.
            tempFile?.delete()
            tempFile = File.createTempFile("tts", "result")
            val hasBluetoothOutput =
                DeviceUtils.hasBluetoothOutput(audioManager, context)
            // Earphone playback, or any Bluetooth output, goes through a file that playWav plays
            // later; otherwise the text is spoken directly. Only the direct path gets word ranges,
            // so the file path sends a -1/-1 key range straight away.
            if (earphonePlay || hasBluetoothOutput) {
                val synthesizeToFile =
                    tts?.synthesizeToFile(text, null, tempFile, fileUtteranceId)
                Log.w("TTSPlayManager", "synthesizeToFile result: $synthesizeToFile")
                playbackListener?.onKeyRangeChanged(key, -1, -1, false)
            } else {
                speakInMic(text)
            }

            // Callbacks are matched by utterance id: fileUtteranceId means synthesis has finished,
            // speakUtteranceId means direct speech has finished.
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {

                }

                override fun onDone(utteranceId: String?) {
                    if (utteranceId == fileUtteranceId) {
                        // Moves to the main thread and plays the synthesized file, passing
                        // earphonePlay as the useTempVolume flag, unless stopTts has set cancelled
                        // in the meantime.
                        MainScope().launch {
                            if (coroutineContext[Job]?.parent?.isActive == false) {
                                return@launch
                            }
                            tempFile?.exists()
                            if (!cancelled.get()) {
                                playWav(earphonePlay, iPlayCompletionListener)
                            }
                        }
                    } else if (utteranceId == speakUtteranceId) {
                        // At the end of direct speech the full text is sent unhighlighted with the
                        // finished flag, the caller is told it completed, and the finish is
                        // tracked.
                        MainScope().launch {
                            if (coroutineContext[Job]?.parent?.isActive == false) {
                                return@launch
                            }
                            setTtsPlaying(false)
                            playbackListener?.onHighlightChanged(SpannableString.valueOf(text), true)
                            iPlayCompletionListener?.onCompletion(
                                earphonePlay,
                                key
                            )
                            trackTtsPlayFinished(
                                isModuled = true,
                                state = 1
                            )
                        }

                    }
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    // Any error clears the playing flag and reports completion and then failure; a
                    // toast is shown only for an earphone language while the network is up.
                    setTtsPlaying(false)
                    operateWhenSpeakFail(isEarphone)
                    iPlayCompletionListener?.onCompletion(earphonePlay, key)
                    iPlayCompletionListener?.onFailed(earphonePlay)
                    trackTtsPlay(
                        result = false,
                        type = 1,
                        errorCode = "speechToFile: UtteranceProgressListener.onError utteranceId=$utteranceId"
                    )
                }

                override fun onError(utteranceId: String?, errorCode: Int) {
                    // A service error while the network is down shows the playback-error toast and
                    // is logged as missing voice data. The shared failure path below then runs in
                    // every case.
                    if (errorCode == TextToSpeech.ERROR_SERVICE) {
                        if (!context.isNetworkAvailable()) {
                            lazyScope.launch {
                                Toast.makeText(
                                    getAppContext(),
                                    StringResources.playback_error,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            Log.e(
                                "TTSPlayManager",
                                "语种：${theTargetLocale.language}对应语音包缺失！"
                            )
                            trackTtsPlay(
                                result = false,
                                type = 1,
                                errorCode = "语种：${theTargetLocale.language}对应语音包缺失！"
                            )
                        }
                    }
                    setTtsPlaying(false)
                    operateWhenSpeakFail(isEarphone)
                    iPlayCompletionListener?.onCompletion(earphonePlay, key)
                    iPlayCompletionListener?.onFailed(earphonePlay)
                    trackTtsPlay(
                        result = false,
                        type = 1,
                        errorCode = "UtteranceProgressListener.onError utteranceId=$utteranceId, errorCode: $errorCode"
                    )
                }

                override fun onRangeStart(
                    utteranceId: String?,
                    start: Int,
                    end: Int,
                    frame: Int
                ) {
                    super.onRangeStart(utteranceId, start, end, frame)
                    // Highlighting applies only to direct speech. Missing or empty ranges are
                    // dropped, such as start -1 or end equal to start.
                    if (utteranceId == null || utteranceId != speakUtteranceId) {
                        return
                    }
                    if (start == -1 || end == -1 || end <= start) {
                        return
                    }
                    val translationSpan = SpannableString.valueOf(text)
                    // For "hello world" (length 11), start 6 and end 11 colour "world". With end
                    // 12 no span is set, but listeners still get the range and an unhighlighted
                    // copy.
                    if (start in 0..end && end <= translationSpan.length) {
                        translationSpan.setSpan(
                            highlightSpan,
                            start,
                            end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    // Listener calls are posted to the main thread because range callbacks arrive
                    // on the engine's own thread.
                    lazyScope.launch {
                        playbackListener?.onRangeStart(utteranceId, start, end, frame, false)
                        playbackListener?.onHighlightChanged(
                            translationSpan,
                            false
                        )
                        playbackListener?.onKeyRangeChanged(key, start, end, true)
                    }
                }
            })

        }, googleTts)
        // The init lambda calls through this field, so the new engine must be stored here for
        // setLanguage, synthesis and speak to act on it.
        this.tts = textToSpeech
    }


    /**
     * 停止播放
     */
    fun stopPlay(isAlwaysNull: Boolean? = false) {
        // Clears the highlight on the main thread, restores volumes, stops and frees the player,
        // shuts the engine down on the IO scope and then runs release. A caught error is only
        // logged.
        try {
            MainScope().launch {
                playbackListener?.onHighlightChanged(null, true)
            }
            this.restoreVolumes()
            this.mediaPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
                it.reset()
                it.release()
            }
            scope.launch {
                try {
                    this@TTSPlayManager.tts?.let { textToSpeech ->
                        textToSpeech.stop()
                        textToSpeech.shutdown()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            this.release()
        } catch (e: Throwable) {
            Log.e("TTSPlayManager", "endSTTViewModel.stopPlayWav error: ${ThrowableUtils.stackTraceOf(e)}")
        } finally {
            // The key is cleared only for false; true and null both keep it. The player field is
            // cleared even when an error was thrown.
            if (isAlwaysNull == false) {
                key = null
            }
            mediaPlayer = null
        }
    }

    /**
     * 停止TTS朗读
     */
    fun stopTts() {
        // Setting cancelled stops a pending synthesized file from being played. Unlike stopPlay,
        // it leaves the MediaPlayer, the listeners and the key untouched.
        try {
            ttsPlaying = false
            cancelled.set(true)
            tts?.stop()
            tts?.shutdown()
            restoreVolumes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 切换音频输出通道
     */
    suspend fun switchAudioChannel(isEarphonePlay: Boolean, volumeListener: VolumeChangeListener?) {
        var communicationDevice: AudioDeviceInfo? = null
        audioStreamType = AudioManager.STREAM_MUSIC
        val hasBluetoothOutput = DeviceUtils.hasBluetoothOutput(audioManager, context)
        // The condition reduces to "no Bluetooth output", so nothing is rerouted unless Bluetooth
        // output exists.
        if (!isEarphonePlay && !hasBluetoothOutput || isEarphonePlay && !hasBluetoothOutput) {
            return
        }
        // Applied before any routing: the temp earphone volume on STREAM_MUSIC, or the temp phone
        // volume on STREAM_VOICE_CALL; -1 means no temp volume was set.
        val volume = useTempVolume(isEarphonePlay, true)
        // Earphone playback with Bluetooth keeps the current Bluetooth routing.
        if (isEarphonePlay && hasBluetoothOutput) {
            if (isEarphonePlay) {
                audioManager.mode
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            }
            return
        }
        // Phone playback with Bluetooth: switch to communication mode, drop SCO and report the
        // volume against the maximum of the call stream.
        audioManager.abandonAudioFocus(null)
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isBluetoothScoOn = false
        audioManager.stopBluetoothSco()
        Log.w("TTSPlayManager", "volume: $volume, max: ${getMaxVolume(AudioManager.STREAM_VOICE_CALL)}")
        volumeListener?.onVolumeChanged(volume, getMaxVolume(AudioManager.STREAM_VOICE_CALL))
        // After a 100 ms wait, API 31 and up routes through setCommunicationDevice. Older versions
        // force the speakerphone on, try a second time, and fall back to the device from
        // findWiredHeadset only if it is still off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            delay(100)
            val speakerDevice = DeviceUtils.findWiredHeadset(audioManager)
            if (speakerDevice != null) {
                communicationDevice = speakerDevice
                speakerDevice.toString()
                audioManager.setCommunicationDevice(speakerDevice)
            }
        } else {
            delay(100)
            audioManager.isSpeakerphoneOn = true
            volumeListener?.onVolumeChanged(volume, getMaxVolume(AudioManager.STREAM_MUSIC))
            if (!audioManager.isSpeakerphoneOn) {
                audioManager.isSpeakerphoneOn = true
                audioManager.isSpeakerphoneOn
            }
            if (!audioManager.isSpeakerphoneOn) {
                val speakerDevice = DeviceUtils.findWiredHeadset(audioManager)
                if (speakerDevice != null) {
                    communicationDevice = speakerDevice
                    speakerDevice.toString()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        audioManager.setCommunicationDevice(speakerDevice)
                    }
                }
            }
        }
        audioManager.mode
        audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
    }

    /**
     * 设置音频临时音量
     */
    fun useTempVolume(isEarphonePlay: Boolean, fromStart: Boolean? = false): Int {
        // Returns the volume it applied, or -1 when no temp volume exists for the route. For
        // example, with tempEarphoneVolume 7 and music at 10 it saves 10, sets 7 and returns 7,
        // and restoreVolumes later puts 10 back. Calling it twice before restoreVolumes would save
        // the already-applied value.
        Log.w(
            "TTSPlayManager",
            "useTempVolume isEarphonePlay:$isEarphonePlay,mTempEarphoneVolume:$tempEarphoneVolume , mTempPhoneVolume:$tempPhoneVolume "
        )
        val finalValueRef = Ref.IntRef()
        finalValueRef.element = -1
        runSafely {
            if (isEarphonePlay) {
                if (tempEarphoneVolume != -1) {
                    savedMusicVolume = getVolume(AudioManager.STREAM_MUSIC)
                    setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        tempEarphoneVolume
                    )
                    finalValueRef.element =
                        tempEarphoneVolume
                }
            } else {
                if (tempPhoneVolume != -1) {
                    savedPhoneVolume = getVolume(AudioManager.STREAM_VOICE_CALL)
                    Log.w("TTSPlayManager", "mode: ${audioManager.mode}, volume: $tempPhoneVolume")
                    setStreamVolume(
                        AudioManager.STREAM_VOICE_CALL,
                        tempPhoneVolume
                    )
                    finalValueRef.element =
                        tempPhoneVolume
                }
            }
        }
        Log.w("TTSPlayManager", "final setValue: ${finalValueRef.element}")
        return finalValueRef.element
    }

    /**
     * 获取当前音频数值
     */
    fun getVolume(streamType: Int): Int {
        // -1 on failure is the same value as "nothing saved", so a failed read means no restore
        // happens later.
        try {
            return audioManager.getStreamVolume(streamType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * 设置当前音频的值
     */
    fun setStreamVolume(streamType: Int, volume: Int) {
        // Flags 0 means no volume UI. Each call starts its own one-second reset, so two calls made
        // 0.5 s apart clear the flag 0.5 s after the second call.
        volumeAdjusting = true
        audioManager.setStreamVolume(streamType, volume, 0)
        scope.launch {
            delay(1000)
            setVolumeAdjusting(false)
        }
    }

    /**
     * 是否正在调整音量
     */
    fun isVolumeAdjusting(): Boolean {
        return volumeAdjusting
    }

    /**
     * 设置是否正在调整音量
     */
    fun setVolumeAdjusting(isAdjusting: Boolean) {
        volumeAdjusting = isAdjusting
    }

    /**
     * 获取设置的音频最大值
     */
    fun getMaxVolume(streamType: Int): Int {
        try {
            return audioManager.getStreamMaxVolume(streamType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 15 is returned when the system query throws.
        return 15
    }

    /**
     * 获取音频状态
     */
    fun getAudioMode(): Int {
        return audioManager.mode
    }

    /**
     * 缓存音频值
     */
    fun saveVolume(volume: Int, isEarphonePlay: Boolean) {
        try {
            val streamId = audioManager.mode
            // Only stores the value; it takes effect at the next useTempVolume for the same route.
            if (isEarphonePlay) {
                tempEarphoneVolume = volume
            } else {
                tempPhoneVolume = volume
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        Log.w("TTSPlayManager", "release")
        // Clears the playing flag, stops device callbacks and shuts the engine down.
        // releaseListeners runs in finally, so the listeners are dropped even if the engine
        // throws.
        try {
            this.ttsPlaying = false
            audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
            tts?.let {
                it.shutdown()
                it.stop()
                it.setOnUtteranceProgressListener(null)
            }
            this.tts = null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            releaseListeners()
        }
    }

    /**
     * 恢复音频
     */
    fun restoreVolumes() {
        fun restorePhoneVolume() {
            if (savedPhoneVolume != -1) {
                setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    savedPhoneVolume
                )
            }
        }

        fun restoreMusicVolume() {
            if (savedMusicVolume != -1) {
                setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    savedMusicVolume
                )
            }
        }
        // Each stream is restored in its own runSafely, so a failure on the phone stream does not
        // skip the music stream.
        runSafely {
            restorePhoneVolume()
        }
        runSafely {
            // 恢复音乐音量
            restoreMusicVolume()
        }
        // The saved values are reset whether or not the restore worked, so a second call restores
        // nothing.
        savedPhoneVolume = -1
        savedMusicVolume = -1
        // A route forced onto the speaker (speakerphoneFallback) goes back to the mode before it.
        if (speakerphoneFallback) {
            speakerphoneFallback = false
            runSafely {
                audioManager.isSpeakerphoneOn = false
                audioManager.mode = savedAudioMode
            }
        }
    }

    /**
     * 重置音频
     */
    fun resetVolumes() {
        // Also clears the temp volumes, so useTempVolume returns -1 until saveVolume is called
        // again.
        savedPhoneVolume = -1
        savedMusicVolume = -1
        tempPhoneVolume = -1
        tempEarphoneVolume = -1
    }

    /**
     * 停止尝试开启蓝牙SCO
     */
    fun stopTryStartBluetoothSco() {
        try {
            // Unregistering a receiver that is not registered throws, which is ignored here.
            context.unregisterReceiver(this.scoReceiver)
        } catch (_: Exception) {
        }
        // Removes pending message-1 retries so that no later startBluetoothSco fires.
        handler.removeCallbacksAndMessages(null)
        scope.launch {
            audioManager.stopBluetoothSco()
        }
    }

    /**
     * 是否为所有TTS都不支持的语言
     */
    fun isUnsupportedLanguage(langCode: String): Boolean {
        // A code counts as unsupported only when it is in neither getLanguageCodes(11) nor
        // getLanguageCodes(3).
        return !SupportedLanguages.getLanguageCodes(11)
            .contains(langCode) && !SupportedLanguages.getLanguageCodes(3)
            .contains(langCode)
    }

    /**
     * 是否是耳机语言
     */
    fun isEarphoneLanguage(langCode: String): Boolean {
        return SupportedLanguages.getLanguageCodes(11)
            .contains(langCode)
    }

    /**
     * 处理Handler消息
     */
    override fun handleMessage(msg: Message) {
        // Message 1, posted by the SCO receiver, is the only one handled.
        when (msg.what) {
            1 -> audioManager.startBluetoothSco()
        }
    }

    /**
     * 尝试开启蓝牙
     */
    fun tryStartBluetoothSco(audio: AudioManager) {
        // Acts only when a Bluetooth output exists. If SCO is already active it just routes to the
        // SCO device on API 31 and up; otherwise it registers the receiver before starting SCO, so
        // the state broadcast is not missed.
        Log.w("TTSPlayManager", "AudioManager.tryStartBluetoothSco~~~~~~")
        val hasBluetooth =
            DeviceUtils.hasBluetoothOutput(audio, context)
        val scoOn = DeviceUtils.isBluetoothScoActive(audio)
        if (hasBluetooth) {
            if (scoOn) {
                val scoDevice = DeviceUtils.findBluetoothScoDevice(audio)
                if (scoDevice != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    audioManager.setCommunicationDevice(scoDevice)
                }
            } else {
                val scoFilter = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                // From TIRAMISU on, registerReceiver needs an explicit export flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(
                        scoReceiver,
                        scoFilter,
                        Context.RECEIVER_EXPORTED
                    )
                } else {
                    context.registerReceiver(scoReceiver, scoFilter)
                }
                audio.startBluetoothSco()
            }
        }
    }

    /**
     * 是否在说话
     */
    fun isTtsPlaying(): Boolean {
        return ttsPlaying
    }

    /**
     * 释放监听
     */
    fun releaseListeners() {
        playbackListener = null
        playCompletionListener = null
        tts?.setOnUtteranceProgressListener(null)
    }

    /**
     * 通过扬声器朗读文本
     */
    fun speakInMic(content: String): Boolean {
        // With a Bluetooth output, speech is forced to the speaker. The mode is saved only when no
        // fallback is active yet, so repeated calls keep the original mode for restoreVolumes.
        audioStreamType = AudioManager.STREAM_MUSIC
        val hasBluetooth = DeviceUtils.hasBluetoothOutput(audioManager, context)
        if (hasBluetooth) {
            if (!speakerphoneFallback) savedAudioMode = audioManager.mode
            // 切换为通话模式
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            // 断开蓝牙
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
            audioManager.isSpeakerphoneOn = true
            speakerphoneFallback = true
            val scoDevice = DeviceUtils.findWiredHeadset(audioManager)

            scoDevice?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    audioManager.setCommunicationDevice(it)
                }
            }
            val speakerphoneOn = audioManager.isSpeakerphoneOn
        }
        // QUEUE_FLUSH drops any utterance still queued. The result is true only when speak returns
        // 0 (TextToSpeech.SUCCESS).
        val speakStatus = tts?.speak(content, TextToSpeech.QUEUE_FLUSH, null, speakUtteranceId)
        trackTtsPlay(
            result = speakStatus != null && speakStatus == 0,
            type = 1,
            errorCode = "speakInMic , code: $speakStatus"
        )
        return speakStatus != null && speakStatus == 0
    }

    /**
     * 失败时操作
     */
    private fun operateWhenSpeakFail(isEarphonePlay: Boolean) {
        // Nothing is done unless the flag is true; the tip toast then appears only while the
        // network is available.
        if (!isEarphonePlay) {
            return
        }
        val networkAvailable = context.isNetworkAvailable()
        if (networkAvailable) {
            MainScope().launch {
                val application = AppState.getInstance().application ?: return@launch
                Toast.makeText(application, StringResources.tts_play_failed_tip, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * 播放音频
     */
    fun playWav(
        useTempVolume: Boolean = false,
        playCompletionListener: SpeechCallback? = null,
        audioUri: Uri? = null
    ) {
        // stopPlay(true) frees the previous player, restores volumes and runs release, which shuts
        // the engine down and clears the listeners while keeping the key.
        stopPlay(true)
        ttsPlaying = true
        Logger4.log("TTSPlayManager", "WsManager播放 isPlaying : 2 isTTSPlaying:$ttsPlaying")
        // When CommonUtils2.isEnabled() is true, nothing is played and no callback is made.
        if (CommonUtils2.isEnabled()) {
            return
        }

        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val currentCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        // Reset first; only the speaker branch below sets it again.
        speakerphoneFallback = false

        audioStreamType = AudioManager.STREAM_MUSIC
        val hasBluetoothOutput =
            DeviceUtils.hasBluetoothOutput(audioManager, context)
        var preferredDevice: AudioDeviceInfo? = null
        // Earphone playback with Bluetooth stays on Bluetooth and, unless preferEarphone is set,
        // picks the SCO device. Every other case saves the mode, enters communication mode only
        // with Bluetooth, drops SCO, forces the speaker on and picks the device from
        // findWiredHeadset.
        if (useTempVolume && hasBluetoothOutput) {
            if (hasBluetoothOutput) {
                audioManager.mode
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (!this.preferEarphone) {
                    preferredDevice = DeviceUtils.findBluetoothScoDevice(audioManager)
                    if (preferredDevice != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            audioManager.setCommunicationDevice(preferredDevice)
                        }
                    }
                }
            }
        } else {
            savedAudioMode = audioManager.mode
            if (hasBluetoothOutput) {
                // 切换为通话模式
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            }
            // 断开蓝牙
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
            audioManager.isSpeakerphoneOn = true
            speakerphoneFallback = true
            preferredDevice = DeviceUtils.findWiredHeadset(audioManager)
            if (preferredDevice != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    audioManager.setCommunicationDevice(preferredDevice)
                }
            }
            audioManager.mode
            audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val productName = audioManager?.communicationDevice?.productName
            Objects.toString(productName)
        }
        val audioAttributes =
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        this.mediaPlayer?.release()
        this.mediaPlayer = null
        // prepare() is synchronous. On failure the caller gets completion and failure, but the
        // player is still stored, and the delayed start below runs inside its own try.
        val player = MediaPlayer().apply {
            try {
                setAudioAttributes(audioAttributes)
                if (audioUri != null) {
                    setDataSource(context, audioUri)
                } else {
                    // With no URI the temp file path is the source; if tempFile is null the player
                    // gets no data source and prepare fails into the catch.
                    tempFile?.absolutePath?.let { path ->
                        Uri.parse(path)?.let {
                            setDataSource(context, it)
                        }
                    }
                }
                prepare()
            } catch (e: Exception) {
                e.printStackTrace()
                ttsPlaying = false
                trackTtsPlay(
                    result = false,
                    type = 1,
                    errorCode = e.message
                )
                playCompletionListener?.onCompletion(useTempVolume, key)
                playCompletionListener?.onFailed(useTempVolume)
                Log.e("TTSPlayManager", "MediaPlayer play error: ${e.message}")
            }
        }
        this.mediaPlayer = player
        // setPreferredDevice needs API 28, while setCommunicationDevice above needs API 31.
        if (preferredDevice != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            player.setPreferredDevice(preferredDevice)
        }
        // Uses the same condition as the Bluetooth branch. Earphone playback without Bluetooth
        // therefore applies the phone temp volume to STREAM_VOICE_CALL.
        this.useTempVolume(useTempVolume && hasBluetoothOutput)
        // On completion: clear the playing flag, report completion, restart SCO unless the
        // earphone is preferred, clear the highlight and restore volumes.
        this.mediaPlayer?.setOnCompletionListener {
            if (CommonUtils2.isEnabled()) {
                return@setOnCompletionListener
            }
            this.ttsPlaying = false
            playCompletionListener?.onCompletion(useTempVolume, key)
            trackTtsPlayFinished(
                isModuled = true,
                state = 1
            )
            if (!this.preferEarphone) {
                tryStartBluetooth()
            }
            lazyScope.launch {
                playbackListener?.onHighlightChanged(null, true)
            }
            restoreVolumes()
            Objects.toString(key)
        }
        // Starts 200 ms later on the main thread and reads the field at that moment, so a stopPlay
        // in between, which clears the field, means nothing starts.
        lazyScope.launch {
            delay(200)
            try {
                this@TTSPlayManager.mediaPlayer?.start()
            } catch (e: Exception) {
                Log.e("TTSPlayManager", "playWav-MediaPlayer start error: ${e.message}")
                e.printStackTrace()
            }
        }
    }
}
