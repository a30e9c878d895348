package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Cancels the held job when the observed lifecycle reaches destroy.
 */
public final class LifecycleJobCanceller implements LifecycleTask {
    public final Lifecycle lifecycle;
    public final kotlinx.coroutines.uh job;

    public LifecycleJobCanceller(Lifecycle lifecycle, kotlinx.coroutines.uh holderJob) {
        this.lifecycle = lifecycle;
        this.job = holderJob;
    }

    @Override
    public void start() {
        // registers this observer with the lifecycle
        this.lifecycle.ua(this);
    }

    @Override
    public void stop() {
        // unregisters this observer from the lifecycle
        this.lifecycle.ud(this);
    }

    @Override
    public void onDestroy(LifecycleHost owner) {
        // Cancelling here stops coroutines that would otherwise outlive the owner.
        cancelJob();
    }

    public void cancelJob() {
        // cancels the job without a cause
        kotlinx.coroutines.uh.ua.ub(this.job, null, 1, null);
    }
}
