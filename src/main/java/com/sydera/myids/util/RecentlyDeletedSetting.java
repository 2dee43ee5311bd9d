/*
 * Maps each recently-deleted option to an integer code, read through getValue(): -1 is the
 * default, 0 is disabled and 1 is enabled. getEntries exposes the constants as an EnumEntries
 * list.
 */
package com.sydera.myids.util;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecentlyDeletedSetting {
    DEFAULT_VALUE(-1),
    RECENTLY_DELETED_DISABLE(0),
    RECENTLY_DELETED_ENABLE(1);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    RecentlyDeletedSetting(int value) {
        this.value = value;
    }

    @NonNull
    public static EnumEntries<RecentlyDeletedSetting> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
