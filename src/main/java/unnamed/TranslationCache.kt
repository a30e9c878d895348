/*
 * Looks up translations in a process-wide concurrent map whose keys join the MD5 of the source
 * text and the target language.
 */
package unnamed

import android.content.Context
import com.lormetia.lib.base.activity.md5
import java.util.concurrent.ConcurrentHashMap

object TranslationCache {
    private val translations = ConcurrentHashMap<String, String>()
    private val hitCounts = ConcurrentHashMap<String, Int>()
    private val pendingCallbacks = ConcurrentHashMap<String, (Int, String) -> Unit>()

    fun lookup(sourceText: String, targetLanguage: String): String? {
        val cacheKey = buildKey(sourceText, targetLanguage)
        return translations[cacheKey]
    }

    suspend fun preload(context: Context, texts: List<String>) {
    }

    private fun buildKey(text: String, lang: String): String {
        // For text "hello" and language "fr" the key is the MD5 of "hello" followed by "_fr", so
        // one text in two languages gets distinct keys.
        return text.md5() + "_" + lang
    }
}
