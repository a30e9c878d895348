/*
 * Defines bit flags for expand behavior, each a distinct power of two from 1 << 1 to 1 << 8, meant
 * to be combined with OR and checked by lint through @ExpandType. FLAG_DEFAULT combines
 * click-outside, swipe and auto collapse: 4 | 8 | 128 = 140. It can name later constants because
 * all of them are compile-time values.
 */
package com.transsion.island.sdk.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExpandFlag {

    /**
     * standard flag: default.
     */
    public static final int FLAG_DEFAULT = ExpandFlag.FLAG_ENABLE_CLICK_OUTSIDE_COLLAPSE
            | ExpandFlag.FLAG_ENABLE_SWIPE_COLLAPSE
            | ExpandFlag.FLAG_ENABLE_AUTO_COLLAPSE;
    /**
     * FLAG_AUTO_EXPAND is not part of FLAG_DEFAULT, so a caller that wants it must OR it in.
     */
    public static final int FLAG_AUTO_EXPAND = 1 << 1;
    public static final int FLAG_ENABLE_CLICK_OUTSIDE_COLLAPSE = 1 << 2;
    public static final int FLAG_ENABLE_SWIPE_COLLAPSE = 1 << 3;
    public static final int FLAG_ENABLE_ON_LANDSCAPE_SCREEN = 1 << 4;
    public static final int FLAG_ENABLE_ON_FULL_SCREEN = 1 << 5;
    public static final int FLAG_ENABLE_ON_KEYGUARD = 1 << 6;
    public static final int FLAG_ENABLE_AUTO_COLLAPSE = 1 << 7;

    public static final int FLAG_CLICK_COLLAPSE_ORIGIN = 1 << 8;

    /**
     * Expand flags.
     */
    @IntDef(flag = true, value = {
            FLAG_AUTO_EXPAND,
            FLAG_ENABLE_SWIPE_COLLAPSE,
            FLAG_ENABLE_ON_FULL_SCREEN,
            FLAG_ENABLE_ON_LANDSCAPE_SCREEN,
            FLAG_ENABLE_ON_KEYGUARD,
            FLAG_ENABLE_AUTO_COLLAPSE,
            FLAG_CLICK_COLLAPSE_ORIGIN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExpandType {
    }
}
