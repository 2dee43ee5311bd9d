package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lookup name string for the view model's class, kept next to a typed field referring to
 * PermissionsViewModel.
 */
@IdentifierNameString
@DaggerGenerated
public final class SessionViewModelNames {
  public static String viewModelName = "com.sydera.myids.onboarding.presentation.viewmodels.S";

  // Keeps the view model type referenced for the name lookup.
  @KeepFieldType
  static PermissionsViewModel viewModelRef;
}
