/*
 * Keeps a static field typed CallForwardingNewViewModel beside a public, non-final class-name
 * string marked by IdentifierNameString.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SecondaryNameHolderAlt {
  @KeepFieldType
  static CallForwardingNewViewModel viewModelClass;

  public static String viewModelName = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.n";
}
