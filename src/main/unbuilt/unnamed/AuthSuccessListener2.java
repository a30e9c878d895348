/*
 * On success, completes a pending task with the AuthResult and then calls
 * FirebaseAuthHelper.onAuthSuccess with the stored Context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

public final class AuthSuccessListener2 implements OnSuccessListener {
    public final TaskCompletionSource taskSource;
    public final Context context;

    public AuthSuccessListener2(FirebaseAuthHelper helper, TaskCompletionSource taskCompletionSource, Context context) {
        this.taskSource = taskCompletionSource;
        this.context = context;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        AuthResult authResult = (AuthResult) result;
        // setResult throws if the task was already completed, and in that case onAuthSuccess is
        // not reached.
        this.taskSource.setResult(authResult);
        FirebaseAuthHelper.onAuthSuccess(this.context);
    }
}
