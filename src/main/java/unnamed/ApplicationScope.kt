package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.EmptyCoroutineContext

/** Work that outlives a screen, on the process-wide AppScope; a failure is logged, not thrown. */
object ApplicationScope {
    fun launchCatching(block: suspend CoroutineScope.() -> Unit): Job = AppScope.launchSafely(EmptyCoroutineContext, block)
}
