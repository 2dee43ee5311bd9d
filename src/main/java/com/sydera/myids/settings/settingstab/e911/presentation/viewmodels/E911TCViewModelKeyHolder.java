/*
 * Pairs a static field typed to E911TCViewModel, marked @KeepFieldType, with a public string
 * holding a class name, marked @IdentifierNameString.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class E911TCViewModelKeyHolder {
  @KeepFieldType
  static E911TCViewModel viewModelClass;

  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.u";
}
