/*
 * Preference accessors over HiSPUtil for notification, floating-window, red-dot and auto-mode
 * flags. Getters suspend, while setters other than setFloatingChecked write without suspending.
 * The floating flag functions depend on CommonUtils2.isEnabled(): while it is true, writes are
 * skipped and reads return the caller's default.
 */
package com.lormetia.translate.ui.tool

import android.content.Context
import androidx.annotation.Keep
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.CommonUtils2

@Keep
suspend fun Context.readAppNotificationState(): Boolean =
    HiSPUtil.getBooleanSuspend("key_notification", false)

fun Context.setKeyNotification(boolean: Boolean) = HiSPUtil.putBoolean("key_notification", boolean)

suspend fun Context.setFloatingChecked(boolean: Boolean) {
    // While enabled, showFloating and hideFloating persist nothing for the checked flag.
    if (CommonUtils2.isEnabled()) return
    HiSPUtil.putBooleanSuspend("floating_is_checked", boolean)
}

suspend fun Context.isFloatingChecked(boolean: Boolean): Boolean {
    // Echoes the caller's default instead of reading storage.
    if (CommonUtils2.isEnabled()) return boolean
    return HiSPUtil.getBooleanSuspend("floating_is_checked", boolean)
}

suspend fun Context.isDotShown(): Boolean =
    HiSPUtil.getBooleanSuspend("dot_is_show", false)

fun Context.setDotShown(boolean: Boolean) = HiSPUtil.putBoolean("dot_is_show", boolean)

/**
 * The two auto-mode flags default to true, unlike the dot and notification flags, which default to
 * false.
 */
suspend fun Context.isF2fAuto(): Boolean = HiSPUtil.getBooleanSuspend("f2f_auto", true)

fun Context.setF2fAuto(boolean: Boolean) = HiSPUtil.putBoolean("f2f_auto", boolean)

suspend fun Context.isSpeak2TxtAuto() = HiSPUtil.getBooleanSuspend("speak2txt_auto", true)

fun Context.setSpeak2TxtAuto(boolean: Boolean) {
    HiSPUtil.putBoolean("speak2txt_auto", boolean)
}
