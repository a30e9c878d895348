/*
 * Puts the microphone behind an interface so the recorder can be given any source.
 * AudioSourceFactory reports the minimum buffer size and builds a source, and
 * DefaultAudioSourceFactory wraps a real AudioRecord whose members each call straight through to
 * it.
 */
package com.lormetia.translate.voip.call

import android.media.AudioRecord

/**
 * The microphone that [VoipRecorder] reads; the members are those of [AudioRecord], so that a
 * factory can hand in another source.
 */
interface AudioSource {
    val state: Int
    val recordingState: Int
    fun start()
    fun stop()
    fun release()
    /**
     * As with AudioRecord, returns the number of bytes read or a negative error code.
     */
    fun read(buffer: ByteArray, offset: Int, size: Int): Int
}

interface AudioSourceFactory {
    fun minBufferSize(sampleRate: Int, channelConfig: Int, audioFormat: Int): Int

    fun create(
        audioSource: Int,
        sampleRate: Int,
        channelConfig: Int,
        audioFormat: Int,
        minBufferSize: Int
    ): AudioSource
}

/**
 * Records from the device through [AudioRecord].
 */
class DefaultAudioSourceFactory : AudioSourceFactory {
    /**
     * AudioRecord reports an error here as a negative code, not an exception.
     */
    override fun minBufferSize(sampleRate: Int, channelConfig: Int, audioFormat: Int): Int =
        AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)

    /**
     * The lint check for the record permission is silenced, so the caller has to hold the
     * microphone permission before create.
     */
    @android.annotation.SuppressLint("MissingPermission")
    override fun create(
        audioSource: Int,
        sampleRate: Int,
        channelConfig: Int,
        audioFormat: Int,
        minBufferSize: Int
    ): AudioSource {
        val record = AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, minBufferSize)
        return object : AudioSource {
            // The state and recording state are read from the record on each access, never cached.
            override val state: Int get() = record.state
            override val recordingState: Int get() = record.recordingState
            override fun start() = record.startRecording()
            override fun stop() = record.stop()
            override fun release() = record.release()
            override fun read(buffer: ByteArray, offset: Int, size: Int): Int = record.read(buffer, offset, size)
        }
    }
}
