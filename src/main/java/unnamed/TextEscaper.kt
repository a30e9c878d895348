package unnamed

/** Prepares model output for the markdown renderer. */
object TextEscaper {
    private val url = Regex("https?://\\S+")

    /** The text with markdown's emphasis characters inside web addresses escaped, so links keep them. */
    fun escape(text: String): String =
        url.replace(text) { match -> match.value.replace("_", "\\_").replace("*", "\\*") }
}
