/*
 * Mutable holder for two nullable strings, to and text, kept by @Keep.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class WriteData(
    var to: String?,
    var text: String?,
)
