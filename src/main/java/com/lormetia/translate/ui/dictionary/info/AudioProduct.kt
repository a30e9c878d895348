/*
 * Nullable tag, name and duration holder, protected from code shrinking by @Keep.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class AudioProduct(
    var tag: String?,
    var name: String?,
    var duration: Long?
)
