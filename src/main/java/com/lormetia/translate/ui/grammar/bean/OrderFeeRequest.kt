/*
 * Groups source and target languages, source text and user token as strings.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class OrderFeeRequest(
    val sourceLang: String,
    val targetLang: String,
    val sourceText: String,
    val userToken: String
)
