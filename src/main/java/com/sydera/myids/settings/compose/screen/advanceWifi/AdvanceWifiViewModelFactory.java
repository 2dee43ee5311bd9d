/*
 * Factory for AdvanceWifiViewModel, which takes no dependencies: get() delegates to newInstance,
 * so each call builds a new view model, while create() hands out one shared factory.
 */
package com.sydera.myids.settings.compose.screen.advanceWifi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
public final class AdvanceWifiViewModelFactory implements Factory<AdvanceWifiViewModel> {
  @Override
  public AdvanceWifiViewModel get() {
    return newInstance();
  }

  public static AdvanceWifiViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdvanceWifiViewModel newInstance() {
    return new AdvanceWifiViewModel();
  }

  /**
   * Holder idiom: INSTANCE is created when create() first touches this class, and JVM class
   * initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    static final AdvanceWifiViewModelFactory INSTANCE = new AdvanceWifiViewModelFactory();
  }
}
