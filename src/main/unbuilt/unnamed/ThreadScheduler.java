/*
 * Dispatcher bound to one thread. Delayed tasks go to the fallback executor, and unparkThread
 * wakes that thread unless the caller is already running on it.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class ThreadScheduler extends Dispatcher2 {
    public abstract Thread getThread();

    public void reschedule(long j, DelayedEventLoop.DelayedTask task) {
        FallbackExecutor.INSTANCE.schedule(j, task);
    }

    public final void unparkThread() {
        Thread thread = getThread();
        if (Thread.currentThread() != thread) {
            TimeSources.current();
            LockSupport.unpark(thread);
        }
    }
}
