/*
 * Reads device state from Android system services and resources: screen diagonal, navigation bar,
 * network type, SIM country code, window size, theme and tablet detection. Most functions without
 * a context parameter take it from getApplication() and return 0 or false when it is null. Several
 * wrap their work in runCatching so that any exception becomes that same default.
 * getNavigationBarSize builds on isGestureNavigation and getNavigationBarHeight, and isTablet
 * falls back to getScreenDiagonalInches.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import java.util.Locale
import kotlin.math.sqrt

/**
 * 计算屏幕尺寸（对角线长度，单位：英寸）
 */
fun getScreenDiagonalInches(metrics: DisplayMetrics): Float {
  // The pixel diagonal is divided by densityDpi: 1080 x 2400 at 420 dpi gives about 2631.8 px,
  // which is about 6.27 inches.
  val width = metrics.widthPixels
  val height = metrics.heightPixels
  val density = metrics.densityDpi
  
  // 计算对角线像素长度
  val diagonalPixels = sqrt(width.toDouble() * width.toDouble() + height.toDouble() * height.toDouble())
  
  // 转换为英寸
  return (diagonalPixels / density).toFloat()
}

/**
 * 获取导航栏大小
 */
fun getNavigationBarSize(): Int {
  // 手势导航时返回0
  if (isGestureNavigation()) {
    return 0
  }
  
  // 获取底部导航栏高度
  return getNavigationBarHeight()
}

/**
 * 获取导航栏高度
 */
fun getNavigationBarHeight(): Int {
  // Reads the framework dimen by name at runtime; no context, a resource id of 0 or any exception
  // all yield 0.
  return runCatching {
    val context = getApplication() ?: return@runCatching 0
    val resources = context.resources ?: return@runCatching 0
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    if (resourceId > 0) {
      resources.getDimensionPixelSize(resourceId)
    } else {
      0
    }
  }.getOrDefault(0)
}

/**
 * 获取网络类型
 * @return 1 = wifi
 * 2 = 2G
 * 3 = 3G
 * 4 = 4G
 * 5 = 5G
 * 6 = Ethernet
 * 0 = unknown
 */
fun getNetworkType(context: Context): Int {
  // Order matters: a network with both Wi-Fi and cellular transport reports 1, and no active
  // network or no capabilities gives 0.
  return runCatching {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    
    val activeNetwork = connectivityManager.activeNetwork ?: return@runCatching 0
    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return@runCatching 0
    
    when {
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1 // WiFi
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
        // A null activeNetworkInfo gives a null subtype, which falls to 2 like every subtype not
        // listed.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        when (activeNetworkInfo?.subtype) {
          TelephonyManager.NETWORK_TYPE_NR -> 5 // 5G
          TelephonyManager.NETWORK_TYPE_LTE -> 4 // 4G
          TelephonyManager.NETWORK_TYPE_HSPAP,
          TelephonyManager.NETWORK_TYPE_UMTS,
          TelephonyManager.NETWORK_TYPE_EVDO_0 -> 3 // 3G
          
          else -> 2 // 默认为2G
        }
      }
      
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 6 // Ethernet
      else -> 0
    }
  }.getOrDefault(0)
}

/**
 * 获取SIM卡的Mobile Country Code (MCC)
 * @param context 安卓上下文
 * @return 当前SIM卡的MCC，如果无法获取则返回null
 */
fun getSimMcc(context: Context): String? {
  return runCatching {
    // For example "31026" gives "310"; a null operator trips the !! and, like a string shorter
    // than three characters, ends in null through getOrNull.
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    
    // 尝试获取当前使用的SIM卡的网络运营商信息
    val simOperator = telephonyManager.simOperator!!
    
    // 提取前三位作为MCC，不足三位时失败并返回null
    simOperator.uppercase(Locale.getDefault()).substring(0, 3)
  }.getOrNull()
}

/**
 * 获取窗口高度
 */
fun getWindowHeight(): Int {
  return runCatching {
    // No application, no window context or a service that is not a WindowManager gives 0.
    val context = getApplication()?.getWindowContext() ?: return@runCatching 0
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return@runCatching 0
    
    // On API 30 and above the full window bounds are used, so the height includes system bars;
    // older versions read the default display's metrics.
    if (VERSION.SDK_INT >= VERSION_CODES.R) { // Android 11+
      val windowMetrics = windowManager.currentWindowMetrics
      windowMetrics.bounds.height()
    } else {
      val displayMetrics = DisplayMetrics()
      @Suppress("DEPRECATION")
      windowManager.defaultDisplay.getMetrics(displayMetrics)
      displayMetrics.heightPixels
    }
  }.getOrDefault(0)
}

/**
 * 获取窗口宽度
 */
fun getWindowWidth(): Int {
  return runCatching {
    val context = getApplication()?.getWindowContext() ?: return@runCatching 0
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return@runCatching 0
    
    if (VERSION.SDK_INT >= VERSION_CODES.R) { // Android 11+
      val windowMetrics = windowManager.currentWindowMetrics
      // Unlike the height, the width drops the left and right system-bar insets even when the bars
      // are hidden: bounds of 2400 with a 126 px right inset give 2274.
      val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
        WindowInsets.Type.systemBars()
      )
      windowMetrics.bounds.width() - insets.left - insets.right
    } else {
      val displayMetrics = DisplayMetrics()
      @Suppress("DEPRECATION")
      windowManager.defaultDisplay.getMetrics(displayMetrics)
      displayMetrics.widthPixels
    }
  }.getOrDefault(0)
}

/**
 * 判断是否为深色主题
 */
fun isDarkTheme(): Boolean {
  val context = getApplication() ?: return false
  // Only the night bits of uiMode count, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both mean
  // not dark.
  val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
  return nightMode == Configuration.UI_MODE_NIGHT_YES
}

/**
 * 判断是否为手势导航
 */
fun isGestureNavigation(): Boolean {
  return runCatching {
    // runCatching is inline, so this return leaves isGestureNavigation with false.
    getApplication() ?: return false
    
    // A missing setting reads as 0, and only the value 2 counts as gesture navigation.
    val navigationMode = Settings.Secure.getInt(
      getApplication()?.contentResolver,
      "navigation_mode",
      0
    )
    navigationMode == 2
  }.getOrDefault(false)
}

/**
 * 判断是否为亮色主题
 */
fun isLightTheme(): Boolean {
  return !isDarkTheme()
}

/**
 * 判断是否为平板
 */
fun isTablet(): Boolean {
  val context = getApplication() ?: return false
  val resources = context.resources ?: return false
  val configuration = resources.configuration
  val metrics = resources.displayMetrics
  
  // 使用最小宽度判断
  if (configuration.smallestScreenWidthDp >= 600) {
    return true
  }
  // When the smallest width is below 600 dp, a diagonal of 7 inches or more still counts as a
  // tablet.
  if (getScreenDiagonalInches(metrics) >= 7.0f) {
    return true
  }
  return false
}

/** These functions under the object name that Java-style callers use. */
object DeviceInfoKt {
  fun getScreenHeight(): Int = getWindowHeight()
}
