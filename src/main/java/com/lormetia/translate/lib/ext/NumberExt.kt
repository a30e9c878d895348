package com.lormetia.translate.lib.ext

import android.content.res.ColorStateList
import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** dp to whole pixels with the system display metrics, as Int.dpToPx. */
fun dpToPxInt(dp: Int): Int = dp.dpToPx()

@JvmName("dpToPxIntExt")
fun Int.dpToPxInt(): Int = dpToPx()

fun dp2px(dp: Int): Int = dp.dpToPx()

/** dp to pixels with the system display metrics, as Float.dpToPx and Int.dpToPx. */
fun dpToPx(dp: Float): Float = dp.dpToPx()

fun dpToPx(dp: Int): Int = dp.dpToPx()

fun spToPxInt(sp: Int): Int = sp.spToPx().toInt()

val Int?.intOrZero: Int get() = this ?: 0

@JvmName("intOrZeroExt")
fun Int?.intOrZero(): Int = this ?: 0

fun intOrZero(value: Int?): Int = value ?: 0

fun Long?.longOrZero(): Long = this ?: 0L

fun Long?.toLongOrZero(): Long = this ?: 0L

fun Int?.toIntOrZero(): Int = this ?: 0

fun Float?.floatOrZero(): Float = this ?: 0f

val Boolean?.booleanOrFalse: Boolean get() = this == true

@JvmName("booleanOrFalseExt")
fun Boolean?.booleanOrFalse(): Boolean = this == true

fun booleanOrFalse(value: Boolean?): Boolean = value == true

@JvmName("booleanToIntExt")
fun Boolean?.booleanToInt(): Int = if (this == true) 1 else 0

fun booleanToInt(value: Boolean?): Int = if (value == true) 1 else 0

fun isDebugMode(): Boolean = isDebugHost()

/** Runs the block; a failure is printed and does not reach the caller. */
fun safeRun(block: () -> Unit) {
    runCatching(block).exceptionOrNull()?.printStackTrace()
}

fun runBlock(block: () -> Unit) = block()

fun invokeBlock(block: () -> Unit) = block()

/** Runs the block after the view's next layout pass. */
fun <T : View> T.withPost(delayMillis: Long = 0L, block: T.() -> Unit) {
    postDelayed({ block() }, delayMillis)
}

/** Shows the view when visible is true (hides it otherwise), then runs the block on it. */
fun <T : View> T.withVisibility(visible: Boolean = true, block: T.() -> Unit) {
    visibility = if (visible) View.VISIBLE else View.GONE
    block()
}

/** Fades the view in or out, then runs the block on it once it is shown. */
fun <T : View> T.setVisibleAnimated(visible: Boolean, duration: Long = 200L, block: (T) -> Unit = {}) {
    animate().cancel()
    if (visible) {
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
        }
        animate().alpha(1f).setDuration(duration).start()
        block(this)
    } else {
        animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.GONE; alpha = 1f }.start()
    }
}

fun View.setStartMargin(margin: Int) {
    val params = layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
    params.marginStart = margin
    layoutParams = params
}

fun View.applyBackgroundTint(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

fun CoroutineScope.launchTask(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchSafe(context, block = block)

fun CoroutineScope.launchSafely(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchSafe(context, block = block)

fun CoroutineScope.safeLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchSafe(context, block = block)

fun CoroutineScope.launchCatching(
    context: CoroutineContext = EmptyCoroutineContext,
    onError: (suspend (Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job = launchSafe(context, onFailed = onError, block = block)

fun CoroutineScope.launchSafeDefault(
    context: CoroutineContext = EmptyCoroutineContext,
    dispatchAction: suspend CoroutineScope.() -> Unit
): Job = launchSafe(context, block = dispatchAction)
