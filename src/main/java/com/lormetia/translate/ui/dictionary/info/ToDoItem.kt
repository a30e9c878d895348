/*
 * Holds one to-do record with nullable fields; the getters replace a missing done flag, timestamps
 * or parent title with defaults.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class ToDoItem(
    var id: Long? = null,
    var task: String? = "",
    var parent_id: String? = null,
    var person: String? = "",
    var start_time: String? = "",
    var end_time: String? = "",
    var done: Boolean? = null,
    var user_id: Long? = null,
    var parent_title: String? = null,
    var update_time: Long? = null,
    var create_time: Long? = null
) {
    fun isDone(): Boolean {
        return done ?: false
    }

    /**
     * Without update_time, each call reads the clock again, so repeated calls return different
     * values.
     */
    fun getUpdateTime(): Long {
        return update_time ?: System.currentTimeMillis()
    }

    /**
     * Uses the same per-call clock fallback as getUpdateTime.
     */
    fun getCreateTime(): Long {
        return create_time ?: System.currentTimeMillis()
    }

    fun getParentTitle(): String {
        return parent_title ?: ""
    }
}
