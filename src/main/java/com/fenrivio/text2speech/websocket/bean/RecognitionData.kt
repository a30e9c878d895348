/*
 * Carries a recognition result tagged with its task id, as a BaseData.
 */
package com.fenrivio.text2speech.websocket.bean

data class RecognitionData(
    var taskId: String,
    var result: String,
    var isFinal: Boolean,
    var sentenceId: Long
): BaseData()
