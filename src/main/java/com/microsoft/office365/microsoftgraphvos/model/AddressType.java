/*
 * Lists three address kinds, Home, Business and Other, and builds their Kotlin EnumEntries list
 * once at class load so getEntries returns the same instance on each call.
 */
package com.microsoft.office365.microsoftgraphvos.model;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddressType {
    Home,
    Business,
    Other;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AddressType> getEntries() {
        return $ENTRIES;
    }
}
