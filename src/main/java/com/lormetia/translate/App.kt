/*
 * Runs process start-up for the translate app and implements the host interfaces that feature
 * modules call into for speech, the floating overlay, privacy gates, history storage,
 * subscriptions and analytics. attachBaseContext publishes the singleton and decides isFullInit.
 * When isFullInit is false, onCreate and onConfigurationChanged do none of their work. Otherwise
 * onCreate registers lifecycle observers on the main thread and then runs the long
 * initOnWorkerThread sequence on the IO scope. The activity callbacks keep activityCount,
 * resumedCount, backgrounded, topActivityRef and cachedVip, which the overlay refresh rules and
 * several interface methods read, while most other overrides forward to module singletons.
 */
package com.lormetia.translate

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.fenrivio.endspeech2text.stt.SttManager
import com.fenrivio.tts.Text2SpeechManager
import com.cylerex.inner.media.projection.ui.MultiTranslateLoadViewActivity
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.open.global.GlobalTranslateApi
import com.cylerex.overlay.view.FloatingContainer
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.manager.FloatingExitFloatingManager
import com.cylerex.translate.lib.middle.language.getSystemLanguage
import com.cylerex.translate.notification.NotificationManager
import com.transsion.push.PushManager
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import com.lormetia.account.AccountCheckCase
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.runOnMainThread
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.subscription.manager.SubscriptionRegistry
import com.lormetia.translate.analysis.reportAppLaunch
import com.lormetia.translate.analysis.reportEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.app.updateForegroundState
import com.lormetia.translate.global.GlobalReceiver
import com.lormetia.translate.global.asr.OfflineASRLanguageSelectReceiver
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.global.registerSystemReceivers
import com.lormetia.translate.lib.ext.isDebugMode
import com.lormetia.translate.lib.ext.safeRun
import com.lormetia.translate.privacy.PrivacyWidget
import com.lormetia.translate.tool.identifierLanguage
import com.lormetia.translate.tts.Text2AudioInfo
import com.lormetia.translate.ui.dashboard.language.FloatOverlayModeChooseActivityOut
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.http.HttpInterceptors
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import com.lormetia.translate.ui.dictionary.transcribe.chooseVoice.VoiceChooseActivity
import com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime.AudioInfoProvider
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import com.lormetia.translate.ui.dictionary.transcribe.permission.TranscribePermissionActivity
import com.lormetia.translate.ui.dictionary.transcribe.service.TranscribeService
import com.lormetia.translate.ui.dictionary.transcribe.summary.UploadTitleManager
import com.lormetia.translate.ui.dictionary.transcribe.summary.UploadTranscribeDataManager
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import com.lormetia.translate.ui.floating.FloatingBoxResult
import com.lormetia.translate.ui.history.view.activity.HistoryActivity
import com.lormetia.translate.island.asr.IslandActivityCallbacks
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.tool.getDeviceName
import com.lormetia.translate.ui.tool.getVersionCode
import com.lormetia.translate.ui.tool.getVersionName
import com.lormetia.translate.ui.tool.isPrivacyCheckRequired
import com.lormetia.translate.ui.tool.isPrivacySigned
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.tool.showAccessibilitySettingDialog
import com.lormetia.translate.ui.tool.signPrivacy
import com.lormetia.translate.voip.call.VoipCountryChooseActivity
import com.lormetia.translate.voip.call.VoipHttpManager
import com.lormetia.translate.worker.BackgroundCountdown
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import unnamed.ActivityLifecycleDispatcher
import unnamed.AdHelper
import unnamed.ActivityStack
import unnamed.AnalyticsManager
import unnamed.AppDependencies
import unnamed.AppEventCenter
import unnamed.AppEventObserver
import unnamed.AppInitState
import unnamed.AppStateUtils
import unnamed.FloatingResultView
import unnamed.IntelligenceAgentProvider
import unnamed.MembershipProvider
import unnamed.LanguageNameProvider
import unnamed.ProjectionHost
import unnamed.GrammarFeatureProvider
import unnamed.GlobalContext
import unnamed.HistoryStore
import unnamed.HttpClientConfigurator
import unnamed.HttpClientFactory
import unnamed.InstallInfoProvider
import unnamed.LanguageChangeState
import unnamed.LibraryInitializer
import unnamed.LogUtil
import unnamed.LoginState
import unnamed.ModelTaskQueue
import unnamed.NetworkInterceptorProvider
import unnamed.PermissionUtils
import unnamed.PrivacyActivityHelper
import unnamed.ProcessReporter
import unnamed.RegionUtils
import unnamed.RemoteConfigUtils
import unnamed.ResultCallback
import unnamed.SdkInitializer
import unnamed.ServiceConnectionManager
import unnamed.ServiceProvider
import unnamed.ServiceLocator
import unnamed.TranslateRecord
import unnamed.TtsPlayListener
import unnamed.TtsStateListener
import unnamed.VocabularyPlanDao
import unnamed.VocabularyShortcutManager
import unnamed.WorkManagerProvider

/**
 * One Application object serves as every host interface listed here, so modules that receive it as
 * any one of them reach the same counters, scope and singletons.
 */
class App : ImplApplication(), LifecycleEventObserver, GrammarFeatureProvider, HistoryStore,
    IntelligenceAgentProvider, MembershipProvider, ProjectionHost, LanguageNameProvider, AppDependencies, AdHelper {

    /**
     * Shared by every background job in this class. SupervisorJob means a child that throws does
     * not cancel its siblings or the scope. Launches default to IO, and the callers that need the
     * UI pass Dispatchers.Main. Nothing in this class cancels the scope, so it lives as long as
     * the process.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    /**
     * The overlay is told on every configuration change, but the language work runs only when the
     * system language really changed. For example, if currentLanguage is "en" and the new value is
     * "fr", it stores "fr" and closes the language sheets. If the new value is null or still "en",
     * it stops there.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isFullInit) {
            return
        }

        // Notify the overlay module about the configuration change
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent("com.cylerex.overlay.BROADCAST_ACTION_CONFIGURATION_CHANG")
        )
        scope.launch(Dispatchers.IO) {
            val language = getSystemLanguage()
            // TextUtils.equals is null-safe. Until initOnWorkerThread first sets currentLanguage,
            // any non-null language counts as a change.
            if (language == null || TextUtils.equals(language, currentLanguage)) {
                return@launch
            }
            currentLanguage = language

            // Language changed: close the language sheets
            withContext(Dispatchers.Main) {
                // Finishing an activity and the listeners notified by LanguageManager are UI work,
                // so this step switches back to the main thread.
                finishFloatingActivities()
            }
        }
    }

    /**
     * Marks the language as changed, lets LanguageManager react, then finishes the last started
     * activity, but only when it is a language sheet or the VoIP country picker. If the weak
     * reference was cleared, nothing is finished.
     */
    private fun finishFloatingActivities() {
        LanguageChangeState.setChanged(true)
        LanguageManager.getInstance().onLanguageChanged()
        val topActivity = topActivityRef?.get()
        // The cast relies on both checked activity types extending BaseActivity; any other top
        // activity is left open.
        if (topActivity is SheetActivity || topActivity is VoipCountryChooseActivity) {
            (topActivity as BaseActivity).finish()
        }
    }

    /**
     * Last system language seen by this class. It is null until initOnWorkerThread reads it, and
     * it is written from IO coroutines.
     */
    private var currentLanguage: String? = null

    /**
     * Decided once in attachBaseContext and read by onCreate and onConfigurationChanged. Every
     * activity callback exists only when this was true, because registerLifecycleCallbacks is
     * reached only from onCreate's full-init branch.
     */
    var isFullInit = false

    override fun getApplication(): Application = this

    override fun getServiceProvider(): ServiceProvider = ServiceProvider

    /**
     * Hands modules the vocabulary plan DAO from the app's Room database under the config provider
     * name.
     */
    override fun getConfigProvider(): VocabularyPlanDao = HiDatabase.getInstance(this).vocabularyPlanDao()

    /**
     * instance is assigned before anything else, so getInstance and getAppContext work from the
     * earliest point. HiSPUtil is initialized only for a full-init process, which is also the only
     * case where the callbacks that write to it are registered.
     */
    override fun attachBaseContext(base: Context?) {
        System.currentTimeMillis()
        super.attachBaseContext(base)
        instance = this

        ProcessReporter.report(this)

        GlobalContext.init(this)

        isFullInit = AppInitState.isFullInit(this)
        if (isFullInit) {
            HiSPUtil.init(this)
        }
        System.currentTimeMillis()
    }

    /**
     * Observers and activity callbacks are registered synchronously, before the first activity is
     * created, so the activity counters start from zero. The slow SDK and database start-up runs
     * on the IO scope and does not block the main thread.
     */
    override fun onCreate() {
        System.currentTimeMillis()
        super.onCreate()

        if (isFullInit) {
            initAppLifecycle()
            scope.launch(Dispatchers.IO) {
                initOnWorkerThread()
            }
        }

        System.currentTimeMillis()
    }

    /**
     * All callbacks write to fields of App, not to fields of this object, except lastStartTime.
     * The foreground and background logic therefore depends on these counters being updated in the
     * order Android calls them.
     */
    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            // One value is shared by every activity. Each onActivityStarted overwrites it, so the
            // five-second check in onActivityDestroyed measures from the most recent start of any
            // activity.
            private var lastStartTime = 0L

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (isPrivacyCheckRequired(this@App)) {
                    PrivacyActivityHelper.attach(this@App, activity)
                }
                ActivityStack.addActivity(activity)
                // The count is clamped before it is incremented, so even after unmatched
                // decrements in onActivityDestroyed, the first live activity is counted as 1.
                if (activityCount < 0) {
                    activityCount = 0
                }
                ++activityCount
                // The launch report fires each time the count goes from 0 to 1, including a
                // relaunch after every activity was destroyed. It waits for AppInitState on IO, so
                // activity creation is not held up.
                if (activityCount == 1) {
                    scope.launch(Dispatchers.IO) {
                        AppInitState.awaitReady()
                        reportAppLaunch(this@App)
                        logActivityOpened(activity)
                    }
                }
                ActivityLifecycleDispatcher.onCreated(activity, savedInstanceState)
            }

            override fun onActivityStarted(activity: Activity) {
                // Restarts the quick-quit timer that onActivityDestroyed reads for MainActivity.
                lastStartTime = SystemClock.elapsedRealtime()
                ActivityLifecycleDispatcher.onStarted(activity)
                // Held weakly so a finished activity is not kept in memory. It is updated on start
                // rather than on resume, and finishFloatingActivities reads it.
                topActivityRef = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                // After the increment the value is raised to at least 1, so a resume that follows
                // unmatched pauses still reports a resumed activity.
                ++resumedCount
                if (resumedCount < 1) {
                    resumedCount = 1
                }

                // The app returns to the foreground
                if (backgrounded) {
                    // Runs once per return from the background, because onActivityStopped sets the
                    // flag and this clears it. It switches the floating style, reports the
                    // foreground state with the launching source, and rechecks the account.
                    backgrounded = false
                    activity.intent.data?.path
                    activity.intent.getStringExtra("broadcast_intent_key_from")
                    // Switch floating window style
                    FloatingExitFloatingManager.onAppForeground()

                    updateForegroundState(
                        this@App, true, activity.intent.getStringExtra("broadcast_intent_key_from")
                    )
                    // The source extra is blanked after it is reported, so a later return to the
                    // foreground through the same activity intent does not report the same source
                    // again.
                    activity.intent.putExtra("broadcast_intent_key_from", "")

                    AccountCheckCase.getInstance().check()
                }
                OverlayTranslateFace.onHostResumed()
                ActivityLifecycleDispatcher.onResumed(activity)

                // With accessibility on, the floating face is refreshed on every resume, except in
                // MultiTranslateLoadViewActivity or when the app package is whitelisted. With
                // accessibility off, it refreshes only when MainActivity is the one live activity
                // and cachedVip is not true. For example, after MultiTranslateLoadViewActivity
                // closes back onto MainActivity, cachedVip is true, so the next MainActivity
                // resume skips the refresh and resets the flag.
                if (PermissionUtils.isAccessibilityEnabled(this@App)) {
                    if (activity is MultiTranslateLoadViewActivity || OverlayTranslateFace.isInWhiteList(
                            "com.lormetia.translate"
                        )
                    ) {
                        return
                    }
                    OverlayTranslateFace.refreshFloatingFace()
                } else {
                    if (cachedVip != true && activity is MainActivity && activityCount == 1) {
                        OverlayTranslateFace.refreshFloatingFace()
                    }
                    cachedVip = null
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // The count is floored at 0 on the way down, so hasResumedActivity never sees a
                // negative value.
                --resumedCount
                if (resumedCount < 0) {
                    resumedCount = 0
                }
                ActivityLifecycleDispatcher.onPaused(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                ActivityLifecycleDispatcher.onStopped(activity)
                // When MainActivity is stopped while it is the only live activity, the floating
                // face is refreshed immediately rather than waiting for a resume.
                if (activity is MainActivity && activityCount == 1) {
                    OverlayTranslateFace.refreshFloatingFace()
                }

                // The background work below runs only when AppStateUtils reports the app is no
                // longer in the foreground. Stopping one activity while another is visible does
                // not trigger it.
                if (!AppStateUtils.isForeground(activity)) {
                    // Switch floating window style when the app goes to the background
                    backgrounded = true
                    updateForegroundState(this@App, false)
                    FloatingExitFloatingManager.onAppBackground()

                    // The remote value is a delay in seconds. For example, 30 schedules
                    // BackgroundCountdown 30 s later. REPLACE means each new background entry
                    // restarts the countdown instead of adding a second one. A value of 0 or less
                    // sets neither the flag nor the work. If WorkManagerProvider returns null, the
                    // flag is still set but no work is queued.
                    val splashAdFrequency = RemoteConfigUtils.getLong(this@App, "splash_ad_frequency")
                    if (splashAdFrequency > 0) {
                        HiSPUtil.put("splash_in_background_frequency", true)
                        val countdownRequest =
                            OneTimeWorkRequest.Builder(BackgroundCountdown::class.java)
                                .setInitialDelay(splashAdFrequency, TimeUnit.SECONDS)
                                .build()
                        WorkManagerProvider.get(this@App)?.enqueueUniqueWork(
                            "BackgroundCountdown",
                            ExistingWorkPolicy.REPLACE,
                            countdownRequest
                        )
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                ActivityLifecycleDispatcher.onSaveInstanceState(activity, outState)
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityLifecycleDispatcher.onDestroyed(activity)
                ActivityStack.removeActivity(activity)
                // This runs before the decrement, so 2 means the closing
                // MultiTranslateLoadViewActivity plus one other. If that other activity is
                // MainActivity, cachedVip is set for onActivityResumed to consume. Classes are
                // compared by name.
                if (activityCount == 2 && activity.javaClass.name == MultiTranslateLoadViewActivity::class.java.name) {
                    val lastActivity = ActivityStack.getTopActivity()
                    if (lastActivity?.javaClass?.name == MainActivity::class.java.name) {
                        cachedVip = true
                    }
                }
                --activityCount

                // Logs a quick quit when MainActivity is destroyed within 5000 ms of the last
                // activity start.
                if (activity is MainActivity && (SystemClock.elapsedRealtime() - lastStartTime) <= 5 * 1000L) {
                    logEvent("MA_five_seconds_quit")
                }
            }
        })
    }

    /**
     * 初始化相关信息并启动一些工作
     */
    private fun initAppLifecycle() {
        System.currentTimeMillis()
        // The install provider may be missing. In that case the string provider below yields ""
        // instead of failing.
        val installInfo = ServiceLocator.getService(InstallInfoProvider::class.java)
        val environment = AppState.getInstance()
        environment.init(this)
        // The lambda is evaluated each time AppState asks, so it picks up an install id that
        // becomes available later.
        environment.setStringProvider { installInfo?.getInstallId() ?: "" }
        // subscriptionCallbacks is declared further down but initialized during construction, so
        // it is already set by the time onCreate reaches this line.
        SubscriptionManager.init(this, subscriptionCallbacks)
        // Registers App as a process lifecycle observer. Its onStateChanged body is empty, so
        // process events currently trigger nothing here.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // 监听应用生命周期
        registerLifecycleCallbacks()
        // Island and app-event registrations come after the activity callbacks and use the same
        // Application instance.
        IslandActivityCallbacks.instance.registerCallbacks(this)
        AppEventCenter.getInstance().register(AppEventObserver(this))
        System.currentTimeMillis()
    }

    /**
     * All steps run in one IO coroutine, in order, so a step that throws skips every later step
     * while the scope survives. DictRequestHelper is initialized before the HTTP configurator that
     * reads its pool and interceptors is installed. Steps before awaitReady run at once, and the
     * analytics, model queue and encoder steps wait for AppInitState.
     */
    private suspend fun initOnWorkerThread() {
        val start = System.currentTimeMillis()

        applySdk30Workaround()

        GlobalTranslateApi.setLogEnable(false)
        EndSpeech2TextHelper.init(this)
        LanguageManager.getInstance().initOfflineModels()
        // getNotificationManager returns null until this line runs. It stays null in processes
        // that skip full init.
        notificationManager = NotificationManager(applicationContext)
        ServiceConnectionManager.getInstance().init(this)
        SdkInitializer.init(this)
        DictRequestHelper.init(this)
        registerRetrofitConfigurator()
        SttManager.instance.init(this)
        GlobalReceiver.register(this)
        LibraryInitializer.init(this)
        PushManager.getInstance().init(this)
        AudioInfoProvider.getInstance().start()
        UploadTitleManager.getInstance().start()
        UploadTranscribeDataManager.getInstance().start()
        AudioTranslateManager.getInstance().initialize()
        registerSystemReceivers(this)
        // Log the FCM token
        registerFcmToken()
        // Suspends this coroutine, not a thread, until AppInitState reports ready. The launch
        // report in onActivityCreated waits on the same condition.
        AppInitState.awaitReady()

        ModelTaskQueue.getInstance().start()

        // 第三方统计
        initThirdParty()

        // This is the first value onConfigurationChanged compares against. A language change
        // before this point is seen as a change from null.
        currentLanguage = getSystemLanguage()

        // Runs as a separate child, so favourites start-up does not delay the encoder, receiver
        // and VoIP steps that follow.
        scope.launch(Dispatchers.IO) {
            FavoritesDaoHelper.init(this@App)
        }

        Pcm2OpusEncoder.getInstance().init()

        OfflineASRLanguageSelectReceiver.register(this@App)

        VoipHttpManager.init()

        System.currentTimeMillis()
    }

    /**
     * Called only from the first-activity branch of onActivityCreated, so it reports the activity
     * that opened the task.
     */
    private fun logActivityOpened(activity: Activity) {
        logEvent("MA_count", mapOf("activity" to activity.javaClass.simpleName))
    }

    /**
     * Does nothing except on Android 11. There it touches the FloatingContainer companion and
     * class so they load during start-up, and runCatching discards any failure.
     */
    private fun applySdk30Workaround() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R) return
        // Load FloatingContainer early on Android 11
        runCatching {
            FloatingContainer.Companion
            FloatingContainer::class.java
        }
    }

    /**
     * The model folder lives under noBackupFilesDir, so its contents are left out of device
     * backups.
     */
    private fun createModelDir(): File {
        return File(noBackupFilesDir, "com.google.mlkit.translate.models")
    }

    /**
     * A language the offline helper already supports counts as downloaded. Otherwise it looks for
     * a subfolder of the model directory whose name equals the code, ignoring case. For example,
     * with only "iw" on disk, "he" fails the first scan and is retried once as "iw", which
     * succeeds. That retry cannot recurse again. A missing directory returns false.
     */
    override fun isModelDownloaded(lang: String?): Boolean {
        if (TranslateModelHelper.isOfflineLanguageSupported(lang)) {
            return true
        }
        if (modelDir.exists() && modelDir.isDirectory) {
            val files = modelDir.listFiles { file ->
                file.isDirectory
            }!!
            files.forEach { file ->
                file.name
            }
            var isDownloaded = false
            for (file in files) {
                if (file.name.equals(lang ?: "nothing", true)) {
                    isDownloaded = true
                    break
                }
            }
            // Fall back to the legacy code for Hebrew
            if (lang == "he" && !isDownloaded) {
                return isModelDownloaded("iw")
            }
            return isDownloaded
        }
        return false
    }

    override fun openVoiceChoose(context: Context, sourceLanCode: String, targetLanCode: String) {
        context.startActivitySafely(VoiceChooseActivity.createIntent(context, sourceLanCode, targetLanCode))
    }

    /**
     * The flag is passed straight to Text2SpeechManager, so float and in-app support are decided
     * there.
     */
    override fun isTtsLanguageSupported(
        langCode: String, fromFloat: Boolean?
    ): Boolean {
        return Text2SpeechManager.getInstance().isLanguageSupported(langCode, fromFloat)
    }

    override fun stopSpeech(fromFloat: Boolean?): Boolean {
        return Text2SpeechManager.getInstance().stop(fromFloat)
    }

    override fun pauseSpeech(fromFloat: Boolean?) {
        Text2SpeechManager.getInstance().pause(fromFloat)
    }

    /**
     * Only the scene reaches Text2SpeechManager, converted by WsConstant.TtsScene.fromValue.
     */
    override fun setTtsScene(
        context: Context, firstLangCode: String, secondLangCode: String, scene: Int,
        callback: ResultCallback<Text2AudioInfo>?, autoPlay: Boolean?,
    ) {
        Text2SpeechManager.getInstance().setScene(WsConstant.TtsScene.fromValue(scene))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    /**
     * 初始化第三方
     */
    private fun initThirdParty() {
        AnalyticsManager.init(this)
        AnalyticsManager.setCommonParamsProvider { collectCommonParams() }
        safeRun {
            initAnalytics()
        }
    }

    /**
     * Values may be null, for example uid when no provider or user is present. A missing install
     * id becomes "". Booleans are sent as their string form.
     */
    private fun collectCommonParams(): Map<String, String?> {
        val installInfo = ServiceLocator.getService(InstallInfoProvider::class.java)
        return mapOf(
            "uid" to installInfo?.getUserInfo()?.uid?.toString(),
            "version_name" to getVersionName(this),
            "version_code" to getVersionCode(this),
            "device" to getDeviceName(),
            "install_id" to (installInfo?.getInstallId() ?: ""),
            "is_login" to LoginState.isLoggedIn().toString(),
            "is_vip" to SubscriptionManager.isVip().toString(),
            "is_debug" to BuildConfig.DEBUG.toString()
        )
    }

    private fun initAnalytics() {
        AnalyticsManager.startReport()
    }

    /**
     * Picks one of three outcomes. With both accessibility and overlay permission, it opens the
     * float mode chooser. Without overlay permission, it opens the permissions screen whatever the
     * accessibility state. With overlay permission but no accessibility, it broadcasts a request
     * for accessibility. NEW_TASK lets a non-activity context start the screens.
     */
    override fun requestFloatingPermission(context: Context) {
        if (PermissionUtils.isAccessibilityEnabled(context) && PermissionUtils.canDrawOverlays(context)) {
            val intent = Intent(context, FloatOverlayModeChooseActivityOut::class.java)

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivitySafely(intent)
        } else if (!PermissionUtils.canDrawOverlays(context)) {
            val intent = PermissionsActivity.createIntent(context, 7)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivitySafely(intent)
        } else {
            val intent = Intent("action_broadcast_request_accessibility")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    override fun updateFloatingState(state: Int) {
        FloatingManager.updateState(state)
    }

    /** Screen capture runs for the box: the ball that left the screen for the permission screen comes back in the box state. */
    override fun onRecordingStarted(delayMillis: Int) {
        // The wait runs in a main-thread coroutine, so the caller is not blocked. A zero or
        // negative delay returns at once.
        scope.launch(Dispatchers.Main) {
            delay(delayMillis.toLong())
            FloatingManager.openFloating()
            FloatingManager.sendMessageGrammarWrong()
        }
    }

    /**
     * FloatingBox， float_translate_layout
     */
    override fun createFloatingResult(context: Context): FloatingResultView {
        return FloatingBoxResult(context)
    }

    override fun openHistory(context: Context, fromType: Int) {
        HistoryActivity.start(context, fromType)
    }

    /**
     * Logs two click events through the singleton. In the foreground it opens TranscribeActivity
     * over the top activity, or does nothing when there is none. In the background it starts
     * TranscribeService with the float-card action instead.
     */
    override fun onFloatTranscribeClick(from: Int) {
        instance?.logEvent("FL_menu_transcribe_click")

        instance?.logEvent("CO_transcribe_click", mapOf("source" to "float"))

        if (AppStateUtils.isForeground(this)) {
            val topActivity = ActivityStack.getTopActivity()
            if (topActivity != null) {
                TranscribeActivity.start(topActivity, 6, true)
            }
        } else {
            TranscribeService.startService(
                applicationContext, "action_show_float_card"
            )
        }
    }

    override fun openDictionaryResult(
        context: Context?,
        sourceText: String,
        targetText: String?,
        sourceLanguageTag: String,
        targetLanguageTag: String,
        logFromSource: String,
        modelId: Int,
    ) {
        // A null context opens nothing.
        if (context == null) {
            return
        }

        context.startActivitySafely(DictionaryTranslateResultActivity.createIntent(
                context,
                sourceText,
                targetText,
                sourceLanguageTag,
                targetLanguageTag,
                false,
                logFromSource,
                true,
                modelId = modelId.toString()
            )
        )
    }

    /**
     * Reads the saved translation for this text and type from the Room database. A null result
     * means no matching record.
     */
    override suspend fun queryTranslateRecord(text: String?, type: Int): TranslateRecord? {
        return HiDatabase.getInstance(this).translateRecordDao().query(text, type)
    }

    /**
     * Starts from the application context rather than the one passed in, which is why the intent
     * must carry NEW_TASK. CLEAR_TOP brings an existing MainActivity forward with the requested
     * tab index.
     */
    override fun openMainTab(context: Context, tabIndex: Int) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("_key_tab_index", tabIndex)
        this.startActivitySafely(intent)
    }

    override fun startRequestAccessibilityDialog(context: Context, cb: ((Int) -> Unit)?) {
        // Posted to the main thread through the scope, so callers on any thread can request the
        // dialog.
        scope.launch(Dispatchers.Main) {
            context.showAccessibilitySettingDialog(cb)
        }
    }

    override fun openPermissions(context: Context, from: Int) {
        val intent = PermissionsActivity.createIntent(context, from)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivitySafely(intent)
    }

    override fun openTranscribePermission(context: Context) {
        val intent = Intent(context, TranscribePermissionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("Intent_key_isForeground", AppStateUtils.isForeground(context))
        context.startActivitySafely(intent)
    }

    /**
     * When the region needs no GDPR consent and no privacy check is required, the callback runs
     * synchronously. Otherwise it runs later on the main thread: at once if privacy was already
     * signed, or after the privacy prompt's accept lambda has signed it. The callback is called at
     * most once per path shown here.
     */
    override fun checkGdpr(activity: Activity, grantCallback: (() -> Unit)?) {
        if (!RegionUtils.isGdprRegion() && !isPrivacyCheckRequired(this)) {
            grantCallback?.invoke()
            return
        }
        scope.launch(Dispatchers.Main) {
            val privacySigned = isPrivacySigned(applicationContext)
            if (privacySigned) {
                grantCallback?.invoke()
                return@launch
            }
            PrivacyWidget().showPrivacyByOs(WeakReference(activity)) {
                scope.launch(Dispatchers.Main) {
                    signPrivacy(applicationContext)
                    grantCallback?.invoke()
                }
            }
        }
    }

    /**
     * When a check is required, checkGdpr's fast path fails on the same condition, so the signed
     * state is always consulted. When no check is required, the function runs synchronously
     * without going through checkGdpr.
     */
    override fun checkPrivacy(activity: Activity, function: (() -> Unit)?) {
        if (isPrivacyCheckRequired(this@App)) {
            checkGdpr(activity, function)
        } else {
            function?.invoke()
        }
    }

    /**
     * Any exception from the database upsert is printed and swallowed, so callers never see a
     * failure.
     */
    override suspend fun insertF2fHistory(history: ConverseHistory) {
        try {
            insertF2fHistoryImpl(history)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The interphone screen saves its face-to-face rows here, as DatabaseHost.insertF2fHistory. */
    override suspend fun insertConverseHistory(history: ConverseHistory) = insertF2fHistory(history)

    /**
     * Rows without a translation, task id or parent id are dropped silently. Otherwise the row is
     * upserted by parent id and task id. An existing pair gets its text, languages and translation
     * updated, and a new pair is inserted whole. The passed object's modelId is overwritten in
     * both cases.
     */
    private suspend fun insertF2fHistoryImpl(history: ConverseHistory) {
        val modelId = "-2"
        val dao = HiDatabase.getInstance(this).converseHistoryDao()
        if (TextUtils.isEmpty(history.translated) || TextUtils.isEmpty(history.taskId) || TextUtils.isEmpty(
                history.parentId
            )
        ) {
            return
        }
        history.modelId = modelId
        val result = dao.countByParentIdAndTaskId(history.parentId ?: "", history.taskId ?: "")
        LogUtil.d("HiTranslate", "insertF2fHistory result : $result")
        if (result > 0) {
            LogUtil.d("HiTranslate", "insertF2fHistory update")
            dao.updateTexts(
                history.word ?: "",
                history.from ?: "",
                history.to ?: "",
                history.taskId ?: "",
                history.translated ?: "",
                history.parentId ?: ""
            )
        } else {
            LogUtil.d("HiTranslate", "insertF2fHistory insert")
            dao.insertHistory(history)
        }
    }

    /**
     * isVip and hasMembership both read the same SubscriptionManager state.
     */
    override fun isVip(): Boolean {
        return SubscriptionManager.isVip()
    }

    override fun hasMembership(): Boolean = SubscriptionManager.isVip()

    /** The first picture saved with the agent task; CameraFragment parses it into a Uri. */
    override suspend fun getAgentByTaskId(taskId: String, taskType: Int): Any? =
        HiDatabase.getInstance(this).agentDao().getByTaskIdAndType(taskId, taskType)?.files?.firstOrNull()?.nativePath

    /**
     * What the subscription and sign-in screens ask of the app: the privacy gate before a sign-in
     * goes on, the waiting dialog while it finishes, the states the app already reads, and
     * analytics. The app keeps no trial state of its own, so no trial is reported.
     */
    private val subscriptionCallbacks = object : SubscriptionRegistry.SubscriptionCallbacks {
        // A purchase goes through the same privacy gate as checkPrivacy, so onSuccess runs only
        // once the gate passes.
        override fun launchPurchase(activity: Activity, onSuccess: () -> Unit) = checkPrivacy(activity, onSuccess)
        override fun showSecurityDialog(activity: Activity, onDialogReady: (Dialog) -> Unit) =
            showSettingDialog(activity, onDialogReady)
        override fun isSubscribed(): Boolean = this@App.isSubscribed()
        override fun isPremium(): Boolean = isVip()
        override fun isTrialActive(): Boolean = false
        override fun isLoggedIn(): Boolean = LoginState.isLoggedIn()
        override fun refresh() = SubscriptionManager.refreshSubscriptionState()
        // Params are passed to reportEvent unchanged, including null.
        override fun logEvent(event: String, params: HashMap<String, String>?) = reportEvent(this@App, event, params)
        override fun trackScreen(screen: String) = reportEvent(
            this@App, FirebaseAnalytics.Event.SCREEN_VIEW, mapOf(FirebaseAnalytics.Param.SCREEN_NAME to screen)
        )
    }

    override fun speak(
        context: Context,
        text: String,
        languageTag: String,
        voice: String?,
        isSlow: Boolean,
        extra: Any?,
        playListener: TtsPlayListener?,
        stateListener: TtsStateListener?,
        useCache: Boolean?,
        isOffline: Boolean?,
        isFloat: Boolean?,
        isManual: Boolean?,
        playInBackground: Boolean?,
        ignoreFocus: Boolean?,
    ) {
        // Empty text is ignored before any playback is stopped. Non-empty text first stops
        // whatever is playing, so only one utterance plays at a time.
        if (text.isEmpty()) {
            return
        }
        Text2SpeechManager.getInstance().stop()
        // isFloat and isManual are not forwarded
        Text2SpeechManager.getInstance().speak(
            context, text, languageTag, voice, isSlow, extra, playListener, stateListener, useCache, isOffline,
            playInBackground = playInBackground,
            ignoreFocus = ignoreFocus
        )
    }

    override fun isSubscribed(): Boolean {
        return SubscriptionManager.isSubscribed()
    }

    /**
     * The lock screen's and the dictionary's text translation: the floating translate call under
     * their module, with [retry] as the scene it stores; the result is its JSON.
     */
    suspend fun translateInternal(
        query: String, from: String?, to: String, retry: Int, module: String, priority: Int? = null
    ): String? = withContext(Dispatchers.IO) { translate(query, from, to, retry, module) }

    /**
     * Null text yields null. Null language hints become "" before detection.
     */
    override suspend fun identifyLanguage(text: String?, sourceLang: String?, targetLang: String?): String? {
        return text?.identifierLanguage(sourceLang.orEmpty(), targetLang.orEmpty())
    }

    // GrammarFeatureProvider: the host values above under the names the overlay and HTTP code read
    // them by; the scene is the shared translate index that each request stores before it runs.
    override val status: Int
        get() = getCurrentPage()

    /**
     * The overlay and HTTP code read the package, version and identity values through these
     * forwards to the base class getters.
     */
    override fun tPackageName(): String? = getAppName()

    override fun tVersionCode(): String? = getAppVersionCode()

    override fun tVersionName(): String? = getAppVersion()

    override fun currentScene(): Int = getTranslateIndex()

    override fun updateScene(scene: Int) = setTranslateIndex(scene)

    override fun getModelId(): String? = getTranslateModel()

    override fun isFeatureEnabled(feature: Int): Boolean = isShowing(feature)

    override fun accountUserId(): String? = getAccountUserId()

    override fun getUserToken(): String? = getToken()

    override fun channel(): String? = getGlcChannelId()

    override fun deviceId(): String? = getTranslateDeviceId()

    /** 有Activity Resume（展示）中  */
    fun hasResumedActivity(): Boolean {
        // True while at least one activity sits between onResume and onPause.
        return resumedCount > 0
    }

    /**
     * Raised to at least 1 on each resume and floored at 0 on each pause.
     */
    private var resumedCount = 0

    // Number of created and not yet destroyed activities
    private var activityCount = 0

    // Last started activity
    private var topActivityRef: WeakReference<Activity>? = null

    // Set when the app went to the background
    private var backgrounded = false

    // Set when MultiTranslateLoadViewActivity closes back onto MainActivity
    private var cachedVip: Boolean? = null

    class HttpConfigurator : HttpClientConfigurator {
        override fun configureRetrofit(host: String, builder: Retrofit.Builder) {
        }

        /**
         * Application interceptors run in the order added: header, then common params, then log.
         * The log interceptor and an optional provider interceptor are also attached at the
         * network level. retryOnConnectionFailure(false) makes a connection failure reach the
         * caller instead of being retried by OkHttp.
         */
        override fun configureOkHttp(builder: OkHttpClient.Builder) {
            builder.addInterceptor(HttpInterceptors.getInstance().getHeaderInterceptor())
            builder.connectionPool(DictRequestHelper.getConnectionConfig())
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(Interceptor(DictRequestHelper.getLogInterceptor()))
                .addInterceptor(Interceptor(DictRequestHelper.getCommonParamsInterceptor()))
                .addInterceptor(Interceptor(DictRequestHelper.getLogInterceptor()))

            // A provider interceptor is added only when one is available, and it runs last among
            // the network interceptors.
            NetworkInterceptorProvider.getInterceptor()?.let { builder.addNetworkInterceptor(it) }
        }

        /**
         * HTTP logging follows isDebugMode rather than the build type.
         */
        override fun isLogEnabled(): Boolean {
            return isDebugMode()
        }
    }

    /**
     * The File object is built once. Whether the folder exists is checked again on each
     * isModelDownloaded call.
     */
    private val modelDir: File by lazy {
        createModelDir()
    }

    /**
     * super.onTrimMemory is reached through an IO coroutine and runOnMainThread rather than
     * directly. Glide's memory cache is cleared only for levels of 40 and above.
     */
    override fun onTrimMemory(level: Int) {
        scope.launch(Dispatchers.IO) {
            runOnMainThread {
                super.onTrimMemory(level)
            }
        }
        runOnMainThread {
            // 清理 App 的 Glide 缓存,需要在主线程调用
            if (level >= 40) {
                Glide.get(this).clearMemory()
            }
        }
    }

    /**
     * Installs a fresh HttpConfigurator as the client factory's configurator. initOnWorkerThread
     * calls it after DictRequestHelper.init.
     */
    fun registerRetrofitConfigurator() {
        HttpClientFactory.setConfigurator(HttpConfigurator())
    }

    /**
     * Fetching the token is asynchronous. The result arrives in onFcmTokenComplete and is only
     * logged.
     */
    fun registerFcmToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task -> onFcmTokenComplete(task) }
    }

    /**
     * A failed fetch logs the exception and stops. A successful one logs the token.
     */
    private fun onFcmTokenComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            logDebug(
                "Fetching FCM registration token failed:" + task.exception,
                "MyFirebaseMessagingService"
            )
            return
        }
        val token = task.result
        logDebug("Device Token: $token", "MyFirebaseMessagingService")
    }

    // There is no ad service here: no ad is ever ready or enabled, and the plan screen's
    // add-to-home entry that shows instead pins the vocabulary shortcut.
    override fun isAdReady(context: Context): Boolean = false

    override fun isAdEnabled(context: Context): Boolean = false

    override fun showAd(context: Context) = VocabularyShortcutManager().createVocabularyShortcut(context)

    companion object {

        // Assigned only in attachBaseContext and never cleared, so it is null only before the
        // application is attached.
        private var instance: App? = null

        fun getInstance(): App? {
            return instance
        }

        // Returns null before attachBaseContext has run.
        fun getAppContext(): Context? = instance?.applicationContext

    }

    /**
     * Set only by initOnWorkerThread on the IO scope.
     */
    private var notificationManager: NotificationManager? = null

    fun getNotificationManager() = this.notificationManager
}
