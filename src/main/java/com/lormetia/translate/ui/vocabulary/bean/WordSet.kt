/*
 * One word entry with options and definitions; pron defaults to empty and target_example to null.
 */
package com.lormetia.translate.ui.vocabulary.bean

import androidx.annotation.Keep

@Keep
data class WordSet (
    var id: Int,
    var word: String,
    var pron: String = "",
    var options: List<Options>,
    var example: String,
    var definition : List<Def>,
    var target_example: String? = null

)
