/*
 * Supplies a Boolean under the Hilt view-model key-set qualifier by delegating to
 * AppUsageViewModelModules.KeyModule.provideEnabled. One stateless instance is shared through a
 * holder class that is initialized on first access.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class AppUsageKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean each time.
    return provideValue();
  }

  public static AppUsageKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so the flag can be read without the factory instance.
   */
  public static boolean provideValue() {
    return AppUsageViewModelModules.KeyModule.provideEnabled();
  }

  private static final class InstanceHolder {
    static final AppUsageKeySetProvider INSTANCE = new AppUsageKeySetProvider();
  }
}
