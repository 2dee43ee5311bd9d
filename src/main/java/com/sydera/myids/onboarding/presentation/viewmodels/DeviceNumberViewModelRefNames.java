/*
 * Same pairing as DeviceNumberViewModelNames: one class-name string and one
 * DeviceNumberViewModel-typed field, marked for the shrinker and unread here.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class DeviceNumberViewModelRefNames {
  public static String viewModelClassName = "com.sydera.myids.onboarding.presentation.viewmodels.h";

  @KeepFieldType
  static DeviceNumberViewModel viewModelRef;
}
