/*
 * Wraps an envelope of a numeric code, a message, and the language list read from "data".
 */
package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LearnLanguageSupportBean(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val languageCodes: List<LearnLanguageBean>?,
    @SerializedName("message")
    val message: String?
)
