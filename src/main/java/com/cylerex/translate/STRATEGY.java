/*
 * Three strategy constants, with getEntries returning an EnumEntries list of them that is built
 * once.
 */
package com.cylerex.translate;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

@Keep
public enum STRATEGY {
    STORE,
    OFFLINE,
    SERVER;

    public static EnumEntries<STRATEGY> getEntries() {
        return $ENTRIES;
    }

    /**
     * This is initialised after the constants, so values() already holds all three.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
