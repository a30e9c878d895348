/*
 * Stand-in for StatusBarUtils of the Transsion push SDK, which no registry serves: colours of the
 * status and navigation bars and their light (dark-icon) mode.
 */
package com.transsion.push.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes, activity.getTheme()));
    }

    public static void setNavigationBarColor(Activity activity, int colorRes) {
        activity.getWindow().setNavigationBarColor(activity.getResources().getColor(colorRes, activity.getTheme()));
    }

    public static void setStatusBarLightMode(Window window, boolean light) {
        setFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    public static void setNavigationBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setFlag(activity.getWindow(), View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        }
    }

    private static void setFlag(Window window, int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
