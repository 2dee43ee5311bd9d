/*
 * Pairs a static field typed AccountSetupViewModel with that class's fully qualified name stored
 * as a public string; nothing in this class reads either one.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class AccountSetupViewModelHolder {
  @KeepFieldType
  static AccountSetupViewModel viewModelClass;

  public static String className = "com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel";
}
