package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** The single background thread of [BackgroundDispatcherHolder], under the name its callers use. */
object DispatcherHolder {
    @JvmStatic
    fun backgroundDispatcher(): CoroutineDispatcher = BackgroundDispatcherHolder.backgroundDispatcher
}
