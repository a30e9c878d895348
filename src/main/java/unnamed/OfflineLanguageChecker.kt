package unnamed

/** Whether a language pair can be transcribed on the device: both languages have an on-device model. */
object OfflineLanguageChecker {
    fun isSupported(sourceLanguage: String, targetLanguage: String): Boolean {
        val supported = OfflineLanguageConfig.getSupportedLanguages() ?: return false
        return sourceLanguage in supported && targetLanguage in supported
    }
}
