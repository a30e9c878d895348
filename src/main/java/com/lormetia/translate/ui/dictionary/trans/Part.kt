package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * One uploaded chunk of a multipart upload: its 1-based number and the etag the storage returned.
 */
@Keep
data class Part(
    @FieldAlias(value = "part_number")
    val partNumber: Int,
    val etag: String
)
