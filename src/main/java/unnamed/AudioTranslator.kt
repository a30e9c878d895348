/*
 * Adapts a single InnerEndSpeech2Text instance to the RecognizerEngine interface. It forwards
 * engine creation, listener, recording and release calls to that instance unchanged, and
 * initialize passes it the application context.
 */
package unnamed

import android.content.Context
import com.fenrivio.endspeech2text.InnerEndSpeech2Text

/**
 *  current engine: [EndSpeech2Text]
 */
class AudioTranslator : RecognizerEngine {
    private val engine = InnerEndSpeech2Text()

    companion object {
        const val ENGINE_NAME = "EndSpeech2Text"
    }

    /**
     * [RecognizerEngine]
     */
    override fun createRecognizerEngine(languageCode: String, sampleRate: Int, isMix: Boolean) {
        engine.createRecognizerEngine(languageCode, sampleRate, isMix)
    }

    fun initialize(context: Context) {
        // Handing over applicationContext instead of the caller's context keeps the engine from
        // holding on to an activity or service.
        engine.init2(context.applicationContext)
    }

    override fun release() = engine.release()

    override fun setListener(listener: AudioTranscriptionListener) = engine.setListener(listener)

    override fun startRecord(recordConfig: RecordConfig): Boolean = engine.startRecord(recordConfig)

    override fun stopRecord(silence: Boolean) = engine.stopRecord(silence)
}
