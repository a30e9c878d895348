/*
 * Service through which the island side reports enter-animation progress to this app through
 * started intents. An ANIMATION_START intent records its start time and duration on the shared
 * IslandAnimationControl and invokes its listener. An ANIMATION_END intent is only logged. Binding
 * returns a Messenger on a main-thread handler.
 */
package com.transsion.island.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.island.sdk.control.IslandAnimationControl;

public class IslandAliveService extends Service {
    /**
     * Main-looper handler that backs the Messenger binder returned from onBind.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.println(Log.DEBUG, "IslandAliveService", "onStartCommand");
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                String exitPkg = intent.getStringExtra("extra_exit_pkg");
                if (action.equals("com.transsion.island.action.ANIMATION_START")) {
                    // Missing extras fall back to a 500 duration and a 0 start time.
                    long animDuration = intent.getLongExtra("extra_animation_duration", 500);
                    long startTime = intent.getLongExtra("extra_start_time", 0);
                    IslandAnimationControl control = IslandAnimationControl.getInstance();
                    // Holding the control's monitor keeps IslandManager.onDestroy, which nulls the
                    // listener under the same lock, from clearing it between the null check and
                    // the call.
                    synchronized (control) {
                        // Stored as "startTime,duration", e.g. start 1200 and duration 500 give
                        // "1200,500"; IslandManager.notifyIsland copies this string into an
                        // island's related animation time.
                        control.lastPkg = startTime + "," + animDuration;
                        Log.println(Log.DEBUG, "EnterIslandControl", "onAnimationStart exitPkg " + exitPkg + " anim_duration " + animDuration + " start_time " + startTime + " mAnimTimeRecord " + control.lastPkg + " mEnterAnimationListener != null " + (control.animationListener != null));
                        if (control.animationListener != null) {
                            control.animationListener.onAnimationStart(exitPkg);
                        }
                        // The end callback follows straight after the start callback, inside the
                        // same locked block.
                        if (control.animationListener != null) {
                            control.animationListener.onAnimationEnd(exitPkg);
                        }
                    }
                } else if (action.equals("com.transsion.island.action.ANIMATION_END")) {
                    IslandAnimationControl.getInstance().getClass();
                    Log.println(Log.DEBUG, "EnterIslandControl", "onAnimationEnd exitPkg " + exitPkg);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public IBinder onBind(Intent intent) {
        Log.println(Log.DEBUG, "IslandAliveService", "onBind");
        return new Messenger(this.mainHandler).getBinder();
    }

    public boolean onUnbind(Intent intent) {
        Log.println(Log.DEBUG, "IslandAliveService", "onUnbind");
        return super.onUnbind(intent);
    }
}
