/*
 * Logs each connect and disconnect callback and hands the handling to the owner's Handler as a
 * posted task instead of doing it inside the binding callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl2 implements ServiceConnection {
    public final ConnectionOwner owner;

    public ServiceConnectionImpl2(ConnectionOwner owner, ConnectionFactory2 factory) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ConnectionOwner.getLogger(this.owner).debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        // The IBinder is captured in the task and is acted on only later, when the Handler's
        // thread runs it.
        ServiceConnectedTask2 task = new ServiceConnectedTask2(this, iBinder);
        this.owner.getHandler().post(task);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ConnectionOwner.getLogger(this.owner).debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        ServiceDisconnectedTask task = new ServiceDisconnectedTask(this);
        this.owner.getHandler().post(task);
    }
}
