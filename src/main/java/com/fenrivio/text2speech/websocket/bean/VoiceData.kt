/*
 * Holds an audio byte chunk with its size, optional sentence, key, session and task ids, a
 * sequence number and a failure count.
 */
package com.fenrivio.text2speech.websocket.bean

data class VoiceData(
    var data: ByteArray,
    var size: Int,
    var sentenceId: Long? = null,
    var key: String? = null,
    var sessionId: String? = null,
    var seq: Long = 0,
    var taskId: String? = null,
    var failedTime: Int = 0
): BaseData() {
}
