/*
 * Names the key for IncomingCallScreenViewModel: the static field's declared type refers to the
 * class, and viewModelClassName joins the package prefix with a one-letter suffix.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class IncomingCallScreenViewModelKeyHolder {
  @KeepFieldType
  static IncomingCallScreenViewModel viewModelClass;

  public static String viewModelClassName = "com.sydera.myids.datacallscreen.presentation.viewmodel." + "n";
}
