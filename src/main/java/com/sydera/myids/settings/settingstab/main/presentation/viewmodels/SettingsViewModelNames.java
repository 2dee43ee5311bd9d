/*
 * Holds a view-model class name as a string constant, next to a static field typed
 * SettingsViewModel that carries @KeepFieldType and is not assigned in this class.
 */
package com.sydera.myids.settings.settingstab.main.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SettingsViewModelNames {
  /**
   * Fully qualified name of the view model class.
   */
  public static String className = "com.sydera.myids.settings.settingstab.main.presentation.viewmodels.b";

  @KeepFieldType
  static SettingsViewModel viewModelType;
}
