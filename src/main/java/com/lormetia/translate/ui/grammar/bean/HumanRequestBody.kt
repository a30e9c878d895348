/*
 * Sends source text, both languages, user token and email in one request.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class HumanRequestBody(
    val sourceText: String,
    val userToken: String,
    val sourceLang: String,
    val email: String,
    val targetLang: String
)
