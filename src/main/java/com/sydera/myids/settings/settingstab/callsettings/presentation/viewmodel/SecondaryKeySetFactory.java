/*
 * Supplies the HiltViewModelMap.KeySet Boolean from
 * SecondaryViewModelModule.KeyModule.provideKeySetEnabled, which returns true, so get always
 * yields TRUE.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SecondaryKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return keySetValue();
  }

  public static SecondaryKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return SecondaryViewModelModule.KeyModule.provideKeySetEnabled();
  }

  /**
   * Holder class: the single instance is created on the first call to create, and the JVM
   * guarantees that happens once.
   */
  private static final class InstanceHolder {
    static final SecondaryKeySetFactory INSTANCE = new SecondaryKeySetFactory();
  }
}
