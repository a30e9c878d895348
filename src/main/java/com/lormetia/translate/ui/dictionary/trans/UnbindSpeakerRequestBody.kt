/*
 * Request body naming a parent and sentence; speaker_id is optional and defaults to null.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class UnbindSpeakerRequestBody(val parent_id: String, val sentence_id: String, val speaker_id: Int? = null)
