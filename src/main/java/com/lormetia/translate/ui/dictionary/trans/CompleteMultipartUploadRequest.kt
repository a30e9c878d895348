package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Asks the server to assemble the uploaded parts of uploadId into fileName.
 */
@Keep
data class CompleteMultipartUploadRequest(
    @FieldAlias(value = "upload_id")
    val uploadId: String,
    val parts: List<Part>,
    @FieldAlias(value = "file_name")
    val fileName: String
)
