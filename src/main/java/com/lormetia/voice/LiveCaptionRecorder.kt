/*
 * Captures the device's audio playback (media, game and unknown usages) through a MediaProjection
 * as 16 kHz mono 16-bit PCM and streams it to a VoiceListener as Opus or raw PCM, along with voice
 * start, frame and end events. start() first tears down any earlier session, initializes the
 * shared Pcm2OpusEncoder and builds the AudioRecord. It then runs CaptureRunnable on its own
 * thread, which reads 20 ms frames, gates them by voice detection and sends them on. stop()
 * reverses this and deinitializes the encoder. The AudioRecord is held in the companion object, so
 * all instances share it. sendMuteData detaches capture and pushes encoded silence instead.
 */
package com.lormetia.voice

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.projection.MediaProjection
import android.os.Build
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import com.lormetia.translate.ui.tool.printLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import unnamed.AudioUtils
import unnamed.Logger4
import unnamed.ThreadUtils
import unnamed.VoiceListener
import unnamed.VoiceRecorder
import kotlin.math.max

@SuppressLint("MissingPermission")
class LiveCaptionRecorder(
    private var voiceCallback: VoiceListener?,
    private var mediaProjection: MediaProjection
) : VoiceRecorder {

    /**
     * Thread running CaptureRunnable; null when idle or after sendMuteData has detached it.
     */
    private var recordThread: Thread? = null
    /**
     * Voice timestamps handed to each new CaptureRunnable, where Long.MAX_VALUE in voiceEndTime
     * means no voice segment is open; the runnable receives them by value and updates only its own
     * copies.
     */
    private var voiceStartTime: Long = 0
    private var voiceEndTime: Long = Long.MAX_VALUE
    /**
     * One 20 ms read frame: 640 bytes is 320 16-bit samples, which is 20 ms at 16 kHz;
     * createAudioRecord allocates it and start() requires it to be non-null.
     */
    private var buffer: ByteArray? = null
    private var muteRunning = false

    init {
        // The encoder is a process-wide singleton; on top of this, start() calls initEncoder and
        // stop() calls deInitEncoder for each session.
        Pcm2OpusEncoder.getInstance().init()
    }

    /**
     * Order matters: the capture thread is interrupted, the record is stopped so a blocked read
     * returns, and the thread, unless stop() runs on it, is joined (reporting any open voice end)
     * before the recorder is released, so the loop stops reading before the record goes away.
     */
    override fun stop() {
        try {
            endVoice()
            Logger4.logStack(TAG, "stop:::111-1 mAudioRecord:$audioRecord", Exception())
            recordThread?.let {
                it.interrupt()
                try {
                    audioRecord?.stop()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
                if (it !== Thread.currentThread()) it.join()
                recordThread = null
            }
            safeReleaseAudioRecord(audioRecord)
            audioRecord = null
            buffer = null
            // On the normal path this runs after the join, so the capture loop is no longer
            // encoding when the encoder is torn down.
            Pcm2OpusEncoder.getInstance().deInitEncoder()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 0 means no record is currently held.
     */
    override fun getSampleRate(): Int = audioRecord?.sampleRate ?: 0

    /**
     * Always reports LINEAR16, matching the 16-bit PCM the record is built with.
     */
    override fun getAudioFormat(): String = when (audioRecord?.audioFormat) {
        AudioFormat.ENCODING_PCM_16BIT -> "LINEAR16"
        else -> "LINEAR16"
    }

    override fun sendMuteData(timeout: Long?) {
        // Interrupts and forgets the capture thread but neither stops nor releases the record.
        recordThread?.let {
            it.interrupt()
            recordThread = null
        }
        val waitTime = timeout ?: 500L
        muteRunning = true
        Logger4.w(TAG, "sendMuteData, ")
        val frameSize = FRAME_SIZE_BYTES
        // One silent 20 ms frame per 20 ms of timeout, so the default 500 ms gives 25 frames; they
        // are encoded and delivered back to back on the caller's thread with no pacing, and
        // stopMuteData ends the loop early through muteRunning.
        for (i in 0L until waitTime / 20) {
            if (!muteRunning) break

            val encodedData = Pcm2OpusEncoder.getInstance().encode(ByteArray(frameSize))
            encodedData?.let {
                Logger4.v(TAG, "sendMuteData, i:$i, it:${it.size}")
                voiceCallback?.onVoiceData(null, it, it.size)
            }
        }
    }

    override fun start(context: Context, isLook: Boolean?, voiceListener: ((ByteArray, Int) -> Boolean)?) {
        // Stopping first keeps an older thread or record from running alongside the new one and
        // resets the encoder.
        stop()
        Logger4.d(TAG, "start useOpus: ${Pcm2OpusEncoder.getInstance().useOpusEncoder()}")
        val speexResult = Pcm2OpusEncoder.getInstance().initEncoder()
        Logger4.i(TAG, "Pcm2OpusEncoder  init :${0L == speexResult} p:$mediaProjection")
        printLog("onVoice:$voiceListener", tagName = "lbx_LiveCaptionRecorder")

        // 初始化音频录制器
        val audioRecord = createAudioRecord(mediaProjection)
        // Written to the shared field before the null check, so stop() and getSampleRate see this
        // session's result even when creation failed.
        LiveCaptionRecorder.audioRecord = audioRecord
        // createAudioRecord yields null below Android Q, so no capture starts there.
        if (audioRecord == null) {
            Logger4.d(TAG, "Cannot instantiate LiveCaptionRecorder")
            return
        }
        audioRecord.startRecording()

        // 启动录音线程
        try {
            // createAudioRecord has just set buffer, so the non-null assertion holds.
            recordThread = Thread(
                CaptureRunnable(
                voiceCallback,
                audioRecord,
                buffer!!,
                voiceEndTime,
                voiceStartTime,
                context,
                voiceListener
            ),"t_lc_recorder").apply { start() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stopMuteData() {
        if (!muteRunning) return
        muteRunning = false
        Logger4.v(TAG, "stopMuteData.")
    }

    private fun createAudioRecord(mediaProjection: MediaProjection): AudioRecord? {
        // 计算最小缓冲区大小并对齐到60ms的倍数
        val minBufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        // Example: a minimum of 1280 bytes is 40 units of 32 bytes (16 samples, 1 ms); 40 is not a
        // multiple of 60, so it rounds up to 60 units, which is 1920 bytes.
        var bufferSize = max(FRAME_SIZE_BYTES, minBufferSize)
        // 对齐到60ms的整数倍
        val frames = bufferSize / BYTES_PER_FRAME
        if (frames % SAMPLES_PER_BLOCK != 0) {
            val alignedFrames = (frames / SAMPLES_PER_BLOCK + 1) * SAMPLES_PER_BLOCK
            bufferSize = alignedFrames * BYTES_PER_FRAME
        }
        Logger4.d(TAG, "bufferSize: $bufferSize")
        val record = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AudioRecord.Builder()
                .setAudioPlaybackCaptureConfig(
                    AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .build()
                )
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                        .build()
                )
                .setBufferSizeInBytes(bufferSize)
                .build()
        } else null
        Logger4.d(TAG, "mAudioRecord:" + record)
        // The read buffer stays one 20 ms frame whatever the record buffer size is, and it is set
        // even when the record is null.
        buffer = ByteArray(FRAME_SIZE_BYTES) // 初始化缓冲区
        return record
    }

    /**
     * Reports onVoiceEnd only while a segment is open and then closes it, so repeated calls report
     * once.
     */
    private fun endVoice() {
        if (voiceEndTime != Long.MAX_VALUE) {
            voiceEndTime = Long.MAX_VALUE
            voiceCallback?.onVoiceEnd(null)
        }
    }

    private fun safeReleaseAudioRecord(record: AudioRecord?) {
        // A record that never initialized is left unreleased.
        if (record != null && record.state == AudioRecord.STATE_UNINITIALIZED) return
        try {
            // Release either in a coroutine or directly on the calling thread
            if (ThreadUtils.isMainThread()) {
                MainScope().launch(Dispatchers.IO) {
                    withContext(NonCancellable) {
                        try {
                            record?.release()
                        } catch (e: Throwable) {
                            Logger4.e(TAG, "safeReleaseAudioRecord in", e)
                        }
                    }
                }
            } else {
                record?.release()
            }
            Logger4.d(TAG, "mAudioRecord release")
        } catch (e: Throwable) {
            Logger4.e(TAG, "safeReleaseAudioRecord out", e)
        }
    }

    private class CaptureRunnable(
        private var voiceCallback: VoiceListener?,
        private var audioRecord: AudioRecord,
        private var buffer: ByteArray,
        private var voiceEndTime: Long,
        private var voiceStartTime: Long,
        private var context: Context?,
        private val voiceListener: ((ByteArray, Int) -> Boolean)?
    ) : Runnable {
        private val opusFileName = "outOpus.opus"
        private val pcmFileName = "outPcm.pcm"
        private var lastActivityTime = System.currentTimeMillis()

        override fun run() {
            try {

                // Exits once the thread is interrupted; a read blocked in AudioRecord returns when
                // stop() stops the record.
                while (!Thread.currentThread().isInterrupted) {
                    val result = audioRecord.read(buffer, 0, buffer.size)
                    if (result > 0) {
                        // voiceListener sees each frame first, and returning true consumes it,
                        // skipping voice gating and sending.
                        if (voiceListener?.invoke(buffer, result) == true) continue
                        dispatchAudio(buffer, result)
                        continue
                    }
                    // A zero or negative result (nothing read, or an error code) still emits an
                    // empty frame event.
                    voiceCallback?.onVoiceFrame(null, null, 0, 0)
                }
                Logger4.d("AudioToTextInfo", "onVoiceEnd:::111---22---444---000")
                // Both normal exit and any exception go through onRecordingEnd, so an open segment
                // is always closed.
                onRecordingEnd()
            } catch (e: Exception) {
                e.printStackTrace()
                onRecordingEnd()
            }
        }

        private fun onRecordingEnd() {
            Logger4.d("AudioToTextInfo", "onVoiceEnd:::111---22---444")
            val hadVoice = voiceEndTime != Long.MAX_VALUE
            voiceEndTime = Long.MAX_VALUE
            lastActivityTime = System.currentTimeMillis()
            if (hadVoice) voiceCallback?.onVoiceEnd(null)
        }

        private fun dispatchAudio(audioData: ByteArray, size: Int) {
            val now = System.currentTimeMillis()
            // Volume is measured over the whole buffer, while voice detection looks only at the
            // bytes actually read.
            val length = AudioUtils.calculateVolume(audioData.size, audioData, false)
            val voice = AudioUtils.isVoice(audioData, size, bigEndian = false)
            voiceCallback?.onVoiceFrame(null, audioData, length, 0)
            when {
                voice -> {
                    // Only onRecordingEnd sets voiceEndTime back to Long.MAX_VALUE, so
                    // onVoiceStart fires at most once per capture run.
                    if (voiceEndTime == Long.MAX_VALUE) {
                        voiceStartTime = now
                        voiceCallback?.onVoiceStart(null)
                    }
                    voiceEndTime = now
                    sendAudio(audioData, size)
                }

                // After a voiced frame, audio keeps flowing for VOICE_TIMEOUT: with the last voice
                // at 10000 ms, a silent frame at 11500 is sent (1500 < 2000) and one at 12100 is
                // dropped.
                now - voiceEndTime < VOICE_TIMEOUT -> {
                    sendAudio(audioData, size)
                }

                else -> Logger4.i(TAG, "LiveCaptionRecorder no HearingVoice")
            }
        }

        private fun sendAudio(audioData: ByteArray, size: Int) {
            if (Pcm2OpusEncoder.getInstance().useOpusEncoder()) {
                encodeOpus(audioData, size)?.let { trimmedBytes ->
                    voiceCallback?.onVoiceData(null, trimmedBytes, trimmedBytes.size)
                }
            } else {
                Logger4.i(TAG, "pcm格式发送")
                // The buffer is overwritten by the next read, so the valid bytes are copied before
                // they are handed off.
                voiceCallback?.onVoiceData(null, audioData.copyOfRange(0, size), size)
            }
        }

        private fun encodeOpus(audioData: ByteArray, size: Int): ByteArray? {
            val encodedData = Pcm2OpusEncoder.getInstance().encode(
                if (size == audioData.size) audioData else audioData.copyOf(size)
            )
            return encodedData
        }
    }

    companion object {
        private const val TAG = "LiveCaptionRecorder"
        private const val SAMPLE_RATE = 16000
        private const val FRAME_SIZE_BYTES = 640
        private const val BYTES_PER_FRAME = 32
        private const val SAMPLES_PER_BLOCK = 60
        /**
         * Shared by all instances; start() sets it and stop() clears it.
         */
        private var audioRecord: AudioRecord? = null
        private const val VOICE_TIMEOUT = 2000L
    }
}
