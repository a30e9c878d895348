/*
 * Holds an id, source text and an optional result defaulting to null.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class Translate(
    val id: Long?,
    val text: String?,
    val result: String? = null
)
