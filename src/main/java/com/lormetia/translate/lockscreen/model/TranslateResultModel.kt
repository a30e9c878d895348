package com.lormetia.translate.lockscreen.model

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * The result of a translation request. Every field is nullable, so an error response or a partial
 * one still parses.
 */
@Keep
data class TranslateResultModel(
    @FieldAlias("errorMessage")val errorMessage:String?,
    @FieldAlias("source") val source:String?,
    @FieldAlias("translation") val translation:String?,
)
