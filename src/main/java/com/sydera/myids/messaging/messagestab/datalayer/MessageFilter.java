/*
 * Lists five message filter choices and exposes them as a Kotlin EnumEntries list, built once from
 * values() so it keeps declaration order.
 */
package com.sydera.myids.messaging.messagestab.datalayer;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageFilter {
    FILTER_ALL_MESSAGE,FILTER_VOICEMAIL,FILTER_WHATSAPP,FILTER_WECHAT,FILTER_LINE;

    private static final EnumEntries<MessageFilter> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<MessageFilter> getEntries() {
        return entries;
    }
}
