/*
 * Supplies a boolean binding qualified as a Hilt view model key-set entry. Every request through
 * the one shared factory instance returns the value of
 * ManageCallScreenViewModelModules.KeyModule.provideEnabled.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DataCallScreenKeySetFactory implements Factory<Boolean> {
  /**
   * Always returns the same instance, which the JVM creates when InstanceHolder is first loaded.
   */
  public static DataCallScreenKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideValue() {
    return ManageCallScreenViewModelModules.KeyModule.provideEnabled();
  }

  @Override
  public Boolean get() {
    return provideValue();
  }

  private static final class InstanceHolder {
    static final DataCallScreenKeySetFactory INSTANCE = new DataCallScreenKeySetFactory();
  }
}
