package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Response wrapper; every field is nullable, so a missing "data" yields null rather than an empty
 * list.
 */
@Keep
data class LearnLanguageSupportBean(
    @FieldAlias("code")
    val code: Int?,
    @FieldAlias("data")
    val languageCodes: List<LearnLanguageBean>?,
    @FieldAlias("message")
    val message: String?
)
