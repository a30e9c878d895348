/*
 * Gson-mapped response envelope with a numeric code, an optional message and an optional
 * GptTranslateResultBean payload under data.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GptTranslateBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: GptTranslateResultBean?
)
