/*
 * Optional styling choices for one piece of text: colors, size, background, link, decorations,
 * typeface and click handlers.
 */
package unnamed

import android.graphics.Typeface

data class RichTextStyle @JvmOverloads constructor(
    val text: CharSequence?,
    val textColor: Int? = null,
    val colorIntList: List<Int>? = null,
    val colorsExtensionFix: Float = 1.5f,
    val colorString: String? = null,
    val textSize: Float? = null,
    val textSizeScale: Float? = null,
    val tagResId: Int? = null,
    val bgColorInt: Int? = null,
    val bgColorString: String? = null,
    val linkUrl: String? = null,
    val linkUrlClick: ((String) -> Unit)? = null,
    val underline: Boolean = false,
    val strikethrough: Boolean = false,
    val bold: Boolean = false,
    val typeface: Typeface? = null,
    val targetStyle: Any? = null,
    val click: (() -> Unit)? = null
)
