/*
 * Loads resources and strings in a chosen language by building a configuration context with that
 * locale. The methods that take a language tag go through parseLocale first. All paths then share
 * createLocalizedResources, which builds a new context on each call and logs the result.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

class LocaleResources {

    fun getResourcesForLanguage(context: Context, targetLanguageCode: String): Resources {
        val targetLocal = parseLocale(targetLanguageCode)
        return createLocalizedResources(context, targetLocal)
    }

    fun createLocalizedResources(context: Context, targetLocal: Locale): Resources {
        val configuration = Configuration().apply {
            setLocale(targetLocal)
        }
        // createConfigurationContext leaves the passed context's resources unchanged; only the
        // returned context uses the new locale.
        val localizedContext = context.createConfigurationContext(configuration)
        val localizedResources = localizedContext.resources
        Logger2.log("ResourceTool", "getResource ${targetLocal.language},${targetLocal.displayName}, $localizedResources")
        return localizedResources
    }

    fun getStringForLanguage(context: Context, targetLanguageCode: String, id: Int): String {
        val targetLocal = parseLocale(targetLanguageCode)
        return createLocalizedResources(context, targetLocal).getString(id)
    }

    fun getLocalizedString(context: Context, targetLocal: Locale, id: Int): String {
        val localizedResources = createLocalizedResources(context, targetLocal)
        val localizedString = localizedResources.getString(id)
        Logger2.log("ResourceTool", "getString ${targetLocal.displayName}, $localizedString")
        return localizedString
    }

    /**
     * A tag with a hyphen yields language and country from its first two parts: "zh-CN" gives
     * Locale("zh", "CN"), and "zh-Hans-CN" gives Locale("zh", "Hans"), dropping the rest.
     */
    fun parseLocale(languageTag: String): Locale {
        return if (languageTag.contains("-")) {
            val parts = languageTag.split("-")
            if (parts.size >= 2) {
                Locale(parts[0], parts[1])
            } else {
                Locale(languageTag)
            }
        } else {
            Locale(languageTag)
        }
    }
}
