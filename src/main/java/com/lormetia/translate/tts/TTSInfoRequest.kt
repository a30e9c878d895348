/*
 * Holds one text-to-speech request; each instance gets a fresh random task_id unless one is
 * passed.
 */
package com.lormetia.translate.tts

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class TTSInfoRequest(
    var task_id: String? = UUID.randomUUID().toString(),
    var text: String? = "",
    var lang: String? = "",
    var voice: String? = "",
    var format: String? = "pcm",
    var word_boundary: Int? = 1,
    var scene: Int? = 0,
    var bitrate: Int? = 16,
) {
    /**
     * Returns true for null, empty or "opus" in any case, and false for the default "pcm".
     */
    fun isOpus() = format.isNullOrEmpty() || format?.lowercase() == "opus"
}
