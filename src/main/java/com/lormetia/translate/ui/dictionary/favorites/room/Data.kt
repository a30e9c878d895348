package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 题目
 */
@Keep
data class Data(
    @SerializedName(value = "choice", alternate = ["a", "grammar"])
    val choice: ChoiceQuestion?,
    @SerializedName(value = "order", alternate = ["b"])
    val order: OrderQuestion?,
    @SerializedName(value = "judge", alternate = ["c"])
    val judge: JudgeQuestion?,
    @SerializedName(value = "spoken", alternate = ["d"])
    val spoken: SpokenQuestion?,
    @SerializedName(value = "word", alternate = ["e"])
    var word: List<String>?
)
