/*
 * Keeps a static field typed PhoneNumberViewModel beside a public, non-final class-name string
 * that the IdentifierNameString annotation marks.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class PhoneNumberViewModelNameHolder {
  @KeepFieldType
  static PhoneNumberViewModel viewModelClass;

  public static String viewModelName = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.a";
}
