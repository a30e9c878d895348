/*
 * Gson response wrapper holding a code, a list of Data and a message. Each field is read from its
 * named JSON key or from its single-letter alternate.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VocabularyQuestionBean (
    @field:SerializedName(alternate = ["a"], value = "code") val code: Int?,
    @field:SerializedName(alternate = ["b"], value = "data") val data: List<Data>?,
    @field:SerializedName(alternate = ["c"], value = "message") val message: String?
)
