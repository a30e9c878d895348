/*
 * Stand-in for PushManager of the Transsion push SDK, which no registry serves. The real SDK
 * registers the device with the vendor's push server; that server is not rebuilt, so init only
 * keeps the application context for the SDK's other parts.
 */
package com.transsion.push;

import android.content.Context;

public class PushManager {

    private static volatile PushManager instance;

    private volatile Context context;

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /** Idempotent: later calls keep the first context. */
    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }
}
