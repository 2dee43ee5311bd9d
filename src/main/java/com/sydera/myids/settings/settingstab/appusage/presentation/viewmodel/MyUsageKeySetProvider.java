/*
 * Supplies a Boolean under the Hilt view-model key-set qualifier by delegating to
 * MyUsageViewModelModules.KeyModule.provideEnabled. The stateless factory is shared as one
 * instance through a holder class initialized on first access.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class MyUsageKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provideValue into a Boolean.
    return provideValue();
  }

  public static MyUsageKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so the flag can be read without going through the factory.
   */
  public static boolean provideValue() {
    return MyUsageViewModelModules.KeyModule.provideEnabled();
  }

  private static final class InstanceHolder {
    static final MyUsageKeySetProvider INSTANCE = new MyUsageKeySetProvider();
  }
}
