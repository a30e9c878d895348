/*
 * Holds one call record: numbers, start and end times, duration, status, direction, the two
 * languages, audio URLs, transcripts and voice settings, with every field nullable so any of them
 * may be absent.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class RequestVoipItem(
    val id: Long?,
    val parent_id: String?,
    val user_id: Long?,
    val result: String?,
    val task_id: String?,
    val call_sid: String?,
    val from_number: String?,
    val to_number: String?,
    val start_time: String?,
    val end_time: String?,
    val duration: Long?,
    val status: String?,
    val direction: String?,
    val caller_lang: String?,
    val callee_lang: String?,
    val caller_audio_url: String?,
    val callee_audio_url: String?,
    val mix_audio_url: String?,
    val is_delete: Int?,
    val created_at: String?,
    val updated_at: String?,
    val transcripts: List<VoipTranscript>? = null,
    val voice1: String?,
    val voice2: String?,
    val auto_notification: Int?,
    val phonecall_model: Int?,
    val voice1_name: String?,
    val voice2_name: String?,
    val outbound_audio_origin: Int?,
    val inbound_audio_origin: Int?
)
