package unnamed

import android.content.Context
import com.lormetia.translate.tool.isMainProcess
import com.lormetia.translate.ui.tool.isPrivacyGranted
import kotlinx.coroutines.CompletableDeferred

/**
 * Full initialisation runs in the app's main process only. The work after awaitReady (analytics,
 * model queue, launch reports) waits until the user has accepted the privacy terms.
 */
object AppInitState {
    private val ready = CompletableDeferred<Unit>()
    private var context: Context? = null

    fun isFullInit(context: Context): Boolean {
        this.context = context
        return context.isMainProcess()
    }

    fun markReady() {
        ready.complete(Unit)
    }

    suspend fun awaitReady() {
        val context = context
        if (!ready.isCompleted && context != null && isPrivacyGranted(context)) {
            markReady()
        }
        ready.await()
    }
}
