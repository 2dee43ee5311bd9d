/*
 * Enumerates five screens in declaration order, with ordinals 0 to 4. getEntries exposes them as
 * an EnumEntries list built once from values().
 */
package app.ui.screens;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FragmentScreen {
    RECENT_FRAGMENT,
    MESSAGE_FRAGMENT,
    CONTACTS_FRAGMENT,
    KEYPAD_FRAGMENT,
    SETTINGS_FRAGMENT;

    @NonNull
    public static EnumEntries<FragmentScreen> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
