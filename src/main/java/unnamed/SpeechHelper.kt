package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import com.lormetia.translate.global.asr.SpeechState

/** A [VoiceBridge] under the names the app's speech module implements it with. */
interface SpeechHelper : VoiceBridge {
    fun createSpeechIntent(
        context: Context,
        language: String?,
        title: String,
        subtitle: String,
        selectFrom: SpeechState,
    ): Intent

    fun release()

    override fun createRecognizeIntent(
        context: Context,
        language: String?,
        title: String,
        subtitle: String,
        selectFrom: SpeechState,
    ): Intent? = createSpeechIntent(context, language, title, subtitle, selectFrom)

    override fun stop() = release()
}

/** Hands the app's speech module to [VoiceBridgeProxy]. */
object SpeechHelperRegistry {
    fun register(app: Application, helper: SpeechHelper) = VoiceBridgeProxy.setDelegate(app, helper)
}
