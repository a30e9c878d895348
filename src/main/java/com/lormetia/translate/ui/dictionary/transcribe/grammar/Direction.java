/*
 * Names three directions, DICTIONARY, GRAMMAR_EDIT and GRAMMAR_BACK; getEntries returns them in
 * declaration order from a list built once.
 */
package com.lormetia.translate.ui.dictionary.transcribe.grammar;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum Direction {
    DICTIONARY,
    GRAMMAR_EDIT,
    GRAMMAR_BACK;

    public static EnumEntries<Direction> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
