package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The coroutine dispatchers of kotlinx.coroutines, with the app's names io and background for
 * work off the main thread.
 */
object Dispatchers {
    val Default: CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Default
    val IO: CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.IO
    val Main: MainCoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Main
    val Unconfined: CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Unconfined

    fun io(): CoroutineDispatcher = IO
    fun background(): CoroutineDispatcher = IO
}
