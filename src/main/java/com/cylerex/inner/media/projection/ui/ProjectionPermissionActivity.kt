/*
 * Transparent, animation-free activity that gathers what screen capture needs and hands the result
 * on. impl reads the extras and either finishes at once for the keyboard case or calls
 * requestServicePermission. On Android 14 and later that first asks for the media projection
 * foreground-service permission, and onRequestPermissionsResult then continues to the capture
 * request or finishes. The capture consent result comes back through activityLauncher to
 * onActivityResultX. On success it counts page usage for a first page translation and starts
 * projection through NotchUtil; otherwise it clears the overlay or reports translation done,
 * depending on the source code. The activity finishes after every capture result.
 */
package com.cylerex.inner.media.projection.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.open.global.GlobalTranslateApi
import com.lormetia.lib.base.activity.launchForResult
import com.lormetia.lib.base.activity.startSafely
import com.lormetia.translate.global.UseTimesManager
import unnamed.ContextPermissionUtils
import unnamed.DebugLogger
import unnamed.NotchUtil
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

class ProjectionPermissionActivity: AppCompatActivity() {
    companion object {
        @Keep
        const val KEY_JUST_REQUEST_PERMISSION = "requestPermission"

        @Keep
        const val KEY_JUST_FINISH_FOR_KEYBOARD = "keyboard"

        @Keep
        const val REQUEST_CODE_PERMISSIONS = 100

        /**
         * A null context returns silently. NEW_TASK lets a non-activity context launch this
         * activity, and the request-permission extra makes impl set isRequestPermission to true.
         */
        fun start(context: Context?, from: Int) {
            context ?: return
            val intent = Intent(context, ProjectionPermissionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(KEY_JUST_REQUEST_PERMISSION, true)
            intent.putExtra("translate_from", from)
            startSafely(context, intent)
        }
    }

    /**
     * Read from the intent in impl and cleared after use, so usage is counted at most once per
     * launch.
     */
    private var isFirstPageTranslate = false
    /**
     * Source code taken from "translate_from", defaulting to 0; a value of 3 changes how a refused
     * capture is handled.
     */
    private var from = 0
    /**
     * Kept across intents: impl uses the current value as the default, so a later intent without
     * the extra keeps the earlier choice.
     */
    private var isRequestPermission = false

    private val TAG = "ProjectionPermissionActivity-ScreenShot"

    /**
     * This list is only checked on Android 14 and later, in requestServicePermission.
     */
    private val PERMISSIONS_REQUIRED = arrayOf(
        Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION
    )

    /**
     * Returns true only when every listed permission is granted.
     */
    private fun checkPermission(context: Context): Boolean {
        return PERMISSIONS_REQUIRED.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val activityLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        DebugLogger.debug(TAG, "activityLauncher")
        onActivityResultX(result.resultCode, result.data)
        // Finishes after every result, granted or refused, so this screen never stays open.
        finish()
    }

    private fun onActivityResultX(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (isFirstPageTranslate) {
                UseTimesManager.addPageTimes(this)
                UseTimesManager.addPageMessageCount(this)
                isFirstPageTranslate = false
            }

            DebugLogger.debug(TAG, "startMediaProjectionService:$isRequestPermission")
            // The result code and data from the consent screen are what the projection is built
            // from.
            NotchUtil.startMediaProjection(this, resultCode, data, isRequestPermission, from)
        } else {
            DebugLogger.debug(TAG, "onActivityResult, resultCode is $resultCode")

            // Source 3 clears the overlay after a delay; every other source reports translation
            // done.
            if (from == 3) {
                OverlayTranslateFace.delayClearOverlay(500)
            } else {
                GlobalTranslateApi.translateDoneState()
            }
        }
    }

    private fun requestCapturePermission() {
        val mMediaProjectionManager = getSystemService(
            MEDIA_PROJECTION_SERVICE
        ) as MediaProjectionManager

        activityLauncher.launchForResult(mMediaProjectionManager.createScreenCaptureIntent())
        DebugLogger.debug(TAG, "request screen capture permission")
    }

    private fun requestServicePermission() {
        // The foreground-service media projection permission exists only from API 34.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!checkPermission(applicationContext)) {
                // The flow resumes in onRequestPermissionsResult instead of going on to the
                // capture request.
                ContextPermissionUtils.requestPermissions(this, PERMISSIONS_REQUIRED, REQUEST_CODE_PERMISSIONS)
                return
            }
        }

        requestCapturePermission()
    }

    private fun impl(intent: Intent?) {
        // A missing intent or extra gives source 0 and no first-page flag.
        from = intent?.getIntExtra("translate_from", 0)?:0
        isFirstPageTranslate = intent?.getBooleanExtra("isFirstPageTranslate", false)?:false
        val isForKeyboard = intent?.getBooleanExtra(KEY_JUST_FINISH_FOR_KEYBOARD, false)?:false
        DebugLogger.debug(TAG, "impl:$isForKeyboard")
        // The keyboard case only closes the screen; clearing the flag keeps usage from being
        // counted.
        if (isForKeyboard) {
            finish()
            isFirstPageTranslate = false
            return
        }
        isRequestPermission =
            intent?.getBooleanExtra(KEY_JUST_REQUEST_PERMISSION, isRequestPermission)?:isRequestPermission
        requestServicePermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Remove the animation.
        overridePendingTransition(0, 0)
        // Window flags are set before super.onCreate, ahead of any content being attached.
        setTranslate()
        super.onCreate(savedInstanceState)
        impl(getIntent())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        DebugLogger.debug(TAG, "onRequestPermissionsResult requestCode:$requestCode")
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // The real permission state is checked again rather than reading grantResults.
            if (checkPermission(applicationContext)) {
                DebugLogger.debug(TAG, "onRequestPermissionsResult checkPermission")
                requestCapturePermission()
            } else {
                DebugLogger.debug(TAG, "onRequestPermissionsResult Handler")
                // A denial ends the flow without a capture request and without the refusal
                // handling in onActivityResultX.
                finish()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to this instance reruns the whole flow with its extras.
        impl(intent)
    }

    override fun finish() {
        super.finish()
        DebugLogger.debug(TAG, "finish")
        // Remove the animation.
        overridePendingTransition(0, 0)
    }

    override fun onPause() {
        super.onPause()
        // Remove the animation.
        overridePendingTransition(0, 0)
    }

    /**
     * Lets the layout extend behind the system bars. From API 35 it turns off navigation-bar
     * contrast and asks for light navigation-bar appearance; on earlier versions it makes the
     * status bar transparent.
     */
    private fun setTranslate() {
        window?.apply {
            decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                this@apply.isNavigationBarContrastEnforced = false
                WindowInsetsControllerCompat(this@apply, decorView).isAppearanceLightNavigationBars = true
            } else {
                statusBarColor = android.graphics.Color.TRANSPARENT
            }
        }
    }
}
