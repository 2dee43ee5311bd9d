/*
 * Supplies the Boolean value for Hilt's view-model key set, qualified by HiltViewModelMap.KeySet,
 * by calling SessionViewModelModules.KeyModule.provideKeySet() on every get(); the factory keeps
 * no state.
 */
package com.sydera.myids.onboarding.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class RepoKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.valueOf(keySetValue());
  }

  public static RepoKeySetFactory getInstance() {
    // The holder class is initialised on the first call, so this instance is created once and then
    // shared.
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return SessionViewModelModules.KeyModule.provideKeySet();
  }

  private static final class InstanceHolder {
    static final RepoKeySetFactory INSTANCE = new RepoKeySetFactory();
  }
}
