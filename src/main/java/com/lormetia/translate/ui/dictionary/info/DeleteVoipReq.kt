/*
 * Carries a single nullable task_id string as a mutable request field.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class DeleteVoipReq(
    var task_id: String?,
)
