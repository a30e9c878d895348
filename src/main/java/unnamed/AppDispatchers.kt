/*
 * Each member is a getter that reads the shared dispatcher anew, so the three main-thread names
 * give the same Dispatchers.Main and the four IO names the same Dispatchers.IO.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** kotlinx.coroutines' dispatchers under the names these callers use. */
object AppDispatchers {
    @JvmStatic
    val Main: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.Main

    @JvmStatic
    val IO: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.IO

    @JvmStatic
    fun main(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main

    @JvmStatic
    fun mainDispatcher(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main

    /** For blocking work off the main thread. */
    @JvmStatic
    fun background(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    @JvmStatic
    fun workDispatcher(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}
