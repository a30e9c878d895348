package com.fenrivio.text2speech.websocket.bean

import com.lormetia.translate.tts.TTSResult
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a payload built with only some fields leaves
 * the rest null, and readers must null-check each one. limit_count carries a SerializedName of
 * "try_count". Unlike the other fields, recognition, session_id, ack_seq and last_seq are val and
 * cannot be reassigned after construction.
 */
data class payload(
    var code: Int? = null,
    var message: String? = null,
    var result: String? = null,
    var translate_result: String? = null,
    var sentence_id: Long? = null,
    var total_time: Long? = null,
    var used_time: Long? = null,
    var user_type: Int? = null,
    var source_language: String? = null,
    var target_language: String? = null,
    var detect_language: String? = null,
    var sentence_begin_at: Long? = null,
    var sentence_end_at: Long? = null,
    var sentence_duration: Long? = null,
    var tts: TTSResult? = null,
    var confidence: String? = null,
    var translate: Int? = null,
    var speaker_origin_id: String? = null,
    var speaker_origin_name: String? = null,
    var speaker_origin_abbr: String? = null,
    var speaker_origin_color: String? = null,
    var speaker_id: Int? = null,
    var speaker_name: String? = null,
    var speaker_abbr: String? = null,
    var try_type: String? = null,
    @SerializedName("try_count")
    var limit_count: Int? = null,
    var speaker_color: String? = null,
    var silent_audio_duration: Long? = null,

    val recognition: Recognition? = null,

    val session_id: String? = null,
    val ack_seq: Long? = null,
    val last_seq: Long? = null
)
