/*
 * Three states of a network request: Loading, Success and Failed; getEntries returns one
 * EnumEntries list built when the class loads.
 */
package com.lormetia.translate.ui.vocabulary.bean;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum NetworkStatus {
    Loading,
    Success,
    Failed;

    private static final EnumEntries<NetworkStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NetworkStatus> getEntries() {
        return $ENTRIES;
    }
}
