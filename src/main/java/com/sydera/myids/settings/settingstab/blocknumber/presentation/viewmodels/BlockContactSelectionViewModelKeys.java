package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the view model's class name used as the lazy map key.
@IdentifierNameString
@DaggerGenerated
public final class BlockContactSelectionViewModelKeys {
  @KeepFieldType
  static BlockContactSelectionViewModel viewModelType;

  /**
   * The lazy key is resolved through this class name string, so it must stay in step with the view
   * model's actual class name.
   */
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.b";
}
