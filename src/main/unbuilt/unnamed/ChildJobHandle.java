/*
 * Links a job to a CancellableChild. The job's cancellation is passed to the child, and a child
 * failure reported through childCancelled is passed to the job.
 */
package unnamed;

import kotlin.jvm.JvmField;

public final class ChildJobHandle extends JobStateNode implements ChildCancelHandle {

    @JvmField
    public final CancellableChild parent;

    public ChildJobHandle(CancellableChild parent) {
        this.parent = parent;
    }

    @Override
    public kotlinx.coroutines.uh getParent() {
        return getJob();
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return getJob().onChildCancelled(cause);
    }

    @Override
    public boolean isOnCancelling() {
        return true;
    }

    @Override
    public void onCancellation(Throwable cause) {
        // The child receives the job from getJob, not the cause.
        parent.onParentCancelled(getJob());
    }
}
