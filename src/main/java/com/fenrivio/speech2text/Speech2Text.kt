/*
 * Speech2Text chooses a recognizer on each start call and forwards what it reports to the one
 * SpeechListener set by setListener. init stores the languages, scene, time source and parent id.
 * start then sends every type except LOCAL and MIX to cloud streaming in CloudSpeech2Text, and
 * sends LOCAL and MIX to InnerEndSpeech2Text, driven by a RecordConfig. Both engines are created
 * lazily and kept in fields, so setBleDevices, pause, stopAll and release act only on engines that
 * exist and do nothing before the first start. release drops both engines and the listener, so a
 * later start builds new ones.
 */
package com.fenrivio.speech2text

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fenrivio.endspeech2text.InnerEndSpeech2Text
import com.fenrivio.text2speech.CloudSpeech2Text
import com.fenrivio.text2speech.websocket.bean.WsStartParam
import com.google.gson.Gson
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.AudioTranscriptionListener
import unnamed.EngineInfo
import unnamed.Logger2
import unnamed.MessageBuilder
import unnamed.RecordConfig
import unnamed.ServiceLocator
import unnamed.Speech2TextParams
import unnamed.SpeechListener
import unnamed.getDeviceBrand
import unnamed.getDeviceIdentifier

/**
 * 语音识别入口：按 [STTType] 选择云端流式识别（[CloudSpeech2Text]，WebSocket）
 * 或端侧识别（[InnerEndSpeech2Text]，MIX 为端侧识别加云端翻译），结果统一回调给 [SpeechListener]。
 */
class Speech2Text {

    private var context: Context? = null
    private var listener: SpeechListener? = null
    private var scene: WsConstant.SCENE = WsConstant.SCENE.SCENE_SPEECH_TO_TEXT
    private var firstLanguage = ""
    private var secondLanguage = ""
    private var parentId: String = ""
    private var timeProvider: (() -> Long)? = null
    private var vadEnabled = true
    private var sttType: STTType = STTType.NONE
    private var params: Speech2TextParams? = null
    private var bleDevices: List<HiDeviceBean>? = null
    private var cloud: CloudSpeech2Text? = null
    private var local: InnerEndSpeech2Text? = null
    /**
     * The cloud start, pause timeout and cloud stop run here, off the main thread. SupervisorJob
     * keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Cloud results are posted through this handler so onAudioInfo reaches the listener on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This adapter is handed to the on-device engine. Each callback reads the listener field when
     * it fires, so a later setListener or release takes effect without registering again.
     */
    private val localListener = object : AudioTranscriptionListener {
        override fun onResults(engineList: List<EngineInfo>) {
            listener?.onResults(engineList)
        }

        override fun onAudioToTextInfo(audioToTextInfo: AudioToTextInfo) {
            listener?.onAudioInfo(audioToTextInfo)
        }

        override fun onAudioData(startTimestampMs: Long, data: ByteArray) {
        }

        override fun onAudioBuffer(data: ByteArray, length: Int) {
            listener?.onAudioData(data, length)
        }

        // The listener's reply is returned to the engine, or an empty string when there is no
        // listener. The source language passed is whatever firstLanguage holds at call time.
        override fun onTextUpdate(originText: String, translatedText: String, targetLanguage: String): String =
            listener?.onTranslation(originText, firstLanguage, targetLanguage, null) ?: ""

        override fun getTimestamp(): Long = timeProvider?.invoke() ?: System.currentTimeMillis()

        override fun onSpeechState(start: Boolean) {
            listener?.onListeningChanged(start)
        }

        override fun setMuted(isOther: Boolean) {
        }

        override fun onAudioInfoUpdate(audioToTextInfo: AudioToTextInfo) {
            listener?.onAudioInfo(audioToTextInfo)
        }
    }

    fun init(
        context: Context,
        fromLanguage: String,
        toLanguage: String,
        scene: WsConstant.SCENE,
        currentTimestampMsCallback: (() -> Long)? = null,
        parentID: String? = null,
        vadEnabled: Boolean = true,
        clientVadSpeechTimeout: Int = 100,
        clientVadSilenceTimeout: Int = 100,
    ) {
        this.context = context.applicationContext
        this.firstLanguage = fromLanguage
        this.secondLanguage = toLanguage
        this.scene = scene
        this.timeProvider = currentTimestampMsCallback
        // Without a parent id, each init generates a fresh random UUID.
        this.parentId = parentID ?: UUID.randomUUID().toString()
        this.vadEnabled = vadEnabled
    }

    fun setListener(listener: SpeechListener?) {
        this.listener = listener
    }

    fun setParentId(parentId: String) {
        this.parentId = parentId
    }

    fun setBleDevices(devices: List<HiDeviceBean>?) {
        bleDevices = devices
        // The list is kept for later starts and also pushed to a cloud engine that already exists.
        // start prefers params.bleDeviceList and falls back to this list.
        cloud?.updateBleDevice(devices)
    }

    fun setAudioEnabled(isEnabled: Boolean) {
        vadEnabled = isEnabled
        // Enabled audio means recording is not disabled, hence the negation. The on-device engine
        // is not touched here.
        cloud?.setDisableRecording(!isEnabled)
    }

    fun getSttTypeValue(): STTType = sttType

    /** 预先创建端侧识别引擎 */
    fun loadEngine(language: String, engineType: Int = 100) {
        localEngine()?.createRecognizerEngine(language, engineType, false)
    }

    /**
     * Builds the on-device engine on first use and caches it. It returns null while no context is
     * set, which makes loadEngine do nothing before init or start.
     */
    private fun localEngine(): InnerEndSpeech2Text? {
        val ctx = context ?: return null
        return local ?: InnerEndSpeech2Text().also {
            it.init2(ctx)
            it.setListener(localListener)
            local = it
        }
    }

    /**
     * Created once per instance. voiceCallback forwards audio whenever data is non-null. Flag 1
     * reports listening started and -1 reports listening stopped; any other flag leaves the
     * listening state unchanged.
     */
    private fun cloudEngine(ctx: Context): CloudSpeech2Text = cloud ?: CloudSpeech2Text(
        ctx,
        textCallback = null,
        resultCallback = { result -> mainHandler.post { listener?.onAudioInfo(result.second) } },
        voiceCallback = { data, size, flag ->
            if (data != null) listener?.onAudioData(data, size)
            if (flag == 1 || flag == -1) listener?.onListeningChanged(flag == 1)
        },
        timeProvider = timeProvider,
    ).also { cloud = it }

    fun start(context: Context, params: Speech2TextParams) {
        // A context stored by init is kept; the one passed here is used only when none was set.
        this.context = this.context ?: context.applicationContext
        this.params = params
        firstLanguage = params.firstLangCode
        secondLanguage = params.secondLangCode
        // AUTO 与 NONE 走云端识别
        sttType = when (params.forceSTTType) {
            STTType.LOCAL, STTType.MIX -> params.forceSTTType
            else -> STTType.WS
        }
        Logger2.info(TAG, "start sttType:${sttType.key()} scene:$scene $firstLanguage->$secondLanguage")
        if (sttType == STTType.WS) {
            val engine = cloudEngine(context)
            // Optional fields are added only when present. An empty task id leaves out task_id,
            // and each null flag is left out.
            val extra = mutableMapOf<String, Any>(
                "scene" to scene.value, "parentId" to parentId, "needTranslateResult" to params.needTranslateResult
            )
            if (params.taskId.isNotEmpty()) extra["task_id"] = params.taskId
            params.isTwoWaySpeechRecognition?.let { extra["isTwoWaySpeechRecognition"] = it }
            params.speakerDiarization?.let { extra["speaker_diarization"] = it }
            params.recordingType?.let { extra["recording_type"] = it }
            // startRecord runs in the IO scope, so start returns before the cloud session is open.
            scope.launch {
                engine.startRecord(
                    context, params.firstLangCode, params.secondLangCode, !params.isEarphone, params.isEarphone,
                    false, params.isFarField, true, extra, params.languages,
                    params.bleDeviceList ?: bleDevices, params.mediaProjection, params.proxyForClient
                )
            }
        } else {
            val engine = localEngine() ?: return
            // A recognizer is created for the source language on every local start; engineType
            // falls back to 100, as in loadEngine.
            engine.createRecognizerEngine(params.firstLangCode, params.engineType ?: 100, false)
            val config = RecordConfig.builder()
                .parentId(parentId)
                .taskId(params.taskId.ifEmpty { UUID.randomUUID().toString() })
                .sourceLanguage(params.firstLangCode)
                .targetLanguage(params.secondLangCode)
                .needTranslate(sttType == STTType.MIX || params.needTranslateResult)
                .micEarphone(params.isEarphone)
                .onlyAsr(sttType == STTType.LOCAL && !params.needTranslateResult)
                .mediaProjection(params.mediaProjection)
                .build()
            engine.startRecord(config)
        }
    }

    /** 切换语种或任务时更新云端识别的开始消息：新任务的 StartTranscription，其余字段与首个任务相同 */
    fun updateStartMsg(wsStartParam: WsStartParam) {
        firstLanguage = wsStartParam.sourceLanguage
        secondLanguage = wsStartParam.targetLanguage
        cloud?.updateLanguageCode(wsStartParam.sourceLanguage, wsStartParam.targetLanguage)
        // The language fields and the cloud engine's codes are updated even without a context;
        // only building the new start message needs one.
        val ctx = context ?: return
        val user = ServiceLocator.get(AccountService::class.java)
        val start = MessageBuilder.buildFirstData(
            ctx.getSubscriptionKey(), ctx.getSubscriptionSecret(), ctx.getAppVersionName(), ctx.packageName,
            firstLanguage, secondLanguage, Pcm2OpusEncoder.getSharedInstance().useOpusEncoder(), user?.getUserInfo()?.uid?.toString() ?: "",
            user?.getUserInfo()?.token ?: "", false, wsStartParam.taskId, wsStartParam.needTranslateResult ?: params?.needTranslateResult ?: false,
            user?.getUserTag(), scene.value, wsStartParam.isTwoWaySpeechRecognition, wsStartParam.pageOperateId,
            getDeviceIdentifier(ctx) ?: "", getDeviceBrand(ctx).toString(), null, wsStartParam.speakerDiarization,
            wsStartParam.recordingType, wsStartParam.languages,
        )
        // last_task_id from wsStartParam is appended to the built message before it goes out over
        // the existing cloud connection. Nothing is sent when no cloud engine exists.
        cloud?.sendMessage(MessageBuilder.appendPayload(start, mapOf("last_task_id" to wsStartParam.lastTaskId)), true)
    }

    fun updateTaskMessage(taskId: String, end: Long) {
        // Sends a small JSON object such as {"taskId":"t1","end":1200}; this does nothing without
        // a cloud engine.
        cloud?.sendMessage(Gson().toJson(mapOf("taskId" to taskId, "end" to end)), false)
    }

    /** 设置静音超时时长（毫秒） */
    fun sendMuteData(timeout: Long?) {
        scope.launch { cloud?.setPauseTime(timeout) }
    }

    fun pause() {
        cloud?.pause()
        // Pauses or stops whichever engines exist. The earphone flag comes from the last start's
        // params and is false before any start.
        local?.stopRecord(params?.isEarphone ?: false)
    }

    fun resumeIfPossible(): Boolean {
        // WS resumes the existing cloud session and reports false when there is none. LOCAL and
        // MIX restart through start with the last params and context. NONE, before a start or
        // after release, returns false.
        return when (sttType) {
            STTType.WS -> cloud?.resume() ?: false
            STTType.LOCAL, STTType.MIX -> {
                val p = params ?: return false
                val ctx = context ?: return false
                start(ctx, p)
                true
            }
            else -> false
        }
    }

    fun stopAll() {
        val ctx = context
        val engine = cloud
        if (ctx != null && engine != null) {
            // The cloud stop is launched in the scope and needs both a context and an engine; the
            // local stop runs right away.
            scope.launch { engine.stop(ctx) }
        }
        local?.stopRecord(params?.isEarphone ?: false)
    }

    fun release() {
        cloud?.release(true)
        cloud = null
        local?.release()
        local = null
        listener = null
        // Resetting to NONE makes resumeIfPossible return false until the next start.
        sttType = STTType.NONE
    }

    companion object {
        private const val TAG = "Speech2Text"

        /** An engine of the caller's own (each speech view model's), which its release ends. */
        @JvmStatic
        fun getInstance(): Speech2Text = Speech2Text()
    }
}
