package unnamed

/** A term to translate from [sourceLanguage] into [targetLanguage]. */
data class TranslateInfo(val text: String, val sourceLanguage: String, val targetLanguage: String)
