/*
 * Response payload extending HiWSRspPayload with nullable text and lang, a list of ConverseHistory
 * entries or a single one, and a list of IntelligenceAgentImageBean files. Every field defaults to
 * null, so readers must null-check each one.
 */
package com.lormetia.translate.ui.dashboard.bean

import androidx.annotation.Keep
import com.hi.translate.http.core.HiWSRspPayload
import com.lormetia.translate.base.bean.IntelligenceAgentImageBean
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

@Keep
data class IntelligenceAgentImageRspPayload(
    var text: String? = null,
    var lang: String? = null,
    var words: List<ConverseHistory>? = null,
    var word: ConverseHistory? = null,
    var files: List<IntelligenceAgentImageBean>? = null,
): HiWSRspPayload()
