/*
 * Exposes one shared coroutine dispatcher backed by a single-thread executor, so tasks sent to it
 * run one at a time.
 */
package unnamed

import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * 单线程的后台调度器 [ExecutorCoroutineDispatcher]。
 */
object BackgroundDispatcherHolder {
    val backgroundDispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}
