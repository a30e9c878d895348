/*
 * Stand-in for Utils of the Transsion OS widgets library (widgetslib), which no registry serves:
 * the theme, size, layout-direction and device checks that the library's views and the app use.
 */
package com.transsion.widgetslib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public class Utils {

    /** The OS skins the library knows; index 0 is the one whose look is the default. */
    public static final String[] OS_TYPES = {"hios", "xos", "itel"};
    public static final String[] OS_TYPE_NAMES = OS_TYPES;

    /** No blur service exists outside the vendor's system, so blur is off. */
    public static boolean blurDisabled = true;

    public static boolean isHapticEffectSupported = false;
    public static boolean isCustomVibrationSupported = false;
    public static boolean isVibrationEnabled = false;

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** Whether the current locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The colour of theme attribute [attr], or of colour resource [defColorRes] if the theme has none. */
    public static int getAttrColor(Context context, int attr, int defColorRes) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        try {
            if (ta.hasValue(0)) {
                return ta.getColor(0, 0);
            }
        } finally {
            ta.recycle();
        }
        return context.getResources().getColor(defColorRes, context.getTheme());
    }

    public static int getColorAttr(Context context, int attr, int defColorRes) {
        return getAttrColor(context, attr, defColorRes);
    }

    public static int getThemeColor(Context context, int attr, int defColorRes) {
        return getAttrColor(context, attr, defColorRes);
    }

    /** The theme's accent (colorAccent). */
    public static int getAccentColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        return value.data;
    }

    /** The activity a view context belongs to, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Whether the system navigates by gestures (navigation_mode 2) rather than buttons. */
    public static boolean isGestureNavigation(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    public static boolean isPortraitLayout(Context context) {
        Configuration c = context.getResources().getConfiguration();
        return c.screenHeightDp >= c.screenWidthDp;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /** Curved-edge screens exist only on the vendor's devices. */
    public static boolean isCurvedScreen(Context context) {
        return false;
    }

    public static boolean isSafeInsetEnabled(Context context) {
        return false;
    }

    /** The OS skin, from the system property ro.tranos.type; "" on other systems. */
    public static String getOsType() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            String v = (String) c.getMethod("get", String.class, String.class).invoke(null, "ro.tranos.type", "");
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isXos() {
        return OS_TYPES[1].equalsIgnoreCase(getOsType());
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
