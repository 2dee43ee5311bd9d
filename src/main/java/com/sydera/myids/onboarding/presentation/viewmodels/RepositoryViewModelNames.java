package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lookup name string for the view model's class, kept next to a typed field referring to
 * OnboardingViewModel.
 */
@IdentifierNameString
@DaggerGenerated
public final class RepositoryViewModelNames {
  public static String viewModelName = "com.sydera.myids.onboarding.presentation.viewmodels.C";

  // Keeps the view model type referenced for the name lookup.
  @KeepFieldType
  static OnboardingViewModel viewModelRef;
}
