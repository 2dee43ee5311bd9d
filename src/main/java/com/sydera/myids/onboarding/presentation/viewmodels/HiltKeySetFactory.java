/*
 * get() and keySetValue() both forward to a static module method on every call and cache nothing.
 * Because the factory has no state, create() always hands out the one shared instance.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies a Boolean for the key set, taken from
 * DashboardViewModelModule.KeyModule.provideEnabled().
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HiltKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return keySetValue();
  }

  public static HiltKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return DashboardViewModelModule.KeyModule.provideEnabled();
  }

  /**
   * The holder builds INSTANCE on the first call to create(). Java class initialization makes that
   * happen once and safely across threads.
   */
  private static final class InstanceHolder {
    static final HiltKeySetFactory INSTANCE = new HiltKeySetFactory();
  }
}
