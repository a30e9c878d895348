/*
 * Immutable record of duration, length, md5 and src, all of them non-null.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class ExtDetail(
    val duration: Long,
    val length: Long,
    val md5: String,
    val src: String,
)
