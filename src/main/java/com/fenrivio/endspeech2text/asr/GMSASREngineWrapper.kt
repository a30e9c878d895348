/*
 * Adapts a speech recognizer helper to the AsrEngineBase contract. Each recognizer callback
 * becomes an ASRProxyCallbackResult that carries the current session's requestId and is sent with
 * startTime to the result listener. initialize must run first: it creates the helper, can build a
 * pipe whose read side becomes the recognizer's audio source, and binds every callback.
 * startWithoutAudio and stopManual only post messages to a main-looper handler, which launches
 * coroutines on mainScope. The mRunning flag makes start and stop alternate, and the per-session
 * fields reset on start decide which final result stop emits.
 */
package com.fenrivio.endspeech2text.asr

import android.content.Context
import android.media.AudioFormat.CHANNEL_IN_STEREO
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ParcelFileDescriptor
import com.fenrivio.endspeech2text.asr.v3.AudioRecorderCase
import com.transsion.aicore.speech.client.ASRProxyCallbackResult
import com.transsion.aicore.speech.client.CallbackCode
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AsrEngineBase
import unnamed.AudioConfig
import com.fenrivio.endspeech2text.asr.RecognitionAudioSource as AudioSource
import unnamed.GoogleRecognitionHelper2
import unnamed.Logger
import unnamed.RecognitionListener2

class GMSASREngineWrapper : AsrEngineBase() {
    /**
     * Holds the startTime of the session whose start event was last logged, or 0 when no event is
     * open; sendData sets it and sendEnd clears it.
     */
    private var eventId: Long = 0L
    private var engine: GoogleRecognitionHelper2? = null
    /**
     * Set by the final-result callback and reset on start; stopManualImpl reads it to choose its
     * final callback.
     */
    private var finalized: Boolean = false
    /**
     * Set by the error callback only when no final text has arrived; when it is true,
     * stopManualImpl sends nothing more.
     */
    private var aborted: Boolean = false
    private var audioSource: AudioSource? = null
    /**
     * Write end of the audio pipe, fed by writeAudio; its read end is held in audioReadSide and
     * wrapped by audioSource.
     */
    private var audioPipe: ParcelFileDescriptor.AutoCloseOutputStream? = null
    private var audioReadSide: ParcelFileDescriptor? = null
    /**
     * Doubles as the session key: it is passed with every callback and compared against eventId.
     */
    private var startTime: Long = System.currentTimeMillis()
    private var language = ""
    /**
     * Longest partial text of the current session; it becomes the final text if stop arrives
     * before a final result.
     */
    private var partialText = ""
    private var lastFinalResult = ""
    private val mainScope by lazy {
        MainScope()
    }
    /**
     * True from an accepted start until the matching stop, so repeated starts or stops are
     * ignored.
     */
    private val mRunning by lazy {
        AtomicBoolean(false)
    }
    private var requestId = ""

    private val audioRecorder by lazy { AudioRecorderCase() }

    /**
     * Runs every start and stop on the main thread in the order they were posted; unknown message
     * codes are ignored.
     */
    val mHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    START_WITHOUT_AUDIO -> {
                        startWithoutAudioImpl()
                    }

                    STOP_MANUALLY -> {
                        stopManualImpl()
                    }
                }
            }
        }
    }

    private fun startWithoutAudioImpl() {
        Logger.verbose(TAG, "startWithoutAudioImpl")
        mainScope.launch {
            Logger.info(TAG, "startWithoutAudioImpl, mainScope:${mRunning.get()}")
            // For example, two startWithoutAudio calls in a row: the second sees true and does
            // nothing.
            if (mRunning.compareAndSet(false, true)) {
                partialText = ""
                lastFinalResult = ""
                aborted = false
                finalized = false
                startTime = System.currentTimeMillis()
                requestId = "ENGINE_GMS_" + UUID.randomUUID()
                // If formatLanguage yields null, listening never begins, but mRunning stays true,
                // so a stop must come before another start is accepted.
                val formatLan = engine?.formatLanguage(language)
                Logger.warn(TAG, "startWithoutAudio currentEngine: GMSASREngine, language: $language formatLan: $formatLan")
                if (formatLan != null) {
                    engine?.startListening(formatLan, audioSource)
                }
            }
        }
    }

    private fun stopManualImpl() {
        try {
            Logger.verbose(TAG, "stopManualImpl")
            mainScope.launch {
                Logger.info(TAG, "stopManualImpl, mainScope:${mRunning.get()}")
                // Acts only after an accepted start; a second stop finds false and is a no-op.
                if (mRunning.compareAndSet(true, false)) {
                    engine?.stop()
                    engine?.endSession()
                    Logger.info(TAG, "stopManualImpl, send CB_ASR_COMPLETE signal")
                    // With no error and no final result, the accumulated partialText is sent as
                    // the complete result, so a manual stop still yields the text heard so far.
                    if (!aborted && !finalized) {
                        // 未收到最终结果时，以当前的partialText作为最终结果回调
                        resultListener()?.get()?.also {
                            it.onResultMessage(startTime, ASRProxyCallbackResult().also { result ->
                                result.setRequestId(requestId)
                                result.setText(partialText)
                                result.setState(CallbackCode.Asr.Status().complete())
                            }, true)
                        }
                    } else if (!aborted && finalized) {
                        resultListener()?.get()?.also {
                            it.onResultMessage(startTime, ASRProxyCallbackResult().also { result ->
                                result.setRequestId(requestId)
                                result.setText("")
                                result.setState(CallbackCode.Asr.Status().empty())
                            }, true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "GMSASREngineWrapper"
        const val START_WITHOUT_AUDIO = 10
        const val STOP_MANUALLY = 11

        /**
         * Only logs; a zero start time is logged as a warning.
         */
        private fun logStartEvent(mStartTime: Long, engine: GoogleRecognitionHelper2?) {
            if (mStartTime == 0L) {
                Logger.warn(TAG, "发送StartEvent异常:$mStartTime-$engine")
            } else {
                Logger.debug(TAG, "发送StartEvent:$mStartTime-$engine")
            }
        }

        private fun logEndEvent(lastStartEvent: Long, engine: GoogleRecognitionHelper2?) {
            if (lastStartEvent == 0L) {
                Logger.warn(TAG, "发送EndEvent异常:$lastStartEvent-$engine")
            } else {
                Logger.debug(TAG, "发送EndEvent:$lastStartEvent-$engine")
            }
        }
    }


    /**
     * Returns as soon as the message is posted; listening begins later on the main thread.
     */
    override fun startWithoutAudio() {
        super.startWithoutAudio()
        Logger.warn(TAG, "startWithoutAudio")
        mHandler.sendEmptyMessage(START_WITHOUT_AUDIO)
    }

    override fun stopManual() {
        super.stopManual()
        Logger.warn(TAG, "stopManual")
        mHandler.sendEmptyMessage(STOP_MANUALLY)
    }

    /**
     * Closes the logged event only if it still belongs to the current session; it locks on this,
     * as sendData does.
     */
    override suspend fun sendEnd() {
        try {
            synchronized(this) {
                if (eventId == startTime) {
                    GMSASREngineWrapper.logEndEvent(eventId, engine)
                    eventId = 0L
                }
            }
        } catch (e: Throwable) {
            Logger.exception(TAG, "sendEnd", e)
        }
    }

    override suspend fun initialize(
        context: Context,
        language: String,
        hasAudioSource: Boolean,
        callback: WeakReference<RecognitionListener2>?,
    ) {
        // Releases descriptors from any earlier initialize before new ones are made.
        closeAudioPipe()
        engine = GoogleRecognitionHelper2(context)
        addListener(callback)
        this.language = language
        Logger.debug(TAG, "init:$language $hasAudioSource")
        (callback?.get())?.onInit(this, language, true)

        if (hasAudioSource) {
            val audioConfig = AudioConfig()
            // createPipe returns the read side first and the write side second; closing the
            // AutoCloseOutputStream also closes the write descriptor.
            val localSocket = ParcelFileDescriptor.createPipe()
            val pfdReadSide = localSocket[0]
            val pfdWriteSide = localSocket[1]
            audioReadSide = pfdReadSide
            audioPipe = ParcelFileDescriptor.AutoCloseOutputStream(pfdWriteSide)
            audioSource = AudioSource(
                pfdReadSide,
                audioConfig.sampleRate,
                if (audioConfig.channelConfig == CHANNEL_IN_STEREO) 2 else 1,
                audioConfig.audioFormat
            )
        }

        // Bind the callback function
        engine?.setOnPartialResult { partialText: String, language: String? ->
            // 只接受比上一次更长的partialText
            if (partialText.isNotEmpty() && this.partialText != partialText && partialText.length > this.partialText.length) {
                // For example, "hel" then "hello" are accepted, but a later "help" (4 < 5) is
                // dropped, so the partial text shown never shrinks.
                this.partialText = partialText
                Logger.debug(TAG, "googleRecognitionHelper , partialText: $partialText， iOfflineASRResultListener?.get()：${resultListener()?.get()}")
                resultListener()?.get()?.also {
                    it.onResult(startTime, ASRProxyCallbackResult().also { result ->
                        result.setRequestId(requestId)
                        result.setText(partialText)
                        // This is the callback's language parameter, which hides the field of the
                        // same name.
                        result.setLanguage(language)
                        result.setState(CallbackCode.Asr.Status().partial())
                    })
                }
            }
        }
        // Storing the text suppresses later error callbacks, and finalized is set after dispatch
        // so that stop sends an empty state instead of repeating the text.
        engine?.setOnFinalResult { finalText: String ->
            this.lastFinalResult = finalText
            Logger.debug(TAG, "googleRecognitionHelper , onFinalResults: $finalText" + ",iOfflineASRResultListener?.get()：${resultListener()?.get()}")
            resultListener()?.get()?.also {
                it.onResult(startTime, ASRProxyCallbackResult().also { result ->
                    result.setRequestId(requestId)
                    result.setText(finalText)
                    result.setState(CallbackCode.Asr.Status().complete())
                })
            }
            finalized = true
        }
        engine?.setOnAllResults { all: String, detectedLang: String? ->
            resultListener()?.get()?.also {
                it.onAllResult(startTime, ASRProxyCallbackResult().also { result ->
                    result.setRequestId(requestId)
                    result.setText(detectedLang)
                    result.setState(CallbackCode.Asr.Status().complete())
                })
            }
        }

        engine?.setOnError { error: Int ->
            Logger.error(TAG, "googleRecognitionHelper , onError: $error , lastFinalResult.isEmpty: ${lastFinalResult.isEmpty()}")
            // 判断是否lastFinalResult是否为空，空才回调
            if (lastFinalResult.isEmpty()) {
                // Tells stopManualImpl not to send another terminal result after this empty one.
                aborted = true
                resultListener()?.get()?.also {
                    it.onResult(startTime, ASRProxyCallbackResult().also { result ->
                        result.setRequestId(requestId)
                        result.setText("")
                        result.setState(CallbackCode.Asr.Status().empty())
                    })
                }
            }
        }
        engine?.setOnVolumeChanged { volume: Float ->
            resultListener()?.get()?.onVolume(null, volume.toInt())
        }
    }

    /**
     * Returns silently when engine is null, which is before initialize or after release.
     */
    override fun sendData(upData: ByteArray) {
        try {
            synchronized(this) {
                if (engine == null) {
                    return
                }
                // Runs on the first chunk of a new session. For example, if eventId is A and
                // startTime is B, it logs end(A) and start(B), then sets eventId to B, so each
                // session is logged once.
                if (eventId != startTime) {
                    logEndEvent(eventId, engine)
                    logStartEvent(startTime, engine)
                    eventId = startTime
                }
                resultListener()?.get()?.also {
                    it.onAudioData(startTime, upData)
                }
            }
        } catch (e: Throwable) {
            Logger.exception(TAG, "sendData", e)
        }
    }

    /**
     * sendEnd runs while engine is still set so the log includes it; listeners are notified and
     * cleared, and mainScope is cancelled last.
     */
    override suspend fun release() {
        Logger.warn(TAG, "release")
        try {
            sendEnd()
            engine?.destroy()
            recognitionListener()?.get()?.also {
                it.onRelease(language)
            }
            // Clearing the weak references stops late helper callbacks from reaching the
            // listeners.
            recognitionListener()?.clear()
            resultListener()?.clear()
            engine = null
            closeAudioPipe()
            // Once the scope is cancelled, later start or stop messages launch nothing.
            mainScope.cancel()
        } catch (e: Throwable) {
            Logger.exception(TAG, "release", e)
        }
    }

    /**
     * Each close has its own try so that a failure on the write side still lets the read side
     * close; the fields are nulled either way.
     */
    private fun closeAudioPipe() {
        try {
            audioPipe?.close()
        } catch (e: Throwable) {
            Logger.exception(TAG, "closeAudioPipe", e)
        }
        try {
            audioReadSide?.close()
        } catch (e: Throwable) {
            Logger.exception(TAG, "closeAudioPipe", e)
        }
        audioPipe = null
        audioReadSide = null
        audioSource = null
    }

    fun writeAudio(buffer: ByteArray, length: Int) {
        // Reading the pipe into a local once means the null check and the write use the same
        // stream; audio is dropped when no pipe exists.
        val pipe = audioPipe
        if (pipe != null) {
            audioRecorder.writeChunk(pipe, buffer, length)
        }
    }
}
