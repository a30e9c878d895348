/*
 * Result with a nullable jobNumber string, so readers must handle a missing value.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class SubmitTaskResult(
    val jobNumber: String?
)
