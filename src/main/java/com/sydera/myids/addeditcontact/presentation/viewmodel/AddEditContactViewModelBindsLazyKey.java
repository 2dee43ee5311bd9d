package com.sydera.myids.addeditcontact.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model class and its name for the lazy class key of the binds module.
@DaggerGenerated
@IdentifierNameString
public final class AddEditContactViewModelBindsLazyKey {
  /**
   * Referencing the view model type keeps that class reachable for the lazy class key used by the
   * binds module.
   */
  @KeepFieldType
  static AddEditContactViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydera.myids.addeditcontact.presentation.viewmodel.a";
}
