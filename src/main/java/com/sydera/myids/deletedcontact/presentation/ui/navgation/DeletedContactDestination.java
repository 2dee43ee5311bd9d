/*
 * Lists the two deleted-contact navigation destinations. The entries list is built once from
 * values() at class initialization, and getEntries returns that same list on every call.
 */
package com.sydera.myids.deletedcontact.presentation.ui.navgation;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeletedContactDestination {
    DeletedContactList,
    DeletedContactDetail;

    private static final EnumEntries<DeletedContactDestination> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DeletedContactDestination> getEntries() {
        return entries;
    }

}
