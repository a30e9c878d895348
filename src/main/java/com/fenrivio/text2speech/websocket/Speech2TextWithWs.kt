/*
 * Wraps one WsRecognitionManager for multi-language speech-to-text over a websocket. start stores
 * the listener and, through startRecognition, builds the manager on first use with the shared
 * OkHttpClient, then sets its callback and connects. send, sendText and sendData forward audio or
 * text to that manager and return false while none exists. finish(true) disconnects and drops both
 * the manager and the listener, so a later start builds a fresh manager; finish(false) keeps them
 * for reuse.
 */
package com.fenrivio.text2speech.websocket

import android.util.Log
import com.fenrivio.text2speech.websocket.bean.BaseData
import com.lormetia.translate.lib.ext.isDebugHost
import com.lormetia.translate.lib.ext.serverUrl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import unnamed.AudioInfo
import unnamed.AudioToTextListener
import unnamed.HandshakeDurParams

class Speech2TextWithWs {
    /** 优先使用的语音输入法  SPEECH_2_TEXT*/
    var recognitionManager: WsRecognitionManager? = null

    /** 接收语音信息回调  SPEECH_2_TEXT*/
    var receiveStream: AudioToTextListener? = null

    /**
     * Rejects input when appKey, the encoding or the language code is empty, and logs which field
     * failed; no other AudioInfo field is checked here.
     */
    private fun checkParams(appKey: String, audioInfo: AudioInfo): Boolean {
        if (appKey.isEmpty()) {
            Log.e("Speech2TextWithWs", "checkParam appKey.isEmpty()")
            return false
        }
        if (audioInfo.encoding.isEmpty()) {
            Log.e("Speech2TextWithWs", "checkParam encoding.isEmpty()")
            return false
        }
        if (audioInfo.languageCode.isEmpty()) {
            Log.e("Speech2TextWithWs", "checkParam languageCode.isEmpty()")
            return false
        }
        return true
    }


    /**
     * 发起认证  SPEECH_2_TEXT
     */
    private fun startRecognition(
        stream: AudioToTextListener,
        appKey: String?,
        config: HandshakeDurParams?,
        isReSend: Boolean,
        sentenceBeginOffsetProvider: (() -> Long)?,
    ) {

        // The manager is built only once and is reused by later starts until finish(true) clears
        // it, so config only takes effect when the manager is first built; isDebugHost picks which
        // of the two endpoints serverUrl receives.
        if (recognitionManager == null) {
            recognitionManager = WsRecognitionManager.Companion.Builder().okHttpClient(httpClient).autoReconnect(true).url(
                serverUrl(
                    if (isDebugHost()) "wss://tws-speech.example/v1/audio/speech2text/multi-stream"
                    else "wss://ws-speech.example/v1/audio/speech2text/multi-stream"
                )
            ).config(config).build()
        }
        // Only a resend hands appKey to setFirstData; the offset provider, the resend flag and the
        // callback are all assigned before buildConnectPublic is called.
        if (isReSend) recognitionManager?.setFirstData(appKey) // 使用传入的参数
        recognitionManager?.sentenceBeginOffsetProvider = sentenceBeginOffsetProvider
        recognitionManager?.isReSendStartTranscription = isReSend
        recognitionManager?.setCallback(stream)
        recognitionManager?.buildConnectPublic()
    }

    /**
     * Returns false when no manager exists, returns true without sending when checkParams rejects
     * the input, and otherwise returns the manager's result for sending voiceData.
     */
    fun send(appKey: String, audioInfo: AudioInfo): Boolean {
        if (recognitionManager == null) {
            Log.e("Speech2TextWithWs", "send, Error:send failed.")
            return false
        }
        if (checkParams(appKey, audioInfo).not()) {
            Log.e("Speech2TextWithWs", "send, Error:checkParam failed.")
            return true
        }
        return recognitionManager?.sendBaseData(audioInfo.voiceData) ?: false
    }


    /**
     * 手动结束当前识别  SPEECH_2_TEXT
     */
    fun finish(clearAllResource: Boolean) {
        Log.e("Speech2TextWithWs", "manual end clearAllResource=$clearAllResource")
        this.recognitionManager?.finish(clearAllResource)
        // With clearAllResource true, the manager is disconnected and both references are nulled,
        // so send, sendText and sendData return false until start runs again.
        if (clearAllResource) {
            recognitionManager?.disconnect2()
            recognitionManager = null
            receiveStream = null
        }
    }

    //多语种 SPEECH_2_TEXT
    fun start(
        receiveStream: AudioToTextListener,
        inMsg: String?,
        isReSend: Boolean,
        config: HandshakeDurParams?,
        sentenceBeginOffsetProvider: (() -> Long)?,
    ) {
        //保存回调
        this.receiveStream = receiveStream
        startRecognition(receiveStream, inMsg, config, isReSend, sentenceBeginOffsetProvider)
    }

    /**
     * isFirst sends msg through setFirstDataAndSend and later messages through sendString; both
     * give false when no manager exists.
     */
    fun sendText(msg: String, isFirst: Boolean): Boolean {
        // 发送参数
        return if (isFirst) {
            this.recognitionManager?.setFirstDataAndSend(msg) ?: false
        } else {
            this.recognitionManager?.sendString(msg) ?: false
        }
    }

    fun sendData(data: BaseData): Boolean {
        return this.recognitionManager?.sendBaseData(data) ?: false
    }

    companion object {
        //static 单例
        private val httpClientLazy = lazy {
            // All instances share one client, created on first access: it pings every 10 seconds,
            // times reads out after 30 seconds and retries failed connections.
            OkHttpClient().newBuilder().pingInterval(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true)
                .build()
        }

        val httpClient: OkHttpClient
            get() = httpClientLazy.value
    }
}
