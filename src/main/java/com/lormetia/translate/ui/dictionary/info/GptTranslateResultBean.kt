/*
 * Gson-mapped result that pairs a source string with a text string, read from the keys source and
 * text.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GptTranslateResultBean(
    @SerializedName("source")
    val source: String,
    @SerializedName("text")
    val text: String
)
