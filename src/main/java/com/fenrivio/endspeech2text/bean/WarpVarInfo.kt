/*
 * Holds one recognition session's recorder, engine, stop flag and timing fields. stopRecord sets
 * the flag, stops the recorder, waits for the engine and then releases it. Any exception is only
 * printed, and both references are cleared either way.
 */
package com.fenrivio.endspeech2text.bean

import com.lormetia.translate.global.asr.AudioToTextInfo
import unnamed.AsrEngineBase
import unnamed.RecordConfig
import unnamed.VoiceRecorder

class WarpVarInfo {
    var recorder: VoiceRecorder? = null
    var pipeline: AsrEngineBase? = null
    var stopped = false           // 统一停止开关
    var requestTime: Long? = null
    var audioInfo: AudioToTextInfo? = null
    var sink: RecordConfig? = null
    var startedAt = 0L
    var endedAt = 0L
    var offsetMs = 0L

    // 停止（会等待引擎收尾）
    suspend fun stopRecord() {
        try {
            stopped = true
            try {
                recorder?.stop()
                pipeline?.awaitStop()
            } finally {
                // Release runs even when stop or awaitStop throws.
                pipeline?.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            recorder = null
            pipeline = null
        }
    }
}
