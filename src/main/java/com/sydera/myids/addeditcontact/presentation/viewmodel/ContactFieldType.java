/*
 * Lists three kinds of contact field (phone number, email address and postal address) and exposes
 * them, in declaration order, as a Kotlin EnumEntries list built once from values().
 */
package com.sydera.myids.addeditcontact.presentation.viewmodel;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContactFieldType {
        CONTACT_FIELD_TYPE_PHONE_NUMBER,
        CONTACT_FIELD_TYPE_EMAIL_ADDRESS,
        CONTACT_FIELD_TYPE_ADDRESS;

        /**
         * Built once when the class loads, so getEntries returns the same list on each call
         * instead of copying a new values() array every time.
         */
        private static final EnumEntries<ContactFieldType> ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<ContactFieldType> getEntries() {
            return ENTRIES;
        }
    }
