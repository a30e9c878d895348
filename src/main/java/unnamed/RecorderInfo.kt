package unnamed

import android.media.AudioFormat
import android.media.MediaRecorder

/** What an AudioRecord is opened with: 16 kHz mono 16-bit PCM from the microphone unless overridden. */
interface RecorderInfo {
    fun sampleRate(): Int = 16000

    fun channelConfig(): Int = AudioFormat.CHANNEL_IN_MONO

    fun audioFormat(): Int = AudioFormat.ENCODING_PCM_16BIT

    fun audioSource(): Int = MediaRecorder.AudioSource.MIC
}
