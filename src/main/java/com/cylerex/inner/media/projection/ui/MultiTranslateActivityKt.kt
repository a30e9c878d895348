/*
 * Context helpers for the translation overlay. One passes translated nodes to the overlay view.
 * One hands a dictionary link to the global callback and falls back to an app-store page. The rest
 * read night mode and orientation from the configuration and set the status bar's appearance. The
 * request id and stored items in OverlayTranslateFace are reset synchronously, before the
 * main-thread coroutine starts its overlay work, so callers see the reset right away.
 */
@file:JvmName("MultiTranslateActivityKt")

package com.cylerex.inner.media.projection.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.open.global.GlobalTranslateApi
import com.lormetia.lib.base.activity.startActivitySafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.DebugLogger

/**
 * What is shown depends on translateType and page-translate state. Type 1 shows results only while
 * a usable screenshot exists. Any other type shows results only when the listener reports
 * page-translate state as true. In every other case nothing is shown.
 */
fun Context.startMultiTranslateActivity(
    nodes: List<MultiViewItem>,
    showPage: Boolean = false,
    isFromAccessibility: Boolean = false,
    mainSourceLanguageCode: String = "",
    translateType: Int = 0,
    errorType: Int = 0
) {
    DebugLogger.log(
        "OverlayFace",
        "StartSingleMultiNode start  显示全屏翻译页面 ${OverlayTranslateFace.requestId} ${nodes.size}"
    )
    // The loading activity reads this -1 in its render and completion callbacks and finishes
    // itself when it sees it.
    OverlayTranslateFace.requestId = -1L
    OverlayTranslateFace.clearMultiViewItems()
    // initOverlay runs first in this block, so the listener and overlay view are read after
    // initialisation.
    MainScope().launch(Dispatchers.Main) {
        OverlayTranslateFace.initOverlay(this@startMultiTranslateActivity)
        // With no listener this is null, and nothing is shown unless translateType is 1.
        val isPageTranslateStatus = OverlayTranslateFace.listener?.isPageTranslateState()
        DebugLogger.log(
            "OverlayFace",
            "StartSingleMultiNode isPageTranslateStatues=$isPageTranslateStatus translateType:${translateType},$mainSourceLanguageCode"
        )
        // This path passes false for both the accessibility flag and the overlay flag, whatever
        // the caller gave.
        if (translateType == 1) {
            val screenshot = OverlayTranslateFace.screenshot
            // A null or recycled screenshot ends selection translation with nothing shown.
            if (screenshot == null || screenshot.isRecycled) {
                DebugLogger.log("OverlayFace", "StartSingleMultiNode mol选区翻译结束")
                return@launch
            }
            OverlayTranslateFace.overlayView?.showTranslateResult(
                nodes,
                false,
                mainSourceLanguageCode,
                false,
                translateType,
                errorType
            )
        } else if (isPageTranslateStatus == true) {
            // The listener is told of the result before it is displayed, and shouldShowOverlay
            // decides the overlay flag.
            OverlayTranslateFace.listener?.onPageTranslateResult()
            OverlayTranslateFace.overlayView?.showTranslateResult(
                nodes, isFromAccessibility, mainSourceLanguageCode,
                OverlayTranslateFace.shouldShowOverlay(this@startMultiTranslateActivity), errorType = errorType
            )
        }
    }
}

/** Shows [nodes] as the page translation result; an empty list ends the request. */
fun showTranslateResult(context: Context, nodes: List<MultiViewItem>, showPage: Boolean, isFromAccessibility: Boolean) {
    // Only three options are forwarded. The language code, translate type and error type keep
    // their defaults "", 0 and 0, so this never takes the type-1 path.
    context.startMultiTranslateActivity(nodes, showPage, isFromAccessibility)
}

fun Context.openDictionaryApp(text: String, from: String, to: String, translate: String) {
    try {
        // text and translate are URI-encoded, but from and to are inserted as given, so language
        // codes must already be URI-safe.
        val uri = "hitranslate://app.example/dictionaryv2?text=${Uri.encode(text)}&from=$from&to=$to&translate=${Uri.encode(translate)}"
        // Only an exception from building the link or from this callback leads to the store
        // fallback.
        GlobalTranslateApi.callback(101, uri)
    } catch (e: Exception) {
        e.printStackTrace()
        // The nested try means a failure to open the store page is only printed.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("market://details?id=app.example")
            startActivitySafely(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

val Context.isNightMode: Boolean
    get() {
        // uiMode is masked to its night bits, and UNDEFINED or any other value counts as day.
        return when (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                false
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                true
            }
            else -> {
                false
            }
        }
    }

val Context.isPortrait: Boolean
    get() {
        // Only ORIENTATION_PORTRAIT gives true, so landscape and undefined both give false.
        return when (this.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                true
            }
            else -> {
                false
            }
        }
    }

fun Activity.setStatusBarStyle(isLightMode: Boolean, skipStatusBarSetup: Boolean) {
    val window = this.window ?: return
    val v = window.decorView
    // When skipStatusBarSetup is true, window flags and layout stay untouched and only the icon
    // appearance changes.
    if (!skipStatusBarSetup) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // This assignment replaces every earlier visibility flag, including a light-status-bar
        // flag, with these two layout flags.
        v.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // On API 35 and later the status bar colour is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }
    val windowInsetsController = ViewCompat.getWindowInsetsController(v)
    if (windowInsetsController != null) {
        windowInsetsController.setAppearanceLightStatusBars(isLightMode)
    } else {
        // The fallback only adds the light flag and never removes it here. When setup was not
        // skipped, the assignment above has already cleared it.
        if (isLightMode) {
            var systemUiVisibility = window.decorView.systemUiVisibility
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = systemUiVisibility
        }
    }
}
