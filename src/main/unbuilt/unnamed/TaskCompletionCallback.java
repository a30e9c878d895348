/*
 * Runs the base class's onPostInitComplete first and then completes the Tasks source with the
 * result code; trySetResult leaves an already completed source unchanged instead of throwing.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionCallback extends TaskCompletionBase {
    public TaskCompletionCallback(ApiCallbacks callbacks, TaskCompletionSource source) {
        super(callbacks, source);
    }

    @Override
    public final void onPostInitComplete(int resultCode, Bundle extras) throws RemoteException {
        super.onPostInitComplete(resultCode, extras);
        completionSource.trySetResult(resultCode);
    }
}
