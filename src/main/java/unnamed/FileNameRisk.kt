/*
 * Pairs a file with an optional name and derives a display name from both. A shared map, keyed by
 * risk labels, lists characters and character-range matchers; only the empty-string key holds
 * entries.
 */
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
        val RISK_MAP = mapOf(
            Pair("RISK_HIGH", listOf<Any>()),
            Pair("RISK_MEDIUM", listOf<Char>()),
            Pair("", listOf<Any>(
                '×', // multiplication sign
                '\u00A0', // nbsp
                CharMatcher('\u200B', '\u200F'), // zero-width and directional marks
                CharMatcher('\u2028', '\u202E') // line/paragraph separators and directional formatting
            ))
        )
    }

    /**
     * Has no backing field, so detectFileEncoding runs again on every read.
     */
    val displayName: String? get() = detectFileEncoding(this.file, this.name)
}
