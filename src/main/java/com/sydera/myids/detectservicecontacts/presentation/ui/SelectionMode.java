/*
 * Three display modes for contact selection, in declaration order DEFAULT, SELECTION and HIDE,
 * also available as a Kotlin EnumEntries list.
 */
package com.sydera.myids.detectservicecontacts.presentation.ui;

import type.annotation.NonNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SelectionMode {
    DEFAULT, SELECTION, HIDE;

    @NonNull
    public static EnumEntries<SelectionMode> getEntries() {
        return $ENTRIES;
    }

    /**
     * Cached at class load from values(), so callers share one list rather than cloning the array
     * on each call.
     */
    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
