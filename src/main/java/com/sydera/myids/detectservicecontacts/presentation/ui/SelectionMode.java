package com.sydera.myids.detectservicecontacts.presentation.ui;

import type.annotation.NonNull;

import kotlin.enums.EnumEntriesKt;

public enum SelectionMode {
    DEFAULT, SELECTION, HIDE;

    /**
     * Returns one shared list of all constants in declaration order, built once when the enum
     * class loads.
     */
    @NonNull
    public static kotlin.enums.EnumEntries<SelectionMode> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
