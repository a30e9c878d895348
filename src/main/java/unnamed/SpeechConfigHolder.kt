/*
 * Singleton that exposes an OfflineAsrCase through the OfflineAsrEngine interface, forwarding each
 * call to one case object created on first use. The holder itself is built once under a
 * synchronized lazy, and callers can reach it either as the interface or as the concrete class.
 */
package unnamed

import android.content.Context
import com.fenrivio.endspeech2text.asr.v3.OfflineAsrCase
import com.fenrivio.endspeech2text.bean.GmsOfflineLanguageBean

class SpeechConfigHolder private constructor(): OfflineAsrEngine {

    /**
     * Default lazy mode is synchronized, so concurrent first calls still share one OfflineAsrCase.
     */
    private val asrCaseLazy by lazy { createAsrCase() }
    private fun getAsrCase(): OfflineAsrCase = asrCaseLazy

    override fun getLanguageBean(): GmsOfflineLanguageBean {
        // A missing language bean is replaced by one with all three fields null, so callers never
        // get null.
        return getAsrCase().languageBean ?: GmsOfflineLanguageBean(null, null, null)
    }

    override fun init(context: Context) {
        getAsrCase().initGmsAsr(context)
    }

    override fun isReady(): Boolean {
        return getAsrCase().isReady
    }

    override fun supports(language: String?): Boolean {
        return getAsrCase().isLanguageAvailable(language)
    }

    override fun release() {
        getAsrCase().checkGmsNet()
    }

    /**
     * Delegates to supports, so both always give the same answer.
     */
    fun isOfflineSupported(language: String?): Boolean = supports(language)

    /** Checks again whether Google's recognition service and network can be reached. */
    fun refresh() {
        getAsrCase().checkGmsNet()
    }

    companion object {
        private fun create() = SpeechConfigHolder()
        private fun createAsrCase() = OfflineAsrCase()

        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { create() }
        /**
         * Both accessors return the same holder; this one types it as the interface.
         */
        val instance: OfflineAsrEngine get() = instanceLazy

        fun getInstance(): SpeechConfigHolder = instanceLazy
    }

}
