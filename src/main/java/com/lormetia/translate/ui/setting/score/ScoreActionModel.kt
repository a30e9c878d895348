/*
 * Carries five nullable strings, one per star rating, which Gson fills from the matching JSON
 * keys; @Keep stops shrinking from removing or renaming the class.
 */
package com.lormetia.translate.ui.setting.score

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreActionModel(
    @SerializedName("fiveAction")
    val fiveAction: String?,
    @SerializedName("fourAction")
    val fourAction: String?,
    @SerializedName("oneAction")
    val oneAction: String?,
    @SerializedName("threeAction")
    val threeAction: String?,
    @SerializedName("twoAction")
    val twoAction: String?,
)
