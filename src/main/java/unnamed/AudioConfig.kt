package unnamed

import android.media.AudioFormat

/** The format of the audio handed to a recognizer: 16 kHz mono 16-bit PCM unless given otherwise. */
data class AudioConfig(
    val sampleRate: Int = 16000,
    val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
    val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
)
