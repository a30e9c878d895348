package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.Unit

/**
 * The process-wide coroutine scope for work that outlives any screen; a failing job is logged and
 * doesn't cancel the others.
 */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + kotlinx.coroutines.Dispatchers.Default

    val scope: CoroutineScope
        get() = this

    /** Launches [block], logging instead of throwing what it fails with. */
    fun launchSafely(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        launch(context) {
            try {
                block()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger2.e("AppScope", "launchSafely", e)
            }
        }
}
