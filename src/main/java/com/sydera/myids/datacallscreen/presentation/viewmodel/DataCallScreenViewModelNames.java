/*
 * Publishes a view model class name as a mutable public static string and declares a static field
 * of type ManageCallScreenViewModel beside it.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DataCallScreenViewModelNames {
  public static String viewModelClassName = "com.sydera.myids.datacallscreen.presentation.viewmodel.t";

  @KeepFieldType
  static ManageCallScreenViewModel viewModel;
}
