package com.lormetia.translate.ui.dictionary.info

/**
 * The states of an AI chat message. ChatMessage keeps its state as a [DictionaryInfoBase]; these
 * are its three objects under the names the chat screen compares against.
 */
object ChatStatus {
    val Loading: DictionaryInfoBase = DictionaryInfoBase.PlaceholderInfo
    val Success: DictionaryInfoBase = DictionaryInfoBase.EmptyInfo
    val Failed: DictionaryInfoBase = DictionaryInfoBase.SentinelInfo
}
