/*
 * Holds an optional English sentence and its author, both null by default.
 */
package com.lormetia.translate.ui.dictionary.converse.word

import androidx.annotation.Keep

@Keep
data class Sentence(
    var en: String? = null,
    var author: String? = null
)
