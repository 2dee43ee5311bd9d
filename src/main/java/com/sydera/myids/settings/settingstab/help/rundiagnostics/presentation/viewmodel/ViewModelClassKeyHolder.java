/*
 * Holds a view model class name as a public static string, next to a static field of type
 * RunDiagnosticsViewModel that keeps that type referenced from this class.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ViewModelClassKeyHolder {
  @KeepFieldType
  static RunDiagnosticsViewModel viewModelInstance;

  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.a";
}
