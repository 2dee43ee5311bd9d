/*
 * Three ways of showing a message. getEntries returns a list of all constants in declaration
 * order, built once from values() and reused on every call.
 */
package com.sydera.myids.onboarding.datalayer;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DisplayMode {
    MESSAGE_TEXT,
    ALERT,
    TOAST;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DisplayMode> getEntries() {
        return ENTRIES;
    }
}
