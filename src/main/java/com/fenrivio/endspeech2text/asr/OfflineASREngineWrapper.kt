/*
 * Wraps an offline speech recognizer behind the AsrEngineBase contract. start checks that the
 * service exists and binds it; on a success code it creates one AsrEngine and initialises its
 * proxy with a language config and the shared callback. sendData tags audio with the current
 * sentenceId. When that id differs from the open request, it sends an end event for the old
 * request and a start event for the new one before the audio. The callback reports ready or error
 * events to the recognition listener and passes other events to the audio listener. A sentence-end
 * event takes a fresh sentenceId, so the next audio chunk opens a new request.
 */
package com.fenrivio.endspeech2text.asr

import android.content.Context
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.transsion.aicore.speech.client.ASRProxyCallbackResult
import com.transsion.aicore.speech.client.AsrEngine
import com.transsion.aicore.speech.client.AsrProxyCallback
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.isDebugHost
import java.lang.ref.WeakReference
import unnamed.AsrEngineBase
import unnamed.DeviceUtils
import unnamed.Logger4
import unnamed.RecognitionListener2
import unnamed.SpeechServiceCallback

class OfflineASREngineWrapper : AsrEngineBase() {
    private val logTag = "OfflineASREngineWrapper"
    private val createdAt = System.currentTimeMillis()
    /**
     * Replaced on every sentence-end event, so it only changes from the result callback, never
     * from sendData.
     */
    private var sentenceId = System.currentTimeMillis() //录音id
    /**
     * Id of the request that got a start event and no end event yet; 0 means none is open, and the
     * send helpers refuse 0.
     */
    private var activeRequestId = 0L //已经发送的录音id
    private var engine: AsrEngine? = null
    private var language = ""
    /**
     * A single callback object is handed to initProxy and reused for every request, so it tells
     * requests apart only by requestId.
     */
    private val asrCallback = object : AsrProxyCallback.AsrProxyCallbackStub() {
        override fun onResult(asrProxyResult: ASRProxyCallbackResult?) {
            Logger4.d(logTag, "onResultMessage:$asrProxyResult")
            asrProxyResult?.let {
                if (it.type == AsrEngine.Event.Type().ready) {
                    recognitionListenerRef?.get()?.onEngineStart(this@OfflineASREngineWrapper, language, true)
                    Logger4.d(logTag, "onResultMessage1: request id = ${asrProxyResult.requestId},type = ${asrProxyResult.type}, 识别引擎已经准备好了")
                } else if (asrProxyResult.type == AsrEngine.Event.Type().error || asrProxyResult.type == AsrEngine.Event.Type().exception) {
                    recognitionListenerRef?.get()?.onEngineStart(this@OfflineASREngineWrapper, language, false)
                    Logger4.d(logTag, "onResultMessage2: request id = ${asrProxyResult.requestId},type = ${asrProxyResult.type}, 引擎发生了异常")
                } else {
                    Logger4.d(logTag, "onResultMessage3: requestId=${asrProxyResult.requestId} sentenceId:$sentenceId,type=${asrProxyResult.type}, ${asrProxyResult.data} =>${asrProxyResult.content}")
                    // Results are keyed by the engine's request id; if that isn't numeric, the
                    // current sentenceId is used instead, which may already belong to a newer
                    // sentence.
                    val id = asrProxyResult.requestId?.toLongOrNull()
                    if (id == null) Logger4.e(logTag, "onResultMessage id解析失败：${asrProxyResult.requestId}")
                    audioListenerRef?.get()?.onAudioResult(id ?: sentenceId, asrProxyResult)
                }
                // Checked after the branch above, so a sentence-end event is first forwarded to
                // the audio listener under the old id and only then replaced.
                if (it.type == AsrEngine.Event.Type().sentenceEnd) {
                    updateSentenceId() //句子结束
                }
            }
        }

        override fun onData(requestId: String?, data: ByteArray) {
            Logger4.d(logTag, "onASRData: request id = $requestId,sentenceId:$sentenceId size = ${data.size}")
            val id = requestId?.toLongOrNull()
            if (id == null) Logger4.e(logTag, "onASRData id解析失败：${requestId}")
        }

    }

    private fun sendStartEvent(requestId: Long) {
        // 0 is the no-request marker, so the first sendData after start or sendEnd only logs this
        // warning instead of ending anything.
        if (requestId == 0L) {
            Logger4.w(logTag, "发送StartEvent异常:$requestId-$engine")
            return
        }
        Logger4.d(logTag, "发送StartEvent:$requestId-$engine")
        engine?.sendMessage(AsrEngine.Event.Builder().startEvent(), requestId.toString(), null)
    }

    private fun sendEndEvent(requestId: Long) {
        if (requestId == 0L) {
            Logger4.w(logTag, "发送EndEvent异常:$requestId-$engine")
            return
        }
        Logger4.d(logTag, "发送EndEvent:$requestId-$engine")
        engine?.sendMessage(AsrEngine.Event.Builder().endEvent(), requestId.toString(), null)
    }

    override suspend fun start(
        context: Context,
        language: String,
        isTrialUser: Boolean,
        recognitionListenerRef: WeakReference<RecognitionListener2>?
    ) {

        this.recognitionListenerRef = recognitionListenerRef
        this.language = language
        Logger4.d(logTag, "startService:${language} " + EndSpeech2TextHelper.getModelListRefreshed(context))
        // Without the service the listener gets a failed start at once and no binding is
        // attempted.
        if (!EndSpeech2TextHelper.isOfflineAsrAvailable(context)) {
            val msg = "没有检查到离线识别服务：com.transsion.aicore.speech"
            Logger4.w(logTag, msg)
            recognitionListenerRef?.get()?.onEngineStart(this, language, false)
            return
        }

        AsrEngine.initService(context, object : SpeechServiceCallback.SpeechCallbackStub() {
            override fun onResult(code: Int, msg: String?) {
                Logger4.d(logTag, "onSpeechResult:$code msg:$msg")
                if (code == 0) {
                    // An existing engine is kept, so a repeated success callback re-initialises
                    // the same instance instead of creating a second one.
                    if (engine == null) engine = AsrEngine()

                    engine?.let { asrEngine ->
                        initOfflineEngine(asrEngine, language, recognitionListenerRef)
                    }
                } else {
                    recognitionListenerRef?.get()?.onEngineError(this@OfflineASREngineWrapper, language, false, "启动服务失败:$code msg:$msg")
                }
            }
        })

    }

    override suspend fun release() {
        Logger4.d(logTag, "release")
        // sendEnd catches its own failures, so the cleanup in onSuccess still runs when ending the
        // request failed.
        kotlin.runCatching {
            sendEnd()
        }.onFailure {
            Logger4.error(logTag, "release", it)
        }.onSuccess {
            try {
                // If destroy throws, the listeners are neither notified nor cleared and the engine
                // field keeps its old value.
                engine?.destroy(true)
                recognitionListenerRef?.get()?.onRelease(language)
                recognitionListenerRef?.clear()
                audioListenerRef?.clear()
                engine = null
            } catch (e: Throwable) {
                Logger4.error(logTag, "release", e)
            }
        }
    }

    override fun sendData(upData: ByteArray) {
        kotlin.runCatching {
            // Shares the lock with sendEnd and updateSentenceId, so a new sentence id cannot land
            // between the start event and the audio sent under it.
            synchronized(this) {
                if (engine != null) {
                    // Example: sentenceId becomes 3000 while request 2000 is open; the next chunk
                    // ends 2000, starts 3000 and sends audio, and later chunks with 3000 go
                    // straight to audio.
                    if (activeRequestId != sentenceId) { //新的录音
                        sendEndEvent(activeRequestId) //上一轮结束了
                        sendStartEvent(sentenceId)
                        activeRequestId = sentenceId
                    }
                    audioListenerRef?.get()?.onAudio(sentenceId, upData)
                    // Debug hosts also write each chunk to a pcm sample file named after this
                    // wrapper's creation time.
                    if (isDebugHost()) {
                        AppState.getInstance().application?.let { ctx ->
                            DeviceUtils.saveSampleFile(ctx, saveName = "offline_data", audioData = upData, fileName = createdAt.toString(), format = "pcm")
                        }
                    }
                    engine?.sendMessage(AsrEngine.Event.Builder().audioData(), sentenceId.toString(), upData)
                }
            }
        }.onFailure {
            Logger4.error(logTag, "sendData", it)
        }

    }

    override suspend fun sendEnd() {
        kotlin.runCatching {
            synchronized(this) {
                // End is sent only while a request is still open, so a request that
                // was already ended or never started gets no duplicate end event. Resetting
                // activeRequestId to 0 makes the next sendData start a new request, even if
                // sentenceId is unchanged.
                if (activeRequestId != 0L) {
                    sendEndEvent(activeRequestId)
                    activeRequestId = 0
                }
            }
        }.onFailure {
            Logger4.error(logTag, "sendEnd", it)
        }

    }

    private fun initOfflineEngine(offline: AsrEngine, language: String, recognitionListenerRef: WeakReference<RecognitionListener2>?) {
        Logger4.d(logTag, "initOfflineEngine:$offline language:$language")
        // A null config fails the start through the listener; otherwise readiness arrives later as
        // a ready event on asrCallback.
        val lang = AsrEngine.getConfig(language, "Hi translate")
        if (lang == null) {
            Logger4.e(logTag, "获取配置失败:$language")
            recognitionListenerRef?.get()?.onEngineStart(this@OfflineASREngineWrapper, language, false)
            return
        }
        Logger4.e(logTag, "speech.asrProxyInit:$lang")
        offline.initProxy(AsrEngine.Event.Command().initEvent(), lang, asrCallback)

    }

    private fun updateSentenceId() {

        synchronized(this) {
            // Only the id changes here; the open request is ended later, by the next sendData or
            // by sendEnd.
            sentenceId = System.currentTimeMillis()
            Logger4.d(logTag, "updateSentenceId:${sentenceId}")

        }
    }

}
