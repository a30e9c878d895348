/*
 * Defines the string codes for charge levels, none through four, and a source-retained @LevelType
 * annotation that lets lint restrict a String argument to these five codes; the annotation is gone
 * after compilation.
 */
package com.transsion.island.sdk.constants;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChargeLevelType {

    public static final String LEVEL_TYPE_NONE = "0";
    public static final String LEVEL_TYPE_ONE = "1";
    public static final String LEVEL_TYPE_TWO = "2";
    public static final String LEVEL_TYPE_THREE = "3";
    public static final String LEVEL_TYPE_FOUR = "4";

    @StringDef(value = {
            LEVEL_TYPE_NONE,
            LEVEL_TYPE_ONE,
            LEVEL_TYPE_TWO,
            LEVEL_TYPE_THREE,
            LEVEL_TYPE_FOUR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LevelType {
    }
}
