/*
 * Pairs a scene number, 400 unless given, with a list of chat messages.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class ChatAIReq(
    var scene: Int? = 400,
    val messages : List<ChatMessage>
) {
}
