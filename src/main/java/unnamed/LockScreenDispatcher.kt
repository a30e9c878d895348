package unnamed

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.coroutines.AbstractCoroutineContextKey

@OptIn(ExperimentalStdlibApi::class)
public abstract class LockScreenDispatcher : q52(), Closeable {
    /**
     * Lookup through this key yields the element only if it is a LockScreenDispatcher, otherwise
     * null.
     */
    public companion object Key : AbstractCoroutineContextKey<q52, LockScreenDispatcher>(
        q52.us,
        { it as? LockScreenDispatcher }
    )

    public abstract val executor: Executor
}
