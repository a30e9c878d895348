/*
 * Immutable transcript record where every field is nullable; @Keep stops shrinking from renaming
 * or removing it, so its snake_case property names stay as written.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class VoipTranscript(
    val id: Long?,
    val user_id: Long?,
    val task_id: String?,
    val call_id: Long?,
    val speaker: String?,
    val source_lang: String?,
    val target_lang: String?,
    val begin_at: Long?,
    val end_at: Long?,
    val text: String?,
    val result: String?,
    val created_at: String?,
)
