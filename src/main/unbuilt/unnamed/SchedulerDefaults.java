/*
 * Builds the default task schedulers once at class load. Each of I/O, computation, single and
 * new-thread passes a Callable to a SchedulerPlugins init hook, while trampoline comes straight
 * from TrampolineProvider. The getters pass the stored scheduler through the matching
 * SchedulerPlugins on-hook on every call. Each Callable reads a static holder, so the JVM creates
 * that holder's scheduler only when the Callable is first called.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SchedulerDefaults {
    /**
     * IoSupplier returns NewThreadHolder's scheduler, while NewThreadSupplier returns IoHolder's
     * ThreadPerTaskScheduler.
     */
    public static final TaskScheduler ioScheduler =
            SchedulerPlugins.initIoScheduler(new IoSupplier());

    public static final TaskScheduler computationScheduler =
            SchedulerPlugins.initComputationScheduler(new ComputationSupplier());

    public static final TaskScheduler singleScheduler =
            SchedulerPlugins.initSingleScheduler(new SingleSupplier());

    /**
     * Uses no init hook; the provider's instance is stored as it is.
     */
    public static final TaskScheduler trampolineScheduler =
            TrampolineProvider.instance();

    public static final TaskScheduler newThreadScheduler =
            SchedulerPlugins.initNewThreadScheduler(new NewThreadSupplier());

    /**
     * Only computation, single and I/O have getters in this class; trampoline and new-thread do
     * not.
     */
    public static TaskScheduler getComputationScheduler() {
        return SchedulerPlugins.onComputationScheduler(computationScheduler);
    }

    public static TaskScheduler getSingleScheduler() {
        return SchedulerPlugins.onSingleScheduler(singleScheduler);
    }

    public static TaskScheduler getIoScheduler() {
        return SchedulerPlugins.onIoScheduler(ioScheduler);
    }

    public static final class IoSupplier implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    public static final class NewThreadHolder {
        public static final TaskScheduler scheduler = new io.reactivex.internal.schedulers.ub();
    }

    public static final class SingleSupplier implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    public static final class SingleHolder {
        public static final TaskScheduler scheduler = new SharedWorkerScheduler();
    }

    public static final class NewThreadSupplier implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    public static final class IoHolder {
        public static final TaskScheduler scheduler = new ThreadPerTaskScheduler();
    }

    public static final class ComputationSupplier implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    public static final class ComputationHolder {
        public static final TaskScheduler scheduler = new WorkerPoolScheduler();
    }
}
