package unnamed

import android.content.Context
import android.content.Intent
import com.lormetia.translate.global.asr.SpeechState

/** The offline-language picker's intent (OfflineLanguages.createIntent), as the transcription screens name it. */
object TranscribeIntentFactory {
    fun create(context: Context, current: String?, title: String, description: String, from: SpeechState): Intent? =
        OfflineLanguages.createIntent(context, current, title, description, from)
}
