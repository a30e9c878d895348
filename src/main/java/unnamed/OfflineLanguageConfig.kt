package unnamed

import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.lormetia.translate.app.AppState

/** The languages the on-device speech service supports (EndSpeech2TextHelper's list). */
object OfflineLanguageConfig {
    fun getSupportedLanguages(): List<String>? =
        AppState.instance.application?.let { EndSpeech2TextHelper.getSupportedModels(it) }
}

/** The same list under the name the live caption reads it by. */
typealias OfflineLanguageHelper = OfflineLanguageConfig
