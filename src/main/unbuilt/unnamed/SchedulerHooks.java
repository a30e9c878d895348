/*
 * Lets a pluggable hook wrap or replace schedulers as they are created. initCallable obtains a
 * scheduler from a Callable, and initScheduler passes an existing one through. Each reads its
 * volatile hook once and takes the default path when the hook is null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SchedulerHooks {
    public static volatile ThrowingFunction<Callable<Scheduler>, Scheduler> callableHook;
    public static volatile ThrowingFunction<Scheduler, Scheduler> schedulerHook;

    public static <T, R> R applyFunction(ThrowingFunction<T, R> throwingFunction, T t) {
        try {
            return throwingFunction.apply(t);
        } catch (Throwable th) {
            // Any Throwable, checked or not, is handed to ExceptionHelper2.propagate, and whatever
            // it returns is thrown.
            throw ExceptionHelper2.propagate(th);
        }
    }

    public static Scheduler applyCallableHook(ThrowingFunction<Callable<Scheduler>, Scheduler> throwingFunction, Callable<Scheduler> callable) {
        Scheduler scheduler = applyFunction(throwingFunction, callable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    public static Scheduler callAndCheck(Callable<Scheduler> callable) {
        try {
            Scheduler call = callable.call();
            if (call == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return call;
        } catch (Throwable th) {
            // The null check's own NullPointerException is also caught here and goes through
            // propagate.
            throw ExceptionHelper2.propagate(th);
        }
    }

    public static Scheduler initCallable(Callable<Scheduler> callable) {
        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Copied to a local so that a hook cleared by another thread between the check and the
        // call is never used as null.
        ThrowingFunction<Callable<Scheduler>, Scheduler> throwingFunction = callableHook;
        if (throwingFunction == null) {
            return callAndCheck(callable);
        }
        return applyCallableHook(throwingFunction, callable);
    }

    public static Scheduler initScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        ThrowingFunction<Scheduler, Scheduler> throwingFunction = schedulerHook;
        if (throwingFunction == null) {
            return scheduler;
        }
        return applyFunction(throwingFunction, scheduler);
    }
}
