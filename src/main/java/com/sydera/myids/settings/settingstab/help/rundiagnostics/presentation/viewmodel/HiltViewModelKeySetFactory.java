/*
 * Provides a Boolean bound under the qualifier named in QualifierMetadata. The value comes from
 * RunDiagnosticsViewModelModules.KeyModule.provideKeySetValue, and get boxes that primitive
 * result.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HiltViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideValue();
  }

  public static HiltViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so the value can be read without a factory instance. The result is whatever
   * provideKeySetValue returns.
   */
  public static boolean provideValue() {
    return RunDiagnosticsViewModelModules.KeyModule.provideKeySetValue();
  }

  private static final class InstanceHolder {
    static final HiltViewModelKeySetFactory INSTANCE = new HiltViewModelKeySetFactory();
  }
}
