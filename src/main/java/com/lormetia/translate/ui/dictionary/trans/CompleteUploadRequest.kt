/*
 * Sends key and upload_id, named as in InitResult, plus a list of PartInfo entries.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class CompleteUploadRequest(
    val key: String,
    val upload_id: String,
    val parts: List<PartInfo>
)
