/*
 * Request body binding a named speaker to a sentence; bind_type defaults to 1.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class BindSpeakerRequestBody(
    val parent_id: String,
    val sentence_id: String,
    val bind_type: Int = 1,

    val speaker_name: String,
    val speaker_id: Int? = null,
)
