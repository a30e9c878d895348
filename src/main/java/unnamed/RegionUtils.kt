package unnamed

import java.util.Locale

/** Whether the user's region falls under the GDPR (EU, EEA, UK, Switzerland), by the locale's country. */
object RegionUtils {
    private val GDPR_COUNTRIES = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
        "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"
    )

    fun isGdprRegion(): Boolean = Locale.getDefault().country.uppercase(Locale.ROOT) in GDPR_COUNTRIES
}
