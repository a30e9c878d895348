package unnamed

import androidx.appcompat.app.AppCompatDelegate

/**
 * Whether the user has given the app its own UI language (per-app locale). Language names then come
 * from the platform in that locale instead of from the supported-language list.
 */
object LanguageOverrides {
    fun isOverridden(): Boolean = !AppCompatDelegate.getApplicationLocales().isEmpty
}
