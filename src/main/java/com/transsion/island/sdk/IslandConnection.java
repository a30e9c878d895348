/*
 * ServiceConnection for the island service binding that hands each framework callback to the
 * control's handler, so connection state on IslandControlImpl is changed on that handler's thread.
 * On connect it stores the proxy, re-sends islands already shown and drains tasks queued while
 * disconnected. A disconnect tears the connection down. A dead or null binding either destroys the
 * control or retries with backoff, depending on the enable config.
 */
package com.transsion.island.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.transsion.island.sdk.bean.Island;
import com.transsion.island.sdk.control.IslandControlImpl;
import com.transsion.island.sdk.control.RetryIslandTask;
import com.transsion.island.sdk.utils.ConfigsUtils;

import java.util.Iterator;

public final class IslandConnection implements ServiceConnection {
    public final IslandControlImpl control;

    public IslandConnection(IslandControlImpl control2) {
        this.control = control2;
    }

    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        // Posting instead of running inline keeps the binder callback short and orders it with
        // other work on the control's handler.
        this.control.handler.post(new Runnable() {
            public void run() {
                IslandConnection.this.handleServiceConnected(name, service);
            }
        });
    }

    public final void handleServiceConnected(ComponentName name, IBinder service) {
        Log.println(Log.INFO, "IslandControlImpl", "onServiceConnected: name " + name);
        // A successful connection resets the backoff counter and cancels the pending connect
        // timeout, so the timeout cannot fire for a connection that already exists.
        this.control.retryCount = 0;
        IslandControlImpl islandControlImpl = this.control;
        islandControlImpl.handler.removeCallbacks(islandControlImpl.connectTimeoutRunnable);
        this.control.islandProxy = IIslandProxy.Stub.asInterface(service);
        IslandControlImpl islandControlImpl2 = this.control;
        // Islands in shownIslands are re-sent over the new connection; those failing the enable
        // config are skipped.
        if (!islandControlImpl2.shownIslands.isEmpty()) {
            Log.println(Log.INFO, "IslandControlImpl", "reTryNotifyIsland");
            boolean enable = true;
            Iterator<Island> iterator = islandControlImpl2.shownIslands.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Island island = iterator.next();
                // After the loop, enable holds the result for the last island iterated, and that
                // value alone decides whether cancelAllAsync runs.
                enable = ConfigsUtils.checkConfigEnable(islandControlImpl2.enableConfig, island);
                if (enable) {
                    synchronized (islandControlImpl2) {
                        if (islandControlImpl2.islandProxy != null) {
                            try {
                                islandControlImpl2.checkUnbindIsland();
                                islandControlImpl2.islandProxy.notifyIsland(island);
                            } catch (Exception e) {
                                Log.println(Log.WARN, "IslandControlImpl", "reTryNotifyIsland error: " + e);
                            }
                        } else {
                            // With no proxy, the island is queued under the key package plus id,
                            // e.g. "com.a" and 7 give "com.a7", and a new connection is started if
                            // none is bound.
                            islandControlImpl2.pendingTasks.add(new RetryIslandTask(islandControlImpl2, island.getPkg() + island.getId(), island));
                            if (!islandControlImpl2.isBound) {
                                islandControlImpl2.startConnectionToCurrentUser();
                            }
                        }
                    }
                }
            }
            if (!enable) {
                islandControlImpl2.cancelAllAsync();
            }
        }
        // Queued tasks, including any added by the loop above, are posted to the handler and
        // removed, so each runs once and only after this method returns.
        if (!this.control.pendingTasks.isEmpty()) {
            Iterator<Runnable> it = this.control.pendingTasks.iterator();
            while (it.hasNext()) {
                this.control.handler.post(it.next());
                it.remove();
            }
        }
    }

    public final void onServiceDisconnected(final ComponentName name) {
        this.control.handler.post(new Runnable() {
            public void run() {
                IslandConnection.this.handleServiceDisconnected(name);
            }
        });
    }

    public final void handleServiceDisconnected(ComponentName name) {
        Log.println(Log.INFO, "IslandControlImpl", "onServiceDisconnected: name " + name + " mIsBound " + this.control.isBound);
        // The retry count is reset after teardown so a later reconnect starts its backoff from
        // zero.
        this.control.disconnectIslandService();
        this.control.retryCount = 0;
    }

    public final void onBindingDied(final ComponentName name) {
        this.control.handler.post(new Runnable() {
            public void run() {
                IslandConnection.this.handleBindingDied(name);
            }
        });
    }

    public final void handleBindingDied(ComponentName name) {
        boolean enable = true;
        Log.println(Log.INFO, "IslandControlImpl", "onBindingDied: name " + name);
        // With no shown islands nothing is done; otherwise the enable result of the last island
        // decides between destroying the control and reconnecting with backoff.
        if (!this.control.shownIslands.isEmpty()) {
            Iterator<Island> it = this.control.shownIslands.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                enable = ConfigsUtils.checkConfigEnable(this.control.enableConfig, it.next());
            }
            Log.println(Log.INFO, "IslandControlImpl", "onBindingDied: name " + name + " enable " + enable);
            if (!enable) {
                this.control.onDestroy();
            } else {
                this.control.retryConnectionWithBackoff();
            }
        }
    }

    public final void onNullBinding(final ComponentName name) {
        this.control.handler.post(new Runnable() {
            public void run() {
                IslandConnection.this.handleNullBinding(name);
            }
        });
    }

    public final void handleNullBinding(ComponentName name) {
        boolean enable = true;
        Log.println(Log.INFO, "IslandControlImpl", "onNullBinding: name " + name);
        // Handled the same way as a dead binding: no action without shown islands, otherwise
        // destroy or back off according to the last island's enable result.
        if (!this.control.shownIslands.isEmpty()) {
            Iterator<Island> it = this.control.shownIslands.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                enable = ConfigsUtils.checkConfigEnable(this.control.enableConfig, it.next());
            }
            Log.println(Log.INFO, "IslandControlImpl", "onNullBinding: name " + name + " enable " + enable);
            if (!enable) {
                this.control.onDestroy();
            } else {
                this.control.retryConnectionWithBackoff();
            }
        }
    }
}
