/*
 * Request body with a required parent_id and a speaker_id that defaults to null.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class DeleteSpeakerRequestBody(
    val parent_id: String,

    val speaker_id: Int? = null,
)
