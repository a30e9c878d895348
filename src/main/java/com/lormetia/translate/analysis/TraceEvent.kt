/*
 * Defines fixed event ids and parameter keys for screen actions, each sent through trackEventRaw,
 * so none carries an installId. logEventInitial is the one suspending function, since it reads a
 * stored flag before sending.
 */
package com.lormetia.translate.analysis

import android.content.Context
import android.os.Build
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.tool.isNewUser

fun Context.logClickTools(type: String) {
    trackEventRaw("DC_click_tools", hashMapOf("type" to type))
}

fun Context.logUsageOutsideTranslate(type: String) {
    trackEventRaw("Usage_outside_translate", hashMapOf("module_type" to type))
}

/**
 * Only a new user whose flag is still false sends MA_count_initial; the flag is then set to true,
 * so later calls return without sending.
 */
suspend fun logEventInitial(context: Context) {
    if (!isNewUser(context)) return
    val key = "KEY_logEventInitial"
    if (!HiSPUtil.getBooleanSuspend(key, false)) {
        context.trackEventRaw("MA_count_initial")
        HiSPUtil.putBoolean(key, true)
    }
}

fun Context.logOverlayMenuTools(eventType: String) {
    trackEventRaw("FE_overlay_menu_tools", hashMapOf("type" to eventType))
}

fun Context.logScoreDialog(eventType: String) {
    trackEventRaw("SE_score_dialog", hashMapOf("eventType" to eventType))
}

fun Context.logDataPrivacyClick() {
    trackEventRaw("SE_data_privacy_click")
}

fun Context.logClickSheetPermission(isOverlay: Boolean) {
    trackEventRaw("MA_click_sheet_permission", hashMapOf("permission_type" to if (isOverlay) "overlay" else "accessibility"))
}

fun Context.logClickSheetPermissionResult(isOverlay: Boolean, isSuccess: Boolean) {
    // For isOverlay false and isSuccess true, the combined value is "accessibility_success".
    trackEventRaw(
        "MA_click_sheet_permission_result", hashMapOf(
            "permission_type_with_result" to ("${if (isOverlay) "overlay" else "accessibility"}_${if (isSuccess) "success" else "failure"}"),
            "model" to Build.MODEL,
            "sdk_init" to Build.VERSION.SDK_INT.toString(),
            "manufacturer" to Build.MANUFACTURER
        )
    )
}
