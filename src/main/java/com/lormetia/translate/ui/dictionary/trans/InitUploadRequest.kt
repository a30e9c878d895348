/*
 * Request body whose only field is the file_name string.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class InitUploadRequest(
    val file_name: String,
)
