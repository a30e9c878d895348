package com.lormetia.translate.ui.setting.score

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Every action is nullable, so a missing key leaves its field null.
 */
@Keep
data class ScoreActionModel(
    @FieldAlias("fiveAction")
    val fiveAction: String?,
    @FieldAlias("fourAction")
    val fourAction: String?,
    @FieldAlias("oneAction")
    val oneAction: String?,
    @FieldAlias("threeAction")
    val threeAction: String?,
    @FieldAlias("twoAction")
    val twoAction: String?,
)
