/*
 * Mirrors IntuneOnBoardViewModelNames: the same class-name string plus a typed field, marked for
 * the shrinker and unread here.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class IntuneOnBoardViewModelRefNames {
  public static String viewModelClassName = "com.sydera.myids.onboarding.presentation.viewmodels.o";

  @KeepFieldType
  static IntuneOnBoardViewModel viewModelRef;
}
