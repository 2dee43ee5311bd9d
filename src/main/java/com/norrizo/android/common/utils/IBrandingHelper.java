/*
 * Contract for branding values: a key, theme and dialer colours as strings, support phone and
 * email, a splash drawable and a contact name, each possibly null.
 */
package com.norrizo.android.common.utils;

import type.annotation.Nullable;

import android.graphics.drawable.Drawable;

public interface IBrandingHelper {
    @Nullable
    String getKey();

    @Nullable
    String getThemeColor();

    @Nullable
    String getDialerBackgroundColor();

    @Nullable
    String getCustomerCarePhone();

    @Nullable
    String getCustomerCareEmail();

    @Nullable
    Drawable getSplashScreen();

    @Nullable
    String getDeviceLevelContactName();
}
