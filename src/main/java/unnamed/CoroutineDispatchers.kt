package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** kotlinx.coroutines' dispatchers under the names these callers use. */
object CoroutineDispatchers {
    @JvmStatic
    val Default: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.Default

    @JvmStatic
    val main: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.Main

    @JvmStatic
    val io: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.IO

    @JvmStatic
    fun main(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main

    @JvmStatic
    fun io(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    /** For blocking work off the main thread. */
    @JvmStatic
    fun background(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}
