/*
 * Defines swipe-direction bit flags for an island and FLAG_DEFAULT, which sets both: 0x2 | 0x4 =
 * 6. FLAG_NONE, 0, sets no bit, and @Flag lets lint check combinations.
 */
package com.transsion.island.sdk.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IslandFlag {

    /**
     * standard flag: default.
     */
    public static final int FLAG_DEFAULT = IslandFlag.FLAG_SWIPE_DIRECTION_HORIZONTAL
            | IslandFlag.FLAG_SWIPE_DIRECTION_VERTICAL;
    public static final int FLAG_NONE = 0x00000000;
    public static final int FLAG_SWIPE_DIRECTION_HORIZONTAL = 0x0000002;
    public static final int FLAG_SWIPE_DIRECTION_VERTICAL = 0x0000004;

    @IntDef(flag = true, value = {
            FLAG_NONE,
            FLAG_SWIPE_DIRECTION_HORIZONTAL,
            FLAG_SWIPE_DIRECTION_VERTICAL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flag {
    }
}
