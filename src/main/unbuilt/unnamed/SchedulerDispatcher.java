/*
 * Dispatcher backed by one CoroutineScheduler built from the pool sizes, keep-alive time and name
 * given to the constructor. dispatch, dispatchYield and dispatchTask all submit runnables to that
 * scheduler, and getExecutor exposes the scheduler itself as the Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public class SchedulerDispatcher extends LockScreenDispatcher {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;
    public CoroutineScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // This must stay after the four assignments because createScheduler reads those fields;
        // run earlier, it would see sizes and keep-alive of 0 and a null name.
        this.scheduler = createScheduler();
    }

    /**
     * Each call returns a new scheduler without storing it; only the constructor assigns the
     * field.
     */
    public final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    public final void dispatchTask(Runnable runnable, boolean z, boolean z2) {
        this.scheduler.uj(runnable, z, z2);
    }

    @Override
    public Executor getExecutor() {
        return this.scheduler;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // dispatch and dispatchYield differ only in the second boolean passed to the scheduler:
        // left at its default (false) here, true (fair) for yield.
        CoroutineScheduler.uk(this.scheduler, block, false, false, 6, (Object) null);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        CoroutineScheduler.uk(this.scheduler, block, false, true, 2, (Object) null);
    }
}
