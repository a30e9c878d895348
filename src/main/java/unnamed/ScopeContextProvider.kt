package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

object ScopeContextProvider {
    /** A context for a long-lived background scope: IO threads, a failing child cancels no other. */
    fun provide(): CoroutineContext = SupervisorJob() + Dispatchers.IO
}
