package unnamed

import com.cylerex.translate.lib.middle.language.LanguageBean
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager

/**
 * Read access to the language lists that [LanguageManager] holds per list type (1 text translation,
 * 2 speech input, 3 TTS, 4 OCR, 9 document, 11 on-device TTS, 12 to-do list, 13 writing, 14 audio
 * file, 19/20 VoIP source/target), under the names its callers use. A list not yet loaded is empty.
 */
object SupportedLanguages {
    private const val TYPE_TRANSLATE = 1

    /** The languages of list [type], in the order the list gives them. */
    fun forMode(type: Int): List<LanguageBean> =
        LanguageManager.getInstance().languageMap[type]?.toList() ?: emptyList()

    /** The language codes of list [type]. */
    fun getLanguages(type: Int): List<String> = forMode(type).map { it.code }

    fun load(type: Int): List<LanguageBean> = forMode(type)

    fun languagesFor(model: String): List<LanguageBean> = forMode(TYPE_TRANSLATE)

    fun loadLanguages(): List<LanguageBean> = forMode(TYPE_TRANSLATE)

    fun getLanguageList(): List<LanguageBean> = forMode(TYPE_TRANSLATE)

    fun audioLanguages(): List<LanguageBean> = forMode(14)

    fun documentLanguages(): List<LanguageBean> = forMode(9)

    fun getLanguageList(type: Int): List<String> = getLanguages(type)

    fun forType(type: Int): List<String> = getLanguages(type)

    fun getLanguageCodes(type: Int): List<String> = getLanguages(type)

    fun getLanguageTags(type: Int): List<String> = getLanguages(type)

    fun getSupported(type: Int): List<String> = getLanguages(type)

    fun getSupportedList(type: Int): List<String> = getLanguages(type)

    fun getSupportedLanguages(type: Int): List<String> = getLanguages(type)

    fun getEnglishCodes(type: Int): List<String> = getLanguages(type)

    /** The codes of the text translation list. */
    fun getSupportList(): List<String> = getLanguages(TYPE_TRANSLATE)

    fun getRealLanguage(): List<String> = getLanguages(TYPE_TRANSLATE)
}

/** The languages of the text translation list. */
fun getSupportedLanguages(): List<LanguageBean> = SupportedLanguages.loadLanguages()

/** The codes of the text translation list. */
fun supportedLanguageCodes(): List<String> = SupportedLanguages.getSupportList()

fun getSupportLanguageCodes(): List<String> = SupportedLanguages.getSupportList()

/** The codes of list [type]. */
fun languagesFor(type: Int): List<String> = SupportedLanguages.getLanguages(type)

fun getAudioLanguages(): List<LanguageBean> = SupportedLanguages.audioLanguages()

fun getFileLanguages(): List<LanguageBean> = SupportedLanguages.documentLanguages()
