/*
 * Extends Future with a method to register a Runnable with an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ExecutorListenableFuture<V> extends Future<V> {
    void addListener(Runnable runnable, Executor executor);
}
