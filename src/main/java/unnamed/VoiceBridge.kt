package unnamed

import android.content.Context
import android.content.Intent
import com.lormetia.translate.global.asr.SpeechState

/** The on-device speech recognition the app offers: availability, languages and its language screen. */
interface VoiceBridge {
    fun isAvailable(): Boolean

    fun getSupportedLanguages(): List<String>?

    fun createRecognizeIntent(
        context: Context,
        language: String?,
        title: String,
        subtitle: String,
        selectFrom: SpeechState,
    ): Intent?

    fun stop()
}
