package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The coroutine builders under their short names: ud is launch, ug is withContext. */
object bl0 {
    @JvmStatic
    fun ud(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> kotlin.Unit
    ): Job = scope.launch(context, block = block)

    @JvmStatic
    suspend fun <T> ug(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
