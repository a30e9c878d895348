/*
 * Gathers Context extensions for cache space, string lookup, toasts and network state, plus an
 * object that re-exposes them as static methods for Java callers. Toasts go through the
 * application context and sit at the bottom of the screen. String lookups return an empty string
 * instead of throwing on a missing resource. The object's variants that take no Context depend on
 * ApplicationHolder returning an application, and do nothing when it returns null.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.StatFs
import android.util.Log
import android.view.Gravity
import android.widget.Toast

// 获取当前可用缓存空间
fun Context.getAvailableCacheSpaceMb(): Long {
    // 使用应用缓存目录来确保获取的是应用的缓存空间
    val cacheDir = this.cacheDir
    // StatFs reads the file system holding the cache directory, so the figure covers that whole
    // volume, counted in blocks available to applications.
    val stat = StatFs(cacheDir.path)
    val availableBytes =
        stat.availableBlocksLong * stat.blockSizeLong
    stat.blockCountLong
    stat.freeBlocksLong
    // Integer division truncates at each step: 5,767,168 bytes gives 5 MB, and anything under one
    // megabyte gives 0.
    return availableBytes / 1024 / 1024
}

fun Context.getStringResource(value:Int): String {
    return resources.getStringSafely(value)
}

/**
 * A missing id is logged with the id value and yields an empty string, so callers cannot tell an
 * absent resource from an empty one.
 */
fun Resources.getStringSafely(resId: Int): String {
    return try {
        getString(resId)
    } catch (ex: Resources.NotFoundException) {
        ex.printStackTrace()
        Log.e("Sky", "$resId", ex)
        ""
    }
}

fun Context.showToast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    // Null or empty text shows nothing, rather than an empty toast.
    if (text.isNullOrEmpty()) return
    val toast = Toast.makeText(applicationContext, text, duration)
    toast.setGravity(Gravity.BOTTOM, 0, 0)
    toast.show()
}

/**
 * Unlike the String version there is no check here, and an unknown id makes Toast.makeText throw
 * Resources.NotFoundException.
 */
fun Context.showToast(textId: Int, duration: Int = Toast.LENGTH_SHORT) {
    val toast = Toast.makeText(applicationContext, textId, duration)
    toast.setGravity(Gravity.BOTTOM, 0, 0)
    toast.show()
}

fun Context.isNetworkConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null when no network is active, which counts as not connected.
    val networkInfo = connectivityManager.activeNetworkInfo
    return networkInfo?.isConnected == true
}

fun Context.isWifiConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
    // This is false when there is no active network or no capabilities for it. A network with both
    // Wi-Fi and cellular transports makes both this check and the cellular one true.
    return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}

fun Context.isCellularConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
    return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
}

/** The helpers above for callers that name them by this file's class. */
object ToastUtils {
    @JvmStatic
    fun showToast(context: Context, text: String?) = context.showToast(text)

    @JvmStatic
    fun showToast(context: Context, textId: Int) = context.showToast(textId)

    /** Shown through the application; nothing shows before it has registered. */
    @JvmStatic
    fun showToast(textId: Int) {
        ApplicationHolder.getApplication()?.showToast(textId)
    }

    @JvmStatic
    fun show(text: String?) {
        ApplicationHolder.getApplication()?.showToast(text)
    }

    @JvmStatic
    fun show(context: Context, text: String?) = context.showToast(text)

    @JvmStatic
    fun show(context: Context, textId: Int) = context.showToast(textId)

    @JvmStatic
    fun getResString(context: Context, resId: Int): String = context.getStringResource(resId)

    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getStringResource(resId)

    /** Free space of the cache directory in megabytes. */
    @JvmStatic
    fun getAvailableBlockSize(context: Context): Long = context.getAvailableCacheSpaceMb()

    @JvmStatic
    fun availableStorageSize(context: Context): Long = context.getAvailableCacheSpaceMb()

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = context.isNetworkConnected()

    @JvmStatic
    fun isAppForeground(context: Context): Boolean = AppOverlayUtils.isAppInForeground(context)
}
