/*
 * Six sections in declaration order; getEntries returns one EnumEntries list built once from
 * values(), so every caller shares it instead of copying an array.
 */
package app.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import type.annotation.NonNull;

public enum MainSection {
    DASHBOARD,
    SETUP,
    CALL,
    CUSTOMIZE,
    SELECTED,
    CUSTOM;

    private static final EnumEntries<MainSection> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<MainSection> getEntries() {
        return entries;
    }
}
