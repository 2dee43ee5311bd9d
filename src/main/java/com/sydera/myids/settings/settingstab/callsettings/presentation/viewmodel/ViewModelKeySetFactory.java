/*
 * Supplies the HiltViewModelMap.KeySet Boolean by delegating to
 * CallSettingsDetailsViewModelModule.KeyModule.provideKeySet. create returns one shared, stateless
 * instance.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from keySetValue on every call.
    return keySetValue();
  }

  public static ViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return CallSettingsDetailsViewModelModule.KeyModule.provideKeySet();
  }

  /**
   * The JVM initializes INSTANCE lazily and only once, when create first loads this class.
   */
  private static final class InstanceHolder {
    static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();
  }
}
