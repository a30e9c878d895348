package unnamed

/** Language codes of recognised text: "und" (or none) is the recognisers' undetermined language. */
object LanguageUtils {
    private const val UNDETERMINED = "und"

    fun isUndetermined(language: String?): Boolean = language.isNullOrEmpty() || language == UNDETERMINED

    fun isUndefinedLanguage(language: String?): Boolean = isUndetermined(language)
}
