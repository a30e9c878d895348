/*
 * Watches activity lifecycle callbacks and Home/Recent key presses to decide when to log the
 * "APP_start" event, and resets its flags once the app has no activities left. onAppStart logs
 * once and installs a HomeKeyWatcher. A Home or Recent press sets showSplashAd and clears
 * startLogged, so the next resume of a tracked activity goes through onAppHome and logs again.
 * Created and destroyed activities adjust activityCount. Each destroy restarts a 300 ms timer on
 * the main-looper handler, and resetState runs only if the count is still zero when that timer
 * fires. Overlay and lock-screen activities and overlay intents are skipped everywhere.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lormetia.translate.WelcomeActivity
import com.lormetia.translate.analysis.trackEventRaw
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.lockscreen.LockScreenActivity
import com.lormetia.translate.lockscreen.v2.LockScreenV2Activity
import com.lormetia.translate.ui.dictionary.transcribe.language.LanguageViewModel
import com.lormetia.translate.ui.float_.OverlayTranslateFlutterActivity
import com.lormetia.translate.ui.main.MainActivity

/**
 * Centralized logic for app start tracking and ad splash flow.
 */
internal object AppStartManager {

    /**
     * 当前主页面是否可见（在前台）
     */
    private var mainVisible = false


    /**
     * Read-only view of mainVisible, which changes only in onActivityMainResumed and
     * onActivityMainPaused for a MainActivity.
     */
    val isMainVisible: Boolean
        get() = mainVisible

    /**
     * Set when a MainActivity is created. Together with welcomeExited, it decides whether
     * onActivityResumed calls onAppHome.
     */
    private var mainExited = false
    private var welcomeExited = false
    /**
     * Set when a MainActivity saves its state. On destroy this flag is consumed instead of
     * mainExited. For example, save then destroy leaves mainSaved false and mainExited still true.
     */
    private var mainSaved = false
    private var appStarted = false
    /**
     * Guards against a second APP_start event. It is cleared by message 11, by a Home or Recent
     * press, and by resetState.
     */
    private var startLogged = false
    private var showSplashAd = false
    /**
     * Counts non-overlay activities created minus destroyed; message 10 resets state only when
     * this is zero.
     */
    private var activityCount = 0

    private var homeKeyWatcher: HomeKeyWatcher? = null

    /**
     * Lazily created on the main looper; both delayed messages, 10 and 11, are routed to
     * handleMessage.
     */
    private val handler: MainHandler by lazy {
        MainHandler(Looper.getMainLooper())
    }

    fun onAppStart(context: Context, intent: Intent?) {
        // Returns before installing a watcher or logging, so an overlay launch leaves all flags
        // untouched.
        if (isOverlayIntent(intent)) return
        initHomeKeyWatcher(context)
        appStarted = true
        if (!startLogged) {
            logAppStart("appStart")
            context.trackEventRaw("APP_start")
            startLogged = true
            // clears startLogged again after one second
            handler.sendEmptyMessageDelayed(11, 1000L)
        }
    }

    /**
     * Always writes the log line, but sends APP_start only after a Home or Recent press that was
     * not yet handled, and only if nothing was logged since.
     */
    fun onAppHome(context: Context) {
        logAppStart("appHomeStart")
        if (showSplashAd) {
            showSplashAd = false
            if (!startLogged) {
                context.trackEventRaw("APP_start")
                startLogged = true
            }
        }
    }



    /**
     * Stops the watcher but keeps the reference; activityCount and mainVisible are left as they
     * are.
     */
    private fun resetState() {
        startLogged = false
        appStarted = false
        welcomeExited = false
        mainExited = false
        mainSaved = false
        showSplashAd = false
        homeKeyWatcher?.stop()
        LanguageViewModel.reset()
    }

    private fun initHomeKeyWatcher(context: Context) {
        // Any earlier watcher is stopped before being replaced, so repeated onAppStart calls leave
        // one live listener.
        homeKeyWatcher?.stop()
        homeKeyWatcher = HomeKeyWatcher(
            context.applicationContext,
            object : HomeKeyWatcher.Listener {
                // Home and Recent are handled the same way: the next tracked resume reports a
                // fresh start.
                override fun onHomeClick() {
                    showSplashAd = true
                    startLogged = false
                }

                override fun onRecentClick() {
                    showSplashAd = true
                    startLogged = false
                }
            }
        )
    }





    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Use is recorded by class name before the overlay check.
        if ("com.cylerex.inner.media.projection.ui.MultiTranslateActivity" == activity.javaClass.name) {
            UseTimesManager.recordUse(activity)
        }
        if (isOverlayActivity(activity)) return
        activityCount++
        when (activity) {
            is MainActivity -> {
                // Creating MainActivity clears welcomeExited, so only the main flag gates
                // onAppHome from then on.
                mainExited = true
                welcomeExited = false
            }

            is WelcomeActivity -> {
                welcomeExited = true
            }
        }
    }

    fun onActivityDestroyed(activity: Activity) {
        if (isOverlayActivity(activity)) return
        // Clamped so that a destroy without a counted create never drives the count negative.
        activityCount -= 1
        if (activityCount < 0) {
            activityCount = 0
        }
        if (activity is MainActivity) {
            if (mainSaved) {
                mainSaved = false
            } else if (mainExited) {
                mainExited = false
            }
        } else if (activity is WelcomeActivity) {
            welcomeExited = false
        }
        // resets the state shortly after the last activity is gone
        handler.removeMessages(10)
        handler.sendEmptyMessageDelayed(10, 300L)
    }

    /**
     * Only the overlay check runs here.
     */
    fun onActivityStarted(activity: Activity) {
        if (isOverlayActivity(activity)) return
    }

    fun onActivityResumed(activity: Activity) {
        if (isOverlayActivity(activity)) return
        // Any tracked activity resuming while either flag is set goes through onAppHome.
        if (mainExited || welcomeExited) {
            onAppHome(activity.applicationContext)
        }
    }

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (isOverlayActivity(activity)) return
        if (activity is MainActivity) {
            mainSaved = true
        }
    }

    fun onActivityMainResumed(activity: Activity) {
        if (isOverlayActivity(activity)) return
        if (activity is MainActivity) {
            mainVisible = true
        }
    }

    fun onActivityMainPaused(activity: Activity) {
        if (isOverlayActivity(activity)) return
        if (activity is MainActivity) {
            mainVisible = false
        }
    }


    private fun isOverlayActivity(activity: Activity): Boolean {
        return activity is OverlayTranslateFlutterActivity ||
            activity is LockScreenActivity ||
            activity is LockScreenV2Activity
    }

    /**
     * A null intent or one without a component gives false; otherwise the class name is matched by
     * substring against the overlay activity's simple name.
     */
    private fun isOverlayIntent(intent: Intent?): Boolean {
        val className = intent?.component?.className
        return className?.contains(OverlayTranslateFlutterActivity::class.java.simpleName) == true
    }

    private fun logAppStart(tag: String) {
        Logger4.info("AppStartLog",
            "$tag, mAppStart:$appStarted, mMainIsSave:$mainSaved, mMainIsExit:$mainExited, mWelcomeIsExit:$welcomeExited, showSplashAdOnNextResume:$showSplashAd"
        )
    }

    private class MainHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            AppStartManager.handleMessage(msg)
        }
    }

    private fun handleMessage(msg: Message) {
        when (msg.what) {
            11 -> {
                if (startLogged) {
                    startLogged = false
                }
            }

            10 -> {
                // An activity created within the 300 ms window raises the count and prevents the
                // reset.
                if (activityCount == 0) {
                    resetState()
                }
            }
        }
    }

}
