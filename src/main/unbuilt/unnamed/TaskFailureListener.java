/*
 * Forwards a task failure: the held TaskCompletionSource is failed with the same exception, and
 * then FirebaseAuthHelper.clearSession runs with the stored context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskFailureListener implements OnFailureListener {
    public final TaskCompletionSource taskCompletionSource;
    public final Context context;

    // The helper is not kept; clearSession is static.
    public TaskFailureListener(FirebaseAuthHelper firebaseAuthHelper, TaskCompletionSource taskCompletionSource, Context context) {
        this.taskCompletionSource = taskCompletionSource;
        this.context = context;
    }

    @Override
    public final void onFailure(Exception exc) {
        // setException throws if the source is already complete, and in that case the session is
        // not cleared.
        this.taskCompletionSource.setException(exc);
        FirebaseAuthHelper.clearSession(this.context);
    }
}
