package unnamed

import com.lormetia.translate.app.AppState

/**
 * The on-device speech engine as the offline-language receiver sees it: a language selected
 * while speech runs makes the engine ask again which offline languages it has.
 */
class OfflineSpeechEngine private constructor(private val engine: OfflineAsrEngine) {

    fun onLanguageChanged() {
        val context = AppState.instance.application ?: return
        engine.init(context)
    }

    companion object {
        val instance: OfflineSpeechEngine by lazy { OfflineSpeechEngine(SpeechConfigHolder.instance) }
    }
}
