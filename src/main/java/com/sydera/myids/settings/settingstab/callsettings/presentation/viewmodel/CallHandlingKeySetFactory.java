/*
 * Supplies, as a Dagger Factory, the true value that CallHandlingViewModelModule.KeyModule puts
 * into the Hilt view-model key set. get() and providesKeySet() forward to that provider, and
 * getInstance() returns one shared instance.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallHandlingKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return providesKeySet();
  }

  public static CallHandlingKeySetFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean providesKeySet() {
    return CallHandlingViewModelModule.KeyModule.provideKeySet();
  }

  // The holder class is loaded on the first getInstance() call, which creates INSTANCE once.
  private static final class InstanceHolder {
    static final CallHandlingKeySetFactory INSTANCE = new CallHandlingKeySetFactory();
  }
}
