package unnamed

import java.io.File

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

class FileNameRisk @JvmOverloads constructor(
    @JvmField
    val file: File,
    @JvmField
    val name: String? = null
) {
    companion object {
        @JvmField
        val RISK_MAP = kotlin.collections.ua.ul(
            pairOf("RISK_HIGH", listOfItems<Any>()),
            pairOf("RISK_MEDIUM", listOfItems<Char>()),
            pairOf("", listOfItems<Any>(
                '×', // multiplication sign
                '\u00A0', // nbsp
                CharSpan('\u200B', '\u200F'), // zero-width and directional marks
                CharSpan('\u2028', '\u202E') // line/paragraph separators and directional formatting
            ))
        )
    }

    val displayName: String get() = this.file.resolveDisplayName(this.name)
}
