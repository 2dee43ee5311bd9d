/*
 * Pairs a class-name string, marked for Dagger's lazy class keys, with a typed
 * CallHandlingNewViewModel field that keeps that type referenced.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallForwardingViewModelClassRef {
  public static String className = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.A";

  // Never assigned here; the field exists for its declared type.
  @KeepFieldType
  static CallHandlingNewViewModel viewModel;
}
