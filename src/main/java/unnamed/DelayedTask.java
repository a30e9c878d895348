/*
 * Runs task on executor once a deadline measured on ticker has passed, and lets callers move that
 * deadline without cancelling the pending wakeup unless the new deadline is earlier. A wakeup from
 * scheduler runs ExecutorDispatcher, which hands a DeadlineChecker to executor; the checker either
 * waits out the remaining time or clears state and runs task.
 */
package unnamed;

import com.google.common.base.Stopwatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs task on executor once the deadline passes, reusing one scheduler wakeup across repeated
 * reschedule calls.
 */
public final class DelayedTask {
    public final Runnable task;
    public final Executor executor;
    public final ScheduledExecutorService scheduler;
    public final Stopwatch ticker;
    public long deadlineNanos;
    public boolean scheduled;
    public ScheduledFuture<?> future;

    /**
     * Starts ticker here, so the Stopwatch passed in must not already be running, or Guava's start
     * throws IllegalStateException.
     */
    public DelayedTask(Runnable task, Executor executor, ScheduledExecutorService scheduler, Stopwatch ticker) {
        this.task = task;
        this.executor = executor;
        this.scheduler = scheduler;
        this.ticker = ticker;
        this.ticker.start();
    }

    /**
     * With mayInterruptIfRunning false, this only clears scheduled, so the pending wakeup still
     * fires and then just drops future. With true, it also cancels that future, without
     * interrupting it.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        this.scheduled = false;
        if (mayInterruptIfRunning && this.future != null) {
            this.future.cancel(false);
            this.future = null;
        }
    }

    public final long readNanos() {
        return this.ticker.elapsed(TimeUnit.NANOSECONDS);
    }

    public void reschedule(long delay, TimeUnit unit) {
        long deadline = this.readNanos() + unit.toNanos(delay);
        this.scheduled = true;
        // For example, with a pending deadline at 100 ms, a reschedule for 150 ms keeps the
        // existing wakeup, which then sees 50 ms left and schedules again. A reschedule for 80 ms
        // cancels the wakeup and schedules a new one.
        if (deadline - this.deadlineNanos < 0 || this.future == null) {
            if (this.future != null) {
                this.future.cancel(false);
            }
            this.future = this.scheduler.schedule(new ExecutorDispatcher(), unit.toNanos(delay), TimeUnit.NANOSECONDS);
        }
        this.deadlineNanos = deadline;
    }

    public final class ExecutorDispatcher implements Runnable {
        @Override
        public void run() {
            executor.execute(new DeadlineChecker());
        }
    }

    public final class DeadlineChecker implements Runnable {
        @Override
        public void run() {
            if (!scheduled) {
                future = null;
                return;
            }
            long now = readNanos();
            if (deadlineNanos - now > 0) {
                // rescheduling a new task if we are not past the deadline
                future = scheduler.schedule(new ExecutorDispatcher(), deadlineNanos - now, TimeUnit.NANOSECONDS);
            } else {
                // Cleared before running, so the task may call reschedule again and get a fresh
                // future.
                scheduled = false;
                future = null;
                task.run();
            }
        }
    }
}
