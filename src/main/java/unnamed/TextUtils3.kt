/*
 * String helpers for right-to-left wrapping, color lookup by resource name or by color text, phone
 * checks, fallbacks and repetition; splitColors picks one of the two color helpers per list.
 */
package unnamed

import android.graphics.Color
import android.util.Patterns
import androidx.core.content.ContextCompat
import com.lormetia.translate.lib.ext.booleanOrFalse

/**
 * 包装rtl布局
 */
fun String.wrapRtl(): String {
    val LRM = '\u200E'  // LEFT-TO-RIGHT MARK
    val RLE = '\u202B'  // RIGHT-TO-LEFT EMBEDDING
    return "$RLE$LRM$this\u202C"    // POP DIRECTIONAL FORMATTING
}

fun String.getColorByName(): Int {
    // Gives 0 when no application is held or the name has no color resource, because getIdentifier
    // then yields 0 and getColor throws.
    return ApplicationHolder.getApplication()?.run {
        try {
            ContextCompat.getColor(this, this.resources.getIdentifier(this@getColorByName, "color", this.packageName))
        } catch (ignore: Throwable) {
            0
        }
    } ?: 0
}

/**
 * 是否为电话格式
 */
fun String.isPhoneNumber(): Boolean {
    // A leading + alone is enough, so "+x" counts as a phone number.
    return startsWith("+") || Patterns.PHONE.matcher(this).matches()
}

fun String?.orDefault(default: String): String {
    // Blank text such as " " is kept; only null or empty text falls back.
    return this?.takeIf { it.isNotEmpty() } ?: default
}

fun String.repeat2(count: Int): String {
    if (count <= 0) {
        return ""
    }
    return buildString {
        // For "ab" and count 3 this builds "ababab".
        repeat(count) { append(this@repeat2) }
    }
}

/**
 * 将 [String] 解析成 [Int]
 * @return 解析好的颜色
 */
fun String?.parseColorOr(defValue: Int = 0): Int {
    return try {
        if (this != null) Color.parseColor(this) else defValue
    } catch (ignore: Throwable) {
        defValue
    }
}


fun String?.splitColors(delimiters: String = ",",
                        isColorFiled: Boolean = booleanOrFalse(this?.trim()?.startsWith("@color/"))): List<Int>? {
    // Only the first item decides the branch; a null receiver gives null.
    return if (isColorFiled) { // color
        this?.split(delimiters)?.map { it.replace("@color/", "").trim().getColorByName() }
    } else {    // string
        this?.split(delimiters)?.map { it.trim().parseColorOr() }
    }

}
