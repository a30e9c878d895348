/*
 * Reports key points of a transcription session back to the server as JSON report requests.
 * Callers record timestamps with trackConnecting, trackConnected and trackStartRecord.
 * reportKeyNode turns each of four server events into a report, and on TranscriptionStarted it
 * also sends WsConnected with the measured connect time and a first-sound report with the recorded
 * start time. Every report goes out through sendMsgBlock, which the owner must assign; a failed
 * send is retried once on the main thread after two seconds.
 */
package com.fenrivio.text2speech.websocket

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.fenrivio.text2speech.websocket.bean.ReportData
import com.fenrivio.text2speech.websocket.bean.RequestHeader
import com.fenrivio.text2speech.websocket.bean.RequestPayload
import com.fenrivio.text2speech.websocket.bean.WsRequest
import com.fenrivio.text2speech.websocket.bean.WsResponse
import com.lormetia.translate.global.asr.WsConstant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CoroutineDispatchers
import unnamed.Logger4

class WsReportKeyNodeManager {
    /**
     * Background scope used only by reportFirstAudioPush; lock serializes that method's task-id
     * check and update.
     */
    private var scope = CoroutineScope(CoroutineDispatchers.background())
    private val lock = Any()

    /**
     * Retries are posted to the main looper; resetConnectState and resetAll cancel every pending
     * retry with removeCallbacksAndMessages(null).
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    val gson = Gson()

    /**
     * startConnectTime and startRecordTime are epoch milliseconds, connectedSpent is the gap
     * measured by trackConnected, and taskId is the last task for which a first-audio-push report
     * was sent.
     */
    private var startConnectTime = 0L;
    private var connectedSpent = 0L;
    private var startRecordTime = 0L;
    private var taskId: String? = "";

    //回调消息，给录音对象retrySend
    var sendMsgBlock: (
        (String) -> Boolean
    )? = null

    /**
     * Used for all diagnostics, not only errors; nothing is logged unless debugEnabled is set.
     */
    private fun logError(msg: String, throwable: Throwable? = null) {
        if (debugEnabled) Logger4.log("WsReportKeyNode", msg, throwable)
    }

    /**
     *  1. 收到 TranscriptionStarted（packageReport -> TranscriptionStartedReceived）
     *  2. 收到 SentenceBegin:（packageReport -> SentenceBeginReceived）
     *  3. 收到 SentenceEnd:（packageReport -> SentenceEndReceived）
     *  4. 收到 TranscriptionCompleted（packageReport -> TranscriptionCompletedReceived）
     */
    fun reportKeyNode(wsResponse: WsResponse) {
        try {
            // Events other than the four listed above are ignored before any request is built.
            if (!isReportKeyEvent(wsResponse.header?.name)) return;
            val request = WsRequest()
            request.header = RequestHeader(
                WsConstant.namespace(), WsConstant.reportName(), wsResponse.header?.task_id
            )
            // The report name starts as TranscriptionStartedReceived and is replaced in the when
            // below to match the event; sentence_id is copied from the response and may be null.
            request.payload = RequestPayload(
                report = ReportData(
                    name = "TranscriptionStartedReceived", sentence_id = wsResponse.payload?.sentence_id, timestamp = System.currentTimeMillis()
                )
            )
            val eventName = wsResponse.header?.name
            when (eventName) {
                WsConstant.transcriptionStarted() -> {
                    // For TranscriptionStarted, the WsConnected and first-sound reports are sent
                    // before the started-received report, so three reports go out for that one
                    // event.
                    reportConnected(wsResponse)
                    reportFirstAudioPick(wsResponse)
                    request.payload?.report?.name = "TranscriptionStartedReceived"
                }

                WsConstant.sentenceBegin() -> request.payload?.report?.name = "SentenceBeginReceived"
                WsConstant.sentenceEnd() -> request.payload?.report?.name = "SentenceEndReceived"
                WsConstant.transcriptionCompleted() -> request.payload?.report?.name = "TranscriptionCompletedReceived"
            }
            val requestJson = gson.toJson(request)
            sendWithRetry(requestJson)
        } catch (e: Exception) {
            logError("checkReportKeyNode", e)
        }
    }


    private fun isReportKeyEvent(eventName: String?): Boolean = eventName == WsConstant.transcriptionStarted() || eventName == WsConstant.sentenceBegin() || eventName == WsConstant.sentenceEnd() || eventName == WsConstant.transcriptionCompleted()

    /**
     * Clears pending retries and connection timing but keeps startRecordTime, unlike resetAll.
     */
    fun resetConnectState() {
        mainHandler.removeCallbacksAndMessages(null)
        startConnectTime = 0L;
        connectedSpent = 0L;

    }

    /**
     * 上报 WsConnected，附带建立连接所用的时长
     */
    private fun reportConnected(response: WsResponse) {
        try {
            // Without a sender, the connected report is skipped entirely instead of being queued
            // for a retry.
            if (sendMsgBlock == null) {
                logError("reportConnected sendMsgBlock:${sendMsgBlock}")
                return;
            }
            val request = WsRequest()
            request.header = RequestHeader(
                WsConstant.namespace(), WsConstant.reportName(), response.header?.task_id
            )
            request.payload = RequestPayload(
                report = ReportData(
                    name = "WsConnected", sentence_id = response.payload?.sentence_id, spent = connectedSpent, timestamp = System.currentTimeMillis()
                )
            )
            val requestJson = gson.toJson(request)
            sendWithRetry(requestJson)
        } catch (e: Exception) {
            logError("reportConnected", e)
        }
    }

    /**
     *  上报录音开始的时间点（TranscripitonFirstSoundPickup）
     */
    fun reportFirstAudioPick(wsResponse: WsResponse) {
        try {
            val request = WsRequest()
            request.header = RequestHeader(
                WsConstant.namespace(), WsConstant.reportName(), wsResponse.header?.task_id
            )
            request.payload = RequestPayload(
                report = ReportData(
                    name = "TranscripitonFirstSoundPickup", timestamp = startRecordTime
                )
            )
            val requestJson = gson.toJson(request)
            sendWithRetry(requestJson)
            logError("reportFirstAudioPick taskId:${wsResponse.header?.task_id}")
        } catch (e: Exception) {
            logError("reportConnected", e)
        }
    }

    /**
     * 在同一录音 Session 内，第一个语音包推送到服务端的时间点
     */
    fun reportFirstAudioPush(taskIdA: String?) {
        // Fast path: a task id equal to the last reported one returns without launching;
        // TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(taskId, taskIdA)) {
            return;
        }
        scope?.launch {
            synchronized(lock) {
                // Checked again under the lock because two launches for the same new id can both
                // pass the first check; taskId is set before sending, so each task id gets at most
                // one report.
                if (TextUtils.equals(taskId, taskIdA)) {
                    return@launch;
                }
                try {
                    this@WsReportKeyNodeManager.taskId = taskIdA;
                    val request = WsRequest()
                    request.header = RequestHeader(
                        WsConstant.namespace(), WsConstant.reportName(), taskIdA
                    )
                    request.payload = RequestPayload(
                        report = ReportData(
                            name = "TrascriptionFirstAudioPush", timestamp = System.currentTimeMillis()
                        )
                    )
                    val requestJson = gson.toJson(request)
                    sendWithRetry(requestJson)
                    logError("reportFirstAudioPush taskId:${taskIdA}")
                } catch (e: Exception) {
                    logError("reportConnected", e)
                }
            }
        }
    }

    fun resetAll() {
        // taskId is not cleared here, so a first-audio-push for the same task id stays suppressed
        // after a reset.
        mainHandler.removeCallbacksAndMessages(null)
        startConnectTime = 0L;
        connectedSpent = 0L;
        startRecordTime = 0L;
    }

    /**
     * Only one retry is made: if the delayed retrySend also fails, the report is logged and
     * dropped.
     */
    private fun sendWithRetry(requestJson: String) {
        val sent = sendMsgBlock?.invoke(requestJson) ?: false
        if (sent) {
            logError("wsManager 发送成功:$requestJson")
        } else {
            logError("wsManager 等待重试:$requestJson")
            // The retry reads sendMsgBlock again when it runs 2000 ms later, so a sender assigned
            // in the meantime is the one used.
            mainHandler.postDelayed({ retrySend(requestJson) }, 2000L)
        }
    }

    private fun retrySend(requestJson: String) {
        try {
            val sent = sendMsgBlock?.invoke(requestJson) ?: false
            if (sent) {
                logError("wsManager 重试成功:$requestJson")
            } else {
                logError("wsManager  重试失败:$requestJson")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 记录建立连接所用的时长
     */
    fun trackConnected() {
        // Measures from the last trackConnecting; if that was never called, startConnectTime is 0
        // and the result is the full epoch time.
        connectedSpent = System.currentTimeMillis() - startConnectTime
        logError("trackConnected connectedSpent:${connectedSpent}")
    }

    /**
     * 记录开始连接的时间点
     */
    fun trackConnecting() {
        startConnectTime = System.currentTimeMillis();
        logError("trackConnecting startConnect:${startConnectTime}")
    }


    /**
     * 录制开始的时间点
     */
    fun trackStartRecord() {
        startRecordTime = System.currentTimeMillis();
        logError("trackStartRecord startRecord:${startRecordTime}")
    }

    companion object {
        @JvmField
        var debugEnabled = false

        /**
         * Single instance, created eagerly with the class and returned to every caller of
         * getInstance.
         */
        private val instance = WsReportKeyNodeManager()

        fun getInstance(): WsReportKeyNodeManager {
            return instance
        }
    }
}
