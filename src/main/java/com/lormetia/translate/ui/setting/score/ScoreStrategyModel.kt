/*
 * Holds the parsed score_strategy config. Every field is nullable, because Gson leaves a field
 * null when its JSON key is absent.
 */
package com.lormetia.translate.ui.setting.score

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreStrategyModel(
    @SerializedName("country")
    val country: String?,
    @SerializedName("custom")
    val custom: Int?,
    @SerializedName("enable")
    val enable: Boolean?,
    @SerializedName("showTime")
    val showTime: String?,
    @SerializedName("version")
    val version: Int?
)
