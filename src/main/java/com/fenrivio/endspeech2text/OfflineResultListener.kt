/*
 * Receives offline recognizer callbacks for an InnerEndSpeech2Text and passes them on to its
 * listener, reading all shared state through helper accessors such as getScopeOf and
 * getListenerOf. Segment messages become audio-info updates with a translation attached. Final
 * results go to processCallbackOf under the engine lock. Raw audio is copied and, under the stop
 * lock, either Opus-encoded in 640-byte chunks or passed through unchanged. All of this work runs
 * in launched coroutines, so each callback returns before its handling finishes, and nothing at
 * all happens when getScopeOf returns null.
 */
package com.fenrivio.endspeech2text

import com.transsion.aicore.speech.client.ASRProxyCallbackResult
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.tool.logObject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import unnamed.AudioDataListener
import unnamed.AudioInfoConverter
import unnamed.ByteChunkUtils
import unnamed.Logger2

class OfflineResultListener(private val text: InnerEndSpeech2Text) : AudioDataListener {
    override fun onSegmentMessage(sentenceId: Long, result: ASRProxyCallbackResult?) {
        getScopeOf(text)?.launch {
            getWarpVarInfoOf(text)?.let {
                logObject("onSegmentMessage warpVarInfo:$it", "lbx_${getTagOf(text)}")
                it.sink?.let { AudioInfoConverter.fromRecordConfig(it) }?.let { info ->
                    AudioInfoConverter.copy(info)?.let { translationInfo ->
                        translationInfo.resultText = result?.text
                        translationInfo.offlineEngineType = 101
                        translationInfo.sentenceBeginAt = 0
                        translationInfo.audioWsStatus = WsConstant.segmentStatus()
                        translationInfo.sentenceId = sentenceId
                        val translation = translateOf(text, translationInfo)
                        // The translation is a Result, so a failed translation leaves
                        // translateResult as an empty string rather than throwing.
                        translationInfo.translateResult = translation.getOrDefault("")
                        logObject("onSegmentMessage info:$translationInfo", "lbx_${getTagOf(text)}")
                        getListenerOf(text)?.onAudioInfoUpdate(translationInfo)
                    }
                }
            }
        }
    }

    override fun onResultMessage(sentenceId: Long, result: ASRProxyCallbackResult?, end: Boolean) {
        getScopeOf(text)?.launch {
            // Holding the engine lock makes result processing one callback at a time, even though
            // each callback launches its own coroutine.
            getEngineLockOf(text).withLock {
                processCallbackOf(text, sentenceId, result, end)
            }
        }
    }

    override fun onAudioData(sentenceId: Long, data: ByteArray) {
        // Audio is only forwarded when the sink is configured for ASR only
        val config = getWarpVarInfoOf(text)?.sink
        if (config == null || !config.onlyAsr) {
            return
        }

        // The coroutine runs later, so it works on a snapshot taken now rather than on the
        // caller's array.
        val copyData = data.copyOf()
        getScopeOf(text)?.launch {
            getStopLockOf(text).withLock {
                // The released check sits inside the stop lock, so no audio is sent once release
                // has been observed under that lock.
                if (isReleasedOf(text)) {
                    Logger2.error(getTagOf(text), " sendData2ServerMutex onASRData 已经 released 退出了")
                    return@withLock
                }
                if (Pcm2OpusEncoder.getInstance().useOpusEncoder()) {
                    try {
                        // An exception stops the remaining chunks, but chunks already encoded have
                        // already reached the listener.
                        ByteChunkUtils.forEachChunk(copyData, 640) { chunk -> encodeAndSend(text, sentenceId, chunk) }
                    } catch (e: Exception) {
                        Logger2.error(getTagOf(text), "onASRData opus 编码异常:${e.message}")
                    }
                } else {
                    getListenerOf(text)?.onAudioData(sentenceId, copyData)
                }
            }
        }
    }

    override fun onAudioBuffer(bs: ByteArray, result: Int) {
        getListenerOf(text)?.onAudioBuffer(ByteArray(1), result)
    }

    private fun encodeAndSend(text: InnerEndSpeech2Text, result: Long, packet: ByteArray) {
        val opus = Pcm2OpusEncoder.getInstance().encode(packet)
        getListenerOf(text)?.onAudioData(result, opus)
    }
}
