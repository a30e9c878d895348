package com.lormetia.lib.base.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.service.quicksettings.TileService
import android.util.Patterns
import android.view.Surface
import android.view.TouchDelegate
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.lormetia.translate.lib.ext.getStatusBarHeight

import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import unnamed.ColorResources
import unnamed.DeviceBrandConfig
import unnamed.Logger2
import unnamed.MonkeyChecker
import unnamed.StringResources
import unnamed.UrlProtocols
import unnamed.WindowInsetsApplyListener

/**
 * 获取Uri的所有查询参数
 */
fun Uri.getQueryParameterMap(): Map<String, String> {
    // Names come from queryParameterNames, and getQueryParameter returns only the first value for
    // a name, so ?a=1&a=2 yields the single entry a=1; names whose value is null are left out.
    val map = HashMap<String, String>()
    for (name in queryParameterNames) {
        val value = getQueryParameter(name)
        if (value != null) {
            map[name] = value
        }
    }
    return map
}

/**
 * 替换（或添加）Uri中的某个查询参数，该参数放在最前面
 */
fun Uri.replaceQueryParameter(key: String, value: String): Uri {
    // The rebuilt query starts with key=value and then re-adds every other parameter, so ?a=1&b=2
    // with key b and value 3 becomes ?b=3&a=1. The rest follow the HashMap's iteration order
    // rather than their original order, and repeated names keep only their first value.
    val params = getQueryParameterMap()
    val builder = buildUpon()
    builder.clearQuery()
    builder.appendQueryParameter(key, value)
    for ((paramKey, paramValue) in params) {
        if (paramKey != key) {
            builder.appendQueryParameter(paramKey, paramValue)
        }
    }
    return builder.build()
}

/**
 * Returns true whenever FLAG_SYSTEM is set, whether or not the preinstalled app was later updated;
 * FLAG_UPDATED_SYSTEM_APP only chooses which message is logged.
 */
@Keep
fun Context.isSystemApp(): Boolean {
    val flags = applicationInfo.flags
    return when {
        flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM -> {
            when {
                flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP -> {
                    Logger2.i("Hi-HT", "App为系统预装并被覆盖更新")
                }

                else -> {
                    Logger2.i("Hi-HT", "App为系统预装但没有被覆盖更新")
                }
            }
            true
        }

        else -> {
            Logger2.i("Hi-HT", "App为非系统预装")
            false
        }
    }
}

// 遍历Bundle的内容
fun Bundle.logBundle(tag: String) {
    if (isEmpty) return

    for (key in keySet()) {
        val value = get(key).toString()
    }
}

fun TileService.startActivityFromTile(intent: Intent?) {
    // A null or blocked intent ends the call here without starting anything; unlike the other
    // start helpers, this one does not catch exceptions from the start call.
    val intentKts = filterBlockedIntent(intent) ?: return
    // From API 34 the tile is handed a PendingIntent; with request code 0 and FLAG_UPDATE_CURRENT,
    // a later call with a matching intent updates the extras of that same pending intent, and
    // FLAG_IMMUTABLE stops the receiver from filling it in.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        val intent =
            PendingIntent.getActivity(
                applicationContext,
                0,
                intentKts,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        startActivityAndCollapse(intent)
    } else {
        startActivityAndCollapse(intentKts)
    }
}

/**
 * 对ActivityResultLauncher.launch做简单安全保护
 */
fun ActivityResultLauncher<Intent>.launchSafely(intent: Intent?, options: ActivityOptionsCompat? = null) {
    // After filtering, any exception from launch, such as no activity able to handle the intent,
    // is printed and dropped, so the caller sees no error.
    val intent = filterBlockedIntent(intent) ?: return
    try {
        launch(intent, options)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getAppPackageName(context: Context): String {
    return context.packageName
}

fun getVersionName(context: Context): String {
    val packageManager = context.packageManager
    // Reads the package info for this app's own package and falls back to an empty string when the
    // lookup throws.
    val versionName = try {
        packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
    // A null versionName from the package info becomes the text "null" through toString.
    return versionName.toString()
}

fun getVersionCode(context: Context): String {
    val packageManager = context.packageManager
    return try {
        val pkgInfo = packageManager.getPackageInfo(context.packageName, 0)
        // From API 28, longVersionCode also carries the major version in its upper 32 bits, so the
        // text can exceed the Int range; older releases have only the Int versionCode. Any failure
        // gives "0".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pkgInfo.longVersionCode.toString()
        } else {
            pkgInfo.versionCode.toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        "0"
    }
}

/**
 * dp 转px的int方法
 */
val Number.dpToPx: Int
    get() {
        // Uses the system Resources, so the density is the device display's and ignores any
        // per-context configuration. Adding 0.5 before truncating rounds to nearest: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        val density = Resources.getSystem().displayMetrics.density // 动态获取屏幕像素密度
        return (this.toFloat() * density + 0.5f).toInt()
    }
val Number.dpToPxFloat: Float
    get() {
        val density = Resources.getSystem().displayMetrics.density
        // Keeps the fraction, so 10 dp at density 2.75 gives 27.5.
        return this.toFloat() * density
    }
fun Number.dpToPx(): Int = dpToPx
fun Number.dpToPxFloat(): Float = dpToPxFloat
@JvmName("dpToPxOf")
fun dpToPx(dp: Number): Int = dp.dpToPx
@JvmName("dpToPxFloatOf")
fun dpToPxFloat(dp: Number): Float = dp.dpToPxFloat


//打开安卓手机的home页面
fun Context.goToHomeScreen(): Boolean {
    return try {
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an Activity; any
        // exception is printed and reported as false.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

fun Resources.getExtConfigValue(): Int {
    return getStatusBarHeight()
}

/**
 * 数字 a 如果是一位 ，转成两位数字方法 b
 */
fun Int.padTwoDigits(): String {
    // Values below 10 gain a leading zero, so 7 becomes "07", while 10 and above are used as they
    // are.
    return if (this < 10) "0${this}" else "${this}"
}

/**
 * 根据传入的language获取对应的字符串资源
 */
fun Context.getStringInLocale(language: String, resId: Int): String {
    // This Configuration is the live one of this context's Resources, so the temporary locale is
    // seen by every reader of these resources until the second updateConfiguration puts the
    // original locale back. The language is a BCP 47 tag such as "fr" or "zh-CN".
    val resources = this.resources
    val configuration: Configuration = resources.configuration
    val originalLocale = configuration.locale
    val displayMetrics = resources.displayMetrics
    //locale语言
    configuration.locale = Locale.forLanguageTag(language)
    //切换到对应的语言的资源
    resources.updateConfiguration(configuration, displayMetrics)
    //获取到对应的字符串
    val resultStr = resources.getString(resId)
    //更新为原始的语言
    configuration.locale = originalLocale
    resources.updateConfiguration(configuration, displayMetrics)
    return resultStr
}

/**
 * 安全获取 ObtainStyled 资源，异常时返回null
 */
fun Context.obtainStyledAttributesSafely(
    attrs: IntArray
): TypedArray? {
    return try {
        // Returns null instead of throwing; a non-null result must be recycled by the caller, as
        // getSelectableBackground does.
        this.obtainStyledAttributes(attrs)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 获取当前主题
 */
fun Context?.getThemeName(): String {
    // A null context and any mode other than night both give "light".
    return if (this@getThemeName?.isDarkMode() == true) "dark" else "light"
}

/**
 * Extracts every entry of an asset ZIP into outputDir and returns outputDir's absolute path. It
 * returns null when the asset can't be read, an entry resolves outside outputDir, or a write
 * fails.
 */
fun Context.unzipFromAssets(zipFileName: String, outputDir: File): String? {
    return try {
        assets.open(zipFileName).use { inputStream ->
            ZipInputStream(inputStream).use { zipInputStream ->
                var entry: ZipEntry? = zipInputStream.nextEntry
                while (entry != null) {
                    val file = File(outputDir, entry.name)
                    //防止跨目录访问
                    val uPath = file.canonicalPath
                    val dirPath = outputDir.canonicalPath
                    if (!uPath.startsWith(dirPath))
                        return null

                    // Directory entries only create folders. File entries first create missing
                    // parent folders, since a file may be listed without its directory entry, and
                    // they overwrite any existing file of the same name. copyTo stops at the end
                    // of the current entry because ZipInputStream ends each entry's stream there.
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        // 创建上级目录
                        file.parentFile?.mkdirs()
                        // 写入文件
                        FileOutputStream(file).use { fos ->
                            zipInputStream.copyTo(fos)
                        }
                    }
                    entry = zipInputStream.nextEntry
                }
            }
        }
        outputDir.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

//EditText 隐藏键盘扩展函数。
fun EditText.hideKeyboard() {
    // Focus is cleared first. HIDE_NOT_ALWAYS does not hide a keyboard that was shown with
    // SHOW_FORCED, and a missing input method service leaves only the focus change.
    clearFocus()
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun EditText.hideKeyboardThen(cb: (() -> Unit)) {
    clearFocus()
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    // The callback is posted on the view to run 100 ms later, whether or not the hide request had
    // any effect; the delay is fixed and not tied to the keyboard itself.
    postDelayed({ cb() }, 100)
}

/**
 * 扩展函数：判断当前是否为横屏
 */
val Context.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * 扩展函数：判断当前是否为暗黑模式
 */
fun Context.isDarkMode(): Boolean {
    // uiMode holds several fields, and masking with UI_MODE_NIGHT_MASK isolates the night bits, so
    // only UI_MODE_NIGHT_YES counts as dark while NO and UNDEFINED count as light.
    val nightModeFlags: Int =
        this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
}

fun Context.getScreenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

fun Context.isNetworkAvailable(): Boolean {
    // Reads the active network through the application context; no network info, or one that is
    // not both available and connected, gives false.
    val connMgr = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connMgr.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isAvailable && activeNetwork.isConnected
}

fun Context.clearClipboard(): Boolean {
    return try {
        // A missing clipboard service returns false, and any other failure is printed and also
        // returns false.
        val clipboard =
            getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        // clearPrimaryClip exists from API 28; older releases instead replace the clip with a
        // plain-text clip that has no label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip()
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""))
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

fun Context.copyToClipboard(label: CharSequence, text: CharSequence): Boolean {
    return try {
        // The stored label is the package name, an underscore and the given label, so package a.b
        // with label "123" gives "a.b_123". A failed cast or set is caught and reported as false.
        val realLabel = packageName + "_${label}"
        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(realLabel, text)
        clipboard.setPrimaryClip(clipData)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * The default label is the current time in milliseconds, so each copy gets its own label.
 */
fun Context.copyTextToClipboard(
    label: CharSequence = System.currentTimeMillis().toString(),
    text: CharSequence
): Boolean {
    return copyToClipboard(label, text)
}

fun Context.copyToClipboard(text: CharSequence): Boolean = copyTextToClipboard(text = text)

fun Context.copyWithToast(
    text: CharSequence,
    label: CharSequence = System.currentTimeMillis().toString(),
    toast: String = resources.getString(StringResources.copied_toast)
) {
    val isCopied = copyTextToClipboard(label, text)
    // The toast needs a successful copy. Where isSpecialBrandDevice is true, it also needs API 31
    // (S) or lower, so on those devices from API 32 no toast appears.
    if (isCopied && (!isSpecialBrandDevice() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.S)
    ) {
        Toast.makeText(applicationContext, toast, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Zero or a negative count gives an empty string, since repeat then runs no iterations.
 */
fun repeatSpaces(count: Int = 6): String {
    val builder = StringBuilder()
    repeat(count) {
        builder.append(" ")
    }
    return builder.toString()
}

fun Context.getSelectableBackground(): Drawable? {
    // The attribute is resolved from this context's theme, and a failure to obtain the array
    // returns null before the try.
    val attrsTypedArray = this.obtainStyledAttributesSafely(
        intArrayOf(android.R.attr.selectableItemBackground)
    ) ?: return null

    return try {
        attrsTypedArray.getDrawable(0)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        // The TypedArray is recycled in finally on both paths, after getDrawable has already
        // produced the drawable, so the returned drawable stays usable.
        attrsTypedArray.recycle()
    }
}

/**
 * 背景加上水波纹的效果
 */
fun Context.setRippleForeground(view: View) {
    // When the theme yields no drawable the view is left as it is; otherwise the view is made
    // clickable and focusable so the ripple has press states to react to.
    val selectableItemBackground = this.getSelectableBackground()
    if (selectableItemBackground != null) {
        view.isClickable = true
        view.isFocusable = true
        view.foreground = selectableItemBackground
    }
}

/**
 * 扩展函数：post后请求焦点并弹出键盘
 */
fun EditText.showKeyboardWhenPosted() {
    // Posting defers focus and the show request until the view's queued work runs. SHOW_IMPLICIT
    // marks the request as not made directly by the user.
    post {
        requestFocus()
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(
            this,
            InputMethodManager.SHOW_IMPLICIT
        )
    }
}

/**
 * 扩展 ImageView 设置 tint 颜色
 */
fun ImageView.setImageTintColor(
    color:Int,
    mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
) {
    // SRC_IN keeps the image's alpha and replaces its colour, so transparent areas stay
    // transparent.
    setColorFilter(color, mode)
}

/**
 * 给 Lottie 动画着色，index 为空时给所有路径着色，否则只给对应序号的路径着色
 */
fun LottieAnimationView.setLottieColorFilter(color: Int, index: Int? = null) {
    // The work waits until the composition has loaded, and resolveKeyPath with "**" lists every
    // key path in the animation. For example, with 5 paths an index of 2 tints only the third
    // path, while an index of 5 or more tints nothing.
    addLottieOnCompositionLoadedListener { composition ->
        val keyPaths = resolveKeyPath(KeyPath("**"))
        if (index == null) {
            for (keyPath in keyPaths) {
                addValueCallback(keyPath, LottieProperty.COLOR_FILTER) { frameInfo ->
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            }
        } else {
            val size = keyPaths.size
            if (index < size) {
                // curIndex equals index here, because the branch is only entered with index below
                // size.
                val curIndex = index % size
                val keyPath = keyPaths[curIndex]
                Logger2.i("SkyLottie", "$size,index:$index, curIndex:$curIndex, :path:$keyPath")
                addValueCallback(keyPath, LottieProperty.COLOR_FILTER) { frameInfo ->
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }
}

/**
 * 扩展函数：动态扩大点击区域
 */
fun View.expandTouchArea(
    verticalPadding: Int = 20.dpToPx,
    horizontalPadding: Int = 20.dpToPx
) {
    // The parent must be a View, or the cast throws. Posting on the parent waits for its layout,
    // so getHitRect gives real bounds in parent coordinates. A 40×40 px view with 20 dp at density
    // 2 (40 px per side) gets a 120×120 px hit area.
    val parent = this.parent as View
    parent.post {
        val bounds = Rect()
        getHitRect(bounds)
        bounds.top -= verticalPadding
        bounds.bottom += verticalPadding
        bounds.left -= horizontalPadding
        bounds.right += horizontalPadding
        // A parent holds a single TouchDelegate, so calling this on two children of the same
        // parent leaves only the later one enlarged.
        parent.touchDelegate = TouchDelegate(bounds, this)
    }
}

/**
 * 扩展函数：GradientDrawable 转 Bitmap
 */
fun GradientDrawable.toBitmap(): Bitmap {
    // The bitmap takes the drawable's intrinsic size, which for a GradientDrawable is positive
    // only after setSize; a width or height of zero or below makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(
        intrinsicWidth,
        intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // The bounds match the whole canvas, so the shape fills the bitmap.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

/**
 * 扩展函数：获取 Map 的第一个键值对
 */
val <K, V> Map<K, V>.firstEntryPair: Pair<K, V>?
    get() {
        // Which entry comes first follows the map's iteration order: insertion order for a
        // LinkedHashMap, unspecified for a HashMap. An empty map gives null.
        val entry = this.entries.firstOrNull() ?: return null
        return entry.key to entry.value
    }

fun encodeUtmCampaign(utmCampaign: String): String {
    // URLEncoder uses form encoding, so a space becomes "+" rather than "%20", and "spring sale&x"
    // gives "spring+sale%26x".
    return URLEncoder.encode(utmCampaign, "UTF-8")
}

@JvmName("encodeUtmCampaignOf")
fun String.encodeUtmCampaign(): String = encodeUtmCampaign(this)

fun Activity.applyNavigationBarColor(
    colorRes: Int? = ColorResources.color_f7f7f8,
    skippedOnApi35Plus: Boolean = true
) {
    // With skippedOnApi35Plus true (the default), nothing happens from API 35. A null colorRes
    // falls back to ColorResources.color_f7f7f8, read through the getColor overload that takes no
    // theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&  skippedOnApi35Plus){
        return
    }else{
        window.navigationBarColor = resources.getColor(colorRes ?: ColorResources.color_f7f7f8)
    }
}

/**
 * 仅在Android 15 以下设置导航栏颜色
 */
fun Activity.setNavigationBarColorCompat(
    @ColorInt color: Int
) {
    // From API 35 the window's navigationBarColor is not written at all.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        window?.navigationBarColor = color
    }
}

/**
 * 监听 WindowInsets，按系统栏、键盘和屏幕方向给 rootView 设置 padding；传入 -1 表示使用系统默认值
 */
fun Activity.setupWindowInsets(
    rootView: View,
    paddingLeft: Int = -1,
    paddingTop: Int = -1,
    paddingRight: Int = -1,
    paddingBottom: Int = -1,
    isUseEdgeToEdge:Boolean = true,//为true时，低于Android 15直接不处理
    onApplyWindowInsetsHandler: WindowInsetsApplyListener? = null,
    callback: (Int) -> Unit = { }
) {

    // With isUseEdgeToEdge true (the default), no listener is installed below API 35 and the view
    // keeps its layout padding. Otherwise the listener recomputes padding on each inset dispatch
    // and replaces padding set elsewhere.
    if (isUseEdgeToEdge && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM){
        Logger2.d("WindowInsets", "Activity.setupWindowInsets 低版本无效")
        return
    }

    Logger2.d("WindowInsets", "setupWindowInsets left:$paddingLeft, top:$paddingTop, right:$paddingRight, bottom:$paddingBottom")

    ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->

        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets  = insets.getInsets(WindowInsetsCompat.Type.ime())
        // With the keyboard open, an ime bottom of 900 and a navigation inset of 48 give bottomSys
        // 900; with it closed, ime is 0 and bottomSys is 48.
        val imeHeight = imeInsets.bottom
        //键盘弹出时使用键盘高度，否则使用系统底部导航栏高度
        val bottomSys = if (imeHeight > 0) imeHeight else systemBars.bottom

        // display is the Activity's display, and rotation values 0 to 3 match Surface.ROTATION_0
        // to ROTATION_270.
        val currentRotation = display.rotation

        Logger2.d("WindowInsets", "setupWindowInsets setOnApplyWindowInsetsListener systemBars:$systemBars")
        Logger2.d("WindowInsets", "setupWindowInsets setOnApplyWindowInsetsListener imeHeight:${imeHeight}, rotation:${currentRotation}, bottomSys:${bottomSys}")

        // The handler and the callback both run before padding is applied, on every dispatch, so
        // the callback fires again each time the keyboard opens or closes.
        onApplyWindowInsetsHandler?.onApplyWindowInsets(view, insets)

        //底部键盘或虚拟按键部分的高度。
        callback(bottomSys)

        //最后一个刘海区域的尺寸，竖屏时顶部无系统栏高度则用它
        var cutoutSize = 0
        // Each bounding rect overwrites cutoutSize, so only the last rect counts. Location is
        // tested in order, so a rect with top 0 counts as top even if it also touches a side; top
        // and bottom rects give their height, the others their width.
        val displayCutout = insets.displayCutout
        displayCutout?.let { cutout ->
            val cutoutList = cutout.boundingRects
            if (cutoutList.isNotEmpty()) {
                for (offset in cutoutList) {
                    val location = when {
                        offset.top == 0 -> "顶部刘海"
                        offset.bottom == view.height -> "底部刘海"
                        offset.left == 0 -> "左侧刘海"
                        offset.right == view.width -> "右侧刘海"
                        else -> "中间挖孔（如屏下摄像头）"
                    }

                    cutoutSize =
                        if (location.contains("顶部") || location.contains("底部")) offset.height() else offset.width()
                    Logger2.d(
                        "WindowInsets",
                        "setupWindowInsets 位置: $location, 高度/宽度: $cutoutSize, 区域: $offset"
                    )
                }
            }
        }

        // Rotations 1 and 3 (90° and 270°) use the system bar inset for each side passed as -1;
        // any other value, including 0, is applied as given.
        when (currentRotation) {
            //横屏
            3,
            1 -> {
                val netPaddingTop = if (paddingTop == -1) systemBars.top else paddingTop
                val netPaddingBottom = if (paddingBottom == -1) bottomSys else paddingBottom
                val netPaddingLeft = if (paddingLeft == -1) systemBars.left else paddingLeft
                val netPaddingRight = if (paddingRight == -1) systemBars.right else paddingRight

                view.setPadding(
                    netPaddingLeft,
                    netPaddingTop,
                    netPaddingRight,
                    netPaddingBottom
                )
                insets
            }

            // In natural portrait a zero status bar inset falls back to the cutout size, so a top
            // cutout rect 80 px tall gives 80 px of top padding.
            Surface.ROTATION_0 -> {
                val netPaddingTop = if (paddingTop == -1) {
                    val defaultTop = systemBars.top
                    (if (defaultTop == 0) cutoutSize else defaultTop)
                } else paddingTop
                val netPaddingBottom = if (paddingBottom == -1) bottomSys else paddingBottom
                val netPaddingLeft = if (paddingLeft == -1) systemBars.left else paddingLeft
                val netPaddingRight = if (paddingRight == -1) systemBars.right else paddingRight

                view.setPadding(
                    netPaddingLeft,
                    netPaddingTop,
                    netPaddingRight,
                    netPaddingBottom
                )
                insets
            }

            else -> {
                // The only rotation left is ROTATION_180, which keeps the view's current padding.
                // Every branch returns the insets unconsumed, so child views still receive them.
                insets
            }
        }
    }
}

/**
 * 给指定 View 设置 WindowInsets 的 padding 适配；传入 -1 表示使用系统默认值
 */
fun setupViewWindowInsets(
    rootView: View,
    paddingLeft: Int = -1,
    paddingTop: Int = -1,
    paddingRight: Int = -1,
    paddingBottom: Int = -1,
    isUseEdgeToEdge:Boolean = true,//为true时，低于Android 15直接不处理
) {
    // Uses the same API gate as setupWindowInsets, so with the default flag nothing is installed
    // below API 35.
    if (isUseEdgeToEdge && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM){
        Logger2.d("WindowInsets", "setupWindowInsets 低版本无效")
        return
    }

    Logger2.d("WindowInsets", "setupWindowInsets left:$paddingLeft, top:$paddingTop, right:$paddingRight, bottom:$paddingBottom")

    ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets  = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeHeight = imeInsets.bottom
        //键盘弹出时使用键盘高度，否则使用系统底部导航栏高度
        val bottomSys = if (imeHeight > 0) imeHeight else systemBars.bottom

        // -1 becomes null so the elvis operators below pick the inset. There is no rotation or
        // cutout handling here, so every orientation follows the same rule.
        val realPaddingLeft = if (paddingLeft == -1)  null else paddingLeft
        val realPaddingTop = if (paddingTop == -1)  null else paddingTop
        val realPaddingRight = if (paddingRight == -1)  null else paddingRight
        val realPaddingBottom = if (paddingBottom == -1)  null else paddingBottom

        Logger2.d("WindowInsets", "setupWindowInsets setOnApplyWindowInsetsListener imeHeight:${imeHeight}, bottomSys:${bottomSys}, systemBars:${systemBars}")

        v.setPadding(
            realPaddingLeft ?: systemBars.left,
            realPaddingTop ?: systemBars.top,
            realPaddingRight ?: systemBars.right,
            realPaddingBottom ?: bottomSys
        )
        insets
    }
}

/**
 * Android 15 及以上让内容延伸到导航栏下方，用 bottomView 占位导航栏高度；
 * 低版本则让 rootView 适配系统窗口并隐藏 bottomView。
 *
 * @param rootView 根视图，用于设置内边距
 * @param bottomView 底部占位视图
 */
fun Activity.setupEdgeToEdge(
    rootView: View,
    bottomView: View
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        // Turns off the contrast scrim the system draws behind the navigation bar, and sets light
        // navigation bar appearance (dark icons) whatever the theme.
        window.setNavigationBarContrastEnforced(false)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView);
        windowInsetsController.isAppearanceLightNavigationBars = true;

        // fitsSystemWindows is turned off so the platform does not add its own padding on top of
        // what the listener sets.
        rootView.fitsSystemWindows = false
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom padding is left unchanged; the bottom inset goes to bottomView instead, so a
            // 48 px navigation inset shows bottomView 48 px tall, and 0 hides it.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, v.paddingBottom)
            val paddingGap = systemBars.bottom
            if (paddingGap > 0) {
                // 如果有底部空白区域，扩展 bottomView
                bottomView.layoutParams.height = paddingGap
                bottomView.visibility = View.VISIBLE
            } else {
                bottomView.visibility = View.GONE
            }

            // CONSUMED stops the insets from reaching rootView's children, so they get no inset
            // dispatch of their own.
            WindowInsetsCompat.CONSUMED
        }

    } else {
        // Older releases let the platform pad rootView, and the spacer stays hidden.
        rootView.fitsSystemWindows = true
        bottomView.visibility = View.GONE
    }
}

inline fun <T> getListItemOrNull(index: Int, list: List<T>?): T? {
    // A null or empty list, a negative index, or an index at or past the size gives null, so index
    // 3 on a list of size 3 gives null.
    return if (!list.isNullOrEmpty() && index >= 0 && index < list.size) list[index] else null
}

/**
 * 执行无参数的函数并进行异常捕获，异常时输出堆栈信息
 */
inline fun runSafely(block: () -> Unit) {
    // Only Exception subclasses are caught, so Errors propagate. Because the function is inline, a
    // return inside block returns from the calling function.
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 执行无参数的函数并进行异常捕获，异常时通过回调返回异常（可选）
 */
inline fun runSafelyWithHandler(
    block: () -> Unit,
    noinline handler: ((Exception) -> Unit)?
) {
    // The handler runs after the stack trace is printed, and an exception thrown by the handler
    // itself propagates.
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        handler?.invoke(e)
    }
}

/**
 * 安全启动 Context 跳转
 */
fun Context.startActivitySafely(intent: Intent?, options: Bundle? = null) {
    // Exceptions such as no matching activity, or a non-Activity context without
    // FLAG_ACTIVITY_NEW_TASK, are printed and dropped, so the caller can't tell whether anything
    // started.
    val intent = filterBlockedIntent(intent) ?: return

    try {
        startActivity(intent, options)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 安全启动 Fragment 的 Activity 跳转
 */
fun Fragment.startFragmentActivitySafely(intent: Intent?, options: Bundle? = null) {
    // Fragment.startActivity throws when the fragment is not attached to a host, and that
    // exception is caught here too.
    val intent = filterBlockedIntent(intent) ?: return
    try {
        startActivity(intent, options)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 安全启动需要返回结果的 Activity
 */
@Suppress("DEPRECATION")
fun Activity.startActivityForResultSafely(
    intent: Intent?,
    requestCode: Int,
    options: Bundle? = null
) {
    val intent = filterBlockedIntent(intent) ?: return

    try {
        // The result reaches onActivityResult with this requestCode only when the start succeeded;
        // a filtered or failed start produces no result.
        startActivityForResult(intent, requestCode, options)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 安全启动需要返回结果的 fragment
 */
@Suppress("DEPRECATION")
fun Fragment.startFragmentForResultSafely(
    intent: Intent?,
    requestCode: Int,
    options: Bundle? = null
) {
    val intent = filterBlockedIntent(intent) ?: return
    try {
        // Starting from the fragment means the result is delivered to the fragment's own
        // onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode, options)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// 检查条件成立时拦截指定页面的跳转，返回null
fun filterBlockedIntent(intent: Intent?): Intent? {
    // Null means "do nothing" to every start helper that calls this.
    if (intent == null) return null

    // Implicit intents have no component, so className is null and only the action comparison can
    // block them.
    val className = intent.component?.className
    Logger2.d("kza","className:$className")
    // Blocking happens only while MonkeyChecker.isTimeExpired() is true. The intent is blocked
    // when its class name contains any listed fragment or its action equals the listed one, and
    // because matching is by substring, "WebActivity" also matches any class whose name merely
    // contains it.
    if (MonkeyChecker.isTimeExpired() &&
        (className?.contains("CameraActivity") == true
                || intent.action == "com.cylerex.translate.CAMERA"
                || className?.contains("PermissionsActivity") == true
                || className?.contains("PrivacyActivity") == true
                || className?.contains("FeedbackWebActivity") == true
                || className?.contains("WebActivity") == true
                || className?.contains("RecordVoiceActivity") == true
                || className?.contains("Speech2TextActivity") == true
                || className?.contains("AiAskActivity") == true
    )) {
        return null
    }
    return intent
}

fun String.md5(): String {
    // BigInteger(1, digest) reads the 16 bytes as a positive number. toString(16) drops leading
    // zero digits, so padStart restores the fixed 32-character lowercase width; a digest starting
    // with byte 0x0a would otherwise give 31 digits.
    val md = MessageDigest.getInstance("MD5")
    val bytes = this.toByteArray(Charsets.UTF_8)
    val digest = md.digest(bytes)
    val bigInt = BigInteger(1, digest)
    return bigInt.toString(16).padStart(32, '0')
}

fun String.isUrl(): Boolean {
    // 1. 规范校验
    if (URLUtil.isValidUrl(this)) {
        return true
    }

    // 2. 整串匹配 WEB_URL，且包含指定协议
    val matcher = Patterns.WEB_URL.matcher(this)
    // The match must cover the whole string, so a URL inside a sentence fails here.
    if (!(matcher.find() && matcher .start() == 0 && matcher.end() == this.length))
        return false

    // After a full match, the text must also contain one of the strings from
    // UrlProtocols.getProtocols() somewhere; if none is found, the result is false.
    UrlProtocols.getProtocols().forEach { protocol ->
        if (this.contains(protocol))
            return true
    }
    return false
}

/**
 * Each check compares Build.MANUFACTURER with one fixed name, ignoring case.
 */
fun isXiaomi(): Boolean = Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)
fun isSamsung(): Boolean = Build.MANUFACTURER.equals("Samsung", ignoreCase = true)
fun isHuawei(): Boolean = Build.MANUFACTURER.equals("huawei", ignoreCase = true)
fun isOemRestricted(): Boolean = Build.BRAND.equals("", ignoreCase = true) || isXiaomi() || isSamsung() || isHuawei()

// 判断是否为指定品牌的设备，配置有值时以配置为准
fun isSpecialBrandDevice(): Boolean {
    // A non-null value from DeviceBrandConfig.specialBrandOverride() decides on its own, even when
    // false. Only null falls through to comparing Build.BRAND, ignoring case, with three fixed
    // brand names.
    return DeviceBrandConfig.specialBrandOverride() ?: (Build.BRAND.equals("itel", ignoreCase = true) ||
            Build.BRAND.equals("tecno", ignoreCase = true) ||
            Build.BRAND.equals("infinix", ignoreCase = true))
}

/**
 * 是否包含指定 flag
 */
fun Int.hasFlag(flag: Int): Boolean {
    // Every bit of flag must be set: 0b0110.hasFlag(0b0100) is true, 0b0110.hasFlag(0b0101) is
    // false, and a flag of 0 always gives true.
    return (this and flag) == flag
}

fun Activity.setStatusBarLightMode(
    lightMode: Boolean,
    skippedOnApi35Plus: Boolean
) {
    // Whatever the name, a false skippedOnApi35Plus runs the transparency block on every API
    // level; only the statusBarColor write inside it is limited to below API 35.
    val window = window ?: return
    val decorView = window.decorView

    if (!skippedOnApi35Plus) {
        // 设置透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Assigning replaces all earlier systemUiVisibility bits, which is why the light bit is
        // applied afterwards below.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }


    // Below API 30, only the LIGHT_STATUS_BAR bit of systemUiVisibility is set or cleared, so the
    // LAYOUT_FULLSCREEN and LAYOUT_STABLE flags set just above stay.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        if (lightMode) {
            // 亮色模式（黑色图标）
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // 暗色模式（白色图标）
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    } else {
        // Android 11+（API 30+）
        if (lightMode) {
            // Passing the bit as both value and mask changes only light status bar appearance and
            // leaves other appearance bits alone; a null insetsController leaves the appearance
            // unchanged.
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }
    }
}

// The names below are the forms in which callers start activities, apply insets and tint views; each
// hands on to the function above that does the work.

fun Context.launchActivity(intent: Intent?, options: Bundle? = null) = startActivitySafely(intent, options)
fun Context.launchSafely(intent: Intent?, options: Bundle? = null) = startActivitySafely(intent, options)
fun Fragment.launchActivity(intent: Intent?, options: Bundle? = null) = startFragmentActivitySafely(intent, options)
fun launchActivity(context: Context, intent: Intent?) = context.startActivitySafely(intent)
fun Context.startActivity(intent: Intent?, options: Bundle? = null) = startActivitySafely(intent, options)
fun Activity.startActivityForResult(intent: Intent?, requestCode: Int) = startActivityForResultSafely(intent, requestCode)
fun Context.startActivityCompat(intent: Intent?) = startActivitySafely(intent)
fun Context.safeStartActivity(intent: Intent?, options: Bundle? = null) = startActivitySafely(intent, options)
fun Context.startActivitySafe(intent: Intent?) = startActivitySafely(intent)
fun Context.startExternalActivity(intent: Intent?) = startActivitySafely(intent)
fun Context.startLaunchASafeIntent(intent: Intent?) = startActivitySafely(intent)
fun Context.startSafely(intent: Intent?) = startActivitySafely(intent)
@JvmName("startSafelyFrom")
fun startSafely(context: Context, intent: Intent?) = context.startActivitySafely(intent)
@JvmName("startActivitySafelyFrom")
fun startActivitySafely(context: Context?, intent: Intent?, options: Bundle? = null) {
    context?.startActivitySafely(intent, options)
}
fun startActivityFromFragment(fragment: Fragment, intent: Intent?) = fragment.startFragmentActivitySafely(intent)
fun Fragment.startActivityWithAnimation(intent: Intent?, options: Bundle?) = startFragmentActivitySafely(intent, options)
fun Fragment.goWithAnim(intent: Intent?) = startFragmentActivitySafely(intent)
fun Fragment.startActivityForResultFromFragment(intent: Intent?, requestCode: Int) = startFragmentForResultSafely(intent, requestCode)

fun ActivityResultLauncher<Intent>.launchIntent(intent: Intent?) = launchSafely(intent)
@JvmName("launchIntentWith")
fun launchIntent(launcher: ActivityResultLauncher<Intent>?, intent: Intent?) { launcher?.launchSafely(intent) }
fun ActivityResultLauncher<Intent>.launchForResult(intent: Intent?) = launchSafely(intent)
fun ActivityResultLauncher<Intent>.safeLaunch(intent: Intent?) = launchSafely(intent)
fun ActivityResultLauncher<Intent>.launchWithAnim(intent: Intent?) = launchSafely(intent)
fun ActivityResultLauncher<Intent>.launchWithOptions(intent: Intent?, options: ActivityOptionsCompat?) = launchSafely(intent, options)

/**
 * 切到主线程执行；总是投递，调用方返回后才执行
 */
fun runOnMainThread(block: () -> Unit) {
    // A new Handler on the main looper is created for each call and not kept, so a posted block
    // can't be removed later.
    Handler(Looper.getMainLooper()).post(block)
}
fun runOnMain(block: () -> Unit) = runOnMainThread(block)
inline fun runCallback(block: () -> Unit) = runSafely(block)

/**
 * Keeps the default isUseEdgeToEdge of true, so below API 35 nothing is installed.
 */
fun setupWindowInsets(activity: Activity, rootView: View, top: Int = -1, bottom: Int = -1) =
    activity.setupWindowInsets(rootView, paddingTop = top, paddingBottom = bottom)
fun Activity.applyWindowInsets(rootView: View, callback: (Int) -> Unit = { }) = setupWindowInsets(rootView, callback = callback)
fun Activity.applyInsets(
    rootView: View,
    left: Int = -1,
    top: Int = -1,
    right: Int = -1,
    bottom: Int = -1,
    callback: (Int) -> Unit = { }
) = setupWindowInsets(rootView, left, top, right, bottom, callback = callback)
fun Activity.adjustContentInsets(rootView: View, top: Int = -1, bottom: Int = -1) = applyInsets(rootView, top = top, bottom = bottom)
fun Activity.applyEdgeToEdgeInsets(rootView: View, top: Int = -1, bottom: Int = -1) = applyInsets(rootView, top = top, bottom = bottom)
fun Activity.setScrollPadding(rootView: View, top: Int = -1, bottom: Int = -1) = applyInsets(rootView, top = top, bottom = bottom)
fun View.applyInsets(left: Int = -1, top: Int = -1, right: Int = -1, bottom: Int = -1) =
    setupViewWindowInsets(this, left, top, right, bottom)

/**
 * The second argument goes to skippedOnApi35Plus, so true skips the transparent status bar setup
 * and only sets the icon appearance.
 */
fun Activity.updateSystemBars(isLight: Boolean, isFitSystemWindow: Boolean) = setStatusBarLightMode(isLight, isFitSystemWindow)
/**
 * Asks for dark status bar icons outside night mode and light ones in night mode, skipping the
 * transparency setup.
 */
fun Activity.setupStatusBar() = setStatusBarLightMode(!isDarkMode(), true)

/**
 * 设置状态栏颜色（颜色资源），仅 Android 15 以下生效
 */
fun Activity.setStatusBarColor(colorRes: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        window.statusBarColor = resources.getColor(colorRes, theme)
    }
}
fun Activity.setSystemBarColor(colorRes: Int) {
    setStatusBarColor(colorRes)
    // applyNavigationBarColor keeps its default skippedOnApi35Plus of true, so from API 35 this
    // call changes neither bar.
    applyNavigationBarColor(colorRes)
}

@JvmName("dp2pxOf")
fun dp2px(dp: Number): Int = dp.dpToPx
fun Number.dp2px(): Int = dpToPx
fun getStatusBarHeight(resources: Resources): Int {
    // Looks up the platform's dimension by name; an identifier of 0, meaning not found, gives a
    // height of 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}
fun Context.screenHeight(): Int = getScreenHeight()
fun Context.screenWidth(): Int = getScreenWidth()
fun Context.isNightMode(): Boolean = isDarkMode()
fun Context.isNetworkConnected(): Boolean = isNetworkAvailable()
fun isTranssionDevice(): Boolean = isSpecialBrandDevice()
fun String.digest(): String = md5()
fun hashString(text: String): String = text.md5()
fun <T> itemAtOrNull(index: Int, list: List<T>?): T? = getListItemOrNull(index, list)
fun <K, V> Map<K, V>.firstEntryPair(): Pair<K, V>? = firstEntryPair

fun EditText.showKeyboard() = showKeyboardWhenPosted()
@JvmName("showKeyboardOf")
fun showKeyboard(editText: EditText) = editText.showKeyboardWhenPosted()

fun ImageView.applyImageTint(color: Int) = setImageTintColor(color)
fun ImageView.setImageTint(color: Int) = setImageTintColor(color)
fun ImageView.tint(color: Int) = setImageTintColor(color)
/**
 * Tints the image through setImageTintColor, like the two functions above it; it sets no touch
 * delegate.
 */
fun ImageView.setTouchDelegateRect(color: Int) = setImageTintColor(color)
/**
 * No index is passed, so every key path of the animation is tinted.
 */
fun LottieAnimationView.applyLottieColor(color: Int) = setLottieColorFilter(color)
fun LottieAnimationView.setLottieColor(color: Int) = setLottieColorFilter(color)
fun applyAnimationColor(view: LottieAnimationView, color: Int) = view.setLottieColorFilter(color)
fun LottieAnimationView.setRepeat(count: Int) {
    repeatCount = count
}

@JvmName("appPackageNameOf")
fun Context.getAppPackageName(): String = getAppPackageName(this)
@JvmName("versionNameOf")
fun Context.getVersionName(): String = getVersionName(this)
@JvmName("versionCodeOf")
fun Context.getVersionCode(): String = getVersionCode(this)

/** A text link's style: the text is underlined. */
fun TextView.setupStyle() {
    // The OR keeps the existing paint flags and adds underlining; nothing here removes it.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
