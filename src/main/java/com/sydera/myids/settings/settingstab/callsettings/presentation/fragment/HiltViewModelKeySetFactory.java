/*
 * Supplies the Boolean for the view model key-set entry by delegating to KeyModule.keySetValue. It
 * shares one stateless instance through a holder class.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment;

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

  public static boolean provideValue() {
    return ContactSelectionViewModelModules.KeyModule.keySetValue();
  }

  /**
   * The JVM initialises this holder class on the first create() call, and class initialisation is
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final HiltViewModelKeySetFactory INSTANCE = new HiltViewModelKeySetFactory();
  }
}
