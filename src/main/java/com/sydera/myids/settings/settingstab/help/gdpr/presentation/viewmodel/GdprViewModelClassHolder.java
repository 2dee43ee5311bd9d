/*
 * Pairs the GdprViewModel class name, kept as a string, with a field of that type, so a code
 * shrinker keeps both in step.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class GdprViewModelClassHolder {
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel.a";

  @KeepFieldType
  static GdprViewModel viewModelType;
}
