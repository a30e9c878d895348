/*
 * Receives Android service connect and disconnect callbacks, logs each one through the owner's
 * logger, and posts a task to the owner's handler. The owner's reaction therefore runs later on
 * that handler's thread, not inside the callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final ServiceConnectionOwner connectionOwner;

    /**
     * Only the owner is kept; args is not stored.
     */
    public ServiceConnectionImpl(ServiceConnectionOwner owner, ServiceConnectionArgs args) {
        this.connectionOwner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceConnectionOwner.getLogger(this.connectionOwner).debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        // The binder is captured in the posted task, so the task uses the binder from this exact
        // connection.
        this.connectionOwner.getHandler().post(new ServiceConnectedTask(this, iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceConnectionOwner.getLogger(this.connectionOwner).debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        this.connectionOwner.getHandler().post(new ServiceDisconnectedTask2(this));
    }
}
