/*
 * Sends coroutines through its own DispatchQueue, and asks for dispatch when the immediate main
 * dispatcher would or when the queue reports it cannot run.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

class UiDispatcher : CoroutineDispatcher() {

    @JvmField
    val dispatchQueue = DispatchQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatchQueue.dispatchAndEnqueue(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return Dispatchers.Main.immediate.isDispatchNeeded(context) || !dispatchQueue.canRun()
    }
}
