/*
 * Single-field result holding a url string, which has no default and is required.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class CompleteResult(
    val url: String
)
