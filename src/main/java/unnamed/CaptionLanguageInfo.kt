package unnamed

/** The language pair and scene that a live-caption session's endpoint names. */
data class CaptionLanguageInfo(
    val fromLanguage: String?,
    val toLanguage: String?,
    val scene: Int?
)
