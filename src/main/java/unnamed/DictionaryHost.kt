/*
 * The modules call into this one interface; two of its three methods suspend, so callers need a
 * coroutine.
 */
package unnamed

import android.os.Bundle
import com.lormetia.translate.ui.dictionary.info.DictionaryData

/** The application's dictionary lookups, for the overlay and speech modules. */
interface DictionaryHost {
    /**
     * Nullable return: a caller must handle a lookup that yields no entry.
     */
    suspend fun getDictionary(sourceText: String?, source: String?, targetLanguage: String?, moduleType: String?): DictionaryData?

    fun translateDictionary(text: String, source: String?, targetLanguage: String, priority: Int): Bundle?

    suspend fun identifyLanguage(text: String?, sourceLang: String?, targetLang: String?): String?
}
