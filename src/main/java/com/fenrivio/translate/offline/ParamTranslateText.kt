/*
 * Holds one translation request: the text and its source and target codes.
 */
package com.fenrivio.translate.offline

import androidx.annotation.Keep

@Keep
data class ParamTranslateText(
    val text: String,
    val fromLanguageCode: String,
    val toLanguageCode: String
)
