package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lormetia.translate.ui.dictionary.info.DictionaryData

/** Holds the speech player that the app registers at start for the camera screens to use. */
class TtsManager private constructor() {
    /** Hears the playback of one request. */
    interface Listener {
        fun onStart(key: Any?)

        fun onCompletion(isEarphonePlay: Boolean, key: Any?)

        fun onFailed(isEarphonePlay: Boolean)
    }

    /** Speaks text for the camera screens and hears their language and page changes. */
    interface TtsPlayer {
        fun isPlaying(): Boolean

        fun isReady(): Boolean

        fun pause()

        fun stopSpeaking()

        fun startSpeaking(context: Context)

        fun speak(text: String, isStart: Boolean, languageCode: String, listener: Listener)

        fun onLanguageChanged(sourceLanguageTag: String, targetLanguageTag: String)

        fun onDictionaryLookup(data: DictionaryData?, from: String, to: String)

        fun getSourceLanguage(): String

        fun getTargetLanguage(): String

        fun onActivityShown(activity: FragmentActivity, showing: Boolean)
    }

    @Volatile
    var player: TtsPlayer? = null
        private set

    fun hasPlayer(): Boolean = player != null

    companion object {
        private val instance = TtsManager()

        fun getInstance(): TtsManager? = instance

        fun registerPlayer(player: TtsPlayer) {
            instance.player = player
        }
    }
}
