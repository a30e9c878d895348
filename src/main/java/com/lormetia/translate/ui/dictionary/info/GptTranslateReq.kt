/*
 * Gson-mapped request body that carries one non-null string under the key text.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GptTranslateReq(
    @SerializedName("text")
    val text: String
)
