/*
 * A two-value mode enum. Its constants are exposed as a Kotlin EnumEntries list, built once from
 * values() when the class loads.
 */
package com.sydera.myids.util;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallFilterMode {
    FILTER_ALL,
    FILTER_MISSED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<CallFilterMode> getEntries() {
        return ENTRIES;
    }
}
