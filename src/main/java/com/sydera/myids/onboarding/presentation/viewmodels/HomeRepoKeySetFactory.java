/*
 * Supplies the Boolean value for Hilt's view-model key set, qualified by HiltViewModelMap.KeySet,
 * for SatelliteStateViewModel's entry; one stateless shared factory reads it from
 * WelcomeScreenViewModelModules.KeyModule.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class HomeRepoKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.valueOf(keySetValue());
  }

  public static HomeRepoKeySetFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    // provideKeySetValue is a static method that returns true, so get() always yields
    // Boolean.TRUE.
    return WelcomeScreenViewModelModules.KeyModule.provideKeySetValue();
  }

  private static final class InstanceHolder {
    static final HomeRepoKeySetFactory INSTANCE = new HomeRepoKeySetFactory();
  }
}
