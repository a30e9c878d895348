package unnamed

import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager

/**
 * Whether a language (or a pair) can be recognised or translated, on the device from a downloaded
 * offline package ([LanguageManager.downloadInfos], status 3 = downloaded) or online from the
 * server's speech input list (list type 2 of [SupportedLanguages]).
 */
object LanguagePairChecker {
    private const val STATUS_DOWNLOADED = 3
    private const val TYPE_SPEECH = 2

    /** True when an offline package for [code] has been downloaded. */
    fun isLanguageSupported(code: String?): Boolean {
        if (code.isNullOrEmpty()) return false
        return LanguageManager.getInstance().downloadInfos.any {
            it.downloadStatus == STATUS_DOWNLOADED && it.languageCode.equals(code, ignoreCase = true)
        }
    }

    /** On-device recognition runs on the downloaded offline package of [code]. */
    fun isOnDeviceAsrSupported(code: String?): Boolean = isLanguageSupported(code)

    /** Online recognition takes the languages of the server's speech input list. */
    fun isOnlineAsrSupported(code: String?): Boolean {
        if (code.isNullOrEmpty()) return false
        return SupportedLanguages.getLanguages(TYPE_SPEECH).any { it.equals(code, ignoreCase = true) }
    }

    /** True when both languages of the pair have a downloaded offline package. */
    fun isSameLanguagePair(source: String?, target: String?): Boolean =
        isLanguageSupported(source) && isLanguageSupported(target)

    fun isSupportedLanguage(code: String?): Boolean = isLanguageSupported(code)
}
