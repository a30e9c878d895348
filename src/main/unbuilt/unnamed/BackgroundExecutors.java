/*
 * Supplies a replaceable executor factory. factory starts as DefaultExecutorFactory and is
 * volatile, so a factory assigned on one thread is seen by later getFactory calls on other
 * threads. The default ua builds a single-thread pool through createExecutor.
 */
package unnamed;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutors {
    public static final dg3 defaultFactory = new DefaultExecutorFactory();
    public static volatile dg3 factory = defaultFactory;

    public static dg3 getFactory() {
        return factory;
    }

    public static class DefaultExecutorFactory implements dg3 {
        @Override
        public ExecutorService ua(ThreadFactory factory, ThreadPriority priority) {
            return createExecutor(1, factory, priority);
        }

        /**
         * Core and maximum size are both max and the queue is unbounded, so extra tasks wait in
         * the queue instead of adding threads. Because core timeout is allowed, idle threads end
         * after 60 seconds. The unconfigurable wrapper keeps callers from casting back to
         * ThreadPoolExecutor to change the pool.
         */
        public ExecutorService createExecutor(int max, ThreadFactory factory, ThreadPriority priority) {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    max,
                    max,
                    60L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    factory);
            executor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executor);
        }
    }
}
