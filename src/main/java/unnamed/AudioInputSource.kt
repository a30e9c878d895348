package unnamed

import com.fenrivio.endspeech2text.asr.RecognitionAudioSource

/** Audio handed to the recogniser through a pipe: the read end with its sample rate, channels and encoding. */
typealias AudioInputSource = RecognitionAudioSource
