/*
 * Request header that adds a conversation_id to HiWSRequestHeader, and bases equality and hashing
 * on that id alone.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRequestHeader

@Keep
data class IntelligenceAgentImageRequestHeader(
    var conversation_id: String? = null
): HiWSRequestHeader() {

    /**
     * Two null ids compare equal and hash to 0, so two headers without an id match regardless of
     * any inherited fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntelligenceAgentImageRequestHeader) return false
        if (conversation_id != other.conversation_id) return false
        return true
    }

    override fun hashCode(): Int {
        return conversation_id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "IntelligenceAgentImageRequestHeader(conversation_id=$conversation_id)"
    }
}
