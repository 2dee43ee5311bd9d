/*
 * Keeps a static field typed IdentityCallSettingsViewModel beside a public, non-final class-name
 * string marked with IdentifierNameString.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class IdentityCallSettingsViewModelNames {
  @KeepFieldType
  static IdentityCallSettingsViewModel viewModelClass;

  public static String viewModelName = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.W";
}
