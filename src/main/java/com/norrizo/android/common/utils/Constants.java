/*
 * Groups the string keys for app version code and name, build type, device id and name, OS version
 * and user id; callers use the public fields directly.
 */
package com.norrizo.android.common.utils;

import type.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Constants. Contains all the constant values which are constant across the application.
 */
@StabilityInferred(parameters = 1)
public final class Constants {
    public static final int $stable = 0;

    @NonNull
    private static final String DATA_KEY = "data";

    @NonNull
    public static final Constants INSTANCE = new Constants();

    @NonNull
    public static final String APP_VERSION_CODE = "app_version_code";

    @NonNull
    public static final String APP_VERSION_NAME = "app_version_name";

    @NonNull
    public static final String BUILD_TYPE = "buildType";

    @NonNull
    public static final String DEVICE_ID = "deviceId";

    @NonNull
    public static final String DEVICE_NAME = "deviceName";

    @NonNull
    public static final String OS_VERSION = "osVersion";

    @NonNull
    public static final String USER_ID = "userId";

    /**
     * Private, so INSTANCE stays the only Constants object.
     */
    private Constants() {
        // Private constructor
    }

    @NonNull
    public final String getDATA_KEY() {
        return DATA_KEY;
    }
}
