package unnamed

import android.content.Context

/** Text helpers under the names their callers use. */
object StringUtils2 {
    fun trim(text: CharSequence): CharSequence = text.trim()

    fun trimText(text: CharSequence): CharSequence = text.trim()

    /** The text without leading and trailing whitespace. */
    fun normalize(text: CharSequence): CharSequence = text.trim()

    fun isBlankText(text: CharSequence?): Boolean = text.isNullOrBlank()

    fun isEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()

    fun splitLines(text: CharSequence): List<String> = text.lines()

    fun startsWithIgnoreCase(text: String, prefix: String, ignoreCase: Boolean): Boolean =
        text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun padStart(text: String, length: Int, padChar: Char): String = text.padStart(length, padChar)

    /** The string stored under [key] in the app's default preferences, null when unset. */
    fun getString(context: Context, key: String): String? =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getString(key, null)
}
