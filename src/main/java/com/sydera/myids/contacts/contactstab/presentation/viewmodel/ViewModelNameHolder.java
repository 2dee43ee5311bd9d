/*
 * Keeps a static field typed as ContactsViewModel, marked KeepFieldType, beside a public mutable
 * String holding a fully qualified class name in this package.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ViewModelNameHolder {
  @KeepFieldType
  static ContactsViewModel viewModelRef;

  public static String className = "com.sydera.myids.contacts.contactstab.presentation.viewmodel.c";
}
