/*
 * Obtains screen-capture (media projection) consent without showing any UI of its own and hands it
 * to LiveCaptionService. onCreate reads the audio type, audio source, language codes and a
 * CaptionConfig from the launching intent. It then either reuses a consent result cached by
 * LiveCaptionSdk or opens the system capture-consent screen. Both paths end in onActivityResultX,
 * which starts the service on success or reports failure to the SDK callback. The activity always
 * finishes itself afterwards.
 */
package com.cylerex.livecaption.open

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.ui.tool.logObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.KeyboardState
import unnamed.createStartActivityContract

open class LiveCaptionActivity : AppCompatActivity() {

    private var mediaProjectionManager: MediaProjectionManager? = null
    /**
     * audioType and audioSource keep these defaults when the launching intent has no matching
     * extra, because onCreate passes the current value as the getIntExtra fallback.
     */
    private var audioType = 0
    private var audioSource = 3
    private var languageCode: String? = null
    private var translateCode: String? = null
    private var config: CaptionConfig? = null

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED; every result is forwarded to onActivityResultX.
     */
    private val activityLauncher =
        registerForActivityResult(createStartActivityContract()) { result ->
            onActivityResultX(result.resultCode, result.data)
        }

    /**
     * True only when consent came from the system dialog in this run, false when a cached result
     * was reused; only the new-consent path applies the keyboard rule in onActivityResultX.
     */
    private var isCreateNewPermission = false

    /**
     * A null resultCode, as when the cached permission object is null, is not equal to RESULT_OK
     * and takes the failure branch.
     */
    private fun onActivityResultX(resultCode: Int?, data: Intent?) {
        logObject("resultCode:$resultCode", "jdoe_LiveCaptionActivity")
        if (resultCode != RESULT_OK) {
            Log.e("LiveCaptionSdk", "onActivityResult, resultCode is $resultCode")
            // Reports code 0 with a message through the safe-call chain, so nothing is reported
            // when the SDK impl or its callback is null.
            LiveCaptionSdk.instance.impl?.callback?.callback(
                    0, "no caption permission"
            )
            // Only scenes 1 and 2 are tracked; any other scene or a null config logs no event.
            if (config?.scene == 1) {
                trackEvent("TB_speech_authority_error")
            } else if (config?.scene == 2){
                trackEvent("TB_speech_authority_error")
            }

        } else {
            // The usage counters are updated on an IO coroutine so the main thread is not blocked
            // while the activity finishes.
            lifecycleScope.launch(Dispatchers.IO) {
                UseTimesManager.addTimesType7(this@LiveCaptionActivity)
                UseTimesManager.addTodayCaptionCount(this@LiveCaptionActivity)
            }
            if (isCreateNewPermission) {
                // Both conditions must hold; a null config fails both comparisons, so the keyboard
                // state is left unchanged.
                if (config?.pkgName == "com.facebook.katana" && config?.isKeyboardShowing == false
                ) {
                    KeyboardState.setHidden(true)
                }
            }
            val intent = Intent(this, LiveCaptionService::class.java)
            // On this branch resultCode equals RESULT_OK, so it is non-null here.
            intent.putExtra("code", resultCode.intOrZero())
            // These keys are the same strings onCreate read from its own intent, so the values
            // pass to the service unchanged.
            intent.putExtra("data", data)
            intent.putExtra("audioType", audioType)
            intent.putExtra("audioSource", audioSource)
            intent.putExtra("extra_language_code", languageCode)
            intent.putExtra("extra_translate_code", translateCode)
            intent.putExtra("config", config)
            // From API 26, a service started while the app may be in the background has to be
            // started with startForegroundService, which obliges it to call startForeground soon
            // after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
            if (config?.scene == 1) {
                trackEvent("TB_speech_authority_success")
            } else if (config?.scene == 2) {
                trackEvent("TB_speech_authority_success")

            }
        }
        // Runs on both branches, so the activity never remains on screen after a result.
        finish()
    }

    override fun finish() {
        super.finish()
        // Together with the calls in onCreate and onPause, this disables the transition animation
        // on every enter and exit.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags are set before super.onCreate so they are in place before any content
        // is attached.
        overridePendingTransition(0, 0)
        setTranslate()
        super.onCreate(savedInstanceState)
        audioType = intent?.getIntExtra("audioType", audioType) ?: audioType
        audioSource = intent?.getIntExtra("audioSource", audioSource) ?: audioSource
        languageCode = intent?.getStringExtra("extra_language_code")
        translateCode = intent?.getStringExtra("extra_translate_code")
        config = intent?.getSerializableExtra("config") as? CaptionConfig
        logObject("config:$config", "jdoe_LiveCaptionActivity")
        // Reusing the cached consent skips the system prompt; the cached result goes through the
        // same path as a fresh one.
        if (LiveCaptionSdk.instance.hasCaptionPermission()) {
            logObject("使用旧的权限", "jdoe_LiveCaptionActivity")
            val data = LiveCaptionSdk.instance.captionPermission
            isCreateNewPermission = false
            onActivityResultX(data?.resultCode, data?.data)
        } else {
            logObject("创建新的权限", "jdoe_LiveCaptionActivity")
            val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as
                    MediaProjectionManager
            mediaProjectionManager = manager
            isCreateNewPermission = true
            // The user's choice returns through activityLauncher into onActivityResultX.
            activityLauncher.launchSafely(manager.createScreenCaptureIntent())
        }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    /**
     * Lets the layout extend under the status bar. Below API 35 it also makes the bar transparent;
     * from API 35 the status bar colour setter has no effect for apps targeting that level.
     */
    open fun setTranslate() {
        val window = window
        if (window != null) {
            //取消设置透明状态栏，使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    companion object{
        private const val TAG = "LiveCaptionActivity"
    }
}
