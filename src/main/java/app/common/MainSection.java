package app.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import nullness.NeverNull;

public enum MainSection {
    DASHBOARD,
    SETUP,
    CALL,
    CUSTOMIZE,
    SELECTED,
    CUSTOM;

    /**
     * Cached once because values() returns a fresh array copy on every call.
     */
    private static final EnumEntries<MainSection> entries = EnumEntriesKt.enumEntries(values());

    @NeverNull
    public static EnumEntries<MainSection> getEntries() {
        return entries;
    }
}
