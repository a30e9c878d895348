/*
 * Pairs an integer error code with a message; @Keep preserves both fields.
 */
package com.lormetia.translate.ui.setting.feedback.info

import androidx.annotation.Keep

@Keep
data class ReturnModel(
    val error: Int,
    val message: String,
)
