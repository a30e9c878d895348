/*
 * When executed, sends a keepAlive call to a service binder reached through assetPackManager. The
 * call carries a KeepAliveCallback that holds the manager and a completion source.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class KeepAliveTask extends TaskBase {
    public final com.google.android.play.core.assetpacks.ua assetPackManager;
    public final TaskCompletionSource completionSource;

    /**
     * taskSource goes to TaskBase, and callbackSource goes to the callback built in execute.
     */
    public KeepAliveTask(com.google.android.play.core.assetpacks.ua manager, TaskCompletionSource taskSource, TaskCompletionSource callbackSource) {
        super(taskSource);
        this.completionSource = callbackSource;
        this.assetPackManager = manager;
    }

    @Override
    public final void execute() {
        try {
            ((AssetPackServiceBinder) com.google.android.play.core.assetpacks.ua.uv(this.assetPackManager).ue()).keepAlive(com.google.android.play.core.assetpacks.ua.uw(this.assetPackManager), com.google.android.play.core.assetpacks.ua.uo(), new KeepAliveCallback(this.assetPackManager, this.completionSource));
        } catch (RemoteException e) {
            // A RemoteException is handed to a helper with the label keepAlive and is not
            // rethrown.
            com.google.android.play.core.assetpacks.ua.ut().uc(e, "keepAlive");
        }
    }
}
