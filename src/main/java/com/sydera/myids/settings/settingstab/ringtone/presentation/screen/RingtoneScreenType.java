/*
 * Enum of eight screen types whose entries list is built once from values().
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.screen;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RingtoneScreenType {
    ENUM_SOUND_VIBRATION_SCREEN,
    ENUM_CALL_RINGTONE_SCREEN,
    ENUM_SMS_RINGTONE_SCREEN,
    ENUM_VOICEMAIL_RINGTONE_SCREEN,
    ENUM_CALL_VIBRATE,
    ENUM_SMS_VIBRATE,
    ENUM_VOICEMAIL_VIBRATE,
    EMPTY_TEXT;

    /**
     * values() copies its array on each call, whereas this list is made once and shared by every
     * getEntries call.
     */
    private static final EnumEntries<RingtoneScreenType> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<RingtoneScreenType> getEntries() {
        return entries;
    }
}
