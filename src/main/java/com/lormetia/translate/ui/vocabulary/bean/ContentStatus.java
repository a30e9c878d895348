/*
 * Three states of loading a content list: Loading, Loaded and End; getEntries returns one
 * EnumEntries list built when the class loads.
 */
package com.lormetia.translate.ui.vocabulary.bean;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ContentStatus {
    Loading,
    Loaded,
    End;

    private static final EnumEntries<ContentStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ContentStatus> getEntries() {
        return $ENTRIES;
    }
}
