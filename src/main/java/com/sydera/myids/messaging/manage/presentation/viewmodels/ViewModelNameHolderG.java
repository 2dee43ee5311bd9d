/*
 * Holds a class name from this package as a string, next to a static field typed as
 * SocialMessageChatViewModel. This class reads neither.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ViewModelNameHolderG {
  public static String viewModelClassNameG = "com.sydera.myids.messaging.manage.presentation.viewmodels.d0";

  @KeepFieldType
  static SocialMessageChatViewModel viewModelRefG;
}
