/*
 * Supplies the Boolean that this package's Hilt view-model key set uses for RecentTabViewModel.
 * Both get() and getKeySetValue() return RecentTabViewModelModules.KeyModule.provideKeySetValue().
 * create() always hands back one shared factory instance.
 */
package com.sydera.myids.datacalls.recentstabs.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class KeySetValue_Factory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return getKeySetValue();
  }

  public static KeySetValue_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean getKeySetValue() {
    return RecentTabViewModelModules.KeyModule.provideKeySetValue();
  }

  /**
   * The JVM loads this holder class only when create() first reads INSTANCE, so the single
   * instance is built lazily and without explicit locking.
   */
  private static final class InstanceHolder {
    static final KeySetValue_Factory INSTANCE = new KeySetValue_Factory();
  }
}
