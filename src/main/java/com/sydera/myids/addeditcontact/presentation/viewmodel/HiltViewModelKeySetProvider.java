/*
 * Supplies the Boolean for the view model key-set binding by delegating to
 * AddEditContactViewModelModules.KeyModule.provide(). One shared factory instance comes from a
 * holder class.
 */
package com.sydera.myids.addeditcontact.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HiltViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static HiltViewModelKeySetProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return AddEditContactViewModelModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only when create() first touches it, giving one shared
   * instance without explicit locking.
   */
  private static final class InstanceHolder {
    static final HiltViewModelKeySetProvider INSTANCE = new HiltViewModelKeySetProvider();
  }
}
