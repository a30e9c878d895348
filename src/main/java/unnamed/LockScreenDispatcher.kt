/*
 * Abstract coroutine dispatcher that is also Closeable and exposes an Executor; its Key finds it
 * among CoroutineDispatcher context elements.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlinx.coroutines.CoroutineDispatcher

@OptIn(ExperimentalStdlibApi::class)
public abstract class LockScreenDispatcher : CoroutineDispatcher(), Closeable {
    public companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, LockScreenDispatcher>(
        CoroutineDispatcher,
        { it as? LockScreenDispatcher }
    )

    public abstract val executor: Executor
}
