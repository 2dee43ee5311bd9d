/*
 * Eight item states. getEntries returns one list built once from values(), in declaration order,
 * so NA is at index 0 and OFFLINE_SELECTED at index 7.
 */
package com.sydera.myids.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import type.annotation.NonNull;

public enum ItemState {
    NA,
    UNKNOWN,
    SELECTED,
    UNSELECTED,
    ONLINE,
    OFFLINE,
    ONLINE_SELECTED,
    OFFLINE_SELECTED;

    private static final EnumEntries<ItemState> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ItemState> getEntries() {
        return ENTRIES;
    }
}
