/*
 * Enum of eight settings screens, declared in order from AdvanceWifi to TermsAndConditionsScreen.
 */
package com.sydera.myids.settings.compose;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The @Composable screen which is navigated too Enum
 */
public enum SettingsScreen {
    AdvanceWifi,
    HelpScreen,
    PicturesScreen,
    MYUSAGE,
    ContactSettingsScreen,
    SoundVibrationSettingScreen,
    CallSettings,
    TermsAndConditionsScreen;

    /**
     * Built once at class initialization from values(), so getEntries returns the same list, in
     * declaration order, on every call.
     */
    private static final EnumEntries<SettingsScreen> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SettingsScreen> getEntries() {
        return $ENTRIES;
    }
}
