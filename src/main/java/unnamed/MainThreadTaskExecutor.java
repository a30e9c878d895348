/*
 * Runs disk work on a fixed pool of four named threads and posts other work to the Android main
 * thread. postToMainThread creates its main-thread Handler on first use, under a lock, and then
 * reuses it. createHandler prefers an asynchronous Handler and falls back to an ordinary one when
 * it cannot build one.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class MainThreadTaskExecutor extends androidx.arch.core.executor.TaskExecutor {
    public final ExecutorService diskIoExecutor =
            Executors.newFixedThreadPool(4, new ThreadFactory() {
                // Numbers threads from arch_disk_io_0 upward. If the pool replaces a thread that
                // died, the new thread takes the next number, so names can go past 3.
                public final AtomicInteger counter = new AtomicInteger(0);
                @Override
                public Thread newThread(Runnable r) {
                    Thread result = new Thread(r);
                    result.setName("arch_disk_io_" + counter.getAndIncrement());
                    return result;
                }
            });

    /**
     * Volatile, so the double-checked creation in postToMainThread publishes a fully built Handler
     * to other threads.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        diskIoExecutor.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    public static Handler createHandler(Looper looper) {
        // From API 28 the asynchronous Handler has a public factory method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerApi28.createAsync(looper);
        }

        // Before API 28 the async Handler constructor is hidden, so reach it reflectively
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class,
                    boolean.class).newInstance(looper, null, true);
        } catch (IllegalAccessException ignored) {

        } catch (InstantiationException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (InvocationTargetException e) {
        }
        // Reached when the reflective call throws one of the caught exceptions. The result is an
        // ordinary, synchronous Handler.
        return new Handler(looper);
    }

    /**
     * Keeps the reference to Handler.createAsync in its own class, which is reached only after the
     * SDK check passes.
     */
    public static class HandlerApi28 {
        public static Handler createAsync(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
