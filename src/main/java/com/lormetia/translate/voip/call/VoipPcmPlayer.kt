/*
 * Streams queued PCM chunks to an AudioTrack from one worker thread. enqueueAudio can be called
 * from any thread and only adds to a blocking queue; requestStart builds the track and thread
 * once; stopAndFlush interrupts the worker, drops pending chunks and releases the track. A
 * sentence counts as done when the chunk just written has a different sentence id from the next
 * queued one.
 */
package com.lormetia.translate.voip.call

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Log
import java.util.concurrent.LinkedBlockingQueue

/**
 * Plays the call's incoming 16-bit mono PCM in arrival order on its own thread, at 16 kHz for
 * high-quality audio and 8 kHz otherwise (the rates the recorder sends). After the last queued chunk
 * of a sentence has been written, the listener hears that sentence's id.
 */
class VoipPcmPlayer {

    interface SentenceListener {
        fun onSentenceDone(completedSentenceId: String)
    }

    private class Chunk(val data: ByteArray, val sentenceId: String)

    private val queue = LinkedBlockingQueue<Chunk>()
    /**
     * Read on the worker thread, so it should be set before requestStart.
     */
    private var listener: SentenceListener? = null

    @Volatile
    private var track: AudioTrack? = null

    @Volatile
    private var worker: Thread? = null

    fun setListener(listener: SentenceListener) {
        this.listener = listener
    }

    @Synchronized
    fun requestStart(highQuality: Boolean) {
        // Repeat calls do nothing while a worker exists, so the rate chosen first stays until
        // stopAndFlush.
        if (worker != null) return
        val sampleRate = if (highQuality) 16000 else 8000
        val minSize = AudioTrack.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        // The buffer is twice the minimum; if getMinBufferSize returns an error, sampleRate bytes
        // are used instead, e.g. 16000 bytes, half a second of 16 kHz 16-bit mono.
        val audioTrack = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build()
            )
            .setBufferSizeInBytes(if (minSize > 0) minSize * 2 else sampleRate)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
        audioTrack.play()
        track = audioTrack
        worker = Thread({ playLoop(audioTrack) }, "voip_pcm_player").apply { start() }
    }

    private fun playLoop(audioTrack: AudioTrack) {
        try {
            while (!Thread.currentThread().isInterrupted) {
                // Blocks until a chunk arrives; an interrupt from stopAndFlush throws
                // InterruptedException and ends the loop.
                val chunk = queue.take()
                audioTrack.write(chunk.data, 0, chunk.data.size)
                // An empty queue gives null and also counts as a boundary; e.g. queued chunks a,
                // a, b report a after the second a.
                if (queue.peek()?.sentenceId != chunk.sentenceId) {
                    // Runs on the worker thread, not the main thread.
                    listener?.onSentenceDone(chunk.sentenceId)
                }
            }
        } catch (e: InterruptedException) {
            // stopAndFlush ends the loop
        } catch (e: Exception) {
            Log.e("VoipPcmPlayer", "playback failed", e)
        }
    }

    fun enqueueAudio(data: ByteArray, sentenceId: String) {
        // The queue is unbounded, so offer always succeeds; chunks added before requestStart wait
        // and play once it starts.
        queue.offer(Chunk(data, sentenceId))
    }

    @Suppress("DEPRECATION")
    fun setSpeakerOn(context: Context, enabled: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Routes call audio to the loudspeaker or back to the earpiece for the whole device.
        audioManager.isSpeakerphoneOn = enabled
    }

    @Synchronized
    fun stopAndFlush() {
        // Interrupting first ends the blocking take, and clearing drops chunks that have not
        // played.
        worker?.interrupt()
        worker = null
        queue.clear()
        track?.let {
            // The track calls are wrapped so that release still runs if the track is in an
            // unexpected state.
            runCatching {
                it.pause()
                it.flush()
                it.stop()
            }
            it.release()
        }
        track = null
    }
}
