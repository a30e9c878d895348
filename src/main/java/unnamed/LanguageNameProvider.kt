package unnamed

import android.content.res.Resources
import com.cylerex.translate.language.languageDisplayName

/**
 * Names a language for display. The Application implements it, so screens holding only the app
 * context can ask it.
 */
interface LanguageNameProvider {
    fun getLanguageName(resources: Resources, languageTag: String): String = resources.languageDisplayName(languageTag)
}
