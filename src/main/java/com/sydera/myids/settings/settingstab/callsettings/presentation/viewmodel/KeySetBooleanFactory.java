/*
 * Dagger factory for the KeySet boolean. get and provideKeySet both delegate to
 * KeyModule.provideViewModelKeySet, so both return true. create hands out one shared instance kept
 * in a holder class.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class KeySetBooleanFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static KeySetBooleanFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return CallForwardingViewModelModule2.KeyModule.provideViewModelKeySet();
  }

  private static final class InstanceHolder {
    static final KeySetBooleanFactory INSTANCE = new KeySetBooleanFactory();
  }
}
