package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher for blocking work. */
object DispatcherProvider {
    @JvmStatic
    fun io(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}
