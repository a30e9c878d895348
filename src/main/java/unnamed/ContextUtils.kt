package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 * The application and its resources for code that holds no context, and display helpers for a
 * given context.
 */
object ContextUtils {
    @JvmStatic
    fun getApplication(): Application? = ApplicationHolder.getApplication()

    @JvmStatic
    fun application(): Application? = getApplication()

    @JvmStatic
    fun getAppContext(): Context? = getApplication()

    @JvmStatic
    fun getContext(): Context? = getApplication()

    @JvmStatic
    fun getAppContext(context: Context): Context = context.applicationContext ?: context

    @JvmStatic
    fun getColor(colorRes: Int): Int = ContextCompat.getColor(getApplication()!!, colorRes)

    @JvmStatic
    fun getColorOrNull(colorRes: Int): Int? = getApplication()?.let { ContextCompat.getColor(it, colorRes) }

    @JvmStatic
    fun getDimension(dimenRes: Int): Float = getApplication()!!.resources.getDimension(dimenRes)

    @JvmStatic
    fun getString(stringRes: Int, vararg args: Any?): String = getApplication()!!.getString(stringRes, *args)

    @JvmStatic
    fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

    @JvmStatic
    fun layoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

    /** The activity the context wraps, else the context itself. */
    @JvmStatic
    fun getActivity(context: Context): Context {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return context
    }

    /** The context under the app's Material theme, for views shown outside an activity. */
    @JvmStatic
    fun getThemedContext(context: Context): Context =
        ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)

    @JvmStatic
    fun wrap(context: Context): Context = ContextWrapper(context)

    /** Whether the app may draw over other apps. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = Settings.canDrawOverlays(context)

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getDisplayHeight(context: Context): Int = realMetrics(context).heightPixels

    /** The display's full width; with [appArea] the part the app's windows get. */
    @JvmStatic
    fun getRealWidth(context: Context, appArea: Boolean): Int =
        if (appArea) getScreenWidth(context) else realMetrics(context).widthPixels

    /** The display's full height; with [appArea] the part the app's windows get. */
    @JvmStatic
    fun getRealHeight(context: Context, appArea: Boolean): Int =
        if (appArea) getScreenHeight(context) else realMetrics(context).heightPixels

    @Suppress("DEPRECATION")
    private fun realMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        return metrics
    }
}
