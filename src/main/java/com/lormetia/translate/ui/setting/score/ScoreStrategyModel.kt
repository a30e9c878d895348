package com.lormetia.translate.ui.setting.score

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Parsed from the score_strategy config. Every field is nullable because any key may be absent
 * from the JSON.
 */
@Keep
data class ScoreStrategyModel(
    @FieldAlias("country")
    val country: String?,
    @FieldAlias("custom")
    val custom: Int?,
    @FieldAlias("enable")
    val enable: Boolean?,
    @FieldAlias("showTime")
    val showTime: String?,
    @FieldAlias("version")
    val version: Int?
)
