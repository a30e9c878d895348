/*
 * Wraps one nullable, mutable body string as a response model.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class DeleteTranscribeResp(
    var body: String?,
)
