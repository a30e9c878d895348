/*
 * Handles the review flow info callback: it releases the pending task on the service connector, if
 * there is one, and then logs the event.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewFlowCallback extends ReviewInfoCallback {
    public final ReviewService flowHolder;
    public final ReviewLogger listener;
    public final TaskCompletionSource taskSource;

    public ReviewFlowCallback(ReviewService reviewService, ReviewLogger logger, TaskCompletionSource taskCompletionSource) {
        this.flowHolder = reviewService;
        this.listener = logger;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public void zzb(Bundle bundle) throws RemoteException {
        ServiceConnector flowControl = this.flowHolder.connector;
        // The connector may be null; in that case no task is released and only the log line runs.
        if (flowControl != null) {
            flowControl.releaseTask(this.taskSource);
        }
        this.listener.info("onGetLaunchReviewFlowInfo");
    }
}
