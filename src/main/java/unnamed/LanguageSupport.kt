/*
 * Chooses how text in a source language is recognized: a server recognizer or a mixed recognizer
 * built with one shared options object. The language groups are comma-separated strings built
 * lazily on first use, and membership is tested with String.contains on those strings.
 * shouldFallback decides the route from the application context, the online-OCR preference,
 * network state and group membership, in that order. createRecognizer separately maps a code to
 * the ML Kit on-device client for its script.
 */
package unnamed

import android.content.Context
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.utils.prefersOnlineOcr

object LanguageSupport {
    /**
     * Renames the JVM getter of this delegated property so it does not clash with the public
     * getLatinLanguages() method; the other four groups do the same.
     */
    @get:JvmName("latinLanguagesLazy")
    private val latinLanguages by lazy {
        latinLanguageList()
    }

    @get:JvmName("devanagariLanguagesLazy")
    private val devanagariLanguages by lazy {
        devanagariLanguageList()
    }

    @get:JvmName("japaneseLanguagesLazy")
    private val japaneseLanguages by lazy {
        japaneseLanguageList()
    }

    @get:JvmName("koreanLanguagesLazy")
    private val koreanLanguages by lazy {
        koreanLanguageList()
    }

    @get:JvmName("chineseLanguagesLazy")
    private val chineseLanguages by lazy {
        chineseLanguageList()
    }

    private val translatorLazy by lazy {
        createTranslator()
    }

    /**
     * Uses the server recognizer when the language should not be recognized offline,
     * otherwise the on-device recognizer.
     */
    fun dispatchTranslator(
        context: Context,
        sourceLanguage: String,
    ): OcrRecognizer {
        // Takes the server path only when shouldFallback returns true; otherwise the mixed
        // recognizer gets the single options instance from getTranslator.
        return if (shouldFallbackForLanguage(sourceLanguage)) {
            Logger.d(
                "OcrDispatcher",
                "ScreenShot dispatchOcrTranslator google $sourceLanguage "
            )
            RecognizerHolder.createServerRecognizer(context)
        } else {
            Logger.d(
                "OcrDispatcher",
                "ScreenShot dispatchOcrTranslator firebase $sourceLanguage "
            )
            RecognizerHolder.createMixOcrRecognizer(context, getTranslator())
        }
    }

    /**
     * Drops any region suffix first, so "zh-CN" is tested as "zh" and gets the Chinese client.
     * Groups are checked Devanagari, Japanese, Korean, then Chinese, and any other code, Latin or
     * unknown, gets the default Latin options.
     */
    fun createRecognizer(code: String): TextRecognizer {
        val language = code.substringBefore("-")
        return when {
            getDevanagariLanguages().contains(language) -> {
                TextRecognition.getClient(DevanagariTextRecognizerOptions.Builder().build())
            }

            getJapaneseLanguages().contains(language) -> {
                TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())
            }

            getKoreanLanguages().contains(language) -> {
                TextRecognition.getClient(KoreanTextRecognizerOptions.Builder().build())
            }

            getChineseLanguages().contains(language) -> {
                TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
            }

            else -> {
                TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            }
        }
    }

    fun getDevanagariLanguages(): String {
        return devanagariLanguages
    }

    fun getChineseLanguages(): String {
        return chineseLanguages
    }

    fun getJapaneseLanguages(): String {
        return japaneseLanguages
    }

    fun getKoreanLanguages(): String {
        return koreanLanguages
    }

    fun getLatinLanguages(): String {
        return latinLanguages
    }

    /**
     * Returns the same DefaultRecognizerOptions on every call, created on first access.
     */
    fun getTranslator(): RecognizerOptions {
        return translatorLazy
    }

    /**
     * Uses the context from getApplication(), and shouldFallback answers false when that is null.
     */
    fun shouldFallbackForLanguage(sourceLanguage: String): Boolean {
        return shouldFallback(getApplication(), sourceLanguage)
    }

    /**
     * Tests the code exactly as given; shouldFallback and isPaidLanguage strip the part after "-"
     * before calling.
     */
    fun isOfflineSupported(language: String): Boolean {
        return latinLanguages.contains(language) ||
                devanagariLanguages.contains(language) ||
                japaneseLanguages.contains(language) ||
                koreanLanguages.contains(language) ||
                chineseLanguages.contains(language)
    }

    /** A language that only the server recognizer reads (no on-device model): its OCR is paid. */
    fun isPaidLanguage(language: String): Boolean = !isOfflineSupported(language.substringBefore("-"))

    /**
     * Order matters: a null context gives false, a preference for online OCR gives true even
     * without network, no network gives false even for unsupported languages, and only then does
     * group membership decide. Example: "ar-EG" with network and no preference becomes "ar", is in
     * no group, and returns true.
     */
    fun shouldFallback(context: Context?, sourceLanguage: String): Boolean {
        if (context == null) return false
        if (context.prefersOnlineOcr()) return true
        if (!context.isNetworkAvailable()) {
            Logger.w("OcrDispatcher", "network is disconnected")
            return false
        }
        if (!isOfflineSupported(sourceLanguage.substringBefore("-"))) {
            Logger.w("OcrDispatcher", "offline ocr is not support:$sourceLanguage")
            return true
        }
        return false
    }

    private fun latinLanguageList(): String {
        return "af,sq,ca,hr,cs,da,nl,en,et,tl,fil,fi,fr,de,hu,is,id,it,lv,lt,ms,no,pl,pt,ro,sr,sk,sl,es,sv,tr,vi"
    }

    private fun devanagariLanguageList(): String {
        return "hi,mr,ne"
    }

    private fun japaneseLanguageList(): String {
        return "ja"
    }

    private fun koreanLanguageList(): String {
        return "ko"
    }

    private fun chineseLanguageList(): String {
        return "zh"
    }

    private fun createTranslator(): DefaultRecognizerOptions {
        return DefaultRecognizerOptions()
    }
}
