/*
 * Top-level Android context helpers that Java sees as AppContextFunctions. Resource lookups go
 * through the application returned by ApplicationHolder and fall back to defaults when none is
 * set. Several helpers pick a context suited to windows or overlays, and the screen-size helpers
 * are built on one of those. Screen sizes come from window metrics on API 30+, from display
 * metrics on older versions, and from system resources if either path throws. The AppContextKt
 * object at the end re-exposes a few helpers as static methods.
 */
@file:JvmName("AppContextFunctions")

package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.WindowManager
import java.util.Locale

/**
 * 强制新Task栈
 */
private fun applyNewTaskFlag(context: Context, intent: Intent) {
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An Activity
    // context leaves the intent's flags untouched.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}

fun getFormattedString(resId: Int, vararg args: Any?): String {
    // Returns an empty string when no application is available. The varargs are spread into
    // Resources.getString as format arguments.
    return getApplication()?.resources?.getString(resId, *args) ?: ""
}

fun getColorOrDefault(id: Int, defaultColor: Int = 0, theme: Resources.Theme? = null): Int {
    // The default applies only when there is no application. An unknown id still makes Resources
    // throw.
    return getApplication()?.resources?.getColor(id, theme) ?: defaultColor
}

fun getDimensionOrDefault(id: Int, defaultValue: Float = 0f): Float {
    return getApplication()?.resources?.getDimension(id) ?: defaultValue
}

fun getDrawableOrDefault(id: Int, defaultDrawable: Drawable? = null): Drawable? {
    return getApplication()?.resources?.getDrawable(id) ?: defaultDrawable
}

/**
 * An Activity is returned as is. A Service or Application gets a window context for the default
 * display with the given window type on API 31+, and a configuration context before that. Any
 * other context, including a ContextWrapper around an Activity, is returned unchanged because only
 * the outer object is checked.
 */
fun Context.getDisplayContext(windowType: Int): Context {
    if (this is Activity) return this
    if (this is Service || this is android.app.Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Uses the default display. If that display is missing, the plain context
            // is used instead.
            val display = getSystemService(DisplayManager::class.java)?.getDisplay(Display.DEFAULT_DISPLAY)
            if (display == null) return this
            return createWindowContext(display, windowType, null)
        } else {
            // Builds a new context carrying a copy of the current configuration.
            return createConfigurationContext(resources.configuration)
        }
    }
    return this
}

/**
 * Recursively unwraps ContextWrapper layers until it meets an Activity. A chain that ends in a
 * context that is not a wrapper yields null.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun getApplication(): android.app.Application? {
    return ApplicationHolder.instance.getApplication()
}

fun Context.toOverlayContext(): Context {
    // TYPE_APPLICATION_OVERLAY exists only from API 26, so older versions keep the receiver
    // unchanged.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        getDisplayContext(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
    } else {
        this
    }
}

/** The context that overlay windows are added with (see toOverlayContext). */
val Context.overlayContext: Context get() = toOverlayContext()

internal fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

fun Context.getWindowContext(): Context {
    return getDisplayContext(WindowManager.LayoutParams.TYPE_APPLICATION)
}

/**
 * On API 30+ the result is the window bounds height minus the bottom system-bar inset when
 * excludeSystemBars is set; the top inset is never removed. For example, 2400 − 48 = 2352. Older
 * versions ignore excludeSystemBars. Any exception falls back to the system display metrics.
 */
fun Context.getScreenHeight(excludeSystemBars: Boolean = true): Int {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = getWindowContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets
                .getInsets(WindowInsets.Type.systemBars())
            metrics.bounds.height() - (if (excludeSystemBars) insets.bottom else 0)
        } else {
            val windowManager = getWindowContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }
    } catch (e: Exception) {
        e.printStackTrace()
        val displayMetrics = Resources.getSystem().displayMetrics
        displayMetrics.heightPixels
    }
}

/**
 * Only the right inset is removed, for example 1080 − 0 = 1080 in portrait. The left inset is
 * kept. Behaviour before API 30 and on failure matches getScreenHeight.
 */
fun Context.getScreenWidth(excludeSystemBars: Boolean = true): Int {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager =
                getWindowContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets
                .getInsets(WindowInsets.Type.systemBars())
            metrics.bounds.width() - (if (excludeSystemBars) insets.right else 0)
        } else {
            val windowManager =
                getWindowContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }
    } catch (e: Exception) {
        e.printStackTrace()
        val displayMetrics = Resources.getSystem().displayMetrics
        displayMetrics.widthPixels
    }
}

/**
 * Unlike getScreenHeight, hidden bars are still subtracted, and both top and bottom are taken off.
 * For example, 2400 − 100 − 48 = 2252. Before API 30 the full display height is returned.
 */
fun Context.getAvailableHeight(): Int {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager =
                getWindowContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            metrics.bounds.height() - insets.top - insets.bottom
        } else {
            val windowManager = getWindowContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }
    } catch (e: Exception) {
        e.printStackTrace()
        val displayMetrics = Resources.getSystem().displayMetrics
        displayMetrics.heightPixels
    }
}

/**
 * Subtracts the left and right system-bar insets even when the bars are hidden. Before API 30 the
 * full display width is returned.
 */
fun Context.getAvailableWidth(): Int {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager =
                getWindowContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            metrics.bounds.width() - insets.left - insets.right
        } else {
            val windowManager = getWindowContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }
    } catch (e: Exception) {
        e.printStackTrace()
        val displayMetrics = Resources.getSystem().displayMetrics
        displayMetrics.widthPixels
    }
}

/**
 * Returns null for a null receiver. It works by temporarily switching the locale of the shared
 * application Resources: set the locale (a null tag becomes "en"), read the string, then restore
 * the previous locale. While this runs, other readers of the same Resources see the temporary
 * locale.
 */
fun Context?.getStringForLocale(
    languageTag: String?,
    resId: Int,
): String? {
    if(this == null) return null
    val resources: Resources? = applicationContext?.resources
    val configuration: Configuration? = resources?.configuration
    val previousLocale: Locale? = configuration?.locale
    val displayMetrics: DisplayMetrics? = resources?.displayMetrics
    configuration?.locale = Locale.forLanguageTag(languageTag ?: "en")
    resources?.updateConfiguration(configuration, displayMetrics)
    // The empty-string fallback is used only when resources is null.
    val value: String? = resources?.getString(resId) ?: ""
    configuration?.locale = previousLocale
    resources?.updateConfiguration(configuration, displayMetrics)
    return value
}

/**
 * getRunningTasks(1) asks for at most one task. Returns the class name of its top activity, or
 * null when the list is empty.
 */
fun Context.getTopActivityClassName(): String? {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningTaskInfo = activityManager.getRunningTasks(1)
    if (runningTaskInfo.isNotEmpty()) {
        val topActivity = runningTaskInfo[0].topActivity
        return topActivity?.className
    }
    return null
}

private fun Context.hasSelfPermission(permission: String): Boolean {
    return androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * True only if some service that handles the TTS_SERVICE action belongs to a package whose name
 * equals engineKey exactly. A null context gives false.
 */
fun isTtsEngineInstalled(context: Context?, engineKey: String): Boolean {
    val ttsIntent = Intent("android.intent.action.TTS_SERVICE")

    return context?.packageManager?.queryIntentServices(ttsIntent, 0)
        ?.map { it.serviceInfo.packageName }
        ?.contains(engineKey) ?: false
}

fun Context.isScreenRotated(): Boolean {
    val windowManager = getWindowContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Rotation values 0 to 3 map to 0°, 90°, 180° and 270°, so an odd value means a sideways
    // display.
    return windowManager.defaultDisplay.rotation % 2 != 0
}

/**
 * True if either setting is readable and equals its expected value. Settings.getInt throws when a
 * setting is absent, and that case counts as false.
 */
private fun Context.isGestureNavigationOrForced(): Boolean {
    val navigationMode = try {
        Settings.Secure.getInt(
            contentResolver,
            "navigation_mode") == 2
    } catch (e: Exception) { false }

    val forceGestureNav = try {
        Settings.Global.getInt(
            contentResolver,
            "force_fsg_nav_bar") == 1
    } catch (e: Exception) { false }

    return navigationMode || forceGestureNav
}

internal fun Context.openDeepLink(deeplink: String) {
    val intent = intent(
        action = Intent.ACTION_VIEW,
        uri = Uri.parse(deeplink)
    ) { applyNewTaskFlag(this@openDeepLink, this) }
    // The activity is started only when something resolves the intent. runCatching swallows any
    // exception from resolving or starting, so failures make no sound.
    runCatching {
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }
}

/** The helpers above for callers that name them by this file's class. */
object AppContextKt {
    /**
     * Reads ApplicationHolder.getApplication() directly instead of going through the top-level
     * getApplication.
     */
    @JvmStatic
    fun getApplication(): android.app.Application? = ApplicationHolder.getApplication()

    @JvmStatic
    fun application(): android.app.Application? = getApplication()

    @JvmStatic
    fun getResString(resId: Int, vararg args: Any?): String = getFormattedString(resId, *args)

    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context, excludeSystemBars: Boolean = true): Int =
        context.getScreenWidth(excludeSystemBars)

    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context, excludeSystemBars: Boolean = true): Int =
        context.getScreenHeight(excludeSystemBars)
}
