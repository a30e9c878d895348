/*
 * Screen-metric and screen-capture helpers written as Activity and Context extensions, plus a
 * NotchUtil object that forwards to them for static-style callers. The height helpers read display
 * sizes, the secure navigation setting and framework dimension resources. Each capture helper
 * builds an explicit Intent for MediaProjectionService with an action string and extras, then
 * starts the service. NotchUtil keeps a notch height in a volatile field that is filled on first
 * read and overwritten by refresh.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import com.cylerex.inner.media.projection.MediaProjectionService

fun Activity.getScreenHeight(): Int {
    // From Android R on, the height comes from the current window bounds; before that, it comes
    // from the real display size, which includes system bars.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = this.windowManager.currentWindowMetrics
        val bounds = metrics.bounds
        return bounds.height()
    } else {
        val display = this.windowManager.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        point.y
    }
}

/**
 * A device without the navigation_mode setting falls back to 0 and reports false.
 */
fun Context.isGestureNavigationEnabled(): Boolean {
    // navigation_mode 2 means full gesture navigation
    val mode = Settings.Secure.getInt(
        this.contentResolver,
        "navigation_mode",
        0
    )
    return mode == 2
}

fun Activity.hasNavigationBar(): Boolean {
    // The usable height differs from the real height when a navigation bar takes space
    val display = this.windowManager.defaultDisplay
    val point = Point()
    val point2 = Point()
    display.getSize(point)
    display.getRealSize(point2)
    // Example: a real height of 2400 and a usable height of 2256 give true; equal heights give
    // false.
    return point2.y != point.y
}

private const val EXTRA_REQUEST_ID = "requestId"
fun Context.requestCaptureSnapshot(requestId: Long) {
    val intent = Intent(this, MediaProjectionService::class.java).apply {
        action = "action_capture_snapshot"
        putExtra(EXTRA_REQUEST_ID, requestId)
        // setPackage limits delivery of the intent to this app's own package.
        setPackage(packageName)
    }
    this.startService(intent)
}


fun Context.stopCaptureSnapshot() {
    // Nothing is sent unless the service's isRecording flag is set.
    if (!MediaProjectionService.isRecording) {
        return
    }
    val intent = Intent(this, MediaProjectionService::class.java).apply {
        action = "action_stop_capture_snapshot"
        setPackage(packageName)
    }
    this.startService(intent)
}


fun Context.startMediaProjectionService(
    resultCode: Int,
    data: Intent?,
    isRequestPermission: Boolean,
    translateFrom: Int
) {
    LogUtil.log("ScreenShot", "startMediaProjectionService isRequestPermission:$isRequestPermission")
    val intent = Intent(this, MediaProjectionService::class.java).apply {
        action = "action_start_media_projection"
        putExtra("translate_from", translateFrom)
        putExtra("data", data)
        putExtra("result_code", resultCode)
        putExtra("isRequestPermission", isRequestPermission)
        setPackage(packageName)
    }
    this.startService(intent)
}

fun Activity.getNavigationBarHeight(): Int {
    // Devices whose model name contains AD8 or AD9 (case-sensitive) skip the usable-versus-real
    // size check. They report 0 under gesture navigation and the framework navigation_bar_height
    // dimension otherwise.
    if (Build.MODEL.contains("AD8", false) || Build.MODEL.contains("AD9", false)) {
        return if (this.isGestureNavigationEnabled()) {
            0
        } else {
            val resourceId: Int =
                this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return this.resources.getDimensionPixelSize(resourceId)
        }
    }
    if (!this.hasNavigationBar()) {
        return 0
    }
    val resourceId: Int =
        this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return this.resources.getDimensionPixelSize(resourceId)
}


fun Context.getStatusBarHeight(): Int {
    val resourceId =
        resources.getIdentifier("status_bar_height", "dimen", "android")
    // getDimension returns a float that toInt truncates, so 72.75 px gives 72.
    return resources.getDimension(resourceId).toInt()
}


fun Context.stopDetectText() {
    // Unlike stopCaptureSnapshot, this stop request is sent without checking isRecording.
    val intent = Intent(this, MediaProjectionService::class.java).apply {
        action = "action_detect_text_stop"
        setPackage(packageName)
    }
    this.startService(intent)
}

/**
 * The screen and capture helpers above for callers that reach them as NotchUtil.x(context, ...),
 * with the notch height (status bar or display cutout, whichever is taller) beside them.
 */
object NotchUtil {

    @Volatile
    private var notchHeight = -1

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = context.getStatusBarHeight()

    @JvmStatic
    fun getNavigationBarHeight(activity: Activity): Int = activity.getNavigationBarHeight()

    @JvmStatic
    fun getScreenHeight(activity: Activity): Int = activity.getScreenHeight()

    @JvmStatic
    fun getNotchHeight(context: Context): Int {
        // The height is computed on the first call and then served from the field until refresh
        // runs; e.g. a status bar of 72 and a cutout inset of 80 give 80.
        if (notchHeight < 0) refresh(context)
        return notchHeight
    }

    /**
     * Reads only the cutout inset, uncached, so a tall status bar alone does not count as a notch.
     */
    @JvmStatic
    fun hasNotch(context: Context): Boolean = cutoutTop(context) > 0

    /** Reads the notch height again, e.g. after the display changed. */
    @JvmStatic
    fun refresh(context: Context) {
        notchHeight = maxOf(context.getStatusBarHeight(), cutoutTop(context))
    }

    @JvmStatic
    fun startMediaProjection(context: Context, resultCode: Int, data: Intent?, isRequestPermission: Boolean, from: Int) =
        context.startMediaProjectionService(resultCode, data, isRequestPermission, from)

    @JvmStatic
    fun startCapture(context: Context, requestId: Long) = context.requestCaptureSnapshot(requestId)

    /**
     * stopCapture, stopSnapshot and stopCaptureSnapshot all forward to the same extension.
     */
    @JvmStatic
    fun stopCapture(context: Context) = context.stopCaptureSnapshot()

    @JvmStatic
    fun stopSnapshot(context: Context) = context.stopCaptureSnapshot()

    @JvmStatic
    fun stopCaptureSnapshot(context: Context) = context.stopCaptureSnapshot()

    private fun cutoutTop(context: Context): Int {
        // Cutouts are read only from Android Q on; earlier versions, and a missing display or
        // cutout, give 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return 0
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
        @Suppress("DEPRECATION")
        return windowManager.defaultDisplay?.cutout?.safeInsetTop ?: 0
    }
}
