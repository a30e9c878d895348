/*
 * Sentence record for upload, tied to a parent and a task by id, with highlighted text and a
 * result. equals and hashCode are written by hand over all six fields, so two instances match only
 * when every field matches and their hashes agree.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class UploadSentence(
    var parent_id: String? = null,
    var task_id: String? = null,
    var sentence_id: Long? = null,
    var text_highlight: String? = null,
    var result_highlight: String? = null,
    var result: String? = null
) {
    // Exact class match; sentence_id is compared and hashed first
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UploadSentence
        if (sentence_id != other.sentence_id) return false
        if (parent_id != other.parent_id) return false
        if (task_id != other.task_id) return false
        if (text_highlight != other.text_highlight) return false
        if (result_highlight != other.result_highlight) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 and each step multiplies by 31; for example, sentence_id 2 with
        // all other fields null gives 2·31^5 = 57258302.
        var hash = sentence_id?.hashCode() ?: 0
        hash = 31 * hash + (parent_id?.hashCode() ?: 0)
        hash = 31 * hash + (task_id?.hashCode() ?: 0)
        hash = 31 * hash + (text_highlight?.hashCode() ?: 0)
        hash = 31 * hash + (result_highlight?.hashCode() ?: 0)
        hash = 31 * hash + (result?.hashCode() ?: 0)
        return hash
    }
}
