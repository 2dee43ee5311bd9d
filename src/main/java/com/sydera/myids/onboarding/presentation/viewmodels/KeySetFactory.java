/*
 * Supplies the key-set Boolean for AccountSetupViewModel by calling
 * AccountSetupViewModelModules.KeyModule.provideKeySetValue(), which returns true. create()
 * returns one shared instance from a lazily initialized holder class.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class KeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return keySetValue();
  }

  public static KeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return AccountSetupViewModelModules.KeyModule.provideKeySetValue();
  }

  private static final class InstanceHolder {
    static final KeySetFactory INSTANCE = new KeySetFactory();
  }
}
