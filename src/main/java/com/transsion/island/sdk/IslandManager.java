/*
 * Process-wide entry point for posting, cancelling and configuring islands, and for the app's
 * island animations. getInstance lazily creates one manager with its own worker thread. init must
 * run first to set the context, the enable config and the IslandControlImpl that carries out the
 * asynchronous work. While bootCompleted is false, public calls are wrapped as runnables in
 * pendingTasks and replayed on the worker thread once bootCompleted(true) arrives. Ids of islands
 * posted through notifyIsland are tracked so that cancel only acts on ids this manager posted.
 */
package com.transsion.island.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.island.sdk.control.IslandAnimationControl;
import com.transsion.island.sdk.control.IslandControlImpl;
import com.transsion.island.sdk.bean.Island;
import com.transsion.island.sdk.tuner.IslandEnableConfig;
import com.transsion.island.sdk.utils.ConfigsUtils;
import com.transsion.island.sdk.utils.PermissionHelper;
import com.transsion.island.sdk.utils.VersionsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.PrefsProvider;

public class IslandManager {
    private static final String LOG_TAG = "IslandManager";
    public static final String SYSTEMUI_PACKAGE_NAME = "com.android.systemui";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public static volatile IslandManager instance;
    public Context context;
    public IslandEnableConfig enableConfig;
    public IslandControlImpl islandControl;
    /**
     * Starts true, so calls go straight through until bootCompleted(false) is called.
     */
    public volatile boolean bootCompleted = true;
    public final Handler workHandler;
    /**
     * Synchronized list because tasks are added from callers' threads and drained in
     * bootCompleted; the iteration there holds the list's lock.
     */
    public final List pendingTasks = Collections.synchronizedList(new ArrayList());
    /**
     * Ids passed to notifyIsland; guarded by this object's monitor, which the synchronized methods
     * and onDestroy lock.
     */
    public final HashSet islandIds = new HashSet();
    public SharedPreferences preferences;
    public UserManager userManager;

    public IslandManager() {
        // Each manager owns a started worker thread whose looper backs workHandler, which is
        // passed to IslandControlImpl and runs replayed boot tasks.
        HandlerThread handlerThread = new HandlerThread("IslandSDK-work");
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
    }

    public static IslandManager getInstance() {
        if (instance == null) {
            synchronized (IslandManager.class) {
                if (instance == null) {
                    instance = new IslandManager();
                }
            }
        }
        return instance;
    }

    /**
     * SystemUI is always treated as unlocked. On P and later, the hidden getUserId and
     * isUserUnlockingOrUnlocked are called by reflection, with user 0 if the id lookup fails and
     * false if the unlock query fails. Older releases or a missing UserManager count as unlocked.
     */
    public final boolean isUserUnlocked() {
        if (TextUtils.equals(SYSTEMUI_PACKAGE_NAME, this.context.getPackageName())) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.userManager != null) {
            int myUserId = 0;
            // Hidden framework APIs are reached through reflection
            try {
                myUserId = ((Integer) Context.class.getMethod("getUserId", null).invoke(this.context, null)).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                boolean result = ((Boolean) UserManager.class.getMethod("isUserUnlockingOrUnlocked", new Class[]{Integer.TYPE}).invoke(this.userManager, new Object[]{Integer.valueOf(myUserId)})).booleanValue();
                Log.println(Log.INFO, LOG_TAG, "isUserUnlockingOrUnlocked result " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Cached answer in island_permission_granted: 1 granted, 0 denied, -1 unset. Any value but 1
     * triggers a live PermissionHelper check, and its result is written back when preferences
     * exist; e.g. stored 0 and a live true stores 1, so later calls skip the check. Preferences
     * load here only once the user is unlocked; before that, result is 0 and nothing is stored.
     */
    public final boolean hasIslandPermission(Context context) {
        if (!VersionsUtil.isInstalledIslandVersion2(context)) {
            return false;
        }
        int result = -1;
        if (this.preferences == null) {
            if (isUserUnlocked()) {
                SharedPreferences preferences2 = PrefsProvider.getSharedPreferences(context, "island_config", Context.MODE_PRIVATE);
                this.preferences = preferences2;
                result = preferences2.getInt("island_permission_granted", -1);
            } else {
                result = 0;
            }
        } else {
            result = this.preferences.getInt("island_permission_granted", -1);
        }
        boolean checkPermission = result == 1;
        if (result != 1) {
            boolean checkPermission2 = PermissionHelper.getInstance().checkIslandPermission(context);
            if (this.preferences != null) {
                SharedPreferences.Editor edit = this.preferences.edit();
                edit.putInt("island_permission_granted", checkPermission2 ? 1 : 0);
                edit.apply();
            }
            checkPermission = checkPermission2;
        }
        Log.println(Log.INFO, LOG_TAG, "checkIslandPermission result " + checkPermission + " granted " + result);
        return checkPermission;
    }

    /**
     * Setting true posts each queued call to the worker thread and removes it under the list's
     * lock; each replayed call re-checks bootCompleted and queues itself again if the flag has
     * been set back to false.
     */
    public void bootCompleted(boolean boot) {
        this.bootCompleted = boot;
        if (this.bootCompleted && !this.pendingTasks.isEmpty()) {
            synchronized (this.pendingTasks) {
                Iterator<Runnable> it = this.pendingTasks.iterator();
                while (it.hasNext()) {
                    this.workHandler.post(it.next());
                    it.remove();
                }
            }
        }
    }

    public void startConnectIsland() {
        if (!VersionsUtil.isInstalledIslandVersion2(this.context)) {
            return;
        }
        // Before boot, the call is deferred by queuing a runnable that calls this method again.
        if (!this.bootCompleted) {
            this.pendingTasks.add(new Runnable() {
                public void run() {
                    IslandManager.this.startConnectIsland();
                }
            });
            Log.println(Log.WARN, LOG_TAG, "startConnectIsland mIsBootCompleted false");
        } else if (this.islandControl != null) {
            this.islandControl.startConnectIslandAsync();
        }
    }

    public void disconnectIsland() {
        if (!VersionsUtil.isInstalledIslandVersion2(this.context)) {
            return;
        }
        if (!this.bootCompleted) {
            this.pendingTasks.add(new Runnable() {
                public void run() {
                    IslandManager.this.disconnectIsland();
                }
            });
            Log.println(Log.WARN, LOG_TAG, "disconnectIsland mIsBootCompleted false");
        } else if (this.islandControl != null) {
            IslandControlImpl control = this.islandControl;
            Log.println(Log.INFO, "IslandControlImpl", "disconnectIsland mPkg " + control.pkgName);
            // Removing any pending unbind first makes repeated calls restart the 5000 ms delay
            // instead of stacking unbinds; other packages get no unbind here.
            if (TextUtils.equals(SYSTEMUI_PACKAGE_NAME, control.pkgName)) {
                // SystemUI disconnects only after a delay
                control.handler.removeCallbacks(control.unbindRunnable);
                control.handler.postDelayed(control.unbindRunnable, 5000L);
            }
        }
    }

    public synchronized void notifyIsland(final Island island) {
        if (!this.bootCompleted) {
            this.pendingTasks.add(new Runnable() {
                public void run() {
                    IslandManager.this.notifyIsland(island);
                }
            });
            Log.println(Log.WARN, LOG_TAG, "notifyIsland mIsBootCompleted false " + island.getDesc());
        } else if (!island.checkTypeValidity()) {
            throw new IllegalArgumentException("showType os SourceType Invalid values for island");
        } else if ((island.getShowType() == -100 || island.getShowType() == -200) ? !PermissionHelper.getInstance().isSysApp(this.context) && (island.getShowType() == -100 ? !PermissionHelper.getInstance().checkCallTypePermission(this.context) : true) : !PermissionHelper.getInstance().checkIslandPermission(this.context)) {
            throw new IllegalArgumentException("No permission to set type call");
        } else if (!ConfigsUtils.checkConfigEnable(this.enableConfig, island)) {
            Log.println(Log.WARN, LOG_TAG, "notifyIsLand checkConfigEnable false " + island.getDesc());
        } else if (this.islandControl != null) {
            if (TextUtils.isEmpty(island.getPkg())) {
                island.setPkg(this.context.getPackageName());
            }
            // Create time uses elapsedRealtime, the clock since boot that keeps counting in deep
            // sleep.
            island.setCreateTime(SystemClock.elapsedRealtime());
            // A missing expiry becomes 60000 ms, one minute, except for show types 1, -100 and
            // -200, which keep their own value.
            if (island.getExpiredTime() <= 0 && island.getShowType() != 1 && island.getShowType() != -100 && island.getShowType() != -200) {
                island.setExpiredTime(60000L);
            }
            Log.println(Log.INFO, LOG_TAG, "notifyIsland pkg " + island.getPkg() + " id " + island.getId());
            // Recording the id here is what lets cancel accept it later.
            this.islandIds.add(Integer.valueOf(island.getId()));
            // SystemUI is told by broadcast that island data changed, unless the island's package
            // is SystemUI itself.
            if (!TextUtils.equals(SYSTEMUI_PACKAGE_NAME, island.getPkg())) {
                Log.println(Log.INFO, LOG_TAG, "notifySysUIDataChanged");
                Intent intent = new Intent("com.transsion.dynamicbar.ACTION_ISLAND_DATA_CHANGED");
                intent.setPackage(SYSTEMUI_PACKAGE_NAME);
                this.context.sendBroadcast(intent);
            }
            // The "startTime,duration" string last stored by IslandAliveService is attached only
            // while the animation control reports toDynamicIsland; otherwise an empty string is
            // set.
            if (IslandAnimationControl.getInstance().toDynamicIsland) {
                island.setRelatedAnimationTime(IslandAnimationControl.getInstance().lastPkg);
            } else {
                island.setRelatedAnimationTime("");
            }
            this.islandControl.notifyIslandAsync(island);
        } else {
            Log.println(Log.WARN, LOG_TAG, "notifyIsLand  mIslandControl is null " + island.getDesc());
        }
    }

    public synchronized void cancel(final int islandId) {
        if (!this.bootCompleted) {
            this.pendingTasks.add(new Runnable() {
                public void run() {
                    IslandManager.this.cancel(islandId);
                }
            });
            Log.println(Log.WARN, LOG_TAG, "cancel mIsBootCompleted false islandId " + islandId);
        } else if (hasIslandPermission(this.context)) {
            // Only ids posted through notifyIsland are cancelled, and the id is dropped from the
            // set only when a control exists to carry out the cancel.
            if (this.islandIds.contains(Integer.valueOf(islandId))) {
                Log.println(Log.INFO, LOG_TAG, "cancel pkg " + this.context.getPackageName() + " id " + islandId);
                if (this.islandControl != null) {
                    this.islandIds.remove(Integer.valueOf(islandId));
                    this.islandControl.cancelIslandsAsync(islandId);
                } else {
                    Log.println(Log.WARN, LOG_TAG, "cancel  mIslandControl is null islandId " + islandId);
                }
            } else {
                Log.println(Log.WARN, LOG_TAG, "cancel islandId " + islandId + " not exist in mIslandIdsSet");
            }
        }
    }

    public synchronized void cancelAll() {
        if (!this.bootCompleted) {
            this.pendingTasks.add(new Runnable() {
                public void run() {
                    IslandManager.this.cancelAll();
                }
            });
            Log.println(Log.WARN, LOG_TAG, "cancelAll mIsBootCompleted false");
        } else if (hasIslandPermission(this.context)) {
            // With no tracked ids nothing is sent; otherwise all tracked ids are forgotten and
            // cancelAllAsync is requested.
            if (this.islandIds.isEmpty()) {
                Log.println(Log.WARN, LOG_TAG, "cancelAll mIslandIdsSet  isEmpty ");
            } else {
                Log.println(Log.INFO, LOG_TAG, "cancelAll pkg " + this.context.getPackageName());
                if (this.islandControl != null) {
                    this.islandIds.clear();
                    this.islandControl.cancelAllAsync();
                } else {
                    Log.println(Log.WARN, LOG_TAG, "cancelAll  mIslandControl is null ");
                }
            }
        }
    }

    public void init(Context context, boolean daRunning) {
        // Only the first call takes effect; later calls, even with another context, are ignored.
        // The application context is kept, so the manager retains no Activity passed in. The
        // enable config is built before the control because the control receives it.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            IslandAnimationControl.getInstance().context = this.context;
            VersionsUtil.updateInstalledVersion(this.context);
            this.userManager = this.context.getSystemService(UserManager.class);
            this.enableConfig = new IslandEnableConfig(this.context);
            this.islandControl = new IslandControlImpl(this.context, this.workHandler, this.enableConfig);
            if (this.preferences == null && isUserUnlocked()) {
                this.preferences = PrefsProvider.getSharedPreferences(this.context, "island_config", Context.MODE_PRIVATE);
            }
        }
    }

    public void onDestroy() {
        if (VersionsUtil.isInstalledIslandVersion2(this.context)) {
            Log.println(Log.INFO, LOG_TAG, "onDestroy");
            if (this.islandControl != null) {
                this.islandControl.onDestroy();
            }
            // Ids are cleared under this object's lock to match the synchronized methods. The
            // listener is cleared under the animation control's lock, which IslandAliveService
            // also holds when calling it.
            synchronized (this) {
                this.islandIds.clear();
            }
            this.pendingTasks.clear();
            IslandAnimationControl instance2 = IslandAnimationControl.getInstance();
            synchronized (instance2) {
                instance2.animationListener = null;
            }
        }
    }

    public void onUserChanged(final UserHandle newUser) {
        if (!this.bootCompleted) {
            this.pendingTasks.add(new Runnable() {
                public void run() {
                    IslandManager.this.onUserChanged(newUser);
                }
            });
            Log.println(Log.WARN, LOG_TAG, "onUserChanged mIsBootCompleted false newUser " + newUser);
        } else if (this.islandControl != null) {
            IslandControlImpl control = this.islandControl;
            Log.println(Log.INFO, "IslandControlImpl", "onUserChanged newUser " + newUser);
            // Switching user unbinds right away: any delayed unbind is removed and the runnable is
            // posted now. The retry count restarts at zero, and shown islands are forgotten so a
            // later connection does not re-send them.
            control.userHandle = newUser;
            control.retryCount = 0;
            control.handler.removeCallbacks(control.unbindRunnable);
            control.handler.post(control.unbindRunnable);
            control.shownIslands.clear();
        }
    }

    /**
     * Animation calls go straight to the IslandAnimationControl singleton, without the boot or
     * permission checks used above.
     */
    public void startAppAnimation(String pkg, int showType, long animationDuration) {
        IslandAnimationControl.getInstance().scheduleAppAnimation(pkg, showType, animationDuration);
    }

    public void endAppAnimation(String pkg, int resultCode) {
        IslandAnimationControl.getInstance().endAppAnimation(pkg, resultCode);
    }

    public boolean addEnterIslandAnimation(Activity activity, EnterAnimationListener animationListener) {
        return IslandAnimationControl.getInstance().startEnterAnimation(activity, animationListener);
    }

    public boolean removeEnterIslandAnimation(Activity activity) {
        return IslandAnimationControl.getInstance().restoreDynamicIsland(activity);
    }

    public void notifySettingsSwitch(final int type, final boolean isTurnOn) {
        // Unlike the other calls, this one is dropped instead of queued when init has not created
        // the control; only system apps forward the switch.
        if (this.islandControl != null) {
            if (!this.bootCompleted) {
                this.pendingTasks.add(new Runnable() {
                    public void run() {
                        IslandManager.this.notifySettingsSwitch(type, isTurnOn);
                    }
                });
                Log.println(Log.WARN, LOG_TAG, "notifySettingsSwitch mIsBootCompleted false type " + type + " isTurnOn " + isTurnOn);
                return;
            }
            if (PermissionHelper.getInstance().isSysApp(this.context)) {
                this.islandControl.notifySettingsSwitchAsync(type, isTurnOn);
            }
        }
    }
}
