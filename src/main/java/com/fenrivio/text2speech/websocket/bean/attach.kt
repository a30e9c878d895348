/*
 * Mutable holder for asr_threshold, confidence and origin_text, each nullable with defaults.
 */
package com.fenrivio.text2speech.websocket.bean

data class attach(
    var asr_threshold: Float? = 0f,
    var confidence: Float? = 0f,
    var origin_text: String? = ""
)
