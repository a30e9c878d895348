/*
 * Forwards each VoiceBridge call to a delegate set at runtime. Until setDelegate runs, isAvailable
 * returns false, the list and intent calls return null, and stop does nothing.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import com.lormetia.translate.global.asr.SpeechState

object VoiceBridgeProxy : VoiceBridge {
    private var delegate: VoiceBridge? = null

    override fun isAvailable(): Boolean {
        return delegate?.isAvailable() ?: false
    }

    override fun getSupportedLanguages(): List<String>? {
        return delegate?.getSupportedLanguages()
    }

    override fun createRecognizeIntent(
        context: Context,
        language: String?,
        title: String,
        subtitle: String,
        selectFrom: SpeechState,
    ): Intent? {
        return delegate?.createRecognizeIntent(context, language, title, subtitle, selectFrom)
    }

    override fun stop() {
        delegate?.stop()
    }

    /**
     * The app argument is not used. Each call replaces the previous delegate.
     */
    fun setDelegate(app: Application, inter: VoiceBridge) {
        delegate = inter
    }
}
