package unnamed

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.lormetia.translate.global.asr.AudioToTextInfo

/**
 * One consumer of the live caption service's events (the captured audio, recognised text,
 * pause/resume, language and network changes). The service's calls in the second group reach
 * the handlers of the first.
 */
interface CaptionCase {
    fun init(context: Context, captionConfig: CaptionConfig?, onText2SpeechListener: SpeechListener)

    fun onPcmStart(context: Context, mediaProjection: MediaProjection)

    fun onPcmData(data: ByteArray, encoding: String, sampleRate: Int)

    fun onReceive(audioToTextInfo: AudioToTextInfo)

    fun onPause()

    fun onResume(l: Long)

    fun handleIntent(intent: Intent)

    fun updateLanguage(from: String, to: String)

    fun onNetChange(isConnected: Boolean)

    fun onStop()

    fun onRelease()

    fun onDestroy()

    fun prepare(context: Context, captionConfig: CaptionConfig?, listener: SpeechListener) =
        init(context, captionConfig, listener)

    fun onStartCapture(context: Context, mediaProjection: MediaProjection) = onPcmStart(context, mediaProjection)

    fun onAudioData(data: ByteArray, encoding: String, sampleRate: Int) = onPcmData(data, encoding, sampleRate)

    fun onResult(audioToTextInfo: AudioToTextInfo) = onReceive(audioToTextInfo)

    fun onPause(pauseMillis: Long) = onPause()

    fun onResume() = onResume(0L)

    fun onIntent(intent: Intent) = handleIntent(intent)

    fun onLanguageChanged(from: String, to: String) = updateLanguage(from, to)
}
