package unnamed

import kotlinx.coroutines.CoroutineScope

/** The process-wide coroutine scope ([AppScope]) under the name these callers use. */
object AppCoroutineScope {
    @JvmStatic
    val instance: CoroutineScope
        get() = AppScope
}
