/*
 * Holds fixed names for preference storage: two file names ending in .preferences_pb and the
 * deviceUniqueKey key. The private constructor leaves INSTANCE as the only object, so callers use
 * the static fields.
 */
package com.norrizo.android.common.datastore;

import type.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class DatStoreConstants {
    @NonNull
    public static final String DEVICE_INFO_FILE_NAME = "device_info.preferences_pb";
    @NonNull
    public static final String DEVICE_UNIQUE_KEY = "deviceUniqueKey";
    @NonNull
    public static final String FB_CONFIG_DS_FILE_NAME = "fb_config.preferences_pb";
    @NonNull
    public static final DatStoreConstants INSTANCE = new DatStoreConstants();
    public static final int $stable = 0;

    private DatStoreConstants() {
    }
}
