/*
 * Extension functions that turn the floating overlay on or off and keep related state in step.
 * Each path opens or closes the overlay, updates the notification, writes the checked flag and a
 * setting state (1 when open, 0 when closed), and then sends a local broadcast so in-app listeners
 * can react. showFloating stops and returns false when overlay permission is missing, before any
 * state changes.
 */
package com.lormetia.translate.ui.tool

import android.content.Context
import android.content.Intent
import com.cylerex.overlay.tools.hasOverlayPermission
import com.cylerex.overlay.view.closeFloating
import com.cylerex.overlay.view.openFloating
import com.cylerex.translate.notification.NotificationManager
import com.cylerex.translate.system.putSettingState
import com.lormetia.lib.base.utils.HiSPUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.Logger

/**
 * Delegates to setFloatingChecked, which skips the write while CommonUtils2.isEnabled() is true.
 */
suspend fun Context.saveFloatingChecked(checked: Boolean) {
    setFloatingChecked(checked)
}

/**
 * The argument is the fallback, returned when nothing is stored or when CommonUtils2.isEnabled()
 * is true.
 */
suspend fun Context.readFloatingChecked(checked: Boolean) = isFloatingChecked(checked)

suspend fun Context.hideFloating() {
    Logger.log("Overlay_FloatingManager", "floating lifecycle hideFloating")
    closeFloating()

    val notificationManager = NotificationManager(applicationContext)
    notificationManager.showNotification(false)
    // The broadcast comes last, after the flag and setting state are written, so receivers observe
    // the closed state.
    putSettingState(0)
    saveFloatingChecked(false)
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("com.lormetia.translate.ACTION_FLOATING_CLOSED"))
}

/**
 * 如果没有权限则返回false表示打开失败, 通常是出错了(未获取权限), 否则返回true
 */
suspend fun Context.showFloating(): Boolean {
    Logger.log("Overlay_FloatingManager", "floating lifecycle showFloating")
    // Returning here leaves the notification, flags and setting state untouched.
    if (!hasOverlayPermission()) return false
    openFloating()

    val notificationManager = NotificationManager(applicationContext)
    notificationManager.showNotification(true)

    saveFloatingChecked(true)

    // hideFloating does not reset this key, so it stays true after the overlay is closed.
    HiSPUtil.putBooleanSuspend("_KEY_OPEN_FLOAT_SETTING", true)

    putSettingState(1)

    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent(
        "com.lormetia.translate.ACTION_FLOATING_OPENED"))
    return true
}
