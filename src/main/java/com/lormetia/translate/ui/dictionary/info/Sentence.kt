/*
 * Holds one sentence of a task with source and result text, highlighted variants, languages,
 * timing, and two sets of speaker fields, one with origin-prefixed names. Every field defaults to
 * null, so an instance can be built from any subset of values.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

/**
 * Only the speaker fields are var, so just those can be reassigned after construction.
 */
@Keep
data class Sentence(
    val task_id: String? = null,
    val sentence_id: Long? = null,
    val from: String? = null,
    val to: String? = null,
    val need_translate: Int? = null,
    val text: String? = null,
    val result: String? = null,
    val text_highlight: String? = null,
    val result_highlight: String? = null,
    val begin_at: Long? = null,
    val end_at: Long? = null,
    val duration: Long? = null,
    val recording_type: Int?= null,
    val create_time: Long? = null,
    var speaker_origin_id: String? = null,
    var speaker_origin_name: String? = null,
    var speaker_origin_abbr: String? = null,
    var speaker_origin_color: String? = null,
    var speaker_id: Int? = null,
    var speaker_name: String? = null,
    var speaker_abbr: String? = null,
    var speaker_color: String? = null
)
