/*
 * Dagger holder that pairs a class name string, marked as an identifier, with a static field typed
 * ContactSettingsViewModelNew that keeps that type referenced.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ContactSettingsSecondaryViewModelClassName {
  @KeepFieldType
  static ContactSettingsViewModelNew viewModelKeeper;

  public static String reflectiveName = "com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.b";
}
