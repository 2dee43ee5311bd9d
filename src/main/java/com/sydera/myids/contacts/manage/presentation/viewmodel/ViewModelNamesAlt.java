/*
 * Mirrors ViewModelNames: same class-name string, same ExchangeContactViewModel-typed field.
 */
package com.sydera.myids.contacts.manage.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Fully qualified ViewModel class name
@IdentifierNameString
@DaggerGenerated
public final class ViewModelNamesAlt {
  /**
   * Not assigned in this class; only its declared type matters.
   */
  @KeepFieldType
  static ExchangeContactViewModel viewModelClass;

  /**
   * Holds exactly the same string as ViewModelNames.viewModelClassName.
   */
  public static String viewModelClassName = "com.sydera.myids.contacts.manage.presentation.viewmodel.a";
}
