/*
 * Wraps a single language code in a data class that @Keep holds through code shrinking.
 */
package com.fenrivio.text2speech.core.google

import androidx.annotation.Keep

@Keep
data class ParamModeDownload(
    val languageCode: String,
)
