/*
 * Streams recognition audio and control messages to a speech service over one OkHttp WebSocket,
 * and turns the JSON replies into AudioToTextInfo events for an AudioToTextListener. Callers send
 * first-data (start) messages, audio and stop messages through send. Audio is only let through for
 * task ids the server has already reported in a partial result. Each sent VoiceData packet gets a
 * per-task sequence number and is cached in a ReSendFlag until an ack trims it. A close, a
 * failure, a server ERROR or a failed write schedules a reconnect on the main Handler; on reopen
 * every stored first-data message is resent, and the next audio send first replays cached packets
 * from the last acknowledged sequence. The task lists, resend flags and first-data map are shared
 * by caller threads, OkHttp listener callbacks and an IO coroutine scope, guarded by concurrent
 * collections, a read/write lock and a monitor.
 */
package com.fenrivio.text2speech.websocket

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.fenrivio.text2speech.websocket.bean.BaseData
import com.fenrivio.text2speech.websocket.bean.RecognitionData
import com.fenrivio.text2speech.websocket.bean.VoiceData
import com.fenrivio.text2speech.websocket.bean.WsResponse
import com.fenrivio.text2speech.websocket.bean.WsStatus
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.analysis.report.CrashReporter
import com.lormetia.translate.analysis.report.TranscribeException
import com.lormetia.translate.analysis.reportEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import unnamed.AudioToTextListener
import unnamed.HandshakeDurParams
import unnamed.Logger2
import unnamed.MessageBuilder
import unnamed.NetworkStateManager
import unnamed.SyncMapUtils
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Built only through Companion.Builder. Construction registers a network listener, installs the
 * send block of WsReportKeyNodeManager and starts the periodic timeout check, so each instance
 * stays hooked into those shared singletons.
 */
class WsRecognitionManager(builder: Companion.Builder) {

    /**
     * Per-task state used to cache sent audio and resend it after a reconnect.
     */
    class ReSendFlag {
        // Whether the cached audio must be resent before new audio
        var needReSendCacheData = false

        // Sequence number from which the cache has to be resent
        var needReSendSeq: Long = 0L

        // Time the first cached voice packet was sent
        var firstVoiceDataSentTimestamp: Long = 0L

        /**
         * Session id from the latest partial result. It is stamped into every new audio message
         * and cached packet, used by resendCache for replayed packets and by clearCacheBySessionId
         * when a task stops, and appended as session_id when onOpen resends first data.
         */
        var needReSendSeqSessionId = ""

        // Last sequence number sent locally
        var localLastSeq: Long = -1L

        /**
         * Set to the key on each voice send that reaches the write stage; only toString reads it
         * here.
         */
        var taskId = ""

        /**
         * Sent packets with their seq, sessionId and taskId filled in, in send order. send adds to
         * it while ack handling in the listener removes from it, so a concurrent queue is used. It
         * shrinks only through clearAckedCache and clearCacheBySessionId.
         */
        val dataCacheList = ConcurrentLinkedQueue<VoiceData>()

        /**
         * Reports only the queue size, not the cached audio, so logging a flag stays short.
         */
        override fun toString(): String {
            return "ReSendFlag(mDataCacheList=${dataCacheList.size}" +
                    " needReSendCacheData=$needReSendCacheData" +
                    ", firstVoiceDataSentTimestamp=$firstVoiceDataSentTimestamp" +
                    ", needReSendSeq=$needReSendSeq" +
                    ", needReSendSeqSessionId='$needReSendSeqSessionId'" +
                    ", localLastSeq=$localLastSeq" +
                    ", taskId='$taskId')"
        }
    }

    /**
     * Socket currently in use. onOpen replaces it, openWebSocket and disconnectPaused null it, and
     * onClosed and onClosing compare against it so callbacks from an older socket are ignored.
     */
    internal var webSocket: WebSocket? = null

    /**
     * Built once from url in openWebSocket and reused for every reconnect.
     */
    private var request: Request? = null

    /**
     * While true, no crash reports are filed, tryReconnect schedules nothing, buildConnect and
     * openWebSocket return without connecting, and checkTimeoutRunnable stops reposting itself.
     */
    internal var isUserQuit = false

    /**
     * When true at onOpen, every stored first-data message is resent so the server can resume its
     * tasks. reconnectRunnable and manualEnd(true) set it; the next partial result clears it.
     */
    var isReSendStartTranscription = false

    /**
     * Set just before a socket is requested; onOpen subtracts it to get the handshake duration.
     */
    private var connectStartTime = 0L

    /**
     * Set by manualEnd. An ack arriving within 5000 ms of it does not restart the no-response
     * timer.
     */
    internal var lastEndTime = 0L

    /**
     * Written from the sending thread and read on the main thread by checkTimeoutRunnable, hence
     * volatile. It is refreshed in send each time an audio packet is prepared, and through
     * updateLastReceiveTime.
     */
    @Volatile
    private var lastReceiveTime: Long = 0

    /**
     * Keeps startCheckTimeout from posting the check twice. Nothing resets it, so the check is
     * started at most once per instance.
     */
    private var timeoutCheckScheduled = false

    /**
     * Shared by all tasks, so at most one overflow warning is emitted per 2000 ms across every
     * flag.
     */
    private var lastOverflowWarnTime = 0L

    internal var callback: AudioToTextListener? = null

    /**
     * Parsed from the first data by setFirstData; only logged in onMessage.
     */
    private var isLongTimeRecognition = false

    /**
     * Called when a partial result arrives. The value is stored per task and later added to the
     * sentence times of final results.
     */
    var sentenceBeginOffsetProvider: (() -> Long)? = null

    /**
     * Written through setCurrentStatus. tryReconnect, send, disconnectPaused and the report send
     * block read the field directly.
     */
    private var status: WsStatus = WsStatus.Disconnected

    /**
     * Created on first use. All timers, reconnect attempts and listener deliveries from background
     * threads are posted to it.
     */
    internal val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Attempt number for the backoff in tryReconnect. It starts at 1, grows after each scheduled
     * attempt and returns to 1 in cancelReconnect, which runs on every successful open.
     */
    private var reconnectCount = 1

    /**
     * Set by setFirstData; reported as taskId in the connection-closed event of onClosing.
     */
    private var recognitionId: String? = ""

    private var firstDataSessionId: String? = ""

    /**
     * Filled by setFirstData, with a fallback built from createTime and taskId.
     */
    private var firstDataRecognitionKey = ""

    /**
     * Current task id parsed by setFirstData; passed to every crash report.
     */
    internal var taskId: String? = ""

    private var recognitionLanguage: String? = ""

    internal var canReconnect = true

    private val gson: Gson by lazy { Gson() }

    /**
     * IO scope that runs onMessageHandler and the asynchronous part of a stop send.
     */
    internal var coroutineScope: CoroutineScope? = CoroutineScope(Dispatchers.IO)

    /**
     * Audio sends hold the read lock while they check taskIdList and write. Stop handling takes
     * the write lock to remove the task and send the stop, so no audio write for that task is in
     * progress then, and any later one finds the task gone.
     */
    private val rwLock = ReentrantReadWriteLock()

    private val readLock = rwLock.readLock()

    private val writeLock = rwLock.writeLock()

    /**
     * Makes the duplicate check and the add on startedTaskIds one atomic step for start messages.
     */
    private val listLock = Any()

    /**
     * First-data messages already sent to the server, keyed by task id; resent after a reconnect.
     */
    internal val firstDataHasSendToServerMap: MutableMap<String, String> =
        Collections.synchronizedMap(LinkedHashMap<String, String>())

    /**
     * Written only when the server reports TEXT_TRANSLATE_STOPPED, with an empty value for that
     * task.
     */
    internal val connectTaskMap = ConcurrentHashMap<String, String>()

    /**
     * Offset captured per task at its latest partial result.
     */
    private val sentenceBeginOffsetMap = ConcurrentHashMap<String, Long>()

    private val maxRetry = 2

    // Task ids the server has started
    private val taskIdList = CopyOnWriteArrayList<String?>()

    // Task ids whose start message has already been sent
    private val startedTaskIds = CopyOnWriteArrayList<String?>()

    /**
     * One ReSendFlag per task id, created on demand by getOrCreateReSendFlag and never removed
     * here.
     */
    private val reSendFlagMap = ConcurrentHashMap<String, ReSendFlag>()

    /**
     * Creation time of this instance, used in the fallback recognition key.
     */
    private val createTime = System.currentTimeMillis()

    /**
     * Runs on the main thread after the backoff delay. Setting isReSendStartTranscription first
     * makes onOpen resend the stored first data. Code 100000002 is emitted before buildConnect,
     * which opens a new socket because tryReconnect left the status at Reconnect.
     */
    internal val reconnectRunnable = Runnable {
        connectStartTime = System.currentTimeMillis()
        isReSendStartTranscription = true
        emitAudioInfo(AudioToTextInfo(code = 100000002))
        buildConnect()
    }

    /**
     * Posted 10 s after each ack, and every new ack removes and reposts it. It fires with code
     * 100000005 only when 10 s pass without an ack and neither checkTimeoutRunnable nor
     * stopLongTimeNotReceiveTimer has removed it.
     */
    private val longTimeNotReceiveRunnable = object : Runnable {
        override fun run() {
            Logger2.d("WsManager", "longTimeNotReceiveMsgFromServerRunnable:100000005")
            emitAudioInfo(
                AudioToTextInfo(
                    code = 100000005,
                    taskId = getFirstDataTaskIdRaw()
                )
            )
        }
    }

    /**
     * Self-reposting check every 3000 ms on the main thread, started once from init.
     */
    private val checkTimeoutRunnable = object : Runnable {
        override fun run() {
            if (isUserQuit) {
                Logger2.d("WsManager", "checkTimeoutRunnable \u7528\u6237\u5df2\u7ecf\u9000\u51fa\u4e86")
                return
            }
            // When no audio packet has been prepared for more than 5000 ms, the pending
            // no-response alert is removed. Together with the ack timer, code 100000005 is raised
            // only while audio was still being sent and acks stopped for 10 s.
            if (System.currentTimeMillis() - lastReceiveTime > 5000L) {
                stopLongTimeNotReceiveTimer()
            }
            mainHandler.postDelayed(this, 3000L)
        }
    }

    /**
     * OkHttp calls these methods on its own threads, not the main thread, which is why results are
     * posted to mainHandler before reaching the callback.
     */
    private val mWebSocketListener = object : WebSocketListener() {

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            var errorStr = "onClosed: code:" + code + " ; reason:" + reason + " isNetworkConnected:"
            errorStr += AppState.getInstance().application?.isNetworkAvailable().toString()
            Logger2.w("WsManager", errorStr)
            // Callbacks from a socket that openWebSocket or disconnectPaused already replaced or
            // dropped stop here, so they cannot clear the lists of the current connection.
            if (webSocket !== this@WsRecognitionManager.webSocket) return
            if (!isUserQuit) {
                CrashReporter.reportTranscribeException(
                    "WsManager",
                    taskId,
                    getFirstDataTaskIdRaw(),
                    TranscribeException(errorStr),
                    errorStr
                )
            }
            Logger2.d(
                "WsManager",
                "onClosed(): WebSocket fully closed by OkHttp. Code: $code, Reason: $reason"
            )
            Logger2.d(
                "WsManager",
                "onClosed(): OkHttpClient connectionPool count: ${okHttpClient?.connectionPool?.connectionCount()}"
            )
            Logger2.d(
                "WsManager",
                "onClosed(): OkHttpClient dispatcher running calls: ${okHttpClient?.dispatcher?.runningCallsCount()}, queued calls: ${okHttpClient?.dispatcher?.queuedCallsCount()}"
            )
            // Both lists are emptied so audio is held back until a new partial result readmits the
            // task, and so the start messages resent in onOpen are not rejected as duplicates.
            callback?.onSpeechStatus(false)
            taskIdList.clear()
            startedTaskIds.clear()
            resetReconnectStateOf()
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            val errorStr = "onClosing: code:$code ; reason:$reason"
            Logger2.w("WsManager", errorStr)
            if (webSocket !== this@WsRecognitionManager.webSocket) return
            if (!isUserQuit) {
                CrashReporter.reportTranscribeException(
                    "WsManager",
                    taskId,
                    getFirstDataTaskIdRaw(),
                    TranscribeException(errorStr),
                    errorStr
                )
            }
            callback?.onSpeechStatus(false)
            taskIdList.clear()
            startedTaskIds.clear()
            // A server-initiated close schedules a backoff reconnect unless the user has quit.
            if (!isUserQuit) {
                tryReconnect()
            }
            // The connection-closed event is delivered on the main thread in both branches, posted
            // when this callback runs on another thread.
            callback?.run {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post {
                        onTextResult(
                            AudioToTextInfo(
                                audioWsStatus = WsConstant.NAME_CONNECTION_CLOSED,
                                taskId = recognitionId
                            )
                        )
                    }
                } else {
                    onTextResult(
                        AudioToTextInfo(
                            audioWsStatus = WsConstant.NAME_CONNECTION_CLOSED,
                            taskId = recognitionId
                        )
                    )
                }
            }
            resetReconnectStateOf()
        }

        // Reports the failure, marks speech inactive and clears both task lists, so audio waits
        // for a fresh partial result after the reconnect.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            var errorStr = "onFailure: " + "Throwable:" + t.message + " ; response:" + response + " isNetworkConnected:"
            errorStr += AppState.getInstance().application?.isNetworkAvailable().toString()
            Logger2.w("WsManager", errorStr)
            if (!isUserQuit) {
                CrashReporter.reportTranscribeException(
                    "WsManager",
                    taskId,
                    getFirstDataTaskIdRaw(),
                    t,
                    errorStr
                )
            }
            Logger2.w(
                "WsManager",
                "onFailure(): WebSocket failed. Thread: ${Thread.currentThread().name}"
            )
            Logger2.w(
                "WsManager",
                "onFailure(): OkHttpClient connectionPool count: ${okHttpClient?.connectionPool?.connectionCount()}"
            )
            Logger2.w(
                "WsManager",
                "onFailure(): OkHttpClient dispatcher running calls: ${okHttpClient?.dispatcher?.runningCallsCount()}, queued calls: ${okHttpClient?.dispatcher?.queuedCallsCount()}"
            )
            callback?.onSpeechStatus(false)
            taskIdList.clear()
            startedTaskIds.clear()
            // After a failure, a reconnect is scheduled unless the user has quit, as onClosing does
            // when the server closes the socket. onClosed never schedules one.
            if (!isUserQuit) {
                tryReconnect()
            }
            // No network
            if (AppState.getInstance().application?.isNetworkAvailable() == false) {
                emitAudioInfo(
                    AudioToTextInfo(
                        code = 100000001
                    )
                )
            }
            resetReconnectStateOf()
        }

        // Handling order matters. ERROR returns after forcing a reconnect, and
        // TEXT_TRANSLATE_STOPPED only updates bookkeeping and falls through. An ack trims the
        // cache, while an ack without ack_seq or session_id returns before the result checks. A
        // partial result admits the task and returns, and a final result emits the sentence.
        override fun onMessage(webSocket: WebSocket, text: String) {
            Logger2.d("WsManager", "onMessage result: $text isLongTimeRecognition:$isLongTimeRecognition firstData:${getFirstDataTaskId()}")
            val result = Gson().fromJson(text, WsResponse::class.java)

            // The parsed response is also handed to onMessageHandler on the IO scope,
            // independently of the handling below.
            coroutineScope?.launch {
                onMessageHandler(result)
            }
            val ccTaskId: String = result.header?.task_id ?: ""
            val nameType: String? = result.header?.name
            // On ERROR the task is dropped, the socket closed and a reconnect posted with no delay
            // instead of the backoff.
            if (TextUtils.equals(result.header?.name, WsConstant.NAME_ERROR)) {
                callback?.onSpeechStatus(false)
                taskIdList.removeAll(listOf(result.header?.task_id))
                Logger2.w("WsManager", "\u670d\u52a1\u7aef\u8fd4\u56deERROR\uff0c\u9700\u8981\u91cd\u8fde")
                if (!isUserQuit) {
                    CrashReporter.reportTranscribeException(
                        "WsManager",
                        taskId,
                        getFirstDataTaskIdRaw(),
                        TranscribeException("\u670d\u52a1\u7aef\u8fd4\u56deERROR\uff0c\u9700\u8981\u91cd\u8fde"),
                        "\u670d\u52a1\u7aef\u8fd4\u56deERROR\uff0c\u9700\u8981\u91cd\u8fde"
                    )
                }
                // disconnectPaused nulls webSocket, so when this socket's onClosing and onClosed
                // arrive later they fail their identity check and schedule no second reconnect.
                // tryReconnect(0L) then, if reconnecting is allowed, moves the status from
                // Disconnected to Reconnect.
                disconnectPaused()
                tryReconnect(0L)
                return
            }

            // Stopped tasks leave taskIdList, so send refuses further audio for them. The message
            // then continues to the result checks below.
            if (TextUtils.equals(result.header?.name, WsConstant.NAME_TEXT_TRANSLATE_STOPPED)) {
                taskIdList.removeAll(listOf(ccTaskId))
                connectTaskMap[ccTaskId] = ""
            }

            // Each ack restarts the 10 s no-response timer, except within 5 s after manualEnd.
            if (MessageBuilder.isAckMessage(text)) {
                if (System.currentTimeMillis() - lastEndTime > 5000L) {
                    startLongTimeNotReceiveTimer()
                } else {
                    Logger2.d("WsManager", "\u4e0a\u6b21\u7ed3\u675f5\u79d2\u5185\u4e0d\u7528\u5f00\u542f\u5b9a\u65f6\u5668\uff0c\u9632\u6b62\u8bef\u89e6")
                }

                val ack_seq = result.payload?.ack_seq ?: return
                val session_id = result.payload?.session_id ?: return
                // Packets of the same session below ack_seq are dropped from the cache.
                clearAckedCache(ccTaskId, ack_seq, session_id)
            }

            // A partial result is what admits a task: its id is added to taskIdList, which send
            // requires before writing audio. The session id and ack_seq stored here decide which
            // cached packets the next audio send replays.
            if (MessageBuilder.isPartialResult(text)) {
                isReSendStartTranscription = false
                val sentenceBeginOffset = sentenceBeginOffsetProvider?.invoke() ?: 0L
                sentenceBeginOffsetMap[ccTaskId] = sentenceBeginOffsetProvider?.invoke() ?: 0L
                Logger2.d("WsManager", "sentenceBeginOffset:$sentenceBeginOffset")
                result.payload?.session_id?.let {
                    getOrCreateReSendFlag(ccTaskId).needReSendSeqSessionId = it
                }
                // needReSendCacheData makes the next VoiceData send replay the cache from this seq
                // before the new packet. With ack_seq 40, cached packets with seq 40 and up are
                // sent again first.
                result.payload?.ack_seq?.let {
                    getOrCreateReSendFlag(ccTaskId).needReSendSeq = it
                    getOrCreateReSendFlag(ccTaskId).needReSendCacheData = true
                }
                callback?.onSpeechStatus(true)
                val emitInfo = AudioToTextInfo(
                    resultText = result.payload?.result,
                    translateResult = result.payload?.translate_result,
                    audioWsStatus = nameType,
                    code = result.header?.status,
                    taskId = result.header?.task_id,
                    sentenceId = result.payload?.sentence_id,
                    userType = result.payload?.user_type,
                    sourceLanguage = result.payload?.source_language,
                    targetLanguage = result.payload?.target_language,
                    detectLanguage = result.payload?.detect_language,
                    sentenceBeginAt = result.payload?.sentence_begin_at,
                    sentenceEndAt = result.payload?.sentence_end_at,
                    sentenceDuration = result.payload?.sentence_duration,
                    translate = result.payload?.translate,
                    tryType = result.payload?.try_type,
                    limitCount = result.payload?.limit_count,
                    silentAudioDuration = result.payload?.silent_audio_duration
                )

                // CopyOnWriteArrayList.add does not check for duplicates, so each partial result
                // appends the id again; contains, containsTaskId and removeAll behave the same
                // with repeated entries.
                result.header?.task_id?.let { taskIdList.add(it) }
                emitAudioInfo(emitInfo)
                return
            }

            // Final results carry confidence and TTS data rather than the silent-audio duration of
            // partial results.
            if (MessageBuilder.isFinalResult(text)) {
                val emitInfo = AudioToTextInfo(
                    resultText = result.payload?.result,
                    translateResult = result.payload?.translate_result,
                    audioWsStatus = nameType,
                    code = result.header?.status,
                    taskId = result.header?.task_id,
                    sentenceId = result.payload?.sentence_id,
                    userType = result.payload?.user_type,
                    sourceLanguage = result.payload?.source_language,
                    targetLanguage = result.payload?.target_language,
                    detectLanguage = result.payload?.detect_language,
                    confidence = result.payload?.confidence,
                    ttsResult = result.payload?.tts,
                    translate = result.payload?.translate,
                    tryType = result.payload?.try_type,
                    limitCount = result.payload?.limit_count
                )
                if (nameType == WsConstant.NAME_SENTENCE_END || nameType == WsConstant.NAME_TEXT_TRANSLATE_STOPPED) {
                    val tts = result.payload?.tts
                    Logger2.i("WsManager", "WSstatus: $nameType ; TtsStatus: ${tts?.status} ; words: ${tts?.words} ")
                }
                // Sentence times are relative to the offset recorded when the sentence started
                if (result.payload?.sentence_begin_at != null) {
                    // With offset 12000 stored for the task, sentence_begin_at 300 and
                    // sentence_end_at 1800 become 12300 and 13800. If no partial result recorded
                    // an offset for this task, both become null.
                    emitInfo.sentenceBeginAt = sentenceBeginOffsetMap[ccTaskId]?.let { it + result.payload?.sentence_begin_at.getOrZero() }
                    emitInfo.sentenceEndAt = sentenceBeginOffsetMap[ccTaskId]?.let { it + result.payload?.sentence_end_at.getOrZero() }
                    // A missing duration becomes 0.
                    emitInfo.sentenceDuration = result.payload?.sentence_duration.getOrZero()
                }

                // Speaker fields are copied only for SENTENCE_END, not for TEXT_TRANSLATE_STOPPED.
                if (nameType == WsConstant.NAME_SENTENCE_END) {
                    emitInfo.speakerId = result.payload?.speaker_id
                    emitInfo.speakerAbbr = result.payload?.speaker_abbr
                    emitInfo.speakerName = result.payload?.speaker_name
                    emitInfo.speakerColor = result.payload?.speaker_color
                    emitInfo.speakerOriginId = result.payload?.speaker_origin_id
                    emitInfo.speakerOriginAbbr = result.payload?.speaker_origin_abbr
                    emitInfo.speakerOriginName = result.payload?.speaker_origin_name
                    emitInfo.speakerOriginColor = result.payload?.speaker_origin_color
                }

                emitAudioInfo(emitInfo)

                resetReconnectStateOf()
            }
        }

        // Binary frames are only logged; no binary reply changes state here.
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Logger2.d("WsManager", "onMessage(bytes): $bytes")
            resetReconnectStateOf()
        }

        // The new socket becomes current and the status goes to Connected. resetAll then removes
        // any pending reconnect and resets the backoff count to 1.
        override fun onOpen(webSocket: WebSocket, response: Response) {
            WsReportKeyNodeManager.getInstance().trackConnected()
            // Measured from connectStartTime, which reconnectRunnable sets and openWebSocket sets
            // again just before the socket is requested.
            val handshakeDuration = System.currentTimeMillis() - connectStartTime
            HandshakeDurUtil.reportHandshakeDurChecked(handshakeDuration, config)

            val errorStr = "onOpen response: " + response + " ," + "handshakeDuration: " + handshakeDuration
            Logger2.d("WsManager", errorStr)
            if (!isUserQuit) {
                CrashReporter.reportTranscribeException(
                    "WsManager",
                    taskId,
                    getFirstDataTaskIdRaw(),
                    TranscribeException(errorStr),
                    errorStr
                )
            }
            webSocket.let {
                this@WsRecognitionManager.webSocket = it
                setCurrentStatus(WsStatus.Connected)
                resetAll()
                getFirstDataTaskId()
                val text = "onMessage send onOpen taskId:${getFirstDataTaskIdRaw()} isReSendStartTranscription:$isReSendStartTranscription -> size:${SyncMapUtils.sizeOf(firstDataHasSendToServerMap)} firstDataHasSendToServerMap:${gson.toJson(SyncMapUtils.valuesSnapshot(firstDataHasSendToServerMap))}"
                Logger2.d("WsManager", text)
                if (!isUserQuit) {
                    CrashReporter.reportTranscribeException(
                        "WsManager",
                        taskId,
                        getFirstDataTaskIdRaw(),
                        TranscribeException(text),
                        text
                    )
                }
                // Resend every first-data message with the session and last sequence to resume the tasks
                if (isReSendStartTranscription) {
                    for (firstData in SyncMapUtils.valuesSnapshot(firstDataHasSendToServerMap)) {
                        val neTaskId = MessageBuilder.parseTaskId(firstData) ?: ""
                        val reSendFlag = getOrCreateReSendFlag(neTaskId)
                        // For a stored message of task T with session S and localLastSeq 57, the
                        // resent message gets session_id S, last_seq 57 and reconnect 1. If T
                        // never sent audio, localLastSeq is still -1 and last_seq is left out.
                        var msgto = MessageBuilder.appendPayload(firstData, mapOf("session_id" to reSendFlag.needReSendSeqSessionId))
                        if (reSendFlag.localLastSeq >= 0L) {
                            msgto = MessageBuilder.appendPayload(msgto, mapOf("last_seq" to reSendFlag.localLastSeq))
                        }
                        // These go through send. If MessageBuilder classifies them as start
                        // messages, the cleared startedTaskIds lets them pass the duplicate check.
                        // On success, each one, with the appended fields, replaces the stored
                        // first data of its task.
                        send(MessageBuilder.appendPayload(msgto, mapOf("reconnect" to 1)))
                    }
                }
            }
            resetReconnectStateOf()
        }

        // Treats a missing time field as 0 when it is added to the stored offset.
        fun Long?.getOrZero(): Long {
            return this ?: 0L
        }
    }

    /**
     * Constructed with this manager and registered with NetworkStateManager in init.
     */
    internal val netChangeListener = NetChangeListener(this)

    private var url: String? = builder.url

    internal var autoReconnect: Boolean = builder.autoReconnect

    internal var okHttpClient: OkHttpClient? = builder.okHttpClient

    /**
     * Passed with each handshake duration to HandshakeDurUtil.
     */
    private var config: HandshakeDurParams? = builder.config

    /**
     * Held while a new socket is requested, so two openWebSocket calls cannot request sockets at
     * the same moment. lockInterruptibly lets an interrupted caller stop waiting; that exception
     * lands in the catch.
     */
    private var connectLock: Lock? = ReentrantLock()

    /**
     * The network listener is registered first, then the report send block, then the timeout
     * check. The send block writes only while a socket exists and the status is Connected;
     * otherwise, or when the write throws, it returns false.
     */
    init {
        NetworkStateManager.getInstance().register(netChangeListener)
        WsReportKeyNodeManager.getInstance().sendMsgBlock = block@{ msg: String ->
            try {
                if (webSocket != null && status == WsStatus.Connected) {
                    return@block webSocket?.send(msg) ?: false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            false
        }
        startCheckTimeout()
    }

    /**
     * Synchronized reader of status; buildConnect uses it.
     */
    @Synchronized
    fun getStatus(): WsStatus {
        return status
    }

    /**
     * Matches ignoring the first character of both ids, so "a123" and "b123" count as the same
     * task. A null or empty id, or an empty list, never matches.
     */
    fun containsTaskId(taskId: String?): Boolean {
        if (taskId.isNullOrEmpty() || taskIdList.isEmpty()) {
            return false
        }
        return taskIdList.any { currentTaskId ->
            val currentTaskIdAfterRemoveFirstChar = currentTaskId!!.substring(1)
            val targetTaskIdAfterRemoveFirstChar = taskId.substring(1)
            currentTaskIdAfterRemoveFirstChar == targetTaskIdAfterRemoveFirstChar
        }
    }

    /**
     * The flag is inserted with putIfAbsent, so two threads that miss at the same moment end up
     * with the same flag.
     */
    fun getOrCreateReSendFlag(taskId: String): ReSendFlag {
        var reSendFlag = reSendFlagMap[taskId]

        if (reSendFlag == null) {
            reSendFlag = ReSendFlag()
            reSendFlag = reSendFlagMap.putIfAbsent(taskId, reSendFlag) ?: reSendFlag
        }

        return reSendFlag
    }

    /**
     * Schedules the first timeout check 3000 ms out; the runnable keeps reposting itself.
     */
    fun startCheckTimeout() {
        if (!timeoutCheckScheduled) {
            timeoutCheckScheduled = true
            mainHandler.postDelayed(checkTimeoutRunnable, 3000L)
        }
    }

    /**
     * Runs on a new MainScope coroutine on the IO dispatcher, so lastEndTime and the resend flag
     * are set shortly after the call returns, not during it.
     */
    fun manualEnd(isChangeLang: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            lastEndTime = System.currentTimeMillis()
            if (isChangeLang) {
                isReSendStartTranscription = true
            }
        }
    }

    /**
     * Also called from send for every audio packet, which is what the timeout check measures.
     */
    fun updateLastReceiveTime() {
        lastReceiveTime = System.currentTimeMillis()
    }

    /**
     * Sends a String message or a VoiceData packet.
     */
    private fun send(element: Any?): Boolean {
        // Three states: null means nothing was attempted, for example an unknown task or a
        // duplicate start; true or false is the socket's answer. Only false schedules a reconnect
        // at the end, while the method returns false for both null and false.
        var isSend: Boolean? = null
        // With no socket, a status other than Connected or a null element, nothing is sent and no
        // reconnect is requested.
        if (webSocket != null && status == WsStatus.Connected && element != null) {
            // A RecognitionData becomes a message for the last task id in taskIdList, or for its
            // own taskId when that list is empty.
            val msg: Any = if (element is RecognitionData) {
                val lastTaskId = taskIdList.lastOrNull()
                MessageBuilder.buildRecognitionMessage(lastTaskId ?: element.taskId, element.result, element.isFinal, element.sentenceId)
            } else {
                element
            }
            if (msg is String) {
                val isTranscriptionStop = MessageBuilder.isTranscriptionStop(msg)
                val isStartTranscription = MessageBuilder.isStartTranscription(msg)
                val isAudioMessage = MessageBuilder.isAudioMessage(msg)
                val taskId = MessageBuilder.parseTaskId(msg)
                // A message without a task id is reported but still handled. It can only pass the
                // gate below as a start or stop message, because containsTaskId rejects empty ids.
                if (TextUtils.isEmpty(taskId)) {
                    val text = "onMessage send ==\u300btaskId\u4e3a\u7a7a:$msg"
                    Logger2.logException("WsManager", text, Exception("1"))
                    if (!isUserQuit) {
                        CrashReporter.reportTranscribeException(
                            "WsManager",
                            this.taskId,
                            getFirstDataTaskIdRaw(),
                            TranscribeException(text),
                            text
                        )
                    }
                }
                var trySend = false
                // Start and stop messages always pass this gate; anything else needs a task id the
                // server has already admitted.
                if (isStartTranscription || isTranscriptionStop || containsTaskId(taskId)) {
                    val text = "1-1-1-1-1----------isStartTranscription:${isStartTranscription}, isTranscriptionStop:$isTranscriptionStop, isContainsTaskId:${containsTaskId(taskId)}  :$msg"
                    Logger2.v("WsManager", text)
                    if (!isUserQuit) {
                        CrashReporter.reportTranscribeException(
                            "WsManager",
                            this.taskId,
                            getFirstDataTaskIdRaw(),
                            TranscribeException(text),
                            text
                        )
                    }
                    // A stop is written asynchronously. send returns true as soon as the coroutine
                    // is launched; the socket result is only logged.
                    if (isTranscriptionStop) {
                        Logger2.e("WsManager", " send --> isTranscriptionStop")
                        isSend = true
                        coroutineScope?.launch {
                            try {
                                // Under the write lock the task leaves taskIdList and its first
                                // data is removed, so neither audio sends nor a reconnect resend
                                // use it again. Then the stop is written and the task's cached
                                // packets of its current session are dropped.
                                writeLock.lock()
                                taskIdList.removeAll(listOf(taskId))
                                if (taskId != null) {
                                    SyncMapUtils.safeRemove(firstDataHasSendToServerMap, taskId)?.let { removed ->
                                        val text = "onMessage send ==\u300b firstDataHasSendToServerMap \u79fb\u9664\u4e86:" + taskId + " -> cur:" + getFirstDataTaskIdRaw() + " removed:" + removed + " "
                                        Logger2.d("WsManager", text)
                                        if (!isUserQuit) {
                                            CrashReporter.reportTranscribeException(
                                                "WsManager",
                                                this@WsRecognitionManager.taskId,
                                                getFirstDataTaskIdRaw(),
                                                TranscribeException(text),
                                                text
                                            )
                                        }
                                    }
                                }
                                isSend = webSocket?.send(msg) ?: false
                                clearCacheBySessionId(getOrCreateReSendFlag(taskId ?: ""))

                                val text = "onMessage send ==\u300b\u6d88\u606f\u5c1d\u53d1\u9001 isTranscriptionStop\uff1a$isTranscriptionStop isStartTranscription:$isStartTranscription trySend:$trySend success:$isSend msg:$msg firstDataHasSendToServerMap:${gson.toJson(SyncMapUtils.valuesSnapshot(firstDataHasSendToServerMap))}"
                                Logger2.d("WsManager", text)
                                if (!isUserQuit) {
                                    CrashReporter.reportTranscribeException(
                                        "WsManager",
                                        this@WsRecognitionManager.taskId,
                                        getFirstDataTaskIdRaw(),
                                        TranscribeException(text),
                                        text
                                    )
                                }
                            } catch (e: Exception) {
                                val text = "onMessage send ==\u300b\u6d88\u606f\u5c1d\u53d1\u9001\u5931\u8d25"
                                Logger2.i("WsManager", text)
                                if (!isUserQuit) {
                                    CrashReporter.reportTranscribeException(
                                        "WsManager",
                                        this@WsRecognitionManager.taskId,
                                        getFirstDataTaskIdRaw(),
                                        TranscribeException(text),
                                        text
                                    )
                                }
                            } finally {
                                writeLock.unlock()
                            }
                        }
                    } else if (isStartTranscription) {
                        Logger2.v("WsManager", "0000-------:$msg")
                        Logger2.e("WsManager", " send --> isStartTranscription")
                        synchronized(listLock) {
                            if (startedTaskIds.contains(taskId)) {
                                val text = "isStartTranscription \u5df2\u7ecf\u4f7f\u7528\u8fc7\u4e86:$msg"
                                Logger2.w("WsManager", text)
                                if (!isUserQuit) {
                                    CrashReporter.reportTranscribeException(
                                        "WsManager",
                                        this.taskId,
                                        getFirstDataTaskIdRaw(),
                                        TranscribeException(text),
                                        text
                                    )
                                }
                            } else {
                                Logger2.v("WsManager", "111111--------:$msg")
                                isSend = webSocket?.send(msg) ?: false
                                Logger2.v("WsManager", "2222222--isSend:$isSend---------:$msg")
                                if (isSend == true) {
                                    startedTaskIds.add(taskId)
                                }
                            }
                        }
                    } else if (isAudioMessage) {
                        Logger2.v("WsManager", "33333-------:$msg")
                        try {
                            readLock.lock()
                            if (containsTaskId(taskId)) {
                                isSend = webSocket?.send(msg) ?: false
                            }
                        } catch (e: Exception) {
                            val text = "onMessage send ==\u300b:$msg"
                            Logger2.logException("WsManager", text, e)
                            if (!isUserQuit) {
                                CrashReporter.reportTranscribeException(
                                    "WsManager",
                                    this.taskId,
                                    getFirstDataTaskIdRaw(),
                                    TranscribeException(text),
                                    text
                                )
                            }
                        } finally {
                            readLock.unlock()
                        }
                    } else {
                        Logger2.v("WsManager", "44444-- ${webSocket == null}-----:$msg")
                        // Any other message that passed the gate is written without locking.
                        isSend = webSocket?.send(msg) ?: false
                        Logger2.v("WsManager", "55555-isSend:${isSend}, ------:$msg")
                    }
                    trySend = true
                }
                // A successfully sent start is stored as its task's first data, replacing any
                // earlier one, so onOpen can resend it after a reconnect.
                if (isSend == true && isStartTranscription && !taskId.isNullOrEmpty()) {
                    if (msg.isNotEmpty()) {
                        SyncMapUtils.safePut(firstDataHasSendToServerMap, taskId ?: "", msg)
                        val text = "onMessage send ==\u300b firstDataHasSendToServerMap \u6dfb\u52a0\u4e86:${taskId} -> $msg"
                        Logger2.d("WsManager", text)
                        if (!isUserQuit) {
                            CrashReporter.reportTranscribeException(
                                "WsManager",
                                this.taskId,
                                getFirstDataTaskIdRaw(),
                                TranscribeException(text),
                                text
                            )
                        }
                    }
                }
                if (isSend == true && isTranscriptionStop && !taskId.isNullOrEmpty()) {
                    val text = "onMessage send ==\u300bisTranscriptionStop taskId:${taskId} msg:$msg"
                    Logger2.i("WsManager", text)
                    if (!isUserQuit) {
                        CrashReporter.reportTranscribeException(
                            "WsManager",
                            this.taskId,
                            getFirstDataTaskIdRaw(),
                            TranscribeException(text),
                            text
                        )
                    }
                }

                // isSend still null means the gate, the duplicate check or the audio recheck
                // dropped the message.
                if (isSend == null) {
                    val text = "onMessage send ==\u300b\u6d88\u606f\u672a\u53d1\u9001 taskId:${taskId} taskIdList\uff1a${gson.toJson(taskIdList)} isTranscriptionStop\uff1a$isTranscriptionStop isStartTranscription:$isStartTranscription trySend:$trySend success:$isSend msg:$msg firstDataHasSendToServerMap:${gson.toJson(SyncMapUtils.valuesSnapshot(firstDataHasSendToServerMap))}"
                    Logger2.w("WsManager", text)
                    if (!isUserQuit) {
                        CrashReporter.reportTranscribeException(
                            "WsManager",
                            this.taskId,
                            getFirstDataTaskIdRaw(),
                            TranscribeException(text),
                            text
                        )
                    }
                } else if (!isTranscriptionStop) {
                    val text = "onMessage send ==\u300b\u6d88\u606f\u5c1d\u53d1\u9001 isTranscriptionStop\uff1a$isTranscriptionStop isStartTranscription:$isStartTranscription trySend:$trySend success:$isSend msg:$msg"
                    Logger2.d("WsManager", text)
                    if (!isUserQuit) {
                        CrashReporter.reportTranscribeException(
                            "WsManager",
                            this.taskId,
                            getFirstDataTaskIdRaw(),
                            TranscribeException(text),
                            text
                        )
                    }
                }
            } else if (msg is VoiceData) {
                val byteStringData = msg.data.toByteString(0, msg.data.size)
                // Packets without a key go to the most recently admitted task.
                var key = msg.key ?: taskIdList.lastOrNull()

                if (key != null) {
                    try {
                        readLock.lock()
                        // The key is looked up again under the read lock, because a stop may have
                        // changed taskIdList between the first lookup and acquiring the lock.
                        key = msg.key ?: taskIdList.lastOrNull()
                        if (key != null && taskIdList.contains(key)) {
                            val currentReSendFlag = getOrCreateReSendFlag(key)

                            // Each task has its own sequence numbers
                            val localSeq = currentReSendFlag.localLastSeq + 1
                            System.currentTimeMillis()

                            // Sequence numbers start at 0 because localLastSeq starts at -1; with
                            // localLastSeq 41 this packet gets seq 42.
                            val data = MessageBuilder.buildAudioMessage(
                                key,
                                byteStringData,
                                msg.sentenceId,
                                currentReSendFlag.needReSendSeqSessionId,
                                localSeq
                            )

                            // Marks audio as flowing for checkTimeoutRunnable before any write is
                            // attempted.
                            updateLastReceiveTime()
                            // The cached audio goes first; new audio is only sent if that succeeded
                            var canSend = true
                            // The flag is cleared before replaying, so a failed replay is not
                            // repeated on the next packet unless a new partial result sets it
                            // again.
                            if (currentReSendFlag.needReSendCacheData) {
                                currentReSendFlag.needReSendCacheData = false
                                Logger2.d("WsManager", "\u5f00\u59cb\u91cd\u53d1\u7f13\u5b58")
                                if (!isUserQuit) {
                                    CrashReporter.reportTranscribeException(
                                        "WsManager",
                                        taskId,
                                        getFirstDataTaskIdRaw(),
                                        TranscribeException("\u5f00\u59cb\u91cd\u53d1\u7f13\u5b58"),
                                        "\u5f00\u59cb\u91cd\u53d1\u7f13\u5b58"
                                    )
                                }
                                isSend = resendCache(currentReSendFlag, msg, key)
                                val text = "\u91cd\u53d1\u7f13\u5b58\u7ed3\u675f\uff1a$isSend"
                                Logger2.d("WsManager", text)
                                if (!isUserQuit) {
                                    CrashReporter.reportTranscribeException(
                                        "WsManager",
                                        taskId,
                                        getFirstDataTaskIdRaw(),
                                        TranscribeException(text),
                                        text
                                    )
                                }
                                // If the replay failed, the new packet is neither written nor
                                // cached and isSend stays false, which schedules a reconnect
                                // below.
                                canSend = isSend == true
                            }

                            if (canSend) {
                                isSend = webSocket?.send(data) ?: false

                                // The packet is stamped and cached even when the write returned
                                // false, so it can be replayed after a reconnect; localLastSeq
                                // only advances here.
                                val dataCacheList = currentReSendFlag.dataCacheList
                                msg.seq = localSeq
                                msg.sessionId = currentReSendFlag.needReSendSeqSessionId
                                msg.taskId = key
                                currentReSendFlag.localLastSeq = localSeq
                                currentReSendFlag.taskId = key
                                dataCacheList.add(msg)

                                // Start of the overflow window. checkCacheOverflow clears it after
                                // a warning, so the next packet starts a new window.
                                if (currentReSendFlag.firstVoiceDataSentTimestamp == 0L) {
                                    currentReSendFlag.firstVoiceDataSentTimestamp = System.currentTimeMillis()
                                }
                                checkCacheOverflow(currentReSendFlag)
                            }
                        } else {
                            val text = "onMessage send ==\u300b\u8bed\u97f3\u6570\u636e\u672a\u53d1\u9001-\u6ca1\u6709\u627e\u5230TranslateStartedTaskId \u53ef\u80fd\u6b63\u5728\u5207\u6362\u8bed\u8a00:$key, key:${msg.key}, data:$byteStringData"
                            Logger2.w("WsManager", text)
                            if (!isUserQuit) {
                                CrashReporter.reportTranscribeException(
                                    "WsManager",
                                    taskId,
                                    getFirstDataTaskIdRaw(),
                                    TranscribeException(text),
                                    text
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Logger2.i("WsManager", "onMessage send ==\u300b\u8bed\u97f3\u6570\u636e\u672a\u53d1\u9001 \u5931\u8d25")
                        if (!isUserQuit) {
                            CrashReporter.reportTranscribeException(
                                "WsManager",
                                taskId,
                                getFirstDataTaskIdRaw(),
                                TranscribeException("onMessage send ==\u300b\u8bed\u97f3\u6570\u636e\u672a\u53d1\u9001 \u5931\u8d25"),
                                "onMessage send ==\u300b\u8bed\u97f3\u6570\u636e\u672a\u53d1\u9001 \u5931\u8d25"
                            )
                        }
                    } finally {
                        readLock.unlock()
                    }
                    // Reported after the lock is released, and only when the write succeeded.
                    if (isSend == true) {
                        WsReportKeyNodeManager.getInstance().reportFirstAudioPush(key)
                    }
                } else {
                    val text = "onMessage send ==\u300b\u8bed\u97f3\u6570\u636e\u672a\u53d1\u9001-\u6ca1\u6709\u627e\u5230TranslateStartedTaskId \u53ef\u80fd\u6b63\u5728\u5207\u6362\u8bed\u8a00"
                    Logger2.w("WsManager", text)
                    if (!isUserQuit) {
                        CrashReporter.reportTranscribeException(
                            "WsManager",
                            taskId,
                            getFirstDataTaskIdRaw(),
                            TranscribeException(text),
                            text
                        )
                    }
                }
            }
            // Only an explicit write failure triggers a reconnect; dropped messages do not.
            if (isSend == false) {
                tryReconnect()
            }
        }
        return isSend ?: false
    }

    /**
     * Replays, in seq order, every cached packet with seq at or above needReSendSeq, whatever
     * session it was cached under, rebuilding each with the flag's current session id. It stops at
     * the first failed or throwing write and returns false. It returns true when all were written
     * or there was nothing to replay.
     */
    fun resendCache(reSendFlag: ReSendFlag, msg: VoiceData, taskId: String): Boolean {
        val needReSendSeq = reSendFlag.needReSendSeq
        val sessionId = reSendFlag.needReSendSeqSessionId
        // With cached seqs 5 to 9 and needReSendSeq 7, packets 7, 8 and 9 are sent in that order;
        // the cache itself is not changed.
        val list = reSendFlag.dataCacheList.filter { it.seq >= needReSendSeq }.sortedBy { it.seq }
        val size = list.size
        val firstSeq = if (size > 0) list.first().seq else -1L
        val lastSeq = if (size > 0) list.last().seq else -1L
        Logger2.d(
            "WsManager",
            "\u5f00\u59cb\u53d1\u9001\u7f13\u5b58\u6570\u636e - \u4efb\u52a1ID: " + taskId + ", \u4f1a\u8bddID: " +
                    sessionId + ", \u91cd\u53d1\u8303\u56f4: seq >= " + needReSendSeq + ", \u6570\u636e\u91cf: " + size +
                    " \u6761, \u5e8f\u53f7\u8303\u56f4: " + firstSeq + " ~ " + lastSeq
        )
        for (data in list) {
            try {
                val byteStringData = data.data.toByteString(0, data.data.size)
                // Cached packets that carry their own key are rebuilt with that key. Packets
                // without a key use the task id passed in.
                val text = if (!data.key.isNullOrEmpty()) {
                    MessageBuilder.buildAudioMessage(data.key, byteStringData, data.sentenceId, sessionId, data.seq)
                } else {
                    MessageBuilder.buildAudioMessage(taskId, byteStringData, data.sentenceId, sessionId, data.seq)
                }
                // A false result or a missing socket counts as a failure.
                if (webSocket?.send(text) != true) {
                    val failText = "\u53d1\u9001\u5931\u8d25 - \u4efb\u52a1ID: " + taskId + ", \u5931\u8d25\u5e8f\u53f7: " + data.seq
                    Logger2.w("WsManager", failText)
                    if (!isUserQuit) {
                        CrashReporter.reportTranscribeException(
                            "WsManager",
                            this.taskId,
                            getFirstDataTaskIdRaw(),
                            TranscribeException(failText),
                            failText
                        )
                    }
                    return false
                }
                Logger2.v("WsManager", "\u53d1\u9001\u6210\u529f - \u4efb\u52a1ID: " + taskId + ", \u5e8f\u53f7: " + data.seq)
            } catch (e: Exception) {
                val errorText = "\u53d1\u9001\u5f02\u5e38 - \u4efb\u52a1ID: " + taskId + ", \u5e8f\u53f7: " + data.seq +
                        ", \u9519\u8bef: " + e.message
                Logger2.logException("WsManager", errorText, e)
                if (!isUserQuit) {
                    CrashReporter.reportTranscribeException(
                        "WsManager",
                        this.taskId,
                        getFirstDataTaskIdRaw(),
                        TranscribeException(errorText),
                        errorText
                    )
                }
                return false
            }
        }
        Logger2.d(
            "WsManager",
            "\u5168\u90e8\u53d1\u9001\u5b8c\u6210 - \u4efb\u52a1ID: " + taskId + ", \u4f1a\u8bddID: " + sessionId +
                    ", \u6210\u529f\u53d1\u9001: " + size + " \u6761, \u5e8f\u53f7\u8303\u56f4: " + firstSeq + " ~ " + lastSeq
        )
        return true
    }

    /**
     * Drops from the task's cache every packet of the same session with seq strictly below
     * ack_seq. With session S cached at seqs 3 to 7 and ack_seq 5, packets 3 and 4 go and 5 to 7
     * stay. Packets of other sessions are kept, and a flag is created if the task had none.
     */
    fun clearAckedCache(taskId: String, ack_seq: Long, sessionId: String) {
        val iterator = getOrCreateReSendFlag(taskId).dataCacheList.iterator()
        var removedCount = 0

        while (iterator.hasNext()) {
            val voiceData = iterator.next()
            if (voiceData.sessionId == sessionId && voiceData.seq < ack_seq) {
                iterator.remove()
                removedCount++
            }
        }

        val text = "clearCacheBySessionAndAck \u6e05\u9664\u4e86 sessionId=" + sessionId + " \u4e2d seq < " + ack_seq +
                " \u7684\u6570\u636e\uff0c\u5171 " + removedCount + " \u6761"
        Logger2.v("WsManager", text)
        if (!isUserQuit) {
            CrashReporter.reportTranscribeException(
                "WsManager",
                this.taskId,
                getFirstDataTaskIdRaw(),
                TranscribeException(text),
                text
            )
        }
    }

    /**
     * Drops every cached packet stamped with the flag's current session id, whatever its seq;
     * packets cached under earlier sessions of the task remain.
     */
    fun clearCacheBySessionId(reSendFlag: ReSendFlag) {
        val iterator = reSendFlag.dataCacheList.iterator()
        var removedCount = 0

        while (iterator.hasNext()) {
            if (iterator.next().sessionId == reSendFlag.needReSendSeqSessionId) {
                iterator.remove()
                removedCount++
            }
        }

        val text = "clearCacheBySessionId \u6e05\u9664\u5c5e\u4e8e sessionId=" + reSendFlag.needReSendSeqSessionId +
                " \u7684\u6570\u636e\uff0c\u5171 " + removedCount + " \u6761"
        Logger2.d("WsManager", text)
        if (!isUserQuit) {
            CrashReporter.reportTranscribeException(
                "WsManager",
                taskId,
                getFirstDataTaskIdRaw(),
                TranscribeException(text),
                text
            )
        }
    }

    /**
     * Warns once the local cache keeps growing because the server does not acknowledge it.
     */
    fun checkCacheOverflow(currentReSendFlag: ReSendFlag) {
        // All four must hold: the window has started, it is older than 2000 ms, the cache holds
        // more than 4000 packets, and no task emitted a warning in the last 2000 ms.
        if (currentReSendFlag.firstVoiceDataSentTimestamp > 0L &&
            System.currentTimeMillis() - currentReSendFlag.firstVoiceDataSentTimestamp > 2000L &&
            currentReSendFlag.dataCacheList.size > 4000 &&
            System.currentTimeMillis() - lastOverflowWarnTime > 2000L
        ) {
            val text = "\u670d\u52a1\u7aef\u6ca1\u8ba9\u6e05\u7f13\u5b58\uff0c\u672c\u5730\u7f13\u5b58\u5df2\u7ecf\u6ea2\u51fa\u4e86\uff1a$currentReSendFlag :100000006"
            Logger2.d("WsManager", text)
            if (!isUserQuit) {
                CrashReporter.reportTranscribeException(
                    "WsManager",
                    taskId,
                    getFirstDataTaskIdRaw(),
                    TranscribeException(text),
                    text
                )
            }
            lastOverflowWarnTime = System.currentTimeMillis()
            emitAudioInfo(AudioToTextInfo(code = 100000006, taskId = getFirstDataTaskIdRaw()))
            // Reset 500 ms later on the main thread, so the next send starts a new window. A
            // further warning then needs another 2 s with the cache still above 4000.
            mainHandler.postDelayed({ currentReSendFlag.firstVoiceDataSentTimestamp = 0L }, 500L)
        }
    }

    /**
     * The first data is stored in the map before sending, so even if this send fails it is still
     * there for the resend in onOpen.
     */
    fun setFirstDataAndSend(firstData: String?): Boolean {
        setFirstData(firstData)
        return send(firstData)
    }

    /**
     * send converts RecognitionData and handles VoiceData; for any other object that is not a
     * String it sends nothing and returns false.
     */
    fun sendBaseData(msg: BaseData): Boolean {
        return send(msg)
    }

    /**
     * Null content returns false without sending.
     */
    fun sendString(content: String?): Boolean {
        return send(content)
    }

    /**
     * Every status change is logged.
     */
    @Synchronized
    fun setCurrentStatus(status: WsStatus) {
        Logger2.d("WsManager", "setCurrentStatus : status: " + status.code + " , msg: " + status.msg)
        this.status = status
    }

    fun setCallback(callback: AudioToTextListener?) {
        this.callback = callback
    }

    /**
     * Parses the current-task fields from the first-data message. With null input they become
     * null, isLongTimeRecognition becomes false and the map is left unchanged.
     */
    fun setFirstData(firstData: String?) {
        recognitionId = if (firstData != null) MessageBuilder.parseRecognitionId(firstData) else null
        firstDataSessionId = if (firstData != null) MessageBuilder.parseSessionId(firstData) else null
        taskId = if (firstData != null) MessageBuilder.parseCurrentTaskId(firstData) else null
        recognitionLanguage = if (firstData != null) MessageBuilder.parseLanguage(firstData) else null
        // If no key can be parsed, a fallback such as "ID_5000_t1" is used for createTime 5000 and
        // taskId "t1".
        firstDataRecognitionKey = (if (firstData != null) MessageBuilder.parseRecognitionKey(firstData) else null)
            ?: ("ID_" + createTime + "_" + taskId)
        val firstDataTaskId = if (firstData != null) MessageBuilder.parseTaskId(firstData) else null
        isLongTimeRecognition = if (firstData != null) MessageBuilder.parseLongTimeRecognition(firstData) else false
        // Stored under the id from parseTaskId, only when both the message and that id are
        // non-empty; a repeated task id overwrites its earlier entry.
        if (firstData != null && firstData.isNotEmpty() && firstDataTaskId != null && firstDataTaskId.isNotEmpty()) {
            SyncMapUtils.safePut(firstDataHasSendToServerMap, firstDataTaskId, firstData)
            val text = "setFirstData firstDataHasSendToServerMap \u6dfb\u52a0\u4e86:$firstDataTaskId -> $firstData"
            Logger2.i("WsManager", text)
            if (!isUserQuit) {
                CrashReporter.reportTranscribeException(
                    "WsManager",
                    taskId,
                    getFirstDataTaskIdRaw(),
                    TranscribeException(text),
                    text
                )
            }
        }
        val text = "firstDataHasSendToServerMap:${gson.toJson(SyncMapUtils.valuesSnapshot(firstDataHasSendToServerMap))}"
        Logger2.d("WsManager", text)
        if (!isUserQuit) {
            CrashReporter.reportTranscribeException(
                "WsManager",
                taskId,
                getFirstDataTaskIdRaw(),
                TranscribeException(text),
                text
            )
        }
    }

    /**
     * Returns a stored first-data message, the one SyncMapUtils.latestValue picks from the map, or
     * "" when nothing is stored.
     */
    private fun getFirstDataTaskId(): String {
        return SyncMapUtils.latestValue(firstDataHasSendToServerMap) ?: ""
    }

    /**
     * Returns the task id key that SyncMapUtils.latestKey picks, or "" when nothing is stored. It
     * is the second task id in crash reports and the task id of several emitted events.
     */
    internal fun getFirstDataTaskIdRaw(): String {
        return SyncMapUtils.latestKey(firstDataHasSendToServerMap) ?: ""
    }

    /**
     * Does nothing when auto reconnect is off, the status is ManualDisConnected or the user has
     * quit. A startDelay replaces any pending attempt with one at exactly that delay and leaves
     * the backoff count unchanged.
     */
    private fun tryReconnect(startDelay: Long? = null) {
        if (!autoReconnect || status == WsStatus.ManualDisConnected) {
            return
        }
        var text = "userQuitAndRelease:$isUserQuit tryReconnect~~~~startDelay:$startDelay reconnectCount:$reconnectCount isNetworkConnected:"
        text += AppState.getInstance().application?.isNetworkAvailable().toString()
        Logger2.w("WsManager", text)
        if (!isUserQuit) {
            CrashReporter.reportTranscribeException(
                "WsManager",
                taskId,
                getFirstDataTaskIdRaw(),
                TranscribeException(text),
                text
            )

            setCurrentStatus(WsStatus.Reconnect)

            if (startDelay != null) {
                mainHandler.removeCallbacks(reconnectRunnable)
                mainHandler.postDelayed(reconnectRunnable, startDelay)
                return
            }
            // Back off by 500 ms per attempt, capped at 8 s
            val delay = ((reconnectCount - 1) * 500 + 1000).toLong()
            mainHandler.removeCallbacks(reconnectRunnable)
            // Delays run 1000, 1500 and 2000 ms for counts 1, 2 and 3; count 15 reaches 8000 and
            // later counts stay there. Any pending attempt is removed first, so only one is queued
            // at a time.
            mainHandler.postDelayed(reconnectRunnable, if (delay > 8000L) 8000L else delay)
            reconnectCount++
        }
    }

    /**
     * Public entry point that does the same as buildConnect.
     */
    fun buildConnectPublic() {
        buildConnect()
    }

    /**
     * Acts on the current status. Connected resends only when a resend is pending, Connecting
     * waits for the request in flight, and every other status opens a new socket.
     */
    fun buildConnect() {
        if (isUserQuit) {
            val text = "buildConnect \u7528\u6237\u5df2\u7ecf\u9000\u51fa\u4e86"
            Logger2.w("WsManager", text)
            if (!isUserQuit) {
                CrashReporter.reportTranscribeException(
                    "WsManager",
                    taskId,
                    getFirstDataTaskIdRaw(),
                    TranscribeException(text),
                    text
                )
            }
            return
        }
        Logger2.d("WsManager", "buildConnect " + isReSendStartTranscription + " " + getStatus() + ",thread:" + Thread.currentThread().name)
        when (getStatus()) {
            WsStatus.Connected -> {
                // Passes the value of getFirstDataTaskId, a stored first-data message, to
                // sendString.
                if (isReSendStartTranscription) {
                    sendString(getFirstDataTaskId())
                }
            }

            WsStatus.Connecting -> {
            }

            else -> {
                // The status becomes Connecting before the socket is requested, so a second call
                // during the handshake does nothing.
                setCurrentStatus(WsStatus.Connecting)
                openWebSocket()
            }
        }
        Logger2.d("WsManager", "buildConnect end")
    }

    /**
     * Sentence-end and stopped events also report recognition-success analytics events. Each event
     * reaches the callback, if one is set, on the main thread.
     */
    internal fun emitAudioInfo(emitInfo: AudioToTextInfo) {
        if (emitInfo.audioWsStatus == WsConstant.NAME_TEXT_TRANSLATE_STOPPED || emitInfo.audioWsStatus == WsConstant.NAME_SENTENCE_END) {
            AppState.getInstance().application?.let { reportEvent(it, "CO_recognize_success") }
            AppState.getInstance().application?.let { reportEvent(it, "DC_speech_recognize_success") }
        }
        callback?.run {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post {
                    onTextResult(emitInfo)
                }
            } else {
                onTextResult(emitInfo)
            }
        }
    }

    /**
     * Drops any queued attempt and resets the backoff, so the next attempt waits 1000 ms.
     */
    fun cancelReconnect() {
        mainHandler.removeCallbacks(reconnectRunnable)
        reconnectCount = 1
    }

    /**
     * Closes and forgets the previous socket before opening the next, so its late callbacks fail
     * the identity checks in the listener.
     */
    fun openWebSocket() {
        val text = "userQuitAndRelease:$isUserQuit initWebSocket $okHttpClient $request $webSocket"
        Logger2.d("WsManager", text)
        if (!isUserQuit) {
            CrashReporter.reportTranscribeException(
                "WsManager",
                taskId,
                getFirstDataTaskIdRaw(),
                TranscribeException(text),
                text
            )
            // A missing client falls back to the shared Speech2TextWithWs client. The request is
            // built only once, with an empty url when none was given.
            if (okHttpClient == null) okHttpClient = Speech2TextWithWs.httpClient
            if (request == null) {
                request = Request.Builder().url(url ?: "").build()
            }
            try {
                webSocket?.close(
                    WsStatus.CODE_NORMAL_CLOSE,
                    "initWebSocket\u4e2d\u5173\u95ed\u524d\u4e00\u4e2a\u8fde\u63a5"
                )
                webSocket = null
            } catch (e: Exception) {
                Logger2.logWarning("WsManager", "initWebSocket\u4e2d\u5173\u95ed\u524d\u4e00\u4e2a\u8fde\u63a5", e)
                if (!isUserQuit) {
                    CrashReporter.reportTranscribeException(
                        "WsManager",
                        taskId,
                        getFirstDataTaskIdRaw(),
                        e,
                        "initWebSocket\u4e2d\u5173\u95ed\u524d\u4e00\u4e2a\u8fde\u63a5"
                    )
                }
            }
            // If there is still no client, nothing is opened. Otherwise the report manager is
            // reset and the handshake timer started right before the socket is requested.
            okHttpClient?.let { client ->
                try {
                    connectLock?.lockInterruptibly()
                    WsReportKeyNodeManager.getInstance().resetConnectState()
                    WsReportKeyNodeManager.getInstance().trackConnecting()
                    connectStartTime = System.currentTimeMillis()
                    // newWebSocket returns at once; the outcome arrives later in onOpen or
                    // onFailure.
                    webSocket = client.newWebSocket(request!!, mWebSocketListener)
                } catch (e: Exception) {
                    val errorText = "initWebSocket Error:" + e.message
                    Logger2.w("WsManager", errorText)
                    if (!isUserQuit) {
                        CrashReporter.reportTranscribeException(
                            "WsManager",
                            taskId,
                            getFirstDataTaskIdRaw(),
                            TranscribeException(errorText),
                            errorText
                        )
                    }
                } finally {
                    connectLock?.unlock()
                }
            }
        }
    }

    /**
     * Replaces any pending alert with one 10 s from now.
     */
    private fun startLongTimeNotReceiveTimer() {
        Logger2.d("WsManager", "startLongTimeNotReceiveMsgFromServerTimer")
        mainHandler.removeCallbacks(longTimeNotReceiveRunnable)
        mainHandler.postDelayed(longTimeNotReceiveRunnable, 10000L)
    }

    internal fun stopLongTimeNotReceiveTimer() {
        mainHandler.removeCallbacks(longTimeNotReceiveRunnable)
    }

    /**
     * Public wrapper around disconnectPaused.
     */
    fun disconnect2() {
        disconnectPaused()
    }

    /**
     * Marks speech inactive and empties both task lists on every call, so audio stops at once. The
     * socket is closed only when the status is not already Disconnected. Pending reconnects are
     * cancelled, but the status becomes Disconnected rather than ManualDisConnected, so a later
     * tryReconnect can still schedule one.
     */
    private fun disconnectPaused() {
        val text = "disconnect \u6682\u505c\u6570\u636e\u53d1\u9001$status"
        Logger2.w("WsManager", text)
        if (!isUserQuit) {
            CrashReporter.reportTranscribeException(
                "WsManager",
                taskId,
                getFirstDataTaskIdRaw(),
                TranscribeException(text),
                text
            )
        }
        callback?.onSpeechStatus(false)
        taskIdList.clear()
        startedTaskIds.clear()
        if (status == WsStatus.Disconnected) {
            return
        }
        cancelReconnect()
        webSocket?.close(
            WsStatus.CODE_NORMAL_CLOSE,
            WsStatus.TIP_NORMAL_CLOSE
        )
        Logger2.d("WsManager", "disconnect(): WebSocket closed, mWebSocket nullified.")
        Logger2.d(
            "WsManager",
            "disconnect(): OkHttpClient connectionPool count: ${okHttpClient?.connectionPool?.connectionCount()}"
        )
        Logger2.d(
            "WsManager",
            "disconnect(): OkHttpClient dispatcher running calls: ${okHttpClient?.dispatcher?.runningCallsCount()}, queued calls: ${okHttpClient?.dispatcher?.queuedCallsCount()}"
        )
        // Nulling the socket makes its later onClosing and onClosed callbacks return early.
        webSocket = null
        setCurrentStatus(WsStatus.Disconnected)
    }

    private fun resetReconnectStateOf() {
    }

    /**
     * Runs on every successful open.
     */
    private fun resetAll() {
        cancelReconnect()
    }

    private fun onMessageHandler(result: WsResponse) {
    }

    companion object {
        /**
         * Fluent builder whose properties have private setters, so values are set only through the
         * chained methods; autoReconnect defaults to true and the others to null.
         */
        class Builder {
            var url: String? = null
                private set

            var okHttpClient: OkHttpClient? = null
                private set

            var config: HandshakeDurParams? = null
                private set

            var autoReconnect: Boolean = true
                private set

            fun build(): WsRecognitionManager {
                return WsRecognitionManager(this)
            }

            fun okHttpClient(client: OkHttpClient?): Builder {
                okHttpClient = client
                return this
            }

            fun config(config: HandshakeDurParams?): Builder {
                this.config = config
                return this
            }

            fun autoReconnect(autoReconnect: Boolean): Builder {
                this.autoReconnect = autoReconnect
                return this
            }

            fun url(url: String?): Builder {
                this.url = url
                return this
            }
        }
    }
}
