/*
 * Stand-in for ServiceUtils of the Transsion push SDK, which no registry serves: hands a message
 * bundle to the app's push service, the one in its own package that answers ACTION_MESSAGE.
 */
package com.transsion.push.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

public class ServiceUtils {

    public static final String ACTION_MESSAGE = "com.transsion.push.intent.MESSAGE";

    /** Returns whether a target service was found and started. */
    public static boolean startTargetIntentService(Context context, Bundle bundle) {
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) {
            Log.w("PUSH_", "no push service in " + context.getPackageName() + " for " + ACTION_MESSAGE);
            return false;
        }
        intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        intent.putExtras(bundle);
        try {
            return context.startService(intent) != null;
        } catch (RuntimeException e) {
            Log.w("PUSH_", "startTargetIntentService failed", e);
            return false;
        }
    }
}
