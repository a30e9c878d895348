package unnamed

import android.content.Context
import com.fenrivio.endspeech2text.bean.GmsOfflineLanguageBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/** The on-device speech recognizer: its languages, start, readiness and release. */
interface OfflineAsrEngine {
    fun getLanguageBean(): GmsOfflineLanguageBean

    fun init(context: Context)

    fun isReady(): Boolean

    fun supports(language: String?): Boolean

    fun release()

    /** Waits until the engine is ready, at most [CONFIG_TIMEOUT_MS]. */
    suspend fun waitConfig() {
        withTimeoutOrNull(CONFIG_TIMEOUT_MS) {
            while (!isReady()) delay(100)
        }
    }

    companion object {
        const val CONFIG_TIMEOUT_MS = 3_000L
    }
}
