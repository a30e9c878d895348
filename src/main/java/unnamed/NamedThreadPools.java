/*
 * Creates coroutine dispatchers backed by fixed-size scheduled pools of daemon threads, naming
 * each thread from a prefix and a counter shared by the pool's thread factory.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Some helpful utils for creating named thread pools
 */
public final class NamedThreadPools {

    /**
     * Rejects counts below one, and wraps the executor so callers cannot reconfigure it.
     */
    public static final kotlinx.coroutines.ExecutorCoroutineDispatcher newNamedScheduledExecutor(int threadCount, String threadNamePrefix) {
        if (threadCount < 1) {
            String message = "Expected at least one thread, but " + threadCount + " specified";
            throw new IllegalArgumentException(message);
        }
        AtomicInteger count = new AtomicInteger();
        return kotlinx.coroutines.ExecutorsKt.from(Executors.unconfigurableExecutorService(Executors.newScheduledThreadPool(threadCount, ( runnable ) -> {
            return NamedThreadPools.newDaemonThread(threadCount, threadNamePrefix, count, runnable);
        })));
    }

    public static final Thread newDaemonThread(int threadCount, String threadNamePrefix, AtomicInteger count, Runnable runnable) {
        // One thread is named just the prefix; otherwise prefix "io" gives io-1, io-2 and so on,
        // in thread creation order.
        Thread thread = new Thread(runnable, threadCount == 1 ? threadNamePrefix : ((threadNamePrefix + "-") + count.incrementAndGet()));
        thread.setDaemon(true);
        return thread;
    }
}
