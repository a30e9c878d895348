/*
 * Sends one-time install analytics about whether the app is a system app. Each function is guarded
 * by its own boolean preference, so after its first completed run later calls return early. Both
 * run on the IO dispatcher and set their guard only after logEvent returns.
 */
package com.lormetia.translate.global

import android.content.Context
import android.content.pm.ApplicationInfo
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.logEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

internal suspend fun Context.logEventAppFlag() = withContext(Dispatchers.IO) {
    val ever = HiSPUtil.getBooleanSuspend("key_log_event_app_info", false)
    if (ever) return@withContext

    val bundle = HashMap<String, String?>()
    val info = applicationInfo
    // Bitmask test. An app with both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP set reports
    // "updated_system_app", one with only FLAG_SYSTEM reports "system_app", and every other app
    // reports "public_app".
    if (info.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM) {
        if (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
            bundle["app_flags"] = "updated_system_app"
        } else {
            bundle["app_flags"] = "system_app"
        }
    } else {
        bundle["app_flags"] = "public_app"
    }

    logEvent("App_info", bundle)
    // Set after logging, so if logEvent throws the guard stays false and the next call logs again.
    HiSPUtil.putBoolean("key_log_event_app_info", true)
}

internal suspend fun Context.logEventAppFlag2() {
    withContext(Dispatchers.IO) {
        val ever = HiSPUtil.getBooleanSuspend("key_log_event_app_flag", false)
        if (!ever) {
            val info = applicationInfo
            // Only FLAG_SYSTEM is checked here, so updated system apps are counted as
            // "Install_app_system".
            if (info.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM) {
                logEvent("Install_app_system")
            } else {
                logEvent("Install_app_public")
            }
            HiSPUtil.putBoolean("key_log_event_app_flag", true)
        }
    }
}
