/*
 * Combines two Play services tasks into one that settles with whichever task completes first,
 * whether that task succeeds or fails. The combined task is cancelled only when both inputs are
 * cancelled. One continuation instance is attached to both tasks and runs on the completing
 * thread, sharing the completion source and a flag between the two.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskUtils {
    /**
     * Runs each runnable immediately on the calling thread, so continuations run on whatever
     * thread completed the task.
     */
    public static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    };

    public static <T> Task<T> firstSuccessful(Task<T> task1, Task<T> task2) {
        CancellationTokenSource cancelSource = new CancellationTokenSource();
        // Tied to the token, so cancelling cancelSource cancels this task unless a result or
        // exception has already been set.
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource(cancelSource.getToken());
        Continuation<T, Task<Void>> continuation = new Continuation<T, Task<Void>>() {
            final CancellationTokenSource cancelSignal;
            // Set once the first task has been cancelled; the second cancellation cancels the result
            final AtomicBoolean completed = new AtomicBoolean(false);

            {
                this.cancelSignal = cancelSource;
            }

            @Override
            public final Task<Void> then(Task task) {
                Task completedTask = task;
                if (completedTask.isSuccessful()) {
                    // trySetResult rather than setResult, since setting a second outcome on an
                    // already completed source would throw when the later task finishes.
                    taskCompletionSource.trySetResult(completedTask.getResult());
                } else if (completedTask.getException() != null) {
                    taskCompletionSource.trySetException(completedTask.getException());
                } else if (this.completed.getAndSet(true)) {
                    this.cancelSignal.cancel();
                }
                return Tasks.forResult(null);
            }
        };
        Executor executor = DIRECT_EXECUTOR;
        task1.continueWithTask(executor, continuation);
        task2.continueWithTask(executor, continuation);
        return taskCompletionSource.getTask();
    }
}
