/*
 * Groups the integer constants for elements: a shared infinite value, icon kinds, behavior bit
 * flags and animation counts, with source-retained lint annotations for the icon and behavior
 * groups.
 */
package com.transsion.island.sdk.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ElementType {

    /*element animation字段设置无限的value值*/
    public static final int INFINITE = -1;

    /*element type*/
    public static final int ICON_TYPE_NONE = 0;
    public static final int ICON_TYPE_LOTTIE = 1;
    public static final int ICON_TYPE_APNG = 2;
    public static final int ICON_TYPE_RESOURCES = 3;
    public static final int ICON_TYPE_ICON = 4;

    @IntDef(value = {
            ICON_TYPE_NONE, ICON_TYPE_LOTTIE, ICON_TYPE_APNG, ICON_TYPE_RESOURCES, ICON_TYPE_ICON
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType {
    }

    /*element behavior control*/
    public static final int BEHAVIOR_NONE = 0;
    /**
     * The flags start at bit 1, giving 2 and 4, so they can be combined with OR; BEHAVIOR_DEFAULT
     * is therefore 4.
     */
    public static final int BEHAVIOR_CLICK_ANIMA_PLAY = 1 << 1;
    public static final int BEHAVIOR_DISABLE_CLICK_COLLAPSE = 1 << 2;
    public static final int BEHAVIOR_DEFAULT = BEHAVIOR_DISABLE_CLICK_COLLAPSE;

    @IntDef(flag = true, value = {
            BEHAVIOR_CLICK_ANIMA_PLAY, BEHAVIOR_DISABLE_CLICK_COLLAPSE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BehaviorType {
    }

    /*anima类型*/
    public static final int ANIMA_INFINITE = INFINITE;
    /**
     * ANIMA_INFINITE reuses INFINITE, -1, so one sentinel value serves both fields.
     */
    public static final int ANIMA_DEFAULT = 1;

}
