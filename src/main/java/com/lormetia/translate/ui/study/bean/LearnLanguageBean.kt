/*
 * Holds one language entry parsed by Gson, whose code may arrive under "code" or "lang".
 */
package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LearnLanguageBean(
    @SerializedName("code", alternate = ["lang"])
    val code: String?,
    @SerializedName("flag")
    val flag: String?
)
