/*
 * Caches one configuration value per storage client and reads it on the given executor when
 * needed. fetch starts or reuses a read task, get and getWithTimeout block on it for a bounded
 * time, and setConfig writes a value and then caches it. clear resets the cache to a completed
 * null result and clears storage; pendingFetch is shared state guarded by the instance lock.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RemoteConfigFetcher {
    /**
     * One fetcher per client name; guarded by the static synchronized getInstance.
     */
    public static final Map<String, RemoteConfigFetcher> instances = new HashMap<>();
    /**
     * Runs listener callbacks on whichever thread completes the task, so the latch is released
     * without a separate thread.
     */
    public static final Executor directExecutor = Runnable::run;

    public final Executor executor;
    public final ConfigStorage client;

    public Task<com.google.firebase.remoteconfig.internal.ub> pendingFetch;

    public RemoteConfigFetcher(Executor executor, ConfigStorage client) {
        this.executor = executor;
        this.client = client;
        this.pendingFetch = null;
    }

    /**
     * The executor and client from the first call for a name are kept; later calls with that name
     * get the same instance and their arguments are ignored.
     */
    public static synchronized RemoteConfigFetcher getInstance(Executor executor, ConfigStorage client) {
        String key = client.getName();
        if (!instances.containsKey(key)) {
            instances.put(key, new RemoteConfigFetcher(executor, client));
        }
        return instances.get(key);
    }

    public void clear() {
        synchronized (this) {
            // A completed task with a null result, so getWithTimeout returns null at once instead
            // of reading storage again.
            pendingFetch = Tasks.forResult(null);
        }
        client.clear();
    }

    public synchronized Task<com.google.firebase.remoteconfig.internal.ub> fetch() {
        // A running task is shared by all callers, and a failed or cancelled one is replaced by a
        // new read; a successful result is reused until clear or cacheResult swaps it.
        if (pendingFetch == null || (pendingFetch.isComplete() && !pendingFetch.isSuccessful())) {
            pendingFetch = Tasks.call(executor, client::read);
        }
        return pendingFetch;
    }

    public com.google.firebase.remoteconfig.internal.ub get() {
        return getWithTimeout(5L);
    }

    /**
     * The fast path under the lock returns a cached success; otherwise it waits on fetch's task,
     * and a timeout, failure or interruption all return null.
     */
    public com.google.firebase.remoteconfig.internal.ub getWithTimeout(long timeoutSecs) {
        synchronized (this) {
            if (pendingFetch != null && pendingFetch.isSuccessful()) {
                return pendingFetch.getResult();
            }
        }
        try {
            Task<com.google.firebase.remoteconfig.internal.ub> task = fetch();
            return awaitTask(task, timeoutSecs, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            return null;
        }
    }

    public Task<com.google.firebase.remoteconfig.internal.ub> setConfig(com.google.firebase.remoteconfig.internal.ub config) {
        return applyConfig(config, true);
    }

    public Task<com.google.firebase.remoteconfig.internal.ub> applyConfig(com.google.firebase.remoteconfig.internal.ub config, boolean isReal) {
        return Tasks.call(executor, () -> client.write(config))
                .onSuccessTask(executor, unused -> {
                    if (isReal) {
                        // The value replaces the cached task only after a successful write and
                        // only when isReal is true; a failed write leaves the cache untouched.
                        cacheResult(config);
                    }
                    return Tasks.forResult(config);
                });
    }

    public final synchronized void cacheResult(com.google.firebase.remoteconfig.internal.ub config) {
        pendingFetch = Tasks.forResult(config);
    }

    public static <TResult> TResult awaitTask(Task<TResult> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {

        AwaitListener<TResult> listener = new AwaitListener<>();

        task.addOnSuccessListener(directExecutor, listener);
        task.addOnFailureListener(directExecutor, listener);
        task.addOnCanceledListener(directExecutor, listener);

        if (!listener.await(timeout, unit)) {
            throw new TimeoutException("Task await timed out.");
        }

        // Covers both failure and cancellation, since only success leaves isSuccessful true.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }

        return task.getResult();
    }

    public static class AwaitListener<TResult> implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(TResult value) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public void onCanceled() {
            latch.countDown();
        }

        public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
            return latch.await(timeout, unit);
        }
    }
}
