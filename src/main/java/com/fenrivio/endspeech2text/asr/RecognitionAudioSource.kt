package com.fenrivio.endspeech2text.asr

import android.os.ParcelFileDescriptor

/**
 * The audio that the system recognizer reads instead of the microphone: the read end of a pipe and
 * its format (RecognizerIntent.EXTRA_AUDIO_SOURCE, _SAMPLING_RATE, _CHANNEL_COUNT, _ENCODING).
 */
data class RecognitionAudioSource(
    val pfd: ParcelFileDescriptor,
    val sampleRate: Int,
    val channelCount: Int,
    val encoding: Int,
)
