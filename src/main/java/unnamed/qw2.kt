package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers under the short names the callers use: ua() is Dispatchers.Default,
 * ub() Dispatchers.IO and uc() Dispatchers.Main.
 */
object qw2 {
    @JvmStatic
    fun ua(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun ub(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun uc(): CoroutineDispatcher = Dispatchers.Main

    /** The single background thread of [BackgroundDispatcherHolder]. */
    @JvmStatic
    fun backgroundDispatcher(): CoroutineDispatcher = BackgroundDispatcherHolder.backgroundDispatcher
}
