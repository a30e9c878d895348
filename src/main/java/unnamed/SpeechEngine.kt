package unnamed

import android.content.Context
import com.fenrivio.text2speech.info.IMediaCallback
import com.fenrivio.text2speech.info.SpeechAttributes
import com.fenrivio.text2speech.info.TtsResultInfo
import java.io.File

/**
 * One name for the two speech engines of the app: the cloud text-to-speech engine (TtsManager:
 * start, cancel, pause, resume, release) and the on-device recognizer (GoogleRecognitionHelper:
 * startSpeech, stopSpeech, release(force)). Each implements its own set; the other set answers
 * "not supported" (-1) or does nothing.
 */
interface SpeechEngine {
    fun start(
        appKey: String,
        text: String,
        languageCode: String,
        audioFormat: String?,
        saveTimbre: String?,
        saveDir: File,
        speechAttributes: SpeechAttributes?,
        mediaCallback: IMediaCallback?,
    ): TtsResultInfo = TtsResultInfo(errorMessage = "not a text-to-speech engine")

    fun cancel(): Int = -1

    fun pause(): Int = -1

    fun resume(): Int = -1

    fun release(): Int = -1

    suspend fun startSpeech(
        context: Context,
        language1: String,
        language2: String,
        partialResults: Boolean,
        retryOnError: Boolean?,
        retryOnErrorSet: Boolean,
        retryEnabled: Boolean?,
        retryEnabledSet: Boolean,
        extras: Map<String, Any?>,
    ) {
    }

    suspend fun stopSpeech(context: Context) {
    }

    /**
     * The recognizer's start as the study screens call it (SpeechRecognizer): [language2] null is a
     * one-language session. The on-device recognizer has no speaker or far-field setting of its own.
     */
    suspend fun start(
        context: Context,
        language1: String,
        language2: String?,
        useSpeaker: Boolean,
        isFarField: Boolean,
        partialResults: Boolean,
    ) = startSpeech(context, language1, language2.orEmpty(), partialResults, null, false, null, false, emptyMap())

    suspend fun stop(context: Context) = stopSpeech(context)

    fun release(force: Boolean) {
    }
}
