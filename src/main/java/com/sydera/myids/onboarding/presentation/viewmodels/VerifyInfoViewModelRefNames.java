/*
 * Mirrors VerifyInfoViewModelNames: the same class-name string and a typed field, marked for the
 * shrinker and unread here.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class VerifyInfoViewModelRefNames {
  public static String viewModelClassName = "com.sydera.myids.onboarding.presentation.viewmodels.n0";

  @KeepFieldType
  static VerifyInfoViewModel viewModelRef;
}
