package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

import unnamed.FieldAlias

/**
 * Both fields are non-null, so a missing source or text fails to map.
 */
@Keep
data class GptTranslateResultBean(
    @FieldAlias("source")
    val source: String,
    @FieldAlias("text")
    val text: String
)
