/*
 * Holds one chat message's content, role and optional Action, plus status and UI flags that are
 * marked transient so Gson skips them by default. Equality and hashing use only role and uuid, so
 * changing the content or the flags keeps a message equal to its earlier state.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import kotlin.jvm.Transient

@Keep
data class ChatMessage(
    var content : String,
    var role: String,
    var ext: Action? = null,
    @Transient var status: DictionaryInfoBase = DictionaryInfoBase.EmptyInfo,
    @Transient val uuid: String = "",
    @Transient var hasDoneAnimation: Boolean = false,
    @Transient var hasDoneLoadingUIAnimation: Boolean = false,
    @Transient var isSummary: Boolean = false
) {

    /**
     * Declared outside the constructor, so data-class copy and componentN leave it out.
     */
    @Transient var isSelectingModel: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatMessage

        if (role != other.role) return false
        if (uuid != other.uuid) return false

        return true
    }

    /**
     * Combines exactly the fields equals compares, keeping hashing consistent with equality.
     */
    override fun hashCode(): Int {
        var result = role.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    /**
     * Lists every constructor field, though isSelectingModel is not included.
     */
    override fun toString(): String {
        return "ChatMessage(content=$content, role=$role, ext=$ext, status=$status, uuid=$uuid, hasDoneAnimation=$hasDoneAnimation, hasDoneLoadingUIAnimation=$hasDoneLoadingUIAnimation, isSummary=$isSummary)"
    }
}
