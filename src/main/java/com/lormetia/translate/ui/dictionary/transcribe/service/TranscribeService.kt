/*
 * Runs the transcription session as an Android service that owns one TranscribeViewModel from
 * onCreate to onDestroy and hands it to bound clients through TranscribeBinder. Callers use the
 * companion's startService, whose action picks a foreground start, a plain start or a float-card
 * start; onStartCommand then posts the status notification and may open the floating window.
 * Broadcasts from TranscribeStateReceiver and overlay actions arrive as
 * FloatOverlayTranscribeEvent types on the main thread and drive recording, the overlay and the
 * window. LiveData observers, the idle-exit timer and the delayed notification cancel all share
 * the main-thread handler, and onDestroy tears all of them down.
 */
package com.lormetia.translate.ui.dictionary.transcribe.service

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.fenrivio.tts.TTSPlayManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.canDrawOverlays
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDuration
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.hasPermission
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.ui.dictionary.transcribe.Float.TranscriberFloatHelper
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeViewModel
import com.lormetia.translate.ui.dictionary.transcribe.chooseVoice.VoiceChooseActivity
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.summary.UploadTranscribeDataManager
import com.lormetia.translate.app.AppState
import com.lormetia.translate.analysis.EventTracker
import unnamed.DrawableResources
import unnamed.EngineInfo
import unnamed.Event
import unnamed.FloatOverlayTranscribeEvent
import unnamed.ActivityStack
import unnamed.StringResources
import unnamed.Logger4
import unnamed.LoginHelper
import unnamed.Tooltip
import org.greenrobot.eventbus.EventBus
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.Subscribe
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.greenrobot.eventbus.ThreadMode
import kotlin.Pair

/**
 * Observers are attached with observeForever, so nothing detaches them automatically; each group
 * has to be removed by hand before the view model reference is dropped in onDestroy.
 */
class TranscribeService : Service() {

    /**
     * Created in onCreate by calling the factory directly rather than through a ViewModelStore, so
     * this service owns its lifetime and calls release on it in onDestroy; it is null after that,
     * and every access uses safe calls.
     */
    private var transcribeViewModel: TranscribeViewModel? = null
    /**
     * Non-null only while the floating window is shown; showWindow creates it on first use,
     * hideWindow dismisses and clears it, and while it exists resetExitTimer keeps arming the
     * exit.
     */
    private var transcriberFloatHelper: TranscriberFloatHelper? = null
    /**
     * Kept so that onDestroy can unregister the same instance from LocalBroadcastManager.
     */
    private var transcribeStateReceiver: TranscribeStateReceiver? = null
    /**
     * A fresh binder is made on each onBind and cleared in onUnbind; it reads transcribeViewModel
     * at call time, so a client holding it gets null after onDestroy.
     */
    private var transcribeBinder: TranscribeBinder? = null
    /**
     * Main-looper handler shared by the idle exit, the 4000 ms notification cancel and the 300 ms
     * delayed restart; onDestroy clears all three with one removeCallbacksAndMessages(null).
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    // 引擎状态监听
    private val offLineEngineStatusObserve =
        Observer<Event<List<EngineInfo>>> { listEvent ->
            val engineList = listEvent.getContentIfNotHandled() ?: return@Observer
            // Runs only while recording on local speech recognition. It finds the engine whose id
            // equals the source language code, and stops recording if that engine reports status
            // 2. When no engine matches, firstOrNull gives null and nothing happens.
            if (transcribeViewModel?.isRecording() == true && transcribeViewModel?.isLocalStt() == true) {
                val asrLanguage = transcribeViewModel?.getSourceLangCode()
                val currentAsrEngineInfo: EngineInfo? = engineList.firstOrNull {
                    it.getId() == asrLanguage
                }
                if (currentAsrEngineInfo?.getStatus() == 2) {
                    transcribeViewModel?.stopRecord()
                    Logger4.info(
                        "TranscribeService",
                        "offlineAsrEngineStatusChangeObserve:$asrLanguage 引擎初始化失败"
                    )
                }
            }
            // Same check for the translation side, matched by the target language code; either
            // check can stop recording on its own.
            if (transcribeViewModel?.isTranslating() == true && transcribeViewModel?.isLocalStt() == true) {
                val translateLanguage = transcribeViewModel?.getTargetLangCode()
                val currentTranslateEngineInfo: EngineInfo? = engineList.firstOrNull {
                    it.getId() == translateLanguage
                }
                if (currentTranslateEngineInfo?.getStatus() == 2) {
                    transcribeViewModel?.stopRecord()
                    Logger4.info(
                        "TranscribeService",
                        "offlineAsrEngineStatusChangeObserve:$translateLanguage 引擎初始化失败"
                    )
                }
            }
        }

    // 录音状态监听
    private val recordingStateObserver =
        Observer { isRecording: Boolean ->
            onResumeRecordingChanged(isRecording)
        }

    // 暂停状态监听
    private val pauseStateObserver =
        Observer { isPause: Boolean ->
            ignorePauseState(isPause)
        }

    // 同传录音（开始录音/暂停录音）监听
    private val phoneRecordObserver =
        Observer { isRecord: Boolean ->
            onPhoneRecordChanged(isRecord)
        }

    // 录音状态变化时重置退出计时
    private val overlayVisibleObserver =
        Observer { isVisible: Boolean ->
            resetIdleTimerIfVisible(isVisible)
        }

    // 音频信息监听
    private val audioInfoObserver =
        Observer { audioToTextInfo: AudioToTextInfo ->
            onAudioInfoChanged(audioToTextInfo)
        }

    // 提示信息变化监听
    private val tipsObserver =
        Observer { pair: Pair<Int, String> ->
            onTipsChanged(pair)
        }

    // 时间变化监听
    private val timeObserver =
        Observer { pair: Pair<Long, Long> ->
            onTimeChanged(pair)
        }

    // 退出任务
    private val exitRunnable = object : Runnable {
        // Fired by the handler after the idle timeout; passes true so the auto-exit analytics
        // event is tracked.
        override fun run() {
            exitTranscribe(true)
        }

        // Callable from outside run because a private property keeps the anonymous object's type
        // in Kotlin; event type 3 calls it with false, which exits without the auto-exit event.
        fun exitTranscribe(isSameScreen: Boolean) {
            Logger4.debug("TranscribeService", "exitTranscribeRunnable退出同传:$isSameScreen")
            if (isSameScreen) {
                AppState.getInstance().application?.let { application ->
                    EventTracker.trackEvent(
                        application,
                        "CO_trans_float_autoexit"
                    )
                }
            }
            // Teardown order: drop the window and the small overlay (exitFloat also removes the
            // float observers), stop recording, close the transcription screens, then stop the
            // service, whose onDestroy repeats the cleanup with null-safe calls.
            hideWindow()
            exitFloat()
            transcribeViewModel?.stopRecord()
            val list = mutableListOf<Class<out Activity>>()
            list.add(TranscribeActivity::class.java)
            list.add(SheetActivity::class.java)
            list.add(VoiceChooseActivity::class.java)
            ActivityStack.finishActivities(list)
            try {
                // stopSelf does not destroy the service while a client is still bound, so the
                // service can outlive this call.
                this@TranscribeService.stopSelf()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 隐藏通知
    private val hideNotificationRunnable = TranscribeHideNotificationRunnable()

    companion object {
        // Defaults to a plain start; the intent_key_auto_Play extra is read back only by the
        // float-card branch of onStartCommand.
        fun startService(
            context: Context,
            action: String = "action_start_service",
            serviceConnection: ServiceConnection? = null,
            isNeedAutoPlay: Boolean = false
        ) {
            try {
                val intent = Intent(context, TranscribeService::class.java)
                intent.action = action
                intent.putExtra("intent_key_auto_Play", isNeedAutoPlay)
                // Only the two actions that post notification 102411 go through the checks below;
                // any other action goes straight to startService.
                if (action == "action_start_foreground_service" || action == "action_show_float_card") {
                    // On API 33 and later, without POST_NOTIFICATIONS the call returns before
                    // starting or binding anything.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            Logger4.warn("TranscribeService", "startService 没有通知权限")
                            return
                        }
                    }
                    val hasRecordPermission = hasPermission(context, android.Manifest.permission.RECORD_AUDIO)
                    // Without microphone permission or a usable channel, the service is neither
                    // started nor bound, and only a log line records why.
                    if (!hasRecordPermission || !ensureNotificationChannel(context, "TranscribeService")) {
                        Logger4.info("TranscribeService", "createNotificationChannel 失败 录音权限:$hasRecordPermission")
                        return
                    }
                    // On API 26 and later, a foreground start is used only when notification
                    // 102411 is not already active. The platform expects a service started that
                    // way to call startForeground promptly; the matching branches of
                    // onStartCommand pass id 102411 to checkAndStartNotification.
                    val isAlive = isNotificationActive(context, 102411)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isAlive) {
                        Logger4.info("TranscribeService", "startForegroundService isNotificationActive:$isAlive")
                        context.startForegroundService(intent)
                    } else {
                        Logger4.info("TranscribeService", "startService isNotificationActive:$isAlive")
                        context.startService(intent)
                    }
                } else {
                    context.startService(intent)
                }
                // When a connection is given, binding follows either kind of start, and
                // BIND_AUTO_CREATE creates the service if it does not exist yet.
                serviceConnection?.let { context.bindService(intent, it, Context.BIND_AUTO_CREATE) }
            } catch (throwable: Throwable) {
                // Any Throwable from starting or binding is logged and swallowed, so callers get
                // no result to check.
                Logger4.error("TranscribeService", "startService 启动服务失败", throwable)
            }
        }

        fun stopService(context: Context) {
            try {
                // stopService only ends the started state; a service that is still bound stays
                // alive until its clients unbind.
                context.stopService(Intent(context, TranscribeService::class.java))
            } catch (e: Exception) {
                Logger4.logWarn("TranscribeService", "stopService", e)
            }
        }

        /**
         * ✅ 懒加载 NotificationManager，只在用到时才创建
         */
        private val notificationManagerHolder =
            lazy {
                // Computed once on first access and cached by lazy, including a null result if the
                // application is not set at that moment.
                AppState.getInstance().application
                    ?.getSystemService(NotificationManager::class.java)
            }

        fun getNotificationManager(): NotificationManager? {
            return notificationManagerHolder.value
        }
    }

    /**
     * Each bind replaces the stored binder; every instance reads the same field, so they behave
     * alike.
     */
    override fun onBind(intent: Intent?): IBinder? {
        transcribeBinder = TranscribeBinder()
        return transcribeBinder
    }

    override fun onCreate() {
        super.onCreate()
        // EventBus throws when the same subscriber is registered twice, and this guard avoids
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (LoginHelper.isNotLoggedIn()) {
            AppState.getInstance().application?.let {
                EventTracker.trackEvent(
                    it,
                    "CO_trans_login_before"
                )
            }
        }

        TranscribeManager.getOverlayController()?.onServiceCreate()

        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(TranscribeViewModel::class.java)
        transcribeViewModel = viewModel
        // The receiver listens for both the foreground-change action and the overlay configuration
        // action on the app-local broadcast bus, so only senders in the same process reach it.
        val receiver = TranscribeStateReceiver(viewModel).also {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                it,
                IntentFilter("action_foreground_change").also { intentFilter ->
                    intentFilter.addAction("com.cylerex.overlay.BROADCAST_ACTION_CONFIGURATION_CHANG")
                }
            )
        }
        this.transcribeStateReceiver = receiver
        // Runs before observeAsrStatus attaches the record-state and engine-list observers, which
        // stay attached until onDestroy.
        transcribeViewModel?.initialize(applicationContext)
        observeAsrStatus()
        // Only a non-subscriber gets an explicit update; for a subscriber, the view model keeps
        // the subscription state it was initialised with.
        if (!SubscriptionManager.isSubscriptionUser()) {
            transcribeViewModel?.updateSubscriptionState(false)
        }
        Logger4.debug("TranscribeService", "TranscribeService onCreate:${transcribeViewModel}")
    }

    override fun onDestroy() {
        Logger4.debug("TranscribeService", "TranscribeService onDestroy")
        // Analytics are read first because transcribeViewModel is set to null further down.
        val transAdapterData = transcribeViewModel?.getMainAdapter()?.getHistoryList()
        if (!transAdapterData.isNullOrEmpty()) {
            AppState.getInstance().application?.let {
                EventTracker.trackEvent(
                    it,
                    "CO_trans_content_true"
                )
            }
        }
        transcribeViewModel?.let { viewModel ->
            val sessionTime = viewModel.getSessionTime().toString()
            // login_sessiontime is the session time minus the time before login, sent as text; for
            // example, 600 and 120 give "480".
            val otherInfo = mapOf(
                "sessiontime" to sessionTime,
                "login_sessiontime" to (viewModel.getSessionTime() - viewModel.getBeforeLoginTime()).toString()
            )
            AppState.getInstance().application?.let {
                EventTracker.trackEvent(
                    it,
                    "CO_transcribe_end",
                    otherInfo
                )
            }
        }

        transcribeViewModel?.endSession()
        TranscribeManager.getOverlayController()?.setServiceRunning(false)
        // Drops every pending exit, notification cancel and delayed restart; the runnable is then
        // run directly so the notification is cancelled at once.
        handler.removeCallbacksAndMessages(null)
        hideNotificationRunnable.run()
        // Both observer groups are removed here, before transcribeViewModel becomes null, because
        // each removal reaches the LiveData through that field; the later removeAllObservers
        // inside exitFloat then finds nothing to remove.
        removeAsrObserver()
        removeAllObservers()
        Tooltip.dismiss()
        // Upload is requested with the parent id of the current conversation history, which may be
        // null.
        UploadTranscribeDataManager.getInstance()
            .requestUpload(TranscribeViewModel.getCurrentConverseHistory()?.parentId)
        transcribeViewModel?.release()
        transcribeViewModel?.getSttViewModel()?.releaseViewModel()
        transcribeViewModel = null
        exitFloat()
        transcribeStateReceiver?.let {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(it)
        }
        transcribeStateReceiver = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // hideWindow and cancelExitTimer repeat earlier work so the service ends with no window
        // and no pending exit, whichever path led here.
        hideWindow()
        cancelExitTimer()
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        transcribeBinder = null
        return super.onUnbind(intent)
    }

    inner class TranscribeBinder : Binder() {
        fun getViewModel(): TranscribeViewModel? {
            return transcribeViewModel
        }
    }

    /**
     * A null intent, as after a sticky restart, or an unknown action matches no branch and is only
     * logged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        Logger4.debug("TranscribeService", "onStartCommand.flags:$flags, startId:$startId, action:$action")
        when (action) {
            "action_show_float_card" -> {
                try {
                    // Same channel check and notification id 102411 as the foreground-start branch
                    // below, with the status text chosen by whether recording is active.
                    val isCanCreateNotification = ensureNotificationChannel(this, "TranscribeService")
                    if (isCanCreateNotification) {
                        checkAndStartNotification(
                            this,
                            "TranscribeService",
                            102411,
                            this.getStatusText(transcribeViewModel?.isRecording() == true),
                            TranscribeActivity::class.java
                        )
                    } else {
                        Logger4.info("TranscribeService", "createNotificationChannel失败2")
                        this.stopSelf()
                    }
                    // The auto-play flag defaults to false when the extra or the intent is
                    // missing; the result of showWindow, true whenever overlays may be drawn, is
                    // stored as whether the float window is shown.
                    val autoPlay = intent?.getBooleanExtra("intent_key_auto_Play", false) ?: false
                    if (hasPermission(this, android.Manifest.permission.RECORD_AUDIO)) {
                        transcribeViewModel?.setFloatWindowShown(showWindow(autoPlay))
                    } else {
                        Logger4.warn("TranscribeService", "没有录音权限")
                    }
                } catch (throwable: Throwable) {
                    this.stopSelf()
                    Logger4.error("TranscribeService", "createNotificationChannel 异常2", throwable)
                }
            }
            "action_start_foreground_service" -> {
                try {
                    val isCanCreateNotification = ensureNotificationChannel(this, "TranscribeService")
                    if (isCanCreateNotification) {
                        checkAndStartNotification(
                            this,
                            "TranscribeService",
                            102411,
                            this.getStatusText(transcribeViewModel?.isRecording() == true),
                            TranscribeActivity::class.java
                        )
                    } else {
                        Logger4.info("TranscribeService", "createNotificationChannel失败1")
                        this.stopSelf()
                    }
                } catch (throwable: Throwable) {
                    Logger4.error("TranscribeService", "createNotificationChannel 异常", throwable)
                    this.stopSelf()
                }
            }
            "action_stop_service" -> {
                stopSelf()
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY
    }

    // ============================================
    // 公共方法

    fun sendNotification(activityClazz: Class<*>) {
        try {
            createNotificationChannel()
            // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
            // stacking a second one.
            val intent = Intent(this, activityClazz).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            // The notification's id as request code, with FLAG_UPDATE_CURRENT, means every call
            // reuses, and updates, one PendingIntent of its own, apart from the tile's.
            val pendingIntent = PendingIntent.getActivity(
                this,
                100111,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val text = getString(StringResources.transcribing)
            // The channel id is the class's simple name plus 11, "TranscribeService11", the same
            // id that createNotificationChannel registers; the calls to updateNotification pass
            // the plain simple name instead.
            val builder = NotificationCompat.Builder(this, TranscribeService::class.java.simpleName + 11)
                .setSmallIcon(DrawableResources.ic_notification_icon)
                .setContentTitle("Polyglot App")
                .setContentText(text)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
            // Posted under id 100111, the id that TranscribeHideNotificationRunnable cancels, so
            // the 4000 ms post below removes this notification if it is still showing; auto-cancel
            // removes it when tapped.
            getNotificationManager()?.notify(100111, builder.build())

            handler.postDelayed(hideNotificationRunnable, 4000)
        } catch (e: Exception) {
            Logger4.logError("TranscribeService", "sendNotification", e)
        }
    }

    /**
     * Order matters here. The exit timer is armed first. The six float observers are then removed
     * and re-added, so each one is attached once. Notification permission is checked only after
     * that, so without it the observers stay attached but the small overlay is not shown.
     */
    fun showFloatCard() {
        Logger4.debug(
            "TranscribeService",
            "showFloat showFloatCardFromFloatAction:${transcribeViewModel?.isShowFloatCardFromFloatAction()}"
        )
        transcribeViewModel?.onShowFloatCard()
        TranscribeManager.getOverlayController()?.showTips(0)
        resetExitTimer()
        removeAllObservers()

        observeViewModel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Logger4.warn("TranscribeService", "showFloat 没有通知权限，不能enterTranscribe")
                return
            }
        }
        TranscribeManager.getOverlayController()?.showTranscribeSmallOverlay(transcribeViewModel?.isAutoPlay ?: false)
    }

    /**
     * Returns whether overlays may be drawn, not whether a window appeared; an existing helper is
     * reused, so autoPlay only takes effect when the helper is first created.
     */
    fun showWindow(autoPlay: Boolean = false): Boolean {
        Logger4.info("TranscribeService", "showWindow transcribeViewModel:$transcribeViewModel")
        return if (canDrawOverlays(this)) {
            transcribeViewModel?.let {
                if (transcriberFloatHelper == null) {
                    transcriberFloatHelper = TranscriberFloatHelper(autoPlay)
                    transcriberFloatHelper?.show(this, it)
                } else {
                    transcriberFloatHelper?.show(this, it)
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * Arms the idle exit only while the small overlay or the floating window exists. Removing
     * before posting keeps at most one exit pending, so each call moves it to 180000 ms (3 × 60 ×
     * 1000) from now. onTimeChanged calls this on every record-time update, so the exit fires only
     * after updates stop for that long.
     */
    fun resetExitTimer() {
        Logger4.debug("TranscribeService", "isShowTranscribeSmallOverlay:${TranscribeManager.getOverlayController()?.isShowTranscribeSmallOverlay()} transcriberFloatHelper:$transcriberFloatHelper")
        if (TranscribeManager.getOverlayController()?.isShowTranscribeSmallOverlay() == true || transcriberFloatHelper != null) {
            handler.removeCallbacks(exitRunnable)
            handler.postDelayed(exitRunnable, 3 * 60 * 1000L)
        }
    }

    fun cancelExitTimer() {
        handler.removeCallbacks(exitRunnable)
    }

    /**
     * Removes only the two observers attached in onCreate; the record-state LiveData also carries
     * overlayVisibleObserver, which removeAllObservers removes.
     */
    private fun removeAsrObserver() {
        transcribeViewModel?.getRecordStateLiveData()?.removeObserver(recordingStateObserver)

        transcribeViewModel?.getSttViewModel()?.let {
            it.engineListLiveData.removeObserver(offLineEngineStatusObserve)
        }
    }

    // ============================================
    // 私有方法

    private fun observeAsrStatus() {
        // observeForever has no lifecycle owner, so these observers stay attached from onCreate
        // until removeAsrObserver runs in onDestroy; LiveData requires this call on the main
        // thread, where onCreate runs.
        transcribeViewModel?.getRecordStateLiveData()?.observeForever(recordingStateObserver)

        transcribeViewModel?.getSttViewModel()?.let {
            it.engineListLiveData.observeForever(offLineEngineStatusObserve)
        }
    }

    /**
     * Detaches the six float-card observers. Called before they are re-added in showFloatCard,
     * from exitFloat, and in onDestroy.
     */
    private fun removeAllObservers() {
        transcribeViewModel?.getPauseLiveData()?.removeObserver(pauseStateObserver)
        transcribeViewModel?.getPhoneRecordLiveData()?.removeObserver(phoneRecordObserver)
        transcribeViewModel?.getRecordStateLiveData()?.removeObserver(overlayVisibleObserver)
        transcribeViewModel?.getAudioToTextLiveData()?.removeObserver(audioInfoObserver)
        transcribeViewModel?.getTipsLiveData()?.removeObserver(tipsObserver)
        transcribeViewModel?.getRecordTimeLiveData()?.removeObserver(timeObserver)
    }

    /**
     * Attaches the six float-card observers; the record-state LiveData gets overlayVisibleObserver
     * here, in addition to the recordingStateObserver added by observeAsrStatus.
     */
    private fun observeViewModel() {
        transcribeViewModel?.getPauseLiveData()?.observeForever(pauseStateObserver)
        transcribeViewModel?.getPhoneRecordLiveData()?.observeForever(phoneRecordObserver)
        transcribeViewModel?.getRecordStateLiveData()?.observeForever(overlayVisibleObserver)
        transcribeViewModel?.getAudioToTextLiveData()?.observeForever(audioInfoObserver)
        transcribeViewModel?.getTipsLiveData()?.observeForever(tipsObserver)
        transcribeViewModel?.getRecordTimeLiveData()?.observeForever(timeObserver)
    }

    /**
     * Channels exist only from API 26; the platform accepts creating a channel whose id already
     * exists, so this runs before every notification.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val text = ContextCompat.getString(this, StringResources.general_notifications)
            // IMPORTANCE_HIGH on the channel matches the PRIORITY_HIGH set on the builder for
            // releases before channels.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                TranscribeService::class.java.simpleName + 11,
                text,
                importance
            ).apply {
                description = "This channel is used for general notifications."
                enableLights(true)
                lightColor = Color.GREEN
                enableVibration(false)
            }

            getNotificationManager()?.createNotificationChannel(channel)
        }
    }

    /**
     * Because this also removes the float observers, callers that exit the overlay do not detach
     * them separately.
     */
    private fun exitFloat() {
        Logger4.debug("TranscribeService", "exitFloat")
        TranscribeManager.getOverlayController()?.exitSmallOverlay()
        // 退出时移除所有观察者
        removeAllObservers()
    }

    /**
     * Clearing the field matters: with a null helper, resetExitTimer stops arming unless the small
     * overlay is showing, and the next showWindow builds a new helper with the current autoPlay.
     */
    private fun hideWindow() {
        Logger4.info("TranscribeService", "hideWindow:$transcriberFloatHelper")
        transcriberFloatHelper?.dismiss()
        transcriberFloatHelper = null
    }

    // 接收前后台切换与配置变化广播，转发为悬浮窗事件
    class TranscribeStateReceiver(private val transcribeViewModel: TranscribeViewModel) : BroadcastReceiver() {
        /**
         * Turns two local broadcasts into FloatOverlayTranscribeEvent types posted on EventBus,
         * which the service receives in onFloatOverlayTranscribeEvent on the main thread; the view
         * model this receiver holds is not used here.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            val from = intent?.getStringExtra("broadcast_intent_key_from")
            // A missing extra or a missing intent counts as foreground.
            val isForeground = intent?.getBooleanExtra("extra_foreground", true) ?: true
            Logger4.debug("TranscribeService", "ForegroundChange BroadcastReceiver action:$action isForeground:$isForeground context:$context from:$from")
            // A configuration change posts type 8, whatever the other extras hold.
            if ("com.cylerex.overlay.BROADCAST_ACTION_CONFIGURATION_CHANG" == action) {
                EventBus.getDefault().post(FloatOverlayTranscribeEvent().apply {
                    setType(8)
                })
            }

            if ("action_foreground_change" == action) {
                // A foreground change is ignored when no context is delivered. Otherwise,
                // foreground from "/notification/floating/false" posts 3, any other foreground
                // source posts 7, and background posts 6.
                if (context != null) {
                    if (isForeground) {
                        if (TextUtils.equals(from, "/notification/floating/false")) {
                            EventBus.getDefault().post(FloatOverlayTranscribeEvent().apply {
                                setType(3)
                            })
                        } else {
                            EventBus.getDefault().post(FloatOverlayTranscribeEvent().apply {
                                setType(7)
                            })
                        }
                    } else {
                        EventBus.getDefault().post(FloatOverlayTranscribeEvent().apply {
                            setType(6)
                        })
                    }
                }
            }
        }
    }

    private fun onAudioInfoChanged(
        info: AudioToTextInfo
    ) {
        // 空实现
    }

    private fun ignorePauseState(
        isPause: Boolean
    ) {
        // 空实现
    }

    // 暂停（开始）同传录音监听
    private fun onPhoneRecordChanged(
        isRecord: Boolean
    ) {
        // Recording on maps to updateRecordState(2) and the recording status text, off maps to 1
        // and the other text, both under notification 102411.
        Logger4.debug("TranscribeService", "onPhoneRecordStartOrStopLiveDataObserve:$isRecord")
        if (isRecord) {
            updateNotification(TranscribeService::class.java.simpleName, 102411, this.getStatusText(true), TranscribeActivity::class.java)
            TranscribeManager.getOverlayController()?.updateRecordState(2)
        } else {
            updateNotification(TranscribeService::class.java.simpleName, 102411, this.getStatusText(false), TranscribeActivity::class.java)
            TranscribeManager.getOverlayController()?.updateRecordState(1)
        }
    }

    /**
     * Only a true value from the record-state LiveData postpones the idle exit; false leaves any
     * running timer alone.
     */
    private fun resetIdleTimerIfVisible(isVisible: Boolean) {
        // 仅在状态为 true 时重置退出倒计时
        if (isVisible) {
            resetExitTimer()
        }
    }

    private fun onResumeRecordingChanged(
        isResume: Boolean
    ) {
        transcribeViewModel?.isNeedResumeRecord()
        // Restart path: when the record state turns true, a resume is pending, and neither
        // translating nor recording is active, TTS playback stops and recording restarts 300 ms
        // later on the main handler, tracked as a start click. onAppBackgrounded sets the
        // pending-resume flag when it stops recording.
        if (isResume) {
            if (transcribeViewModel?.isNeedResumeRecord() == true
                && transcribeViewModel?.isTranslating() == false
                && transcribeViewModel?.isRecording() == false
            ) {
                TTSPlayManager.getInstance().stopPlay()
                // 稍后重新开始录音
                handler.postDelayed({
                    EventTracker.trackEvent(this, "CO_transcribe_start_click")
                    transcribeViewModel?.startRecord(false)
                }, 300L)
                return
            }
            // Any other true value only stops TTS playback; false does nothing.
            TTSPlayManager.getInstance().stopPlay()
            Logger4.debug("TranscribeService", "恢复暂停录音中------")
        }
    }

    /**
     * Tip code 1 stops recording and is still shown. Code 3 is never forwarded to the overlay.
     * Every other code is shown, so (2, text) only reaches showTips(2).
     */
    private fun onTipsChanged(pair: Pair<Int, String>) {
        Logger4.debug("TranscribeService", "needShowTipsLiveDataObserve:$pair")
        if (pair.first == 1) {
            transcribeViewModel?.stopRecord()
        }
        if (pair.first != 3) {
            TranscribeManager.getOverlayController()?.showTips(pair.first)
        }
    }

    /**
     * Also counts as activity, so the idle exit keeps moving while time updates arrive; only the
     * first value of the pair is formatted for the overlay.
     */
    private fun onTimeChanged(pair: Pair<Long, Long>) {
        resetExitTimer()
        TranscribeManager.getOverlayController()?.updateDuration(pair.first.formatDuration())
    }

    // ============================================
    // Event Bus 接收事件

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFloatOverlayTranscribeEvent(event: FloatOverlayTranscribeEvent) {
        // Types 1, 2, 4 and 5 postpone the idle exit. Type 2 has no branch below, so resetting the
        // timer is all it does, and unlisted types are only logged.
        Logger4.debug("TranscribeService", "onFloatOverlayTranscribeEvent:${event.getType()}")
        if (event.getType() == 2
            || event.getType() == 5
            || event.getType() == 1
            || event.getType() == 4
        ) {
            resetExitTimer()
        }
        when (event.getType()) {
            1 -> {
                // Toggles recording. When not recording, a start happens only if
                // checkCanStartRecord(false) allows it; otherwise stopRecord(false, false, true)
                // runs. Each outcome is tracked with its own event.
                if (transcribeViewModel?.isRecording() == false) {
                    if (transcribeViewModel?.checkCanStartRecord(false) == true) {
                        transcribeViewModel?.startRecord(false)
                        EventTracker.trackEvent(this, "CO_trans_float_capsule_mic_record")
                    }
                } else {
                    transcribeViewModel?.stopRecord(false, false, true)
                    EventTracker.trackEvent(this, "CO_trans_float_capsule_mic_pause")
                }
            }

            3 -> {
                // Exits without the auto-exit analytics event.
                exitRunnable.exitTranscribe(false)
            }

            4 -> {
                Logger4.debug("TranscribeService", "showTranscribe")
                // Shows the small overlay only when the float card is not already showing, closes
                // the floating window, and attaches the float observers; unlike showFloatCard, it
                // does not remove them first.
                if (TranscribeManager.getOverlayController()?.isFloatCardShowing() == false) {
                    TranscribeManager.getOverlayController()?.showTranscribeSmallOverlay(transcribeViewModel?.isAutoPlay ?: false)
                }
                hideWindow()
                TranscribeManager.getOverlayController()?.onShowTranscribe()
                observeViewModel()
            }

            5 -> {
                // Reuses the floating window helper when one exists, so autoPlay false matters
                // only for a new helper.
                showWindow(false)
                TranscribeManager.getOverlayController()?.onShowWindow()
            }

            6 -> {
                // Skipped when the float card came from the float action; otherwise it needs
                // microphone permission, and onAppBackgrounded runs before showFloatCard, so its
                // pause or notification happens first.
                if (transcribeViewModel?.isShowFloatCardFromFloatAction() == false) {
                    if (hasPermission(this, android.Manifest.permission.RECORD_AUDIO)) {
                        onAppBackgrounded()
                        showFloatCard()
                    } else {
                        Logger4.warn("TranscribeService", "没有录音权限")
                    }
                }
            }

            7 -> {
                // Opens TranscribeActivity only if none is on the activity stack. Then, unless the
                // card came from the float action, it cancels the idle exit and removes the
                // overlay, the observers and the window.
                if (!ActivityStack.hasActivityOfClass(TranscribeActivity::class.java)) {
                    TranscribeActivity.start(this)
                }
                if (transcribeViewModel?.isShowFloatCardFromFloatAction() == false) {
                    cancelExitTimer()
                    exitFloat()
                    hideWindow()
                }
            }

            8 -> {
                // Redraws the window, re-sends the last known duration if the time LiveData holds
                // a value, and refreshes notification 102411 with the current recording text.
                transcriberFloatHelper?.refresh()

                val timeValue = transcribeViewModel?.getRecordTimeLiveData()?.value?.first
                timeValue?.let { time ->
                    TranscribeManager.getOverlayController()?.updateDuration(time.formatDuration())
                }

                updateNotification(TranscribeService::class.java.simpleName, 102411, this.getStatusText(transcribeViewModel?.isRecording() == true), TranscribeActivity::class.java)
            }

            9 -> {
                transcribeViewModel?.stopRecord()
            }
        }
    }

    private fun onAppBackgrounded() {
        // Returns when not recording, and does nothing unless TranscribeActivity is on the
        // activity stack.
        if (transcribeViewModel?.isRecording() == false) return
        if (ActivityStack.hasActivityOfClass(TranscribeActivity::class.java)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later without notification permission, the background tip is a
                // toast on the top activity, shown only while the tip flag is clear. Recording
                // stops, and the pending-resume flag records whether it was running;
                // onResumeRecordingChanged uses that flag to restart.
                if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    if (transcribeViewModel?.isBackgroundTipShown() == false) {
                        Logger4.debug("TranscribeService", "退后台了，展示toast:${transcribeViewModel?.isBackgroundTipShown()}")
                        val activity: Activity? = ActivityStack.getTopActivity()
                        activity?.let {
                            Toast.makeText(it, getString(StringResources.has_paused_transcribe), Toast.LENGTH_SHORT).show()
                        }
                    }
                    transcribeViewModel?.setNeedResumeRecord(transcribeViewModel?.isRecording() == true)
                    transcribeViewModel?.setBackgroundTipShown(true)
                    transcribeViewModel?.stopRecord()
                    return
                }
            }
            Logger4.debug("TranscribeService", "退后台了，展示通知:${transcribeViewModel?.isBackgroundTipShown()}")
            // With notification permission, or below API 33, a notification replaces the toast,
            // again only once while the tip flag stays set, and recording continues.
            if (transcribeViewModel?.isBackgroundTipShown() == false) {
                transcribeViewModel?.setBackgroundTipShown(true)
                sendNotification(TranscribeActivity::class.java)
            }
        }
    }
}
