/*
 * Shows a permission sheet in a full window and, once the sheet's fragment has sent the user off
 * to grant overlay or accessibility access, polls for that grant and moves on. The launch intent
 * carries an origin code under key_from. onCreate stores it in mRequestFrom and, only for
 * ACTION_PERMISSION, puts either the transcribe fragment or the general fragment into
 * sheet_container. The public startRequest methods start coroutine polls on lifecycleScope. These
 * check the permission every 600 ms on the IO dispatcher and, once it is granted, switch to the
 * main thread to open the next screen chosen by the origin. onResume and onDestroy cancel both
 * polls, so a poll lasts only from its start call to the next resume.
 */
package com.lormetia.translate.ui.dashboard.language

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.cylerex.overlay.tools.isAccessibilityEnabled
import com.cylerex.overlay.view.isFloatingShowing
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.setStatusBarColor
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dictionary.transcribe.permission.TranscribePermissionFragment
import com.lormetia.translate.ui.main.MainActivity
import com.lormetia.translate.ui.tool.showFloating
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityPermissionsBinding
import unnamed.AppOverlayUtils
import unnamed.Logger
import unnamed.PermissionUtils

/**
 * Custom display tool permissions.
 */
class PermissionsActivity : BaseActivity() {
    private var pollingJobAccess: Job? = null
    private var pollingJobOverlay: Job? = null

    /**
     * Origin code read from the launch intent's key_from extra, 0 when absent. It picks the
     * fragment and what both polls do after a grant. For example, 9 sends a granted accessibility
     * check to FloatOverlayModeChooseActivity, while 0 falls to the branches that open
     * MainActivity.
     */
    internal var mRequestFrom = 0

    /**
     * Using replace rather than add keeps a single fragment in sheet_container, even when onCreate
     * runs again after the activity is recreated. The origin is passed on to the fragment under
     * the same key_from key.
     */
    private fun commitPermission() {
        val permissionsFragment = if (mRequestFrom == REQUEST_FROM_TRANSCRIBE) {
            TranscribePermissionFragment()
        } else {
            PermissionsFragment()
        }
        val bundle = Bundle()
        bundle.putInt("key_from", mRequestFrom)
        permissionsFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.sheet_container, permissionsFragment).commit()
    }


    override fun isFitSystemWindow(): Boolean {
        return false
    }

    override fun isLight(): Boolean {
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val ui = ActivityPermissionsBinding.inflate(layoutInflater)
        setContentView(ui.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Android 15+ 修复导航栏对比度
            window.isNavigationBarContrastEnforced = false
            // Dark navigation bar icons are requested so they stay visible over a light
            // background.
            WindowInsetsControllerCompat(
                window,
                window.decorView
            ).isAppearanceLightNavigationBars = true
        }

        mRequestFrom = intent.getIntExtra("key_from", 0)

        Logger.log(TAG, "request from: $mRequestFrom")

        val action = intent.action
        // Only ACTION_PERMISSION gets the bottom-gravity, match-parent window and the fragment. A
        // null or other action leaves the container empty, though the status bar colour and
        // tap-to-close still apply.
        if (action != null) {
            when (action) {
                ACTION_PERMISSION -> {
                    val attributes = window.attributes
                    attributes.gravity = Gravity.BOTTOM
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                    window.attributes = attributes

                    commitPermission()
                }
            }
        }
        setStatusBarColor(R.color.white)
        // A tap on the root view that no child consumes closes the screen.
        ui.root.setOnClickListener { finish() }
    }

    /**
     * Every exit reports RESULT_OK with no data, whether or not a permission was granted, so the
     * result code carries no grant outcome.
     */
    override fun finish() {
        Logger.log(TAG, "finish")

        setResult(Activity.RESULT_OK, null)
        super.finish()
    }

    companion object {
        private const val TAG = "PermissionsActivity"
        const val ACTION_PERMISSION = "ACTION_PERMISSION"

        /**
         * Origin codes matched against mRequestFrom. Any other value, including the default 0,
         * takes the else branches.
         */
        const val REQUEST_FROM_FLOAT = 7
        const val REQUEST_FROM_TRANSCRIBE = 8
        const val REQUEST_FROM_TOOL = 9
        const val REQUEST_FROM_LOCK_SCREEN = 10

        /**
         * Extra key and values put on the intent opened after a grant, naming the permission that
         * was just obtained.
         */
        const val KEY_GRANT_PERMISSION = "grant_permission"
        const val GRANT_OVERLAY = 1
        const val GRANT_ACCESSIBILITY = 2

        /**
         * Setting the package keeps the intent inside this app. The ACTION_PERMISSION action is
         * what makes onCreate show the sheet, and the default requestFrom of 0 selects the else
         * branches of both polls.
         */
        fun createIntent(context: Context, requestFrom: Int = 0): Intent {
            val intent = Intent(context, PermissionsActivity::class.java)
            intent.action = ACTION_PERMISSION
            intent.setPackage(context.packageName)
            intent.putExtra("key_from", requestFrom)
            return intent
        }
    }

    override fun onDestroy() {
        Logger.log(TAG, "onDestroy")
        stopPollingOverlay()
        stopPollingAccess()

        super.onDestroy()
    }

    /**
     * Cancels both polls each time the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        stopPollingOverlay()
        stopPollingAccess()
    }

    private fun stopPollingOverlay() {
        pollingJobOverlay?.cancel()
        pollingJobOverlay = null
    }

    private fun stopPollingAccess() {
        pollingJobAccess?.cancel()
        pollingJobAccess = null
    }

    /**
     * 执行悬浮窗授权之后
     */
    fun startRequestOverlayPermission() {
        Logger.log(TAG, "startRequestOverlayPermission ")
        startPollingOverlay()
    }

    /**
     * Cancels any earlier overlay poll so that at most one runs. The loop checks canDrawOverlays
     * off the main thread and sleeps 600 ms between checks. It ends with return@launch on the
     * first positive check, whether or not the main-thread block did anything.
     */
    private fun startPollingOverlay() {
        pollingJobOverlay?.cancel()
        pollingJobOverlay = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                if (PermissionUtils.canDrawOverlays(this@PermissionsActivity)) {
                    withContext(Dispatchers.Main) {
                        // return@withContext leaves only the main-thread block. The coroutine
                        // still ends at the return@launch below, so a finishing activity stops the
                        // poll without navigating.
                        if (isFinishing) return@withContext

                        when (mRequestFrom) {
                            REQUEST_FROM_FLOAT, REQUEST_FROM_TOOL, REQUEST_FROM_LOCK_SCREEN -> {
                                //prepare show overlay
                                if (!this@PermissionsActivity.isFloatingShowing()) {
                                    this@PermissionsActivity.showFloating()
                                }
                                // If accessibility is already on, the accessibility poll takes
                                // over and finds it on its first check. Otherwise this screen is
                                // launched again through createIntent with the same origin, which
                                // shows the permission sheet again.
                                if (this@PermissionsActivity.isAccessibilityEnabled()) {
                                    startPollingAccess()
                                } else {
                                    val intent = createIntent(this@PermissionsActivity, mRequestFrom)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    this@PermissionsActivity.startActivitySafely(intent)
                                }
                            }

                            REQUEST_FROM_TRANSCRIBE -> {
                                // Nothing to do.
                            }

                            else -> {
                                // Default-origin path: a stored flag marks overlay setup, and
                                // MainActivity opens with tab index 2 and GRANT_OVERLAY. This
                                // screen then finishes before AppOverlayUtils is notified.
                                HiSPUtil.putBoolean("key_float_overlay_is_setting", true)
                                val intent = Intent(this@PermissionsActivity, MainActivity::class.java).apply {
                                    putExtra("ACTION_START_FLOATING", true)
                                    putExtra("_key_tab_index", 2)
                                    putExtra(
                                        KEY_GRANT_PERMISSION,
                                        GRANT_OVERLAY
                                    )
                                }
                                this@PermissionsActivity.startActivitySafely(intent)
                                finish()

                                AppOverlayUtils.onActivityFinish(this@PermissionsActivity)
                            }
                        }
                    }
                    return@launch
                }
                delay(600)
            }
        }
    }

    /**
     * 执行辅助功能之后
     */
    fun startRequestAccessibilityPermission() {
        Logger.log(TAG, "startRequestAccessibilityPermission")
        startPollingAccess()
    }

    fun startRequestNotificationPermission() {
        Logger.log(TAG, "startRequestNotificationPermission")
    }


    /**
     * Same shape as the overlay poll but checks isAccessibilityEnabled. The isActive check after
     * each delay ends the loop once the job is cancelled, and the first positive check ends it
     * through return@launch.
     */
    internal fun startPollingAccess() {
        pollingJobAccess?.cancel()
        pollingJobAccess = lifecycleScope.launch(Dispatchers.IO) {
            if (!isActive) return@launch
            while (true) {
                if (this@PermissionsActivity.isAccessibilityEnabled()) {
                    withContext(Dispatchers.Main) {
                        if (isFinishing) return@withContext

                        when (mRequestFrom) {
                            REQUEST_FROM_FLOAT, REQUEST_FROM_TOOL, REQUEST_FROM_LOCK_SCREEN -> {
                                // Only REQUEST_FROM_TOOL opens FloatOverlayModeChooseActivity.
                                // Float and lock-screen origins both open
                                // FloatOverlayModeChooseActivityOut, for example origin 7 through
                                // the else arm.
                                val toolActivityClass = when (mRequestFrom) {
                                    REQUEST_FROM_TOOL -> FloatOverlayModeChooseActivity::class.java
                                    REQUEST_FROM_LOCK_SCREEN -> FloatOverlayModeChooseActivityOut::class.java
                                    else -> FloatOverlayModeChooseActivityOut::class.java
                                }
                                val intent = Intent(this@PermissionsActivity, toolActivityClass).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    putExtra(
                                        KEY_GRANT_PERMISSION,
                                        GRANT_ACCESSIBILITY
                                    )
                                }
                                this@PermissionsActivity.startActivitySafely(intent)
                                finish()
                            }

                            REQUEST_FROM_TRANSCRIBE -> {
                                // Nothing to do.
                            }

                            else -> {
                                // MainActivity gets only GRANT_ACCESSIBILITY here, without the
                                // floating or tab extras that the overlay path adds.
                                val intent = Intent(this@PermissionsActivity, MainActivity::class.java)
                                intent.putExtra(
                                    KEY_GRANT_PERMISSION,
                                    GRANT_ACCESSIBILITY
                                )
                                this@PermissionsActivity.startActivitySafely(intent)
                                finish()
                            }
                        }
                    }
                    return@launch
                }
                delay(600)
                if (!isActive) return@launch
            }
        }
    }

}
