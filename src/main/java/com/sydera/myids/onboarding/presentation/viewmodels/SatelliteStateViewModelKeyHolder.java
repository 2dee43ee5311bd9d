/*
 * Pairs a static field typed as SatelliteStateViewModel with a class name string for that view
 * model's lazy class key.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SatelliteStateViewModelKeyHolder {
  @KeepFieldType
  static SatelliteStateViewModel viewModelClass;

  public static String className = "com.sydera.myids.onboarding.presentation.viewmodels.u0";
}
