/*
 * Dagger holder that pairs an identifier-marked class name string with a static field typed
 * ContactSettingsViewModel, which keeps that type referenced.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ContactSettingsViewModelClassName {
  @KeepFieldType
  static ContactSettingsViewModel viewModelKeeper;

  public static String reflectiveName = "com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.a";
}
