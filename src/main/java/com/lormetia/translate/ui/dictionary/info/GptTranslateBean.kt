package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

import unnamed.FieldAlias

/**
 * The response envelope; data may be null, so callers check it before use.
 */
@Keep
data class GptTranslateBean(
    @FieldAlias("code")
    val code: Int,
    @FieldAlias("message")
    val message: String?,
    @FieldAlias("data")
    val data: GptTranslateResultBean?
)
