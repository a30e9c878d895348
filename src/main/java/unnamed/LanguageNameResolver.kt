package unnamed

import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The device's languages and country as the language defaults read them, and the index letter a
 * language name is sorted under.
 */
object LanguageNameResolver {

    /**
     * Countries where English is an official language beside the local ones: there English is the
     * preferred fallback language.
     */
    private val ENGLISH_COUNTRIES = setOf(
        "IN", "PK", "BD", "NG", "GH", "KE", "UG", "TZ", "ZM", "ZW", "ZA", "CM", "RW", "PH", "SG", "MY", "LK"
    )

    val resolver: LanguageNameResolver get() = this

    /** The language the app runs in now. */
    fun getLanguage(): String = Locale.getDefault().language

    /** The first language of the device's own language list. */
    fun getFirstLanguage(): String {
        val locales = Resources.getSystem().configuration.locales
        return if (locales.isEmpty()) Locale.getDefault().language else locales.get(0).language
    }

    /** Whether the device is in a country where English is the preferred fallback. */
    fun isTargetCountry(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val country = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        return country.uppercase(Locale.ROOT) in ENGLISH_COUNTRIES
    }

    /** The capital first letter of [name] in [language], or null when it doesn't begin with a letter. */
    fun resolveSortName(name: String?, language: String): String? {
        val first = name?.trim()?.firstOrNull() ?: return null
        if (!first.isLetter()) return null
        return first.toString().uppercase(Locale.forLanguageTag(language))
    }
}
