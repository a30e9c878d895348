package unnamed

/** [text] written [count] times in a row. */
object TextRepeater {
    fun repeat(text: String, count: Int): String = text.repeat(count)
}
