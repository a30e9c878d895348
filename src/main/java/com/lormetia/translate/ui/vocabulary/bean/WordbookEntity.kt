/*
 * A named list of WordSet entries; word_count is stored, not computed from data.
 */
package com.lormetia.translate.ui.vocabulary.bean

import androidx.annotation.Keep

@Keep
data class WordbookEntity (
    var name: String = "",
    var id: Int = 0,
    var word_count: Int = 0,
    var data : List<WordSet>
    )
