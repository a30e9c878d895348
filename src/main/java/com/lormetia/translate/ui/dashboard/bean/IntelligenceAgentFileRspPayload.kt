/*
 * Response payload that adds text, lang, a single ConverseHistory and lists of ConverseHistory
 * entries and IntelligenceAgentFileRspBean file states to HiWSRspPayload.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRspPayload
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

@Keep
data class IntelligenceAgentFileRspPayload  (
    var text: String? = null,
    var words: List<ConverseHistory>? = null,
    var word: ConverseHistory? = null,
    var lang: String? = null,
    var files: List<IntelligenceAgentFileRspBean>? = null
) : HiWSRspPayload() {

    /**
     * Lists compare by content and order, so equality of files rests on
     * IntelligenceAgentFileRspBean.equals, which checks every bean field including progress;
     * inherited payload state is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntelligenceAgentFileRspPayload) return false
        if (text != other.text) return false
        if (words != other.words) return false
        if (word != other.word) return false
        if (lang != other.lang) return false
        if (files != other.files) return false
        return true
    }

    /**
     * Folds the five fields in the same order as equals using the 31 multiplier, with null
     * counting as 0.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (words?.hashCode() ?: 0)
        result = 31 * result + (word?.hashCode() ?: 0)
        result = 31 * result + (lang?.hashCode() ?: 0)
        result = 31 * result + (files?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IntelligenceAgentFileRspPayload(text=$text, words=$words, word=$word, lang=$lang, files=$files)"
    }
}
