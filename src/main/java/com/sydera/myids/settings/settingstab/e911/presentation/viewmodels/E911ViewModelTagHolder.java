/*
 * Pairs a static field typed to E911PersonalInfoDetailViewModel, marked @KeepFieldType, with a
 * public string naming a class, marked @IdentifierNameString.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class E911ViewModelTagHolder {
  @KeepFieldType
  static E911PersonalInfoDetailViewModel viewModelClass;

  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.h";
}
