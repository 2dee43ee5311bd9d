package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the view model's class name used as the lazy map key.
@IdentifierNameString
@DaggerGenerated
public final class BlockContactSelectionViewModelNames {
  @KeepFieldType
  static BlockContactSelectionViewModel viewModelType;

  /**
   * This holds the same value as BlockContactSelectionViewModelKeys.viewModelClassName, so the two
   * must change together.
   */
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.b";
}
