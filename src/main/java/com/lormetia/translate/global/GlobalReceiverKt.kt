/*
 * Helpers behind GlobalReceiver. When the clipboard changes, URLs are sent to a web translation
 * screen and other text to an overlay translation. Three overlay intent actions are logged as
 * usage, and full-screen translation is started on a background coroutine. The clipboard toggle
 * and the translation style are read from and written to HiSPUtil preferences.
 */
package com.lormetia.translate.global

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.cylerex.overlay.service.AccessService
import com.lormetia.lib.base.activity.isUrl
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.logUsageOutsideTranslate
import com.lormetia.translate.platformview.setupOverlayTranslateActivity
import com.lormetia.translate.ui.dashboard.pickSupportedLanguage
import com.lormetia.translate.ui.dashboard.readFloatingFirstLanguage
import com.lormetia.translate.ui.dashboard.readFloatingSecondLanguage
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import com.lormetia.translate.ui.webview.trans.TransWebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AbTestHelper
import unnamed.AppMode

/**
 * GlobalReceiver 内部的零散实现。
 */

internal fun onClipboardChanged(context: Context) {
    translateClipboardText(context)
}

internal fun handleOverlayIntent(context: Context, intent: Intent) {
    // Only records usage analytics for the intent; nothing is started or translated here.
    traceOverlayAction(context, intent)
}

internal fun reportEventEmpty(context: Context, from: String, subtype: String) {
    // 无业务埋点
}

internal fun reportEventWithDetails(
    context: Context,
    detailOne: String,
    detailTwo: String,
    detailThree: String
) {
    // 无业务埋点
}

internal fun reportEventSimple(context: Context, key: String, value: String) {
    // 无业务埋点
}

internal suspend fun getTranslationStyle(context: Context): String {
    return readTranslationStyleValue(context)
}

/**
 * Reads only the first clip item's text, and returns quietly when there is no primary clip or that
 * item has no text.
 */
private fun translateClipboardText(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = clipboard.primaryClip ?: return
    val item = clip.getItemAt(0) ?: return
    val text = item.text?.toString() ?: return

    // URL text opens the web translation screen with the language from pickSupportedLanguage and
    // the source tag "clipboard". Any other text goes to the overlay translation with module type
    // "module_clipboard".
    if (text.isUrl()) {
        TransWebActivity.startFromContext(
            context,
            text,
            pickSupportedLanguage(),
            "clipboard"
        )
    } else {
        context.setupOverlayTranslateActivity(text, moduleType = "module_clipboard")
    }
}

fun Context.initFullTranslate() {
    // A fresh IO scope not tied to any lifecycle, so the caller returns at once while keys,
    // languages and config are read off the main thread.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // The timeout argument comes from the A/B config "screen_shot_time_out_minute" via
            // toInt. A non-integer value throws NumberFormatException, which is caught below along
            // with any service error.
            AccessService.initFullTranslate(
                this@initFullTranslate,
                this@initFullTranslate.getSubscriptionKey(),
                this@initFullTranslate.getSubscriptionSecret(),
                false,
                readFloatingFirstLanguage(this@initFullTranslate),
                readFloatingSecondLanguage(this@initFullTranslate),
                AbTestHelper.getConfigValue(this@initFullTranslate, "screen_shot_time_out_minute").toInt()
            )
        } catch (e: Throwable) {
            // Failures are only printed; there is no retry, so full translation stays
            // uninitialised until this is called again.
            e.printStackTrace()
        }
    }
}

// Android 9 (API 28) 及以下
fun isAndroidPOrBelow(): Boolean {
    // The comparison is inclusive, so this returns true on API 28 itself.
    return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
}

private fun traceOverlayAction(context: Context, intent: Intent) {
    // Only these three exact action strings map to a usage label; any other action, including
    // null, logs nothing.
    when (intent.action) {
        "ACTION_SETUP_MULTI_TRANSLATE" -> context.logUsageOutsideTranslate("multi_text")
        "ACTION_OVERLAY_TRANSLATE_START" -> context.logUsageOutsideTranslate("overlay_text")
        "ACTION_EDIT_TEXT_TRANSLATE_START" -> context.logUsageOutsideTranslate("overlay_edit")
        else -> Unit
    }
}

internal suspend fun isClipboardEnabled(context: Context): Boolean {
    // Defaults to true when the key was never written, so clipboard translation stays on until
    // setClipboardEnabled(false) is called.
    return HiSPUtil.getBooleanSuspend("key_clipboard", true)
}

private suspend fun readTranslationStyleValue(context: Context): String {
    // 该模式下固定使用 simple 样式
    if (AppMode.isLiteMode()) {
        return "simple"
    }
    // Falls back to "simple" both when the key is missing and when the getter returns null.
    return HiSPUtil.getStringSuspend("key_translate_style", "simple") ?: "simple"
}

internal suspend fun setClipboardEnabled(context: Context, enabled: Boolean) {
    // Writes the same "key_clipboard" key that isClipboardEnabled reads.
    HiSPUtil.putBooleanSuspend("key_clipboard", enabled)
}
