package unnamed

import kotlin.coroutines.CoroutineContext

/** The context of app-wide background work: a supervisor job on the IO dispatcher. */
object AppCoroutineContext {
    val instance: CoroutineContext = kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO
}
