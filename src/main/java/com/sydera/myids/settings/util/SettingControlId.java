/*
 * Lists the settings controls: one availability entry per weekday starting with Sunday, then three
 * contact-source choices. getEntries returns them as a Kotlin EnumEntries list in declaration
 * order.
 */
package com.sydera.myids.settings.util;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingControlId {
    IdentityAvailabilitySun,
    IdentityAvailabilityMon,
    IdentityAvailabilityTue,
    IdentityAvailabilityWed,
    IdentityAvailabilityThu,
    IdentityAvailabilityFri,
    IdentityAvailabilitySat,
    IdentityContactsUseNative,
    IdentityContactsUseNorrizo,
    IdentityContactsUseExchange;
    @NotNull
    public static EnumEntries<SettingControlId> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
