package com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * A shrinker may rename the view model class. IdentifierNameString lets it rewrite the string
 * below so the lazy key still resolves.
 */
@IdentifierNameString
@DaggerGenerated
public final class MyScheduleViewModelKeepNames {
  @KeepFieldType
  static MyScheduleViewModel viewModelClass;

  /**
   * Class name of the view model, used as a lazy map key.
   */
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.a";
}
