/*
 * Describes one transcription list entry; unlike the detail type its fields have no defaults, so
 * every argument must be passed, though each may be null.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class RequestTranscribeItem(
    val id: Long?,
    val parent_id: String?,
    val user_id: Long?,
    val install_id: String?,
    val title: String?,
    val result: String?,
    val result_highlight: String?,
    val summary: String?,
    val todo: String?,
    val is_delete: Int?,
    val created_at: String?,
    val updated_at: String?,
    val duration: Long?,
    val create_time: Long?,
    val ext_detail: ExtDetail?
)
