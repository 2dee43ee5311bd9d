/*
 * Dagger factory for a Boolean bound under the HiltViewModelMap.KeySet qualifier; get() and
 * provideKeySet both return whatever SettingsViewModelModules.KeyModule.provideViewModelKey
 * yields.
 */
package com.sydera.myids.settings.settingstab.main.presentation.viewmodels;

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
    return provideKeySet();
  }

  public static ViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return SettingsViewModelModules.KeyModule.provideViewModelKey();
  }

  /**
   * Lazy holder, so every create() call returns the same stateless factory instance.
   */
  private static final class InstanceHolder {
    static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();
  }
}
