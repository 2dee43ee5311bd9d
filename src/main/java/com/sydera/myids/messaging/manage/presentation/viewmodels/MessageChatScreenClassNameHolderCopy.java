/*
 * Mirrors MessageChatScreenClassNameHolder: a static field typed MessageChatScreenBaseViewModel
 * next to a public static class-name string.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MessageChatScreenClassNameHolderCopy {
  @KeepFieldType
  static MessageChatScreenBaseViewModel messageChatScreenViewModelClass;

  /**
   * Public and non-final, so a write from any class changes the stored name.
   */
  public static String messageChatScreenViewModelClassName = "com.sydera.myids.messaging.manage.presentation.viewmodels.l";
}
