/*
 * Response payload that has the same text, lang, words and word fields as
 * IntelligenceAgentImageRspPayload but no files list. All fields default to null.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRspPayload
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

@Keep
data class IntelligenceAgentTextRspPayload(
    var text: String? = null,
    var lang: String? = null,
    var words: List<ConverseHistory>? = null,
    var word: ConverseHistory? = null,
): HiWSRspPayload()
