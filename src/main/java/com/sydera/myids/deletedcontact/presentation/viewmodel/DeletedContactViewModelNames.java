/*
 * Publishes a view model class name in a mutable public static string, alongside a static field
 * typed as DeletedContactViewModel.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DeletedContactViewModelNames {
  public static String viewModelClassName = "com.sydera.myids.deletedcontact.presentation.viewmodel.e";

  @KeepFieldType
  static DeletedContactViewModel viewModel;
}
