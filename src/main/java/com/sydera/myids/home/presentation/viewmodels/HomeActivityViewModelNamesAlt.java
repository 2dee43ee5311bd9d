/*
 * Holds the same class-name string and typed reference as HomeActivityViewModelNames under other
 * member names, so both strings must change together if the view model moves or is renamed.
 */
package com.sydera.myids.home.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class HomeActivityViewModelNamesAlt {
  @KeepFieldType
  static HomeActivityViewModel viewModelClassRefAlt;

  public static String viewModelClassNameAlt = "com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel";
}
