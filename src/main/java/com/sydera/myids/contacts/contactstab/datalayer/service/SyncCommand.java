package com.sydera.myids.contacts.contactstab.datalayer.service;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SyncCommand {
  START,
  STOP;

  /**
   * Built once from values(), so getEntries() returns the same list on every call instead of
   * copying the array.
   */
  private static final EnumEntries<SyncCommand> entries = EnumEntriesKt.enumEntries(values());

  /**
   * Returns a representation of an immutable list of all enum entries,
   * in the order they're declared.
   */
  @NonNull
  public static EnumEntries<SyncCommand> getEntries() {
    return entries;
  }
}
