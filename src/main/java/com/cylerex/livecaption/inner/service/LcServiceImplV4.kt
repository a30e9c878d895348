/*
 * Runs the work behind a live-caption foreground service. It reads start intents, shows the
 * required notification, obtains or reuses a screen-capture projection and hands it to each
 * CaptionCase listener. Listeners report audio back through captionCallback, and processAudio
 * gates each chunk by a loudness check and by mute and maximum-length timers. It then posts
 * messages to a dedicated send thread, which forwards chunks with a fixed format and rate and
 * tells listeners when a speech segment closes. Capture startup runs on a single-thread executor,
 * while the flags paused, capturing and speechActive are shared between the intent path, the audio
 * callback and the send thread.
 */
package com.cylerex.livecaption.inner.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import androidx.core.content.ContextCompat
import com.cylerex.livecaption.open.LiveCaptionSdk
import com.cylerex.livecaption.open.LiveCaptionService
import com.cylerex.translate.lib.middle.language.getLcSrcLanguage
import com.cylerex.translate.lib.middle.language.getLcTargetLanguage
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.ui.tool.logObject
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.GlobalScope
import unnamed.CaptionCase
import unnamed.CaptionEvent
import unnamed.ContextUtils
import unnamed.EngineInfo
import unnamed.Logger4
import unnamed.NotificationIcons
import unnamed.NotificationStrings
import unnamed.SpeechListener
import unnamed.StringResources
import unnamed.toJson

/**
 * Holds the Service it controls: it is the context for listeners and notifications, and it is the
 * service that gets foregrounded and stopped.
 */
class LcServiceImplV4(
    private val service: Service,
) {

    companion object {
        // Fixed values
        private val sampleRate16k = intArrayOf(16_000)
        private val sampleRate8k = intArrayOf(8000)
        private const val notificationId = 100

        // Send handler messages
        private const val MSG_WHAT_START_HTTP = 10
        /**
         * Carries one copied audio chunk in obj for handleMessage2 to pass to listeners.
         */
        private const val MSG_WHAT_HTTP = 11
        /**
         * Ends the current speech segment, and also releases the send thread once capturing is
         * false.
         */
        private const val MSG_WHAT_CLOSE_HTTP = 12
        /**
         * Stops capturing and destroys listeners on the send thread.
         */
        private const val MSG_WHAT_CANCEL = 13
    }

    // Fixed values
    private var audioFormat = "AMR"
    /**
     * Format label and rate handed to listeners with every audio chunk in handleMessage2; the
     * bytes themselves are not converted here.
     */
    private var sampleRate = 8000
    /**
     * Created on first use; startCaptionProjection needs it only when no saved permission exists.
     */
    private val mediaProjectionManager by lazy { service.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager }
    fun getProjectionManager() = mediaProjectionManager

    // Task
    private val captionExecutor = Executors.newSingleThreadExecutor {
        // One worker thread runs capture startup, so startups never overlap and stay off the
        // thread that delivers start commands.
        Thread(it, "tp_LcServiceImplV4")
    }

    // Condition
    private val speechActive = AtomicBoolean(false)

    // Send http
    private var sendHandler: Handler? = null

    /**
     * Owns sendHandler's looper; both are created together in ensureSendHandler and cleared
     * together in releaseSendHandler.
     */
    private var sendThread: HandlerThread? = null

    // ----------------State--------------------
    @Volatile
    private var paused = false
    /**
     * Read by the audio callback and written from the intent path, the executor and the send
     * thread; processAudio forwards audio only while capturing is true and paused is false.
     */
    @Volatile
    private var capturing = false
    /**
     * Set once the notification is up so later start intents skip startForeground.
     */
    private var foregroundStarted = false
    /**
     * Time of the last loud chunk, 0 when no segment is open; drives the mute timeout.
     */
    private var lastVoiceMillis = 0L
    /**
     * Throttles the no-voice log to at most one entry per 20 ms.
     */
    private var lastMuteLogMillis = 0L
    /**
     * Start of the current loud run, 0 when none; drives the maximum segment length.
     */
    private var speechStartMillis = 0L

    /**
     * The delayed stop armed by a pause.
     */
    private var captionJob: Job? = null

    /**
     * Every lifecycle, audio and language call fans out to each entry; only a LiveCaptionCase is
     * added here.
     */
    private val listeners = arrayListOf<CaptionCase>().apply {
        add(LiveCaptionCase())
    }

    /********************** Network **********************/
    fun onNetworkChanged(connected: Boolean) {
        listeners.forEach { it.onNetChange(connected) }
    }

    /********************** Lifecycle **********************/

    fun onStartCommand(intent: Intent?, flags: Int, startId: Int) {
        Log.i("LiveCaptionSdk", "onStartCommand, flags is $flags, startId is $startId")
        // A false result, including the notification-click case that already cancelled, ends in
        // failCaption, which stops the service and reports code 0 with lc_msg or captionFailed.
        if (!handleIntent(intent)) {
            failCaption(intent?.getStringExtra("lc_msg"))
        }
    }

    fun handleIntent(intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }

        if (isNotificationClick(intent)) {
            cancelCaption()
            return false
        }

        logObject(("handIntent ${listeners.size} action:" + intent.getStringExtra("lc_action")), "dbg")

        // Control actions return true before any foreground or projection work, so they never
        // reach failCaption.
        if (intent.getStringExtra("lc_action") == "updateLanguage") {
            val from = intent.getStringExtra("lc_from") ?: ""
            val fromTo = intent.getStringExtra("lc_from_to") ?: ""
            listeners.forEach { it.onLanguageChanged(from, fromTo) }
            return true
        }

        if (intent.getStringExtra("lc_action") == "pause") {
            // A missing lc_dur gives 0, so the stop fires at once unless something cancels it
            // first.
            var pauseMills = intent.getLongExtra("lc_dur", 0)
            paused = true
            captionJob?.cancel()
            captionJob = null
            // Replaces any earlier pending stop. Example: lc_dur 60000 runs stopLiveCaption after
            // 60 s unless startCapture, releaseCaption or audio arriving while not paused cancels
            // it.
            captionJob = GlobalScope.launchSafe {
                delay(pauseMills)
                val pauseRealMills = pauseMills
                logObject("回收权限 dur:$pauseRealMills", "dbg_")
                LiveCaptionSdk.instance.stopLiveCaption(null, true)
            }
            listeners.forEach { it.onPause(pauseMills) }
            GlobalScope.launchSafe {
                LiveCaptionSdk.instance.impl?.getCaptionCallback()?.onPause()
            }
            return true
        }

        // Defaults apply when the extras are absent; audioType and audioSource are only passed
        // through to runStartCapture.
        val audioType = intent.getIntExtra("audioType", 2)

        if (listeners.isEmpty()) {
            return false
        }

        // notifyStart resets speechActive and hands captionCallback to each listener before the
        // foreground start and the projection.
        val config = intent.getSerializableExtra("config") as? CaptionConfig
        notifyStart(service, config)
        // startForeground with the media-projection type runs before startCaptionProjection asks
        // for a projection; if it fails, the intent fails without requesting one.
        if (!foregroundStarted) {
            if (startForegroundNotification()) {
                foregroundStarted = true
            } else {
                return false
            }
        }

        val code = intent.getIntExtra("code", 0)
        val data = intent.getParcelableExtra<Intent?>("data")
        val audioSource = intent.getIntExtra("audioSource", 3)
        listeners.forEach { it.onIntent(intent) }
        return startCaptionProjection(code, data, audioType, audioSource, config)
    }

    /**
     * Clears the pause state and drops the pending stop without stopping the service.
     */
    fun releaseCaption() {
        listeners.forEach { it.onRelease() }
        paused = false
        captionJob?.cancel()
        captionJob = null
    }

    /**
     * Called from the intent path and from the executor when startup throws; listeners are
     * destroyed before the service leaves the foreground, then the SDK callback gets code 0.
     */
    fun failCaption(customData: String? = null) {
        traceEvent("captionFailed")
        listeners.forEach { it.onDestroy() }
        service.stopForeground(true)
        service.stopSelf()
        LiveCaptionSdk.instance.impl?.getCaptionCallback()?.callback(0, customData ?: "captionFailed")
    }

    /**
     * The cancel goes through the send thread, so it is handled after audio chunks already queued
     * there.
     */
    fun cancelCaption() {
        traceEvent("cancelCaption")
        sendHandler?.sendEmptyMessage(MSG_WHAT_CANCEL)
        service.stopForeground(true)
        service.stopSelf()
    }

    /**
     * False when the SDK has no impl, which makes startCapture fail.
     */
    fun canStartCaption(): Boolean {
        return LiveCaptionSdk.instance.impl?.canStart(service) ?: false
    }

    private fun startCaptionProjection(
        code: Int,
        intent: Intent?,
        audioType: Int,
        audioSource: Int,
        captionConfig: CaptionConfig?
    ): Boolean {
        if (intent == null) {
            return false
        }
        val lastPermission = LiveCaptionSdk.instance.captionPermission
        // A saved permission is reused as is; a new projection is requested only when none is saved
        val mediaProjection = if (lastPermission != null) {
            lastPermission.mediaProjection
        } else {
            getProjectionManager().getMediaProjection(code, intent).also {
                LiveCaptionSdk.instance.saveCaptionPermission(
                    LiveCaptionSdk.CaptionPermission(
                        mediaProjection = it,
                        resultCode = code,
                        data = intent,
                        scene = captionConfig?.scene,
                        pkgName = captionConfig?.pkgName
                    )
                )
            }
        } ?: return false

        traceEvent("caption:p:$mediaProjection")
        // Startup is asynchronous: true means only that it was queued, and later failures report
        // through failCaption.
        captionExecutor.submit {
            runStartCapture(mediaProjection, audioType, audioSource)
        }
        return true
    }

    private fun runStartCapture(
        mediaProjection: MediaProjection,
        audioType: Int,
        audioSource: Int,
    ) {
        // Clears any mute timer left from an earlier run so the first silent chunk cannot close a
        // segment at once.
        lastVoiceMillis = 0L
        logObject("submit isPause:$paused", "dbg")
        try {
            // A capture started after a pause clears the flag and tells listeners to resume.
            if (paused) {
                paused = false
                listeners.forEach { it.onResume() }
            }
            startCapture(mediaProjection, audioType, audioSource)
        } catch (e: Exception) {
            e.printStackTrace()
            failCaption()
        }
    }

    fun traceEvent(scene: String) {
    }

    /********************** Foreground **********************/
    fun startForegroundNotification(): Boolean {
        try {
            val notifyService = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelName = ContextCompat.getString(service, StringResources.live_caption)

            // IMPORTANCE_NONE keeps the channel silent; the channel must exist before a
            // notification is built against its id.
            val notificationChannel =
                NotificationChannel(
                    "liveCaptionId",
                    channelName,
                    NotificationManager.IMPORTANCE_NONE
                )
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            notifyService.createNotificationChannel(notificationChannel)

            // Tapping the notification restarts this service with lc_click_notification set, which
            // handleIntent treats as a cancel.
            val clickIntent = Intent(service, LiveCaptionService::class.java).apply {
                putExtra("lc_click_notification", true)
            }
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 20;
            // FLAG_IMMUTABLE keeps the extra fixed.
            val pendingIntent = PendingIntent.getForegroundService(service, 20, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val notification = Notification.Builder(service.applicationContext, "liveCaptionId")
                .setOngoing(true)
                .setSmallIcon(NotificationIcons.lc_notification_logo)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentTitle(service.getString(NotificationStrings.lc_notification_title))
                .setContentText(service.getString(NotificationStrings.lc_notification_content))
                .setContentIntent(pendingIntent)
                .build()

            // An exception here returns false, which makes handleIntent fail the start.
            service.startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            traceEvent("startNotification")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /********************************** Capture Send **********************************/

    private fun startCapture(mediaProjection: MediaProjection, audioType: Int, audioSource: Int) {
        if (!canStartCaption()) {
            failCaption()
            return
        }
        traceEvent("startImpl")
        // The send thread must exist before listeners start producing audio.
        ensureSendHandler()
        // notifyStart left speechActive false, so onStartCapture runs once per prepare. The flag
        // then stays true, so loud audio posts START_HTTP only after a segment has closed.
        if (speechActive.compareAndSet(false, true)) {
            listeners.forEach { it.onStartCapture(ContextUtils.wrap(service), mediaProjection) }
            capturing = true
            captionJob?.cancel()
            captionJob = null
        }
    }

    /********************** Audio Listener **********************/
    private val captionCallback: SpeechListener = object : SpeechListener {
        // Text results go to listeners directly on the calling thread; only raw audio goes through
        // processAudio.
        override fun onAudioToText(audioToTextInfo: AudioToTextInfo) {
            listeners.forEach { it.onResult(audioToTextInfo) }
        }

        override fun onEngineList(engineList: List<EngineInfo>) {
        }

        // length is not used; the whole array is treated as audio.
        override fun onAudioBytes(byteArrayData: ByteArray, length: Int) {
            processAudio(byteArrayData)
        }

        override fun onStatus(status: Int) {
        }

        override fun onActiveChanged(active: Boolean) {
        }
    }

    private fun processAudio(byteArrayData: ByteArray) {
        // Audio is dropped while not capturing or while paused; the pending pause stop is
        // cancelled only when audio flows.
        if (capturing && !paused) {
            captionJob?.cancel()
            captionJob = null

            val currentTimeMillis = System.currentTimeMillis()
            // On a loud chunk, opens a segment if none is open, queues a copy and refreshes the
            // mute timer.
            if (hasVoiceActivity(byteArrayData, byteArrayData.size)) {
                byteArrayData.toString()
                if (speechActive.compareAndSet(false, true)) {
                    sendHandler?.sendEmptyMessage(MSG_WHAT_START_HTTP)
                }
                sendHandler?.let {
                    val msg = Message.obtain()
                    msg.what = MSG_WHAT_HTTP
                    // The send thread gets its own copy, independent of later changes to the array
                    // the listener passed.
                    msg.obj = byteArrayData.copyOfRange(0, byteArrayData.size)
                    it.sendMessage(msg)
                }
                lastVoiceMillis = currentTimeMillis

                // Maximum length, default 300000 ms. Example: a segment starting at 0 closes on a
                // loud chunk at 300001 ms. The next loud chunk reopens it and sets a fresh start
                // time.
                if (speechStartMillis > 0 && (currentTimeMillis - speechStartMillis > (LiveCaptionSdk.SPEECH_TIMEOUT_MAX_DURATION ?: 300000L))) {
                    Log.i("LiveCaptionSdk", "speech timeout ---> 300000")
                    speechStartMillis = 0L
                    sendHandler?.sendEmptyMessage(MSG_WHAT_CLOSE_HTTP)
                    speechActive.set(false)
                } else {
                    if (speechStartMillis == 0L) speechStartMillis = currentTimeMillis
                }
            } else {
                // Mute timeout, default 2000 ms. Example: last loud chunk at 10000 ms, silent
                // chunk at 12001 ms; the chunk is sent as the segment's last, timers reset and
                // CLOSE_HTTP is posted if a segment was open.
                if (lastVoiceMillis > 0 && (currentTimeMillis - lastVoiceMillis > (LiveCaptionSdk.SPEECH_TIMEOUT_MUTE ?: 2000L))) {
                    sendHandler?.let {
                        val msg = Message.obtain()
                        msg.what = MSG_WHAT_HTTP
                        msg.obj = byteArrayData.copyOfRange(0, byteArrayData.size)
                        it.sendMessage(msg)
                    }
                    lastVoiceMillis = 0L
                    speechStartMillis = 0L
                    if (speechActive.compareAndSet(true, false)) {
                        sendHandler?.sendEmptyMessage(MSG_WHAT_CLOSE_HTTP)
                    }
                } else {
                    val now = System.currentTimeMillis()
                    if (now - lastMuteLogMillis >= 20L) {
                        logObject("no HearingVoice", "Hearing Voice")
                        lastMuteLogMillis = now
                    }
                }
            }
        }

        // While paused nothing is forwarded, but an open segment is still closed once so listeners
        // get onStop.
        if (paused && speechActive.compareAndSet(true, false)) {
            logObject("sendEmptyMessage MSG_WHAT_CLOSE_HTTP", "dbg_LiveCaptionSdk")
            sendHandler?.sendEmptyMessage(MSG_WHAT_CLOSE_HTTP)
        }
    }

    private fun notifyStart(context: Context?, config: CaptionConfig?) {
        // Cleared before prepare so the next startCapture passes its guard.
        speechActive.set(false)
        // A null context returns from notifyStart itself, so no listener is prepared.
        listeners.forEach { listener ->
            listener.prepare(context ?: return, config, captionCallback)
        }
    }

    /********************** Process Message **********************/
    private var audioFrameSize = 640
    /**
     * Holds up to audioFrameSize bytes; position counts the bytes held.
     */
    private var pendingBuffer: ByteBuffer = ByteBuffer.allocate(audioFrameSize)

    /**
     * Copies input into pendingBuffer in pieces no larger than its free space, resetting it each
     * time it fills. Example: empty 640-byte buffer, 1000 input bytes; 640 fill and reset it, then
     * 360 stay held. With flush set and nothing held, it returns without copying arrayData.
     */
    fun writeToBuffer(arrayData: ByteArray?, flush: Boolean) {
        if (flush) {
            Log.i("LiveCaptionSdk", "flush send buffer --> ${pendingBuffer.position()}")
            if (pendingBuffer.position() < 1) {
                return
            }
            pendingBuffer.flip()
            pendingBuffer.get(ByteArray(pendingBuffer.limit()))
            pendingBuffer.clear()
        }
        arrayData?.let {
            val senderBuffer = ByteBuffer.wrap(arrayData)
            while (true) {
                // Narrows the limit so put copies only what fits, then restores it for the next
                // pass.
                if (senderBuffer.remaining() > pendingBuffer.remaining()) {
                    senderBuffer.limit(senderBuffer.position() + pendingBuffer.remaining())
                    pendingBuffer.put(senderBuffer)
                    senderBuffer.limit(senderBuffer.capacity())
                } else {
                    pendingBuffer.put(senderBuffer)
                }

                if (!pendingBuffer.hasRemaining()) {
                    pendingBuffer.flip()
                    pendingBuffer.clear()
                }
                if (!senderBuffer.hasRemaining()) {
                    break
                }
            }
        }
    }

    /********************** Send Handler **********************/
    fun ensureSendHandler() {
        // Creates the thread lazily; releaseSendHandler nulls it, so the next capture start makes
        // a new one.
        if (sendHandler == null) {
            val ht = HandlerThread("ht_send").apply { start() }
            sendHandler = object : Handler(ht.looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    handleMessage2(msg)
                }
            }
            sendThread = ht
        }
    }

    /**
     * Runs on ht_send, so listener audio and stop calls happen in the order processAudio posted
     * them.
     */
    private fun handleMessage2(msg: Message) {
        when (msg.what) {
            MSG_WHAT_HTTP -> {
                val byteArrayData = msg.obj as ByteArray
                listeners.forEach { it.onAudioData(byteArrayData, audioFormat, sampleRate) }
            }

            MSG_WHAT_START_HTTP -> {}

            // Releases the thread only after a cancel; while capturing, it stays for the next
            // segment.
            MSG_WHAT_CLOSE_HTTP -> {
                Log.i("LiveCaptionSdk", "speech.caption--->close")
                listeners.forEach { it.onStop() }
                if (!capturing) {
                    Log.i("LiveCaptionSdk", "speech.caption--->quit handler")
                    releaseSendHandler()
                }
            }

            // Stops forwarding, destroys listeners and flushes held bytes; the thread keeps
            // running until a later close message.
            MSG_WHAT_CANCEL -> {
                Log.i("LiveCaptionSdk", "speech.caption--->cancel")
                capturing = false
                listeners.forEach { it.onDestroy() }
                if (pendingBuffer.position() > 0) {
                    writeToBuffer(null, true)
                }
            }
        }
    }

    /**
     * Pending messages are discarded before the looper quits.
     */
    fun releaseSendHandler() {
        sendHandler?.removeCallbacksAndMessages(null)
        sendHandler = null
        sendThread?.quitSafely()
        sendThread = null
    }

    /********************** Utils **********************/

    fun isNotificationClick(intent: Intent) =
        intent.getBooleanExtra("lc_click_notification", false)

    // Reads the buffer as byte pairs and reports whether any pair exceeds the voice threshold
    fun hasVoiceActivity(buffer: ByteArray, size: Int): Boolean {
        // Samples are little-endian pairs, byte i low and i+1 high; an odd trailing byte is
        // ignored and an empty buffer gives false.
        var i = 0
        while (i < size - 1) {
            var high = buffer[i + 1].toInt()
            if (high < 0) {
                high *= -1
            }

            // Example: bytes 0xDC,0x05 give 5*256+220 = 1500, not loud; 0xDD,0x05 give 1501, loud.
            // A negative high byte is mirrored, so -6 counts as 6*256 plus the low byte, always
            // above 1500.
            if ((high shl 8) + toUnsigned(buffer[i].toInt()) > 1500) return true

            i += 2
        }
        return false
    }

    /**
     * Masks a sign-extended byte to 0..255; -36 becomes 220.
     */
    fun toUnsigned(b: Int): Int {
        return b and 0xFF
    }

    /**
     * Pauses the caption, or stores a new source language and restarts the caption.
     */
    fun onEvent(context: Context, event: CaptionEvent) {
        Logger4.log("LiveCaptionSdk", "接收到onEvent:${event.toJson()}")
        when (event) {
            is CaptionEvent.Pause -> {
                LiveCaptionSdk.instance
                    .pauseLiveCaption(context, event.data)
            }

            is CaptionEvent.SourceLanguage -> {
                val country = event.language
                if (!country.isNullOrEmpty()) {
                    GlobalScope.launch(Dispatchers.IO) {
                        val app =
                            AppState.instance.application ?: return@launch
                        val lcSrcLanguage = getLcSrcLanguage(app)
                        val lcTargetLanguage = getLcTargetLanguage(app)
                        // Choosing the current target as source swaps the pair: source en, target
                        // fr, event fr gives target en and source fr.
                        if (lcTargetLanguage == country) {
                            HiSPUtil.putString("lcTargetLanguage", lcSrcLanguage)
                        }
                        HiSPUtil.putString("lcSrcLanguage", country)
                        // Storage and the 300 ms wait run on IO, then the restart runs on the main
                        // thread.
                        delay(300L)
                        withContext(Dispatchers.Main) {
                            LiveCaptionSdk.instance
                                .startLiveCaption(
                                    context,
                                    LcLanguage(),
                                    CaptionConfig.DEFAULT
                                )
                        }
                    }
                } else {
                    // Without a language, the caption restarts at once with stored settings
                    // untouched.
                    LiveCaptionSdk.instance
                        .startLiveCaption(
                            context,
                            LcLanguage(),
                            CaptionConfig.DEFAULT
                        )
                }
            }

            else -> Unit
        }
    }
}
