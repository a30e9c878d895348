package unnamed

/** Text checks and edits under the names their callers use. */
object StringSplitter {
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    fun isEmpty(text: CharSequence): Boolean = text.isEmpty()

    /** [text] with the range [startIndex] to [endIndex] (exclusive) replaced by [replacement]. */
    fun replaceRange(text: CharSequence, startIndex: Int, endIndex: Int, replacement: CharSequence): CharSequence =
        text.replaceRange(startIndex, endIndex, replacement)
}
