package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Holds the view model's fully qualified class name as a string for lookup.
 */
@IdentifierNameString
@DaggerGenerated
public final class BlockNumberMainViewModelLookupNames {
  /**
   * Not assigned in this class. It exists only to carry the view model type alongside the name
   * string.
   */
  @KeepFieldType
  static BlockNumberMainViewModel blockNumberViewModelRef;

  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.i";
}
