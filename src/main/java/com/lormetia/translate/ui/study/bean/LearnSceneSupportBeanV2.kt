package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Response wrapper whose "data" array maps to category; any field may be null when absent.
 */
@Keep
data class LearnSceneSupportBeanV2(
    @FieldAlias("code")
    val code: Int?,
    @FieldAlias("data")
    val category: List<CategoryBean>?,
    @FieldAlias("message")
    val message: String?
)
