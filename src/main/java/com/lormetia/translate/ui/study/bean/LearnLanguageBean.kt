package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Code is read from either the "code" or the "lang" key.
 */
@Keep
data class LearnLanguageBean(
    @FieldAlias("code", alternate = ["lang"])
    val code: String?,
    @FieldAlias("flag")
    val flag: String?
)
