/*
 * Pairs a static field of type AppUsageViewModel, marked KeepFieldType, with a className string,
 * under Dagger's IdentifierNameString annotation.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class AppUsageViewModelHolder {
  @KeepFieldType
  static AppUsageViewModel viewModelType;

  public static String className = "com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.a";
}
