/*
 * Download request for a language tag; Wi-Fi required by default, charging not.
 */
package com.fenrivio.translate.offline

import androidx.annotation.Keep

@Keep
data class ParamDownload(
    val languageTag: String,
    val requireWifi: Boolean = true,
    val requireCharging: Boolean = false
)
