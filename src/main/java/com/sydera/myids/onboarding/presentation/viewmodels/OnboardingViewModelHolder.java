/*
 * Pairs a static field typed TermsAndConditionViewModel with a class-name string kept in a public
 * static field; nothing in this class reads either one.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class OnboardingViewModelHolder {
  @KeepFieldType
  static TermsAndConditionViewModel viewModelClass;

  public static String className = "com.sydera.myids.onboarding.presentation.viewmodels.g0";
}
