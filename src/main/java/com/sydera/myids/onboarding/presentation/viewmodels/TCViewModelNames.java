package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class TCViewModelNames {
  /**
   * String key for the lazy class map, so lookups need not load the class.
   */
  public static String viewModelClassName = "com.sydera.myids.onboarding.presentation.viewmodels.g0";

  @KeepFieldType
  static TermsAndConditionViewModel viewModelRef;
}
