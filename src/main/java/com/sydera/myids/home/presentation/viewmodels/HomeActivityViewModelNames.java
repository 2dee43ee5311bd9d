/*
 * Pairs the view model's fully qualified class name, kept as a string, with a typed field of that
 * class; the string must match the class's real package and name.
 */
package com.sydera.myids.home.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class HomeActivityViewModelNames {
  @KeepFieldType
  static HomeActivityViewModel viewModelClassRef;

  public static String viewModelClassName = "com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel";
}
