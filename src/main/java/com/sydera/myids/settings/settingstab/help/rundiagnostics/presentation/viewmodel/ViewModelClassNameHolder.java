/*
 * Keeps a public static String holding a fully qualified class name in this package, alongside a
 * package-private static RunDiagnosticsViewModel field.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ViewModelClassNameHolder {
  @KeepFieldType
  static RunDiagnosticsViewModel viewModelInstance;

  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.a";
}
