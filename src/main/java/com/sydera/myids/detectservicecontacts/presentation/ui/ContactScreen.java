package com.sydera.myids.detectservicecontacts.presentation.ui;

import type.annotation.NonNull;

import kotlin.enums.EnumEntriesKt;

public enum ContactScreen {
    ServiceContactList, AddEditContact;

    /**
     * Returns one shared list of both screens in declaration order, built once when the enum class
     * loads.
     */
    @NonNull
    public static kotlin.enums.EnumEntries<ContactScreen> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
