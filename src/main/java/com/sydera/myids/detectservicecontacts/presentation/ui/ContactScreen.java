/*
 * Names the two screens of the contact flow, ServiceContactList and AddEditContact, and exposes
 * them through getEntries as a Kotlin EnumEntries list.
 */
package com.sydera.myids.detectservicecontacts.presentation.ui;

import type.annotation.NonNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ContactScreen {
    ServiceContactList, AddEditContact;

    @NonNull
    public static EnumEntries<ContactScreen> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() when the class loads, so every getEntries call returns the same
     * list instead of copying a new array.
     */
    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
