/*
 * A second holder for the IncomingCallScreenViewModel key, with the same typed static field and
 * the same concatenated package-plus-suffix class name string.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class IncomingCallScreenViewModelKeyHolderAlt {
  @KeepFieldType
  static IncomingCallScreenViewModel viewModelClass;

  public static String viewModelClassName = "com.sydera.myids.datacallscreen.presentation.viewmodel." + "n";
}
