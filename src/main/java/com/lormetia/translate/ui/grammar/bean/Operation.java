/*
 * Names edit operations, Replace, Add, Remove, Edit, Replace_Redundancy and RedundantSpace, plus
 * UNKNOWN; getEntries lists them in declaration order.
 */
package com.lormetia.translate.ui.grammar.bean;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum Operation {
    Replace, Add, Remove, Edit, UNKNOWN, Replace_Redundancy, RedundantSpace;

    public static EnumEntries<Operation> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
