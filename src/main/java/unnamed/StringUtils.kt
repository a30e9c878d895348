package unnamed

object StringUtils {
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
