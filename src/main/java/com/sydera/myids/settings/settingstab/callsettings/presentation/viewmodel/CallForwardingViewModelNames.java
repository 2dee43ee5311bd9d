package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the view model's class name for the lazy class key lookup.
@IdentifierNameString
@DaggerGenerated
public final class CallForwardingViewModelNames {
  /**
   * Must stay in step with the class this lazy key is meant to resolve to, or the lookup misses.
   */
  public static String name = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.t";

  /**
   * Keeps the view model class referenced so shrinking still retains it.
   */
  @KeepFieldType
  static CallForwardingViewModel viewModel;
}
