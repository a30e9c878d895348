package unnamed

import android.content.Context
import com.fenrivio.endspeech2text.bean.GmsOfflineLanguageBean

/** Offline speech recognition through the device's recognition service: its languages and readiness. */
interface OfflineAsr {
    /** The supported, downloaded and pending languages, once the service has answered. */
    val languageBean: GmsOfflineLanguageBean?

    /** True once the recognition service and its network check have both passed. */
    val isReady: Boolean

    fun initGmsAsr(context: Context)

    fun isLanguageAvailable(lanKey: String?): Boolean

    fun checkGmsNet()
}
