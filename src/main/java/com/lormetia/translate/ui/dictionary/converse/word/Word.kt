/*
 * Holds one word entry: its word, pron, pos, def and example, each nullable.
 */
package com.lormetia.translate.ui.dictionary.converse.word

import androidx.annotation.Keep

@Keep
data class Word(
    var word: String? = null,
    var pron: String? = null,
    var pos: String? = null,
    var def: String? = null,
    var example: String? = null
)
