/*
 * Ends the manager's current recognition by sending an end message for the first-data task id, in
 * one of two modes. A full finish tears down everything the manager holds: coroutine scope,
 * network listener, handler callbacks, task maps, OkHttp pool and calls, callback and socket. A
 * soft finish keeps the connection. Instead it schedules a check that tells the business layer
 * when the task's completed message has not arrived. A failure at any step is logged and, unless
 * the user quit, reported.
 */
package com.fenrivio.text2speech.websocket

import com.google.gson.Gson
import com.fenrivio.text2speech.websocket.bean.WsStatus
import com.lormetia.translate.analysis.report.CrashReporter
import com.lormetia.translate.analysis.report.TranscribeException
import com.lormetia.translate.global.asr.AudioToTextInfo
import kotlinx.coroutines.cancel
import unnamed.FirstDataMapUtil
import unnamed.Logger2
import unnamed.MessageBuilder
import unnamed.NetworkStateManager

/**
 * 人工结束当前识别；[clearAllResource] 为 `true` 时结束全部资源（含关闭 OkHttp / 断开 WS），否则发送结束指令并约定超时校验。
 */
 fun WsRecognitionManager.finish(clearAllResource: Boolean) {
    try {
        val logMessage = "manualEnd translation clearAllResource=$clearAllResource"
        Logger2.debug("WsManager", logMessage)
        // Every finish while the user has not quit is reported as a transcribe exception.
        if (!isUserQuit) {
            CrashReporter.reportTranscribeException("WsManager", taskId, getFirstDataTaskIdRaw(), TranscribeException(logMessage), logMessage)
        }
        // The task id is captured first so the end message and the delayed check refer to the same
        // task, even if the first-data task id changes.
        val lastTaskId = getFirstDataTaskIdRaw()
        stopLongTimeNotReceiveTimer()
        lastEndTime = System.currentTimeMillis()
        // This is sent before the teardown below, while webSocket is still set.
        sendString(MessageBuilder.buildEndMessage(lastTaskId))
        if (clearAllResource) {
            // This is set first so that a failure in the steps below is no longer reported by the
            // catch block.
            isUserQuit = true
            autoReconnect = false
            coroutineScope?.let { it.cancel() }
            coroutineScope = null
            // After this, network changes no longer reach netChangeListener.
            NetworkStateManager.getInstance().unregister(netChangeListener)
            // Passing null drops every pending callback, including a delayed check left by an
            // earlier soft finish.
            mainHandler.removeCallbacksAndMessages(null)
            FirstDataMapUtil.clear(firstDataHasSendToServerMap)
            connectTaskMap.clear()
            okHttpClient?.connectionPool?.evictAll()
            okHttpClient?.dispatcher?.cancelAll()
            callback = null
            webSocket?.close(WsStatus.CODE_NORMAL_CLOSE, "manualEnd")
            webSocket = null
            Logger2.debug("WsManager", "manualEnd(true): WebSocket closed, mWebSocket nullified.")
            Logger2.debug("WsManager", "manualEnd(true): OkHttpClient connectionPool count: ${okHttpClient?.connectionPool?.connectionCount()}")
            Logger2.debug("WsManager", "manualEnd(true): OkHttpClient dispatcher running calls: ${okHttpClient?.dispatcher?.runningCallsCount()}, queued calls: ${okHttpClient?.dispatcher?.queuedCallsCount()}")

            sentenceBeginOffsetProvider = null
            WsReportKeyNodeManager.getInstance().sendMsgBlock = null
            WsReportKeyNodeManager.getInstance().resetAll()
        } else {
            isReSendStartTranscription = true
            val hasSendFirstData = FirstDataMapUtil.hasSent(firstDataHasSendToServerMap, lastTaskId ?: "")
            // For example, if first data was already sent, the check waits 5000 ms; otherwise it
            // runs after 200 ms.
            val delayCheckTime = if (hasSendFirstData) 5000L else 200L
            Logger2.debug("WsManager","manualEnd mTaskId:${lastTaskId} hasSendFirstData:$hasSendFirstData delayCheckTime:$delayCheckTime firstDataHasSendToServerMap:${Gson().toJson(FirstDataMapUtil.snapshot(firstDataHasSendToServerMap))}")
            // This runs on the main handler, so a later finish(true) cancels the check if it is
            // still pending.
            mainHandler.postDelayed({
                // An entry for the task in connectTaskMap counts as its completed message having
                // arrived; without one, the business layer receives error 100000003.
                val hasReceiveCompletedMsg = connectTaskMap.containsKey(lastTaskId)
                Logger2.debug("WsManager","manualEnd 发送给业务层 lastTaskId:$lastTaskId hasReceiveCompletedMsg:$hasReceiveCompletedMsg delayCheckTime:$delayCheckTime")
                if (!hasReceiveCompletedMsg) {
                    emitAudioInfo(
                        AudioToTextInfo(
                            code = 100000003,
                            taskId = lastTaskId
                        )
                    )
                }
            }, delayCheckTime)
        }
    } catch (e: Throwable) {
        // A throw skips the remaining steps, so teardown may be left partly done.
        Logger2.error("WsManager", "manualEnd", e)
        if (!isUserQuit) {
            CrashReporter.reportTranscribeException("WsManager", taskId, getFirstDataTaskIdRaw(), e, "manualEnd")
        }
    }
}
