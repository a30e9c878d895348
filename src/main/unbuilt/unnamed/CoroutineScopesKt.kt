package unnamed

import kotlin.NotImplementedError
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps this [CoroutineScope] in a [ManagedScope].
 */
fun CoroutineScope.asCoroutineScope(): ManagedScope = ManagedScope(this)

/**
 * Creates a [ManagedScope] on the immediate main dispatcher, or on an empty context where that
 * dispatcher is unavailable.
 */
fun createMainScope(): ManagedScope {
    // If the main dispatcher throws either error below, the scope falls back to an empty context.
    val context: CoroutineContext = try {
        CoroutineDispatchers.main().immediate()
    } catch (ex: NotImplementedError) {
        EmptyCoroutineContext
    } catch (ex: IllegalStateException) {
        EmptyCoroutineContext
    }
    // The job from JobFactory.createJob is added to whichever context was chosen above.
    return ManagedScope(context + JobFactory.createJob())
}
