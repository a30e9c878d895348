/*
 * Stand-in for TranssionPoolExecutor of the vendor's core library, which no registry serves: the
 * shared thread pool that background work of the SDKs runs on.
 */
package com.transsion.core.pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TranssionPoolExecutor {
    private static ThreadPoolExecutor executor;

    private TranssionPoolExecutor() {
    }

    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
            executor = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }
}
