/*
 * Response pairing a numeric id with a task id string, both nullable.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class UploadTitleResult(
    var id: Long?,
    var task_id: String?
)
