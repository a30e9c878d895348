/*
 * Pairs a Sentence with a Word, plus a date string and an untyped translate value.
 */
package com.lormetia.translate.ui.dictionary.converse.word

import androidx.annotation.Keep

@Keep
data class WordSentenceModel(
    var sentence: Sentence? = null,
    var word: Word? = null,
    var date: String? = null,
    var translate: Any? = null
)
