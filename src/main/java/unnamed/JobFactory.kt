package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

/** kotlinx.coroutines' Job and SupervisorJob builders and ensureActive, under the names these files use. */
object JobFactory {
    fun createJob(): Job = SupervisorJob()

    fun newJob(): Job = Job()

    fun ensureActive(context: CoroutineContext) = context.ensureActive()
}
