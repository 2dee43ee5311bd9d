/*
 * Supplies the Boolean bound under the Hilt view-model key-set qualifier by delegating to
 * HomeViewModelModules.KeyModule.provideKeySetValue, using one shared instance that holds no
 * state.
 */
package com.sydera.myids.home.presentation.viewmodels;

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
    // Boxes the primitive and asks the module again on every call instead of caching the result.
    return getKeySetValue();
  }

  public static HiltViewModelKeySetFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean getKeySetValue() {
    return HomeViewModelModules.KeyModule.provideKeySetValue();
  }

  /**
   * The holder defers creating the instance until getInstance first runs, and JVM class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final HiltViewModelKeySetFactory INSTANCE = new HiltViewModelKeySetFactory();
  }
}
