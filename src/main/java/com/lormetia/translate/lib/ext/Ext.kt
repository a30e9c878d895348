/*
 * Small app-wide helpers: unit conversions from display metrics, the status bar height, a server
 * URL override, null defaults for primitives, and toasts. Most of them read resources through
 * getAppContext() and return a fixed value when it returns null.
 */
package com.lormetia.translate.lib.ext

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.annotation.Keep

import java.util.Locale

import unnamed.getAppContext

// The block is not executed.
fun runSafely(block: () -> Unit) {
}

fun Float.dpToPx(): Float =
    this * Resources.getSystem().displayMetrics.density

/**
 * Truncates rather than rounds: 10 dp at density 2.625 gives 26.25, so 26.
 */
fun Int.dpToPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.pxToDp(): Int {
    val metrics = getAppContext()?.resources?.displayMetrics
    // Adds 0.5 to round: 100 px at density 2.625 is about 38.1, which gives 38. With no context
    // the result is 0.
    return if (metrics != null) (this / metrics.density + 0.5f).toInt() else 0
}

fun Float.spToPx(): Float =
    this * Resources.getSystem().displayMetrics.scaledDensity

fun Int.spToPx(): Float =
    this * Resources.getSystem().displayMetrics.scaledDensity

fun Float.dpToPxFromContext() : Float {
    val metrics = getAppContext()?.resources?.displayMetrics
    return if (metrics != null) this * metrics.density else 1f
}

fun getStatusBarHeight(): Int {
    var statusBarHeight = 0
    val resources = getAppContext()?.applicationContext?.resources
    val resourceId: Int? =
        resources?.getIdentifier("status_bar_height", "dimen", "android")
    if (resources != null && resourceId != null && resourceId > 0) {
        statusBarHeight = resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight
}

@Keep
private var overrideIsDebugHost: Boolean? = null

/**
 * Returns false while overrideIsDebugHost is null.
 */
fun isDebugHost(): Boolean = overrideIsDebugHost ?: false

/**
 * The server address given by the system property "translate.server" (scheme, host and port, as
 * http://localhost:8080) in place of url's, keeping url's path and query; url itself when none is given.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty("translate.server")?.trimEnd('/') ?: return url
    // A url without "://" yields an empty rest, and a url with no '/' or '?' after the host yields
    // an empty path. Either way only the server is returned.
    val rest = url.substringAfter("://", "")
    val path = rest.indexOfAny(charArrayOf('/', '?')).let { if (it < 0) "" else rest.substring(it) }
    return server + path
}

fun isRtl(): Boolean {
    val locale = Locale.getDefault()
    return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
}

fun Boolean?.orDefault(default: Boolean): Boolean = this ?: default

fun Boolean?.orFalse(): Boolean = this.orDefault(false)

fun Boolean?.orTrue(): Boolean = this.orDefault(true)

fun Float?.orZero() = this ?: 0f

fun Int?.orZero() = this ?: 0

fun Long?.orZero() = this ?: 0L

fun Boolean.toStringLen() = this.toString()

// Returns 1 when true, otherwise 0.
fun Boolean?.isTrue(): Int = if (this == true) 1 else 0

fun String?.orDefault(value: Int): Int =
    runCatching { (this ?: value.toString()).toInt() }.getOrNull() ?: value

fun showStringResourceToast(messageRes: Int, vararg args: Any?) {
    // Formats with args only when some are given. A null context gives a null message, which
    // showToast ignores.
    showToast(if(args.isEmpty())getAppContext()?.getString(messageRes) else getAppContext()?.getString(messageRes, *args))
}

fun showToast(message: String?) {
    message ?: return
    getAppContext()?.let {
        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Runs block at once on the calling thread.
 */
fun invoke(block: () -> Unit) {
    block.invoke()
}
