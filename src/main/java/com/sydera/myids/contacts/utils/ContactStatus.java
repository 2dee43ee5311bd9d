/*
 * Enumerates three contact states, each carrying a fixed integer code returned by getValue, plus a
 * cached Kotlin EnumEntries list.
 */
package com.sydera.myids.contacts.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ContactStatus {
    DEFAULT(0),
    DELETED_FROM_APP(1),
    DELETED_FROM_SERVER(2);

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<ContactStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    ContactStatus(int value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<ContactStatus> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
