package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Each field is filled from its full key or from the one-letter alternate key.
 */
@Keep
data class VocabularyQuestionBean (
    @field:FieldAlias(alternate = ["a"], value = "code") val code: Int?,
    @field:FieldAlias(alternate = ["b"], value = "data") val data: List<Data>?,
    @field:FieldAlias(alternate = ["c"], value = "message") val message: String?
)
