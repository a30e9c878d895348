package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

import unnamed.FieldAlias

/**
 * Request body carrying only the text to translate.
 */
@Keep
data class GptTranslateReq(
    @FieldAlias("text")
    val text: String
)
