/*
 * Pairs a static field typed as UpdateDeviceOTPViewModel with the class name string for that view
 * model's lazy class key.
 */
package com.sydera.myids.onboarding.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class UpdateDeviceOTPViewModelKeyHolder {
  @KeepFieldType
  static UpdateDeviceOTPViewModel viewModelClass;

  public static String className = "com.sydera.myids.onboarding.viewmodels.g";
}
