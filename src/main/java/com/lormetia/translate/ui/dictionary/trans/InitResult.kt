/*
 * Result giving an upload_id, a key and a chunk_size held as a Long.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class InitResult(
    val upload_id: String,
    val chunk_size: Long,
    val key: String
)
