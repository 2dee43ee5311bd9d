/*
 * Holds a class name from this package as a string, next to a static field typed as
 * RegularMessageChatViewModel. Nothing in this class reads either one.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class MessageManageClassNameHolder {
  public static String viewModelClassName = "com.sydera.myids.messaging.manage.presentation.viewmodels.W";

  @KeepFieldType
  static RegularMessageChatViewModel viewModelRef;
}
