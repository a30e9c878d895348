package com.cylerex.translate;

import androidx.annotation.Keep;

import unnamed.EntryList;

/**
 * Where a translation is resolved from: store, offline, or server.
 */
@Keep
public enum STRATEGY {
    STORE,
    OFFLINE,
    SERVER;

    public static EntryList<STRATEGY> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EntryList $ENTRIES = kotlin.enums.ua.ua(values());
}
