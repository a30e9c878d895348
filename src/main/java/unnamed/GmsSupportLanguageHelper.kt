package unnamed

import android.app.Application
import android.speech.SpeechRecognizer
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.request.ReportClientRequest
import com.lormetia.translate.ui.tool.ReportClientHelper

/**
 * Helper for handling Google Speech-to-Text supported languages.
 *
 * Maintains a set of supported language codes and a map for language part matching
 * (e.g., for matching a general language code to a specific region code like "en" to "en-US").
 */
object GmsSupportLanguageHelper {
    private const val TAG = "GmsSupportLanguageData"

    /**
     * The list holds an empty entry between two commas, so splitting yields "" and both the set
     * and the part map gain an empty-string key.
     */
    private const val SUPPORTED_LANGUAGES = "ur-PK,en-US,hi-IN,bn-BD,ko-KR,ar-SA,fr-FR,es-ES,zh-CN,si-LK,ti-ER,fa-AF,ru-RU,am-ET," +
            "id-ID,ne-NP,ta-IN,,pt-BR,pa-IN,af-ZA,ps-AF,de-DE,pl-PL,te-IN,ml-IN,fi-FI,uk-UA"

    /**
     * Built on first access; removals in addError change it for the rest of the process, so a
     * language dropped once stays unsupported until restart.
     */
    val langSet: MutableSet<String> by lazy { buildLangSet() }

    /**
     * Maps the code before the first '-' to the first full code in list order that has that
     * prefix.
     */
    val langPartMap: MutableMap<String, String> by lazy { buildLangPartMap() }

    /**
     * Builds the map used for matching language parts (e.g., from "en" to "en-US").
     */
    private fun buildLangPartMap(): MutableMap<String, String> {
        val langPartMap = mutableMapOf<String, String>()
        SUPPORTED_LANGUAGES.split(",").forEach { lang ->
            val part = lang.substringBefore('-')
            // Only the first code with a given prefix is kept, so list order decides which region
            // a bare language code resolves to.
            if (!langPartMap.containsKey(part)) {
                langPartMap[part] = lang
            }
        }
        return langPartMap
    }

    /**
     * Builds the set of supported language codes.
     */
    private fun buildLangSet(): MutableSet<String> {
        val langList = SUPPORTED_LANGUAGES.split(",")
        val langSet = mutableSetOf<String>()
        for (lang in langList) {
            langSet.add(lang)
        }
        return langSet
    }

    /**
     * Adds an error for a specific language code and records metrics.
     *
     * This function logs the error, reports it to analytics and the client report, and
     * removes the language from the supported set if the error means the language can't be used
     * (e.g., INSUFFICIENT_PERMISSIONS, LANGUAGE_UNAVAILABLE).
     *
     * @param lanCode The language code that caused the error.
     * @param errorCode The specific error code from the speech recognizer.
     */
    fun addError(lanCode: String, errorCode: Int) {
        Logger.d(TAG, "addError() called with: lanCode = $lanCode, errorCode = $errorCode")
        currentApplication()?.let {
            EventTracker.trackEvent(
                it,
                "gms_stt_error_$errorCode",
                mapOf("errorCode" to errorCode.toString(), "lanCode" to lanCode),
                true
            )
        }
        ReportClientHelper.reportClient(
            ReportClientRequest(
                "",
                lanCode,
                "",
                null,
                -1,
                errorCode,
                "gms_stt_error"
            )
        )
        // Only these errors mean the language itself cannot be used; any other error is reported
        // but leaves the language available.
        val isInvalid = when (errorCode) {
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> true
            SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE -> true
            SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED -> true
            SpeechRecognizer.ERROR_CANNOT_LISTEN_TO_DOWNLOAD_EVENTS -> true
            SpeechRecognizer.ERROR_CANNOT_CHECK_SUPPORT -> true
            else -> false
        }
        if (isInvalid) {
            // Set and map are changed together under the object's monitor so the pair stays
            // consistent between concurrent removals; reads in transformLanCode take no lock.
            synchronized(this@GmsSupportLanguageHelper) {
                if (langSet.remove(lanCode)) {
                    Logger.i(TAG, "Removed $lanCode from langSet.")
                }
                val part = lanCode.substringBefore('-')
                // The prefix mapping is dropped only when it points at this exact code, so an
                // error for one regional code never removes a mapping that resolves to another.
                if (langPartMap[part] == lanCode) {
                    langPartMap.remove(part)
                    Logger.i(TAG, "Removed mapping for $part from langPartMap.")
                }
            }
        }
    }

    /**
     * Transforms the given language code to a supported one.
     *
     * It first checks for an exact match in the supported set. If not found,
     * it attempts to find a match based on the language part (e.g., "en").
     *
     * @param lanCode The language code to transform.
     * @return The matching supported language code, or null if none found.
     */
    fun transformLanCode(lanCode: String): String? {
        Logger.v(TAG, "-> transformLanCode: lanCode = $lanCode")
        if (langSet.contains(lanCode)) {
            val result = lanCode
            Logger.v(TAG, "<- transformLanCode: found exact match: $result")
            return result
        }
        // A code with no '-' is used whole as its own prefix, so "en" looks up "en" and can
        // resolve to "en-US".
        val shorts = lanCode.substringBefore('-')
        val partMatch = langPartMap[shorts]
        if (partMatch != null) {
            Logger.v(TAG, "<- transformLanCode: found language part match: $partMatch")
            return partMatch
        }
        Logger.w(TAG, "<- transformLanCode: no match found for $lanCode")
        return null
    }
}
