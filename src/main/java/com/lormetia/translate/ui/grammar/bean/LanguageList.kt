/*
 * Reply with a numeric code and a list of HumanLanguageList entries.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class LanguageList(
    val code: Int,
    val data: List<HumanLanguageList>
)
