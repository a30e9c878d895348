/*
 * Two Context extensions read the application's flags to classify it as a preinstalled system app,
 * logging one of three messages on every call. JvmName fixes the Java-facing class name as
 * InitializeKt, and @Keep keeps the functions from being stripped by shrinking.
 */
@file:JvmName("InitializeKt")

package com.lormetia.translate.global

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.annotation.Keep
import unnamed.AppLog

/**
 * Returns true whenever FLAG_SYSTEM is set; the update bit only selects which message is logged.
 */
@Keep
fun Context.isSystemApp(): Boolean {
    var flags: Int = getApplicationInfo().flags
    return if ((flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
        if ((flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
            AppLog.log(tag = "HiTranslate", msg = "App为系统预装并被覆盖更新")
        } else {
            AppLog.log(tag = "HiTranslate", msg = "App为系统预装但没有被覆盖更新")
        }
        true
    } else {
        AppLog.log(tag = "HiTranslate", msg = "App为非系统预装")
        false
    }
}

/**
 * True only when both bits are set; FLAG_SYSTEM is checked first, so a non-system app returns
 * false whatever its update bit says.
 */
@Keep
fun Context.isSystemAppUpdated(): Boolean {
    var flags: Int = getApplicationInfo().flags
    return if ((flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
        if ((flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
            AppLog.log(tag = "HiTranslate", msg = "App为系统预装并被覆盖更新")
            true
        } else {
            AppLog.log(tag = "HiTranslate", msg = "App为系统预装但没有被覆盖更新")
            false
        }
    } else {
        AppLog.log(tag = "HiTranslate", msg = "App为非系统预装")
        false
    }
}
