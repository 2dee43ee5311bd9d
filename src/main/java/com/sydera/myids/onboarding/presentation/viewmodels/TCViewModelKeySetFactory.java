/*
 * Supplies the boolean for the terms-and-conditions view-model key set. It returns whatever
 * OnboardingViewModelHiltModule.KeyModule.provideKeySetValue returns, so the value is decided
 * there and not here. create hands back one shared, stateless instance.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TCViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return keySetValue();
  }

  public static TCViewModelKeySetFactory create() {
    // The lazy holder builds the single instance on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return OnboardingViewModelHiltModule.KeyModule.provideKeySetValue();
  }

  private static final class InstanceHolder {
    static final TCViewModelKeySetFactory INSTANCE = new TCViewModelKeySetFactory();
  }
}
