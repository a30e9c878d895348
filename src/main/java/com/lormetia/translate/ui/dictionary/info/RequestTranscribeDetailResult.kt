/*
 * Holds one transcription record's details, with every field nullable and defaulting to null so
 * that any subset of fields can be supplied.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class RequestTranscribeDetailResult (
    val id: Long? = null,
    val parent_id: String? = null,
    val user_id: Long? = null,
    val install_id: String? = null,
    val title: String? = null,
    val summary: String?= null,
    val url: String? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val duration: Long? = null,
    val create_time: Long? = null,
    val version: String? = null,
    val todo_list: List<ToDoItem>? = null,
    val paragraphs: List<Paragraph>? = null
)
