/*
 * Pairs a static field typed as OnboardingStateViewModel with the class name string for that view
 * model's lazy class key.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ViewModelClassKeyHolder {
  @KeepFieldType
  static OnboardingStateViewModel viewModelClass;

  public static String className = "com.sydera.myids.onboarding.presentation.viewmodels.v";
}
