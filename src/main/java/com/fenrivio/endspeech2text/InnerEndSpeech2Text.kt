/*
 * Runs one recording-and-recognition round at a time. startRecord chooses Bluetooth SCO or speaker
 * routing, requests an offline engine for the language, builds a WarpVarInfo holding the recorder,
 * byte-based timing and audio info, and starts the recorder. Recorder frames reach onVoiceFrame,
 * are buffered in an AudioPipe, and sendData drains them in 1920-byte reads into the engine
 * resolved for the round's language. Engine results return through doProcess, which classifies
 * them; translateAndSynchronizeResult fills in timings, translates through the listener if asked,
 * and emits partial, end and complete updates. notifyResult is the single path to the listener and
 * drops repeated statuses using four ID lists, while release tears everything down and sets the
 * released flag that several paths check.
 */
package com.fenrivio.endspeech2text

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.fenrivio.endspeech2text.asr.GMSASREngineWrapper
import com.fenrivio.endspeech2text.bean.WarpVarInfo
import com.transsion.aicore.speech.client.ASRProxyCallbackResult
import com.transsion.aicore.speech.client.CallbackCode
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.tool.writeLog
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AsrEngineBase
import unnamed.AudioInfoConverter
import unnamed.AudioPipe
import unnamed.AudioTranscriptionListener
import unnamed.AudioUtils
import unnamed.DeviceUtils
import unnamed.EngineInfo
import unnamed.Logger4
import unnamed.OfflineAsrEngineFactory
import unnamed.RecognizerEngine
import unnamed.RecordConfig
import unnamed.ScoStateReceiver
import unnamed.VoiceListener
import unnamed.VoiceRecordFactory

/**
 * Keeps at most one current round in warpVarInfo. Engines are kept per language in
 * offlineEngineMap and are shared across rounds until release.
 */
class InnerEndSpeech2Text : RecognizerEngine {
    internal val tag = "InnerEndSpeech2Text"

    // Set to null only by release.
    internal var scope: CoroutineScope? = CoroutineScope(Dispatchers.IO)

    /**
     * Task IDs that already received a start status, so a second start for the same task is
     * dropped. Copy-on-write lists are used because notifyResult runs both on the main-thread
     * handler and inside IO coroutines.
     */
    private val startedTaskIds = CopyOnWriteArrayList<String>()

    /**
     * Task IDs that already received a complete status. Once a task ID is here, notifyResult drops
     * every later status for that task, not only another complete.
     */
    private val completedTaskIds = CopyOnWriteArrayList<String>()

    /**
     * Sentence IDs that already received an end status. Afterwards any non-silent status with that
     * sentence ID is dropped, including late partials. translateAndSynchronizeResult also reads
     * this list for stopped rounds.
     */
    private val endedSentenceIds = CopyOnWriteArrayList<Long>()

    /**
     * Sentence IDs that already received a silent status. This list blocks only a repeated silent
     * status, not other statuses for the same sentence.
     */
    private val silentSentenceIds = CopyOnWriteArrayList<Long>()

    /**
     * Engines keyed by source language. Entries stay across rounds and are released and cleared
     * only by release. An existing entry in state 2 is the one case where createRecognizerEngine
     * replaces it.
     */
    internal val offlineEngineMap = ConcurrentHashMap<String, EngineInfo>()
    /**
     * Makes engine creation in createRecognizerEngine and the stop work in stopRecord run one at a
     * time, so a stop waits for a pending creation to finish.
     */
    internal val engineLock = Mutex()

    /**
     * Lets only one sendData coroutine drain the pipe at a time, so two drains never interleave
     * their reads and feeds.
     */
    private val dataLock = Mutex()

    internal val stopLock = Mutex()

    /**
     * Set only by release and never cleared in this class. The handler, onVoiceFrame, sendData and
     * doProcess all check it before doing their work.
     */
    internal var released = false
    private var context: Context? = null
    internal var listener: AudioTranscriptionListener? = null
    internal var warpVarInfo: WarpVarInfo? = null
    private var scoReceiver: ScoStateReceiver? = null
    private var audioManager: AudioManager? = null

    /**
     * A single pipe shared by every round and created on first use. startRecord closes it before
     * each round, and onVoiceFrame closes it once the current round is stopped.
     */
    private val delayScopeLazy: Lazy<AudioPipe> = lazy { createDelayScope() }
    val delayScope get() = delayScopeLazy.value

    /**
     * One listener instance is attached to each engine through a WeakReference in
     * resolveOfflineEngine. Keeping it in a field provides the strong reference that keeps it
     * alive.
     */
    internal val offlineASRResultListener = OfflineResultListener(this)

    // true while the mic is recording
    private var micRecording = false

    // 100: register the SCO receiver and start SCO; 101: no recognition result within 4000ms
    private var handler: Handler? =
        object : Handler(Looper.getMainLooper()) {
            // Runs on the main looper. After release, all messages are ignored, although release
            // also removes pending messages.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (released) {
                    Logger4.i(tag, "mHandler 已经released了")
                    return
                }
                when (msg.what) {
                    // Registers the SCO receiver before startBluetoothSco, so state broadcasts
                    // caused by that start can be received. From API 33 (TIRAMISU), registration
                    // passes an explicit exported flag.
                    100 -> {
                        val filter = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            context?.registerReceiver(
                                scoReceiver,
                                filter,
                                Context.RECEIVER_EXPORTED,
                            )
                        } else {
                            context?.registerReceiver(scoReceiver, filter)
                        }
                        audioManager?.startBluetoothSco()
                    }

                    101 -> {
                        // Works on a copy so the round's own audioInfo keeps its status. Its
                        // sentence ID is the requestTime saved by scheduleSentenceTimeout, so
                        // silentSentenceIds lets at most one silent status through per sentence
                        // ID.
                        val audioFourSeconds =
                            warpVarInfo?.audioInfo?.let { AudioInfoConverter.copy(it) }?.let { AudioInfoConverter.toSilentStatus(it) }
                        audioFourSeconds?.sentenceId = warpVarInfo?.requestTime
                        notifyResult(audioFourSeconds)
                        Logger4.d(tag, "检测到4000ms 没识别出内容:$audioFourSeconds")
                    }
                }
            }
        }

    private val recorderCallback =
        object : VoiceListener {
            // Each time voice input ends, SCO routing is tried again, which only acts if a
            // Bluetooth output is present.
            override fun onVoiceEnd(bean: HiDeviceBean?) {
                Logger4.w(tag, "onVoiceEnd")
                audioManager?.let { tryStartBluetoothSco(it) }
            }

            // Per frame: write to the pipe, schedule a drain, then advance endedAt by the frame
            // size. A stopped round closes the pipe and drops the frame, and frames arriving with
            // no current round are ignored.
            override fun onVoiceFrame(bean: HiDeviceBean?, buffer: ByteArray?, length: Int, format: Int) {
                if (buffer != null) {
                    if (released) {
                        Logger4.d(tag, "onData 已经了released")
                        return
                    }
                    val warp = warpVarInfo ?: return
                    if (warp.stopped) {
                        delayScope.close()
                        Logger4.d(tag, "onData 已经了isStopped")
                        return
                    }
                    delayScope.write(buffer)
                    sendData(warp)
                    // endedAt counts bytes written since the round began, not milliseconds. For
                    // example, three 640-byte frames make it 1920. translateAndSynchronizeResult
                    // converts it with bytesToMs.
                    warp.endedAt = (warp.endedAt + buffer.size)
                    listener?.onAudioBuffer(buffer, length)
                }
            }

            override fun onVoiceData(
                bean: HiDeviceBean?,
                buffer: ByteArray?,
                length: Int,
            ) {
                super.onVoiceData(bean, buffer, length)
            }

            override fun onVoiceStart(bean: HiDeviceBean?) {
                Logger4.d(tag, "录音启用中")
            }
        }

    /**
     * Must run before startRecord. It sets the context, without which createWarpVarInfo returns
     * null and engines are never initialized. The SCO receiver gets only weak references to the
     * audio manager and handler. A scope nulled by an earlier release is recreated here.
     */
    fun init2(ctx: Context) {
        this.context = ctx
        audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        Pcm2OpusEncoder.getInstance().init()
        Pcm2OpusEncoder.getInstance().initEncoder()
        scoReceiver = ScoStateReceiver(WeakReference(audioManager), WeakReference(handler))
        if (scope == null) {
            scope = CoroutineScope(Dispatchers.IO)
        }
    }

    /**
     * Returns null when no context is set. The two recorder flags passed below are always
     * opposite: one is micEarphone and the other its negation.
     */
    fun createWarpVarInfo(recordConfig: RecordConfig): WarpVarInfo? {
        val micEarphone: Boolean = recordConfig.micEarphone == true
        val warpVarInfo = WarpVarInfo()
        warpVarInfo.sink = recordConfig
        warpVarInfo.audioInfo = AudioInfoConverter.fromRecordConfig(recordConfig)

        // Every sentence time is this base timestamp plus milliseconds derived from byte counts.
        // It is 0 when there is no listener.
        warpVarInfo.startedAt = listener?.timestamp ?: 0
        // end time for this round
        warpVarInfo.endedAt = 0

        // Like endedAt, this holds a byte count that is passed to bytesToMs. It marks where the
        // current sentence began and is moved up to endedAt when a sentence is finalized.
        warpVarInfo.offsetMs = 0

        context?.let {
            warpVarInfo.recorder =
                VoiceRecordFactory.createVoiceRecorder(
                    it,
                    recorderCallback,
                    micEarphone,
                    !micEarphone,
                    null,
                    recordConfig.mediaProjection,
                )
        } ?: return null

        return warpVarInfo
    }

    /**
     * The checks run in a fixed order: start per task, silent per sentence, any non-silent status
     * after an end per sentence, then anything after a complete per task. For example, once
     * sentence 7 has had its end, a later partial for sentence 7 is dropped here. A null result or
     * a missing listener returns early.
     */
    fun notifyResult(result: AudioToTextInfo?) {
        Logger4.i(tag, "notifyResult , result: $result")
        if (result == null || listener == null) {
            Logger4.i(tag, "notifyResult result:$result iEndSpeech2TextListener:$listener")
            return
        }

        if (result.audioWsStatus == WsConstant.statusStart && startedTaskIds.contains(result.taskId)
        ) {
            Logger4.i(tag, "notifyResult:已经发送过start了：$result")
            return
        }

        if (result.audioWsStatus == WsConstant.statusSilent && silentSentenceIds.contains(result.sentenceId)
        ) {
            Logger4.i(tag, "notifyResult:已经发送过silent了：$result")
            return
        }

        if (result.audioWsStatus != WsConstant.statusSilent && endedSentenceIds.contains(result.sentenceId)
        ) {
            Logger4.i(tag, "notifyResult:已经发送过end了：$result")
            return
        }

        if (completedTaskIds.contains(result.taskId)) {
            Logger4.i(tag, "notifyResult:已经发送过complete了：$result")
            return
        }

        if (result.audioWsStatus == WsConstant.statusStart) {
            startedTaskIds.add(result.taskId)
        }

        if (result.audioWsStatus == WsConstant.statusSilent) {
            silentSentenceIds.add(result.sentenceId)
        }

        if (result.audioWsStatus == WsConstant.statusEnd) {
            endedSentenceIds.add(result.sentenceId)
        }

        // addIfAbsent checks and adds in one step. Two complete results that both pass the
        // contains check above on different threads still produce only one delivery.
        if (result.audioWsStatus == WsConstant.statusComplete && !completedTaskIds.addIfAbsent(result.taskId)) {
            Logger4.i(tag, "notifyResult:已经发送过complete了：$result")
            return
        }

        listener?.onAudioToTextInfo(result)
    }

    /**
     * The synchronous part stops handler messages, the encoder and the receiver at once. Stopping
     * the recorder, releasing the engines and stopping the ASR proxy service happen later in a
     * coroutine on the scope.
     */
    override fun release() {
        Logger4.i(tag, "release")
        released = true
        audioManager = null
        // Removes pending 100 and 101 messages before the handler reference is dropped, so neither
        // fires later.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        Pcm2OpusEncoder.getInstance().deInitEncoder()

        unregisterScoReceiver()
        scoReceiver = null
        listener = null
        // The coroutine releases every engine in the map, clears the map, then cancels and nulls
        // the scope as its last steps.
        scope?.launch {

            micRecording = false
            warpVarInfo?.stopRecord()
            offlineEngineMap.forEach { it.value.engine?.release() }
            offlineEngineMap.clear()
            context?.let {
                com.transsion.aicore.speech.client.ASRProxy.stopService(it)
            }

            scope?.cancel()
            scope = null
        }
    }

    /** Feeds the buffered audio to the offline engine in chunks of 1920 bytes. */
    fun sendData(warpVarInfo: WarpVarInfo) {
        // Each frame launches one drain, which keeps reading until the pipe returns nothing or
        // release has run. When no engine can be resolved yet, the bytes it read are discarded
        // rather than kept for later.
        scope?.launch {
            dataLock.withLock {
                do {
                    val bytes = delayScope.read(length = 1920)
                    if (bytes.isNotEmpty()) {
                        // After the first successful lookup the engine is cached on
                        // warpVarInfo.pipeline, so later chunks skip the map.
                        val engine = resolveOfflineEngine(warpVarInfo)
                        engine?.feed(bytes)
                    }
                } while (bytes.isNotEmpty() && !released)
            }
        }
    }

    override fun setListener(listener: AudioTranscriptionListener?) {
        this.listener = listener
    }

    /**
     * A complete result with text stores requestTime as the sentence ID that the later silent
     * status will carry. Any non-empty text restarts the 4000ms timer. For example, text at 0s and
     * again at 3s makes the silent status fire at 7s.
     */
    fun scheduleSentenceTimeout(
        requestTime: Long?,
        callbackResult: ASRProxyCallbackResult?,
    ) {
        if (callbackResult?.state == CallbackCode.Asr.Status().complete()) {
            val gmsNonEmpty = callbackResult?.text?.isNotEmpty() == true
            if (gmsNonEmpty) {
                warpVarInfo?.requestTime = requestTime
            }
        }
        val nonEmpty = callbackResult?.text?.isNotEmpty() == true
        if (nonEmpty) {
            handler?.removeMessages(101)
            handler?.sendEmptyMessageDelayed(101, 4000)
        }
    }

    /**
     * Order of steps: set routing, close the pipe, cancel the timeout, request the engine, set the
     * listener's mute, start the round. Engine creation is launched and not awaited, so early
     * frames may find no engine. engineType defaults to 100. Returns false only when one of these
     * steps throws.
     */
    override fun startRecord(recordConfig: RecordConfig): Boolean {
        var startRecordSuccess = true
        try {
            Logger4.d(tag, "startRecord recordConfig:$recordConfig")
            if (recordConfig.micEarphone) {
                audioManager?.let { tryStartBluetoothSco(it) }
            } else {
                stopBluetoothScoAll()
            }

            // The shared pipe is closed before the new round starts writing into it.
            delayScope.close()
            cancelSentenceTimeout()
            createRecognizerEngine(recordConfig.sourceLanguage, recordConfig.engineType ?: 100, false)

            listener?.setMuted(recordConfig.micEarphone)
            micRecording = true
            startRecordInner(recordConfig)
        } catch (e: Throwable) {
            startRecordSuccess = false
            e.printStackTrace()
            Logger4.e(tag, "startRecord 开始录音失败", e)
        }
        return startRecordSuccess
    }

    private fun startRecordInner(recordConfig: RecordConfig) {
        val micEarphone: Boolean = recordConfig.micEarphone == true

        // An earphone mic uses communication mode with the speakerphone off. Otherwise the
        // speakerphone is turned on and the audio mode is reset.
        if (micEarphone) {
            audioManager?.setSpeakerphoneOn(false)
            audioManager?.let { DeviceUtils.setCommunicationMode(it) }
        } else {
            audioManager?.setSpeakerphoneOn(true)
            audioManager?.let { DeviceUtils.resetAudioMode(it) }
        }

        // A previous round that is already stopped still gets its stopRecord call.
        val pendingWarpVarInfo = warpVarInfo
        // The previous round is held in a local variable, so the delayed stop still reaches it
        // after warpVarInfo is replaced below.
        if (pendingWarpVarInfo != null && pendingWarpVarInfo.stopped) {
            scope?.launch {
                delay(500L)
                pendingWarpVarInfo.stopRecord()
            }
        }

        val warpVarInfo1 = createWarpVarInfo(recordConfig)

        if (warpVarInfo1 == null) {
            Logger4.w(tag, "启动录音失败，warpVarInfo = null")
            return
        }
        warpVarInfo = warpVarInfo1

        // The start status is built from a copy, so the round's own audioInfo keeps its state.
        // startedTaskIds lets it through once per task ID.
        val audioInfo = warpVarInfo1.audioInfo?.let { AudioInfoConverter.copy(it) }?.let { AudioInfoConverter.toStartStatus(it) }
        notifyResult(audioInfo)

        // A missing context only logs here. The recorder-start branches below then return without
        // starting.
        context ?: run {
            Logger4.w(tag, "启用录音失败")
        }
        Logger4.i(
            tag,
            "recordConfig.engineType : ${recordConfig.engineType} ；" +
                " offlineASREngineWrapperMap[recordConfig.sourceLanguage]?.offlineASREngineWrapper? : ${offlineEngineMap[recordConfig.sourceLanguage]?.engine}",
        )

        writeLog("warpVarInfo.mRecorder:${warpVarInfo1.recorder}", "lbx_$tag")
        val offlineASREngineWrapper = offlineEngineMap[recordConfig.sourceLanguage]?.engine

        // For type 101 the recorder is not started here: the language's engine is stopped and
        // bound to the round. For type 102 the recorder also gets a callback that hands each chunk
        // to feedAudioToEngine. Every other type starts the recorder alone, so its audio reaches
        // the engine only through onVoiceFrame and sendData.
        when {
            recordConfig.engineType == 101 -> {
                offlineASREngineWrapper?.stop()
                warpVarInfo?.let { resolveOfflineEngine(it) }
            }

            recordConfig.engineType == 102 -> {
                warpVarInfo1.recorder?.start(context ?: return, false) { data: ByteArray, frameWritten: Int ->
                    feedAudioToEngine(resolveOfflineEngine(warpVarInfo1), data, frameWritten.toInt())
                }
                offlineASREngineWrapper?.stop()
                warpVarInfo?.let { resolveOfflineEngine(it) }
            }

            else -> {
                warpVarInfo1.recorder?.start(context ?: return, false)
            }
        }
    }

    fun cancelSentenceTimeout() {
        // Drop a pending "no result within 4000ms" message.
        handler?.removeMessages(101)
    }

    /**
     * Always reports true because the finally block returns. The actual stop runs on the scope
     * under engineLock. micRecording is cleared there, and doProcess reads it to decide whether
     * the round should be stopped.
     */
    override fun stopRecord(micEarphone: Boolean): Boolean {
        try {
            Logger4.d(tag, "stopRecord micEarphone:$micEarphone isMicRecording:$micRecording")
            cancelSentenceTimeout()

            scope?.launch {
                engineLock.withLock {

                    listener?.onSpeechState(micEarphone)

                    micRecording = false

                    warpVarInfo?.stopRecord()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            return true
        }
    }

    private fun createDelayScope(): AudioPipe = AudioPipe()

    /** Unregisters the SCO receiver, stops Bluetooth SCO and drops a pending SCO start. */
    private fun stopBluetoothScoAll() {
        unregisterScoReceiver()
        audioManager?.stopBluetoothSco()
        handler?.removeMessages(100)
    }

    /**
     * Creates the offline engine for [language] unless one that is not in state 2 already exists.
     */
    override fun createRecognizerEngine(
        language: String,
        engineType: Int,
        record: Boolean,
    ) {
        try {
            scope?.launch {
                engineLock.withLock {
                    // A placeholder entry in state 0 is stored before initialize, so a concurrent
                    // request for the same language sees an existing entry. The listener receives
                    // the updated list. The engine instance itself is not stored here; initialize
                    // gets a callback bound to this language.
                    val exitingInfo = offlineEngineMap[language]
                    if (exitingInfo != null && exitingInfo.state != 2) {
                        Logger4.d(tag, "createOfflineAsrEngine :$language-info:$exitingInfo 已经存在")
                    } else {
                        offlineEngineMap[language] = EngineInfo(language, 0)
                        listener?.onResults(offlineEngineMap.values.toMutableList())
                        Logger4.d(tag, "createRecognizerEngine:$language, engineType：$engineType")
                        OfflineAsrEngineFactory
                            .createEngine(engineType)
                            .apply {
                                // If the context is null, the block returns here and the state-0
                                // placeholder remains in the map.
                                initialize(context ?: return@withLock, language, record, WeakReference(RecognizerEngineCallback(this@InnerEndSpeech2Text, language)))
                            }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger4.w(tag, "初始化识别引擎异常：$e")
        }
    }


    /**
     * Returns the engine cached on the round first. Otherwise it looks one up by the round's
     * source language, and on success attaches the result listener and caches the engine. Returns
     * null while no engine exists for that language.
     */
    fun resolveOfflineEngine(warpVarInfo: WarpVarInfo): AsrEngineBase? {
        var offLineASREngineWrapper = warpVarInfo.pipeline
        if (offLineASREngineWrapper != null) {
            return offLineASREngineWrapper
        }
        val engineInfo = offlineEngineMap[warpVarInfo.sink?.sourceLanguage]
        offLineASREngineWrapper = engineInfo?.engine
        if (offLineASREngineWrapper == null) {
            Logger4.w(
                tag,
                "获取引擎失败:${warpVarInfo.sink?.sourceLanguage}，info:$engineInfo offlineASREngineWrapper未创建，请检查",
            )
            return null
        } else {
            offLineASREngineWrapper.setListener(WeakReference(offlineASRResultListener))
            warpVarInfo.pipeline = offLineASREngineWrapper
            return offLineASREngineWrapper
        }
    }

    private fun unregisterScoReceiver() {
        try {
            // unregisterReceiver throws when the receiver is not registered. The exception is
            // caught, so calling this with no registration only logs.
            context?.unregisterReceiver(scoReceiver)
        } catch (e: Throwable) {
            Logger4.i(tag, "unregisterStartScoReceiver:未注册startScoBroadcastReceiver")
        }
    }

    /**
     * Does nothing without a Bluetooth output. If SCO is already active, it routes to the SCO
     * device (API 31 and above). Otherwise it registers the receiver and starts SCO.
     */
    private fun tryStartBluetoothSco(audioManager: AudioManager) {
        val context = this.context ?: return
        val isBluetoothHeadsetConnected = DeviceUtils.hasBluetoothOutput(audioManager, context)
        val checkSCOIsReady = DeviceUtils.isBluetoothScoActive(audioManager)

        if (isBluetoothHeadsetConnected) {
            if (checkSCOIsReady) {
                DeviceUtils.findBluetoothScoDevice(audioManager)?.let { device ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        this.audioManager?.setCommunicationDevice(device)
                    }
                }
            } else {
                val filter = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.context?.registerReceiver(scoReceiver, filter, Context.RECEIVER_EXPORTED)
                } else {
                    this.context?.registerReceiver(scoReceiver, filter)
                }
                audioManager.startBluetoothSco()
            }
        }
        Logger4.d(tag, "tryStartBluetoothSco isBluetoothHeadsetConnected:$isBluetoothHeadsetConnected checkSCOIsReady:$checkSCOIsReady")
    }

    /**
     * Updates the current sentence, translates it once it is finished and notifies the listener.
     */
    fun translateAndSynchronizeResult(
        resultText: String?,
        warpVarInfo: WarpVarInfo,
        sentenceEnd: Boolean,
        isEnd: Boolean,
        startAt: String?,
    ) {
        try {
            Logger4.d(
                tag,
                "translateAndSynchronizeResult：$resultText sentenceEnd:$sentenceEnd stop:${warpVarInfo.stopped} info:$warpVarInfo",
            )
            val audioInfo = warpVarInfo.audioInfo
            // 101 marks results from the GMS wrapper and 100 marks all other engines.
            audioInfo?.offlineEngineType = if (warpVarInfo.pipeline is GMSASREngineWrapper) 101 else 100

            // For example, with startedAt 1000, bytesToMs(offsetMs) 2000 and bytesToMs(endedAt)
            // 3500, the sentence begins at 3000, ends at 4500 and lasts 1500.
            warpVarInfo.audioInfo?.sentenceBeginAt =
                AudioUtils.bytesToMs(warpVarInfo.offsetMs, SpeechConfig.sampleRate) + warpVarInfo.startedAt
            warpVarInfo.audioInfo?.sentenceEndAt = AudioUtils.bytesToMs(warpVarInfo.endedAt, SpeechConfig.sampleRate) + warpVarInfo.startedAt
            warpVarInfo.audioInfo?.sentenceDuration = warpVarInfo.audioInfo?.sentenceEndAt.orZero() - warpVarInfo.audioInfo?.sentenceBeginAt.orZero()

            // A partial is sent only when the text changed and is non-empty. The stored resultText
            // is still updated when the new text is empty.
            if (TextUtils.equals(audioInfo?.resultText, resultText) != true) {
                audioInfo?.resultText = resultText
                if (resultText.isNullOrEmpty().not()) {
                    notifyResult(
                        audioInfo?.let {
                            AudioInfoConverter.toPartialStatus(it)
                        }?.also {
                            it.end = isEnd
                            it.resultTextCur = startAt
                        },
                    )
                }
            }
            // The sentence is finalized when text is present and either the engine marked the
            // sentence ended, or the round is stopped and this sentence ID already had an end.
            if ((resultText.isNullOrEmpty().not() && sentenceEnd == true) ||
                (
                    resultText.isNullOrEmpty().not() && warpVarInfo.stopped &&
                        (endedSentenceIds.contains(audioInfo?.sentenceId))
                    )
            ) {
                Logger4.i(tag, "translateAndSynchronizeResult , can start translate!!")
                // The next sentence's begin time starts where this one ended.
                warpVarInfo.offsetMs = warpVarInfo.endedAt
                val translateInfo = warpVarInfo.audioInfo?.let { AudioInfoConverter.copy(it) }
                if (warpVarInfo.sink?.needTranslate == true &&
                    warpVarInfo.sink?.onlyAsr == false
                ) {
                    Logger4.i(tag, "translateAndSynchronizeResult ,start to translate!!")
                    val translateStartMs = System.currentTimeMillis()
                    // Translation calls listener.onTextUpdate synchronously on this thread. A
                    // failure becomes an empty string, and the end status is still sent.
                    val translateResult =
                        translateText(translateInfo).getOrNull()?.toString().orEmpty()
                    translateInfo?.translateResult = translateResult
                    if (TextUtils.isEmpty(translateResult)) {
                        Logger4.i(
                            tag,
                            "translateAndSynchronizeResult没翻译出结果:$translateInfo",
                        )
                    } else {
                        val translateEndMs = System.currentTimeMillis()
                        Logger4.d(
                            tag,
                            "translateAndSynchronizeResult cost:${translateEndMs - translateStartMs}ms " +
                                "wordCount:${AudioUtils.wordCount(translateInfo?.sourceLanguage, translateInfo?.resultText)}" +
                                "-$translateInfo",
                        )
                    }
                } else {
                    translateInfo?.translateResult = ""
                }
                notifyResult(
                    translateInfo?.let {
                        AudioInfoConverter.toEndStatus(it)
                    }?.also {
                        it.end = isEnd
                        it.resultTextCur = startAt
                    },
                )
            }

            // The complete status is built fresh from the round's RecordConfig, not from the
            // sentence's audioInfo.
            if (sentenceEnd == true && warpVarInfo.stopped) {
                notifyResult(
                    warpVarInfo.sink?.let {
                        AudioInfoConverter.fromRecordConfig(it)
                    }?.let {
                        AudioInfoConverter.toCompleteStatus(it)
                    }?.also {
                        it.end = isEnd
                        it.resultTextCur = startAt
                    },
                )
            }
        } catch (e: Exception) {
            Logger4.e(tag, "translateAndSynchronizeResult", e)
        }
    }

    /**
     * Fails when the source language, target language or text is empty, or when the listener
     * returns null or empty text.
     */
    internal fun translateText(audioInfo: AudioToTextInfo?): Result<CharSequence> {
        val translate = audioInfo?.sourceLanguage
        val targetLanguage = audioInfo?.targetLanguage
        val sourceText = audioInfo?.resultText
        if (translate.isNullOrEmpty() ||
            targetLanguage.isNullOrEmpty() ||
            sourceText.isNullOrEmpty()
        ) {
            Logger4.i(tag, "关键信息不能为空 translate:$translate->$targetLanguage text:$sourceText")
            return Result.failure(Exception(""))
        }
        val data = listener?.onTextUpdate(sourceText, translate, targetLanguage)
        return if (data.isNullOrEmpty()) {
            Logger4.i(tag, "翻译结果异常 translate:$translate->$targetLanguage text:$sourceText")
            Result.failure(Exception(""))
        } else {
            Result.success(data)
        }
    }

    /**
     * If the mic is no longer recording or the round is stopped, a stop is launched first. The
     * result is then classified by state and passed on for timing, translation and notification.
     */
    fun doProcess(
        sentenceId: Long,
        result: ASRProxyCallbackResult?,
        end: Boolean,
    ) {
        val warpVarInfo = warpVarInfo ?: return
        val cur = result?.content
        if (micRecording != true || warpVarInfo.stopped) {
            scope?.launch {
                Logger4.d(
                    tag,
                    "doProcess, warpVarInfo.stopRecord(), isMicRecording: $micRecording," +
                        " warpVarInfo.isStopped: ${warpVarInfo.stopped}," +
                        " onlyAsr: ${warpVarInfo.sink?.onlyAsr}," +
                        " callbackType: ${result?.state}" +
                        " ， requestId： ${result?.requestId}",
                )
                // When the round is not ASR-only and a request whose ID has the GMS prefix comes
                // back empty, a complete status is sent after 500ms.
                if (warpVarInfo.sink?.onlyAsr == false &&
                    result?.state == CallbackCode.Asr.Status().empty() &&
                    result?.requestId?.startsWith("ENGINE_GMS_") == true
                ) {

                    Logger4.i(tag, "doProcess ENGINE_GMS isStopped STTType.LOCAL toCompleteStatus")
                    delay(500L)

                    notifyResult(
                        warpVarInfo.sink?.let { AudioInfoConverter.fromRecordConfig(it) }?.let {
                            AudioInfoConverter.toCompleteStatus(
                                it.also {
                                    it.offlineEngineType = 101
                                    it.end = end
                                    it.resultTextCur = cur
                                },
                            )
                        },
                    )
                }
                // This stop runs every time doProcess is called while the mic is off or the round
                // is stopped.
                warpVarInfo.stopRecord()
            }
        }

        // This check comes after the launch above, so the stop still runs after release.
        if (released) {
            Logger4.i(tag, "doProcess 已经released了")
            return
        }

        if (result == null) return
        val text = result.text ?: return
        // complete ends the sentence, partial does not, empty is handled specially, and any other
        // state returns without further processing.
        val sentenceEnd = when (result.state) {
            CallbackCode.Asr.Status().complete() -> true
            CallbackCode.Asr.Status().partial() -> false
            CallbackCode.Asr.Status().empty() -> {
                // An empty GMS result in ASR-only mode sends a local-engine error after 500ms and
                // ends processing here.
                if (warpVarInfo.pipeline is GMSASREngineWrapper &&
                    warpVarInfo.sink?.onlyAsr == true
                ) {
                    scope?.launch {
                        Logger4.i(tag, "doProcess toLocalEngineErrorStatus")
                        delay(500L)
                        notifyResult(
                            warpVarInfo.sink?.let { AudioInfoConverter.fromRecordConfig(it) }?.let {
                                AudioInfoConverter.toLocalEngineErrorStatus(
                                    it.also {
                                        it.offlineEngineType = 101
                                        it.resultTextCur = cur
                                        it.end = end
                                    },
                                )
                            },
                        )
                    }
                    return
                }

                // An empty GMS result in translation mode sends a complete status after 500ms,
                // then continues as a sentence that has not ended.
                if (warpVarInfo.pipeline is GMSASREngineWrapper &&
                    warpVarInfo.sink?.onlyAsr == false
                ) {
                    scope?.launch {
                        Logger4.i(tag, "doProcess STTType.LOCAL toCompleteStatus")
                        delay(500L)
                        notifyResult(
                            warpVarInfo.sink?.let { AudioInfoConverter.fromRecordConfig(it) }?.let {
                                AudioInfoConverter.toCompleteStatus(
                                    it.also {
                                        it.end = end
                                        it.offlineEngineType = 101
                                        it.resultTextCur = cur
                                    },
                                )
                            },
                        )
                    }
                }
                false
            }
            else -> return
        }

        Logger4.d(tag, "doProcess End:$sentenceEnd sentenceId:$sentenceId requestId:${result.requestId} text:$text")

        // The sentence ID is set on the round's audio info before processing, and notifyResult's
        // per-sentence checks use it.
        if (text.isNotEmpty() || sentenceEnd || warpVarInfo.stopped) {
            warpVarInfo.audioInfo?.sentenceId = sentenceId
            translateAndSynchronizeResult(text, warpVarInfo, sentenceEnd, end, cur)
        }

        // Runs even when nothing was processed above. The timer is restarted only when the result
        // carries text.
        scheduleSentenceTimeout(sentenceId, result)
    }

    // null counts as 0
    private fun Long?.orZero(): Long = this ?: 0L

    companion object {
        /**
         * Only a GMS wrapper receives the audio; any other engine type, or null, is ignored. The
         * return value is always true.
         */
        fun feedAudioToEngine(
            asrEngine: AsrEngineBase?,
            buffer: ByteArray,
            frameWritten: Int,
        ): Boolean {
            val offlineASREngineWrapper = asrEngine as? GMSASREngineWrapper
            offlineASREngineWrapper?.writeAudio(buffer, frameWritten)
            return true
        }
    }
}
