package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.GsonBuilder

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
