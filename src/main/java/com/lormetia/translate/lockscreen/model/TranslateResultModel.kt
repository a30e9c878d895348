/*
 * Holds one translation reply parsed by Gson: the source text, its translation and an error
 * message, each possibly null.
 */
package com.lormetia.translate.lockscreen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TranslateResultModel(
    @SerializedName("errorMessage")val errorMessage:String?,
    @SerializedName("source") val source:String?,
    @SerializedName("translation") val translation:String?,
)
