/*
 * Enumerates four error kinds for the deleted-contact view model. The entries list is computed
 * once from values(), and getEntries returns that same cached list.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeletedContactError {
    NO_INTERNET,
    AUTH_ERROR,
    SERVER_ERROR,
    UNKNOWN_ERROR;
    private static final EnumEntries<DeletedContactError> entries = EnumEntriesKt.enumEntries(values());

    @org.jetbrains.annotations.NotNull
    public static EnumEntries<DeletedContactError> getEntries() {
        return entries;
    }
}
