package unnamed

/** Keeps left-to-right text, such as a phone number, in its order inside right-to-left layouts. */
object RtlHelper {
    // LEFT-TO-RIGHT EMBEDDING ... POP DIRECTIONAL FORMATTING
    fun wrapLtr(text: String): String = "\u202A$text\u202C"
}
