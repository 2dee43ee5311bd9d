package com.sydera.myids.addeditcontact.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model class and its name for the lazy class key of the key set module.
@DaggerGenerated
@IdentifierNameString
public final class AddEditContactViewModelKeySetLazyKey {
  /**
   * As with the binds key, this field type keeps AddEditContactViewModel reachable for the key set
   * map entry.
   */
  @KeepFieldType
  static AddEditContactViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydera.myids.addeditcontact.presentation.viewmodel.a";
}
