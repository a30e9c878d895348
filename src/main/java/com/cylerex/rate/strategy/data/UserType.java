/*
 * Audience categories for a rate strategy. They are filled in from numeric JSON by
 * UserTypeDeserializer.
 */
package com.cylerex.rate.strategy.data;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum UserType {

    /**
     * New install user
     */
    NewInstall,

    /**
     * Regular user
     */
    Regular,

    /**
     * All users
     */

    All;
    public static EnumEntries<UserType> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(), in declaration order.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
