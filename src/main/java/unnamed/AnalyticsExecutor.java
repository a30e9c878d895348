/*
 * Builds a thread pool with no core threads and at most one worker, which exits after 30 idle
 * units of the given time unit; tasks wait in the supplied queue.
 */
package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Single-thread executor; the given pool sizes and keep-alive time are ignored.
 */
public final class AnalyticsExecutor extends ThreadPoolExecutor {

    public AnalyticsExecutor(FirebaseAnalytics firebaseAnalytics, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> queue) {
        super(0, 1, 30L, unit, queue);
        // The analytics instance is only null-checked after the pool is built, never stored.
        Objects.requireNonNull(firebaseAnalytics);
    }
}
