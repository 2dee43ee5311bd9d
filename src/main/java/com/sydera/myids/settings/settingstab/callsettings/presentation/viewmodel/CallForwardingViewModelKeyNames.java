package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the view model's class name for the lazy class key lookup.
@IdentifierNameString
@DaggerGenerated
public final class CallForwardingViewModelKeyNames {
  public static String name = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.t";

  /**
   * Keeps the view model class referenced so the name string above still resolves after shrinking.
   */
  @KeepFieldType
  static CallForwardingViewModel viewModel;
}
