/*
 * Names twenty-one kinds of data operation, covering threads and messages, calls and their states,
 * contacts, settings, onboarding and branding, with NONE last. getEntries returns a single
 * EnumEntries list built from values() when the enum loads.
 */
package com.norrizo.android.common.data;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DataType {
    GET_THREADS,
    GET_MESSAGES,
    SEND_MESSAGE,
    MAKE_CALL,
    MAKE_RECENT_CALL,
    INCOMING_CALL,
    ACCEPT_CALL,
    DECLINE_CALL,
    CALL_IN_PROGRESS,
    CALL_TIMER,
    GET_RECENT_CALLS,
    GET_CONTACTS,
    GET_CONTACT_DATA,
    GET_SETTINGS_DATA,
    GET_ONBOARD_DATA,
    INITIATE_MESSAGE_THREAD,
    UPDATED_THREAD_DATA,
    NEW_MESSAGE,
    THREAD_UPDATE,
    BRANDING_ICON,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DataType> getEntries() {
        return $ENTRIES;
    }
}
