/*
 * Names three feature flag keys and exposes them together as a list through getFeatureFlagList on
 * INSTANCE.
 */
package com.norrizo.android.featureflag.model;

import type.annotation.NonNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FeatureFlagToggles {
    @NonNull
    public static final String DISPLAY_MESSAGE = "DisplayMessage";
    @NonNull
    public static final String ENABLE_ANALYTICS = "enable-analytics";
    @NonNull
    public static final String SHOW_SNACK_BAR = "show-snack-bar";
    @NonNull
    public static final FeatureFlagToggles INSTANCE = new FeatureFlagToggles();
    /**
     * Repeats the three constants' values as literals rather than referencing the fields, so
     * renaming a key means editing both places; getFeatureFlagList returns this same list on every
     * call.
     */
    @NonNull
    private static final List<String> featureFlagList = CollectionsKt.listOf("show-snack-bar", "enable-analytics", "DisplayMessage");

    private FeatureFlagToggles() {
    }

    @NonNull
    public final List<String> getFeatureFlagList() {
        return featureFlagList;
    }
}
