/*
 * Holds only a nullable parent_id, named in snake case, for a transcribe delete request.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class DeleteTranscribeReq(
    var parent_id: String?,
)
