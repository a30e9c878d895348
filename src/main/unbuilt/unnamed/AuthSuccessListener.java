/*
 * Completes a TaskCompletionSource with the auth result delivered to a success callback, then
 * calls FirebaseAuthHelper.onAuthSuccess with the stored context. The helper argument to the
 * constructor is not kept.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

public final class AuthSuccessListener implements OnSuccessListener {
    public final TaskCompletionSource taskSource;
    public final Context appContext;

    public AuthSuccessListener(FirebaseAuthHelper helper, TaskCompletionSource taskSource, Context appContext) {
        this.taskSource = taskSource;
        this.appContext = appContext;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast to AuthResult before the task is completed. A TaskCompletionSource
        // accepts one result, so a second onSuccess would throw before onAuthSuccess runs.
        this.taskSource.setResult((AuthResult) result);
        FirebaseAuthHelper.onAuthSuccess(this.appContext);
    }
}
