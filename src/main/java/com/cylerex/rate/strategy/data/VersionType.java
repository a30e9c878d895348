/*
 * Marks a version as either normal or carrying a guidance flow. Values come from numeric JSON
 * through VersionTypeDeserializer.
 */
package com.cylerex.rate.strategy.data;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum VersionType {
    /**
     * 普通的版本
     */
    Normal,

    /**
     * 接入引导流程的版本
     */
    Guidance;

    public static EnumEntries<VersionType> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(), in declaration order.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
