/*
 * Captures call audio from a VOICE_COMMUNICATION source built by an AudioSourceFactory and hands
 * it to a Listener as freshly copied byte arrays. start checks the record permission, sizes a
 * buffer from the factory's minimum, and then either begins a read loop on a Default-dispatcher
 * coroutine or leaves the source created but not started as PAUSED. setMuted moves between
 * RECORDING and PAUSED, either stopping the source and cancelling the loop or restarting both, and
 * stop tears everything down back to IDLE. A volatile state field is shared between callers and
 * the read loop, and the loop leaves as soon as that state stops being RECORDING.
 */
package com.lormetia.translate.voip.call

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.Logger2

/**
 * The defaults are 8000 Hz, mono and 16-bit PCM, so one second of audio is 8000 × 1 × 2 = 16000
 * bytes.
 */
class VoipRecorder(
    private val context: Context,
    private val listener: Listener,
    private val sampleRate: Int = 8000,
    private val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
    private val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
    private val audioSourceFactory: AudioSourceFactory = DefaultAudioSourceFactory(),
) {

    /**
     * Both callbacks run synchronously on whichever thread raised them: data on the read-loop
     * coroutine, and errors on either that coroutine or the thread that called start.
     */
    interface Listener {
        /** 数据回调，在读取录音数据的线程中调用 */
        fun onAudioData(data: ByteArray, size: Int)

        /** 错误回调 */
        fun onError(error: VoipRecorderError, message: String?)
    }

    /**
     * The moves are IDLE to STARTING in start; STARTING to RECORDING, PAUSED or back to IDLE;
     * RECORDING and PAUSED to each other through setMuted; and any other state to STOPPING and
     * then IDLE in stop.
     */
    private enum class RecordingState {
        IDLE,STARTING,RECORDING, PAUSED, STOPPING
    }

    /**
     * Volatile because the read loop polls it on a Default-dispatcher thread while start, setMuted
     * and stop write it from other threads.
     */
    @Volatile
    private var state = RecordingState.IDLE
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var recordingJob: Job? = null

    private var audioRecord: AudioSource? = null
    /**
     * Refreshed on every start and reused as the size of each read buffer; the error values are
     * rejected before any buffer is made.
     */
    private var minBufferSize = 0

    // 使用系统 Handler + HandlerThread
    private val handler: Handler by lazy {
        // The thread is created and started the first time handler is used, which is the first
        // error or audio chunk.
        val handlerThread = HandlerThread("voip_recorder")
        handlerThread.start()
        object  : Handler(handlerThread.looper ?: Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                this@VoipRecorder.dispatchMessage(msg)
            }
        }
    }


    /**
     * The Pair in obj is unpacked with safe casts, so a message with a missing or mistyped obj, or
     * with an unknown what, is dropped silently; a null error text still reaches onError.
     */
    private fun dispatchMessage(message: Message) {
        when (message.what) {
            MSG_AUDIO_DATA -> {
                val pair = message.obj as? Pair<*, *> ?: return
                val data = pair.first as? ByteArray ?: return
                val size = pair.second as? Int ?: return
                listener.onAudioData(data = data, size = size)
            }

            MSG_ERROR -> {
                val pair = message.obj as? Pair<*, *> ?: return
                val error = pair.first as? VoipRecorderError ?: return
                val msg = pair.second as? String
                listener.onError(error, msg)
            }
        }
    }

    fun start(paused: Boolean) {
        // Only an IDLE recorder may start, so a call made while recording, paused or stopping just
        // logs and returns.
        if (state != RecordingState.IDLE) {
            Logger2.warn(TAG, "Already in recording state: $state")
            return
        }

        val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission) {
            Logger2.error(TAG, "RECORD_AUDIO permission not granted.")
            sendError(VoipRecorderError.PERMISSION_DENIED, "RECORD_AUDIO permission not granted.")
            return
        }
        state = RecordingState.STARTING
        minBufferSize = audioSourceFactory.minBufferSize(sampleRate, channelConfig, audioFormat)
        // The state is reset to IDLE directly here because no source has been created yet, so
        // there is nothing to release.
        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            val errorMessage = "AudioRecord.getMinBufferSize returned error: $minBufferSize"
            Logger2.error(TAG, errorMessage)
            sendError(VoipRecorderError.MIN_BUFFER_ERROR, errorMessage)
            state = RecordingState.IDLE
            return
        }
        
        try {
            audioRecord = audioSourceFactory.create(
                audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION, // 适合VOIP通话
                sampleRate = sampleRate,
                channelConfig = channelConfig,
                audioFormat = audioFormat,
                minBufferSize = minBufferSize
            )
            // With paused set to true, the initialized source is kept but not started, so a later
            // setMuted(false) starts both the source and the read loop.
            if (audioRecord?.state == AudioRecord.STATE_INITIALIZED) {
                if (paused) {
                    state = RecordingState.PAUSED

                } else {
                    audioRecord?.start()
                    state = RecordingState.RECORDING
                    Logger2.info(TAG, "Audio recording started.")
                    startReading()
                }

            } else {
                Logger2.error(TAG, "AudioRecord initialization failed.")
                audioRecord?.release() // 尽快释放资源
                audioRecord = null
                sendError(VoipRecorderError.INIT_FAILED, "AudioRecord initialization failed.")
                state = RecordingState.IDLE
            }
        } catch (e: Exception) { // 捕获更广泛的异常
            val errorMessage = "Error starting audio recording: ${e.message}"
            Logger2.error(TAG, errorMessage, e)
            sendError(VoipRecorderError.UNKNOWN_ERROR, errorMessage)
            // stop() proceeds here because the state is still STARTING, and it releases any source
            // that was already created.
            stop() // 发生异常时调用统一的停止逻辑
        }
    }
    
    private fun startReading() {
        recordingJob = scope.launch {
            // With the default format, a 640-byte buffer would hold 320 samples, or 40 ms at 8000
            // Hz.
            val buffer = ByteArray(minBufferSize) // 使用 minBufferSize 大小的读取缓冲区
            // Nothing in the loop body suspends, so cancellation and the state are checked only
            // here, between reads.
            while (isActive && state == RecordingState.RECORDING) {
                // A null source counts as a read of 0 bytes, which the loop treats as no data and
                // simply retries.
                val bytesRead = audioRecord?.read(buffer, 0, buffer.size) ?: 0
                if (bytesRead > 0) {
                    // The next read overwrites the shared buffer, so each chunk is copied first;
                    // for example, a 300-byte read yields a 300-byte array paired with size 300.
                    val data = buffer.copyOf(bytesRead)
                    val msg = handler.obtainMessage(MSG_AUDIO_DATA, Pair(data, bytesRead))
                    // handleMessage is called directly rather than queued, so the listener runs on
                    // this coroutine's thread and the next read waits until it returns.
                    handler.handleMessage(msg)
                } else if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                    val errorMessage = "AudioRecord read error: INVALID_OPERATION"
                    Logger2.error(TAG, errorMessage)
                    sendError(VoipRecorderError.READ_INVALID_OPERATION, errorMessage)
                    // stop() called from inside the loop cancels this same job and sets IDLE, so
                    // the while check ends the loop on the next pass.
                    stop() // 读取错误时停止
                } else if (bytesRead == AudioRecord.ERROR_BAD_VALUE) {
                    val errorMessage = "AudioRecord read error: BAD_VALUE"
                    Logger2.error(TAG, errorMessage)
                    sendError(VoipRecorderError.READ_BAD_VALUE, errorMessage)
                    stop() // 读取错误时停止
                } else if (bytesRead < 0) { // 其他负值可能也是错误
                    val errorMessage = "AudioRecord read error: Unknown error code $bytesRead"
                    Logger2.error(TAG, errorMessage)
                    sendError(VoipRecorderError.UNKNOWN_ERROR, errorMessage)
                    stop()
                }
                // 如果 bytesRead == 0，可能是正常情况（例如，在录音刚启动或暂停/恢复时），
                // 或者在某些情况下表示没有新数据，继续循环。
            }
        }
    }

    /**
     * Like audio data, the error is delivered synchronously on the caller's thread.
     */
    private fun sendError(error: VoipRecorderError, message: String) {
        val msg = handler.obtainMessage(MSG_ERROR, Pair(error, message))
        handler.handleMessage(msg)
    }

    fun stop() {
        // Covers a stop made by the read loop after an error, followed by another stop from the
        // caller.
        if (state == RecordingState.IDLE || state == RecordingState.STOPPING) {
            return // 已经是空闲或正在停止中，避免重复操作
        }
        state = RecordingState.STOPPING // 标记为正在停止

        recordingJob?.cancel() // 取消协程
        recordingJob = null
        // Only the children are cancelled, so the scope stays usable and a later start() on this
        // instance can launch a new read loop.
        scope.coroutineContext.cancelChildren() // 取消作用域，包括其他可能存在的子协程

        audioRecord?.apply {
            // A paused source was either never started or already stopped by setMuted, so it is
            // only released.
            if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                stop()
            }
            release()
        }
        audioRecord = null
        (handler.looper.thread as? HandlerThread)?.quitSafely()

        state = RecordingState.IDLE
        Logger2.info(TAG, "Audio recording stopped and released.")
    }

    fun setMuted(muted: Boolean) {
        if (muted) {
            if (state == RecordingState.RECORDING) {
                
                Logger2.debug(TAG, "-> onMute: isMute = true, pausing recording")

                // The loop exits once it sees the cancellation; the source is stopped before
                // PAUSED is set.
                recordingJob?.cancel()
                recordingJob = null
                audioRecord?.stop()
                state = RecordingState.PAUSED
                Logger2.debug(TAG, "<- onMute: recording paused")
            } else {
                Logger2.info(TAG, "onMute: isMute = true, but not in RECORDING state ($state), no action needed.")
            }

        } else {
            if (state == RecordingState.PAUSED) {
                Logger2.debug(TAG, "-> onMute: isMute = false, resuming recording")
                // Restarts the same source and launches a fresh read loop, whose buffer is sized
                // by the last minBufferSize.
                audioRecord?.start()
                state = RecordingState.RECORDING
                startReading()
                Logger2.debug(TAG, "<- onMute: recording resumed")
            } else {
                Logger2.info(TAG, "onMute: isMute = false, but not in PAUSED state ($state), no action needed.")
            }
        }
    }

    companion object {
        private const val TAG = "VoipRecorder"
        /**
         * These values only need to match the branches in dispatchMessage.
         */
        private const val MSG_AUDIO_DATA = 10
        private const val MSG_ERROR = 11
    }
}
