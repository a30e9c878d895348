package unnamed

import android.content.Context
import android.content.Intent
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.SpeechState

/** The on-device speech languages, as the caption language dialog reads them (EndSpeech2TextHelper). */
object OfflineLanguages {

    /** The languages whose models are downloaded. */
    fun installedLanguages(): List<String>? =
        AppState.instance.application?.let { EndSpeech2TextHelper.getModelListRefreshed(it) }

    /** Whether on-device speech can be used here at all. */
    fun isSupported(): Boolean =
        AppState.instance.application?.let { EndSpeech2TextHelper.isOfflineAsrAvailable(it) } ?: false

    /** The intent of the on-device language picker, which answers with a language broadcast. */
    fun createIntent(context: Context, current: String?, title: String, description: String, from: SpeechState): Intent? =
        EndSpeech2TextHelper.buildLanguageManagerIntent(context, current, title, description, from)

    /** Closes a language picker that is still open. */
    fun reset() = EndSpeech2TextHelper.finishLanguageActivity()
}
