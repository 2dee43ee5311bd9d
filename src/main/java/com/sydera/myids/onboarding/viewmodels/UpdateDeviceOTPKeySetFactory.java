/*
 * Supplies the Boolean value for Hilt's view-model key set, qualified by HiltViewModelMap.KeySet,
 * by calling SignInViewModelModules.KeyModule.provideKeySet() on every get(); one stateless
 * instance is shared.
 */
package com.sydera.myids.onboarding.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class UpdateDeviceOTPKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.valueOf(keySetValue());
  }

  public static UpdateDeviceOTPKeySetFactory getInstance() {
    // The nested holder class is initialised only on first use, which makes creation of the
    // instance lazy and happen once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return SignInViewModelModules.KeyModule.provideKeySet();
  }

  private static final class InstanceHolder {
    static final UpdateDeviceOTPKeySetFactory INSTANCE = new UpdateDeviceOTPKeySetFactory();
  }
}
