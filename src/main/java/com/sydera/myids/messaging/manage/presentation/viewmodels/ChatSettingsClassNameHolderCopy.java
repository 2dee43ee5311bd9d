/*
 * Holds the same two members as ChatSettingsClassNameHolder: a static field typed
 * MessageChatStateViewModel and a public static class-name string.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChatSettingsClassNameHolderCopy {
  @KeepFieldType
  static MessageChatStateViewModel chatSettingsViewModelClass;

  /**
   * Public and mutable; a write from any class replaces the stored name.
   */
  public static String chatSettingsViewModelClassName = "com.sydera.myids.messaging.manage.presentation.viewmodels.s";
}
