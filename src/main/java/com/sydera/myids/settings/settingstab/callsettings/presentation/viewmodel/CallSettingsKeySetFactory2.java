/*
 * Supplies the HiltViewModelMap.KeySet Boolean by delegating to
 * AssociatedDeviceNumberViewModelModules.KeyModule.provideKeySetEnabled. create hands out one
 * shared, stateless instance.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CallSettingsKeySetFactory2 implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result on each call; the value is not cached.
    return keySetValue();
  }

  public static CallSettingsKeySetFactory2 create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return AssociatedDeviceNumberViewModelModules.KeyModule.provideKeySetEnabled();
  }

  /**
   * The JVM initializes this nested class on first use, so create needs no synchronization.
   */
  private static final class InstanceHolder {
    static final CallSettingsKeySetFactory2 INSTANCE = new CallSettingsKeySetFactory2();
  }
}
