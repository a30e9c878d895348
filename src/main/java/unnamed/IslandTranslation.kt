package unnamed

/**
 * What the dynamic island shows of a voice translation: the two languages (names and tags), the
 * recognised and translated text, the text being played, and the error message of a failure.
 */
data class IslandTranslation(
    val sourceLanguageName: String? = null,
    val targetLanguageName: String? = null,
    val origin: String? = null,
    val translate: String? = null,
    val resultStatus: String? = null,
    val sourceLanguageTag: String? = null,
    val targetLanguageTag: String? = null,
    val playingText: String? = null,
)
