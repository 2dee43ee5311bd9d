package com.sydera.myids.contacts.contactstab.presentation.ui;

import type.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContactScreenType {
  CALL_HANDLING_SCREEN_CONTACT,
  BLOCK_SCREEN_CONTACT,
  HOME_CONTACT_SCREEN_CONTACT,
  SELECT_CONTACT_SCREEN;

  /**
   * Cached once from values(); getEntries() follows declaration order, so reordering the constants
   * changes what callers iterate.
   */
  private static final EnumEntries<ContactScreenType> entries = EnumEntriesKt.enumEntries(values());

  /**
   * Returns a representation of an immutable list of all enum entries,
   * in the order they're declared.
   */
  @NonNull
  public static EnumEntries<ContactScreenType> getEntries() {
    return entries;
  }
}
