/*
 * Enumerates ten call setting options and exposes them as a Kotlin EnumEntries list in declaration
 * order.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment;

import type.annotation.NonNull;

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
    IdentityCallForwardNumber;

    /**
     * The list is built once, when the class is initialised, so getEntries avoids the array copy
     * that each values() call makes.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<CallSettingOption> getEntries() {
        return $ENTRIES;
    }
}
