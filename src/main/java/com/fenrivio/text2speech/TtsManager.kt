/*
 * Runs one synthesis request at a time. start releases the previous session and player, opens a
 * new SpeechSession under a fresh request id, takes its result and then plays the output file with
 * AudioPlayer2. Pause, resume and cancel record their state under the latest request id and pass
 * the call on to the session and player. The state stored for a request decides, once
 * session.start returns, whether playback starts paused, starts normally or is skipped. A single
 * shared instance is created lazily through InstanceHolder.
 */
package com.fenrivio.text2speech

import com.fenrivio.text2speech.info.IMediaCallback
import com.fenrivio.text2speech.info.SpeechAttributes
import com.fenrivio.text2speech.info.TtsResultInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import unnamed.AudioPlayer2
import unnamed.SpeechEngine
import unnamed.SpeechSession

internal class TtsManager : SpeechEngine {
    /**
     * Starts at -1 and is incremented under the instance lock, so the first request gets id 0.
     * Pause, resume, cancel and release all key on the latest id.
     */
    @Volatile
    private var requestId = -1

    // 每次请求的状态: 0 合成中, 1 暂停, 2 恢复, 3 取消
    private val statusById = ConcurrentHashMap<Int, Int>()
    @Volatile
    private var session: SpeechSession? = null
    private var player: AudioPlayer2? = null

    /**
     * 开始合成
     */
    override fun start(
        appKey: String,
        text: String,
        languageCode: String,
        audioFormat: String?,
        saveTimbre: String?,
        saveDir: File,
        speechAttributes: SpeechAttributes?,
        mediaCallback: IMediaCallback?,
    ): TtsResultInfo {
        // Marks the previous request as 3 and releases its session and player before the new id is
        // taken.
        release()
        val session = SpeechSession()
        this.session = session
        val rid = synchronized(this) { ++requestId }
        statusById[rid] = 0
        val result = session.start(appKey, text, languageCode, audioFormat, saveTimbre, saveDir)
        if (!isSuccessCode(result.code)) {
            return result
        }
        val resultFile = result.outFile
        // A success code with an empty or missing output path returns the result without playing
        // anything.
        if (resultFile.isNullOrEmpty() || !File(resultFile).exists()) {
            return result
        }
        // Reads the status by this request's own id, so a newer request's status is not used.
        val status = statusById[rid]
        // Example: pause() during synthesis stores 1 for this id, so the player is built with true
        // as its second argument. A cancel that stored 3 builds no player, and the result is still
        // returned.
        if (status == 1) {
            val player = AudioPlayer2()
            player.playFile(resultFile, true, speechAttributes, mediaCallback)
            this.player = player
        } else if (status == 0 || status == 2) {
            val player = AudioPlayer2()
            player.playFile(resultFile, false, speechAttributes, mediaCallback)
            this.player = player
        }
        return result
    }

    /**
     * 取消合成,中断播放
     */
    override fun cancel(): Int {
        // Before any start, requestId is -1, so the state is stored under -1. A null player counts
        // as success.
        statusById[requestId] = 3
        session?.cancel()
        val status = player?.stopAndRelease() ?: 0
        if (status == -1) {
            return -1
        }
        return 0
    }

    /**
     * Accepts 200 through 299; for example, 204 passes and 300 does not.
     */
    private fun isSuccessCode(code: Int) = code in 200..299

    /**
     * 暂停播放
     */
    override fun pause(): Int {
        statusById[requestId] = 1
        session?.pause()
        val status = player?.pause() ?: 0
        if (status == -1) {
            return -1
        }
        return 0
    }

    /**
     * 释放播放器与引擎实例
     */
    override fun release(): Int {
        session?.release()
        player?.release()
        val status = statusById[requestId]
        // An existing 3 is left as is; null or any other status becomes 3.
        if (status == null || status != 3) {
            statusById[requestId] = 3
        }
        return 0
    }

    /**
     * 恢复播放
     */
    override fun resume(): Int {
        statusById[requestId] = 2
        session?.resume()
        val status = player?.resume() ?: 0
        if (status == -1) {
            return -1
        }
        return 0
    }

    class InstanceHolder {
        companion object {
            internal fun createInstance(): TtsManager {
                return TtsManager()
            }

            /**
             * SYNCHRONIZED makes concurrent first accesses build exactly one TtsManager.
             */
            internal val lazyInstance: Lazy<TtsManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }
        }

        internal val instance: TtsManager
            get() = lazyInstance.value
    }

    companion object {
        internal val holder = InstanceHolder()
    }
}
