/*
 * Stand-in for Tracker of the Transsion push SDK, which no registry serves. The real tracker
 * reports message events to the vendor's push server, which is not rebuilt; this one writes each
 * event to the push log.
 */
package com.transsion.push.tracker;

import android.util.Log;

public class Tracker {

    private static final String TAG = "PUSH_Tracker";
    private static volatile Tracker instance;
    private volatile boolean initialized;

    public static Tracker getInstance() {
        if (instance == null) {
            synchronized (Tracker.class) {
                if (instance == null) {
                    instance = new Tracker();
                }
            }
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    /** One event of message [messageId]: its type, send time, the scope and the action code. */
    public void trackMessage(long messageId, int type, String timeStamp, String scope, int action) {
        Log.d(TAG, "trackMessage id=" + messageId + " type=" + type + " time=" + timeStamp
                + " scope=" + scope + " action=" + action + " initialized=" + initialized);
    }
}
