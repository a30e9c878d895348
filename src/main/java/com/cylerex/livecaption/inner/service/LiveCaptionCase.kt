/*
 * Drives one live-caption session: it builds a Speech2Text engine from parameters parsed out of
 * content that the application object supplies, starts it on captured audio, and turns the
 * engine's status callbacks into interim and final caption lines on a floating window. init must
 * run first because it stores the context and creates the engine; without a context, handleIntent
 * and the coroutines in onPcmStart and updateLanguage stop early, and without an engine their
 * engine calls do nothing. Starting and language switches run as coroutines on a main-thread scope
 * that onDestroy cancels. Successive onReceive calls share the interim text, the current sentence
 * start time and the finished sentences keyed by start time.
 */
package com.cylerex.livecaption.inner.service

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.util.Log
import com.fenrivio.speech2text.STTType
import com.fenrivio.speech2text.Speech2Text
import com.fenrivio.text2speech.websocket.bean.WsStartParam
import com.cylerex.livecaption.inner.float_.LcTxtInfo
import com.cylerex.livecaption.inner.float_.LiveCaptionFloatHelper
import com.cylerex.livecaption.open.LiveCaptionSdk
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.runSafely
import com.lormetia.translate.ui.tool.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CaptionCase
import unnamed.CaptionLanguageInfo
import unnamed.GdprDialogHelper
import unnamed.MessageBuilder
import unnamed.OfflineLanguageHelper
import unnamed.Logger2 as SdkLogger
import unnamed.Speech2TextParams
import unnamed.SpeechListener
import java.util.TreeMap

class LiveCaptionCase : CaptionCase {

    var context: Context? = null
    var captionConfig: com.cylerex.livecaption.inner.service.CaptionConfig? = null
    var speech2Text: Speech2Text? = null
    var mediaProjection: MediaProjection? = null
    var text2SpeechListener: SpeechListener? = null
    var running: Boolean = false
    /**
     * Latest interim translation for the sentence in progress. A sentence end clears it, a
     * completion that stores it clears it, and an interim message with no translation leaves it
     * unchanged.
     */
    var pendingText: String? = null
    /**
     * Start time from the latest interim message. It is overwritten on every interim message, even
     * with null, and never cleared, so statusComplete uses it as the key for leftover pendingText.
     */
    var sentenceBeginAt: Long? = null
    var sampleRate = 0
    var encoding: String? = null
    var fromLanguage: String? = null
    var toLanguage: String? = null
    var taskId: String? = null
    var appKey: String? = null
    var appSecret: String? = null
    /**
     * Final translations keyed by sentence start time. The TreeMap keeps them in ascending start
     * order, and a repeated start time overwrites the earlier entry.
     */
    private val sentenceResults: TreeMap<Long, String> = TreeMap()
    /**
     * Created on first access, so every method that touches the window shares one instance.
     */
    private val floatHelper by lazy { createFloatHelper() }
    /**
     * Set by init when it had to release an existing engine. The next onPcmStart waits 500 ms
     * before starting and then clears it.
     */
    var restarting: Boolean = false
    /**
     * Main-thread scope for the start and language-switch coroutines. Once onDestroy sets it to
     * null, updateLanguage and onPcmStart silently do nothing.
     */
    private var scope: CoroutineScope? = MainScope()
    
    /**
     * Routes each engine callback by its status. Start and change only update the window's status,
     * while interim, sentence-end and complete messages maintain pendingText and sentenceResults.
     */
    override fun onReceive(audioToTextInfo: AudioToTextInfo) {
        val audioWsStatus = audioToTextInfo.audioWsStatus
        // 接收到 ws 返回的消息状态码
        runSafely {
            logReceivedInfo(audioToTextInfo)
        }
        when (audioWsStatus) {
            WsConstant.statusStart() -> {
                context?.let {
                    floatHelper.onTranscriptionStatusChanged(it, audioToTextInfo.code, "receive status start")
                }
            }
            WsConstant.statusChange() -> {
                context?.let {
                    floatHelper.onTranscriptionStatusChanged(it, audioToTextInfo.code, "receive status change")
                }
            }
            WsConstant.statusConnectError() -> {
            }
            WsConstant.statusInterim() -> {
                //识别过程。每识别一段话的部分输出都会返回（包括中间识别结果）
                if (audioToTextInfo?.translateResult != null) {
                    // A null translation keeps the previous interim text on screen rather than
                    // blanking it. The start time is taken as given.
                    pendingText = audioToTextInfo?.translateResult
                }
                sentenceBeginAt = audioToTextInfo.sentenceBeginAt
                context?.let {
                    floatHelper.showTxtInterimResults(it, audioToTextInfo.taskId, pendingText ?: "", "中间识别结果")
                }
            }
            WsConstant.statusSentenceEnd() -> {
                //识别完一句话。每识别一句话都会返回
                pendingText = null
                // A sentence without a start time is dropped: nothing is stored and the window is
                // not updated. Example: start 1200 with translation "hi" stores 1200 -> "hi" and
                // clears the interim line. The final line is shown only if resultText is present,
                // and a missing translation is stored as an empty string.
                audioToTextInfo.sentenceBeginAt?.let {
                    sentenceResults[it] = audioToTextInfo.translateResult ?: ""

                    context?.let {
                        floatHelper.showTxtInterimResults(it, audioToTextInfo.taskId, "", "识别完成一句话")
                    }
                    context?.let {
                        audioToTextInfo.resultText?.let { resultText ->
                            floatHelper.showTxt(it, LcTxtInfo((audioToTextInfo.sentenceBeginAt?: 0L), resultText, audioToTextInfo.translateResult), "识别完成一句话")
                        }
                    }
                }
            }
            WsConstant.statusEnd() -> {
            }

            WsConstant.statusError() -> {
            }
            WsConstant.statusDisconnect() -> {
            }

            WsConstant.statusComplete() -> {
                // Flushes a sentence that ended without a sentence-end message. The pending
                // interim text is stored under the last start time unless a final result already
                // exists there. The interim line is cleared only if a start time was ever
                // recorded.
                sentenceBeginAt?.let {
                    pendingText?.let { text ->
                        if (!sentenceResults.containsKey(it)) {
                            sentenceResults[it] = text
                        }
                        pendingText = null
                    }
                    context?.let {
                        floatHelper.showTxtInterimResults(it, audioToTextInfo.taskId, "", "完成该次识别")
                    }
                }
            }
        }
    }

    override fun onPause() {
        captionConfig?.scene
        running = false
        floatHelper.resume()
    }

    /**
     * Credentials from the intent take precedence. Otherwise the SDK implementation's values are
     * used, and they stay null if the SDK has no implementation.
     */
    override fun handleIntent(intent: Intent) {
        appKey = intent.getStringExtra("appKey") ?: LiveCaptionSdk.instance.impl?.getAppKey()
        appSecret = intent.getStringExtra("appSecret") ?: LiveCaptionSdk.instance.impl?.getAppSecret()
        fromLanguage = intent.getStringExtra("extra_language_code")
        toLanguage = intent.getStringExtra("extra_translate_code")
        // The language fields are assigned before resolveEndpoint because it reads fromLanguage
        // and toLanguage to build the content. Without a context nothing below runs.
        val context = context ?: return
        val content = resolveEndpoint(context, captionConfig)
        // 初始化 taskId
        taskId = MessageBuilder.parseTaskId(content)
        CaptionLanguageInfo(
            MessageBuilder.parseFromLanguage(content),
            MessageBuilder.parseToLanguage(content),
            MessageBuilder.parseScene(content)
        )

        val fromLanguageParam = MessageBuilder.parseFromLanguage(content)
        val toLanguageParam = MessageBuilder.parseToLanguage(content)
        // A missing language or an unrecognised scene aborts before the engine is initialised.
        // This method only initialises the engine; onPcmStart starts it.
        val scene = WsConstant.SCENE.fromValue(MessageBuilder.parseScene(content))
        //判断一下接口参数
        if (fromLanguageParam.isNullOrEmpty() || toLanguageParam.isNullOrEmpty() || scene == null) {
            Log.e("LiveCaptionSdk", "onPcmStart 传入的参数异常，请检查 content：$content")
            return
        }
        speech2Text?.init(
            context = context,
            fromLanguage = fromLanguageParam,
            toLanguage = toLanguageParam,
            scene = scene
        )

    }

    /**
     * Resets the window and stops all recognition in the current engine without starting it again.
     */
    override fun onResume(l: Long) {
        running = true
        floatHelper.reset()
        speech2Text?.stopAll()
        captionConfig?.scene
    }

    /**
     * Runs asynchronously. It switches languages either by sending a new start message to the
     * running engine or by replacing the engine, and it assigns a newly created task id.
     */
    override fun updateLanguage(from: String, to: String) {
        scope?.let {
            it.launch {
                // The fields are updated before resolveEndpoint is called, because the new content
                // is built from them.
                fromLanguage = from
                toLanguage = to
                val lastTaskId = taskId
                val context = context ?: return@launch
                val newContent = resolveEndpoint(context, captionConfig)

                // Unlike onPcmStart, this checks the languages from the arguments. Only the scene
                // comes from the resolved content.
                val scene  = WsConstant.SCENE.fromValue(MessageBuilder.parseScene(newContent))
                //判断一下接口参数
                if (from.isEmpty() || to.isEmpty() || scene == null) {
                    Log.e("LiveCaptionSdk", "updateLanguage onPcmStart 传入的参数异常，请检查 content：$newContent")
                    return@launch
                }
                // 初始化 taskId
                taskId = MessageBuilder.createTaskId()
                // The task id is newly created rather than parsed, and the id from before the
                // switch is sent as lastTaskId.
                val wsParameter =
                    WsStartParam(
                        taskId = taskId ?: "",
                        sourceLanguage = from,
                        targetLanguage = to,
                        lastTaskId = lastTaskId,
                        needTranslateResult = true
                    )
                //是否开启离线模式 默认是 false，在线模式
                val offlineModeIsOpen = HiSPUtil.getBooleanSuspend("offlineModeIsOpen", false)

                logInfo("onMessage send ==》 WsManager updateLanguage 字幕 taskId:$taskId lastTaskId:$lastTaskId $from -> $to ${this@LiveCaptionCase.context == null} offlineModeIsOpen:$offlineModeIsOpen ", tag = "LiveCaptionSdk")
                var isSupportedByOffline = false
                // Only the live-caption scene can use the MIX engine. That needs the stored
                // offline flag on and the source language in the offline list, and a null list
                // counts as unsupported. Otherwise the flag is saved as false, so later starts
                // also go online. Other scenes use WS and leave the flag untouched.
                if (scene == WsConstant.SCENE.SCENE_LIVE_CAPTION) {
                    //检查当前语种是否 支持离线识别
                    isSupportedByOffline = offlineModeIsOpen && OfflineLanguageHelper.getSupportedLanguages()?.contains(from) ?: false
                    if (!isSupportedByOffline) {
                        //不支持离线引擎，所以直接关闭开启的离线引擎
                        HiSPUtil.putBoolean("offlineModeIsOpen", false)
                    }
                }
                val sttType = if (isSupportedByOffline) STTType.MIX else STTType.WS
                // The running engine is reused only when both the current type and the new type
                // are WS. Every other pair (WS to MIX, MIX to WS, MIX to MIX) releases the engine
                // and builds a new one.
                if (speech2Text?.getSttTypeValue() == sttType && sttType == STTType.WS) {
                    speech2Text?.getSttTypeValue()?.key()
                    speech2Text?.updateStartMsg(
                        wsStartParam = wsParameter
                    )
                } else {
                    // The rebuild runs in a child coroutine, so the outer body returns without
                    // waiting for the new engine.
                    scope?.let {
                        it.launch {
                            // 切换识别引擎：释放旧实例后重新创建
                            speech2Text?.getSttTypeValue()?.key()
                            speech2Text?.stopAll()
                            speech2Text?.release()
                            delay(1000)
                            speech2Text = Speech2Text()
                            // Attaches the listener stored by init, so callbacks keep reaching the
                            // same SpeechListener after the swap.
                            text2SpeechListener?.let {
                                speech2Text?.setListener(
                                    it
                                )
                            }
                            speech2Text?.init(
                                context = this@LiveCaptionCase.context ?: return@launch,
                                fromLanguage = from,
                                toLanguage = to,
                                scene = scene
                            )

                            speech2Text?.getSttTypeValue()?.key()
                            // The new engine starts with the mediaProjection stored by onPcmStart
                            // and is forced to the engine type chosen above.
                            val neb = Speech2TextParams(
                                firstLangCode = from,
                                secondLangCode = to,
                                isEarphone = false,
                                isFarField = false,
                                taskId = taskId ?: "",
                                needTranslateResult = true,
                                forceSTTType = sttType,
                                mediaProjection = mediaProjection
                            )
                            speech2Text?.start(context = this@LiveCaptionCase.context ?: return@launch, params = neb)
                        }
                    }
                }

            }
        }
    }

    /**
     * When init has just replaced an engine, this first waits 500 ms and then clears restarting.
     * It parses and validates the content the same way handleIntent does before starting.
     */
    override fun onPcmStart(context: Context, mediaProjection: MediaProjection) {
        logInfo("onPcmStart", tag = "dev_LiveCaptionSdk")
        scope?.let {
            it.launch {
                if (restarting) {
                    // 等待之前的识别释放完成
                    SdkLogger.log("LiveCaptionSdk", "之前已经存在识别了，等待释放完成")
                    delay(500)
                    restarting = false
                }

                // The content depends on the language fields set earlier by handleIntent or
                // updateLanguage and on the config's scene.
                val content = resolveEndpoint(context, captionConfig)
                // 初始化 taskId
                taskId = MessageBuilder.parseTaskId(content)
                CaptionLanguageInfo(
                    MessageBuilder.parseFromLanguage(content),
                    MessageBuilder.parseToLanguage(content),
                    MessageBuilder.parseScene(content)
                )

                val fromLanguageParam = MessageBuilder.parseFromLanguage(content)
                val toLanguageParam = MessageBuilder.parseToLanguage(content)
                val scene  = WsConstant.SCENE.fromValue(MessageBuilder.parseScene(content))
                //判断一下接口参数
                if (fromLanguageParam.isNullOrEmpty() || toLanguageParam.isNullOrEmpty() || scene == null) {
                    Log.e("LiveCaptionSdk", "onPcmStart 传入的参数异常，请检查 content：$content")
                    return@launch
                }
                //是否开启离线模式 默认是 false，在线模式
                val offlineModeIsOpen = HiSPUtil.getBooleanSuspend("offlineModeIsOpen", false)
                var isSupportedByOffline = false
                // Same offline rule as in updateLanguage: MIX only for the live-caption scene,
                // with the flag on and the language supported. Otherwise the saved flag is turned
                // off.
                if (scene == WsConstant.SCENE.SCENE_LIVE_CAPTION) {
                    //检查当前语种是否 支持离线识别
                    isSupportedByOffline = offlineModeIsOpen && OfflineLanguageHelper.getSupportedLanguages()?.contains(fromLanguageParam) ?: false
                    if (!isSupportedByOffline) {
                        //不支持离线引擎，所以直接关闭开启的离线引擎
                        HiSPUtil.putBooleanSuspend("offlineModeIsOpen", false)
                    }
                }
                // Stored so that a later engine rebuild in updateLanguage captures from the same
                // projection.
                this@LiveCaptionCase.mediaProjection = mediaProjection
                val neb = Speech2TextParams(
                    firstLangCode = fromLanguageParam,
                    secondLangCode = toLanguageParam,
                    isEarphone = false,
                    isFarField = false,
                    taskId = taskId ?: "",
                    needTranslateResult = true,
                    forceSTTType = if (isSupportedByOffline) STTType.MIX else STTType.WS,
                    mediaProjection = this@LiveCaptionCase.mediaProjection
                )
                speech2Text?.start(context = context, params = neb)
                // The start indicator appears only after start was requested. A validation failure
                // above leaves the window untouched.
                floatHelper.showStart(context)
            }
        }
    }

    /**
     * Must come before the other calls. Calling it again releases the old engine and sets
     * restarting, so the next onPcmStart waits. It then installs a fresh engine with the given
     * listener.
     */
    override fun init(context: Context, captionConfig: com.cylerex.livecaption.inner.service.CaptionConfig?, onText2SpeechListener: SpeechListener) {
        this.context  = context
        this.captionConfig  = captionConfig
        text2SpeechListener = onText2SpeechListener
        floatHelper.initData(context, captionConfig)
        if (speech2Text != null) {
            SdkLogger.log("LiveCaptionSdk", "之前已经存在识别了，先释放之前的")
            speech2Text?.release()
            restarting = true
        }
        speech2Text = Speech2Text().also {
            it.setListener(onText2SpeechListener)
        }
    }

    /**
     * Called for each audio chunk. It marks the window as recognising and overwrites the recorded
     * format with the latest values.
     */
    override fun onPcmData(data: ByteArray, encoding: String, sampleRate: Int) {
        floatHelper.startRecognizing()
        this.encoding = encoding
        this.sampleRate = sampleRate
    }

    /**
     * The connection state drives the window's voice-active indicator.
     */
    override fun onNetChange(isConnected: Boolean) {
        floatHelper.setVoiceActive(isConnected)
    }
    /**
     * Releases the engine but keeps the reference, so a following init releases it again and sets
     * restarting.
     */
    override fun onRelease() {
        speech2Text?.release()
    }

    override fun onStop() {
        if (captionConfig?.scene != 2) {
        }
        floatHelper.stopRecognizing()
        if (captionConfig?.scene == 2) {
        }
    }

    /**
     * Cancelling the scope stops pending start or switch coroutines, including a rebuild waiting
     * in its one-second delay. The engine itself is not released here.
     */
    override fun onDestroy() {
        scope?.let { it.cancel() }
        scope = null
    }

    private fun createFloatHelper(): LiveCaptionFloatHelper {
        return LiveCaptionFloatHelper()
    }

    /**
     * Builds the content through the application object when it implements GdprDialogHelper,
     * passing the current language fields and a scene code. Any other application object yields an
     * empty string. Example: config scene 1 or 2 maps to 7, and any other value, including a null
     * config, maps to 6.
     */
    private fun resolveEndpoint(context: Context, config: com.cylerex.livecaption.inner.service.CaptionConfig?): String {
        return run {
            val applicationContext = context.applicationContext
            if (applicationContext !is GdprDialogHelper) {
                return@run ""
            }
            val scene = when (config?.scene) {
                1, 2 -> 7
                else -> 6
            }
            applicationContext.buildConsentUrl(
                context,
                fromLanguage,
                toLanguage,
                scene
            )
        }
    }

    private fun logReceivedInfo(info: AudioToTextInfo) {
        Log.w(
            "LiveCaptionSdk",
            "context:$context onReceive: $info"
        )
    }

}
