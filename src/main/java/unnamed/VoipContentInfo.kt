package unnamed

import com.lormetia.translate.voip.call.VoipHolderType

/**
 *  @param origin : 原文
 *  @param translated : 翻译后的
 */
data class VoipContentInfo(
    val type: VoipHolderType,
    var origin: String,
    var translated: String?,    // 翻译后的
    var isFinal: Boolean,
    val dateTime: String,
    val sentenceId : String = "",
    var isHighlight: Boolean = false
)
