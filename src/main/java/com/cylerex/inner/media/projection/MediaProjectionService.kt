/*
 * Screen-capture service that turns a user's projection grant into a virtual display mirrored into
 * an ImageReader, then pulls single frames on demand for OCR or translation through
 * GlobalTranslateApi. onStartCommand runs as a foreground service and hands its work to the
 * projection HandlerThread. Bound clients go through MediaProjectionBinder to take bitmaps, run
 * OCR and hit-test the recognised text blocks. A second HandlerThread drives an idle countdown
 * through messages 11, 12 and 13; when that countdown finishes it stops the projection. The
 * projection, display and reader are always released by a task posted to the projection thread,
 * while isRecording, ocrResult and the companion's shared bitmap are read from several threads.
 */
package com.cylerex.inner.media.projection

import android.app.Activity
import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenrivio.textrecognize.HiTextBlock
import com.fenrivio.textrecognize.OcrResult
import com.cylerex.inner.media.projection.ui.startMultiTranslateActivity
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.open.global.GlobalTranslateApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LoadingViewUtils
import unnamed.Logger
import unnamed.Logging
import unnamed.NotchUtil
import unnamed.ProjectionHost
import unnamed.StringResources
import unnamed.overlayContext
import unnamed.toBitmap

class MediaProjectionService : Service() {

    private val logTag: String = "MediaProjectionService-ScreenShot"
    private val projectionManagerLazy: MediaProjectionManager by lazy {
        getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }

    private val mainHandlerLazy: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * These three are built together by startProjection and createVirtualDisplay, and cleared
     * together by releaseResources on the projection thread.
     */
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null

    private var cachedValue: Int? = null

    private var bound = false

    /**
     * screenshot compares this stamp with cancelTime, and a cancel stamped later than the start
     * discards that OCR result.
     */
    private var startParseTime: Long = 0L

    private var cancelTime: Long = 0L

    /**
     * The projection thread handles start and capture intents, projection callbacks and releases,
     * while the tick thread only processes countdown messages.
     */
    private var projectionThread: HandlerThread? = null
    private var projectionHandler: Handler? = null
    private var timeTickThread: HandlerThread? = null
    private var timeTickHandler: Handler? = null
    private var imageReady = false
    private var scope: CoroutineScope? = null
    /**
     * Holds the latest OCR from screenshot, which detectText2 and hasDetectText read; cancel, stop
     * and action_detect_text_stop set it back to null.
     */
    private var ocrResult: OcrResult? = null
    private var timeDownTimer: CountDownTimer? = null
    private var requestPermission = false
    /**
     * Counts consecutive null frames from captureSnapshot; it resets on a successful grab and in
     * startProjection.
     */
    private var failedCaptureCount = 0

    /**
     * Registered with projectionHandler, so these callbacks arrive on the projection thread.
     */
    private val projectionCallback = object : MediaProjection.Callback() {
        override fun onCapturedContentResize(width: Int, height: Int) {
            super.onCapturedContentResize(width, height)
            Logger.debug(logTag, "MediaProjection.Callback onCapturedContentResize width：$width  height：$height")
        }

        override fun onCapturedContentVisibilityChanged(isVisible: Boolean) {
            super.onCapturedContentVisibilityChanged(isVisible)
            Logger.debug(logTag, "MediaProjection.Callback onCapturedContentVisibilityChanged isVisible:$isVisible")
            // When the captured content becomes hidden, global translation is stopped but the
            // projection itself is kept.
            if (!isVisible) {
                OverlayTranslateFace.stopGlobalTranslate()
            }
        }

        override fun onStop() {
            super.onStop()
            Logger.debug(logTag, "MediaProjection.Callback onStop")
            // The system or user ended the projection, so the translate state is marked done
            // before the local resources are released.
            GlobalTranslateApi.translateDoneState()
            stopMediaProjection()
        }
    }

    private val packageChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.cylerex.overlay.service#BROADCAST_ACTION_PACKAGE_CHANGED" -> {
                    val packageName = intent?.getStringExtra("extra_package_name")
                    // Any package not in FloatingManager.packageNames takes the service out of the
                    // foreground and ends capture.
                    if (!FloatingManager.packageNames.contains(packageName)) {
                        this@MediaProjectionService.stopForeground(true)
                        stopMediaProjection()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Only logs the event; frames are pulled on demand with acquireLatestImage instead of being
     * consumed here.
     */
    private val imageAvailableListener = ImageReader.OnImageAvailableListener {
        onImageAvailable(it)
    }

    private var captureDelay: Long = 200L

    override fun onCreate() {
        super.onCreate()
        Logger.log(logTag, "MediaProjectionService onCreate")
        // The null checks keep a thread from being created twice if onCreate runs again on the
        // same instance.
        if (projectionThread == null) {
            val thread = HandlerThread("ht_projection").also { it.start() }
            projectionHandler = Handler(thread.looper)
            projectionThread = thread
        }
        if (timeTickThread == null) {
            val thread = HandlerThread("ht_time_tick").also { it.start() }
            // Every message on this thread goes to handleTimerMessage, so the countdown is created
            // and cancelled only here.
            timeTickHandler = object : Handler(thread.looper) {
                override fun handleMessage(msg: Message) {
                    handleTimerMessage(msg)
                }
            }
            timeTickThread = thread
        }
        // Cancelled in onDestroy; parserTextImpl and handleCaptureSnapshot skip their work when it
        // is null.
        scope = MainScope()
        registerPackageReceiver(this)
        cachedValue = NotchUtil.getStatusBarHeight(this)
    }

    // 11: start the countdown, 12: stop it, 13: restart it
    private fun handleTimerMessage(message: Message) {
        when (message.what) {
            11 -> {
                // A missing impl falls back to 5 minutes, which gives a 300000 ms countdown.
                val minute = GlobalTranslateApi.impl?.mode ?: 5
                startTimeDown(minute)
            }

            12 -> {
                stopTimeDown()
            }

            13 -> {
                restartTimeDown()
            }
        }
    }

    private fun registerPackageReceiver(context: Context) {
        // LocalBroadcastManager delivers only in-process broadcasts, so only this app's
        // package-change events reach the receiver.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(packageChangeReceiver, IntentFilter().also {
                it.addAction("com.cylerex.overlay.service#BROADCAST_ACTION_PACKAGE_CHANGED")
            })
    }

    private fun unregisterPackageReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(packageChangeReceiver)
    }

    override fun onDestroy() {
        Logger.log(logTag, "MediaProjectionService onDestroy")
        scope?.cancel()
        scope = null
        // stopMediaProjection posts a release, but the next line clears the queue, so the explicit
        // post after it is the one that actually frees the display, projection and reader.
        stopMediaProjection()
        projectionHandler?.removeCallbacksAndMessages(null)
        projectionHandler?.post {
            releaseResources()
        }
        projectionHandler = null
        // quitSafely still runs messages that are already due, which includes the release posted
        // just above.
        projectionThread?.quitSafely()
        projectionThread = null
        // This also drops the stop message that stopMediaProjection scheduled, and quit discards
        // anything else still pending on the tick thread.
        timeTickHandler?.removeCallbacksAndMessages(null)
        timeTickHandler = null
        timeTickThread?.quit()
        timeTickThread = null
        unregisterPackageReceiver(this)
        // Id 100 matches the one passed to startForeground.
        NotificationManagerCompat.from(applicationContext).cancel(100)
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder {
        Logger.log(logTag, "MediaProjectionService onBind")
        bound = true
        // Each bind gets a new binder that keeps the binding intent.
        return MediaProjectionBinder(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // from is a caller-defined source code that later decides which countdown and overlay
        // steps run.
        val from = intent?.getIntExtra("translate_from", 0) ?: 0
        val action = intent?.action
        Logger.log(
            logTag,
            "MediaProjectionService onStartCommand from=$from $requestPermission flags:$flags, startId:$startId, action:$action"
        )
        if (action != null) {
            when (action) {
                "action_start_media_projection" -> {
                    // The service enters the foreground on the calling thread right away, before
                    // the slower projection setup is posted to the worker.
                    startForeground(100, createNotification())
                    projectionHandler?.post {
                        intent?.also {
                            handleStartProjectionIntent(it, from)
                        }
                    }
                }

                "action_capture_snapshot" -> {
                    val requestId = intent?.getLongExtra("requestId", 0L) ?: 0L
                    // The 200 ms wait gives the overlay time to change before the frame is
                    // grabbed; the capture then runs on the projection thread.
                    projectionHandler?.postDelayed({
                        handleCaptureSnapshot(requestId, from)
                    }, 200L)
                }

                "action_stop_capture_snapshot" -> {
                    stopMediaProjection()
                }

                "action_detect_text_start" -> {

                }

                "action_detect_text_stop" -> {
                    // Clearing the OCR makes hasDetectText false until the next screenshot.
                    ocrResult = null
                }

                "action_remove_overlay" -> {

                }

                else -> {
                }
            }
        }
        // If the process is killed the service is not restarted, because a projection grant cannot
        // be replayed from a null intent.
        return START_NOT_STICKY
    }

    private fun handleStartProjectionIntent(intent: Intent, from: Int) {
        val resultCode = intent.getIntExtra("result_code", Activity.RESULT_CANCELED)
        requestPermission = intent.getBooleanExtra("isRequestPermission", false)
        val data = intent.getParcelableExtra<Intent?>("data")
        // With no grant data nothing is started; resultCode defaults to RESULT_CANCELED when the
        // extra is missing.
        if (data != null) {
            imageReady = false
            captureDelay = 200L
            startProjection(resultCode, data, from)
        }
    }

    private fun handleCaptureSnapshot(requestId: Long, from: Int) {
        Logger.debug(
            logTag,
            "onStartCommand ACTION_CAPTURE_SNAPSHOT imageReader获取图片 ${imageReader == null} requestId：$requestId,${OverlayTranslateFace.requestId}"
        )
        // A request id that no longer matches OverlayTranslateFace.requestId is stale, so it
        // returns before anything else, the timer restart included.
        if (requestId != OverlayTranslateFace.requestId) {
            Logger.debug(
                logTag,
                "onStartCommand ACTION_CAPTURE_SNAPSHOT 过期 requestId：$requestId,${OverlayTranslateFace.requestId}"
            )
            return
        } else {
            // The grab may stop the projection itself after the third miss in a row.
            val image = imageReader?.captureSnapshot()
            if (image != null) {
                parseImageSafely(image, requestId)
            } else if (requestId == OverlayTranslateFace.requestId) {
                scope?.launch(Dispatchers.Main) {
                    Logger.log(
                        logTag,
                        "onStartCommand ACTION_CAPTURE_SNAPSHOT ocr识别 结束 translateRequestId:${OverlayTranslateFace.requestId}"
                    )
                    LoadingViewUtils.hideLoading(this@MediaProjectionService)
                    OverlayTranslateFace.appContext?.startMultiTranslateActivity(
                        arrayListOf(),
                        false,
                        false
                    )
                    GlobalTranslateApi.translateDoneState()
                }
            }
        }
        // Only from 0 pushes back the idle countdown here.
        if (from == 0) {
            scheduleRestartTimer()
        }
    }

    /**
     * Exceptions from launching the parse are only printed, and the capture path carries on.
     */
    private fun parseImageSafely(image: Image, requestId: Long) {
        try {
            parserTextImpl(image, requestId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startTimeDown(minute: Int) {
        stopTimeDown()
        Logger.debug(logTag, "startTimeDown, minute:$minute")
        //定时器 单位毫秒
        timeDownTimer = object : CountDownTimer(minute * 60 * 1000L, 30000) {
            //每调用一次onTick()会将millisUntilFinished毫秒值减去countDownInterval，直到该毫秒值为0
            override fun onTick(millisUntilFinished: Long) {
                Logger.debug(logTag, "onTick millisUntilFinished:$millisUntilFinished")
            }

            //倒计时完成后，回调该方法，如果在倒计时过程中调用cancle()方法，不会回调该方法
            override fun onFinish() {
                Logger.debug(logTag, "onFinish:")
                // An idle timeout ends the projection like any other stop.
                stopMediaProjection()
            }
        }
        timeDownTimer?.start()
    }

    private fun stopTimeDown() {
        timeDownTimer?.also {
            Logger.debug(logTag, "stopTimeDownImpl")
            it.cancel()
        }
        timeDownTimer = null
        // Pending 11, 12 and 13 messages are dropped as well, so a stop also cancels any queued
        // start or restart.
        timeTickHandler?.removeCallbacksAndMessages(null)
    }

    private fun restartTimeDown() {
        Logger.debug(logTag, "restartTimeDownImpl")
        // Message 13 only queues message 11, so a restart takes effect about 6 s after the
        // triggering activity: 3 s for 13, then 3 s for 11, and startTimeDown cancels the old
        // timer before starting a new one.
        scheduleTimeDown()
    }

    private fun scheduleTimeDown() {
        // While a start is already pending, later calls add nothing, so bursts within 3 s collapse
        // into one message; the stop and restart helpers below use the same guard.
        if (timeTickHandler?.hasMessages(11) == true) {
            return
        }
        timeTickHandler?.sendEmptyMessageDelayed(11, 3000)
    }

    private fun scheduleStopTimeDown() {
        if (timeTickHandler?.hasMessages(12) == true) {
            return
        }
        timeTickHandler?.sendEmptyMessageDelayed(12, 3000)
    }

    private fun scheduleRestartTimer() {
        if (timeTickHandler?.hasMessages(13) == true) {
            return
        }
        timeTickHandler?.sendEmptyMessageDelayed(13, 3000)
    }

    private val projectionManager get() = projectionManagerLazy

    private fun startProjection(resultCode: Int, intent: Intent, from: Int) {
        Logger.debug(logTag, "startProjection from:$from $failedCaptureCount $resultCode $intent")
        // A fresh projection starts with a clean miss count, so failures from an earlier session
        // do not count toward the three-miss stop.
        failedCaptureCount = 0
        mediaProjection = projectionManager.getMediaProjection(resultCode, intent)
        // This must come before createVirtualDisplay, which reads mediaProjection and
        // projectionHandler.
        mediaProjection?.registerCallback(projectionCallback, projectionHandler)
        createVirtualDisplay()
        isRecording = true
        // Codes 0 and 1 start the idle countdown, 2 captures a bitmap into the shared slot and
        // notifies ProjectionHost with 300, and 3 and 4 clear the overlay after 500 ms.
        when (from) {
            0, 1 -> {
                scheduleTimeDown()
            }

            2 -> {
                scope?.launch(Dispatchers.Default) {
                    setBitmap(screenshotBitmap())
                }
                (applicationContext as? ProjectionHost)?.onRecordingStarted(300)
            }

            3, 4 -> {
                OverlayTranslateFace.delayClearOverlay(500)
            }
        }
    }

    /**
     * Clients cast the IBinder from onBind to this type; its methods run on the caller's thread
     * and call straight into the service.
     */
    @Keep
    inner class MediaProjectionBinder(private val intent: Intent) : Binder() {

        fun getIntent(): Intent = intent

        /**
         * This returns a new bitmap and also recycles the one stored in the companion slot.
         */
        fun startScreenshotBitmap(): Bitmap? {
            return screenshotBitmap()
        }

        /**
         * True only while the OCR from the last screenshot is still kept.
         */
        fun hasDetectText(): Boolean {
            return ocrResult != null
        }

        /**
         * Hit-tests against the last OCR result, and returns null if there is none.
         */
        fun detectText(x: Int, y: Int, width: Int, height: Int): HiTextBlock? {
            return detectText2(x, y, width, height)
        }

        fun cancelScreenshotParse() {
            cancelScreenshotParse2()
        }

        /**
         * Suspends while OCR runs, and returns false on failure or cancellation.
         */
        suspend fun startScreenshotParse(from: Int): Boolean {
            return screenshot(from)
        }
    }

    private suspend fun screenshot(from: Int): Boolean {
        startParseTime = SystemClock.elapsedRealtime()
        Logger.debug(logTag, "detectNodeByAccessibility screenshot:${startParseTime}")
        // Each screenshot pushes the idle countdown back.
        scheduleRestartTimer()
        val ok = try {
            val image = imageReader.captureSnapshot()
            val ok = image?.let {
                justParserText(image, from)
            }
            ok
        } catch (e: Exception) {
            e.printStackTrace()
            ocrResult = null
            return false
        }
        return try {
            // If cancelScreenshotParse ran after this parse started, the result is thrown away so
            // a stale OCR is never published.
            if (cancelTime > startParseTime) {
                Logger.debug(logTag, "detectNodeByAccessibility cancelTime > startParseTime")
                ocrResult = null
                return false
            }
            Logger.debug(logTag, "detectNodeByAccessibility 获取到ocr数据 it:${ok}")
            ocrResult = ok
            true
        } catch (e: Exception) {
            e.printStackTrace()
            ocrResult = null
            return false
        }
    }

    private fun screenshotBitmap(): Bitmap? {
        // The previous shared bitmap is recycled before a new one is made, so callers must not
        // keep using an older instance.
        recycleBitmap()
        startParseTime = SystemClock.elapsedRealtime()
        Logger.log(logTag, "screenshotBitmap screenshot:$startParseTime isRecording:$isRecording ${imageReader == null}")
        return try {
            // Taking a bitmap halts the idle countdown without scheduling a new one.
            stopTimeDown()
            val image = imageReader?.captureSnapshot()
            // use closes the Image after conversion, which frees its slot in the two-image reader.
            image?.use {
                convertImageToBitmap(image)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The image is not closed here; justParserText wraps this call in use to close it.
     */
    suspend fun parseImageWithApi(image: Image, from: Int): OcrResult? {
        val mOcrResult = GlobalTranslateApi.impl?.recognizeBitmap(
            applicationContext,
            image.toBitmap(),
            from
        )
        return mOcrResult
    }

    private suspend fun justParserText(image: Image, from: Int): OcrResult? {
        // The Image is closed even when recognition throws.
        return image.use {
            parseImageWithApi(image, from)
        }
    }

    private fun onImageAvailable(it: ImageReader?) {
        Logger.debug(logTag, "OnImageAvailableListener onImageAvailable $imageReady")
    }

    // Grabs the latest frame; after three misses in a row while recording the projection is stopped
    private fun ImageReader?.captureSnapshot(): Image? {
        return try {
            val image = this?.acquireLatestImage()
            Logger.debug(logTag, "ImageReader captureSnapshot 是否拿到录屏截图 ${image != null}")
            if (image == null) {
                Logger.log(logTag, "captureSnapshot $failedCaptureCount imageReader:$imageReader")
                Logger.log(logTag, "captureSnapshot $failedCaptureCount virtualDisplay:$virtualDisplay")
                // The pre-increment counts this miss first, so the third null in a row stops the
                // projection, and only while isRecording is set.
                if (++failedCaptureCount >= 3 && isRecording) {
                    Logger.log(logTag, "captureSnapshot 触发失败重新开启录屏")
                    stopMediaProjection()
                }
                return image
            }
            // A good frame clears the miss streak.
            failedCaptureCount = 0
            image
        } catch (e: Exception) {
            Logger.debug(logTag, "ImageReader captureSnapshot Exception $e")
            e.printStackTrace()
            null
        }
    }

    private fun cancelScreenshotParse2() {
        Logger.debug(logTag, "cancelScreenshotParse")
        // Stamping the time lets a screenshot that is already running see the cancel when it
        // finishes.
        cancelTime = SystemClock.elapsedRealtime()
        ocrResult = null
    }

    private fun detectText2(x: Int, y: Int, width: Int, height: Int): HiTextBlock? {
        Logger.debug(logTag, "detectText text:${ocrResult != null} x:$x, y:$y wh:$width->$height")
        scheduleRestartTimer()
        // A zero-size box means a point hit-test; findLast returns the last block in list order
        // whose rect holds the point.
        return if (width == 0 && height == 0) {
            ocrResult?.hiTextBlock?.findLast { v ->
                v.rect?.contains(x, y) ?: false
            }
        } else {
            // The box is centred on x,y and uses integer halves: x=100, y=200, width=40, height=20
            // gives left 80, right 120, top 190, bottom 210, and width 5 would give halves of 2.
            val left = x - width / 2
            val right = x + width / 2
            val top = y - height / 2
            val bottom = y + height / 2
            ocrResult?.hiTextBlock?.findLast { v ->
                val findRect = v.rect
                val flag = findRect?.run {
                    // The overlap test is inclusive on both axes, so rects that only touch at an
                    // edge still match.
                    val lr = left <= this.right && right >= this.left
                    val tb = top <= this.bottom && bottom >= this.top
                    val flag = lr && tb
                    Logger.debug(
                        logTag,
                        "detectText flag:$flag lr:$left->$right,${this.left}->${this.right} tb:$top->$bottom,${this.top}->${this.bottom} text:${v.text}"
                    )
                    flag
                } ?: false
                flag
            }
        }
    }

    private fun createNotification(): Notification {
        val builder =
            NotificationCompat.Builder(applicationContext, "media_projection_channel_id")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setSmallIcon(0)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        val notification = builder.build()
        val channelName = ContextCompat.getString(this, StringResources.media_projection_channel_name)
        // The channel uses IMPORTANCE_NONE with no badge, light or vibration; creating a channel
        // that already exists only updates it.
        val channel =
            NotificationChannelCompat.Builder(
                "media_projection_channel_id",
                NotificationManagerCompat.IMPORTANCE_NONE
            )
                .setName(channelName)
                .setDescription("media projection")
                .setShowBadge(false)
                .setVibrationEnabled(false)
                .setLightsEnabled(false)
                .build()
        NotificationManagerCompat.from(applicationContext).createNotificationChannel(channel)
        return notification
    }


    private fun createVirtualDisplay() {
        try {
            Logger.debug(logTag, "createVirtualDisplay")
            // Any earlier display and reader are released first, so calling this again does not
            // leak surfaces.
            virtualDisplay?.release()
            virtualDisplay = null
            imageReader?.close()
            imageReader = null

            // Real metrics include the system bars, so the reader matches the full physical
            // screen.
            val metrics = DisplayMetrics().also {
                val systemService = overlayContext.getSystemService(Context.WINDOW_SERVICE)
                val windowManager = systemService as WindowManager
                windowManager.getDefaultDisplay().getRealMetrics(it)
            }
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            // RGBA_8888 with at most two buffered images, which is why every acquired Image has to
            // be closed.
            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
            val densityDpi = Resources.getSystem().displayMetrics.densityDpi
            val surface = imageReader?.surface
            val handler = projectionHandler
            // AUTO_MIRROR copies the default display's content; its callbacks use the projection
            // thread.
            virtualDisplay = mediaProjection?.createVirtualDisplay(
                "record_screen", width, height,
                densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                surface, null, handler
            )
            imageReader?.setOnImageAvailableListener(imageAvailableListener, handler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun releaseResources() {
        try {
            val virtualDisplay = virtualDisplay
            virtualDisplay?.release()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log(logTag, "stopMediaProjection virtualDisplay ${e.message}")
        }
        // The callback is unregistered before stop, so onStop is not called back here and no
        // second release is posted.
        mediaProjection?.unregisterCallback(projectionCallback)
        // Each release is wrapped on its own, so one failure does not stop the rest from being
        // freed.
        try {
            val mediaProjection = mediaProjection
            mediaProjection?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log(logTag, "stopMediaProjection mediaProjection ${e.message}")
        }
        try {
            val imageReader = imageReader
            imageReader?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log(logTag, "stopMediaProjection imageReader ${e.message}")
        }
        virtualDisplay = null
        mediaProjection = null
        imageReader = null
    }

    private fun stopMediaProjection() {
        Logger.log(logTag, "stopMediaProjection 结束录屏服务")
        // Only the release runs on the projection thread; the flags below change at once on the
        // caller's thread.
        projectionHandler?.post {
            releaseResources()
        }
        isRecording = false
        ocrResult = null
        // The countdown is cancelled 3 s later by message 12 on the tick thread.
        scheduleStopTimeDown()
    }

    private fun parserTextImpl(
        image: Image,
        requestId: Long
    ) {
        Logger.debug(logTag, "parserTextImpl start requestId：$requestId,${OverlayTranslateFace.requestId}")
        // With a null scope nothing is launched and the elvis at the end closes the image, because
        // launch itself always returns a Job.
        scope?.launch(Dispatchers.Default) {
            // The request id is checked again on the background thread, since a newer request may
            // have arrived while waiting.
            if (requestId != OverlayTranslateFace.requestId) {
                Logger.debug(logTag, "parserTextImpl 过期 requestId：$requestId,${OverlayTranslateFace.requestId}")
                runCatching {
                    image.close()
                }
                return@launch
            }
            image.use {
                val result = GlobalTranslateApi.impl?.translateBitmap(
                    applicationContext.overlayContext,
                    image.toBitmap(),
                    translateFrom = requestId,
                ) ?: 1
                Logging.log(logTag, "parserTextImpl result:$result requestId:$requestId,${OverlayTranslateFace.requestId}")
                if (result == 1) {
                    // The UI reset happens only if this request is still current.
                    if (requestId == OverlayTranslateFace.requestId) {
                        withContext(Dispatchers.Main) {
                            LoadingViewUtils.hideLoading(this@MediaProjectionService)
                            OverlayTranslateFace.appContext?.startMultiTranslateActivity(
                                arrayListOf(),
                                false,
                                false
                            )
                            GlobalTranslateApi.translateDoneState()
                        }
                    }
                }
            }
        } ?: image.close()
    }

    private fun convertImageToBitmap(image: Image): Bitmap {
        return image.toBitmap()
    }

    companion object {

        @Keep
        @JvmField
        public var isRecording = false

        /**
         * One shared bitmap slot; from 2 fills it in startProjection, and screenshotBitmap
         * recycles it.
         */
        private var sharedBitmap: Bitmap? = null

        fun getBitmap() = sharedBitmap

        fun recycleBitmap() {
            // The recycled check skips a second recycle, and the slot is set to null either way.
            if (getBitmap()?.isRecycled == false) {
                getBitmap()?.recycle()
            }
            setBitmap(null)
        }

        fun setBitmap(bitmap: Bitmap?) {
            sharedBitmap = bitmap
        }
    }
}
