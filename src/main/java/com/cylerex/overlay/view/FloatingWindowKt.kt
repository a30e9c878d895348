package com.cylerex.overlay.view

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import com.lormetia.translate.analysis.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppOverlayUtils

/** Window parameters of an overlay window that floats over other apps and takes no key focus. */
fun createFloatingLayoutParams(isAccessibility: Boolean = false): WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
    type = if (isAccessibility) WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    format = PixelFormat.RGBA_8888
    flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    gravity = Gravity.START or Gravity.TOP
    width = WindowManager.LayoutParams.WRAP_CONTENT
    height = WindowManager.LayoutParams.WRAP_CONTENT
}

/** Like [createFloatingLayoutParams], filling the screen (the floating menu's window). */
fun createWindowLayoutParams(): WindowManager.LayoutParams = createFloatingLayoutParams().apply {
    width = WindowManager.LayoutParams.MATCH_PARENT
    height = WindowManager.LayoutParams.MATCH_PARENT
}

fun logFloatingEvent(context: Context?, eventId: String) = EventTracker.logEvent(context, eventId)

fun Context.logEvent(eventId: String, params: Map<String, String?>? = null) = EventTracker.logEvent(this, eventId, params)

fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

@JvmName("getScreenWidthExt")
fun Context.getScreenWidth(): Int = getScreenWidth(this)

@JvmName("getScreenHeightExt")
fun Context.getScreenHeight(): Int = getScreenHeight(this)

suspend fun isAppForegroundSuspend(context: Context): Boolean = withContext(Dispatchers.IO) {
    AppOverlayUtils.isAppInForeground(context)
}

@JvmName("isAppForegroundSuspendExt")
suspend fun Context.isAppForegroundSuspend(): Boolean = isAppForegroundSuspend(this)

/** Whether the floating ball is on screen; the notification and the switches follow it. */
fun Context.isFloatingEnabled(): Boolean = FloatingManager.isFloatingViewAdded()

fun Context.isFloatingShowing(): Boolean = isFloatingEnabled()

fun Context.isFloatingVisible(): Boolean = isFloatingEnabled()

fun Context.isFloatingShown(default: Boolean): Boolean = if (FloatingManager.isInitialized()) isFloatingEnabled() else default

fun isFloatingShown(context: Context): Boolean = context.isFloatingEnabled()

fun isFloatingOpen(context: Context): Boolean = context.isFloatingEnabled()

@JvmName("openFloatingExt")
fun Context.openFloating() = FloatingManager.openFloating()

fun openFloating(context: Context) = context.openFloating()

fun Context.closeFloating() = FloatingManager.hideFloating()

/** Stores whether the ball is on screen, so the next start shows it again as it was. */
fun updateFloatingShowing(context: Context, showing: Boolean) {
    com.lormetia.lib.base.utils.HiSPUtil.putBoolean("key_floating_showing", showing)
}

/** The loading card of the OCR path at (cx, cy), on the main thread. */
suspend fun loadOcrOverlay(container: FloatingContainer, cx: Int, cy: Int) = withContext(Dispatchers.Main) {
    container.addScreenshotContent(cx, cy)
}
