package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.activity.getStringInLocale
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.analysis.EventTracker
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/* Small view, resource and JSON helpers that callers import one by one. */

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

val Context.ctxInflater: LayoutInflater
    get() = LayoutInflater.from(this)

/** The colour of a "#RRGGBB" or "#AARRGGBB" string. */
fun String.parseColor(): Int = Color.parseColor(this)

fun Context.colorOf(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The dimension in whole pixels. */
fun Resources.getDimen(dimenRes: Int): Int = getDimensionPixelSize(dimenRes)

/** The application's colour [colorRes]. */
fun getColor(colorRes: Int): Int = ContextUtils.getColor(colorRes)

/** The application's dimension [dimenRes] in pixels. */
fun getDimension(dimenRes: Int): Float = ContextUtils.getDimension(dimenRes)

fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

private val gson = Gson()

fun getGson(): Gson = gson

fun Any?.toJson(pretty: Boolean = false): String =
    if (pretty) GsonBuilder().setPrettyPrinting().create().toJson(this) else gson.toJson(this)

fun Any?.toJson(config: GsonBuilder.() -> kotlin.Unit): String = GsonBuilder().apply(config).create().toJson(this)

/** The mobile country code of the current network, null when there is none. */
fun getMcc(context: Context): String? {
    val operator = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator
    return operator?.takeIf { it.length >= 3 }?.substring(0, 3)
}

/** The colour of a "#RRGGBB" or "#AARRGGBB" string. */
fun String.toColor(): Int = Color.parseColor(this)

/** The application's colour of this colour resource id. */
fun Int.toColor(): Int = ContextUtils.getColor(this)

/** The application's string [resId], formatted with [args]. */
fun stringOf(resId: Int, vararg args: Any?): String = ContextUtils.getString(resId, *args)

fun getStringById(resId: Int): String = ContextUtils.getString(resId)

/** Focuses this view and asks the input method to show the keyboard for it. */
fun View.showSoftKeyboard(flags: Int = InputMethodManager.SHOW_IMPLICIT) {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(this, flags)
}

fun View.hideSoftKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}

/** Opens the system accessibility settings; the result comes back to [activity] under [requestCode]. */
fun openAccessibilitySettings(activity: Activity, requestCode: Int) {
    activity.startActivityForResult(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), requestCode)
}

fun TextView.applyTextColor(color: Int) = setTextColor(color)

/** Clips [view] to this outline. */
fun ViewOutlineProvider.applyTo(view: View?) = ViewOutlineHelper.applyOutline(this, view)

/** The application's colour of this colour resource id. */
fun Int.color(): Int = ContextUtils.getColor(this)

fun getResColor(colorRes: Int): Int = ContextUtils.getColor(colorRes)

/** The colour [colorRes] with its alpha set to [alpha] (0 to 1). */
fun Context.getColorAlpha(colorRes: Int, alpha: Float): Int =
    ColorUtils.setAlphaComponent(ContextCompat.getColor(this, colorRes), (alpha * 255).toInt())

/** The application's string [resId], formatted with [args]. */
fun getAppString(resId: Int, vararg args: Any?): String = ContextUtils.getString(resId, *args)

/** The drawable [resId], null when it can't be loaded. */
fun View.drawableFromRes(resId: Int): Drawable? =
    try {
        ContextCompat.getDrawable(context, resId)
    } catch (e: Resources.NotFoundException) {
        null
    }

/** This many dp in pixels. */
fun Int.dpToPxFloat(): Float = this * Resources.getSystem().displayMetrics.density

@JvmName("dpToPxFloatOf")
fun dpToPxFloat(value: Int): Float = value.dpToPxFloat()

fun Context.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

@JvmName("isLandscapeOf")
fun isLandscape(context: Context): Boolean = context.isLandscape()

/** True while the app shows its day theme, when status bar icons are drawn dark. */
fun isLightStatusBar(): Boolean {
    val uiMode = ApplicationHolder.getApplication()?.resources?.configuration?.uiMode ?: return true
    return uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
}

fun Context.isNetworkAvailable(): Boolean = NetworkUtils.isNetworkAvailable(this)

@JvmName("isNetworkAvailableOf")
fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isNetworkAvailable(context)

fun BottomSheetDialog.setDraggable(draggable: Boolean) {
    behavior.isDraggable = draggable
}

/** Opens the sheet fully expanded with no collapsed state; [draggable] says whether a drag may move it. */
fun BottomSheetDialog.setupBottomSheet(draggable: Boolean) {
    behavior.skipCollapsed = true
    behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    behavior.isDraggable = draggable
}

/** Lets the sheet grow to at most [maxHeight] pixels. */
fun BottomSheetDialog.setMaxHeight(maxHeight: Int) {
    behavior.maxHeight = maxHeight
}

/** Keeps [view] [margin] pixels above the navigation bar (or the screen edge without one). */
fun BottomSheetDialog.setBottomMarginWithSafeInsets(view: View, margin: Int) {
    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bottom = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom
        (v.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = margin + bottom
            v.layoutParams = it
        }
        insets
    }
    androidx.core.view.ViewCompat.requestApplyInsets(view)
}

/** Opens this app's system settings page through [launcher]. */
fun toPermissionSetting(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
    launcher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
}

fun View.showKeyboard() = showSoftKeyboard()

/** Logs [eventId] to the app's analytics. */
fun trackEvent(context: Context, eventId: String) {
    EventTracker.logEvent(context, eventId)
}

fun CoroutineScope.launchTask(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> kotlin.Unit): Job =
    launch(context, block = block)

fun Any?.toJsonString(): String = gson.toJson(this)

/** The first millisecond of this time's day in the device's time zone. */
fun Long.toDayStart(): Long = Calendar.getInstance().apply {
    timeInMillis = this@toDayStart
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/** The text size of this many dp, shown alike whatever the user's font scale. */
fun Dp.dpToSp(): TextUnit = (value / Resources.getSystem().configuration.fontScale).sp

/** The number formatted for the device's country, unchanged when it can't be. */
fun String.formatPhoneNumber(): String = PhoneNumberUtils.formatNumber(this, Locale.getDefault().country) ?: this

fun Locale.getLocaleTag(): String = toLanguageTag()

fun getDeviceBrand(context: Context): String = Build.BRAND


/** True when the device's language is written right to left. */
fun isLayoutRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

fun isRtlLanguage(): Boolean = isLayoutRtl()

fun copyText(context: Context, text: CharSequence) = ShareUtils.copyText(context, "text", text)

fun copyToClipboard(context: Context, text: CharSequence) = copyText(context, text)

fun Context.copyTextToClipboard(text: CharSequence) = copyText(this, text)

fun Context.showShort(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun ImageView.setTintColor(color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}

fun TextView.setTextColorRes(colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

/** The application's dimension [dimenRes] in pixels. */
fun dimenPx(dimenRes: Int): Float = ContextUtils.getDimension(dimenRes)

fun dimenToPx(resources: Resources, dimenRes: Int): Float = resources.getDimension(dimenRes)

/** This many dp in whole pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** This many dp in pixels. */
val Int.dpF: Float
    get() = this * Resources.getSystem().displayMetrics.density

fun Int.dpToPxInt(): Int = dp

/** This many dp in pixels. */
fun Float.px(): Float = this * Resources.getSystem().displayMetrics.density

/** The application's string of this string resource id. */
fun Int.resString(): String = ContextUtils.getString(this)

fun getStringRes(resId: Int): String = ContextUtils.getString(resId)

/** The application's drawable of this resource id, null without an application. */
fun getDrawableRes(resId: Int): Drawable? =
    ContextUtils.getApplication()?.let { ContextCompat.getDrawable(it, resId) }

/** The application's colour of this resource id. */
fun getColorRes(resId: Int): Int = ContextUtils.getColor(resId)

/** The colours of a comma-separated "#RRGGBB" list, null when none parses; for a gradient one colour is doubled. */
fun String.parseColorList(isGradient: Boolean = false): List<Int>? {
    val colors = asHexColors() ?: return null
    return if (isGradient && colors.size == 1) listOf(colors[0], colors[0]) else colors
}

/** The colour of the colour resource of this name; throws when there is none. */
fun String.requireColorFromId(): Int {
    val app = ContextUtils.getApplication()!!
    return ContextCompat.getColor(app, app.resources.getIdentifier(this, "color", app.packageName))
}

/** The colour the application's theme gives [attrId]; throws when the theme has none. */
fun requireColorFromAttr(attrId: Int): Int =
    com.google.android.material.color.MaterialColors.getColor(ContextUtils.getApplication()!!, attrId, "requireColorFromAttr")

/** Puts [space] pixels after and below each item, replacing the spacing set before. */
fun androidx.recyclerview.widget.RecyclerView.setSpacing(space: Int) {
    for (i in itemDecorationCount - 1 downTo 0) {
        if (getItemDecorationAt(i) is SpaceItemDecoration) removeItemDecorationAt(i)
    }
    addItemDecoration(SpaceItemDecoration(space, space))
}

/** The colours of a comma-separated "#RRGGBB" list; malformed entries are skipped, null when none is left. */
fun String.asHexColors(): List<Int>? =
    split(",").mapNotNull { runCatching { Color.parseColor(it.trim()) }.getOrNull() }.ifEmpty { null }

fun getResString(resId: Int): String = ContextUtils.getString(resId)

fun String.toColorInt(): Int = Color.parseColor(this)

/** The colour of a "#RRGGBB" or "#AARRGGBB" string, transparent when it is missing or malformed. */
fun String?.parseColorOrDefault(default: Int = Color.TRANSPARENT): Int =
    this?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

/** The string [resId] in [language], null without a context. */
fun getStringInLocale(context: Context?, language: String, resId: Int): String? = context?.getStringInLocale(language, resId)

fun getLocalizedString(context: Context?, language: String, resId: Int): String? = getStringInLocale(context, language, resId)

val Int.minutesInMillis: Long
    get() = this * 60_000L

/** True on a screen at least 600dp wide in its narrower direction. */
fun isTabletMode(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

/** True when the media volume is at zero. */
fun isMute(audioManager: AudioManager): Boolean = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0

fun Context.logEvent(eventId: String) {
    EventTracker.logEvent(this, eventId)
}

fun setMarginEndCompat(layoutParams: ViewGroup.MarginLayoutParams, marginEnd: Int) {
    layoutParams.marginEnd = marginEnd
}

fun Collection<*>?.safeSize(): Int = this?.size ?: 0

/** A file extension without surrounding blanks or a leading dot, in lower case. */
fun String.cleanExtension(): String = trim().removePrefix(".").lowercase(Locale.ROOT)

/** A stored type's extension as file names carry it. */
fun String.toRealExtension(): String = cleanExtension()

/** A stored type's extension as the format tips show it (the caller upper-cases it). */
fun String.displayExtension(): String = cleanExtension()

/** A size limit in bytes as the tips write it, in whole megabytes: 10485760 gives "10M". */
fun Long.formatSizeLimit(): String = "${this / (1024L * 1024L)}M"

/** This many seconds in milliseconds. */
fun toMillis(seconds: Int): Long = seconds * 1000L

fun toMillis(seconds: Float): Long = (seconds * 1000).toLong()

/** The application's colour of colour resource [colorRes]. */
fun resolveColor(colorRes: Int): Int = ContextUtils.getColor(colorRes)

/** [json] parsed as [T], generic arguments included. */
inline fun <reified T> Gson.fromJsonWithType(json: String): T = fromJson(json, object : TypeToken<T>() {}.type)

fun asFragmentActivity(activity: Activity): FragmentActivity = activity as FragmentActivity

/** True when the app may draw over other apps. */
fun Context.isOverlayPermitted(): Boolean = Settings.canDrawOverlays(this)

fun hasFloatPermission(): Boolean = ApplicationHolder.getApplication()?.isOverlayPermitted() == true

/** The system navigation bar's height in pixels, 0 when the system gives none. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun navigationBarHeight(): Int {
    val resources = Resources.getSystem()
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/** True when the system is navigated by gestures rather than buttons. */
fun Context.isUsingGesture(): Boolean = Settings.Secure.getInt(contentResolver, "navigation_mode", 0) == 2

/** Starts this intent from [context] through the app's safe start. */
fun Intent.startActivitySafely(context: Context) {
    context.startActivitySafely(this)
}

fun isLandscapeContext(context: Context): Boolean = context.isLandscape()

/** The device's Android id, null when there is none. */
@SuppressLint("HardwareIds")
fun getDeviceIdentifier(context: Context): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

/** Bold text for the selected option, normal text otherwise. */
fun TextView.setSelectedStyle(selected: Boolean) {
    setTypeface(null, if (selected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
}

/** A dimension resource in pixels, unrounded. */
fun Resources.getDimensionPx(id: Int): Float = getDimension(id)
