/*
 * Two-state connection flag; ENTRIES is built once from values() and getEntries returns it in
 * declaration order.
 */
package com.sydera.myids.coreapplication.cache;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import type.annotation.NonNull;

public enum ConnectionState {
   CONNECTED,
   NOT_CONNECTED;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   @NonNull
   public static EnumEntries<ConnectionState> getEntries() {
      return ENTRIES;
   }
}
