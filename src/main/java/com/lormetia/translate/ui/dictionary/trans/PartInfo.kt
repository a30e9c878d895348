/*
 * Pairs a part_number with its etag string; CompleteUploadRequest holds a list of these.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class PartInfo(
    val part_number: Int,
    val etag: String
)
