package unnamed

import android.content.Context
import com.lormetia.translate.tts.Text2AudioInfo

/**
 * What the camera, overlay and floating modules ask of the application around a spoken or saved
 * result: text-to-speech playback and the favourite state of the result.
 */
interface TtsPlaybackHost : FavoritesHost {
    fun isTtsLanguageSupported(langCode: String, fromFloat: Boolean?): Boolean

    fun stopSpeech(fromFloat: Boolean?): Boolean

    fun pauseSpeech(fromFloat: Boolean?)

    fun speak(
        context: Context,
        text: String,
        languageTag: String,
        voice: String?,
        isSlow: Boolean,
        extra: Any?,
        playListener: TtsPlayListener?,
        stateListener: TtsStateListener?,
        useCache: Boolean?,
        isOffline: Boolean?,
        isFloat: Boolean?,
        isManual: Boolean?,
        playInBackground: Boolean?,
        ignoreFocus: Boolean?,
    )

    fun setTtsScene(
        context: Context, firstLangCode: String, secondLangCode: String, scene: Int,
        callback: ResultCallback<Text2AudioInfo>?, autoPlay: Boolean?,
    )

    /** Takes the favourite of [sourceText] in [from] -> [to] away, as cancelFavorite does. */
    suspend fun removeFavorite(
        context: Context?,
        sourceText: String?,
        from: String?,
        to: String?,
        success: (() -> Unit)?,
        error: (() -> Unit)?
    ) = cancelFavorite(context, sourceText, from, to, success, error)
}
