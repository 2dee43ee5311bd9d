/*
 * Two recipient kinds, each carrying an int value (1 and 2) that differs from its ordinal (0 and
 * 1). getEntries returns a list built once from values().
 */
package app.ui.screens;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecipientKind {
    RECIPIENT_CONTACT(1),
    CONTACT_LIST(2);

    private RecipientKind(int value) {
        this.value = value;
    }

    @NonNull
    public static EnumEntries<RecipientKind> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }

    private final int value;
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
