/*
 * Plain data holder for an optional list of Sentence items and an optional break_type integer.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class Paragraph(
    val sentences: List<Sentence>? = null,
    val break_type: Int? = null
)
