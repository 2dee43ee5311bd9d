/*
 * Pairs a public static string holding a fully qualified class name with a package-private static
 * field declared as MessageChatStateViewModel.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChatSettingsClassNameHolder {
  @KeepFieldType
  static MessageChatStateViewModel chatSettingsViewModelClass;

  /**
   * Neither final nor private, so any code can replace this name at run time.
   */
  public static String chatSettingsViewModelClassName = "com.sydera.myids.messaging.manage.presentation.viewmodels.s";
}
