package com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * A shrinker may rename the class. IdentifierNameString lets it rewrite the class-name string
 * below to match.
 */
@IdentifierNameString
@DaggerGenerated
public final class MyScheduleViewModelNames {
  /**
   * This typed field keeps the view model class from being stripped out.
   */
  @KeepFieldType
  static MyScheduleViewModel viewModelClass;

  /**
   * Class name of the view model, used as a lazy map key.
   */
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.a";
}
