/*
 * Completes a Play services task from persisted installation states. A state counts only when uk()
 * is true and the store does not report it as registered; the task then gets a token result built
 * from the state's token and its expiration and creation timestamps. Errors fail the task.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TokenResultListener implements StateListener {
    public final InstallationStore store;
    public final TaskCompletionSource<TokenResult> taskSource;

    public TokenResultListener(InstallationStore store,
                               TaskCompletionSource<TokenResult> taskSource) {
        this.store = store;
        this.taskSource = taskSource;
    }

    @Override
    public boolean onStateReceived(com.google.firebase.installations.local.ub persistedState) {
        if (persistedState.uk() && !store.isRegistered(persistedState)) {
            // setResult throws IllegalStateException if the task is already complete, unlike
            // trySetException below, which then just returns false.
            taskSource.setResult(
                    TokenResult.builder()
                            .setToken(persistedState.ub())
                            .setTokenExpirationTimestamp(persistedState.uc())
                            .setTokenCreationTimestamp(persistedState.uh())
                            .build());
            // Returns true only after setting a result; states that do not qualify return false.
            return true;
        }
        return false;
    }

    @Override
    public boolean onFailure(Exception e) {
        // The outcome of trySetException is ignored, and the failure is always reported as
        // handled.
        taskSource.trySetException(e);
        return true;
    }
}
