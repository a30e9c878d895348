/*
 * Static helpers for waiting on an AbstractFuture, restoring a thread's interrupt status, and
 * reporting a throwable.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FutureUtils {

    public static <V> V get(AbstractFuture<V> future)
            throws InterruptedException, ExecutionException {
        return future.ud();
    }

    public static <V> V getWithTimeout(AbstractFuture<V> future,
                                long duration,
                                TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return future.uf(duration, unit);
    }

    public static void restoreInterrupt() {
        // Sets the current thread's interrupt status, so code further up can still observe the
        // interruption.
        Thread.currentThread().interrupt();
    }

    public static void rethrowIfError(Throwable throwable) {
        ErrorReporter.report(throwable);
        // Every throwable is reported first; Errors other than StackOverflowError are then
        // rethrown, and all others return normally.
        if (throwable instanceof Error) {
            if (!(throwable instanceof StackOverflowError)) {
                throw (Error) throwable;
            }
        }
    }
}
