package unnamed

import android.content.Context
import android.os.Bundle
import com.lormetia.translate.ui.grammar.bean.GrammarNew

/**
 * What the application offers the translation modules: text, grammar and batch translation, the
 * chosen translation model and tab, and logging.
 */
interface TranslateHost {
    fun translateText(text: String, source: String?, targetLanguage: String, priority: Int, moduleType: String): String

    fun translateGrammar(text: String, source: String?, targetLanguage: String, moduleType: String): GrammarNew?

    fun multiTranslate(bundle: Bundle): Bundle

    fun getTranslateModel(): String

    fun getTranslateIndex(): Int

    fun setTranslateIndex(index: Int)

    fun logMessage(message: String)

    fun logDebug(tag: String, message: String, throwable: Throwable?)

    fun logEvent(context: Context, eventId: String, params: HashMap<String, String>)
}
