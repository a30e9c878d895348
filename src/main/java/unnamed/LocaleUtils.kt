package unnamed

import android.content.res.Resources
import com.lormetia.translatf.R
import java.util.Locale

fun String?.isAutoLanguage(): Boolean {
    // Both "auto" and "und" count as automatic; a null receiver gives false.
    return equals("auto", ignoreCase = true) ||
            equals("und", ignoreCase = true)
}

fun Locale.isAutoLocale(): Boolean {
    return language.equals("auto", ignoreCase = true) ||
            country.equals("auto", ignoreCase = true)
}

fun Locale.toLanguageTagOrAuto(): String {
    if (isAutoLocale()) {
        return "auto"
    }

    return toLanguageTag()
}

fun String.getDisplayName(resources: Resources) : String {
    if (isAutoLanguage()) {
        return resources.getString(R.string.auto_language)
    }

    // findLast means a later list entry wins when codes repeat.
    val language = SupportedLanguages
        .getLanguageList()
        .findLast { it.code == this }

    // A missing or empty name falls back to the platform display language for the tag.
    val localeLaunch =
        language?.name
            ?.takeIf { it.isNotEmpty() }
            ?: Locale.forLanguageTag(this).displayLanguage

    return localeLaunch
}
