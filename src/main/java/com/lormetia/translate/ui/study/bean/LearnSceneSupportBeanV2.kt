/*
 * Uses the same envelope shape as the language list, but its "data" array parses into CategoryBean
 * entries.
 */
package com.lormetia.translate.ui.study.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LearnSceneSupportBeanV2(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val category: List<CategoryBean>?,
    @SerializedName("message")
    val message: String?
)
