/*
 * Pairs a language code with its display name.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class HumanLanguageList(
    val code: String,
    val name: String
)
