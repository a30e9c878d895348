/*
 * Request carrying an upload key, upload id and part number, all non-null.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class UploadUrlRequest(val key: String, val upload_id: String, val part_number: Int)
