/*
 * Pairs a public static string holding a fully qualified class name with a package-private static
 * field declared as MessageChatScreenBaseViewModel.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MessageChatScreenClassNameHolder {
  @KeepFieldType
  static MessageChatScreenBaseViewModel messageChatScreenViewModelClass;

  /**
   * Not final, so any class can overwrite this name while the app runs.
   */
  public static String messageChatScreenViewModelClassName = "com.sydera.myids.messaging.manage.presentation.viewmodels.l";
}
