/*
 * key and download are set at creation; taskId, nativePath and content start null and can be set
 * later.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class UploadImgResultResponse(
    val key: String?,
    val download: String?,
    var taskId: String? = null,
    var nativePath: String? = null,
    var content: String? = null
)
