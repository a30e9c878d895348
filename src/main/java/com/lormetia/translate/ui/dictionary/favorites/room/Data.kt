package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * 题目
 */
@Keep
data class Data(
    @FieldAlias(value = "choice", alternate = ["a", "grammar"])
    val choice: ChoiceQuestion?,
    @FieldAlias(value = "order", alternate = ["b"])
    val order: OrderQuestion?,
    @FieldAlias(value = "judge", alternate = ["c"])
    val judge: JudgeQuestion?,
    @FieldAlias(value = "spoken", alternate = ["d"])
    val spoken: SpokenQuestion?,
    @FieldAlias(value = "word", alternate = ["e"])
    var word: List<String>?
)
