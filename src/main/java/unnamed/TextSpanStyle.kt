package unnamed

import android.graphics.Typeface
import android.widget.TextView
import com.lormetia.translate.lib.ext.buildStyledText

/**
 * One block of styled text for [buildStyledText]: its text and the spans laid over it. The
 * textColor, textSize/fontSize and colors arguments are the same settings as color, absoluteSize
 * and gradientColors under the names some callers use.
 */
class TextSpanStyle(
    val text: CharSequence? = null,
    color: Int? = null,
    val colorName: String? = null,
    gradientColors: List<Int>? = null,
    val backgroundColor: Int? = null,
    val backgroundColorName: String? = null,
    absoluteSize: Float? = null,
    val relativeSize: Float? = null,
    val drawableRes: Int? = null,
    val typeface: Typeface? = null,
    val extraSpans: Any? = emptyList<Any>(),
    val url: String? = null,
    val onUrlClick: ((String) -> kotlin.Unit)? = null,
    val onClick: (() -> kotlin.Unit)? = null,
    val underline: Boolean = false,
    val strikethrough: Boolean = false,
    val bold: Boolean = false,
    val scaleX: Float? = null,
    textColor: Int? = null,
    textSize: Float? = null,
    fontSize: Float? = null,
    colors: List<Int>? = null,
    /** The gradient's angle in degrees. */
    val angle: Float = 0f,
) {
    val color: Int? = color ?: textColor

    val absoluteSize: Float? = absoluteSize ?: textSize ?: fontSize

    val gradientColors: List<Int>? = gradientColors ?: colors

    val gradientOrientation: Float
        get() = angle
}

/** The blocks in reverse order, for right-to-left text. */
fun <T> List<T>.mirror(): List<T> = asReversed()

/** Shows [blocks] one after another, each with its own style. */
fun TextView.setStyledText(vararg blocks: TextSpanStyle) {
    text = buildStyledText(blocks.toList(), this)
}

fun TextView.setSpanText(vararg blocks: TextSpanStyle) = setStyledText(*blocks)

fun TextView.setSpans(vararg blocks: TextSpanStyle) = setStyledText(*blocks)

fun TextView.setSegments(blocks: List<TextSpanStyle>) {
    text = buildStyledText(blocks, this)
}

object SpannableTextHelper {
    fun applySpans(textView: TextView, vararg blocks: TextSpanStyle) = textView.setStyledText(*blocks)

    fun applyStyle(textView: TextView, style: TextSpanStyle) = textView.setStyledText(style)
}
