/*
 * Lists the line modes, each with an integer code read through getValue(): -1 is the initial
 * value, 0 is single-line, 1 is multiline and 2 is external multiline. getEntries returns every
 * constant as an EnumEntries list.
 */
package com.sydera.myids.util;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextLineMode {
    INITIAL_VALUE(-1),
    NON_MULTILINE(0),
    MULTILINE(1),
    EXTERNAL_MULTILINE(2);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    TextLineMode(int value) {
        this.value = value;
    }

    @NonNull
    public static EnumEntries<TextLineMode> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
