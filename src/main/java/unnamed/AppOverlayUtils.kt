/*
 * Gathers app-level helpers for the overlay (draw over other apps) permission, A/B flags, sharing
 * and startup, mostly as Context, Activity or Fragment extensions, and exposes several of them
 * through AppOverlayUtils for Java callers. The overlay requests build a settings intent aimed at
 * this package, schedule a delayed notify call to FeatureFlags.onOverlaySettingsOpened on Android
 * 11 and up, then open the settings screen for a result. The A/B checks read AbTestHelper flags
 * and return true if reading throws. Most entry points catch Exception and print the stack trace,
 * so failures do not reach the caller.
 */
@file:JvmName("AppOverlayFunctions")

package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.lormetia.lib.base.activity.isTranssionDevice
import com.lormetia.lib.base.activity.startActivityForResultFromFragment
import com.lormetia.lib.base.activity.startActivityForResultSafely
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translatf.R
import kotlin.Unit

/**
 * 应用级别的工具函数
 * 处理应用启动、权限检查、工具方法等
 */

/**
 * 检查应用是否在前台
 */
private fun Context.isAppProcessInForeground(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // runningAppProcesses can be null, which is why it is checked before the loop.
    val runningAppProcesses = activityManager.runningAppProcesses
    if (runningAppProcesses != null) {
        for (processInfo in runningAppProcesses) {
            // Only the process named exactly after the package counts, so a secondary process such
            // as one named package plus ":remote" never matches.
            if (processInfo.processName == packageName &&
                processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
    }
    // Reached when the list is null, empty, or has no foreground match.
    return false
}

/**
 * 检查引导流程AB实验结果
 */
fun Context.isGuideABTest(): Boolean {
    return try {
        val isGuideATest = AbTestHelper.getBoolean(this, "UG_ab_test_start_v512")
        "isGuideATest===$isGuideATest".logDebug()
        isGuideATest
    } catch (e: Exception) {
        "isGuideATest===true==e===${e.message}".logDebug()
        // A failure to read the flag yields true rather than false.
        true
    }
}

/**
 * 检查Tab3跳转AB实验结果
 */
fun Context.isJumpTab3ABTest(): Boolean {
    return try {
        // When isTranssionDevice() is true the flag is never read and the result is false;
        // otherwise the flag's value is returned, and any exception gives true.
        if (isTranssionDevice()) {
            "isJumpTab3==传音手机==默认跳转Tab1".logDebug()
            // 传音手机默认跳转Tab1
            false
        } else {
            // 非传音手机进入AB
            "isJumpTab3==非传音手机==进入AB Test跳转逻辑".logDebug()
            val isJumpTab3 = AbTestHelper.getBoolean(this, "UG_ab_test_jump_v521")
            "isJumpTab3===$isJumpTab3".logDebug()
            isJumpTab3
        }
    } catch (e: Exception) {
        "isJumpTab3===true==e===${e.message}".logDebug()
        true
    }
}

/**
 * 请求悬浮窗权限
 */
fun Activity.requestOverlayPermission(requestCode: Int) {
    try {
        // The package URI scopes the settings page to this app instead of the full list of apps.
        val granted = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, granted)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Scheduled before the settings screen is launched, with a 600 ms delay; the lambda
            // holds a reference to this Activity until it runs.
            FeatureFlags.runDelayed(600L) {
                notifyOverlayGrantedActivity(this)
            }
        }
        startActivityForResultSafely(intent, requestCode)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 请求悬浮窗权限（Fragment版本）
 */
fun Fragment.requestOverlayPermissionFromFragment(requestCode: Int) {
    try {
        val granted = Uri.fromParts("package", requireContext().packageName, null)
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, granted)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Here this refers to the Fragment, which notifyOverlayGrantedFragment resolves to a
            // Context when the callback runs.
            FeatureFlags.runDelayed(600L) {
                notifyOverlayGrantedFragment(this)
            }
        }
        startActivityForResultFromFragment(intent, requestCode)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 打开悬浮窗权限设置页后延迟调用
 */
fun notifyOverlayGrantedFragment(fragment: Fragment) {
    // If the fragment has been detached by the time the delay ends, context is null and the
    // notification is skipped.
    fragment.context?.let { context ->
        FeatureFlags.onOverlaySettingsOpened(context)
    }
}

/**
 * 打开悬浮窗权限设置页后延迟调用（Activity版本）
 */
fun notifyOverlayGrantedActivity(activity: Activity) {
    FeatureFlags.onOverlaySettingsOpened(activity)
}

/**
 * 获取屏幕宽度
 */
fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

/**
 * 分享应用
 */
fun Context.shareApp(content: String? = null) {
    try {
        // The referrer value is already percent-encoded, so its equals sign stays inside a single
        // query parameter.
        val utmContent = "utm_source%3Dappshare"
        val url =
            "https://play.google.com/store/apps/details?id=" +
                    packageName + "&referrer=" + utmContent
        // A non-null content replaces the whole text, store URL included; null builds the
        // localized share string followed by the URL.
        val finalContent = content ?: (getString(R.string.setting_share_with_friends_v526) + url)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, finalContent)
        shareIntent.type = "text/plain"
        // NEW_TASK lets the chooser start from a Context that is not an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivitySafely(
            Intent.createChooser(shareIntent, getString(R.string.share_title))
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 处理应用启动时的其他逻辑
 */
fun Context.handleAppStartup() {
    try {
        // If getBoolean or the broadcast throws, the AH_start event below is never logged.
        if (AbTestHelper.getBoolean(this, "app_initialize_clean")) {
            val intent = Intent("BROADCAST_ACTION_OPEN_OVERLAY")
            LocalBroadcaster.getInstance(this).sendBroadcast(intent)
        }

        // 发送启动埋点
        logEvent("AH_start")

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** The helpers above for callers that name them by this file's class. */
object AppOverlayUtils {
    /**
     * Each wrapper delegates to the matching extension function, so behaviour and fallbacks are
     * identical.
     */
    @JvmStatic
    fun isAppInForeground(context: Context): Boolean = context.isAppProcessInForeground()

    @JvmStatic
    fun isGuideABTest(context: Context): Boolean = context.isGuideABTest()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.getScreenWidth()

    @JvmStatic
    fun handleAppStartup(context: Context) = context.handleAppStartup()

    @JvmStatic
    fun requestOverlayPermissionFromFragment(fragment: Fragment, requestCode: Int) =
        fragment.requestOverlayPermissionFromFragment(requestCode)

    /** Opens this app's page of the draw-over-other-apps setting. */
    @JvmStatic
    fun openSettings(context: Context) {
        // Same intent as requestOverlayPermission, but with no request code and no delayed notify
        // call.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", context.packageName, null))
        // NEW_TASK is needed because the given Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivitySafely(intent)
    }

    /** Called right after an activity finishes itself once the overlay is allowed: it closes without an animation. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun onActivityFinish(activity: Activity) = activity.overridePendingTransition(0, 0)
}
