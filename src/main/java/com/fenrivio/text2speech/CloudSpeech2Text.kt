/*
 * Streams microphone or earbud audio to a cloud speech-recognition socket and returns recognized
 * text, translations and result info through the constructor callbacks. startRecord leads to
 * onStart, which builds the first request in initWsRequest and connects the primary WsManager. In
 * AI mode it also connects a second WsManager, then starts a VoiceRecorder whose voiceListener
 * routes frames through routeDeviceData into two queues. Each queue flushes once its socket
 * reports it is ready. The socket listeners mark readiness, tag the left/right audio source and
 * pass translations to textCallback. They post every result to a HandlerThread, where
 * saveFinalWsResult filters it before resultCallback. The sttStatus flag gates start, stop, pause,
 * resume and send errors so each transition runs once, and release tears the session down partly
 * or fully.
 */
package com.fenrivio.text2speech

import android.content.Context
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.fenrivio.text2speech.websocket.WsReportKeyNodeManager
import com.fenrivio.text2speech.websocket.bean.BaseData
import com.fenrivio.text2speech.websocket.bean.RecognitionData
import com.fenrivio.text2speech.websocket.bean.VoiceData
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.tts.TTSBean
import com.lormetia.translate.ui.tool.getAppVersionName
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import com.lormetia.translate.vo.LimitVO
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.AudioToTextListener
import unnamed.BudsManager
import unnamed.Logger2
import unnamed.MessageBuilder
import unnamed.ServiceLocator
import unnamed.SessionInfo
import unnamed.Stt2Text
import unnamed.VoiceListener
import unnamed.VoiceRecordFactory
import unnamed.VoiceRecorder
import unnamed.VoiceRequest
import unnamed.WsManager
import unnamed.getDeviceBrand
import unnamed.getDeviceIdentifier
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import android.util.Base64
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.translate.tts.WordInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Only frames that reach voiceListener carry audioSourceFlag, which becomes the sendRecognition
 * argument. localRecognition suppresses the second socket. isPrepareAsr lets initHttp open the
 * socket before recording starts. The callbacks are nulled by release(true).
 */
class CloudSpeech2Text(
    context: Context,
    private var textCallback: ((Pair<String, String>) -> Unit)?,
    private var resultCallback: ((Pair<String, AudioToTextInfo>) -> Unit)? = null,
    private var voiceCallback: ((ByteArray?, Int, Int) -> Unit)? = null,
    private var timeProvider: (() -> Long)? = null,
    private val localRecognition: Boolean = false,
    private var audioSourceFlag: Boolean = true,
    private val isPrepareAsr: Boolean = false
) : Stt2Text {

    /**
     * The first earbud bean that delivered audio in the current session. Frames from a bean with a
     * different key go to the second stream. It is reset to null by initWsRequest, startRecord and
     * every start message.
     */
    private var device: HiDeviceBean? = null

    /**
     * Volatile so that ids written by initWsRequest or sendMessage are seen by the flush
     * coroutines on Dispatchers.IO, which compare item keys against it.
     */
    @Volatile
    private var taskId: String? = null

    /**
     * Task id of the second stream. Cached voice whose key matches neither this nor taskId counts
     * as stale and is retried and re-keyed.
     */
    @Volatile
    private var otherTaskId: String? = null
    private var otherFirstData: String? = null
    /**
     * Wall-clock time of the last overflow notice, so checkCacheOverflow reports at most once per
     * 5000 ms.
     */
    private var lastOverflowTime = 0L
    private var secondLanguageCode: String? = null
    private var useSpeakerFlag: Boolean = false
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null
    /**
     * Holds 1 (READY) after initWsRequest and 2 (ING) after any text result. onStop releases the
     * connections on 2 and posts MSG_GRPC_CLOSE on 3 or 4.
     */
    private var grpcStatus: Int = 0
    /**
     * Copied from the server's silent-status result. pause stops at once when it is null or
     * negative, and first sends that much mute data when it is zero or more.
     */
    private var silentAudioDuration: Long? = null
    private var audioFromEarphone: Boolean? = null
    private var recorder: VoiceRecorder? = null
    /**
     * When true, send errors do not end the session, limit broadcasts are skipped and results with
     * empty text still reach resultCallback.
     */
    private var longTimeRecognition: Boolean = false
    private var disableRecording: Boolean = false
    private var ttsPerEnd: Boolean = false
    private var deviceRecognition: Boolean? = null
    private var scene: Int? = null
    /**
     * Set only by release(true). After that, voiceListener drops data and stops the recorder on
     * the next frame.
     */
    private var released = false
    private var otherWsManager: WsManager? = null
    private var farField: Boolean? = null
    private var bleDevices: List<HiDeviceBean>? = null
    private var mediaProjection: MediaProjection? = null

    /**
     * Runs before the properties declared below it are initialised, so it may only touch fields
     * declared above. initHandler uses handler and handlerThread, which are declared above.
     */
    init {
        WsReportKeyNodeManager.getInstance().resetAll()
        Pcm2OpusEncoder.getSharedInstance().init()
        initHandler()
    }

    /**
     * Runs primary cache flushes, pause delays and textCallback. It is cancelled and nulled by
     * release(true), and operateTtsContent rebuilds it only when it is cancelled but not null.
     */
    private var scope: CoroutineScope? = CoroutineScope(Dispatchers.IO)
    private var otherScope: CoroutineScope? = CoroutineScope(Dispatchers.IO)

    private var context: Context = context.applicationContext
    /**
     * Set by wsListener.onSpeechStatus. While it is false, every frame is only appended to
     * cacheList.
     */
    private var readyToSend = AtomicBoolean(false)
    /**
     * FIFO of data waiting for the primary socket. The flush coroutine trims it to 4000 entries by
     * dropping the oldest.
     */
    private var cacheList: ConcurrentLinkedQueue<BaseData> = ConcurrentLinkedQueue()

    private var otherReadyToSend = AtomicBoolean(false)
    private var otherCacheList: ConcurrentLinkedQueue<BaseData> = ConcurrentLinkedQueue()

    /**
     * Serialises the flush coroutines so only one iterates and removes at a time. Appends happen
     * outside the lock, which ConcurrentLinkedQueue tolerates.
     */
    private val cacheLock = Any()
    private val otherCacheLock = Any()

    /**
     * Gates operateTtsContent. It starts true and no method here changes it.
     */
    private var cacheEnabled = true

    /**
     * task_id from the startRecord params, or empty. It is attached to the locally made error
     * infos 100000006 and 100000001.
     */
    private var taskIdFromParams: String = ""

    /**
     * The primary socket is created on first use and reused across sessions. release forwards
     * clearAll to it.
     */
    private val wsManager: WsManager by lazy {
        WsManager()
    }

    /**
     * Installed on each flush launch, so an exception thrown while sending only prints a stack
     * trace instead of propagating out of the scope.
     */
    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }
    private val otherErrorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * Receives recorder events. voiceCallback gets flag 1 at start, -1 at end, and the recorder's
     * own flag for raw frames.
     */
    private val voiceListener: VoiceListener = object : VoiceListener {
        override fun onVoiceStart(bean: HiDeviceBean?) {
            if (!released) {
                voiceCallback?.invoke(null, 0, 1)
            }
        }

        // A non-null buffer is wrapped in VoiceData and routed. Null buffers are ignored.
        override fun onVoiceData(bean: HiDeviceBean?, bs: ByteArray?, size: Int) {
            if (released) {
                stopVoiceRecorder()
                return
            }
            if (bs != null) {
                routeDeviceData(bean, VoiceData(bs, size), audioSourceFlag)
            }
        }

        override fun onVoiceEnd(bean: HiDeviceBean?) {
            Logger2.debug(TAG, "onVoiceEnd")
            voiceCallback?.invoke(null, 0, -1)
        }

        override fun onVoiceFrame(bean: HiDeviceBean?, bs: ByteArray?, size: Int, flag: Int) {
            if (!released) {
                voiceCallback?.invoke(bs, size, flag)
            }
        }
    }

    private var userAgent: String = ""
    private var firstLanguage: String = ""

    /**
     * True while a session is recording. Start, stop, pause, resume and send errors all use
     * compareAndSet, so two concurrent calls cannot both run the same transition.
     */
    private val sttStatus = AtomicBoolean(false)

    private val wsListener: AudioToTextListener = object : AudioToTextListener {
        override fun onSpeechStatus(isSpeaking: Boolean?) {
            // A null status counts as not ready, so frames go back to being cached.
            readyToSend.set(isSpeaking ?: false)
            Logger2.debug(TAG, "WsManager mReadyToSendVoiceData:$isSpeaking")
        }

        // Every non-null result sets grpcStatus to ING. It is then tagged with its audio channel
        // and handed to operateTtsContent on this thread, and posted to the handler thread for
        // resultCallback.
        override fun onTextResult(info: AudioToTextInfo?) {
            info?.let {
                grpcStatus = GRPC_STATUS_ING

                val code = it.code
                // The limit broadcast fires only in short sessions with recording enabled, and
                // only for codes 1002, 1003 or 1010, carrying tryType and limitCount.
                if (!longTimeRecognition && !disableRecording && (code == 1002 || code == 1003 || code == 1010)) {
                    Logger2.info(TAG, "Ws api 异常广播 code: $code tryType:${it.tryType}")
                    MessageBuilder.sendLimitBroadcast(context, code, LimitVO(it.tryType, it.limitCount))
                }

                // Runs before the post, so the handler thread sees audioSourceLeftRight already
                // set on the same object.
                applyAudioSource(it)
                operateTtsContent(it, ttsPerEnd)
                handler?.let { h ->
                    h.sendMessage(h.obtainMessage(MSG_GRPC_STATUS, it))
                }
            }
        }
    }

    private val otherWsListener: AudioToTextListener = object : AudioToTextListener {
        override fun onSpeechStatus(isSpeaking: Boolean?) {
            // Readiness of the second stream is kept apart from the primary flag.
            otherReadyToSend.set(isSpeaking ?: false)
            Logger2.debug(TAG, "Other WsManager mReadyToSendVoiceData:$isSpeaking")
        }

        override fun onTextResult(info: AudioToTextInfo?) {
            info?.let {
                grpcStatus = GRPC_STATUS_ING

                val code = it.code
                // Unlike the primary listener, this one only logs these codes, so the limit
                // broadcast comes from the primary stream alone.
                if (!longTimeRecognition && !disableRecording && (code == 1002 || code == 1003 || code == 1010)) {
                    Logger2.info(TAG, "Other Ws api 异常广播 code: $code tryType:${it.tryType}")
                }

                applyAudioSource(it)
                operateTtsContent(it, ttsPerEnd)
                handler?.let { h ->
                    h.sendMessage(h.obtainMessage(MSG_GRPC_STATUS, it))
                }
            }
        }
    }

    private val pendingPairs = arrayListOf<Pair<String, String>>()

    private var proxyForClient: Boolean? = false
    private val userService: AccountService? by lazy {
        ServiceLocator.get(AccountService::class.java)
    }
    /**
     * Collects TTS segments for OperateTtsContentLambda, which concatenates and saves them when
     * transcription completes, then clears it.
     */
    private var infoList: MutableList<AudioToTextInfo> = mutableListOf()

    /**
     * Connections are released before the handler thread quits, so nothing can post to a dead
     * looper. Results already queued are discarded by releaseHandler.
     */
    override fun release(clearAll: Boolean) {
        Logger2.info(TAG, "release $clearAll")
        releaseConnections(clearAll)
        releaseHandler()

        pendingPairs.clear()

        // With clearAll false only the connections and handler are released and the object can start
        // again. With clearAll true the recorder, scopes, caches and callbacks are torn down as well.
        if (clearAll) {
            released = true
            stopVoiceRecorder()

            scope?.cancel()
            scope = null
            otherScope?.cancel()
            otherScope = null

            // 缓存数据处理
            cacheList.clear()
            readyToSend.set(false)
            otherReadyToSend.set(false)

            // 资源重置
            this.firstLanguage = ""
            this.secondLanguageCode = null
            this.useSpeakerFlag = false
            this.textCallback = null
            this.resultCallback = null
            this.voiceCallback = null
            this.timeProvider = null
        }
    }

    /**
     * Idempotent: a thread and MessageHandler are created only while handler is null. After
     * releaseHandler, the next onStart builds a fresh thread. Posts made while handler is null are
     * dropped by the handler?. calls.
     */
    private fun initHandler() {
        if (handler == null) {
            handlerThread = HandlerThread("ht_stt_receiver")
            handlerThread?.start()
            handlerThread?.looper?.let { lp ->
                handler = MessageHandler(lp, this)
            }
        }
    }

    /**
     * Does nothing but log unless firstLanguage is non-empty and secondLanguageCode is non-null
     * and non-empty. startRecord or updateLanguageCode must therefore set both first.
     */
    override fun initWsRequest(isLongTimeRecognition: Boolean, sendStartTransient: Boolean, params: Map<String, Any>?, recognitionList: List<String>?) {
        longTimeRecognition = isLongTimeRecognition
        grpcStatus = GRPC_STATUS_READY
        if (firstLanguage.isNotEmpty() && !secondLanguageCode.isNullOrEmpty()) {
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = context.getSubscriptionKey()
            }

            // Only a Boolean true counts. A string "true" or a missing key means not earbuds.
            val isNvBuds: Boolean = params?.get("is_nv_buds") == true
            Logger2.trace(TAG,"initHttp WsManager, isNvBuds:$isNvBuds")
            val pcm2OpusEncoder = Pcm2OpusEncoder.getSharedInstance()
            pcm2OpusEncoder.updateOPusConfig()

            deviceRecognition = params?.get("device_recognition") as? Boolean
            val isTwoWaySpeechRecognition =params?.get("isTwoWaySpeechRecognition") as? Boolean

            val pageOperateId: String? = params?.get("page_operate_id") as? String

            val speakerDiarization: Int? = params?.get("speaker_diarization") as? Int

            val recordingType : Int? = params?.get("recording_type") as? Int

            val tts: TTSBean? = params?.get("tts") as? TTSBean

            // if is buds, change the audio format
            if (isNvBuds) {
                tts?.let {
                    it.format = "opus"
                    it.bitrate = 16
                }
            }

            // The opus flag is true for earbuds or when the shared encoder says so. A missing user
            // gives empty uid and token, and a missing task_id gets a new id from
            // MessageBuilder.createTaskId.
            val request = MessageBuilder.buildFirstData(
                userAgent,
                context.getSubscriptionSecret(),
                context.getAppVersionName(),
                context.packageName,
                firstLanguage,
                secondLanguageCode,
                isNvBuds || pcm2OpusEncoder.useOpusEncoder(),
                userService?.getUserInfo()?.uid?.toString() ?: "",
                userService?.getUserInfo()?.token ?: "",
                isLongTimeRecognition,
                params?.get("task_id") as? String ?: MessageBuilder.createTaskId(),
                params?.get("needTranslateResult") as? Boolean ?: false,
                userService?.getUserTag(),
                (params?.get("scene") as? Int).also { scene = it },
                isTwoWaySpeechRecognition,
                pageOperateId,
                getDeviceIdentifier(context) ?: "",
                getDeviceBrand(context).toString(),
                tts,
                speakerDiarization = speakerDiarization,
                recordingType = recordingType,
                recognitionList = recognitionList,
                deviceRecognition = deviceRecognition
            )

            // The primary taskId is parsed back from the built request, so a caller-supplied
            // task_id and a generated one are handled alike.
            taskId = MessageBuilder.parseTaskId(request)
            // Clearing device lets the first bean that sends audio become the primary device.
            // BudsManager is bound with the task and a null device until then.
            device = null
            BudsManager.getInstance().bindTask(taskId, device)
            Logger2.verbose(TAG,"initHttp WsManager firstData taskId:$taskId")

            wsManager.connect(
                wsListener,
                request,
                sendStartTransient,
                SessionInfo(firstLanguage, secondLanguageCode, (params?.get("scene") as? Int).toString()),
                timeProvider
            )

            // The second stream opens only in AI mode and without local recognition. Its request
            // is the primary request with every "aitranslate@" replaced by "hitranslate@", and its
            // SessionInfo swaps the two languages.
            if (isAiModeEnabled() && !localRecognition) {
                otherFirstData = request.replace("aitranslate@", "hitranslate@", false)
                otherTaskId = otherFirstData?.let { MessageBuilder.parseTaskId(it) }
                Logger2.debug(TAG,"isBudsAiMode:initHttp WsManager, otherTaskId:$otherTaskId")

                // The second stream uses its own WsManager instance, so each connect call has
                // its own socket.
                otherWsManager = otherWsManager ?: WsManager()
                otherWsManager?.connect(otherWsListener, otherFirstData, sendStartTransient, SessionInfo(secondLanguageCode, firstLanguage, (params?.get("scene") as? Int).toString()), timeProvider)

                otherFirstData = null
            }
        } else {
            Logger2.debug(TAG,"initHttp LanguageCode first or second is null ")
        }
    }

    /**
     * There are three paths. When the socket is not ready, the data is appended. When it is ready
     * with an empty cache, the data is sent directly and cached only on failure. When it is ready
     * with a backlog, the data is appended and a flush is launched, so new data never overtakes
     * older data.
     */
    private fun addDataToCache(data: BaseData, sendRecognition: Boolean) {
        if (readyToSend.get()) {
            if (cacheList.isNotEmpty()) {
                Logger2.info(TAG,"Ari-NvBuds, WsManager 存在缓存，先释放放缓内容 mDataCacheList size：${cacheList.size}")
                cacheList.add(data)
                scope?.launch(errorHandler) {
                    synchronized(cacheLock) {
                        // checkCacheOverflow runs before trimming so it still sees the oversized
                        // count. With 4003 entries, three polls drop the three oldest, leaving
                        // 4000.
                        if (cacheList.size > 4000) {
                            Logger2.debug(TAG,"移除数据")

                            checkCacheOverflow()

                            val removeCount = cacheList.size - 4000
                            repeat(removeCount) {
                                cacheList.poll()
                            }
                        }
                        val iterator = cacheList.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (sendData(item, sendRecognition)) {
                                Logger2.info(TAG,"缓存数据发送成功")
                                iterator.remove()
                            } else {
                                // A VoiceData that has failed more than 10 times is dropped, and
                                // this flush ends. The next flush starts at the following item.
                                if ((item as? VoiceData)?.failedTime ?: 0 > 10) {
                                    Logger2.warn(TAG,"Ari-NvBuds, 缓存数据发送失败 10次，丢失")
                                    iterator.remove()
                                    return@synchronized
                                }
                                if (item is VoiceData) {
                                    // Only items keyed with neither current id count failures. On
                                    // the third such failure (failedTime 3), the item is re-keyed
                                    // to taskId. Items keyed with a current id, or with no key,
                                    // keep their count and stay at the head for a later flush.
                                    if (!item.key.isNullOrEmpty() && item.key != taskId && item.key != otherTaskId) {
                                        item.failedTime += 1
                                        if (item.failedTime > 2) {
                                            item.key = taskId // 2次发送失败，尝试切换 key
                                        }
                                    }
                                }

                                // Stopping at the first failure keeps the send order: nothing
                                // behind the failed item is sent ahead of it.
                                Logger2.info(TAG,"发送失败，停止处理")
                                return@synchronized
                            }
                        }
                    }
                }
            } else { // 如果缓存数据为空
                if (!sendData(data, sendRecognition)) {
                    Logger2.debug(TAG,"Ari-NvBuds, 发送失败，先放入缓存")
                    cacheList.add(data)
                    checkCacheOverflow()
                }
            }
        } else {
            Logger2.info(TAG,"Ari-NvBuds, WsManager websock 未连接，先暂存")
            cacheList.add(data)
            checkCacheOverflow()
        }
    }

    /**
     * A null bean sends data to the primary cache with its key untouched. Otherwise the first bean
     * of the session becomes device, and its frames take taskId. Frames from any other bean key
     * take otherTaskId and go to the second cache. For example, if bean "a" arrives first, it is
     * primary and "b" is second. The VoiceData cast holds because voiceListener always passes
     * VoiceData.
     */
    private fun routeDeviceData(bean: HiDeviceBean?, data: BaseData, sendRecognition: Boolean) {
        if (bean == null) {
            addDataToCache(data, sendRecognition)
            return
        }
        if (device == null) {
            device = bean
            BudsManager.getInstance().bindTask(taskId, device)
            taskId?.let {
                (data as VoiceData).key = it
            }
            addDataToCache(data, sendRecognition)
        } else {
            if (device?.key == bean.key) {
                taskId?.let {
                    (data as VoiceData).key = it
                }
                addDataToCache(data, sendRecognition)
            } else {
                otherTaskId?.let {
                    (data as VoiceData).key = it
                }
                addOtherDataToCache(data)
            }
        }
    }

    /**
     * Mirrors addDataToCache for the second socket. It re-keys stale items to otherTaskId and
     * raises no overflow notice.
     */
    private fun addOtherDataToCache(data: BaseData) {
        if (otherReadyToSend.get()) {
            if (otherCacheList.isNotEmpty()) {
                Logger2.warn(TAG,"Ari-NvBuds, Other WsManager 存在缓存，先释放放缓内容 mDataCacheList size：${otherCacheList.size}")
                otherCacheList.add(data)
                otherScope?.launch(otherErrorHandler) {
                    synchronized(otherCacheLock) {
                        if (otherCacheList.size > 4000) {
                            Logger2.warn(TAG,"Ari-NvBuds, Other 移除数据")
                            val removeCount = otherCacheList.size - 4000
                            repeat(removeCount) {
                                otherCacheList.poll()
                            }
                        }
                        val iterator = otherCacheList.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (sendOtherData(item)) {
                                Logger2.warn(TAG,"Ari-NvBuds, Other 缓存数据发送成功")
                                iterator.remove()
                            } else {
                                if ((item as? VoiceData)?.failedTime ?: 0 > 10) {
                                    Logger2.warn(TAG,"Ari-NvBuds, Other 缓存数据发送失败 10次，丢失")
                                    iterator.remove()
                                    return@synchronized
                                }
                                if (item is VoiceData) {
                                    if (!item.key.isNullOrEmpty() && item.key != taskId && item.key != otherTaskId) {
                                        item.failedTime += 1
                                        if (item.failedTime > 2) {
                                            item.key = otherTaskId // 2次发送失败，尝试切换 key
                                        }
                                    }
                                }

                                Logger2.warn(TAG,"Ari-NvBuds, Other 发送失败，停止处理")
                                return@synchronized
                            }
                        }
                    }
                }
            } else { // 如果缓存数据为空
                if (!sendOtherData(data)) {
                    Logger2.warn(TAG,"Ari-NvBuds, Other 发送失败，先放入缓存")
                    otherCacheList.add(data)
                }
            }
        } else {
            Logger2.warn(TAG,"Ari-NvBuds, Other WsManager websock 未连接，先暂存")
            otherCacheList.add(data)
        }
    }

    /**
     * Only VoiceData and RecognitionData can succeed. Any other type returns false and stays at
     * the head of the cache.
     */
    private fun sendData(data: BaseData, sendRecognition: Boolean) : Boolean {
        if (data is VoiceData) {
            return sendVoiceData(data)
        }
        if (data is RecognitionData) {
            // RecognitionData is sent only when sendRecognition is true. Otherwise it is reported as sent, so
            // the cache drops it instead of retrying.
            return if (sendRecognition) wsManager.sendData(data) else true
        }
        return false
    }

    /**
     * RecognitionData goes out regardless of sendRecognition. With no second manager, every send
     * returns false and the data stays cached.
     */
    private fun sendOtherData(data: BaseData) : Boolean {
        if (data is VoiceData) {
            return sendVoiceOther(data)
        }
        if (data is RecognitionData) {
            return otherWsManager?.sendData(data) ?: false
        }
        return false
    }

    /**
     * With no recorder, as when data arrives through addData, the request defaults to "AMR" at
     * 8000 Hz. An exception, unlike a false return, ends a short session through handleSendError.
     */
    private fun sendVoiceOther(data: VoiceData): Boolean {
        try {
            val manager = otherWsManager
            return if (manager != null) {
                manager.sendVoice(userAgent, VoiceRequest(recorder?.getAudioFormat() ?: "AMR", recorder?.getSampleRate() ?: 8000, firstLanguage, true, data, useSpeakerFlag, arrayListOf(secondLanguageCode ?: "")))
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(TAG,"Error in sendVoice WsManager", e)
            if (!longTimeRecognition){
                handleSendError(false)
            }
            return false
        }
    }

    /**
     * Uses the same defaults and error handling as sendVoiceOther, but on the primary socket. A
     * false return from sendVoice only leaves the data cached.
     */
    private fun sendVoiceData(data: VoiceData): Boolean {
        try {
            return wsManager.sendVoice(userAgent, VoiceRequest(recorder?.getAudioFormat() ?: "AMR", recorder?.getSampleRate() ?: 8000, firstLanguage, true, data, useSpeakerFlag, arrayListOf(secondLanguageCode ?: "")))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(TAG,"Error in sendVoice WsManager", e)
            if (!longTimeRecognition){
                handleSendError(false)
            }
            return false
        }
    }

    /**
     * Reports overflow only for the primary cache. Suppose size 4001 at t=10000 with the last
     * notice at 4000: 6000 > 5000, so a notice is posted. At 12000 the gap is 2000, so it is
     * skipped. At 15001 the gap is 5001, so it is posted again.
     */
    private fun checkCacheOverflow() {
        if (cacheList.size > 4000 && System.currentTimeMillis() - lastOverflowTime > 5000) {
            Logger2.info(TAG, "本地缓存已经溢出了：${cacheList.size} :100000006")
            lastOverflowTime = System.currentTimeMillis()
            handler?.run {
                val msg = obtainMessage(MSG_GRPC_STATUS, AudioToTextInfo(code = 100000006, taskId = taskIdFromParams))
                sendMessage(msg)
            }
        }
    }

    /**
     * resume reads this to choose the recorder source, and returns false while it has never been
     * set.
     */
    fun setAudioFromEarphone(isEarphone: Boolean) {
        audioFromEarphone = isEarphone
    }

    /**
     * Opens the recognition socket ahead of the recording when this engine was built to prepare
     * the ASR (isPrepareAsr); otherwise only the earphone setting is kept until startRecord.
     */
    fun initHttp(isEarphone: Boolean, startRemoteRecognize: Boolean, params: Map<String, Any?>?) {
        // The earphone choice is stored even when no socket is opened, so a later resume can use
        // it.
        audioFromEarphone = isEarphone
        if (isPrepareAsr) {
            @Suppress("UNCHECKED_CAST")
            initWsRequest(longTimeRecognition, startRemoteRecognize, params?.filterValues { it != null } as Map<String, Any>?, null)
        }
    }

    /**
     * A frame that could not be sent ends a short session: recording stops, the sockets are let go
     * and the caller hears code 100000001, as when the network is gone.
     */
    private fun handleSendError(release: Boolean) {
        // Only the call that flips sttStatus from true to false acts, so several failing frames
        // give one 100000001. The recorder stops before the connections are released.
        if (sttStatus.compareAndSet(true, false)) {
            stopVoiceRecorder()
            releaseConnections(release)
            handler?.run {
                sendMessage(obtainMessage(MSG_GRPC_STATUS, AudioToTextInfo(code = 100000001, taskId = taskIdFromParams)))
            }
        }
    }

    /**
     * Must precede initHttp when startRecord is not used, because initWsRequest needs both codes.
     */
    fun updateLanguageCode(firstLanguageCode: String, secondLanguageCode: String) {
        firstLanguage = firstLanguageCode
        this.secondLanguageCode = secondLanguageCode
    }

    override fun setDisableRecording(disable: Boolean) {
        disableRecording = disable
    }

    /**
     * External data enters the primary cache directly, with no device routing or key change.
     */
    override fun addData(data: BaseData, sendRecognition: Boolean) {
        addDataToCache(data, sendRecognition)
    }

    override fun updateBleDevice(w: List<HiDeviceBean>?) {
        Logger2.verbose(TAG, "updateBleDevice, this.bleDevice:$bleDevices, bleDevice:$w")
        bleDevices = w
    }

    override fun setLongTimeRecognition(uo: Boolean) {
        longTimeRecognition = uo
    }

    /**
     * Does nothing without a recorder. pause awaits it before stopping the recorder, so the mute
     * data goes out first.
     */
    override suspend fun setPauseTime(timeout: Long?) {
        recorder?.sendMuteData(timeout)
    }

    /**
     * Stores the languages, speaker flag, task_id and TTS_PER_END before onStart. A null
     * audioEarphone or farFieldFlag becomes false, and onStart always receives true for the
     * start-transient flag.
     */
    override suspend fun startRecord(context: Context, firstLanguageCode: String, secondLanguageCode: String?, useSpeaker: Boolean, audioEarphone: Boolean?, isLongTime: Boolean,farFieldFlag : Boolean?, isSendStartTransient: Boolean, params: Map<String, Any>?, languages: List<String>?,bleDeviceList:List<HiDeviceBean>?,projection: MediaProjection? , proxy: Boolean?) {
        Logger2.info(TAG,"WsManager startRecord isSendStartTransient=$isSendStartTransient")
        if (userAgent.isEmpty()) {
            userAgent = context.getSubscriptionKey()
        }

        firstLanguage = firstLanguageCode
        this.secondLanguageCode = secondLanguageCode
        this.useSpeakerFlag = useSpeaker
        taskIdFromParams = params?.get("task_id") as? String ?: ""
        ttsPerEnd = params?.get("TTS_PER_END") as? Boolean ?: false

        device = null
        onStart(context, audioEarphone ?: false, isLongTime, farFieldFlag ?: false, true, params, languages,bleDeviceList,projection,proxy)
    }

    /**
     * A start message takes its task id as the new taskId. Cached VoiceData still keyed with the
     * previous id, when there was one, moves to the new id, so queued audio follows the new task.
     */
    override fun sendMessage(msg: String, isStart: Boolean) {
        if (isStart) {
            val beforeId = taskId
            taskId = MessageBuilder.parseTaskId(msg)
            cacheList.filter { it is VoiceData && !beforeId.isNullOrEmpty() && it.key == beforeId }.forEach {
                (it as VoiceData).key = taskId
            }

            Logger2.verbose(TAG, "Ari-TT, beforeId:$beforeId ----> defTaskId:$taskId")
            device = null
            BudsManager.getInstance().bindTask(taskId, device)
        }

        wsManager.sendMessage(msg, isStart)

        otherWsManager?.let { manager ->
            val aiModenStart = MessageBuilder.isAiModeStart(msg)

            if (isStart) {
                // Like the first request, the second stream's start message is a copy with every
                // "aitranslate@" replaced by "hitranslate@".
                val sendMsg = msg.replace("aitranslate@", "hitranslate@", false)

                val beforeId = otherTaskId
                // Items in the primary cache still keyed with the previous otherTaskId are moved
                // to the new taskId before otherTaskId is replaced.
                cacheList.filter { it is VoiceData && !beforeId.isNullOrEmpty() && it.key == beforeId }.forEach {
                    (it as VoiceData).key = taskId
                }

                otherTaskId = MessageBuilder.parseTaskId(sendMsg)
                Logger2.verbose(TAG,"beforeId:$beforeId ----> otherTaskId:$otherTaskId")
                manager.sendMessage(sendMsg, true)
            } else {
                // For a non-start message that MessageBuilder marks as AI-mode start, the second
                // stream gets an end message for its own task id, or the raw message while no id
                // exists yet.
                if (aiModenStart) { // if ai mode start, handle it
                    otherTaskId?.let {
                        val end = MessageBuilder.buildEndMessage(it)
                        manager.sendMessage(end, false)
                    } ?: manager.sendMessage(msg, false)
                } else { // other not care
                    manager.sendMessage(msg, false)
                }
            }
        }
    }

    /**
     * Mute data is stopped in the background first. A new recorder, with a resume message, starts
     * only when sttStatus moves from false to true. When already recording, it returns true
     * without change.
     */
    override fun resume(): Boolean {
        scope?.launch { releaseRecorder() }
        Logger2.verbose(TAG,"resume, isAudioFromEarphone:$audioFromEarphone, isFarField:$farField")
        val application = AppState.AppHolder.getInstance().getApplication() ?: return false
        if (sttStatus.compareAndSet(false, true)) {
            startVoiceRecorder(application, audioFromEarphone ?: return false, farField ?: return false,bleDevices,mediaProjection)
            updateMessage(false)
        }
        return true
    }

    override suspend fun stop(context: Context) {
        onStop()
    }

    /**
     * There are three cases. A null or negative silentAudioDuration stops at once. Zero or more
     * sends that much mute data in scope first, for example 1500, then stops. With scope null
     * after release(true), it stops at once. Every case sends pause messages only if it flipped
     * sttStatus.
     */
    override fun pause() {
        Logger2.verbose(TAG,"pause, silentAudioDuration:$silentAudioDuration, scope:${scope?.isActive}")
        val duration = silentAudioDuration
        if (duration != null) {
            if (duration < 0) {
                if (sttStatus.compareAndSet(true, false)) {
                    stopVoiceRecorder()
                    updateMessage(true)
                }
            } else {
                scope?.launch {
                    if (sttStatus.compareAndSet(true, false)) {
                        setPauseTime(duration)
                        stopVoiceRecorder()
                        updateMessage(true)
                    }
                } ?: run {
                    if (sttStatus.compareAndSet(true, false)) {
                        stopVoiceRecorder()
                        updateMessage(true)
                    }
                }
            }
        } else {
            if (sttStatus.compareAndSet(true, false)) {
                stopVoiceRecorder()
                updateMessage(true)
            }
        }
    }

    private suspend fun releaseRecorder() {
        recorder?.stopMuteData()
    }

    /**
     * Pending messages are removed before the looper quits, so results queued but not yet handled
     * never reach resultCallback.
     */
    private fun releaseHandler() {
        handler?.removeCallbacksAndMessages(null)
        handler?.looper?.quit();
        handler = null

        handlerThread?.quit()
        handlerThread = null
    }

    /**
     * Only MSG_GRPC_STATUS is acted on. Any other what, such as MSG_GRPC_CLOSE, passes through
     * without effect.
     */
    private fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_GRPC_STATUS -> { // 收到语音识别消息
                (msg.obj as? AudioToTextInfo)?.let {
                    handleWsResult(it)
                }
            }
        }
    }

    /**
     * Acts only once taskId and device are known. The device's channel from BudsManager is kept
     * for results of the primary task and negated for any other task. For example, channel 1 with
     * a result for otherTaskId gives -1. Values other than 1 or -1 clear the field to null.
     */
    private fun applyAudioSource(info: AudioToTextInfo) {
        if (info.taskId != null && taskId != null && device != null) {
            var flag = BudsManager.getInstance().getAudioChannel(device!!)
            if (taskId!! != info.taskId) {
                flag = flag * -1
            }

            if (flag == 1 || flag == -1) {
                info.audioSourceLeftRight = flag
            } else {
                info.audioSourceLeftRight = null
            }

            Logger2.warn("Ari-AudioInfo", info.toString())
        }
    }

    private fun handleWsResult(info: AudioToTextInfo) {
        saveFinalWsResult(info)
    }

    /**
     * A silent-status result overwrites silentAudioDuration, even with null. Short sessions drop
     * empty-text results whose status is not a result status, and those with an empty status
     * unless the code is 100000001. A null status with empty text still passes. Long sessions
     * forward everything.
     */
    private fun saveFinalWsResult(info: AudioToTextInfo?) {
        info?.let {
            Logger2.warn(TAG, "defTaskId:$taskId, info:$info")
            if (info.audioWsStatus == WsConstant.SILENT_STATUS) { // 判断静音
                Logger2.warn(TAG, "silentAudioDuration:${silentAudioDuration}, service:${info.silentAudioDuration}")
                silentAudioDuration = info.silentAudioDuration
            }
            if (!longTimeRecognition && info.resultText.isNullOrEmpty()) {
                val status = info.audioWsStatus
                if (status != null && !MessageBuilder.isResultStatus(status)) {
                    Logger2.info(TAG,"saveFinalWsResult  1")
                    return  //如果是长时间录音 任然数据内容为空的也保存 为了判断是否连接上服务器
                }
                if (info.audioWsStatus?.isEmpty() == true && info.code != 100000001) {
                    Logger2.info(TAG,"saveFinalWsResult  1")
                    return
                }
            }
            Logger2.info(TAG,"saveFinalWsResult  2")
            resultCallback?.invoke(Pair("", it)) // 增加回调
        }
    }

    /**
     * Only AL_TRANSLATE and HL_TRANSLATE results reach textCallback, as (status, text) with nulls
     * turned into empty strings. The flag b is only logged. After release(true), scope is null, so
     * nothing is recreated or launched.
     */
    private fun operateTtsContent(info: AudioToTextInfo?, b: Boolean?) {
        if (cacheEnabled && info != null) {
            val audioWsStatus = info.audioWsStatus
            if (audioWsStatus == WsConstant.AL_TRANSLATE || audioWsStatus == WsConstant.HL_TRANSLATE) {
                Logger2.trace(TAG, "operateTtsContent savePerEnd: $b")
                if (scope?.isActive == false) {
                    Logger2.debug(TAG, "scope is not active ,recreate")
                    scope = CoroutineScope(Dispatchers.IO)
                }
                scope?.launch {
                    textCallback?.invoke(Pair(audioWsStatus ?: "", info.resultText ?: ""))
                }
            }
        }
    }

    /**
     * Each release has its own try, so a failure on the primary socket still lets the second one
     * be released.
     */
    private fun releaseConnections(clearAll: Boolean) {
        try {
            wsManager.release(clearAll)
        }catch (e: Exception){
            e.printStackTrace()
        }

        try {
            otherWsManager?.release(clearAll)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopVoiceRecorder() {
        Logger2.debug("CloudSpeech2Text", "stopVoiceRecorder:::111")
        recorder?.stop()
        recorder = null
    }

    /**
     * Sends pause or resume to each stream whose task id exists. Without a second manager, only
     * the primary gets one.
     */
    private fun updateMessage(isPause: Boolean) {
        Logger2.verbose(TAG, "updateMsg, isPause:$isPause, defTaskId:$taskId, otherTaskId:$otherTaskId")
        taskId?.let {
            wsManager.sendMessage(if (isPause) MessageBuilder.buildPauseMessage(it) else MessageBuilder.buildResumeMessage(it), false)
        }
        otherTaskId?.let {
            val message = if (isPause) MessageBuilder.buildPauseMessage(it) else MessageBuilder.buildResumeMessage(it)
            otherWsManager?.sendMessage(message, false)
        }
    }

    /**
     * Device-side recognition skips recording entirely. An existing recorder is stopped before it
     * is replaced. If creating or starting the recorder fails, it is cleaned up and routed through
     * handleSendError, which also reports 100000001 if sttStatus was true.
     */
    private fun startVoiceRecorder(context: Context, isFromBluetooth: Boolean,enableAudioFeed:Boolean,list:List<HiDeviceBean>?,projection : MediaProjection?) {
        if(deviceRecognition == true){
            Logger2.info("CloudSpeech2Text", "startVoiceRecorder 端侧识别：$deviceRecognition 不需要开启录音")
            return
        }
        try {
            if (recorder != null) {
                stopVoiceRecorder()
            }

            recorder = VoiceRecordFactory.createVoiceRecorder(context,voiceListener,isFromBluetooth,enableAudioFeed,list,projection)
            recorder?.start(context, false)
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { recorder?.stop() }
            recorder = null
            handleSendError(false)
        }
    }

    /**
     * Runs only on the false-to-true flip of sttStatus, and clears both caches and pendingPairs.
     * initWsRequest sets taskId before the recorder starts, so the first frames get a key. The
     * source settings are stored for later resume calls.
     */
    private suspend fun onStart(context: Context, audioFromEarphone: Boolean, isLongTimeRecognition: Boolean, isFarField: Boolean, isSendStartTransient: Boolean, params: Map<String, Any>?, languages: List<String>?,bleDeviceList:List<HiDeviceBean>?,projection: MediaProjection?,proxyForClient :Boolean?) {
        Logger2.info(TAG, "VoiceRecorder WsManager onStart. sttStatus=${sttStatus.get()} mReadyToSendVoiceData=${readyToSend.get()}")
        if (sttStatus.compareAndSet(false, true)) {
            Logger2.info(TAG,"onStart.")
            WsReportKeyNodeManager.getInstance().trackStartRecord()
            pendingPairs.clear()
            cacheList.clear()
            otherCacheList.clear()

            withContext(Dispatchers.IO){
                initHandler()
                initWsRequest(isLongTimeRecognition, isSendStartTransient, params, languages)

                this@CloudSpeech2Text.audioFromEarphone = audioFromEarphone
                this@CloudSpeech2Text.farField = isFarField
                this@CloudSpeech2Text.mediaProjection = projection
                this@CloudSpeech2Text.bleDevices = bleDeviceList
                this@CloudSpeech2Text.proxyForClient = proxyForClient

                startVoiceRecorder(context, audioFromEarphone, isFarField,bleDeviceList,projection)
            }
        }
    }

    /**
     * Runs only on the true-to-false flip. It clears the primary cache but not the second one. A
     * close message is posted for RESULT or CLOSED. For ING, the connections are released without
     * clearAll after the recorder stops.
     */
    private suspend fun onStop() {
        Logger2.info(TAG,"VoiceRecorder WsManager onStop sttStatus:${sttStatus} obj:${this}")
        if (sttStatus.compareAndSet(true, false)) {
            cacheList.clear()
            Logger2.info(TAG,"onStop grpcStatus:$grpcStatus")
            withContext(Dispatchers.IO){
                if(grpcStatus == GRPC_STATUS_RESULT || grpcStatus == GRPC_STATUS_CLOSED){
                    handler?.let { it.sendMessage(it.obtainMessage(MSG_GRPC_CLOSE)) }
                }
                stopVoiceRecorder()
                if(grpcStatus == GRPC_STATUS_ING){
                    Logger2.debug(TAG,"GRPC_STATUS_ING")
                    releaseConnections(false);
                }
            }
        }
    }

    private fun isAiModeEnabled(): Boolean {
        return BudsManager.getInstance().isAiMode(null)
    }

    /**
     * Built with CoroutineExceptionHandler.Key so coroutine contexts find it as an exception
     * handler. It logs through Logger2.logError.
     */
    class ErrorHandler(key: CoroutineExceptionHandler.Key):AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            Logger2.logError(TAG,"CoroutineExceptionHandler",exception)
        }
    }
    class OtherErrorHandler(key: CoroutineExceptionHandler.Key):AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            Logger2.logError(TAG,"CoroutineExceptionHandlerOther",exception)
        }
    }


    /**
     * Saves TTS audio for a result. With savePerEnd true, each TTS-status result is saved
     * immediately, as opus when a device is bound and pcm otherwise. Otherwise TTS results are
     * gathered in the owner's infoList, and a later non-TTS result joins and saves them.
     */
    class OperateTtsContentLambda(
        private val value: AudioToTextInfo,
        private val savePerEnd: Boolean?,
        private val status: String?,
        private val speech:CloudSpeech2Text
    ){
        suspend fun operate() {
            val audio = value.ttsResult?.audio
            if (savePerEnd == true) {
                if (status == WsConstant.ttsResultStatus()) {
                    try {
                        if (!audio.isNullOrEmpty()){
                            val bytes = Base64.decode(audio, 0)
                            val isOpus = getDevice(speech) != null
                            Text2SpeechManager.getInstance().saveAudio(
                                value.translateResult,
                                value.targetLanguage,
                                value.ttsResult?.words?.toList(),
                                value.ttsResult?.voice,
                                bytes,
                                true,
                                isOpus,
                                if (isOpus) "opus" else "pcm"
                            )
                        }
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                }
            }else {
                if (status == WsConstant.ttsResultStatus()) {
                    // Runs at most once. An empty list lets the segment through. A first entry
                    // from a task other than taskIdFromParams makes the method return without
                    // adding.
                    while (getInfoList(speech)?.size != 0) {
                        if (getInfoList(speech)?.get(0)?.taskId != getTaskIdFromParams(speech)) {
                            return
                        }
                        break
                    }
                    if (!audio.isNullOrEmpty()) {
                        Logger2.log(TAG, "operateTtsContent taskAudioArray Add")
                        if ((getInfoList(speech)?.size ?: 0) > 0) {
                            //多段结果：时间加上已有各段的总时长，索引加上上一段最后一个词的 end_index + 1
                            val perAudioDuration = getInfoList(speech)?.sumOf {
                                it.ttsResult?.audio_duration ?: 0L
                            }
                            val lastWord = getInfoList(speech)?.last()?.ttsResult?.words?.last()
                            getInfoList(speech)?.add(value.apply {
                                ttsResult?.words = ttsResult?.words?.map {
                                    it.copy(
                                        start_time = it.start_time?.plus(
                                            perAudioDuration ?: 0L
                                        ),
                                        end_time = it.end_time?.plus(
                                            perAudioDuration ?: 0L
                                        ),
                                        start_index = it.start_index?.plus(
                                            (lastWord?.end_index
                                                ?: 0) + 1
                                        ),
                                        end_index = it.end_index?.plus(
                                            (lastWord?.end_index
                                                ?: 0) + 1
                                        )
                                    )
                                }?.toList()
                            })
                        } else {
                            getInfoList(speech)?.add(value)
                        }
                    }
                } else {
                    Logger2.log(TAG, "operateTtsContent REG_TranscriptionCompleted")
                    // Completion with nothing gathered returns without saving.
                    if (getInfoList(speech).isNullOrEmpty()) return
                    try {
                        val byteArrayList =
                            getInfoList(speech)?.map { Base64.decode(it.ttsResult?.audio, 0) }
                        // Total byte count of all decoded segments. For example, 3200 and 1600
                        // bytes give a 4800-byte array filled in list order.
                        var sumByteArrayList = 0
                        byteArrayList?.forEach {
                            sumByteArrayList += it.size
                        }
                        val transText = getInfoList(speech)?.joinToString("") {
                            it.translateResult ?: ""
                        }
                        val voiceType = getInfoList(speech)?.first()?.ttsResult?.voice
                        val words = ArrayList<WordInfo>()
                        getInfoList(speech)?.forEach {
                            it.ttsResult?.words?.let { words1 ->
                                words.addAll(words1)
                            }
                        }
                        val tgtLanguage = getInfoList(speech)?.first()?.targetLanguage
                        Logger2.log(TAG, "operateTtsContent sumByteArrayList size: $sumByteArrayList")
                        if (sumByteArrayList > 0) {
                            val respByteArray = ByteArray(sumByteArrayList)
                            var index = 0
                            byteArrayList?.forEach {
                                System.arraycopy(it, 0, respByteArray, index, it.size)
                                index += it.size
                            }
                            if (!byteArrayList.isNullOrEmpty()) {
                                val isOpus = getDevice(speech) != null
                                Text2SpeechManager.getInstance().saveAudio(
                                    transText,
                                    tgtLanguage,
                                    words.toList(),
                                    voiceType,
                                    respByteArray,
                                    true,
                                    isOpus,
                                    if (isOpus) "opus" else "pcm"
                                )
                                // The list is cleared only after a non-empty save. When every
                                // segment decodes to zero bytes, the segments stay for the next
                                // completion.
                                getInfoList(speech)?.clear()
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "CloudSpeech2Text"
        /**
         * grpcStatus values. onStop compares against CLOSED and RESULT, but only READY and ING are
         * assigned in this class.
         */
        private const val GRPC_STATUS_READY = 1
        private const val GRPC_STATUS_ING = 2
        private const val GRPC_STATUS_CLOSED = 3
        private const val GRPC_STATUS_RESULT = 4
        private const val MSG_GRPC_STATUS = 10
        private const val MSG_GRPC_CLOSE = 13
        /**
         * Accessors that read the given instance's device, infoList and taskIdFromParams for
         * OperateTtsContentLambda.
         */
        private fun getDevice(speech: CloudSpeech2Text) = speech.device
        private fun getInfoList(speech: CloudSpeech2Text) = speech.infoList
        private fun getTaskIdFromParams(speech: CloudSpeech2Text) = speech.taskIdFromParams
    }

    /**
     * Delivers each message to its owner on the stt HandlerThread's looper. It holds a strong
     * reference to the owner until releaseHandler drops it.
     */
    private class MessageHandler(looper: Looper, private val owner: CloudSpeech2Text) :
        Handler(looper) {

        override fun handleMessage(msg: Message) {
            owner.handleMessage(msg)
        }
    }
}
