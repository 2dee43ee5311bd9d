package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model's class name for the lazy class key lookup.
@IdentifierNameString
@DaggerGenerated
public final class ContactSelectionViewModelNameRef {
  /**
   * The typed field keeps CallHandlingContactSelectionViewModel referenced alongside the name
   * string below.
   */
  @KeepFieldType
  static CallHandlingContactSelectionViewModel viewModel;

  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.H";
}
