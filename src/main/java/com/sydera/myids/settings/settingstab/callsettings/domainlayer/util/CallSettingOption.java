/*
 * Lists the call-setting choices and toast kinds as enum constants, with a Kotlin entries list
 * built once from them.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.util;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallSettingOption {
    WifiOnly,
    InboundMinutes,
    ChooseOnDialer,
    InboundMobileData,
    OutboundMinutes,
    OutboundMobileData,
    TryDataOtherwiseMinutes,
    IdentityShowCallerId,
    IdentityCallForwarding,
    IdentityCallForwardNumber,
    CallerIdSettingsToast,
    InBoundSettingToast,
    WifiOnlySettingToast;

    /**
     * Built once at class load from values(), in declaration order; getEntries() returns this same
     * list on every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CallSettingOption> getEntries() {
        return ENTRIES;
    }
}
