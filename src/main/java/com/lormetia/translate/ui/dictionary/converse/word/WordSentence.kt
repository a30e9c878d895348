/*
 * Wraps a nullable list of WordSentenceModel items with an integer code and a message.
 */
package com.lormetia.translate.ui.dictionary.converse.word

import androidx.annotation.Keep

@Keep
data class WordSentence(
    var code: Int = 0,
    var data: List<WordSentenceModel>? = null,
    var message: String? = null
)
