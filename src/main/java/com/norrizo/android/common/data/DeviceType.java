/*
 * Three device kinds, MOBILE, WEARABLE and AUTO; getEntries returns one EnumEntries list built
 * from values() when the enum loads.
 */
package com.norrizo.android.common.data;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceType {
    MOBILE,
    WEARABLE,
    AUTO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DeviceType> getEntries() {
        return $ENTRIES;
    }
}
