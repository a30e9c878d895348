package unnamed

import com.lormetia.translate.offline.OfflineModeActivity

/** Opens the offline-translation page (its language packs and mode) once the offline model is ready. */
class OfflineDialogs private constructor() {

    fun show() {
        val context = ApplicationHolder.getApplication() ?: return
        OfflineModeActivity.start(context)
    }

    companion object {
        private val instance = OfflineDialogs()

        @JvmStatic
        fun getInstance(): OfflineDialogs = instance
    }
}
