/*
 * Holds one recognition result: its text, whether it is final, and its sentence id.
 */
package com.fenrivio.text2speech.websocket.bean

data class Recognition(val result: String, val is_final: Boolean, val sentence_id: Long)
