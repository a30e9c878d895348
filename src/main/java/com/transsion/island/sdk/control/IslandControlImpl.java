/*
 * Keeps a bound connection from this app to the island service in com.transsion.dynamicbar and
 * forwards notify, cancel and settings calls to it through islandProxy. Each *Async method posts
 * onto the shared handler. The synchronized worker methods call the proxy when it is set;
 * otherwise they queue a Runnable in pendingTasks and start a bind if none is active. shownIslands
 * records what is showing, so checkUnbindIsland can unbind five seconds after the last island
 * goes, except inside SystemUI. Failed or stalled binds retry with exponential backoff.
 */
package com.transsion.island.sdk.control;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.island.sdk.IIslandProxy;
import com.transsion.island.sdk.IslandConnection;
import com.transsion.island.sdk.bean.Island;
import com.transsion.island.sdk.tuner.IslandEnableConfig;
import com.transsion.island.sdk.utils.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class IslandControlImpl {
    public final Context context;
    public final IslandEnableConfig enableConfig;
    public final Handler handler;
    public final String pkgName;
    /**
     * A synchronized list still needs an explicit lock on the list while iterating, as
     * removeIsland does.
     */
    public final List<Island> shownIslands = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds keyed notify tasks, keyed by package plus id, and plain lambdas for cancel, cancelAll
     * and settings calls; cancelIsland can only remove the keyed ones.
     */
    public final List<Runnable> pendingTasks = Collections.synchronizedList(new ArrayList<>());
    public IIslandProxy islandProxy = null;
    public volatile boolean isBound;
    /**
     * Exponent for the backoff delay, raised by one each time a retry is actually scheduled.
     */
    public volatile int retryCount = 0;
    /**
     * When set on Android R or newer, the bind is made as this user instead of the calling one.
     */
    public UserHandle userHandle = null;
    /**
     * These callbacks are kept as fields so that removeCallbacks and hasCallbacks match the same
     * instance that was posted; a fresh method reference would not match.
     */
    public final Runnable connectRunnable = this::connectToCurrentUser;
    public final Runnable unbindRunnable = this::disconnectIslandService;
    public final IslandConnection serviceConnection = new IslandConnection(this);
    public final Runnable connectTimeoutRunnable = this::onConnectionTimedOut;

    public IslandControlImpl(Context context, Handler handler, IslandEnableConfig enableConfig) {
        this.context = context;
        this.enableConfig = enableConfig;
        this.pkgName = context.getPackageName();
        this.handler = handler;
    }

    public void retryConnectionWithBackoff() {
        Log.println(Log.INFO, "IslandControlImpl", "retryConnectionWithBackoff");
        // A retry already waiting is not doubled, and retryCount is not raised again.
        if (handler.hasCallbacks(connectRunnable)) {
            return;
        }
        // The delay is 1000 * 2^retryCount ms, capped at ten minutes: count 0 gives 1000 ms, 3
        // gives 8000 ms, and 10 would give 1024000 ms, so 600000 is used.
        long timeout = (long) Math.min(Math.scalb(1000.0f, retryCount), 600000.0f);
        handler.postDelayed(connectRunnable, timeout);
        retryCount++;
        Log.println(Log.INFO, "IslandControlImpl",
                "Failed to connect on attempt " + serviceConnection + " will try again in " + timeout + "ms");
    }

    public void connectToCurrentUser() {
        // Drops any earlier binding and all pending connect, unbind and timeout callbacks before
        // binding again.
        disconnectIslandService();
        synchronized (this) {
            Log.println(Log.INFO, "IslandControlImpl", "internalConnectToCurrentUser");
            handler.removeCallbacks(connectRunnable);
            Intent intent = new Intent("com.transsion.island.action.ISLAND_SERVICE")
                    .setPackage("com.transsion.dynamicbar")
                    .putExtra("source", pkgName);
            try {
                // bindServiceAsUser needs API 30, so older devices fall back to a plain bind even
                // when userHandle is set.
                if (userHandle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    isBound = context.bindServiceAsUser(intent, serviceConnection, Context.BIND_AUTO_CREATE, userHandle);
                } else {
                    isBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            } catch (SecurityException e) {
                Log.println(Log.ERROR, "IslandControlImpl", "Unable to bind because of security error " + e);
            } catch (Exception e) {
                Log.println(Log.WARN, "IslandControlImpl", "internalConnectToCurrentUser exception error: " + e);
            }
            Log.println(Log.INFO, "IslandControlImpl", "internalConnectToCurrentUser mIsBound " + this.isBound);
            if (this.isBound) {
                // The bind was accepted, but if connectTimeoutRunnable is not removed within 5000
                // ms it schedules a retry.
                handler.postDelayed(connectTimeoutRunnable, 5000L);
            } else {
                retryConnectionWithBackoff();
            }
        }
    }

    /**
     * No unbind happens here; the retried connectToCurrentUser disconnects first.
     */
    public void onConnectionTimedOut() {
        Log.println(Log.WARN, "IslandControlImpl", "Binder supposed established connection but actual "
                + " connection to service timed out, trying again");
        retryConnectionWithBackoff();
    }

    public void checkUnbindIsland() {
        Log.println(Log.INFO, "IslandControlImpl", "checkUnbindIsland mPkg " + pkgName);
        // Inside SystemUI the binding is never released by this check.
        if (!TextUtils.equals("com.android.systemui", pkgName)) {
            // 移除待执行的解绑
            handler.removeCallbacks(unbindRunnable);
            // 不存在其他在显示的岛
            if (shownIslands.isEmpty()) {
                // 5s延迟解绑服务
                handler.postDelayed(unbindRunnable, 5000L);
            }
        }
    }

    /**
     * islandProxy and isBound are reset only if unbindService returns normally, but the three
     * callbacks are removed in every case.
     */
    public synchronized void disconnectIslandService() {
        Log.println(Log.INFO, "IslandControlImpl", "disconnectIslandService mIsBound " + isBound + " mPkg " + pkgName);
        if (isBound) {
            try {
                context.unbindService(serviceConnection);
                islandProxy = null;
                isBound = false;
            } catch (Exception e) {
                Log.println(Log.WARN, "IslandControlImpl", "unbind service exception" + e);
            }
        }
        handler.removeCallbacks(connectRunnable);
        handler.removeCallbacks(unbindRunnable);
        handler.removeCallbacks(connectTimeoutRunnable);
    }

    public void startConnectionToCurrentUser() {
        Log.println(Log.INFO, "IslandControlImpl", "startConnectionToCurrentUser callers  " + Debug.getCallers(3, "    "));
        // Posted so that binding always happens on the handler thread.
        handler.post(connectRunnable);
    }

    public void startConnectIslandAsync() {
        handler.post(this::startConnectIsland);
    }

    public void startConnectIsland() {
        Log.println(Log.INFO, "IslandControlImpl", "startConnectIsland mIsBound " + isBound);
        handler.removeCallbacks(unbindRunnable);
        // A bind starts only when there is neither a binding nor a proxy; a bind still waiting for
        // its proxy is left alone.
        if (!isBound && (islandProxy == null)) {
            startConnectionToCurrentUser();
        }
    }

    /**
     * Drops queued work and the shown record, then posts an immediate unbind in place of the
     * five-second delay.
     */
    public void onDestroy() {
        Log.println(Log.INFO, "IslandControlImpl", "onDestroy mIsBound " + isBound);
        pendingTasks.clear();
        shownIslands.clear();
        handler.removeCallbacks(unbindRunnable);
        handler.post(unbindRunnable);
    }

    public void notifyIslandAsync(Island island) {
        handler.post(() -> notifyIsland(island));
    }

    public synchronized void notifyIsland(Island island) {
        Log.println(Log.INFO, "IslandControlImpl", "tryNotifyIsland mIslandProxy not null: " + (islandProxy != null));
        // Show types other than 1, -100 and -200 take the island out of shownIslands at once, even
        // with no proxy yet.
        if (island.getShowType() != 1) {
            if (island.getShowType() != -100 && island.getShowType() != -200) {
                // 从展示集合中移除同一个岛
                removeIsland(island.getPkg(), island.getId());
            }
        }
        if (islandProxy != null) {
            try {
                // These types replace any earlier entry with the same package and id, so the list
                // holds at most one entry per island.
                if (island.getShowType() == 1 || island.getShowType() == -100 || island.getShowType() == -200) {
                    removeIsland(island.getPkg(), island.getId());
                    // 添加到展示集合
                    shownIslands.add(island);
                }
                // Runs after the list is updated, so a hide that empties it arms the unbind and a
                // show cancels it.
                checkUnbindIsland();
                islandProxy.notifyIsland(island);
            } catch (Exception e) {
                Log.println(Log.WARN, "IslandControlImpl", "tryNotifyIsland error: " + e);

            }
        } else {
            // Same package-plus-id key that cancelIsland builds, so a cancel can drop this task
            // before it runs.
            String key = island.getPkg() + island.getId();
            NotifyIslandTask task = new NotifyIslandTask(this, key, island);
            pendingTasks.add(task);
            // When already bound but the proxy is not set yet, the task is only queued.
            if (!isBound) {
                startConnectionToCurrentUser();
            }
        }
    }

    public void removeIsland(String pkgName, int id) {
        synchronized (shownIslands) {
            // The lock on the list is held for the whole loop; every matching entry is removed and
            // null entries are skipped.
            Iterator<Island> iterator = shownIslands.iterator();// 使用迭代器删除，避免并发修改异常
            while (iterator.hasNext()) {
                Island s = iterator.next();
                if (s != null && TextUtils.equals(s.getPkg(), pkgName) && s.getId() == id) {
                    iterator.remove();
                }
            }
        }
    }

    public void cancelIslandsAsync(int id) {
        handler.post(() -> cancelIsland(pkgName, id));
    }

    public synchronized void cancelIsland(String pkgName, int id) {
        try {
            // Drops queued notify tasks for this island, so an island that was never delivered is
            // not shown after its cancel.
            if (!pendingTasks.isEmpty()) {
                pendingTasks.removeIf(runnable ->
                        runnable instanceof KeyedRunnable keyedRunnable
                                && keyedRunnable.key.equals(pkgName + id)
                );
            }
            removeIsland(pkgName, id);
            if (islandProxy != null) {
                checkUnbindIsland();
                islandProxy.cancel(pkgName, id);
            } else {
                // The queued cancel re-runs this whole method, including the key filtering.
                pendingTasks.add(() -> cancelIsland(pkgName, id));
                if (!isBound) {
                    startConnectionToCurrentUser();
                }
            }
        } catch (Exception e) {
            Log.println(Log.WARN, "IslandControlImpl", "tryCancel error: " + e);
        }
    }


    public void cancelAllAsync() {
        handler.post(() -> cancelAll(pkgName));
    }

    public synchronized void cancelAll(String pkg) {
        if (islandProxy != null) {
            try {
                // Cleared before checkUnbindIsland so that it sees an empty list and arms the
                // delayed unbind.
                shownIslands.clear();
                checkUnbindIsland();
                islandProxy.cancelAll(pkg);
            } catch (Exception e) {
                Log.println(Log.WARN, "IslandControlImpl", "tryCancelAll error: " + e);
            }
        } else {
            pendingTasks.add(()->cancelAll(pkg));
            if (!isBound) {
                startConnectionToCurrentUser();
            }
        }

    }

    public void notifySettingsSwitchAsync(int settingsType, boolean open) {
        handler.post(() -> notifySettingsSwitch(settingsType, open));
    }

    public synchronized void notifySettingsSwitch(int settingsType, boolean open) {
        if (islandProxy != null) {
            try {
                checkUnbindIsland();
                // Always sends this app's package name, whatever island the settings change
                // concerns.
                islandProxy.notifySettingsSwitch(pkgName, settingsType, open);
            } catch (Exception e) {
                Log.println(Log.WARN, "IslandControlImpl", "tryNotifySettingsSwitch error: " + e);

            }
        } else {
            pendingTasks.add(()->notifySettingsSwitch(settingsType, open));
            if (!isBound) {
                startConnectionToCurrentUser();
            }
        }

    }

}
