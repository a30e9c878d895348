/*
 * Tells an IslandAliveService when an app animation starts and ends, and switches an Activity's
 * back-to-dynamic-island mode through reflection. A lazily created singleton owns a
 * display-priority HandlerThread. scheduleAppAnimation and endAppAnimation post onto that thread,
 * and both end in startIslandService, which picks the target package from enterFlag.
 * startEnterAnimation and restoreDynamicIsland set or clear the listener and the toDynamicIsland
 * flag, and only act on SDK levels above UPSIDE_DOWN_CAKE. context has to be assigned before
 * startIslandService runs.
 */
package com.transsion.island.sdk.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.island.sdk.EnterAnimationListener;
import com.transsion.island.sdk.IslandManager;

import java.lang.reflect.Method;

public final class IslandAnimationControl {
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    public static volatile IslandAnimationControl instance;
    public final Handler animHandler;
    public volatile boolean toDynamicIsland = false;
    public Context context;
    public volatile String lastPkg = "";
    public volatile EnterAnimationListener animationListener;

    public IslandAnimationControl() {
        // The thread is started here and kept for the life of the instance; every posted start and
        // end message runs on it in post order.
        HandlerThread thread = new HandlerThread("IslandSDK-anim", Process.THREAD_PRIORITY_DISPLAY);
        thread.start();
        this.animHandler = new Handler(thread.getLooper());
    }

    public static IslandAnimationControl getInstance() {
        if (instance == null) {
            synchronized (IslandAnimationControl.class) {
                if (instance == null) {
                    instance = new IslandAnimationControl();
                }
            }
        }
        return instance;
    }

    // 在动画线程中异步执行
    public void scheduleAppAnimation(String pkName, int enterFlag, long animTime) {
        // Posting keeps the caller's thread free, and a start scheduled before an end is always
        // delivered first because both share animHandler.
        animHandler.post(() -> startAppAnimation(pkName, enterFlag, animTime));
    }

    // 通知动画结束
    public void endAppAnimation(String pkName, int enterFlag) {
        animHandler.post(() -> {
            Intent intent = new Intent("com.transsion.island.action.ANIMATION_END");
            startIslandService(pkName, enterFlag, intent);
        });
    }

    // 开始动画，通知其动态岛动画开始，并传递动画时间
    public void startAppAnimation(String pkName, int enterFlag, long animTime) {
        Intent intent = new Intent("com.transsion.island.action.ANIMATION_START");
        // 动画开始的时间
        long currentTime = SystemClock.elapsedRealtime();
        Log.println(Log.DEBUG, "EnterIslandControl", "startAppAnimation pkg " + pkName + " flag "
                + enterFlag + " animTime " + animTime + " currentTime " + currentTime);
        intent.putExtra("extra_start_time", currentTime);
        // 动画时间 animTime
        intent.putExtra("extra_animation_duration", animTime);
        startIslandService(pkName, enterFlag, intent);
    }

    public void startIslandService(String pkName, int enterFlag, Intent intent) {
        // A null or empty package sends nothing, for both start and end.
        if (TextUtils.isEmpty(pkName)) {
            return;
        }
        try {
            Log.println(Log.DEBUG, "EnterIslandControl", "startService pkg " + pkName + " flag "
                    + enterFlag + " action " + intent.toString());
            // The package name is attached whichever target is chosen below.
            intent.putExtra("extra_exit_pkg", pkName);
            // enterFlag 1 sends to the app's own service and 2 sends to SystemUI; any other value
            // builds the intent but sends nothing.
            if (enterFlag == 1) {
                // 发送给目标应用
                intent.setPackage(pkName);
                intent.setClassName(pkName, "com.transsion.island.sdk.IslandAliveService");
                context.startService(intent);
            } else if (enterFlag == 2) {
                // 发送给 SystemUI
                intent.setPackage("com.android.systemui");
                intent.setClassName("com.android.systemui",
                        "com.transsion.island.sdk.IslandAliveService");
                context.startService(intent);
            }
        } catch (Exception e) {
            Log.println(Log.DEBUG, "EnterIslandControl", "startService e " + e);
        }
    }

    public synchronized boolean startEnterAnimation(Activity activity,
            EnterAnimationListener listener) {
        // On SDK 34 and below nothing changes and false is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 保存回调
            this.animationListener = listener;
            // 连接动态岛服务
            IslandManager.getInstance().startConnectIsland();

            // With no Activity the flag is set without reflection and the call reports success.
            if (activity == null) {
                toDynamicIsland = true;
                return true;
            }
            // 通过反射设置返回动态岛
            return applyBackToDynamicIsland(activity, true);
        }
        return false;
    }

    public synchronized boolean restoreDynamicIsland(Activity activity) {
        // Cleared first, so the flag is false even when the SDK check below fails.
        toDynamicIsland = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 清除回调
            this.animationListener = null;
            if (activity == null) {
                // activity 为空时直接返回 true
                return true;
            }
            return applyBackToDynamicIsland(activity, false);
        }
        return false;
    }

    public boolean applyBackToDynamicIsland(Activity activity, boolean toDynamicIsLand) {
        Log.println(Log.INFO, "EnterIslandControl", "setBackToDynamicIsland toDynamicIsLand "
                + toDynamicIsLand);
        try {
            // The method is looked up on Activity itself; where the platform does not declare it,
            // NoSuchMethodException lands in the catch, the flag resets to false and the result is
            // false.
            Method method = Activity.class.getDeclaredMethod("setBackToDynamicIsland",
                    boolean.class);
            method.invoke(activity, toDynamicIsLand);
            // The flag only records the requested value after invoke returns normally.
            toDynamicIsland = toDynamicIsLand;
            return true;
        } catch (Exception e) {
            Log.println(Log.WARN, "EnterIslandControl", "setBackToDynamicIsland error: "
                    + e.getMessage());
            toDynamicIsland = false;
        }
        return false;
    }

}
